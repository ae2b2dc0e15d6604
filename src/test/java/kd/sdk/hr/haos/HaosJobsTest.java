package kd.sdk.hr.haos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.host.HostRunner;
import kd.sdk.hr.haos.business.extpoint.IOrgFullNameServiceExtPlugin;
import kd.sdk.hr.haos.business.extpoint.OrgFullNameServiceExtArg;
import kd.sdk.hr.homs.formplugin.extpoint.ITreeFilterServiceExtPlugin;
import kd.sdk.hr.homs.formplugin.extpoint.TreeFilterServiceEventArgs;

/** HAOS-1..6: haos helpers, repository and extension points (with homs'), run through the runner. */
class HaosJobsTest {
    private static final String HELPER = "kd.sdk.hr.haos.business.helper.HAOSServiceHelper.";

    /** A customer's full-name extension: the org's name under its parent's. */
    public static class FullName implements IOrgFullNameServiceExtPlugin {
        @Override
        public void beforeCreateOrgFullNameByRule(OrgFullNameServiceExtArg arg) {
            arg.setOrgFullName(new LocaleString(arg.getCurrentOrgDy().getString("parentorg.name") + "_"
                + arg.getCurrentOrgDy().getString("name")));
        }
    }

    /** A customer's tree filter: only the structure project's orgs. */
    public static class ProjectFilter implements ITreeFilterServiceExtPlugin {
        @Override
        public void beforeTreeBuildGetCustomFilter(TreeFilterServiceEventArgs args) {
            args.setqFilter(new QFilter("structproject", "=", Long.valueOf(args.getStructProjectId())));
        }
    }

    static JSONArray steps(String scenario) {
        return HostRunner.run(scenario).getJSONArray("steps");
    }

    @Test
    void haos1AdminOrgQueriesReadTheServiceAnswerTyped() {
        JSONArray s = steps("""
            {"services": {"haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminOrgDetailInfoByBoidToMap": {
                "100": {"id": 1001, "name": "Sales", "parentorg": {"id": 7, "name": "HQ"}},
                "200": {"id": 2001, "name": "R&D", "parentorg": {"id": 7, "name": "HQ"}}},
              "haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminBoIdByIdToList": [100, 200]},
             "steps": [
              {"call": "%squeryAdminOrgDetailInfoByBoidToMap", "args": [[100, 200], {"$date": "2024-01-31"}, "name"], "as": "m"},
              {"call": "java.util.Map.get", "on": {"$var": "m"}, "args": [200], "as": "rd"},
              {"call": "kd.bos.dataentity.entity.DynamicObject.getString", "on": {"$var": "rd"}, "args": ["parentorg.name"]},
              {"call": "%squeryAdminBoIdByIdToList", "args": [[1001, 2001]]}]}""".formatted(HELPER, HELPER));
        assertEquals("Sales", s.getJSONObject(0).getJSONObject("result").getJSONObject("100").getString("name"));
        assertEquals("HQ", s.getJSONObject(2).get("result"));
        assertEquals("[100,200]", s.getJSONObject(3).getString("result"));
    }

    @Test
    void haos2ChargePersonsAndStructProjects() {
        JSONObject out = HostRunner.run("""
            {"services": {"haos.IHAOSChargePersonService.queryChargePersonByOrgId": {"$byArg": {
                "[100,200]": {"100": [{"person": 1, "name": "Li"}], "200": [{"person": 2, "name": "Wu"}]}}},
              "haos.IHAOSStructProjectService.queryRootByStructId": {"id": 9, "name": "Root"}},
             "steps": [{"call": "%squeryChargePersonByOrgId", "args": [[100, 200], {"$date": "2024-01-31"}]},
              {"call": "%squeryChargePersonByOrgId", "args": [[300], {"$date": "2024-01-31"}]},
              {"call": "%squeryRootByStructId", "args": [5, {"$date": "2024-01-31"}]}]}""".formatted(HELPER, HELPER, HELPER));
        JSONArray s = out.getJSONArray("steps");
        assertEquals("Wu", s.getJSONObject(0).getJSONObject("result").getJSONArray("200").getJSONObject(0).get("name"));
        assertEquals(null, s.getJSONObject(1).get("result"));
        assertEquals("Root", s.getJSONObject(2).getJSONObject("result").get("name"));
        assertEquals("haos.IHAOSStructProjectService.queryRootByStructId", out.getJSONArray("calls").getJSONObject(2).get("service"));
    }

    @Test
    void haos3StaffingSendsTheDtosAndReadsTheResponses() {
        JSONObject out = HostRunner.run("""
            {"services": {"haos.IHAOSStaffService.queryDimStaffInfo": {"success": true, "data": {"adminOrgStaffData": {
                "100": {"staffNum": 12, "holdStaff": 9, "remainStaffNum": 3}, "200": {"staffNum": 4, "holdStaff": 4}}}},
              "haos.IStaffExternalService.saveStaffSDK": {"success": false, "message": "duplicate number"}},
             "steps": [{"call": "%squeryDimStaffInfo", "args": [{"adminOrgList": [100, 200], "queryAllDim": true}], "as": "r"},
              {"call": "kd.hr.hbp.common.model.org.staff.StaffResponse.getData", "on": {"$var": "r"}, "as": "d"},
              {"call": "kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam.getAdminOrgStaffData", "on": {"$var": "d"}},
              {"call": "%ssaveStaff", "args": [{"number": "S1", "name": "Staff 1", "orgId": 100}]}]}""".formatted(HELPER, HELPER));
        JSONArray s = out.getJSONArray("steps");
        assertEquals(3, s.getJSONObject(2).getJSONObject("result").getJSONObject("100").getIntValue("remainStaffNum"));
        assertEquals("duplicate number", s.getJSONObject(3).getJSONObject("result").get("message"));
        assertEquals("[100,200]", out.getJSONArray("calls").getJSONObject(0).getJSONArray("args").getJSONObject(0).getString("adminOrgList"));
        assertEquals("S1", out.getJSONArray("calls").getJSONObject(1).getJSONArray("args").getJSONObject(0).get("number"));
    }

