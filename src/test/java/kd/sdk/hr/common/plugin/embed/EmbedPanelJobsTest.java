/*
 * Runs the embedded-panel bill template end to end: the bill's edit plug-in, the submit validator,
 * the save op plug-in and EmbedPanelHelper. DATA is a JSON fragment without braces describing a
 * parent bill t_chgbill with handle and show flags for a contract and a salary panel, two child
 * entities, a layout where each fs_ panel wraps an embedded form, and the wiring of plug-ins and
 * validators to operations. Tests assemble a scenario as "{" + DATA + services + steps. OPERATE
 * builds an entity operation carrying the child pages' JSON rows and the map from embed key to
 * child form id in its option.
 */
package kd.sdk.hr.common.plugin.embed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ExtendedDataEntity;
import kd.host.HostRunner;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sdk.hr.common.bean.EmbedPanelConfig;

/** CM-4..CM-7: the embedded-panel bill template, its validator, op plug-in and helper, run through the runner. */
class EmbedPanelJobsTest {

    /** The bill's own edit plug-in: the salary panel's parameter is off for every org. */
    public static class BillEdit extends AbstractEmbedPanelBillTplEdit {
        @Override
        protected boolean isParamEnabledFromService(EmbedPanelConfig config, long orgId) {
            // Only the salary panel's parameter reads as off; the contract panel's stays on.
            return !DEFAULT_PANEL_SALARY.equals(config.getPanelKey());
        }
    }

    /** The child entity's save validator: a contract needs a number. */
    public static class NumberRequired extends HRDataBaseValidator {
        @Override
        public void validate() {
            for (ExtendedDataEntity e : getDataEntities()) {
                // OPERATE given "null" as the contract number yields a child row whose
                // contractnumber is null, which is refused here.
                if (e.getDataEntity().getString("contractnumber") == null) {
                    addErrorMessage(e, "contract number is required");
                }
            }
        }
    }

    /** Parent bill with both panels' fields, child contract and salary entities and their forms. */
    private static final String DATA = """
        "entities": [{"name": "t_chgbill", "bill": true, "fields": {"billno": "text", "org": "basedata:bos_org",
            "ishandlecontract": "boolean", "isshowcontract": "boolean", "ishandlesalary": "boolean", "isshowsalary": "boolean"}},
          {"name": "hlcm_billcontractinfo", "fields": {"contractnumber": "text", "org": "basedata:bos_org",
            "businesstype": "text", "bizentity": "text", "bussinessid": "long", "biznumber": "text"}},
          {"name": "t_salary", "fields": {"amount": "decimal", "bizentity": "text", "bussinessid": "long", "biznumber": "text"}}],
        "forms": {"t_chgbill": {"items": [
            {"key": "fs_contractinfo", "type": "FlexPanelAp", "items": [{"key": "embed_contractinfo", "type": "EmbedFormAp", "formId": "t_contractpage"}]},
            {"key": "fs_salaryinfo", "type": "FlexPanelAp", "items": [{"key": "embed_salaryinfo", "type": "EmbedFormAp", "formId": "t_salarypage"}]}]},
          "t_contractpage": {"entity": "hlcm_billcontractinfo"}, "t_salarypage": {"entity": "t_salary"}},
        "operations": {"t_chgbill.save": ["kd.sdk.hr.common.plugin.embed.EmbedPanelBillTplOp"],
                       "t_chgbill.submit": ["kd.sdk.hr.common.plugin.embed.EmbedPanelBillTplValidator"],
                       "hlcm_billcontractinfo.save": ["kd.sdk.hr.common.plugin.embed.EmbedPanelJobsTest$NumberRequired"]},
        """;

    /** An entity operate step on bill rows, with the embedded data and panel-form map the form would send. */
    private static final String OPERATE = """
        {"operate": "%s", "entity": "t_chgbill", "rows": [%s], "option": {
            "embed_data": {"t_contractpage": ["{\\"contractnumber\\": %s}"], "t_salarypage": ["{\\"amount\\": 100}"]},
            "embed_panel_form_map": {"embed_contractinfo": "t_contractpage", "embed_salaryinfo": "t_salarypage"}}}""";

