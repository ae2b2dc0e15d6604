/*
 * Runs hpfs SDK helpers end to end through HostRunner. Each test gives it a JSON scenario of fake
 * registry services, entity schemas, stored rows and ordered call steps. It then checks the
 * per-step results, the per-step errors and the outgoing service calls that the run records. A
 * step can bind its return value with "as", and later steps reuse that value through "$var" or
 * call on it with "on", so the order of steps inside a scenario matters. Of the two private
 * helpers, steps picks out the per-step array, and result unwraps one step's value after failing
 * the test if that step recorded an error.
 */
package kd.sdk.hr.hpfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** PF-7..PF-12: hpfs remote services, OCR licence, change-action mapping, dev/app params, HR messages, file utilities. */
class HpfsServicesJobsTest {

    /**
     * Every caller relies on each element's index matching the position of its step in the
     * scenario.
     */
    private static JSONArray steps(JSONObject out) {
        return out.getJSONArray("steps");
    }

    /**
     * Checking for an error key first makes a failing step report its own message, instead of
     * failing later on an unclear cast or null comparison. Steps that are expected to fail are
     * read through steps() directly, as step 2 in remoteServices is.
     */
    private static Object result(JSONObject out, int i) {
        JSONObject step = steps(out).getJSONObject(i);
        assertFalse(step.containsKey("error"), () -> "step " + i + ": " + step.getString("error"));
        return step.get("result");
    }

    /** PF-7: the hpfs helpers forward to the registry and give its typed answers; a failing service throws. */
    @Test
    void remoteServices() {
        // The first fake service answers per argument through $byArg, and its key "100" matches
        // the first step's argument. The second answers any call with a fixed object. The third is
        // set to fail with $error so that the helper's exception can be checked.
        JSONObject out = HostRunner.run("""
            {"services": {"hpfs.IHPFSAppConfigService.querySalaryMaintainParams": {"$byArg": {"100": {"salary": true}}},
               "hpfs.IHPFSPersonFlowService.generatePersonFlow": {"item1": true, "item2": "2 flows"},
               "hpfs.IHPFSPersonChgService.getChgInfoByRecordId": {"$error": "record 9 not found"}},
             "steps": [
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSAppConfigServiceHelper.querySalaryMaintainParams", "args": [100]},
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSPersonFlowServiceHelper.generatePersonFlow", "args": [{"bill": 5}]},
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSPersonChgServiceHelper.getChgInfoByRecordId", "args": [9]}]}""");
        assertEquals(true, ((JSONObject) result(out, 0)).get("salary"));
        assertEquals("2 flows", ((JSONObject) result(out, 1)).get("item2"));
        // This error is read raw because result() would fail on it. The runner reports the thrown
        // exception as its simple class name, a colon and the registered message.
        assertEquals("KDBizException: record 9 not found", steps(out).getJSONObject(2).getString("error"));
        // Index 1 of calls is the second recorded service call, so this checks that the map given
        // to generatePersonFlow reached the service unchanged.
        assertEquals(5, out.getJSONArray("calls").getJSONObject(1).getJSONArray("args").getJSONObject(0).get("bill"));
    }

    /** PF-8: the OCR licence check is refused by the host even when the run registers a yes; the SDK answers false. */
    @Test
    void ocrLicenceRefused() {
        // The licence service is registered to answer true, yet the expected result is false, so
        // the test pins the host's refusal and not the registered value.
        JSONObject out = HostRunner.run("""
            {"services": {"cvp.OcrService.checkCVPLicense8": true},
             "steps": [{"call": "kd.sdk.hr.hpfs.business.helper.HPFSOcrValidateServiceHelper.checkOcrLicenseDefaultGroup"}]}""");
        assertEquals(false, result(out, 0));
        // The recorded call's first argument is expected to be a one-element list holding the
        // licence group code.
        assertEquals(List.of("AI_CVP_LIC"), out.getJSONArray("calls").getJSONObject(0).getJSONArray("args").get(0));
    }

