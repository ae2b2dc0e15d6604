/*
 * Runs hrpi SDK helpers and the employee application SPI through HostRunner against in-memory
 * employee data. Shared schema and row fragments for hrpi_employee are spliced into each JSON
 * scenario with String.formatted, so every test sees the same three employees. Employee 11 is
 * current with status 1, 12 is current with status 0, and 13 is not current with status 1. Each
 * test then checks step results, step errors and, in one case, the service calls the run recorded.
 */
package kd.sdk.hr.hrpi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** CORE-2 (hrpi's SPI), HRPI-1 and HRPI-2 through the runner. */
class HrpiJobsTest {
    /**
     * This package prefix is joined to class names through the %3$s positional placeholder, so one
     * formatted argument serves every step of a scenario.
     */
    private static final String HELPER = "kd.sdk.hr.hrpi.business.helper.";
    /**
     * core2 has one %s placeholder per use, so this value is passed three times in its formatted
     * arguments.
     */
    private static final String SPI = "kd.sdk.hr.hrpi.business.internal.spi.EmployeeApplicationSpiService";

    /**
     * This fragment is inserted inside the entities array of each scenario.
     */
    private static final String EMPLOYEES = """
        {"name": "hrpi_employee", "fields": {"number": "text", "name": "text", "empnumber": "text",
          "iscurrentversion": "boolean", "datastatus": "text", "isdeleted": "boolean"}}""";
    /**
     * This fragment is inserted inside the rows object, so it must stay a bare key and array pair
     * without enclosing braces.
     */
    private static final String EMPLOYEE_ROWS = """
        "hrpi_employee": [
          {"id": 11, "number": "E11", "name": "Zhang", "empnumber": "E11", "iscurrentversion": true, "datastatus": "1", "isdeleted": false},
          {"id": 12, "number": "E12", "name": "Li", "empnumber": "E12", "iscurrentversion": true, "datastatus": "0", "isdeleted": false},
          {"id": 13, "number": "E13", "name": "Wang", "empnumber": "E13", "iscurrentversion": false, "datastatus": "1", "isdeleted": false}]""";

    /**
     * Only the per-step array is kept. A test that also needs the recorded calls uses
     * HostRunner.run directly.
     */
    private static JSONArray steps(String scenario) {
        return HostRunner.run(scenario).getJSONArray("steps");
    }

    /**
     * A step holding an error fails the test with the whole step as its message. A step with no
     * error key passes, because get returns null for it.
     */
    private static Object result(JSONArray steps, int i) {
        JSONObject step = steps.getJSONObject(i);
        assertEquals(null, step.get("error"), step.toJSONString());
        return step.get("result");
    }

    @Test
    void core2_theHostsEmployeeApplicationServiceIsFoundAndAnswersFromTheStore() {
        // The %s placeholders take the entity, then the rows, then the SPI three times. get binds
        // the SPI instance as spi, and the two later steps call on it.
        JSONArray steps = steps("""
            {"entities": [%s], "rows": {%s},
             "steps": [{"call": "%s.get", "as": "spi"},
               {"call": "%s.checkEmployeeIsHired", "on": {"$var": "spi"}, "args": [[11, 99]]},
               {"call": "%s.loadDynamicObjectArray", "on": {"$var": "spi"}, "args": [[{"$filter": ["datastatus", "=", "1"]}]]}]}
            """.formatted(EMPLOYEES, EMPLOYEE_ROWS, SPI, SPI, SPI));
        // The answer is keyed per requested id. Id 99 has no row and comes back false.
        assertEquals(true, ((JSONObject) result(steps, 1)).get("11"));
        assertEquals(false, ((JSONObject) result(steps, 1)).get("99"));
        // Filtering on datastatus 1 returns 11 and 13 but not 12. Employee 13 is included although
        // it is not the current version, so this load is expected to add no version filter of its
        // own.
        assertEquals("[11,13]", json(ids((JSONArray) result(steps, 2))));
    }

    @Test
    void hrpi1_employeeAndPlatformUserLinks() {
        // User 501 links to 11 and to 12, with the link to 12 created later. User 502 links to 13,
        // and user 503 only through a disabled link. buildCurUserDynamicObject is expected to
        // reflect the context userId 1001.
        JSONArray steps = steps("""
            {"context": {"userId": "1001"},
             "entities": [%s, {"name": "hrpi_personuserrel", "fields": {"employee": "basedata:hrpi_employee",
                "user": "basedata:bos_user", "createtime": "datetime", "enable": "text"}}],
             "rows": {%s, "hrpi_personuserrel": [
                {"id": 1, "employee": 11, "user": 501, "createtime": "2024-01-01 10:00:00", "enable": "1"},
                {"id": 2, "employee": 12, "user": 501, "createtime": "2024-03-01 10:00:00", "enable": "1"},
                {"id": 3, "employee": 13, "user": 502, "createtime": "2024-02-01 10:00:00", "enable": "1"},
                {"id": 4, "employee": 11, "user": 503, "createtime": "2024-02-01 10:00:00", "enable": "0"}]},
             "steps": [{"call": "%3$sHRPIEmployeeServiceHelper.queryEmployeeByUserIds", "args": [[501, 502, 503], null, null]},
               {"call": "%3$sHRPIEmployeeServiceHelper.queryEmployeeByUserIds", "args": [[501], "employee.number", "1"]},
               {"call": "%3$sHRPIEmployeeServiceHelper.queryUserIdsByEmployeeIds", "args": [[11, 13], null]},
               {"call": "%3$sHRPIEmployeeServiceHelper.queryUserIdsByEmployeeIds", "args": [[], null]},
               {"call": "%3$sHRPIEmployeeServiceHelper.buildCurUserDynamicObject"}]}
            """.formatted(EMPLOYEES, EMPLOYEE_ROWS, HELPER));
        // per user the newest enabled link wins (user 501: employee 12), user 503's link is disabled
        JSONObject byUser = ((JSONObject) result(steps, 0)).getJSONObject("data");
        // A size of two shows that user 503 gets no entry at all, not an empty one.
        assertEquals("2", json(byUser.size()));
        assertEquals("12", json(byUser.getJSONObject("501").get("employee")));
        assertEquals("13", json(byUser.getJSONObject("502").get("employee")));
        JSONObject single = ((JSONObject) result(steps, 1)).getJSONObject("data");
        // With a select field given for the single user 501, the row carries employee.number under
        // its dotted name, and the newer link still decides, giving E12.
        assertEquals("E12", single.get("employee.number"));
        JSONObject byEmployee = ((JSONObject) result(steps, 2)).getJSONObject("data");
        // Employee 11 is expected to map to user 503, whose link is disabled but newer than the
        // enabled link to 501.
        assertEquals("503", json(byEmployee.getJSONObject("11").get("user")));
        assertEquals("502", json(byEmployee.getJSONObject("13").get("user")));
        // An empty id list is answered with success false instead of an exception.
        assertEquals(false, ((JSONObject) result(steps, 3)).get("success"));
        assertEquals("1001", json(((JSONObject) result(steps, 4)).get("id")));
    }

    @Test
    void hrpi2_remoteServicesAndLocalQueries() {
        // Fake services answer the remote helper calls, while the local query helpers read the
        // stored rows. queryEmployees answers only for the argument list [11]. Only
        // hrpi_perbankcard's form carries an EmployeeModelConfigAp item, and the two
        // queryAttachInfo steps compare that form with one that has no such item.
        JSONObject out = HostRunner.run("""
            {"entities": [%s,
               {"name": "hrpi_empentrel", "fields": {"employee": "basedata:hrpi_employee", "ishired": "text", "iscurrentdata": "text", "startdate": "date"}},
               {"name": "hrpi_assignment", "fields": {"employee": "basedata:hrpi_employee", "isprimary": "boolean", "isdeleted": "boolean"}},
               {"name": "hrpi_perbankcard", "fields": {"employee": "basedata:hrpi_employee", "cardno": "text"}},
               {"name": "hrpi_perremark", "fields": {"remark": "text"}}],
             "forms": {"hrpi_perbankcard": {"items": [{"key": "empmodel", "type": "EmployeeModelConfigAp"}]}, "hrpi_perremark": {}},
             "rows": {%s,
               "hrpi_empentrel": [{"id": 21, "employee": 11, "ishired": "1", "iscurrentdata": "1", "startdate": "2020-01-01"},
                                  {"id": 22, "employee": 12, "ishired": "0", "iscurrentdata": "1", "startdate": "2021-01-01"}],
               "hrpi_assignment": [{"id": 41, "employee": 11, "isprimary": true, "isdeleted": false},
                                   {"id": 42, "employee": 11, "isprimary": false, "isdeleted": true},
                                   {"id": 43, "employee": 12, "isprimary": true, "isdeleted": false}],
               "hrpi_perbankcard": [{"id": 71, "employee": 11, "cardno": "6222"}, {"id": 72, "employee": 12, "cardno": "6228"}]},
             "services": {"hrpi.IHRPIEmployeeService.queryEmployees": {"$byArg": {"[11]": [{"id": 11, "name": "Zhang"}]}},
               "hrpi.IHRPIAssignmentService.queryCardFields": {"41": {"position": "P1"}},
               "hrpi.IHRPIEmpSupRelService.queryDirectSuperior": {"11": [{"superior": 12}]},
               "hrpi.IHRPIEmployeeModelConfigService.listAllConfigMap": [{"entity": "hrpi_perbankcard"}],
               "hrpi.IHRPIPersonGenericService.saveBatch": {"success": true}},
             "steps": [
               {"call": "%3$sHRPIEmployeeServiceHelper.queryEmployees", "args": [[11]]},
               {"call": "%3$sHRPIAssignmentServiceHelper.queryCardFields", "args": [[41]]},
               {"call": "%3$sHRPIEmpSupRelServiceHelper.queryDirectSuperior", "args": [[11], {"$date": "2024-01-01"}]},
               {"call": "%3$sHRPIEmployeeModelConfigServiceHelper.listAllConfigMap"},
               {"call": "%3$sHRPIPersonGenericServiceHelper.saveBatch", "args": [{"entity": "hrpi_perbankcard"}]},
               {"call": "%3$sHRPIEmployeeServiceHelper.queryEmployeeInfo", "args": ["id,name", {"$filter": ["id", "in", [11, 12, 13]]}, "number desc"]},
               {"call": "%3$sHRPIEmployeeServiceHelper.queryEmpEntRelByEmpNumbers", "args": [["E11", "E12"], "employee,startdate", null]},
               {"call": "%3$sHRPIAssignmentServiceHelper.queryAssignmentInfo", "args": ["id", {"$filter": ["employee", "=", 11]}, null]},
               {"call": "%3$sHRPIPersonGenericServiceHelper.queryAttachInfo", "args": ["hrpi_perbankcard", "cardno", {"$filter": ["employee.number", "=", "E12"]}, null]},
               {"call": "%3$sHRPIPersonGenericServiceHelper.queryAttachInfo", "args": ["hrpi_perremark", "remark", {"$filter": ["id", ">", 0]}, null]},
               {"call": "%3$sHRPIEmployeeServiceHelper.checkEmployeeByOpt", "args": [[], "1"]}]}
            """.formatted(EMPLOYEES, EMPLOYEE_ROWS, HELPER));
        JSONArray steps = out.getJSONArray("steps");
        assertEquals("Zhang", ((JSONArray) result(steps, 0)).getJSONObject(0).get("name"));
        assertEquals("P1", ((JSONObject) result(steps, 1)).getJSONObject("41").get("position"));
        // superior may come back as any boxed number, so it is compared through its JSON text.
        assertEquals("12", json(((JSONObject) result(steps, 2)).getJSONArray("11").getJSONObject(0).get("superior")));
        assertEquals("hrpi_perbankcard", ((JSONArray) result(steps, 3)).getJSONObject(0).get("entity"));
        assertEquals(true, ((JSONObject) result(steps, 4)).get("success"));
        // current, valid (datastatus 1 or 0) employees, by number descending
        assertEquals("[12,11]", json(ids((JSONArray) result(steps, 5))));
        // only hired, current employment rows of the numbers
        assertEquals("[{\"employee\":11,\"startdate\":\"2020-01-01\"}]", json(result(steps, 6)));
        // Assignment 42 also belongs to 11 but is deleted, and only 41 is expected back.
        assertEquals("[41]", json(ids((JSONArray) result(steps, 7))));
        // The dotted filter employee.number reaches through the employee reference, so only card
        // 72 of E12 matches.
        assertEquals("6228", ((JSONArray) result(steps, 8)).getJSONObject(0).get("cardno"));
        // hrpi_perremark, whose form has no EmployeeModelConfigAp item, is expected to be rejected
        // with exactly this message.
        assertEquals("IllegalArgumentException: 仅支持员工和组织分配附表查询。", steps.getJSONObject(9).get("error"));
        // No fake is registered for checkEmployeeByOpt, so the run reports a service-not-available
        // error naming the service key.
        assertEquals("KDBizException: service not available: hrpi.IHRPIEmployeeService.checkEmployeeByOpt",
            steps.getJSONObject(10).get("error"));
        // Steps 0 to 3 each record one service call, so saveBatch is expected at index 4.
        JSONObject saveCall = out.getJSONArray("calls").getJSONObject(4);
        assertEquals("hrpi.IHRPIPersonGenericService.saveBatch", saveCall.get("service"));
        assertEquals("[{\"entity\":\"hrpi_perbankcard\"}]", json(saveCall.get("args")));
    }

    /**
     * Serialising through fastjson lets a number compare as its JSON text whatever boxed type it
     * arrived as, so 12 matches whether it is an Integer or a Long.
     */
    private static String json(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * The ids are collected in row order, which allows compact comparisons such as [12,11] that
     * also check ordering.
     */
    private static JSONArray ids(JSONArray rows) {
        JSONArray ids = new JSONArray();
        rows.forEach(r -> ids.add(((JSONObject) r).get("id")));
        return ids;
    }
}
