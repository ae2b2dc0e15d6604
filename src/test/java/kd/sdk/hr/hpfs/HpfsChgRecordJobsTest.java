/*
 * Tests the code that records what a personnel change did. This covers change records with before,
 * after and compare JSON for changed relations, person flows saved and deleted through the
 * operation host, batch payloads, and the comma-wrapped execution status on bills. SignSync plugs
 * into the abstract sync handler to make one bill fail, so the status and error text written by
 * the handler can be read once the bills are saved. savedRow finds a written row in the runner's
 * "changes" list, and result stops the test on any step error. Two tests share the DATA fragment,
 * in which relation 501 is ended and replaced by a move to org 21 and position 41.
 */
package kd.sdk.hr.hpfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.host.HostRunner;
import kd.sdk.hr.hpfs.business.internal.AbstractSyncPerChgHandler;
import kd.sdk.hr.hpfs.common.enums.PerChgStatusEnum;

/** PF-4..PF-6: change records built from bills, person flows, execution status; then the rules they rest on. */
class HpfsChgRecordJobsTest {

    /** The caller's sync handler: contract sync fails for a bill without an effective date. */
    public static class SignSync extends AbstractSyncPerChgHandler {
        @Override
        public PerChgStatusEnum getPerChgStatusEnum() {
            return PerChgStatusEnum.SYNC_SIGN_S;
        }

        @Override
        public void customBizSync(List<DynamicObject> bills, Object... objects) {
            // Throws at the first bill with no b_effectivedate; because of findFirst, only that
            // bill's id is named, for example "no effective date on 1" for the batch of bills 1
            // and 2.
            bills.stream().filter(b -> b.getDate("b_effectivedate") == null).findFirst().ifPresent(b -> {
                throw new KDBizException("no effective date on " + b.getPkValue());
            });
        }
    }

    private static Object result(JSONObject out, int i) {
        JSONObject step = out.getJSONArray("steps").getJSONObject(i);
        assertFalse(step.containsKey("error"), () -> "step " + i + ": " + step.getString("error"));
        return step.get("result");
    }

    /**
     * Returns the first change for the entity whose id matches as text, so numeric and string ids
     * both match. When nothing was written it returns null, and the caller's next call then fails
     * with a NullPointerException.
     */
    private static JSONObject savedRow(JSONObject out, String entity, Object id) {
        for (Object c : out.getJSONArray("changes")) {
            JSONObject change = (JSONObject) c;
            if (entity.equals(change.get("entity")) && String.valueOf(id).equals(change.getString("id"))) {
                return change.getJSONObject("row");
            }
        }
        return null;
    }

