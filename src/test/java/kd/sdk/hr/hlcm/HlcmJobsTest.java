/*
 * Exercises the labour-contract helpers, trial-period lookups on assignments and two contract
 * extension-point defaults through HostRunner. The first test mixes one stubbed remote call with
 * helpers that answer locally. Those helpers check for empty input, fill template-history
 * references on a sign bill from the seeded store, and copy the request context for another user.
 * The second test seeds assignment relations and trial periods and checks which period counts for
 * each assignment. The third checks that the default hooks leave their results unchanged or empty.
 */
package kd.sdk.hr.hlcm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HLCM-1..3: contract helpers, trial periods and extension points, run through the runner. */
class HlcmJobsTest {

    @Test
    void hlcm1ContractHelpersCallHlcmOrAnswerLocally() {
        // The context sets the current user and tenant. The sign bill links a template and its
        // history on the header and on each entry row, and each template row points to its history
        // row through vid.
        JSONObject out = HostRunner.run("""
            {"context": {"userId": "1001", "tenantId": "t1"},
             "entities": [{"name": "hlcm_contracttemplate", "fields": {"name": "text", "vid": "long"}},
              {"name": "hlcm_contracttemplatehis", "fields": {"name": "text"}},
              {"name": "hlcm_signbill", "fields": {"contractemplate": "basedata:hlcm_contracttemplate",
                "contractemplatehis": "basedata:hlcm_contracttemplatehis", "entryentity": {"entry": {
                "contracttemplate": "basedata:hlcm_contracttemplate", "texthis": "basedata:hlcm_contracttemplatehis"}}}}],
             "rows": {"hlcm_contracttemplate": [{"id": 1, "vid": 101}, {"id": 2, "vid": 202}],
              "hlcm_contracttemplatehis": [{"id": 101, "name": "Labour v1"}, {"id": 202, "name": "Secrecy v2"}]},
             "services": {"hlcm.IHLCMQuitRevokeService.quitRevoke": {"success": true, "message": "2 contracts restored"}},
             "steps": [{"call": "kd.sdk.hr.hlcm.business.helper.HLCMServiceHelper.generateContract", "args": [[]]},
              {"call": "kd.sdk.hr.hlcm.business.helper.HLCMServiceHelper.handleRevokeQuit", "args": [{"employee": 5}]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$new": "hlcm_signbill", "contractemplate": 1,
                 "entryentity": [{"contracttemplate": 2}, {"contracttemplate": 1}]}], "as": "bill"},
              {"call": "kd.sdk.hr.hlcm.business.helper.HLCMServiceHelper.setSignTemplateHis", "args": [{"$var": "bill"}]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "bill"}]},
              {"call": "kd.bos.context.RequestContext.get", "as": "rc"},
              {"call": "kd.sdk.hr.hlcm.business.helper.HLCMServiceHelper.copyRequestContext", "args": [{"$var": "rc"}, "2002", "Bob"], "as": "copy"},
              {"call": "kd.bos.context.RequestContext.getTenantId", "on": {"$var": "copy"}},
              {"call": "kd.bos.context.RequestContext.getCurrUserId", "on": {"$var": "copy"}}]}""");
        JSONArray s = out.getJSONArray("steps");
        // An empty list is answered locally with an error message and no service call; the single
        // logged call asserted at the end depends on this.
        assertEquals("the param is empty", s.getJSONObject(0).getJSONObject("result").get("errorMsg"));
        assertEquals("2 contracts restored", s.getJSONObject(1).getJSONObject("result").get("message"));
        // Step 4 returns the bill after setSignTemplateHis has changed it in place: each template
        // is followed through vid to its history row, for example template 1, then vid 101, then
        // Labour v1.
        JSONObject bill = s.getJSONObject(4).getJSONObject("result");
        assertEquals("Labour v1", bill.getJSONObject("contractemplatehis").get("name"));
        // Entry rows are filled one by one, apart from the header: row 0 with template 2 gets
        // Secrecy v2, and row 1 with template 1 gets Labour v1.
        assertEquals("Secrecy v2", bill.getJSONArray("entryentity").getJSONObject(0).getJSONObject("texthis").get("name"));
        assertEquals("Labour v1", bill.getJSONArray("entryentity").getJSONObject(1).getJSONObject("texthis").get("name"));
        // The copy keeps the current context's tenant but takes the user id passed in, 2002.
        assertEquals("t1", s.getJSONObject(7).get("result"));
        assertEquals(2002, s.getJSONObject(8).getIntValue("result"));
        // Only handleRevokeQuit reaches a remote service; the other helpers work from the context
        // and the entity store.
        assertEquals(1, out.getJSONArray("calls").size());
    }

