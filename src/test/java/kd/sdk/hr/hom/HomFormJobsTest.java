/*
 * Opens onboarding collection pages in the host runner and checks what their plugins show, cache
 * and save. Scenarios reuse run and result from HomJobsTest. "open" steps create PC forms, bills,
 * mobile lists and mobile cards with plugins and custom params. "event" and "operate" steps act on
 * a page named by its "as". Each step's output holds a "view" snapshot, read through view and
 * controls. State that child pages leave on their parent, such as the base page's cache, is read
 * with FormSteps.state after the children have run.
 */
package kd.sdk.hr.hom;

import static kd.sdk.hr.hom.HomJobsTest.result;
import static kd.sdk.hr.hom.HomJobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** HOM-2, HOM-8, HOM-9, HOM-10: the collection pages (PC and mobile) and certificate recognition on a page. */
class HomFormJobsTest {
    /**
     * Field configuration as the collection plugins receive it in fieldConfig: required, needing
     * approval, type 0, and a remark that becomes the field's tip. Scenarios splice it in by
     * replacing the word FIELD.
     */
    static final String FIELD = "{\"fieldId\": 604, \"fieldKey\": \"graduateschool\", \"fieldName\": \"University\","
        + " \"fieldMustInput\": true, \"fieldApprove\": true, \"fieldType\": 0, \"fieldRemark\": \"As on the diploma\"}";
    /**
     * Onboarding, activity and group ids spliced into customParams in place of the word IDS;
     * activity 400 is also the hom_collect key whose submitpro the tests read back.
     */
    static final String IDS = "\"onbrdid\": \"10\", \"activityid\": \"400\", \"groupid\": \"32\"";

    /**
     * Returns the page snapshot recorded after step i.
     */
    static JSONObject view(JSONArray steps, int i) {
        return steps.getJSONObject(i).getJSONObject("view");
    }

    static JSONObject controls(JSONArray steps, int i) {
        return view(steps, i).getJSONObject("controls");
    }

    @Test
    void hom2ButtonsAreHiddenOnlyForAnEnrolledBill() {
        // The two opens differ only in onbrdid, text "10" against number 11; the first yields
        // isenroll false and the second true.
        JSONArray s = run("""
            {"forms": {"hom_perinfo": {"entity": "hom_percard_c"}},
             "steps": [{"open": "form", "formId": "hom_perinfo", "plugins": "P", "customParams": {"onbrdid": "10"}},
              {"open": "form", "formId": "hom_perinfo", "plugins": "P", "customParams": {"onbrdid": 11}}]}"""
            .replace("\"P\"", "\"kd.sdk.hr.hom.formplugin.OnbrdPerInfoSingleComEditPlugin\"")).getJSONArray("steps");
        // For the bill that is not enrolled, the toolbar is never touched, so no tbmain entry is
        // recorded; for the enrolled one it is hidden.
        assertNull(controls(s, 0).get("tbmain"));
        assertEquals(false, view(s, 0).getJSONObject("model").get("isenroll"));
        assertEquals(false, controls(s, 1).getJSONObject("tbmain").get("visible"));
        assertEquals(true, view(s, 1).getJSONObject("model").get("isenroll"));
    }