    /** PF-6: a failed sync marks the whole batch with the failure code and message; a later success is promoted. */
    @Test
    void executionStatus() {
        // The context traceId is expected to land in the error entry. Bill 1 lacks an effective
        // date and bill 2 has one. Step 2 syncs both and hits bill 1, step 3 rebinds b2 to a fresh
        // read, step 4 syncs it alone, and step 5 marks success with "180". Both bills are then
        // saved so savedRow can find them.
        JSONObject out = HostRunner.run("""
            {"context": {"traceId": "trace-77"},
             "entities": [{"name": "t_chgbill", "fields": {"perchgstatus": "text", "errmsg_tag": "text",
                                                          "b_effectivedate": "date"}}],
             "rows": {"t_chgbill": [{"id": 1, "perchgstatus": ",20,"},
                                    {"id": 2, "perchgstatus": ",20,", "b_effectivedate": "2024-05-01"}]},
             "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 1], "as": "b1"},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 2], "as": "b2"},
              {"call": "kd.sdk.hr.hpfs.HpfsChgRecordJobsTest$SignSync.sync", "args": [[{"$var": "b1"}, {"$var": "b2"}], []]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 2], "as": "b2"},
              {"call": "kd.sdk.hr.hpfs.HpfsChgRecordJobsTest$SignSync.sync", "args": [[{"$var": "b2"}], []]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgStatusUtils.tryUpdatePerChgStatusSuccess", "args": [[{"$var": "b2"}], ["180"]]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.saveDynamicObjects", "args": ["t_chgbill", [{"$var": "b1"}]]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.saveDynamicObjects", "args": ["t_chgbill", [{"$var": "b2"}]]}]}""");
        // Runs result() on all eight steps, so an error in any of them fails the test; this
        // includes the sync that hits bill 1, which must not surface as a step error.
        for (int i = 0; i < 8; i++) {
            result(out, i);
        }
        JSONObject b1 = savedRow(out, "t_chgbill", 1);
        // Bill 1 keeps 20 and gains 185 in the comma-wrapped list.
        assertEquals(",20,185,", b1.get("perchgstatus"));
        // errmsg_tag is JSON keyed by status code; the 185 entry holds the exception message and
        // the context trace id.
        JSONObject err = JSONObject.parseObject(b1.getString("errmsg_tag")).getJSONObject("185");
        assertEquals("no effective date on 1", err.get("codeInfo"));
        assertEquals("trace-77", err.get("traceId"));
        JSONObject b2 = savedRow(out, "t_chgbill", 2);
        // Bill 2 ends as ",99," alone, with no error text.
        assertEquals(",99,", b2.get("perchgstatus"));
        assertEquals(null, b2.get("errmsg_tag"));
    }

