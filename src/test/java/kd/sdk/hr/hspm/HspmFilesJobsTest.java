/*
 * Runs personnel-file page scenarios through HostRunner. For each job, run() reads files-base.json
 * fresh, overlays the job's file onto it and runs the merged scenario. It also fails the test if
 * any step reports an error. Tests then read views, controls, changes and results by step index,
 * using view() and control() as shortcuts into a step's "view". Every call to run() starts from a
 * fresh base, so tests do not share state.
 */
package kd.sdk.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HSPM-7..HSPM-13 (personnel-file pages) through the runner: scenarios/hspm/files-base.json with each job's steps. */
class HspmFilesJobsTest {

    private static JSONObject read(String name) throws IOException {
        try (InputStream in = HspmFilesJobsTest.class.getResourceAsStream("/scenarios/hspm/" + name)) {
            // OrderedField keeps keys in file order, so the merged scenario serializes with the
            // base's keys first and the job's keys after them.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    /** Runs files-base.json extended by the job's file (its maps and lists add to the base's); every step must pass. */
    static JSONArray run(String job) throws IOException {
        // The base is read again on every call, so one job's merge never carries into another
        // test.
        JSONObject scenario = read("files-base.json");
        for (Map.Entry<String, Object> e : read("files-" + job + ".json").entrySet()) {
            if (e.getValue() instanceof JSONObject && scenario.containsKey(e.getKey())) {
                // Objects merge one level deep: a job key replaces the base's inner key of the
                // same name, and other inner keys remain.
                scenario.getJSONObject(e.getKey()).putAll((JSONObject) e.getValue());
            } else if (e.getValue() instanceof JSONArray && scenario.containsKey(e.getKey())) {
                // Under a shared key, the job's list entries are added after the base's entries.
                scenario.getJSONArray(e.getKey()).addAll((JSONArray) e.getValue());
            } else {
                // New keys, and values that are not objects or lists, simply replace whatever the
                // base had.
                scenario.put(e.getKey(), e.getValue());
            }
        }
        JSONObject out = HostRunner.run(scenario.toJSONString());
        JSONArray steps = out.getJSONArray("steps");
        for (Object s : steps) {
            // Every step must report no error. The full output is the message, so a failure shows
            // every step.
            assertNull(((JSONObject) s).get("error"), out.toJSONString());
        }
        // The whole runner output is appended as the last element, after all step entries. It is
        // reachable at steps.size() - 1.
        steps.add(out);
        return steps;
    }

    static JSONObject view(JSONArray steps, int i) {
        return steps.getJSONObject(i).getJSONObject("view");
    }

    static JSONObject control(JSONArray steps, int i, String key) {
        // Goes from the step's view through "controls" to the control with this key.
        return view(steps, i).getJSONObject("controls").getJSONObject(key);
    }

    @Test
    void hspm7_fileViewHidesRenamesAndRequiresFieldsAndDateRangesOfTheAdminPage() throws IOException {
        JSONArray steps = run("hspm7");
        assertEquals(false, control(steps, 0, "address").get("visible"));
        // Both the visible flag and its integer form must show the field as hidden.
        assertEquals(0, control(steps, 0, "address").get("visibleIntegerVal"));
        JSONObject phone = control(steps, 0, "phone");
        // Caption, mustInput and enable are joined into one string so that a single assert checks
        // all three.
        assertEquals("Mobile|true|true", phone.getJSONObject("metadata").getJSONObject("caption").get("zh_CN") + "|"
            + phone.get("mustInput") + "|" + phone.get("enable"));
        assertEquals(false, control(steps, 0, "peremail").get("enable"));
        JSONObject range = control(steps, 0, "validrange");
        assertEquals("Valid|true", range.getJSONObject("metadata").getJSONObject("caption").get("zh_CN") + "|" + range.get("mustInput"));
        assertEquals(false, control(steps, 0, "employee").get("visible"));
    }

    @Test
    void hspm8_mobileCardShowsThePendingChangeStagesTheSaveAndDeletesAStagedRecord() throws IOException {
        JSONArray steps = run("hspm8");
        // The card's model shows the pending value from the change, not the stored one.
        assertEquals("13911112222", view(steps, 2).getJSONObject("model").get("phone"));
        assertEquals(true, steps.getJSONObject(4).getJSONObject("result").get("success"));
        JSONObject bill = null;
        // Every change of step 7 must leave hrpi_percontact alone. The bill is taken from the last
        // hspm_infoapproval change.
        for (Object c : steps.getJSONObject(7).getJSONArray("changes")) {
            assertTrue(!"hrpi_percontact".equals(((JSONObject) c).get("entity")), "the record itself stays unchanged");
            bill = "hspm_infoapproval".equals(((JSONObject) c).get("entity")) ? ((JSONObject) c).getJSONObject("row") : bill;
        }
        JSONArray rows = bill.getJSONArray("entryentity");
        assertEquals("13800000000>13700000000", rows.getJSONObject(0).get("oldvalue") + ">" + rows.getJSONObject(0).get("newvalue"));
        // Each remaining entry of the bill refers to record 1.
        rows.forEach(r -> assertEquals(1L, ((JSONObject) r).getLongValue("dataid"), "the staged new record 2 is deleted from the bill"));
        assertEquals("删除成功。", view(steps, 6).getJSONArray("messages").getJSONObject(0).get("text"));
        assertEquals(true, view(steps, 6).get("closed"));
    }

    @Test
    void hspm9_mobileListLaysThePendingBillOverItsRowsAndRefusesAddWithoutPermission() throws IOException {
        JSONArray steps = run("hspm9");
        JSONArray rows = steps.getJSONObject(3).getJSONArray("rows");
        // Two rows are listed, and row 1 shows the bill's phone instead of its stored one.
        assertEquals(2, rows.size());
        assertEquals("1:13911112222", rows.getJSONObject(0).get("id") + ":" + rows.getJSONObject(0).get("phone"));
        assertEquals("2:13600000000", rows.getJSONObject(1).get("id") + ":" + rows.getJSONObject(1).get("phone"));
        // The add panel is already hidden in step 1's view.
        assertEquals(false, control(steps, 1, "addflexpanelap").get("visible"));
        assertEquals("无“Contacts”的“新增”权限，请联系管理员。", view(steps, 4).getJSONArray("messages").getJSONObject(0).get("text"));
    }

    @Test
    void hspm10_myFilePageReplaysTheBillValuesAndShowsTheRejectReason() throws IOException {
        JSONArray steps = run("hspm10");
        JSONObject model = view(steps, 1).getJSONObject("model");
        // Both values are replayed from the bill into the page model.
        assertEquals("13911112222|li@y", model.get("phone") + "|" + model.get("peremail"));
        assertEquals("not a mail address", control(steps, 1, "peremail").getJSONObject("tips").get("content"));
        assertNull(control(steps, 1, "phone").get("tips"), "only the rejected row's field carries a reason");
        assertEquals(false, control(steps, 1, "address").get("visible"));
        assertEquals(true, control(steps, 1, "bar_abandon").get("visible"));
    }

    @Test
    void hspm11_adminPageClosedWithChangesAsksAndRestoresTheStoredValue() throws IOException {
        JSONArray steps = run("hspm11");
        // Closing with unsaved changes is cancelled, and a confirmation message is raised with
        // callback id closeCancelBack.
        assertEquals(true, steps.getJSONObject(3).get("cancel"));
        assertEquals("closeCancelBack", view(steps, 3).getJSONArray("messages").getJSONObject(0).get("callBackId"));
        // After the callback, the stored phone is back and the page is in VIEW status.
        assertEquals("13800000000", view(steps, 4).getJSONObject("model").get("phone"));
        assertEquals("VIEW", view(steps, 4).get("status"));
    }

    @Test
    void hspm12_listColumnsFollowTheFileViewAndARowOpensThroughTheEditViewHandler() throws IOException {
        JSONArray steps = run("hspm12");
        // Compared as one JSON string, so the order of the columns and their captions both count.
        assertEquals("[\"fseq\",\"phone=Mobile\",\"peremail=Mail\"]",
            steps.getJSONObject(2).getJSONArray("columns").toJSONString());
        assertEquals(true, steps.getJSONObject(3).get("cancel"));
        JSONObject shown = view(steps, 3).getJSONArray("shownForms").getJSONObject(0);
        // Opening the row is cancelled in the list and replaced by the shown form for record 1
        // with opKey modifyatt.
        assertEquals("hspm_percontact|1|modifyatt", shown.get("formId") + "|" + shown.get("pkId") + "|"
            + shown.getJSONObject("customParams").get("opKey"));
    }

    @Test
    void hspm13_fileUtilitiesAnswerFromTheStore() throws IOException {
        JSONArray steps = run("hspm13");
        // Steps 0 to 5 are checked one each: a list of ids, a row's phone, an id, a null answer
        // and two flags.
        assertEquals("[1150,4001]", steps.getJSONObject(0).getJSONArray("result").toJSONString());
        assertEquals("13800000000", steps.getJSONObject(1).getJSONArray("result").getJSONObject(0).get("phone"));
        assertEquals(900L, steps.getJSONObject(2).getJSONObject("result").getLongValue("id"));
        assertNull(steps.getJSONObject(3).get("result"));
        assertEquals("true|false", steps.getJSONObject(4).get("result") + "|" + steps.getJSONObject(5).get("result"));
        // an approved begin service date: the work age adds the work-age adjustment (2), the work years the work-time one (0.5)
        JSONObject serLen = HostRunner.run(read("files-hspm13-serlen.json").toJSONString()).getJSONArray("steps")
            .getJSONObject(2).getJSONArray("result").getJSONObject(0);
        // Work age minus work years is 2 - 0.5 = 1.50. toPlainString keeps the scale of two
        // places.
        assertEquals("1.50", serLen.getBigDecimal("socialworkage").subtract(serLen.getBigDecimal("workyear")).toPlainString());
    }

    /** Rules the pages rest on: a bill in process makes the card read-only; a rejected row is marked (and may be abandoned) on the self-service list. */
    @Test
    void rules_inProcessBillLocksTheCardAndRejectedRowsAreMarked() throws IOException {
        JSONArray steps = run("rules");
        // The card opens in VIEW status with cus_status cus_view set in its custom parameters.
        assertEquals("VIEW|cus_view", view(steps, 2).get("status") + "|" + view(steps, 2).getJSONObject("customParams").get("cus_status"));
        assertEquals("已存在流程中的审批单据，不允许修改。", view(steps, 2).getJSONArray("messages").getJSONObject(0).get("text"));
        // The save button is hidden on the locked card.
        assertEquals(false, control(steps, 2, "btn_save").get("visible"));
        // Steps 5 and 6 format the same column for two rows, one marked 1 and the other 0.
        assertEquals("1|0", steps.getJSONObject(5).get("formatValue") + "|" + steps.getJSONObject(6).get("formatValue"));
        // the abandon button of the operation column shows only on the rejected row
        assertEquals("true|false", steps.getJSONObject(7).getJSONArray("formatValue").getJSONObject(1).get("visible") + "|"
            + steps.getJSONObject(8).getJSONArray("formatValue").getJSONObject(1).get("visible"));
    }
}