    @Test
    void hlcm2TrialPeriodsOfTheCurrentPrimaryAssignments() {
        // Assignment 20 has a current primary relation with stage 502 and a non-current one with
        // stage 509; it has trial periods for stages 509, 502 and 501.
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hrpi_empposorgrel", "fields": {"assignment": "long", "empstage": "basedata:hrpi_empstage",
                "iscurrentdata": "boolean", "isprimary": "boolean", "isdeleted": "boolean"}},
              {"name": "hrpi_trialperiod", "fields": {"assignment": "long", "empstage": "long", "startdate": "date",
                "enddate": "date", "probation": "int", "probationunit": "combo", "preenddate": "date", "trialstartdate": "date"}}],
             "rows": {"hrpi_empposorgrel": [{"id": 1, "assignment": 10, "empstage": 501, "iscurrentdata": true, "isprimary": true},
                {"id": 2, "assignment": 20, "empstage": 502, "iscurrentdata": true, "isprimary": true},
                {"id": 3, "assignment": 20, "empstage": 509, "iscurrentdata": false, "isprimary": true}],
              "hrpi_trialperiod": [{"id": 91, "assignment": 10, "empstage": 501, "probation": 3, "probationunit": "M"},
                {"id": 92, "assignment": 20, "empstage": 509, "probation": 1},
                {"id": 93, "assignment": 20, "empstage": 502, "probation": 6, "probationunit": "M"},
                {"id": 94, "assignment": 20, "empstage": 501, "probation": 2}]},
             "steps": [{"call": "kd.sdk.hr.hlcm.business.helper.AssignmentServiceHelper.getTrialperiods", "args": [[10, 20]]},
              {"call": "kd.sdk.hr.hlcm.business.helper.AssignmentServiceHelper.getTrialperiod", "args": [20]}]}""")
            .getJSONArray("steps");
        JSONArray all = s.getJSONObject(0).getJSONArray("result");
        // Only periods whose assignment and stage match a current primary relation are returned:
        // 91 for assignment 10 and 93 for assignment 20. Period 92 has the non-current stage 509,
        // and 94's stage 501 belongs to assignment 10's relation.
        assertEquals(2, all.size());
        assertEquals(3, all.getJSONObject(0).getIntValue("probation"));
        // Results follow the input order, so assignment 20's period comes second.
        assertEquals(93, all.getJSONObject(1).getIntValue("id"));
        // The single-assignment lookup applies the same matching and returns 93.
        assertEquals(93, s.getJSONObject(1).getJSONObject("result").getIntValue("id"));
    }

    @Test
    void hlcm3ExtensionDefaultsPassTheUrlAndAddNoKeywords() {
        // The download-url args are built around a file path, and the keyword args around a new
        // sign bill with a null second argument.
        JSONArray s = HostRunner.run("""
            {"steps": [
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.hlcm.business.args.HLCMAttachmentOnGetRealDownloadUrlEventArgs", "$ctor": ["/files/c-1.pdf"]}], "as": "u"},
              {"call": "kd.sdk.hr.hlcm.business.extpoint.IHLCMAttachmentExtPlugin.onGetRealDownloadUrl", "args": [{"$var": "u"}]},
              {"call": "kd.sdk.hr.hlcm.business.args.HLCMAttachmentOnGetRealDownloadUrlEventArgs.getResult", "on": {"$var": "u"}},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.hlcm.business.args.HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs",
                 "$ctor": [{"$new": "hlcm_signbill", "billno": "SB-9"}, null]}], "as": "k"},
              {"call": "kd.sdk.hr.hlcm.business.extpoint.IHLCMTemplateExtPlugin.onGetKeyWordRepMapWithCust", "args": [{"$var": "k"}]},
              {"call": "kd.sdk.hr.hlcm.business.args.HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs.getResult", "on": {"$var": "k"}}]}""")
            .getJSONArray("steps");
        // The default download hook keeps the passed path as the result.
        assertEquals("/files/c-1.pdf", s.getJSONObject(2).get("result"));
        // The default keyword hook adds no entries, so the result is an empty map, not null.
        assertEquals("{}", s.getJSONObject(5).getString("result"));
    }
}