    @Test
    void hom8CollectionPagesConfigureFieldsMarkApprovalsAndSave() {
        // Steps: 0 opens the base page, 1 the multi-row bill with a school field and a required
        // diploma scan, 2 clicks the approval icon and 3 saves without a scan. Then 4 opens a
        // single-row bill, 5 changes the school, 6 cancels and 7 saves, and 8 and 9 read back
        // progress and the base page state. Finally 10 opens an add-edit bill, and 11 to 13 upload
        // a scan to the multi page, save and remove it.
        JSONArray s = run("""
            {"forms": {"hom_caneduexp_c": {"items": [{"key": "fieldboard", "type": "FlexPanelAp", "items": [
                {"key": "graduateschool_al", "type": "VectorAp"}, {"key": "attachmentpanelap", "type": "AttachmentPanelAp"},
                {"key": "ocrtip", "type": "LabelAp"}]}]}},
             "services": {"bos.SystemParamService.loadAppParameter": {"$byArg": {"1XL6VIDTDRXN": {"homaicollect": true}}}},
             "operations": {"hom_caneduexp_c.save": "kd.sdk.hr.hom.opplugin.collect.CollectCommonOp"},
             "steps": [{"open": "form", "formId": "hom_collectapproveing", "as": "base", "customParams": {"candidateid": 3000000070}},
              {"open": "bill", "formId": "hom_caneduexp_c", "plugins": "kd.sdk.hr.hom.formplugin.CollectMultiDataEdit", "parent": "base",
               "as": "multi", "customParams": {"fieldConfig": [FIELD, {"fieldId": 605, "fieldKey": "attachmentpanelap",
                "fieldName": "Diploma scan", "fieldMustInput": true, "fieldType": 2}], "approve": true, "basepageid": "page1",
                "seq": "2", IDS, "candidate": 3000000070, "param": {"infoGroupId": 32, "infoGroupNumber": "EDU"}}},
              {"event": "click", "page": "multi", "key": "graduateschool_al"},
              {"operate": "save", "page": "multi"},
              {"open": "bill", "formId": "hom_caneduexp_c", "plugins": "kd.sdk.hr.hom.formplugin.CollectSingDataEdit", "parent": "base",
               "pkId": 801, "status": "EDIT", "as": "single", "customParams": {"fieldConfig": [FIELD], "basepageid": "page1", IDS,
                "param": {"infoGroupId": 32}}},
              {"event": "propertyChanged", "page": "single", "field": "graduateschool", "value": "Tongji"},
              {"operate": "cancel", "page": "single"},
              {"operate": "save", "page": "single"},
              {"call": "kd.sdk.hr.hom.business.internal.collect.HomCommonRepository.queryDynamicObjectByPk",
               "args": ["hom_collect", "submitpro", 400]},
              {"call": "kd.host.FormSteps.state", "args": [{"$var": "base"}]},
              {"open": "bill", "formId": "hom_caneduexp_c", "plugins": "kd.sdk.hr.hom.formplugin.OnbrdPerInfoMultiAddEditPlugin",
               "parent": "base"},
              {"event": "upload", "page": "multi", "key": "attachmentpanelap", "urls": [{"uid": "u1", "name": "diploma.pdf"}]},
              {"operate": "save", "page": "multi"},
              {"event": "remove", "page": "multi", "key": "attachmentpanelap", "urls": [{"uid": "u1"}]}]}"""
            .replace("FIELD", FIELD).replace("IDS", IDS)).getJSONArray("steps");
        // The graduateschool config entry is applied to the field: required, tip from fieldRemark,
        // caption from fieldName.
        JSONObject field = controls(s, 1).getJSONObject("graduateschool");
        assertEquals(true, field.get("mustInput"));
        assertEquals("As on the diploma", field.getJSONObject("tips").get("content"));
        assertEquals("University", field.getJSONObject("metadata").get("caption"));
        assertEquals(true, controls(s, 1).getJSONObject("graduateschool_al").get("visible"));
        assertEquals(true, controls(s, 1).getJSONObject("ocrtip").get("visible"));
        // After the click, the icon carries a different font class, marking the field for
        // approval.
        assertEquals("kdfont kdfont-yibiaoji",
            controls(s, 2).getJSONObject("graduateschool_al").getJSONObject("metadata").get("fontClass"));
        // Without a scan the save is cancelled, and the message names the attachment field by its
        // configured fieldName.
        assertEquals("cancelled", s.getJSONObject(3).get("result"));
        assertEquals("请上传“Diploma scan”。", view(s, 3).getJSONArray("messages").getJSONObject(0).get("text"));
        // Cancelling after the change to graduateschool leaves a message whose callBackId is
        // closeBack.
        assertEquals("closeBack", view(s, 6).getJSONArray("messages").getJSONObject(0).get("callBackId"));
        // A successful save switches the single-row bill to VIEW.
        assertEquals("VIEW", view(s, 7).get("status"));
        // The hom_collect row for activity 400 holds progress 1/2.
        assertEquals("1/2", result(s, 8).get("submitpro"));
        // Child pages write into the base page's cache, not their own, so these entries are read
        // from the base page's state.
        JSONObject baseCache = result(s, 9).getJSONObject("pageCache");
        assertEquals("field6042", baseCache.get("approveList"));
        assertEquals("page2", baseCache.get("entryapedu2"));
        assertEquals("page3", baseCache.get("field32"));
        // The add page gets no params of its own, yet its candidate is 3000000070, the id passed
        // to the base page.
        assertEquals(3000000070L, view(s, 10).getJSONObject("model").getJSONObject("candidate").getLongValue("id"));
        // the uploaded scan is in the panel, so the save passes; removing it empties the panel
        assertEquals("{\"success\":true}", s.getJSONObject(12).getString("result"));
        assertEquals("[]", controls(s, 13).getJSONObject("attachmentpanelap").getString("attachments"));
    }

