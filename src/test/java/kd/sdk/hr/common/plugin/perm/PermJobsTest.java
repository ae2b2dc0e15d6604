/*
 * Checks data permissions on pre-onboarding bill records through a save validator and through
 * direct calls to the permission helper services. PermValidator builds one
 * CommonPermissionValidateService over every record of the batch plus the entity key, then asks it
 * for a message per record and turns each non-empty one into an error prefixed by the bill number.
 * BILL declares the bill with org, position, job, level scheme and level fields and wires the
 * validator to save; SERVICES holds the stubbed replies of the permission, job and position
 * services. Tests vary these two fragments with String.replace and hand them to run, which adds
 * two org rows, 101 under 100.
 */
package kd.sdk.hr.common.plugin.perm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ExtendedDataEntity;
import kd.host.HostRunner;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/** CM-8, CM-9, CM-10: data-permission checks of HR records, run through the runner. */
class PermJobsTest {

    /** The caller's validator: refuses each record for which the permission service gives a message. */
    public static class PermValidator extends HRDataBaseValidator {
        @Override
        public void validate() {
            // Built once from the whole batch, before the loop asks about single records.
            CommonPermissionValidateService service = new CommonPermissionValidateService(Arrays.stream(getDataEntities())
                .map(ExtendedDataEntity::getDataEntity).collect(Collectors.toList()), getEntityKey());
            for (ExtendedDataEntity e : getDataEntities()) {
                String msg = service.validate(e.getDataEntity());
                // An empty message means the record passes.
                if (!msg.isEmpty()) {
                    addErrorMessage(e, e.getDataEntity().getString("billno") + ": " + msg);
                }
            }
        }
    }

    private static final String BILL = """
        "entities": [{"name": "hom_preonbrdbasebill", "fields": {"billno": "text",
            "aadminorg": "basedata:haos_adminorghr", "aposition": "basedata:hbpm_positionhr", "ajob": "basedata:hbjm_jobhr",
            "joblevelscm": "basedata:hbjm_joblevelscmhr", "joblevel": "basedata:hbjm_joblevelhr"}}],
        "operations": {"hom_preonbrdbasebill.save": ["kd.sdk.hr.common.plugin.perm.PermJobsTest$PermValidator"]},
        """;

    /**
     * Stubbed scope is org 100 with subordinates plus 300 alone; job 500 for the orgs with lowest
     * level 11; level schemes 7 and 8; levels 11 and 12 in scheme 7, 13 in scheme 8; position 700
     * in org 101 with levels 12 to 14.
     */
    private static final String SERVICES = """
        "hrcs.IHRCSBizDataPermissionService.getEntityDimValueWithSub": {"all": false,
            "dimValues": [{"value": "100", "containSub": true}, {"value": "300", "containSub": false}]},
        "hrcs.IHRCSBizDataPermissionService.getAuthorizedOrgTeamsF7": {"hasAllOrgPerm": true},
        "hbjm.IHBJMJobService.getJobInfoByOrgIds": [{"id": 500}],
        "hbjm.IHBJMJobService.queryJobLevelGradeRangeByIds": {"code": "200", "data": [{"success": true, "exist": true,
            "jobId": 500, "joblowlevel": {"$entity": "hbjm_joblevelhr", "id": 11}}]},
        "hbjm.IHBJMJobLevelScmService.getJobLevelScmIdsByUseorgIdList": [7, 8],
        "hbjm.IHBJMJobLevelService.queryJobLevelHisinfo": {"code": "200", "data": {"11": 7, "12": 7, "13": 8}},
        "hbpm.IPositionService.queryPosition": {"code": "200", "data": [{"id": 700, "adminorg": 101,
            "joblowlevel": 12, "jobhighlevel": 14}]},
        "hbpm.IPositionService.queryJobLevelGradeRangeAndScmOfPositionVersion": {"code": "200", "data": {"700": {"joblevel": [
            {"$entity": "hbjm_joblevelhr", "id": 12}, {"$entity": "hbjm_joblevelhr", "id": 13}, {"$entity": "hbjm_joblevelhr", "id": 14}]}}}
        """;