    @Test
    void haos4RepositoryResolvesCurrentVersionsFromTheStore() {
        JSONArray s = steps("""
            {"entities": [{"name": "haos_adminorghrf7", "fields": {"name": "text", "boid": "long", "sourcevid": "long"}}],
             "rows": {"haos_adminorghrf7": [{"id": 100, "boid": 100, "sourcevid": 105, "name": "Sales"},
                {"id": 105, "boid": 100, "name": "Sales 2024"},
                {"id": 200, "boid": 200, "sourcevid": 205, "name": "R&D"}, {"id": 205, "boid": 200, "name": "R&D 2024"}]},
             "steps": [{"call": "kd.sdk.hr.haos.business.repository.AdminOrgHrRepository.getCurVIdByBoIds", "args": [[100, 200], ""]},
              {"call": "kd.sdk.hr.haos.business.repository.AdminOrgHrRepository.getCurDyByIds", "args": [[105, 205]]}]}""");
        JSONObject cur = s.getJSONObject(0).getJSONObject("result");
        assertEquals("Sales 2024", cur.getJSONObject("100").get("name"));
        assertEquals("R&D 2024", cur.getJSONObject("200").get("name"));
        assertEquals("R&D", s.getJSONObject(1).getJSONObject("result").getJSONObject("205").get("name"));
    }

    @Test
    void haos5EntryLookupsAndTabTitlesFromTheFormMetadata() {
        String e = "kd.sdk.hr.haos.common.enums.BillEntryHelperEnum.";
        JSONArray s = steps("""
            {"forms": {"homs_orgbatchchgbill": {"items": [{"key": "tabap", "items": [
                {"key": "tabpageap_add", "name": "New orgs"}, {"key": "tabpageap_parent", "name": "Moved orgs"}]},
                {"key": "billno", "name": "Bill no"}]}},
             "steps": [{"call": "%sgetOperateLocaleNameByPrefix", "args": ["parent"]},
              {"call": "%sgetEntryNameByPrefix", "args": ["disable"]},
              {"call": "%sgetEntityNumberByChangeTypeId", "args": [%d]},
              {"call": "%sgetEntryListByPrefix", "args": ["merge"]}]}""".formatted(e, e, e,
            kd.sdk.hr.haos.common.constants.OrgBatchChgBillConstants.CHANGE_TYPE_INFO, e));
        assertEquals("Moved orgs(%s)", s.getJSONObject(0).get("result"));
        assertEquals("entryentity_disable", s.getJSONObject(1).get("result"));
        assertEquals("homs_batchorgentityinfo", s.getJSONObject(2).get("result"));
        assertEquals("[]", s.getJSONObject(3).getString("result"));
    }

    @Test
    void haos6ExtensionPointsCallTheRegisteredExtensionElseTheDefault() {
        JSONArray s = steps("""
            {"entities": [{"name": "haos_adminorghr", "fields": {"name": "text", "parentorg": "basedata:haos_adminorghr"}}],
             "rows": {"haos_adminorghr": [{"id": 1, "name": "HQ"}, {"id": 2, "name": "Sales", "parentorg": 1}]},
             "extensions": {"kd.sdk.hr.haos.business.extpoint.IOrgFullNameServiceExtPlugin": ["kd.sdk.hr.haos.HaosJobsTest$FullName"]},
             "steps": [
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.haos.business.extpoint.OrgFullNameServiceExtArg", "$ctor": []}], "as": "a"},
              {"call": "kd.sdk.hr.haos.business.extpoint.OrgFullNameServiceExtArg.setCurrentOrgDy", "on": {"$var": "a"}, "args": [{"$dy": "haos_adminorghr", "id": 2}]},
              {"call": "kd.sdk.hr.haos.business.extpoint.IOrgFullNameServiceExtPlugin.beforeCreateOrgFullNameByRule", "args": [{"$var": "a"}]},
              {"call": "kd.sdk.hr.haos.business.extpoint.OrgFullNameServiceExtArg.getOrgFullName", "on": {"$var": "a"}},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.homs.formplugin.extpoint.TreeFilterServiceEventArgs", "$ctor": []}], "as": "t"},
              {"call": "kd.sdk.hr.homs.formplugin.extpoint.ITreeFilterServiceExtPlugin.beforeTreeBuildGetCustomFilter", "args": [{"$var": "t"}]},
              {"call": "kd.sdk.hr.homs.formplugin.extpoint.TreeFilterServiceEventArgs.getqFilter", "on": {"$var": "t"}},
              {"call": "kd.sdk.hr.homs.formplugin.extpoint.IOrgReviseServiceExtPlugin.beforeSaveAdminOrg", "args": [null]}]}""");
        assertEquals("HQ_Sales", s.getJSONObject(3).get("result"));
        assertEquals(null, s.getJSONObject(6).get("result"));
        assertEquals("UnsupportedOperationException: beforeSaveAdminOrg has no default", s.getJSONObject(7).get("error"));
    }
}