    @Test
    void cm4PanelsFollowParameterSwitchAndPermission() {
        // Steps 0 to 3: open the bill as "p", open the contract page under it with C1, change
        // isshowcontract, save.
        String steps = """
            "steps": [{"open": "bill", "formId": "t_chgbill", "plugins": ["kd.sdk.hr.common.plugin.embed.EmbedPanelJobsTest$BillEdit"],
                       "values": {"billno": "B1"}, "as": "p"},
              {"open": "form", "formId": "t_contractpage", "parent": "p", "values": {"contractnumber": "C1"}},
              {"event": "propertyChanged", "page": "p", "field": "isshowcontract", "value": false},
              {"operate": "save", "page": "p"}]}""";
        String services = "\"services\": {\"hlcm.IHLCMBillContractInfoService.Try\": true},";
        // This run flips the change to true and grants no permissions.
        JSONObject denied = HostRunner.run("{" + DATA + services + steps.replace("\"value\": false", "\"value\": true"));
        JSONObject opened = denied.getJSONArray("steps").getJSONObject(0).getJSONObject("view");
        // At open the contract panel and its embed are shown and the salary pair is hidden,
        // because BillEdit turns the salary parameter off.
        assertEquals("{\"embed_contractinfo\":{\"visible\":true},\"fs_contractinfo\":{\"visible\":true},"
            + "\"fs_salaryinfo\":{\"visible\":false},\"embed_salaryinfo\":{\"visible\":false}}", opened.getString("controls"));
        // The salary embed, whose panel is off, gets no entry in the map.
        assertEquals("{\"embed_contractinfo\":\"t_contractpage\"}", opened.getJSONObject("pageCache").getString("embed_panel_form_map"));
        JSONObject refused = denied.getJSONArray("steps").getJSONObject(3);
        // With the contract panel shown but no rights on t_contractpage, the save is cancelled
        // with a message naming panel fs_contractinfo.
        assertEquals("cancelled", refused.getString("result"));
        assertEquals("无面板[fs_contractinfo]的\"查询\"权限，请联系管理员。",
            refused.getJSONObject("view").getJSONArray("messages").getJSONObject(0).getString("text"));

        // Same steps, now with two permission items on t_contractpage granted and isshowcontract
        // set to false.
        JSONObject allowed = HostRunner.run("{" + DATA + services + """
            "permissions": [{"entity": "t_contractpage", "item": "47150e89000000ac"}, {"entity": "t_contractpage", "item": "47156aff000000ac"}],
            """ + steps);
        // Setting isshowcontract to false hides the embedded contract form.
        assertEquals(false, allowed.getJSONArray("steps").getJSONObject(2).getJSONObject("view").getJSONObject("controls")
            .getJSONObject("embed_contractinfo").getBoolean("visible"));
        assertEquals(true, allowed.getJSONArray("steps").getJSONObject(3).getJSONObject("result").getBoolean("success"));
        assertEquals(1, allowed.getJSONArray("changes").size());
    }

    @Test
    void cm5ChildErrorsFailTheParent() {
        // Submit runs EmbedPanelBillTplValidator; the contract row gets a null number, so the
        // child's NumberRequired fails.
        JSONObject out = HostRunner.run("{" + DATA + "\"steps\": [" + String.format(OPERATE, "submit",
            "{\"billno\": \"B2\", \"ishandlecontract\": true, \"isshowcontract\": true}", "null") + "]}");
        JSONObject result = out.getJSONArray("steps").getJSONObject(0).getJSONObject("result");
        assertEquals(false, result.getBoolean("success"));
        // The child's error is reported as the parent's message, and nothing is stored.
        assertEquals("contract number is required", result.getString("message"));
        assertEquals(0, out.getJSONArray("changes").size());
    }