    /**
     * Runs with the unchanged BILL.
     */
    private static JSONObject run(String services, String steps) {
        return run(BILL, services, steps);
    }

    private static JSONObject run(String bill, String services, String steps) {
        // services is the body of the "services" object without braces, so callers can append
        // entries after a leading comma; steps is a whole JSON array.
        return HostRunner.run("{" + bill + """
            "rows": {"bos_org": [{"id": 100}, {"id": 101, "parent": 100}]},
            "services": {""" + services + "}, \"steps\": " + steps + "}");
    }

    /** The messages of an operate step's result, per record. */
    private static List<String> messages(JSONObject out) {
        // Reads only the first step's result.
        return out.getJSONArray("steps").getJSONObject(0).getJSONObject("result").getJSONArray("allErrorOrValidateInfo")
            .stream().map(m -> ((JSONObject) m).getString("message")).collect(Collectors.toList());
    }

    @Test
    void cm8RecordsGetTheirPermissionMessages() {
        // "ok" passes with job 500 and level 11; "job" names 600, a job not among those the orgs
        // give; "pos" uses position 700 with level 13 inside its 12 to 14; "scm" pairs scheme 7
        // with level 13, which is in scheme 8.
        JSONObject out = run(SERVICES, """
            [{"operate": "save", "entity": "hom_preonbrdbasebill", "rows": [
                {"billno": "ok", "aadminorg": 100, "ajob": 500, "joblevel": 11},
                {"billno": "job", "aadminorg": 100, "ajob": 600},
                {"billno": "pos", "aadminorg": 101, "aposition": 700, "joblevel": 13},
                {"billno": "scm", "aadminorg": 300, "joblevelscm": 7, "joblevel": 13}]}]""");
        assertEquals(List.of("job: 'ajob'所属的职位体系管理组织不在您的数据权限范围，请检查数据;",
            "scm: 'joblevel'所属职级方案与填写的职级方案不一致，请检查数据。"), messages(out));
        // The two refused records are not stored.
        assertEquals(List.of("ok", "pos"), out.getJSONArray("changes").stream()
            .map(c -> ((JSONObject) c).getJSONObject("row").getString("billno")).collect(Collectors.toList()));
    }

    @Test
    void cm9OrgScopesAndSchemeFilters() {
        // Without all-org rights the org-team map gives teams 5 and 6, which the admin-org stub
        // turns into 105 and 106; the grade scheme stub returns an empty list.
        JSONObject out = run(SERVICES.replace("\"hasAllOrgPerm\": true", "\"hasAllOrgPerm\": false, "
            + "\"hasPermOrgTeamMap\": {\"1\": [5], \"2\": [6]}") + """
            , "haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminBoIdByIds": {"$byArg": {"[5,6]": [105, 106]}},
            "hbjm.IHBJMJobGradeScmService.getJobGradeScmIdsByUseorgIdList": []""", """
            [{"call": "kd.sdk.hr.common.plugin.perm.service.DataFilterService.getOrgDesignPerm", "args": ["hom_x"]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.DataFilterService.getOrgTeamPerm", "args": ["hom_x", "org"]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.DataFilterService.getJobLevelScmQFilterWithUseorgIdList",
              "args": [[100]]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.DataFilterService.getJobGradeScmQFilterWithUseorgIdList",
              "args": [[100]]}]""");
        JSONArray steps = out.getJSONArray("steps");
        // Org 100's subordinate 101 is added because containSub is true; 300 comes alone.
        assertEquals("{\"all\":false,\"orgIds\":[300,100,101]}", steps.getJSONObject(0).getString("result"));
        assertEquals("{\"all\":false,\"orgIds\":[105,106]}", steps.getJSONObject(1).getString("result"));
        // The filter lists the scheme ids 7 and 8 given for use org 100.
        assertEquals("joblevelscm in [7, 8]", steps.getJSONObject(2).getString("result"));
        // No grade schemes, so no filter.
        assertEquals(null, steps.getJSONObject(3).get("result"));
    }