    @Test
    void hom9MobileListsOpenCardsAndTheCardSavesWithApprovalTips() {
        // Steps: 0 opens the mobile detail page, 1 a list under it, 2 clicks row 801, 3 clicks
        // add, and 4 formats iscanmodify for row 801. Then 5 opens the card for 801 with an
        // approval-log remark on graduateschool, 6 saves it, and 7 and 8 read back progress and
        // the detail page state. The "P prefix is replaced with the collect plugin package.
        JSONArray s = run("""
            {"context": {"userId": "-1"},
             "forms": {"hom_edu_mlist": {"entity": "hom_caneduexp_c", "items": [{"key": "groupname", "type": "LabelAp"},
               {"key": "vectoradd", "type": "VectorAp"}]}, "hom_edu_m": {"entity": "hom_caneduexp_c",
               "items": [{"key": "graduateschoollb", "type": "LabelAp"},
                 {"key": "attachmentpanelap", "type": "AttachmentPanelAp"}]}},
             "operations": {"hom_caneduexp_c.save": "kd.sdk.hr.hom.opplugin.collect.CollectCommonOp"},
             "steps": [{"open": "mobile", "formId": "hom_collectdetailmob", "as": "detail"},
              {"open": "mobilelist", "formId": "hom_edu_mlist", "billFormId": "hom_caneduexp_c", "parent": "detail", "as": "list",
               "plugins": ["PCollectMobileCommonListPlugin", "PCollectMobileMultiListPlugin"],
               "customParams": {"viewStatus": "VIEW", "groupname": "Education", "active": "1", "entity": "hom_caneduexp_c"}},
              {"event": "listRowClick", "page": "list", "pks": [801]},
              {"event": "click", "page": "list", "key": "vectoradd"},
              {"event": "packageData", "page": "list", "col": "iscanmodify", "pk": 801, "value": true},
              {"open": "mobilebill", "formId": "hom_edu_m", "plugins": "PCollectMobileCommonPlugin", "parent": "list", "pkId": 801,
               "status": "EDIT", "as": "card", "customParams": {"fieldConfig": [FIELD, {"fieldKey": "attachmentpanelap",
                "fieldName": "Diploma scan", "fieldMustInput": true}], IDS, "approveLog":
                "{\\"infoGroupEntryEntityList\\": [{\\"dataId\\": 801, \\"infoGroupFieldSubEntryEntityList\\":
                  [{\\"fieldNumber\\": \\"graduateschool\\", \\"entryRemark\\": \\"Differs from the diploma\\"}]}]}"}},
              {"operate": "save", "page": "card"},
              {"call": "kd.sdk.hr.hom.business.internal.collect.HomCommonRepository.queryDynamicObjectByPk",
               "args": ["hom_collect", "submitpro", 400]},
              {"call": "kd.host.FormSteps.state", "args": [{"$var": "detail"}]}]}"""
            .replace("FIELD", FIELD).replace("IDS", IDS).replace("\"P", "\"kd.sdk.hr.hom.formplugin.collect."))
            .getJSONArray("steps");
        assertEquals("Education", controls(s, 1).getJSONObject("groupname").get("text"));
        // The list is opened in VIEW status, and its operation bar is hidden.
        assertEquals(false, controls(s, 1).getJSONObject("operationap").get("visible"));
        // Clicking a row shows the card for that pk in VIEW status, and clicking add shows a
        // second form in ADDNEW.
        JSONObject card = view(s, 2).getJSONArray("shownForms").getJSONObject(0);
        assertEquals("VIEW", card.get("status"));
        assertEquals(801, card.getIntValue("pkId"));
        assertEquals("ADDNEW", view(s, 3).getJSONArray("shownForms").getJSONObject(1).get("status"));
        // For row 801 the iscanmodify column is formatted as false, though the raw value passed is
        // true.
        assertEquals(false, s.getJSONObject(4).get("formatValue"));
        // Opening the card sets SOURCE to WF in its custom params.
        assertEquals("WF", view(s, 5).getJSONObject("customParams").get("SOURCE"));
        JSONArray actions = view(s, 5).getJSONArray("actions");
        // The remark for data 801 from approveLog reaches the client as an action targeting the
        // label graduateschoollb.
        assertTrue(actions.getJSONObject(1).toJSONString().contains("graduateschoollb"));
        assertTrue(actions.getJSONObject(1).toJSONString().contains("Differs from the diploma"));
        // Saving the card closes it.
        assertEquals(true, view(s, 6).get("closed"));
        assertEquals("1/2", result(s, 7).get("submitpro"));
        // The detail page's state records one client callback action, activetab.
        assertEquals("[\"clientCallBack:activetab\"]", result(s, 8).getString("actions"));
    }