    /** PF-9: change actions resolved to their category and file mapping (unknown ids fail); form inheritance walks. */
    @Test
    void changeActionMappingAndMetadata() {
        // Action 11 has both a category and a file mapping, 12 has only a category, and 13 has no
        // row at all. The bos_formmeta rows form a chain from t_bill through t_mid to t_base by
        // parentid. The two isHisModel steps compare an entity with boid and bsed fields against
        // one without them.
        JSONObject out = HostRunner.run("""
            {"entities": [
               {"name": "hpfs_chgaction", "fields": {"chgcategory": "basedata:hpfs_chgcategory",
                                                     "filemapping": "basedata:hpfs_filemapmanager"}},
               {"name": "bos_formmeta", "fields": {"number": "text", "parentid": "basedata:bos_formmeta", "bizappid": "text"}},
               {"name": "hrpi_perhis", "fields": {"boid": "long", "bsed": "date"}}],
             "rows": {"hpfs_chgaction": [{"id": 11, "chgcategory": 7, "filemapping": 70}, {"id": 12, "chgcategory": 8}],
               "bos_formmeta": [{"id": "P0", "number": "t_base", "bizappid": "a"},
                                {"id": "P1", "number": "t_mid", "parentid": "P0", "bizappid": "a"},
                                {"id": "P2", "number": "t_bill", "parentid": "P1", "bizappid": "a"}]},
             "steps": [
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSNewChgServiceHelper.queryMappedApi", "args": [[11, 12, 13]]},
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSMetaDataServiceHelper.getAllParentAndSelfEntityName",
               "args": ["t_bill", null]},
              {"call": "kd.sdk.hr.hpfs.business.helper.HPFSMetaDataServiceHelper.isInhTpl", "args": ["t_base", "P0", "t_bill"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.MetadataUtils.getIdByEntityNumber", "args": ["t_mid"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.HisDynamicUtils.isHisModel", "args": ["hrpi_perhis"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.HisDynamicUtils.isHisModel", "args": ["hpfs_chgaction"]}]}""");
        // queryMappedApi answers with one single-key map per requested id in request order, so
        // indices 0, 1 and 2 line up with ids 11, 12 and 13.
        JSONArray mapped = (JSONArray) result(out, 0);
        JSONObject first = mapped.getJSONObject(0).getJSONObject("11");
        assertEquals("true 7 70", first.get("success") + " " + first.get("chgcategory") + " " + first.get("filemapping"));
        assertEquals(null, mapped.getJSONObject(1).getJSONObject("12").get("filemapping"));
        // An id with no stored action gives an entry carrying an error message instead of failing
        // the whole call. The text must match exactly, including its trailing punctuation.
        assertEquals("变动操作不存在；", mapped.getJSONObject(2).getJSONObject("13").get("errmsg"));
        // The names are compared as a set because the test checks only that the whole chain from
        // t_bill up to t_base is present, not the order of the names.
        assertEquals(Set.of("t_bill", "t_mid", "t_base"), new HashSet<>((JSONArray) result(out, 1)));
        assertEquals(true, result(out, 2));
        // The entity number t_mid maps to its row id P1.
        assertEquals("P1", result(out, 3));
        assertEquals(true, result(out, 4));
        assertEquals(false, result(out, 5));
    }

