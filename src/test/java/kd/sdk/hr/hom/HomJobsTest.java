/*
 * Exercises onboarding and information-collection code by building JSON scenarios, running them
 * through HostRunner.run and asserting on the JSON it returns. The assertions read each step's
 * "result" or "error", the "changes" list of written rows and, for forms, the shown view. Most
 * tests pass only their own "steps" and "operations" to run(), which lays them over the shared
 * collection scenario, so those tests all see the same entities and rows; the credential test
 * supplies a whole scenario inline. Assertions address steps by position, so inserting or
 * reordering a step shifts every index read after it. Tokens such as %s, CUR, OPT and PROGRESS are
 * plain text, substituted with String.replace before the JSON is parsed.
 */
package kd.sdk.hr.hom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HOM-3..7, HOM-10 (helper part), HOM-11: onboarding services, rule codes, collection op, run through the runner. */
class HomJobsTest {
    /**
     * Package prefix ending in a dot, so "%sCollectServiceImpl.syncSubmitPro" expands to a fully
     * qualified class name followed by the method; both collection service implementations used
     * below sit under it.
     */
    static final String SVC = "kd.sdk.hr.hom.business.internal.collect.impl.";
    /**
     * Option map sent with each save and delete operation in the save/delete test, with its ids as
     * strings; the deletion in rulesOfTheCollectionPieces uses its own map with an empty onbrdid
     * instead.
     */
    static final String OPTION = "{\"onbrdid\": \"10\", \"activityid\": \"400\", \"groupid\": \"32\"}";