    /** Status transitions: allowed steps merge and drop their counterpart; refused ones leave the status as it was. */
    @Test
    void statusTransitions() {
        // Each step passes a current status and a new code. Traced: null with "10" gives ",10,";
        // ",10," with "20" gives ",20,"; ",10," with "35" stays ",10,"; ",20," with "35" gives
        // ",35,"; ",200,125," with "120" has 125 replaced by 120; ",200,120," with "99" gives
        // ",99,"; an empty new code throws.
        JSONObject out = HostRunner.run("""
            {"steps": [
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [null, "10"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",10,", "20"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",10,", "35"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",20,", "35"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",200,125,", "120"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",200,120,", "99"]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgNewBillUtils.getPerChgStatus", "args": [",20,", ""]}]}""");
        // Expected outputs for steps 0 to 5; step 6 is checked separately because result() would
        // fail on its error.
        List<String> expected = List.of(",10,", ",20,", ",10,", ",35,", ",200,120,", ",99,");
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), result(out, i), "step " + i);
        }
        // The error text is the exception's simple class name, a colon and its message.
        assertEquals("KDBizException: perChgStatus is empty", out.getJSONArray("steps").getJSONObject(6).get("error"));
    }

    /** Entity types and rows shared by the change-record scenarios. */
    private static final String DATA = """
        "entities": [
          {"name": "hrpi_empposorgrel", "fields": {"number": "text", "assignment": "basedata:hrpi_assignment",
             "employee": "basedata:hrpi_employee", "adminorg": "basedata:haos_adminorghr", "position": "basedata:hbpm_positionhr",
             "orgrelseq": "int", "isprimary": "boolean", "startdate": "date", "enddate": "date", "adminorgvid": "long"}},
          {"name": "haos_adminorghr", "fields": {"number": "text", "structlongnumber": "text"}},
          {"name": "hpfs_chgaction", "fields": {"number": "text", "chgcategory": "basedata:hpfs_chgcategory"}},
          {"name": "hpfs_personflow", "fields": {"datastatus": "text", "empposorgrel": "basedata:hrpi_empposorgrel",
             "adminorg": "basedata:haos_adminorghr", "orglongnumber": "text", "chgcategory": "basedata:hpfs_chgcategory",
             "flowtype": "text", "flowtime": "date", "flowyear": "int", "flowmonth": "int"}},
          {"name": "t_chgbill", "fields": {"affaction": "basedata:hpfs_chgaction", "b_effectivedate": "date",
             "bb_a_tid": "basedata:hrpi_assignment", "bb_po_chgtype": "text", "bb_po_orgrelseq": "int", "bb_po_enddate": "date",
             "ba_po_chgtype": "text", "ba_po_tid": "basedata:hrpi_empposorgrel", "ba_po_isprimary": "boolean",
             "ba_po_adminorgbo": "basedata:haos_adminorghr", "ba_po_positionbo": "basedata:hbpm_positionhr"}},
          {"name": "hpfs_chgrecord", "fields": {
             "entryentity": {"entry": {"chgentity": "basedata:bos_entityobject", "chgmode": "text", "dataid": "long",
                "dataafter_tag": "text", "assignment": "long"}},
             "paramentry": {"entry": {"paramchgentity": "basedata:bos_entityobject", "paramchgmode": "text",
                "paramdataid": "long", "paramdatabefore_tag": "text", "paramdataafter_tag": "text",
                "paramdatacompare_tag": "text", "paramassignment": "long"}},
             "attparamentry": {"entry": {"attkey": "text"}}}}],
        "rows": {"hrpi_empposorgrel": [{"id": 501, "number": "P501", "assignment": 301, "employee": 101, "adminorg": 20,
             "position": 40, "orgrelseq": 1, "isprimary": true, "startdate": "2024-03-04", "enddate": "2999-12-31",
             "adminorgvid": 2001}],
          "haos_adminorghr": [{"id": 20, "number": "O20", "structlongnumber": "01!20"}, {"id": 21, "number": "O21"}],
          "hpfs_chgaction": [{"id": 11, "number": "A11", "chgcategory": 7}],
          "bos_entityobject": [{"id": "hpfs_personflow", "number": "hpfs_personflow"},
             {"id": "hrpi_empposorgrel", "number": "hrpi_empposorgrel"}],
          "t_chgbill": [{"id": 1, "affaction": 11, "b_effectivedate": "2024-06-01", "bb_a_tid": 301, "bb_po_chgtype": "4",
             "bb_po_orgrelseq": 1, "ba_po_chgtype": "3", "ba_po_tid": 501, "ba_po_isprimary": true, "ba_po_adminorgbo": 21,
             "ba_po_positionbo": 41}],
          "hpfs_chgrecord": [{"id": 901}, {"id": 900, "paramentry": [
             {"id": 1, "paramchgentity": "hrpi_empposorgrel", "paramchgmode": "2", "paramdataid": 501},
             {"id": 2, "paramchgentity": "hrpi_empposorgrel", "paramchgmode": "2", "paramdataid": 502}]}]},
        """;

    /**
     * PF-4: a bill that ends the employee's position and moves it to another org and position builds a change
     * record: the ended relation with before, after and compare data, the new one with its after and compare data.
     */
    @Test
    void changeRecordFromBill() {
        // Record 901 starts empty. processPoChgType gets bill 1, the record, true, relation 501 in
        // both of the next two lists, an empty list, three nulls and "[]". The record and bill are
        // saved afterwards so their written rows appear in "changes".
        JSONObject out = HostRunner.run("{" + DATA + """
             "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["hpfs_chgrecord", 901], "as": "rec"},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 1], "as": "bill"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplAssembleUtils.processPoChgType",
               "args": [{"$var": "bill"}, {"$var": "rec"}, true, [{"$dy": "hrpi_empposorgrel", "id": 501}],
                        [{"$dy": "hrpi_empposorgrel", "id": 501}], [], null, null, null, "[]"]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.saveDynamicObjects", "args": ["hpfs_chgrecord", [{"$var": "rec"}]]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.saveDynamicObjects", "args": ["t_chgbill", [{"$var": "bill"}]]}]}""");
        // Only checks that processPoChgType raised no error.
        result(out, 2);
        JSONArray rows = savedRow(out, "hpfs_chgrecord", 901).getJSONArray("paramentry");
        JSONObject ended = rows.getJSONObject(0);
        // Entry 0 is relation 501 in mode "1", with the bill's assignment 301.
        assertEquals("1 501 301", ended.get("paramchgmode") + " " + ended.get("paramdataid") + " " + ended.get("paramassignment"));
        assertEquals("2999-12-31 00:00:00", JSONObject.parseObject(ended.getString("paramdatabefore_tag")).get("enddate"));
        // The end date moves from 2999-12-31 to 2024-05-31, one day before the bill's effective
        // date 2024-06-01.
        assertEquals("2024-05-31 00:00:00", JSONObject.parseObject(ended.getString("paramdataafter_tag")).get("enddate"));
        // The compare text holds only enddate, the one field that differs.
        assertEquals("{\"enddate\":{\"before\":\"2999-12-31 00:00:00\",\"after\":\"2024-05-31 00:00:00\"}}",
            ended.get("paramdatacompare_tag"));
        JSONObject moved = rows.getJSONObject(1);
        // Entry 1 is the new relation in mode "0"; its id is not fixed in advance, so it is
        // compared with the id inside its own after JSON.
        assertEquals("0", moved.get("paramchgmode"));
        JSONObject after = JSONObject.parseObject(moved.getString("paramdataafter_tag"));
        assertEquals(moved.get("paramdataid"), after.get("id"));
        // Org 21 and position 41 match the bill's ba_po_adminorgbo and ba_po_positionbo, and the
        // start date is the effective date.
        assertEquals("21 41 2024-06-01 00:00:00", after.get("adminorg") + " " + after.get("position") + " " + after.get("startdate"));
        JSONObject compare = JSONObject.parseObject(moved.getString("paramdatacompare_tag"));
        // The new row has no before value for adminorg, so before is null.
        assertEquals("null 21", compare.getJSONObject("adminorg").get("before") + " " + compare.getJSONObject("adminorg").get("after"));
        // The bill's bb_po_enddate is written with the same end date.
        assertEquals("2024-05-31", savedRow(out, "t_chgbill", 1).get("bb_po_enddate"));
    }

    /** PF-5: a person flow is built from the bill, saved and deleted through the operation host; batch payloads. */
    @Test
    void personFlowsAndBatchPayloads() {
        // Record 900 carries two mode "2" entries, for relations 501 and 502. A person flow is
        // created, built from bill 1 and relation 501 with "1", and added to the record under
        // assignment 301. It is then saved, queried by datastatus "1" and deleted. Finally, the
        // delete and save batch payloads are built from the record.
        JSONObject out = HostRunner.run("{" + DATA + """
             "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["hpfs_chgrecord", 900], "as": "rec"},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.createPersonFlow", "as": "pf"},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.buildPersonFlow", "args": [{"$var": "pf"}, {"$dy": "t_chgbill", "id": 1},
                {"$dy": "hrpi_empposorgrel", "id": 501}, {"$var": "rec"}, "1"]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.addPersonFlowItem", "args": [{"$var": "rec"}, {"$var": "pf"}, 301, "[]"]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.savePersonFlow", "args": [[{"$var": "rec"}], "1"]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryDynamicObjects",
               "args": ["hpfs_personflow", "", [{"$filter": ["datastatus", "=", "1"]}]]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.deletePersonFlow", "args": [[{"$var": "rec"}]]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.buildDeleteBatchParam", "args": [[{"$var": "rec"}]]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.buildSaveBatchParam", "args": [[{"$var": "rec"}], false]}]}""");
        // savePersonFlow reports success.
        assertEquals(true, ((JSONObject) result(out, 4)).get("success"));
        JSONObject flow = ((JSONArray) result(out, 5)).getJSONObject(0);
        // orglongnumber is admin org 20's structlongnumber; flowtime, year and month come from
        // relation 501's start date 2024-03-04, not from the bill's effective date.
        assertEquals("01!20 2024-03-04 2024 3", flow.get("orglongnumber") + " " + flow.get("flowtime") + " "
            + flow.get("flowyear") + " " + flow.get("flowmonth"));
        // Category 7 is the one on change action 11 of bill 1.
        assertEquals(7L, flow.getJSONObject("chgcategory").getLong("id"));
        assertEquals(true, ((JSONObject) result(out, 6)).get("success"));
        // The first recorded change is a deletion.
        assertEquals("deleted", out.getJSONArray("changes").getJSONObject(0).get("state"));
        JSONObject del = ((JSONObject) result(out, 7)).getJSONArray("data").getJSONObject(0);
        // The delete payload lists only relation 501 under hrpi_empposorgrel, though the record's
        // entries also name 502.
        assertEquals("[501]", del.getJSONObject("changeReqData").getJSONArray("hrpi_empposorgrel").toJSONString());
        // The save payload built with false carries no data.
        assertEquals(0, ((JSONObject) result(out, 8)).getJSONArray("data").size());
    }

    /**
     * Rules under PF-4: the compare text lists changed fields only; a timeline row whose start date moved becomes an
     * add that keeps its new id; an after-side entry row is added for the after-side employee; timeline model types;
     * org versions refreshed to the effective date.
     */
    @Test
    void changeRecordRules() {
        // Stubs the timeline service (hrpi_empentrel inherits templates, hrpi_x does not) and the
        // org version lookup (boid 21 on 2024-06-01 gives org 22). The JSON text arguments are
        // written with \\" in the text block, so the scenario holds \" and the called methods
        // receive plain JSON text.
        JSONObject out = HostRunner.run("""
            {"entities": [
              {"name": "hrpi_empentrel", "fields": {"employee": "basedata:hrpi_employee", "startdate": "date"}},
              {"name": "hrpi_pereduexp", "fields": {"employee": "basedata:hrpi_employee", "school": "text"}},
              {"name": "t_mapfield", "fields": {"number": "text"}},
              {"name": "hpfs_filemapmanager", "fields": {"entryentity": {"entry": {"sourceentry": "text",
                 "targetentity": "basedata:bos_entityobject", "subentryentity": {"entry": {"targetfieldnew": "basedata:t_mapfield",
                 "sourcefieldtag": "text", "writepersoninfo": "boolean"}}}}}},
              {"name": "t_chgbill", "fields": {"bb_em_tid": "basedata:hrpi_employee", "ba_em_tid": "long",
                 "entry_a_edu": {"entry": {"a_edu_tid": "long", "a_edu_chgtype": "text", "a_edu_school": "text"}}}},
              {"name": "hpfs_chgrecord", "fields": {"paramentry": {"entry": {"paramchgentity": "basedata:bos_entityobject",
                 "paramchgmode": "text", "paramdataid": "long", "paramdataafter_tag": "text"}},
                 "attparamentry": {"entry": {"attkey": "text"}}}},
              {"name": "haos_adminorghrf7", "fields": {"number": "text", "boid": "long"}},
              {"name": "t_vbill", "fields": {"b_effectivedate": "date", "ba_po_chgtype": "text",
                 "ba_po_adminorg": "basedata:haos_adminorghrf7"}}],
             "rows": {"hrpi_empentrel": [{"id": 401, "employee": 101, "startdate": "2024-01-01"}],
               "t_mapfield": [{"id": 81, "number": "school"}],
               "hpfs_filemapmanager": [{"id": 70, "entryentity": [{"id": 71, "sourceentry": "entry_a_edu",
                  "targetentity": "hrpi_pereduexp", "subentryentity": [{"id": 72, "targetfieldnew": 81,
                  "sourcefieldtag": "a_edu_school", "writepersoninfo": true}]}]}],
               "t_chgbill": [{"id": 1, "bb_em_tid": 101, "ba_em_tid": 102,
                  "entry_a_edu": [{"id": 11, "a_edu_chgtype": "2", "a_edu_school": "MIT"}]}],
               "hpfs_chgrecord": [{"id": 900}, {"id": 901}],
               "haos_adminorghrf7": [{"id": 21, "boid": 21}, {"id": 22, "boid": 21}],
               "t_vbill": [{"id": 1, "b_effectivedate": "2024-06-01", "ba_po_chgtype": "2", "ba_po_adminorg": 21}]},
             "services": {"hbp.ITimelineService.isInheritTpls": {"hrpi_empentrel": true, "hrpi_x": false},
               "hbp.ITimelineService.queryTimelineEntityConf": {"modelType": "1"},
               "haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminOrgDetailInfoByBoidToMap":
                 {"21": {"2024-06-01": {"$dy": "haos_adminorghrf7", "id": 22}}}},
             "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.diffDynamicObject",
               "args": ["{\\"a\\":1,\\"b\\":\\"x\\",\\"c\\":[1]}", "{\\"a\\":1,\\"b\\":\\"y\\",\\"e\\":5}"]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["hpfs_chgrecord", 900], "as": "row"},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.buildChgRecordEntry", "args": [{"$var": "row"}, "1", "hrpi_empentrel",
                 {"$dy": "hrpi_empentrel", "id": 401}, {"$new": "hrpi_empentrel", "id": 401, "employee": 101, "startdate": "2024-03-01"},
                 "{\\"id\\":401,\\"employee\\":101,\\"startdate\\":\\"2024-01-01 00:00:00\\"}", "0", "1", "[]"]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["hpfs_chgrecord", 901], "as": "rec2"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplAssembleUtils.processExtendEntry", "args": [{"$dy": "t_chgbill", "id": 1},
                 {"$var": "rec2"}, {"$dy": "hpfs_filemapmanager", "id": 70}, {"hrpi_pereduexp": "0"}, {}, "[]"]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "row"}]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "rec2"}]},
              {"call": "kd.sdk.hr.hpfs.utils.ChgUtils.getTimelineModelTypeMap", "args": [["hrpi_empentrel", "hrpi_x"]]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_vbill", 1], "as": "vbill"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplAssembleUtils.effectUpdateBillVID", "args": [[{"$var": "vbill"}]]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "vbill"}]}]}""");
        // Key a is equal on both sides and is left out; b changed; c, present only before, gets
        // after null; e, present only after, gets before null.
        assertEquals("{\"b\":{\"before\":\"x\",\"after\":\"y\"},\"c\":{\"before\":[1],\"after\":null},"
            + "\"e\":{\"before\":null,\"after\":5}}", result(out, 0));
        JSONObject moved = ((JSONObject) result(out, 5));
        // Relation 401, with its start date moved from 2024-01-01 to 2024-03-01, becomes an add in
        // mode "0".
        assertEquals("0", moved.get("paramchgmode"));
        assertEquals(900000000001L, moved.getLongValue("paramdataid"));
        // The assigned id is the same one written into the after JSON.
        assertEquals(moved.getLong("paramdataid"), JSONObject.parseObject(moved.getString("paramdataafter_tag")).getLong("id"));
        JSONObject added = ((JSONObject) result(out, 6)).getJSONArray("paramentry").getJSONObject(0);
        JSONObject after = JSONObject.parseObject(added.getString("paramdataafter_tag"));
        // Bill 1 has before employee 101 and after employee 102; the added education row takes 102
        // and, through mapping 70, the school MIT from entry_a_edu.
        assertEquals("102 MIT", after.get("employee") + " " + after.get("school"));
        // Only the inheriting entity appears, with the stubbed modelType "1"; hrpi_x is left out.
        assertEquals("{\"hrpi_empentrel\":\"1\"}", ((JSONObject) result(out, 7)).toJSONString());
        // ba_po_adminorg 21 is replaced by org 22, the stubbed version for boid 21 on the
        // effective date.
        assertEquals(22L, ((JSONObject) result(out, 10)).getJSONObject("ba_po_adminorg").getLong("id"));
    }
}