    /** PF-10: a dev param found by business key in the store is then answered from the cache; app params by org. */
    @Test
    void devParamsAndAppParams() {
        // The dev config row gives k1 both a short value, v1, and a large value tag, big. The app
        // parameter service answers only for its registered argument key, and that answer has
        // futureeffect set.
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "hpfs_devconfig", "fields": {"businesskey": "text", "businessvalue": "text",
                                                               "largebusinessvalue_tag": "text"}}],
             "rows": {"hpfs_devconfig": [{"id": 1, "businesskey": "k1", "businessvalue": "v1", "largebusinessvalue_tag": "big"}]},
             "services": {"bos.SystemParamService.loadAppParameter": {"$byArg": {"1XL6VIDTDRXN": {"futureeffect": true}}}},
             "steps": [
              {"call": "kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService.getInstance", "as": "svc"},
              {"call": "kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService.queryBusinessValueByBusinessKey",
               "on": {"$var": "svc"}, "args": ["k1"]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.saveDynamicObjects",
               "args": ["hpfs_devconfig", [{"$new": "hpfs_devconfig", "id": 1, "businesskey": "k1", "businessvalue": "v2"}]]},
              {"call": "kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService.queryBusinessValueByBusinessKey",
               "on": {"$var": "svc"}, "args": ["k1"]},
              {"call": "kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService.queryLargeBusinessValueByBusinessKey",
               "on": {"$var": "svc"}, "args": ["k1"]},
              {"call": "kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService.queryBusinessValueByBusinessKey",
               "on": {"$var": "svc"}, "args": ["k9"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.AppParamUtil.getHpfsAppParamOfBoolean", "args": [100, "futureeffect"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.AppParamUtil.getHpfsAppParamOfBoolean", "args": [100, "other"]}]}""");
        // Step 1 reads v1 from the store, and step 2 then saves v2 under the same id. Step 3 still
        // returns v1, which shows the second read is served from the service instance's cache and
        // not from the store. The save must sit between the two reads for this to prove anything.
        assertEquals("v1", result(out, 1));
        assertEquals("v1", result(out, 3));
        assertEquals("big", result(out, 4));
        // An unknown key such as k9 is expected to give back the empty string, not null or an
        // error.
        assertEquals("", result(out, 5));
        // Org 100 finds futureeffect true in the loaded parameters. A name missing from them, such
        // as other, falls back to false.
        assertEquals(true, result(out, 6));
        assertEquals(false, result(out, 7));
    }

    /** PF-11: a request built with the builder is sent through getInstance(). */
    @Test
    void hrMessage() {
        // The builder steps all act on the same bound object b, and build must run after every
        // setter so that req carries their values. send is then called on the instance bound from
        // getInstance.
        JSONObject out = HostRunner.run("""
            {"steps": [
              {"call": "kd.sdk.hr.hpfs.business.message.HRMessageRequest.builder", "as": "b"},
              {"call": "kd.sdk.hr.hpfs.business.message.HRMessageRequest$Builder.receiverUserIds", "on": {"$var": "b"},
               "args": [[1001, 1002]]},
              {"call": "kd.sdk.hr.hpfs.business.message.HRMessageRequest$Builder.receiverEmails", "on": {"$var": "b"},
               "args": [["a@x.test"]]},
              {"call": "kd.sdk.hr.hpfs.business.message.HRMessageRequest$Builder.title", "on": {"$var": "b"}, "args": ["Moved"]},
              {"call": "kd.sdk.hr.hpfs.business.message.HRMessageRequest$Builder.build", "on": {"$var": "b"}, "as": "req"},
              {"call": "kd.sdk.hr.hpfs.business.message.IHRMessageService.getInstance", "as": "svc"},
              {"call": "kd.sdk.hr.hpfs.business.message.IHRMessageService.send", "on": {"$var": "svc"}, "args": [{"$var": "req"}]}]}""");
        // The send is expected to be the first recorded call, with the built request as its first
        // argument and the title intact.
        JSONObject sent = out.getJSONArray("calls").getJSONObject(0);
        assertEquals("hpfs.IHRMessageService.send", sent.get("service"));
        assertEquals("Moved", sent.getJSONArray("args").getJSONObject(0).get("title"));
    }

    /** PF-12: a file view template applied to a detail page; attachment panels and rows; small utilities. */
    @Test
    void fileViewAndAttachments() {
        // The parent page stores file view 77, and the fake hspm service returns a main entry for
        // t_fileform listing school and major with their required and editable flags. degree is in
        // the entity but not in the view. Attachment rows 1 and 3 sit on panel attachmentpanelap
        // for records 5 and 6, while row 2 is on another panel.
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "t_filepage", "fields": {"fileview": "basedata:hspm_fileview"}},
               {"name": "t_fileentity", "fields": {"school": "text", "major": "text", "degree": "text"}},
               {"name": "bos_attachment", "fields": {"finterid": "text", "fbilltype": "text", "fattachmentpanel": "text",
                                                     "fattachmentname": "text"}}],
             "forms": {"t_fileform": {"entity": "t_fileentity",
               "items": [{"key": "attachmentpanelap", "type": "AttachmentPanelAp", "name": "Certificates"}]}},
             "rows": {"t_filepage": [{"id": 1, "fileview": 77}],
               "bos_attachment": [{"id": 1, "finterid": "5", "fbilltype": "t_fileform", "fattachmentpanel": "attachmentpanelap"},
                 {"id": 2, "finterid": "5", "fbilltype": "t_fileform", "fattachmentpanel": "other"},
                 {"id": 3, "finterid": "6", "fbilltype": "t_fileform", "fattachmentpanel": "attachmentpanelap"}]},
             "services": {"hspm.IFileViewConfigService.getFileViewById": {"success": true, "data": {"mainentry": [
               {"groupnumber": "t_fileform", "pagenumber": "t_fileentity", "groups": [{"fields": [
                 {"number": "school", "isrequired": true, "isedit": false},
                 {"number": "major", "isrequired": false, "isedit": true}]}]}]}}},
             "steps": [
              {"open": "form", "formId": "t_filepage", "values": {"fileview": 77}, "as": "parent"},
              {"open": "form", "formId": "t_fileform", "parent": "parent", "as": "child"},
              {"call": "kd.sdk.hr.hpfs.business.internal.utils.FileBusUtils.dealFileView", "args": [{"$var": "child"}]},
              {"call": "kd.host.FormSteps.state", "args": [{"$var": "child"}]},
              {"call": "kd.sdk.hr.hpfs.business.utils.AttachmentUtils.getAttachmentPanelKeyNameMapByFormId", "args": ["t_fileform"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.AttachmentUtils.getAttachmentPanelData",
               "args": ["t_fileform", ["5", "6"], ["attachmentpanelap"]]},
              {"call": "kd.sdk.hr.hpfs.business.utils.AttachmentUtils.copySourceAttachmentToTargetAttachment",
               "args": [{"$dy": "bos_attachment", "id": 1}, "9", "t_other", "panel2"]},
              {"call": "kd.sdk.hr.hpfs.business.utils.HRDynamicObjectUtil.getBasicDataValue",
               "args": [{"$dy": "t_filepage", "id": 1}, "fileview"]}]}""");
        // Step 3 snapshots the child form's control state after dealFileView ran in step 2. The
        // order is therefore required: open the parent, open the child, apply the view, then read
        // the state.
        JSONObject controls = ((JSONObject) result(out, 3)).getJSONObject("controls");
        // isrequired becomes mustInput and isedit becomes enable. The compared JSON must hold
        // exactly those two keys in that order.
        assertEquals("{\"mustInput\":true,\"enable\":false}", controls.getJSONObject("school").toJSONString());
        assertEquals("{\"mustInput\":false,\"enable\":true}", controls.getJSONObject("major").toJSONString());
        // A field of the entity that is left out of the view is expected to be hidden.
        assertEquals(true, controls.getJSONObject("degree").get("invisible"));
        // Panel keys map to the panel names declared in the form's items.
        assertEquals("Certificates", ((JSONObject) result(out, 4)).get("attachmentpanelap"));
        JSONObject panels = (JSONObject) result(out, 5);
        // Rows are grouped by record id and limited to the requested panels, so row 2 on panel
        // other is dropped. Record 5 yields row 1 and record 6 yields row 3.
        assertEquals("1 3", panels.getJSONArray("5").getJSONObject(0).get("id") + " "
            + panels.getJSONArray("6").getJSONObject(0).get("id"));
        JSONObject copy = (JSONObject) result(out, 6);
        // The copy is expected to carry the new record id, bill type and panel passed as
        // arguments.
        assertEquals("9 t_other panel2", copy.get("finterid") + " " + copy.get("fbilltype") + " " + copy.get("fattachmentpanel"));
        // The referenced base data comes back as its id, a long, 77 here.
        assertEquals(77L, result(out, 7));
    }
}
