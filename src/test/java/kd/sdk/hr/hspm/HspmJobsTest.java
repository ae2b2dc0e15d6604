/*
 * Runs each HSPM job scenario through HostRunner and checks the JSON it answers. Each test calls
 * run with a job file, which merges that job into a fresh copy of scenarios/hspm/base.json and
 * passes the whole scenario to the runner as one JSON text. The answer has three lists: steps,
 * each with a result or an error; changes, the rows written or deleted, by entity and id; and
 * calls, the service calls made. step and change read entries out of those lists. OrderExt and
 * FileExt are customer extension classes, and the hspm6 test checks their effect on a run.
 */
package kd.sdk.hr.hspm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;
import kd.sdk.hr.hspm.business.extpoint.approval.ApprovalEntryOrderEventArgs;
import kd.sdk.hr.hspm.business.extpoint.approval.ApprovalOrderParamEventArgs;
import kd.sdk.hr.hspm.business.extpoint.approval.FieldAndOrderEventArgs;
import kd.sdk.hr.hspm.business.extpoint.approval.IApprovalEntryOrderExtPlugin;
import kd.sdk.hr.hspm.business.extpoint.approval.OrderEnumEventArgs;
import kd.sdk.hr.hspm.business.extpoint.file.EmployeeBillEventArgs;
import kd.sdk.hr.hspm.business.extpoint.file.IEmployeeFileExtPlugin;

/** HSPM-1..HSPM-6 through the runner: scenarios/hspm/base.json joined with each job's scenario. */
class HspmJobsTest {