    /** The shared collection data (scenarios/hom/collect.json) with the given sections added. */
    static JSONObject run(String sections) {
        // The resource is read from the test classpath; try-with-resources closes the stream even
        // when parsing or the run throws.
        try (InputStream in = HomJobsTest.class.getResourceAsStream("/scenarios/hom/collect.json")) {
            // Feature.OrderedField keeps keys in file order, so the merged scenario is serialised
            // with its sections in the order they were written.
            JSONObject scenario = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            // putAll works on top-level keys only: a "steps" or "operations" key in sections
            // replaces the file's value whole, while entities, rows and any other file sections
            // stay. For example, hom7 adds "operations" and "steps" and still runs against the
            // file's rows.
            scenario.putAll(JSON.parseObject(sections, Feature.OrderedField));
            return HostRunner.run(scenario.toJSONString());
        } catch (IOException e) {
            // Wraps the checked exception so test methods need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shortcut for step i's result when it is a JSON object; getJSONObject yields null when the
     * step has no "result" key.
     */
    static JSONObject result(JSONArray steps, int i) {
        return steps.getJSONObject(i).getJSONObject("result");
    }

    @Test
    void hom3FormerEmployeesAreFoundByCredentialThroughTheirLatestRecord() {
        // Credentials C1, C2 and C4 have type 1010 and C3 has 1020; employee 102 names 101 as
        // oldemployee and shares global person 501 with it. CUR is replaced before the run, giving
        // each employee row datastatus 1, isdeleted 0 and iscurrentversion 1. The expected map
        // keeps C1 under employee 102 rather than 101 and keeps C2. It omits C3, whose type
        // differs from the 1010 argument, and C4, whose employee 401 has relation row 41 with
        // iscurrentdata "0" where the others have "1". The first step binds the service instance
        // as "svc" and the second calls on it, so the answer is step 1's result.
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hrpi_percre", "fields": {"number": "text", "credentialstype": "basedata:hbss_credentialstype",
                "employee": "basedata:hrpi_employee"}},
              {"name": "hrpi_employee", "fields": {"name": "text", "globalperson": "basedata:hrpi_globalperson",
                "oldemployee": "basedata:hrpi_employee", "datastatus": "text", "isdeleted": "text", "iscurrentversion": "text"}},
              {"name": "hrpi_empentrel", "fields": {"employee": "basedata:hrpi_employee", "iscurrentdata": "text"}}],
             "rows": {"hrpi_percre": [{"id": 1, "number": "C1", "credentialstype": 1010, "employee": 101},
                {"id": 2, "number": "C2", "credentialstype": 1010, "employee": 201},
                {"id": 3, "number": "C3", "credentialstype": 1020, "employee": 201},
                {"id": 4, "number": "C4", "credentialstype": 1010, "employee": 401}],
              "hrpi_employee": [{"id": 101, "name": "Li Old", "globalperson": 501, CUR},
                {"id": 102, "name": "Li New", "globalperson": 501, "oldemployee": 101, CUR},
                {"id": 201, "name": "Wang", "globalperson": 502, CUR}, {"id": 401, "name": "Zhao", "globalperson": 504, CUR}],
              "hrpi_empentrel": [{"id": 11, "employee": 101, "iscurrentdata": "1"}, {"id": 12, "employee": 102, "iscurrentdata": "1"},
                {"id": 21, "employee": 201, "iscurrentdata": "1"}, {"id": 41, "employee": 401, "iscurrentdata": "0"}]},
             "steps": [{"call": "kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService.getInstance", "as": "svc"},
              {"call": "kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService.isFormerEmployeeByCreNumberAndCreType",
               "on": {"$var": "svc"}, "args": [["C1", "C2", "C3", "C4"], 1010]}]}"""
            .replace("CUR", "\"datastatus\": \"1\", \"isdeleted\": \"0\", \"iscurrentversion\": \"1\""))
            .getJSONArray("steps");
        // Compared as serialised text, so key order in the result and field order in each entry
        // both have to match.
        assertEquals("{\"C1\":{\"name\":\"Li New\",\"bb_em_tid\":102},\"C2\":{\"name\":\"Wang\",\"bb_em_tid\":201}}",
            result(s, 1).toJSONString());
    }

    @Test
    void hom4UsedRuleCodesAreDroppedAndMoreAskedForRecycledOnesComeBack() {
        // Each %s becomes the RuleCodeUtils prefix. cand and emp are bound to the lists that
        // getCodeNo returns, and codeRuleHandler then receives the same variable. The List.copyOf
        // steps that follow capture each list as the handler left it, so steps 2 and 5 show the
        // handled lists. Step 6 recycles employee number 000001, and step 7 asks for two more
        // employee numbers.
        JSONArray s = run("""
            {"steps": [{"call": "%sgetCodeNo", "args": ["hom_candidatenumber", {"$new": "hom_candidatenumber"}, 0], "as": "cand"},
              {"call": "%scodeRuleHandler", "args": [{"$new": "hom_candidatenumber"}, {"$var": "cand"}, 3, 3]},
              {"call": "java.util.List.copyOf", "args": [{"$var": "cand"}]},
              {"call": "%sgetCodeNo", "args": ["hom_employeeno", {"$new": "hom_employeeno"}, 0], "as": "emp"},
              {"call": "%scodeRuleHandler", "args": [{"$new": "hom_employeeno"}, {"$var": "emp"}, 2, 2]},
              {"call": "java.util.List.copyOf", "args": [{"$var": "emp"}]},
              {"call": "%srecycleNumber", "args": [{"$new": "hom_employeeno"}, "000001"]},
              {"call": "%sgetCodeNo", "args": ["hom_employeeno", {"$new": "hom_employeeno"}, 2]}]}"""
            .replace("%s", "kd.sdk.hr.hom.common.utils.RuleCodeUtils.")).getJSONArray("steps");
        // Candidate numbers after handling with counts 3 and 3.
        assertEquals(List.of("000002", "000004", "000005"), s.getJSONObject(2).getJSONArray("result"));
        // Employee numbers after handling with counts 2 and 2.
        assertEquals(List.of("000001", "000003"), s.getJSONObject(5).getJSONArray("result"));
        // The recycled 000001 is handed out again ahead of 000004; List equality makes the order
        // part of the check.
        assertEquals(List.of("000001", "000004"), s.getJSONObject(7).getJSONArray("result"));
    }

    @Test
    void hom5GroupStatusIsInitialisedCompletedAndProgressSynced() {
        // Progress of bill 10 is synced once before and once after group 32 of activity 400 is
        // completed. Groups 32 and 99 are then uncompleted and the completed groups are counted.
        // Finally, config history 300 is turned into an entity through a $dy reference.
        JSONObject out = run("""
            {"steps": [{"call": "%sCollectServiceImpl.syncSubmitPro", "args": [10]},
              {"call": "%sCollectGroupStatusServiceImpl.completeCollectGroup", "args": [[32], 400]},
              {"call": "%sCollectServiceImpl.syncSubmitPro", "args": [10]},
              {"call": "%sCollectGroupStatusServiceImpl.unCompleteCollectGroup", "args": [[32, 99], 400]},
              {"call": "%sCollectGroupStatusServiceImpl.getCompleteCollectGroup", "args": [400]},
              {"call": "%sCollectServiceImpl.transferDynToEntity", "args": [{"$dy": "hom_infocollectconfighis", "id": 300}]}]}"""
            .replace("%s", SVC));
        JSONArray s = out.getJSONArray("steps");
        // With group 32 uncompleted again, the count for activity 400 is 0.
        assertEquals(0, s.getJSONObject(4).getIntValue("result"));
        JSONObject config = result(s, 5);
        // Reads the second info group's first field, so the order of groups and fields in the
        // converted entity is part of the check.
        assertEquals("University", config.getJSONArray("infoGroupEntityList").getJSONObject(1)
            .getJSONArray("infoGroupFieldList").getJSONObject(0).get("fieldName"));
        assertEquals(1, config.getJSONArray("infoGroupCertEntityList").size());
        // The change log is in write order: the first change is the group-status row, and the
        // second carries the synced progress.
        JSONArray changes = out.getJSONArray("changes");
        assertEquals("hom_collectgroupstatus", changes.getJSONObject(0).get("entity"));
        // The written group-status row holds two infogroupentry entries.
        assertEquals(2, changes.getJSONObject(0).getJSONObject("row").getJSONArray("infogroupentry").size());
        // The second written row carries submitpro "1/2", from the sync that ran after group 32
        // was completed.
        assertEquals("1/2", changes.getJSONObject(1).getJSONObject("row").get("submitpro"));
    }

    @Test
    void hom6ConfigHistoryDropsTextFieldsMissingFromTheirPage() {
        // History 300 comes back with its info groups under "infogroupentity"; the assertions fix
        // both the count and the order of the fields each group keeps.
        JSONArray groups = result(run("""
            {"steps": [{"call": "kd.sdk.hr.hom.business.repository.CollectConfigRepository.queryCollectConfigHisById",
              "args": [300]}]}""").getJSONArray("steps"), 0).getJSONArray("infogroupentity");
        JSONArray fields = groups.getJSONObject(0).getJSONArray("infofieldentity");
        assertEquals(2, fields.size());
        assertEquals(601, fields.getJSONObject(0).getJSONObject("field").getIntValue("id"));
        assertEquals(603, fields.getJSONObject(1).getJSONObject("field").getIntValue("id"));
        assertEquals(1, groups.getJSONObject(1).getJSONArray("infofieldentity").size());
    }

    @Test
    void hom7SaveCompletesTheGroupAndDeletingTheLastRowUncompletesIt() {
        // Reads submitpro of hom_collect row 400; it is placed after each operation, so steps 1, 3
        // and 5 hold the progress.
        String progress = "{\"call\": \"kd.sdk.hr.hom.business.internal.collect.HomCommonRepository.queryDynamicObjectByPk\","
            + " \"args\": [\"hom_collect\", \"submitpro\", 400]}";
        // Save and delete on hom_caneduexp_c are both routed to CollectCommonOp. OPT is replaced
        // first, then PROGRESS, and neither replacement text contains the other token. The
        // sequence is: save row 802, delete 801, delete 802.
        JSONArray s = run("""
            {"operations": {"hom_caneduexp_c.save": "kd.sdk.hr.hom.opplugin.collect.CollectCommonOp",
              "hom_caneduexp_c.delete": "kd.sdk.hr.hom.opplugin.collect.CollectCommonOp"},
             "steps": [{"operate": "save", "entity": "hom_caneduexp_c", "option": OPT,
               "rows": [{"id": 802, "candidate": 3000000070, "graduateschool": "Tongji"}]}, PROGRESS,
              {"operate": "delete", "entity": "hom_caneduexp_c", "ids": [801], "option": OPT}, PROGRESS,
              {"operate": "delete", "entity": "hom_caneduexp_c", "ids": [802], "option": OPT}, PROGRESS]}"""
            .replace("OPT", OPTION).replace("PROGRESS", progress)).getJSONArray("steps");
        // After row 802 is saved, progress reads 1/2.
        assertEquals("1/2", result(s, 1).get("submitpro"));
        // Still 1/2 after deleting 801, since 802 remains.
        assertEquals("1/2", result(s, 3).get("submitpro"));
        // Deleting 802 takes progress back to 0/2.
        assertEquals("0/2", result(s, 5).get("submitpro"));
    }

    @Test
    void hom10TempFilesAreStoredUnderTheirNames() {
        String utils = "kd.sdk.hr.hom.common.utils.CertAgentRecognitionUtils.";
        // getTips is called with true and false; getAttachmentFullUrl gets a temp-file URL, a file
        // name and the entity the attachment belongs to.
        JSONObject out = run("""
            {"steps": [{"call": "%sgetTips", "args": [true, false]},
              {"call": "%sgetAttachmentFullUrl", "args": ["tempfile/download.do?configKey=k&id=t1", "diploma.png",
                "hom_caneduexp_c"]}]}""".replace("%s", utils));
        JSONArray s = out.getJSONArray("steps");
        assertEquals("AI智能识别中，请稍候。", s.getJSONObject(0).get("result"));
        // The first recorded change is the attachment row, stored under the file name that was
        // passed in.
        JSONObject attachment = out.getJSONArray("changes").getJSONObject(0).getJSONObject("row");
        assertEquals("diploma.png", attachment.get("fattachmentname"));
    }

    @Test
    void hom11ExtensionDefaults() {
        String args = "kd.sdk.hr.hom.business.args.";
        String ext = "kd.sdk.hr.hom.business.extpoint.";
        // Objects.requireNonNull returns its argument, so wrapping a $class/$ctor value in it
        // gives a step that builds the args object and binds it with "as". The first object is
        // built from collect 400, bill template 10 and 5; the second from bill template 10 alone.
        JSONArray s = run("""
            {"steps": [{"call": "java.util.Objects.requireNonNull", "args": [{"$class": "ARGSactivity.TrdActivityResultEventArgs",
                "$ctor": [{"$dy": "hom_collect", "id": 400}, {"$dy": "hom_onbrdbilltpl", "id": 10}, 5]}], "as": "a"},
              {"call": "EXTactivity.IActivityDomainExtPlugin.onTriggerTrdActivityNew", "args": [{"$var": "a"}]},
              {"call": "ARGSactivity.TrdActivityResultEventArgs.getResult", "on": {"$var": "a"}},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "ARGSonbrd.OccupyStaffOrNotEventArgs",
                "$ctor": [{"$dy": "hom_onbrdbilltpl", "id": 10}]}], "as": "o"},
              {"call": "ARGSonbrd.OccupyStaffOrNotEventArgs.setResult", "on": {"$var": "o"}, "args": [false]},
              {"call": "EXTonbrd.IStaffOnbrdExtPlugin.onOccupyStaffOrNot", "args": [{"$var": "o"}]},
              {"call": "ARGSonbrd.OccupyStaffOrNotEventArgs.isResult", "on": {"$var": "o"}}]}"""
            .replace("EXT", ext).replace("ARGS", args)).getJSONArray("steps");
        // Result of the first args object after the default onTriggerTrdActivityNew: 0, read as a
        // long.
        assertEquals(0L, s.getJSONObject(2).getLongValue("result"));
        // Step 4 set the result to false, yet isResult reads true after the default
        // onOccupyStaffOrNot ran in step 5.
        assertEquals(true, s.getJSONObject(6).get("result"));
    }

    @Test
    void rulesOfTheCollectionPieces() {
        // Opens record 801 of hom_caneduexp_c with CollectMultiDataEdit and custom params that
        // include the info group number. It then runs modify on page1, deletes 801 with an empty
        // onbrdid, and counts complete groups for activity 400.
        JSONArray s = run("""
            {"operations": {"hom_caneduexp_c.delete": "kd.sdk.hr.hom.opplugin.collect.CollectCommonOp"},
             "steps": [{"open": "bill", "formId": "hom_caneduexp_c", "plugins": "kd.sdk.hr.hom.formplugin.CollectMultiDataEdit",
               "pkId": 801, "customParams": {"editformsize": "1200*800", "param": {"infoGroupNumber": "EDU"}}},
              {"operate": "modify", "page": "page1"},
              {"operate": "delete", "entity": "hom_caneduexp_c", "ids": [801],
               "option": {"onbrdid": "", "activityid": "400", "groupid": "32"}},
              {"call": "SVCCollectGroupStatusServiceImpl.getCompleteCollectGroup", "args": [400]}]}"""
            .replace("SVC", SVC)).getJSONArray("steps");
        // without the onboarding bill the deleted group can't be told empty, so it stays complete
        assertEquals(1, s.getJSONObject(3).getIntValue("result"));
        // The modify step's view reports the forms it showed; the first is the edit form for the
        // same record.
        JSONObject shown = s.getJSONObject(1).getJSONObject("view").getJSONArray("shownForms").getJSONObject(0);
        assertEquals("EDIT", shown.get("status"));
        assertEquals(true, shown.getJSONObject("customParams").get("isEdit"));
        // The shown form keeps pkId 801, the record being modified.
        assertEquals(801, shown.getIntValue("pkId"));
    }
}