    @Test
    void cm6ChildrenGoThroughTryAndAFailedTryThrows() {
        // Row with both panels handled and shown, so both child pages take part in the save.
        String both = "{\"billno\": \"B4\", \"ishandlecontract\": true, \"isshowcontract\": true, "
            + "\"ishandlesalary\": true, \"isshowsalary\": true}";
        // The contract Try stub succeeds and the salary one returns an error. The Java text
        // "\\\"C3\\\"" becomes \"C3\" in the JSON, which sits inside the quoted child row and
        // reads there as the string "C3".
        JSONObject out = HostRunner.run("{" + DATA + """
            "services": {"hlcm.IHLCMBillContractInfoService.Try": true, "hcdm.DecAdjTempTCCService.Try": {"$error": "locked"}},
            "steps": [""" + String.format(OPERATE, "save", "{\"billno\": \"B3\", \"ishandlecontract\": true, "
            + "\"isshowcontract\": true}", "\\\"C3\\\"") + "," + String.format(OPERATE, "save", both, "\\\"C4\\\"") + "]}");
        // The first recorded service call is the contract Try; its first argument holds the child
        // object it was given.
        JSONObject child = out.getJSONArray("calls").getJSONObject(0).getJSONArray("args").getJSONObject(0)
            .getJSONObject("dynamicObject");
        long billId = out.getJSONArray("steps").getJSONObject(0).getJSONObject("result").getJSONArray("successPkIds").getLongValue(0);
        // The child is linked to its parent: entity name, the pk from step 0's successPkIds, the
        // bill number B3, and its own number C3.
        assertEquals(List.of("t_chgbill", billId, "B3", "C3"), List.of(child.getString("bizentity"),
            child.getLongValue("bussinessid"), child.getString("biznumber"), child.getString("contractnumber")));
        // The salary Try failure surfaces as a KDBizException carrying the stub's "locked" text,
        // recorded as the step's error.
        assertEquals("KDBizException: 嵌入面板子页面TCC保存失败: locked", out.getJSONArray("steps").getJSONObject(1).getString("error"));
        // Only B3 is stored; B4 with its failed salary child leaves no change.
        assertEquals(1, out.getJSONArray("changes").size());
    }

    @Test
    void cm7HelperParsesOptionsAndBuildsTheParentInfo() {
        // Steps: parseEmbedData on an option whose embed_data is a JSON string, resolveChildFormId
        // with a key absent from the map, and buildEmbedParentInfo on a new t_bill and t_contract.
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "t_bill", "fields": {"ba_em_tid": "basedata:hrpi_employee", "bb_em_tid": "basedata:hrpi_employee",
                "ba_a_org": "basedata:bos_org", "bb_a_org": "basedata:bos_org", "bb_e_entrydate": "date"}},
              {"name": "t_contract", "fields": {"contractnumber": "text", "businesstype": "text", "org": "basedata:bos_org"}}],
             "steps": [
              {"call": "kd.sdk.hr.common.plugin.embed.EmbedPanelHelper.parseEmbedData",
               "args": [{"variables": {"embed_data": "{\\"f1\\": [\\"a\\", \\"\\", \\"b\\"], \\"f2\\": [\\"\\"]}"}}]},
              {"call": "kd.sdk.hr.common.plugin.embed.EmbedPanelHelper.resolveChildFormId",
               "args": ["embed_x", {"embed_y": "f_y"}]},
              {"call": "kd.sdk.hr.common.plugin.embed.EmbedPanelHelper.buildEmbedParentInfo",
               "args": [{"$new": "t_bill", "bb_em_tid": 7, "bb_a_org": 100, "bb_e_entrydate": {"$date": "1970-01-02"}},
                        {"$new": "t_contract", "contractnumber": "C9", "businesstype": "2"}]}]}""");
        JSONArray steps = out.getJSONArray("steps");
        // f1 comes out as "b", the last of its entries, and f2, whose only entry is empty, has no
        // key.
        assertEquals("{\"f1\":\"b\"}", steps.getJSONObject(0).getString("result"));
        assertEquals(null, steps.getJSONObject(1).get("result"));
        // The result is keyed by the child's contract number.
        JSONObject info = steps.getJSONObject(2).getJSONObject("result").getJSONObject("C9");
        // Employee 7 comes from bb_em_tid; assignment and postype were never set and read as 0.
        assertEquals(List.of(7L, 0L, 0L), List.of(info.getLongValue("employee"), info.getLongValue("assignment"),
            info.getLongValue("postype")));
        // java.sql.Date.valueOf reads the date at local midnight, so the expected millis depend on
        // the JVM's default time zone.
        assertEquals(java.sql.Date.valueOf("1970-01-02").getTime(), info.getLongValue("entrydate"));
    }
}