    /**
     * Reads a scenario from the classpath folder /scenarios/hspm/ as UTF-8. OrderedField keeps the
     * file's key order when the object is written out again. A name with no resource leaves in
     * null, so readAllBytes throws.
     */
    private static JSONObject read(String name) throws IOException {
        try (InputStream in = HspmJobsTest.class.getResourceAsStream("/scenarios/hspm/" + name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    /** Runs base.json with the job's scenario: its maps (rows, services...) and lists (entities) extend the base's. */
    static JSONObject run(String job) throws IOException {
        JSONObject scenario = read("base.json");
        for (Map.Entry<String, Object> e : read(job).entrySet()) {
            // A key that both files hold as an object is merged one level deep, and the job's
            // entries replace base entries of the same name. For example, base rows {x: 1, y: 2}
            // and job rows {y: 3, z: 4} give {x: 1, y: 3, z: 4}.
            if (e.getValue() instanceof JSONObject && scenario.containsKey(e.getKey())) {
                scenario.getJSONObject(e.getKey()).putAll((JSONObject) e.getValue());
            } else if (e.getValue() instanceof JSONArray && scenario.containsKey(e.getKey())) {
                // Arrays in both files are appended, with the job's items after the base's, so no
                // base entity is dropped.
                scenario.getJSONArray(e.getKey()).addAll((JSONArray) e.getValue());
            } else {
                scenario.put(e.getKey(), e.getValue());
            }
        }
        // WriteMapNullValue keeps keys whose value is null in the text, so a null set in a
        // scenario reaches the runner instead of vanishing.
        return HostRunner.run(JSON.toJSONString(scenario, SerializerFeature.WriteMapNullValue));
    }

    /**
     * Returns the i-th step. The test fails, with the whole step as its message, when that step
     * carries an error.
     */
    static JSONObject step(JSONObject out, int i) {
        JSONObject step = out.getJSONArray("steps").getJSONObject(i);
        assertEquals(null, step.get("error"), step.toJSONString());
        return step;
    }

    /**
     * Returns the first change for an entity and id, or null when the run left that row alone.
     * Tests assert null to prove a row was not written.
     */
    static JSONObject change(JSONObject out, String entity, Object id) {
        for (Object c : out.getJSONArray("changes")) {
            JSONObject o = (JSONObject) c;
            // Ids are compared as text, so the long 900000000001L and the int 501 both match the
            // id string recorded in the change.
            if (entity.equals(o.get("entity")) && String.valueOf(id).equals(o.get("id"))) {
                return o;
            }
        }
        return null;
    }

    @Test
    void hspm1_infoGroupOperationsAreStagedOrWrittenByTheAuditStrategies() throws IOException {
        JSONObject out = run("hspm1.json");
        // Each of the first five steps must report success before the rows they wrote are checked.
        for (int i = 0; i < 5; i++) {
            assertEquals(true, step(out, i).getJSONObject("result").get("success"), step(out, i).toJSONString());
        }
        // saveatt of an audited field: staged as a bill row (old/new value), the record itself unchanged
        JSONObject bill = change(out, "hspm_infoapproval", 900000000001L).getJSONObject("row");
        // The second entry row of the staged bill (index 1) holds the school change: old value,
        // new value, and 501, the record it applies to.
        assertEquals("A", bill.get("billstatus"));
        JSONObject school = bill.getJSONArray("entryentity").getJSONObject(1);
        assertEquals("school|Old U|New U|501", school.get("fieldname") + "|" + school.get("oldvalue") + "|"
            + school.get("newvalue") + "|" + school.get("dataid"));
        assertEquals(null, change(out, "hrpi_pereduexp", 501));
        // a new record with an audited value in its first entry row only: staged too
        assertEquals(null, change(out, "hrpi_pereduexp", 504));
        // saveatt without audited fields: written directly; deleteatt: deleted directly
        assertEquals("Music", change(out, "hrpi_pereduexp", 502).getJSONObject("row").get("major"));
        assertEquals("deleted", change(out, "hrpi_pereduexp", 503).get("state"));
        // abandon of the rejected bill: closed and its workflow abandoned
        assertEquals("F", change(out, "hspm_infoapproval", 9).getJSONObject("row").get("billstatus"));
        JSONArray calls = out.getJSONArray("calls");
        // The workflow abandon must be the last service call, with the bill id as a one-item
        // string list. The method name is matched exactly as it is spelled.
        assertEquals("wf.WorkflowService.abandonByBusienssKey:[\"9\"]", calls.getJSONObject(calls.size() - 1).get("service")
            + ":" + calls.getJSONObject(calls.size() - 1).get("args"));
    }

    @Test
    void hspm2_auditValidatorsStopAMissingRequiredEntryAndTheDeleteOfARejectedRow() throws IOException {
        JSONObject out = run("hspm2.json");
        JSONObject save = step(out, 0).getJSONObject("result");
        assertEquals("false|请填写“awards”。", save.get("success") + "|" + save.get("message"));
        JSONObject delete = step(out, 1).getJSONObject("result");
        assertEquals("false|被驳回的数据如需修改或删除，请先操作【放弃】后，再重试。", delete.get("success") + "|" + delete.get("message"));
        assertEquals(0, out.getJSONArray("changes").size());
    }

    @Test
    void hspm3_approvalBillSupportAnswersWithdrawAbandonAndRejectQueriesAndAppliesAStagedValue() throws IOException {
        JSONObject out = run("hspm3.json");
        // The whole result is compared as compact JSON text, so both key order and the string "0"
        // for success matter.
        assertEquals("{\"success\":\"0\",\"message\":\"已审批\"}", step(out, 0).getString("result"));
        assertEquals("只能撤销单据状态为“已提交”“审批中”的单据，当前单据为“审批通过”，不能撤销。",
            step(out, 1).getJSONObject("result").get("message"));
        assertEquals("true|撤销成功", step(out, 2).getJSONObject("result").get("item1") + "|"
            + step(out, 2).getJSONObject("result").get("item2"));
        assertEquals("选择“放弃”后，\"学校\"将恢复为提交审核前的生效数据，确定要放弃？\r\n"
            + "选择“放弃”后，该行数据将被删除，确定要放弃新增当前数据吗？", step(out, 3).get("result"));
        assertEquals("[602]", step(out, 4).getString("result"));
        // Steps 5 to 9 are not asserted. Step 10 must answer the staged value New U.
        assertEquals("New U", step(out, 10).get("result"));
        // a staged new award row joins the awards entry only, not every entry of the record
        JSONObject merged = step(out, 11).getJSONObject("result");
        assertEquals("[{\"seq\":1,\"award\":\"Gold\"}]|[]", merged.getString("awards") + "|" + merged.getString("certs"));
        // a rejected row of any of the ids is found, not only of the first
        assertEquals(9L, step(out, 12).getJSONArray("result").getJSONObject(0).getLongValue("id"));
    }

    @Test
    void hspm4_pendingPicturesAreShownAndAuditedAttachmentRemovalsOnlyStaged() throws IOException {
        JSONObject out = run("hspm4.json");
        assertEquals("p2.png", step(out, 4).get("result"));
        assertEquals(true, step(out, 7).get("result"));
        // Step 8 answers the whole cache under "all". picture_cache_value inside it is itself a
        // JSON string, so it is parsed to reach the photo's old/new pair.
        JSONObject cache = step(out, 8).getJSONObject("result").getJSONObject("all");
        assertEquals("{\"newvalue\":\"p2.png\",\"oldvalue\":\"p1.png\"}",
            JSON.parseObject(cache.getString("picture_cache_value")).getString("photo"));
        // The removal of attachment u1 is only recorded in the cache, together with the changed
        // flag 1.
        assertEquals("[\"u1\"]|1", cache.get("remove_attachment_uid_list") + "|" + cache.get("is_attachemnt_changed"));
        assertEquals("{\"remove\":[{\"fieldKey\":\"other\"}]}", step(out, 12).get("result"));
    }

    @Test
    void hspm5_valuesAreShownComparedAndCopiedAsTheAuditNeeds() throws IOException {
        JSONObject out = run("hspm5.json");
        StringBuilder r = new StringBuilder();
        // The results of steps 0 to 5 and step 10 are joined with a bar, which leaves a trailing
        // bar. A null result would appear as the text null.
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 10}) {
            r.append(step(out, i).get("result")).append('|');
        }
        assertEquals("2024-01-01|Li|是|true|false|2|false|", r.toString());
        JSONObject copied = step(out, 9).getJSONObject("result");
        assertEquals("Mid U|Math|1|null", copied.get("school") + "|" + copied.get("major") + "|"
            + copied.getJSONObject("employee").get("id") + "|" + copied.get("id"));
    }

    @Test
    void hspm6_registeredExtensionsReplaceTheDefaultOrderAndChangeFileValues() throws IOException {
        // The same steps run without the extensions: the order map is empty and the value is
        // unchanged.
        JSONObject plain = run("hspm6.json");
        assertEquals("{}|Old U", step(plain, 0).getString("result") + "|" + step(plain, 3).get("result"));
        // With the extensions, both hrpi_pereduexp params merge into one order, school desc then
        // major asc, and the absent field nosuch is left out. FileExt upper-cases Old U.
        JSONObject out = run("hspm6ext.json");
        assertEquals("{\"hrpi_pereduexp\":\"school desc,major asc\"}|OLD U",
            step(out, 0).getString("result") + "|" + step(out, 3).get("result"));
    }

    @Test
    void rules_historyModelSavesByBoidBatchCheckErrorsStopASaveAndTheFileViewSpiIsLoaded() throws IOException {
        JSONObject out = run("rules.json");
        // a history-model record without audited fields: the current version (boid 700) is changed
        assertEquals(true, step(out, 0).getJSONObject("result").get("success"));
        assertEquals("New U", change(out, "hrpi_perhis", 701).getJSONObject("row").get("school"));
        assertEquals(null, change(out, "hrpi_perhis", 699));
        // the person service's batch check answers an error for the record
        assertEquals("false|学校不能为空。", step(out, 1).getJSONObject("result").get("success") + "|"
            + step(out, 1).getJSONObject("result").get("message"));
        // the file-view SPI is the one implementation the host registers
        assertEquals("class kd.hr.hspm.business.spi.FileViewConfigSpiServiceImpl", step(out, 3).get("result"));
    }

    /** A customer's order extension: two params for one entity (merged), one naming a field the entity lacks. */
    public static class OrderExt implements IApprovalEntryOrderExtPlugin {
        @Override
        public void beforeGetOrderParam(ApprovalEntryOrderEventArgs args) {
            // The first param pairs a real field with nosuch, which the hspm6 test expects to
            // vanish from the merged order.
            args.getApprovalOrderParamEventArgs().add(new ApprovalOrderParamEventArgs("hrpi_pereduexp", new ArrayList<>(List.of(
                new FieldAndOrderEventArgs("school", OrderEnumEventArgs.DESC), new FieldAndOrderEventArgs("nosuch", OrderEnumEventArgs.ASD)))));
            // This second param is for the same entity. Its field must follow the first param's
            // fields in the merged order.
            args.getApprovalOrderParamEventArgs().add(new ApprovalOrderParamEventArgs("hrpi_pereduexp",
                List.of(new FieldAndOrderEventArgs("major", OrderEnumEventArgs.ASD))));
        }
    }

    /** A customer's file extension: shows detail values in upper case. */
    public static class FileExt implements IEmployeeFileExtPlugin {
        @Override
        public void onModifyEmployeeBillDetail(EmployeeBillEventArgs args) {
            args.setValue(args.getValue().toUpperCase());
        }

        @Override
        public void onModifyChangeRecordDetail(EmployeeBillEventArgs args) {
        }
    }
}