    /**
     * Certificate scenario template in which ANSWER is replaced by the recognition service's
     * stubbed reply. Its steps open a person card for a candidate, recognise a front image and
     * then a back image, and take the page state after each. The same stub answers both
     * recognitions.
     */
    static final String CERT = """
        {"forms": {"hom_percard_c": {"items": [{"key": "airesultpanel", "type": "FlexPanelAp",
           "items": [{"key": "htmlap", "type": "HtmlAp"}, {"key": "tipscount", "type": "LabelAp"}]}]}},
         "services": {"hraic.ICertificateRecognitionService.recognitionCertificate": ANSWER},
         "steps": [{"open": "form", "formId": "hom_percard_c", "customParams": {"onbrdid": "10"},
            "values": {"candidate": 3000000070}, "as": "card"},
          {"call": "U.dealAIDetectInfoByImage", "args": ["tenant/hom/front.png", {"$var": "card"}, "idCardPortrait"]},
          {"call": "kd.host.FormSteps.state", "args": [{"$var": "card"}]},
          {"call": "U.dealAIDetectInfoByImage", "args": ["tenant/hom/back.png", {"$var": "card"}, "idCardEmblem"]},
          {"call": "kd.host.FormSteps.state", "args": [{"$var": "card"}]}]}"""
        .replace("U.", "kd.sdk.hr.hom.common.utils.CertAgentRecognitionUtils.");

    @Test
    void hom10RecognitionFillsThePageAndAFailedAnswerShowsTheTip() {
        // The reply is for idCardPortrait, so the front image fills the page; the back image,
        // requested as idCardEmblem, gets the same reply and produces a tip instead.
        JSONArray s = run(CERT.replace("ANSWER", """
            {"status": true, "data": {"certificateType": "idCardPortrait", "fields": [
              {"fieldKey": "name", "value": "Chen Jing", "isValid": true}, {"fieldKey": "birth", "value": "1995-04-02", "isValid": true},
              {"fieldKey": "nation", "value": "汉", "isValid": true},
              {"fieldKey": "idNumber", "value": "110101199504020021", "isValid": true}]}}""")).getJSONArray("steps");
        JSONObject page = result(s, 2);
        JSONObject model = page.getJSONObject("model");
        assertEquals("1995-04-02", model.get("birthday"));
        // The nation text is stored as a reference to folk base data, not as text.
        assertEquals(2, model.getJSONObject("folk").getIntValue("id"));
        assertEquals("110101199504020021", model.get("idnumber"));
        assertTrue(page.getJSONObject("controls").getJSONObject("htmlap").getString("content").contains("【人像面】完成识别"));
        JSONObject after = result(s, 4).getJSONObject("controls");
        // After the back image, the panel carries a line for the emblem side and tipscount shows
        // one tip.
        assertTrue(after.getJSONObject("htmlap").getString("content").contains("● 【国徽面】不是有效的证件类型。"));
        assertEquals("(1)", after.getJSONObject("tipscount").get("text"));

        // A reply with status false puts a service-error line in the panel, and the step's model
        // gets no values.
        JSONObject failed = result(run(CERT.replace("ANSWER", "{\"status\": false, \"message\": \"image blurred\"}"))
            .getJSONArray("steps"), 2);
        assertEquals("<p style=\"line-height:20px;margin-bottom:4px\"+>● 【人像面】，识别服务异常，请稍后重试。</p>"
            + "<p style=\"margin-bottom:4px\"+></p>", failed.getJSONObject("controls").getJSONObject("htmlap").get("content"));
        assertNull(failed.getJSONObject("model").get("idnumber"));
    }

    @Test
    void recognitionDifferingFromTheCandidateTipsAndFillsNothing() {
        // The name in the reply differs from the candidate's. This yields one tip and leaves the
        // id number empty, although the reply marks both fields valid.
        JSONObject page = result(run(CERT.replace("ANSWER", """
            {"status": true, "data": {"certificateType": "idCardPortrait", "fields": [
              {"fieldKey": "name", "value": "Chen J", "isValid": true}, {"fieldKey": "idNumber", "value": "1101", "isValid": true}]}}"""))
            .getJSONArray("steps"), 2);
        assertEquals("<p style=\"line-height:20px;margin-bottom:4px\"+>● 证件中的姓名“Chen J”与待入职人员基本信息中的姓名“Chen Jing”不一致。"
            + "</p><p style=\"margin-bottom:4px\"+></p>", page.getJSONObject("controls").getJSONObject("htmlap").get("content"));
        assertEquals("(1)", page.getJSONObject("controls").getJSONObject("tipscount").get("text"));
        assertNull(page.getJSONObject("model").get("idnumber"));
    }
}
