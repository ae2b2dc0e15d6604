/*
 * Drives the org-structure helpers, a version repository and one extension-point default through
 * HostRunner. Each test hands the runner one JSON scenario and asserts on the JSON it returns.
 * "services" stubs remote methods by service id and method name, "entities" and "rows" seed the
 * entity store, "forms" describes form layouts, and "steps" run in order. The output has one entry
 * per step under "steps", holding "result" or "error". It also has "calls", the stubbed service
 * invocations in the order they happened.
 */
package kd.sdk.hr.haos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HAOS-1..6: haos helpers, repository and extension points (with homs'), run through the runner. */
class HaosJobsTest {
    /**
     * Fully qualified prefix ending in a dot; scenarios splice it in with formatted, so each "%s"
     * followed by a method name becomes a static helper call.
     */
    private static final String HELPER = "kd.sdk.hr.haos.business.helper.HAOSServiceHelper.";

    /**
     * Shortcut for tests that only read step results and need neither the call log nor the rest of
     * the output.
     */
    static JSONArray steps(String scenario) {
        return HostRunner.run(scenario).getJSONArray("steps");
    }

    @Test
    void haos1AdminOrgQueriesGoToHaos() {
        // The first stub answers with an empty object and the second with a fixed list; this test
        // asserts only on the recorded calls.
        JSONObject out = HostRunner.run("""
            {"services": {"haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminOrgDetailInfoByBoidToMap": {},
              "haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminBoIdByIdToList": [100, 200]},
             "steps": [
              {"call": "%squeryAdminOrgDetailInfoByBoidToMap", "args": [[100, 200], {"$date": "2024-01-31"}, "name"]},
              {"call": "%squeryAdminBoIdByIdToList", "args": [[1001, 2001]]}]}""".formatted(HELPER, HELPER));
        JSONArray calls = out.getJSONArray("calls");
        // The "$date" argument shows up in the call log as its plain date string, so the logged
        // args match the step's list, date and field list.
        assertEquals("[[100,200],\"2024-01-31\",\"name\"]", calls.getJSONObject(0).getString("args"));
        // Index 1 of calls is the second step's invocation, showing that the id-to-business-id
        // conversion goes to the batch query service.
        assertEquals("haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminBoIdByIdToList", calls.getJSONObject(1).get("service"));
    }

    @Test
    void haos2ChargePersonsAndStructProjects() {
        // "$byArg" makes the stub answer by the JSON text of the first argument: [100,200] has a
        // canned map, while [300] in the second step matches no key.
        JSONObject out = HostRunner.run("""
            {"services": {"haos.IHAOSChargePersonService.queryChargePersonByOrgId": {"$byArg": {
                "[100,200]": {"100": [{"person": 1, "name": "Li"}], "200": [{"person": 2, "name": "Wu"}]}}},
              "haos.IHAOSStructProjectService.queryRootByStructId": {"id": 9, "name": "Root"}},
             "steps": [{"call": "%squeryChargePersonByOrgId", "args": [[100, 200], {"$date": "2024-01-31"}]},
              {"call": "%squeryChargePersonByOrgId", "args": [[300], {"$date": "2024-01-31"}]},
              {"call": "%squeryRootByStructId", "args": [5, {"$date": "2024-01-31"}]}]}""".formatted(HELPER, HELPER, HELPER));
        JSONArray s = out.getJSONArray("steps");
        assertEquals("Wu", s.getJSONObject(0).getJSONObject("result").getJSONArray("200").getJSONObject(0).get("name"));
        // The unmatched argument [300] gives a null result rather than an error.
        assertEquals(null, s.getJSONObject(1).get("result"));
        assertEquals("Root", s.getJSONObject(2).getJSONObject("result").get("name"));
        // Each of the three steps makes exactly one call, so index 2 is the struct-project lookup.
        assertEquals("haos.IHAOSStructProjectService.queryRootByStructId", out.getJSONArray("calls").getJSONObject(2).get("service"));
    }

    @Test
    void haos3StaffingSendsTheDtosAndReadsTheResponses() {
        // The staff query result is stored as variable r, and the next two steps call getters on
        // it through "on" to reach the per-org staff map.
        JSONObject out = HostRunner.run("""
            {"services": {"haos.IHAOSStaffService.queryDimStaffInfo": {"success": true, "data": {"adminOrgStaffData": {
                "100": {"staffNum": 12, "holdStaff": 9, "remainStaffNum": 3}, "200": {"staffNum": 4, "holdStaff": 4}}}},
              "haos.IStaffExternalService.saveStaffSDK": {"success": false, "message": "duplicate number"}},
             "steps": [{"call": "%squeryDimStaffInfo", "args": [{"adminOrgList": [100, 200], "queryAllDim": true}], "as": "r"},
              {"call": "kd.hr.hbp.common.model.org.staff.StaffResponse.getData", "on": {"$var": "r"}, "as": "d"},
              {"call": "kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam.getAdminOrgStaffData", "on": {"$var": "d"}},
              {"call": "%ssaveStaff", "args": [{"number": "S1", "name": "Staff 1", "orgId": 100}]}]}""".formatted(HELPER, HELPER));
        JSONArray s = out.getJSONArray("steps");
        // Step 2 is the getAdminOrgStaffData call; org 100 keeps the remainStaffNum of 3 from the
        // stubbed response.
        assertEquals(3, s.getJSONObject(2).getJSONObject("result").getJSONObject("100").getIntValue("remainStaffNum"));
        // A response with success false comes back as the step result, message included, instead
        // of being raised as an error.
        assertEquals("duplicate number", s.getJSONObject(3).getJSONObject("result").get("message"));
        // The query DTO built from the step's argument map reaches the service with its
        // adminOrgList intact.
        assertEquals("[100,200]", out.getJSONArray("calls").getJSONObject(0).getJSONArray("args").getJSONObject(0).getString("adminOrgList"));
        assertEquals("S1", out.getJSONArray("calls").getJSONObject(1).getJSONArray("args").getJSONObject(0).get("number"));
    }

    @Test
    void haos4RepositoryResolvesCurrentVersionsFromTheStore() {
        // Each boid has two rows: boid 100 has rows 100 (sourcevid 105) and 105, and boid 200 has
        // rows 200 (sourcevid 205) and 205.
        JSONArray s = steps("""
            {"entities": [{"name": "haos_adminorghrf7", "fields": {"name": "text", "boid": "long", "sourcevid": "long"}}],
             "rows": {"haos_adminorghrf7": [{"id": 100, "boid": 100, "sourcevid": 105, "name": "Sales"},
                {"id": 105, "boid": 100, "name": "Sales 2024"},
                {"id": 200, "boid": 200, "sourcevid": 205, "name": "R&D"}, {"id": 205, "boid": 200, "name": "R&D 2024"}]},
             "steps": [{"call": "kd.sdk.hr.haos.business.repository.AdminOrgHrRepository.getCurVIdByBoIds", "args": [[100, 200], ""]},
              {"call": "kd.sdk.hr.haos.business.repository.AdminOrgHrRepository.getCurDyByIds", "args": [[105, 205]]}]}""");
        JSONObject cur = s.getJSONObject(0).getJSONObject("result");
        // For boid 100 the result is row 105, named Sales 2024, not row 100.
        assertEquals("Sales 2024", cur.getJSONObject("100").get("name"));
        assertEquals("R&D 2024", cur.getJSONObject("200").get("name"));
        // Id 205 is answered with the row whose sourcevid is 205, row 200 named R&D, keyed by
        // "205".
        assertEquals("R&D", s.getJSONObject(1).getJSONObject("result").getJSONObject("205").get("name"));
    }

    @Test
    void haos5EntryLookupsAndTabTitlesFromTheFormMetadata() {
        // Prefix for static calls on the bill-entry enum, spliced in with formatted like HELPER.
        String e = "kd.sdk.hr.haos.common.enums.BillEntryHelperEnum.";
        // The batch-change bill's layout has a tab container whose pages carry display names; the
        // %d placeholder receives the change-type constant passed as the fourth format argument.
        JSONArray s = steps("""
            {"forms": {"homs_orgbatchchgbill": {"items": [{"key": "tabap", "items": [
                {"key": "tabpageap_add", "name": "New orgs"}, {"key": "tabpageap_parent", "name": "Moved orgs"}]},
                {"key": "billno", "name": "Bill no"}]}},
             "steps": [{"call": "%sgetOperateLocaleNameByPrefix", "args": ["parent"]},
              {"call": "%sgetEntryNameByPrefix", "args": ["disable"]},
              {"call": "%sgetEntityNumberByChangeTypeId", "args": [%d]},
              {"call": "%sgetEntryListByPrefix", "args": ["merge"]}]}""".formatted(e, e, e,
            kd.sdk.hr.haos.common.constants.OrgBatchChgBillConstants.CHANGE_TYPE_INFO, e));
        // Prefix "parent" resolves to the tab page named Moved orgs, and the text keeps a literal
        // "(%s)" for a later format call.
        assertEquals("Moved orgs(%s)", s.getJSONObject(0).get("result"));
        assertEquals("entryentity_disable", s.getJSONObject(1).get("result"));
        assertEquals("homs_batchorgentityinfo", s.getJSONObject(2).get("result"));
        // Prefix "merge" yields an empty list, not null.
        assertEquals("[]", s.getJSONObject(3).getString("result"));
    }

    @Test
    void haos6ExtensionDefaults() {
        // requireNonNull serves as a pass-through step so that the newly constructed event args
        // can be stored as variable t.
        JSONArray s = steps("""
            {"steps": [
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.homs.formplugin.extpoint.TreeFilterServiceEventArgs", "$ctor": []}], "as": "t"},
              {"call": "kd.sdk.hr.homs.formplugin.extpoint.ITreeFilterServiceExtPlugin.beforeTreeBuildGetCustomFilter", "args": [{"$var": "t"}]},
              {"call": "kd.sdk.hr.homs.formplugin.extpoint.TreeFilterServiceEventArgs.getqFilter", "on": {"$var": "t"}}]}""");
        // The interface's default hook runs on the args without raising an error.
        assertEquals(null, s.getJSONObject(1).get("error"));
        // The default sets no filter, so the getter returns null.
        assertEquals(null, s.getJSONObject(2).get("result"));
    }
}