    @Test
    void cm10BatchedLookups() {
        // Position history succeeds; the job and grade history stubs answer code 500.
        JSONObject out = run(SERVICES + """
            , "hbpm.IPositionService.queryPositionHisByMap": {"code": "200", "data": {"hisdata":
                {"700": {"2024-01-31": {"$entity": "hbpm_positionhr", "id": 7001, "number": "P700"}}}}},
            "hbjm.IHBJMJobService.queryJobHisInfoByBoidAndDateToMap": {"code": "500"},
            "hbjm.IHBJMJobGradeService.queryJobGradeHisinfo": {"code": "500"}""", """
            [{"call": "kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService.getJobLevelGradeRangeInfoByJobIds",
              "args": [[500, 501]]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService.queryPositionHisWithBoIdDateMap",
              "args": [{"700": ["2024-01-31"]}, "number"]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService.queryJobHisInfoByBoidAndDateToMap",
              "args": [{"500": ["2024-01-31"]}, "number"]},
             {"call": "kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService.queryJobGradeHisinfo",
              "args": [[21]]}]""");
        JSONArray steps = out.getJSONArray("steps");
        JSONObject job = steps.getJSONObject(0).getJSONObject("result").getJSONObject("500");
        // The range reply carries no scheme, which reads as 0.
        assertEquals(0L, job.getLongValue("joblevelScmid"));
        assertEquals(11L, job.getJSONArray("joblevelRanges").getJSONObject(0).getLongValue("id"));
        // Job 501 is absent from the reply, so only 500 is keyed.
        assertEquals(1, steps.getJSONObject(0).getJSONObject("result").size());
        // History is keyed by position id, then by date.
        assertEquals("P700", steps.getJSONObject(1).getJSONObject("result").getJSONObject("700")
            .getJSONObject("2024-01-31").getString("number"));
        // A non-200 reply gives an empty map rather than an error.
        assertEquals("{}", steps.getJSONObject(2).getString("result"));
        assertEquals("{}", steps.getJSONObject(3).getString("result"));
    }

    @Test
    void allScopePassesWhatNoPositionOrJobDecides() {
        // With "all" set, the record refused in the first test for job 600 passes.
        JSONObject out = run(SERVICES.replace("\"all\": false", "\"all\": true"), """
            [{"operate": "save", "entity": "hom_preonbrdbasebill", "rows": [
                {"billno": "job", "aadminorg": 100, "ajob": 600, "joblevelscm": 7, "joblevel": 12}]}]""");
        assertEquals(List.of(), messages(out));
    }

    @Test
    void levelWithoutASchemeFieldIsCheckedAgainstThePermittedSchemes() {
        // Without a scheme field the level alone is checked: 13 is in scheme 8, which is
        // permitted, while 21 appears in no scheme history.
        JSONObject out = run(BILL.replace("\"joblevelscm\": \"basedata:hbjm_joblevelscmhr\", ", ""), SERVICES, """
            [{"operate": "save", "entity": "hom_preonbrdbasebill", "rows": [
                {"billno": "in", "aadminorg": 100, "joblevel": 13}, {"billno": "out", "aadminorg": 100, "joblevel": 21}]}]""");
        assertEquals(List.of("out: 字段'joblevel'维护的数据没有引入权限，请检查数据;"), messages(out));
    }

    @Test
    void positionDecidesBeforeJob() {
        // Position 700 now carries scheme 8, and job 500's range carries scheme 7.
        JSONObject out = run(SERVICES.replace("\"adminorg\": 101,", "\"adminorg\": 101, \"joblevelscm\": 8,")
            .replace("\"jobId\": 500,", "\"jobId\": 500, \"joblevelscm\": {\"$entity\": \"s\", \"id\": 7},"), """
            [{"operate": "save", "entity": "hom_preonbrdbasebill", "rows": [
                {"billno": "p", "aadminorg": 101, "aposition": 700, "ajob": 500, "joblevelscm": 7, "joblevel": 11}]}]""");
        // Scheme 7 and level 11 both fit job 500, but the position decides: 7 isn't its scheme 8
        // and 11 is outside 12 to 14, so both fields are refused in one message.
        assertEquals(List.of("p: 字段'joblevelscm'维护的数据没有引入权限，请检查数据;字段'joblevel'维护的数据没有引入权限，请检查数据;"),
            messages(out));
    }
}
