/*
 * Tests how personnel change bills are filled from employee data: entry import on a batch bill
 * page, a bill import through a subclass hook, batch loading without a form view, loading an
 * opened bill with a view, and later fix-ups of position data. Each test builds its scenario as
 * "{" + DATA + its own steps, so DATA is a JSON fragment that must end with a comma, and the steps
 * text closes the object. DATA holds employees 101 and 102, each with one primary assignment,
 * relation, admin org and position. It also holds change action 11, whose file mapping 70 copies
 * the education school into ba_school. The result helper stops the test on any step error before a
 * later cast can hide it.
 */
package kd.sdk.hr.hpfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;
import kd.hr.impt.common.dto.ImportBillData;
import kd.sdk.hr.hpfs.formplugin.chgimpplugin.PerChgNewBillTplBaseHRImportEdit;

/** PF-1..PF-3: change bills filled from employees (one with a view, a batch without), entry import, post-processing. */
class HpfsChgLoadJobsTest {

    /** A caller's bill import: fills the assignment and the employee's admin org into the imported rows. */
    public static class BillImport extends PerChgNewBillTplBaseHRImportEdit {
        /**
         * Exposes the inherited buildAssignmentProperty so a runner step can call it by class
         * name; it fills the rows passed in and returns that same list, so the step's result shows
         * the filled rows.
         */
        public List<ImportBillData> fill(List<ImportBillData> rows, String dataKey) {
            buildAssignmentProperty(rows, dataKey);
            return rows;
        }
    }

    /** Two employees with their assignment, appointment, relation and education; a change action with a file mapping. */
    private static final String DATA = """
        "entities": [
          {"name": "hrpi_employee", "fields": {"empnumber": "text", "assignment": "basedata:hrpi_assignment", "iscurrentversion": "text",
             "isdeleted": "boolean"}},
          {"name": "hrpi_assignment", "fields": {"number": "text", "employee": "basedata:hrpi_employee", "isprimary": "boolean",
             "adminorg": "basedata:haos_adminorghrf7"}},
          {"name": "hrpi_empentrel", "fields": {"employee": "basedata:hrpi_employee", "iscurrentdata": "text",
             "enterprise": "basedata:hbss_enterprise"}},
          {"name": "hrpi_empposorgrel", "fields": {"employee": "basedata:hrpi_employee", "assignment": "basedata:hrpi_assignment",
             "adminorg": "basedata:haos_adminorghrf7", "position": "basedata:hbpm_positionhr", "isprimary": "boolean",
             "isseqlatestrecord": "boolean", "isdeleted": "boolean", "orgrelseq": "int", "postype": "basedata:hbss_postype",
             "startdate": "date", "enddate": "date"}},
          {"name": "haos_adminorghrf7", "fields": {"number": "text", "boid": "long", "sourcevid": "long"}},
          {"name": "hbpm_positionhr", "fields": {"number": "text", "boid": "long", "sourcevid": "long"}},
          {"name": "hpfs_chgaction", "fields": {"number": "text", "filemapping": "basedata:hpfs_filemapmanager"}},
          {"name": "hpfs_filemapmanager", "fields": {"personnelbusinessbill": "basedata:bos_entityobject",
             "entryentity": {"entry": {"sourceentry": "text", "targetentity": "basedata:bos_entityobject",
                "subentryentity": {"entry": {"targetfieldnew": "basedata:t_mapfield", "sourcefieldtag": "text",
                   "loadpersoninfo": "boolean"}}}}}},
          {"name": "t_mapfield", "fields": {"number": "text", "fieldtype": "text"}},
          {"name": "bos_formmeta", "fields": {"number": "text", "bizappid": "text"}},
          {"name": "hrpi_pereduexp", "fields": {"employee": "basedata:hrpi_employee", "school": "text"}},
          {"name": "t_chgbill", "fields": {"affaction": "basedata:hpfs_chgaction", "bb_em_tid": "basedata:hrpi_employee",
             "ba_a_chgtype": "text", "ba_po_chgtype": "text", "ba_school": "text", "bb_po_postype": "basedata:hbss_postype",
             "bb_po_orgrelseq": "int"}},
          {"name": "t_chgimp", "fields": {"bb_a_tid": "basedata:hrpi_assignment", "empmanageadminorg": "basedata:haos_adminorghrf7"}},
          {"name": "t_chgbatch", "fields": {"entryentity": {"entry": {"bb_em_tid": "basedata:hrpi_employee",
             "affaction": "basedata:hpfs_chgaction", "ba_school": "text", "note": "text"}}}}],
        "rows": {
          "hrpi_employee": [{"id": 101, "empnumber": "E101", "assignment": 301, "iscurrentversion": "1"}, {"id": 102, "empnumber": "E102", "assignment": 302}],
          "hrpi_assignment": [{"id": 301, "number": "A301", "employee": 101, "isprimary": true, "adminorg": 20},
                              {"id": 302, "number": "A302", "employee": 102, "isprimary": true, "adminorg": 21}],
          "hrpi_empentrel": [{"id": 401, "employee": 101, "iscurrentdata": "1", "enterprise": 3},
                             {"id": 402, "employee": 102, "iscurrentdata": "1", "enterprise": 4}],
          "hrpi_empposorgrel": [
             {"id": 501, "employee": 101, "assignment": 301, "adminorg": 20, "position": 40, "isprimary": true,
              "isseqlatestrecord": true, "orgrelseq": 1, "postype": 91, "startdate": "2020-01-01", "enddate": "2999-12-31"},
             {"id": 502, "employee": 102, "assignment": 302, "adminorg": 21, "position": 41, "isprimary": true,
              "isseqlatestrecord": true, "orgrelseq": 1}],
          "haos_adminorghrf7": [{"id": 20, "number": "O20", "boid": 20, "sourcevid": 20},
                                {"id": 21, "number": "O21", "boid": 21, "sourcevid": 21}],
          "hbpm_positionhr": [{"id": 40, "number": "P40", "boid": 40, "sourcevid": 40},
                              {"id": 41, "number": "P41", "boid": 41, "sourcevid": 41}],
          "hpfs_chgaction": [{"id": 11, "number": "A11", "filemapping": 70}],
          "bos_entityobject": [{"id": "t_chgbill", "number": "t_chgbill"}, {"id": "hrpi_pereduexp", "number": "hrpi_pereduexp"}],
          "t_mapfield": [{"id": 81, "number": "school", "fieldtype": "text"}],
          "hpfs_filemapmanager": [{"id": 70, "personnelbusinessbill": "t_chgbill", "entryentity": [
             {"id": 71, "sourceentry": "n_extinfo_fields", "targetentity": "hrpi_pereduexp",
              "subentryentity": [{"id": 72, "targetfieldnew": 81, "sourcefieldtag": "ba_school", "loadpersoninfo": true}]}]}],
          "bos_formmeta": [{"id": "F1", "number": "t_chgbill", "bizappid": "hpfs"}],
          "hrpi_pereduexp": [{"id": 601, "employee": 101, "school": "North"}, {"id": 602, "employee": 102, "school": "South"}],
          "t_chgbill": [{"id": 1, "bb_em_tid": 101, "ba_a_chgtype": "3"}, {"id": 2, "bb_em_tid": 102, "affaction": 11},
             {"id": 3, "bb_em_tid": 102, "affaction": 11}, {"id": 4, "bb_em_tid": 101, "ba_po_chgtype": "2"},
             {"id": 5, "ba_po_chgtype": "2", "ba_a_chgtype": "2", "bb_po_postype": 92, "bb_po_orgrelseq": 2},
             {"id": 6, "bb_em_tid": 102, "affaction": 11, "ba_school": "Mine"}],
          "t_chgbatch": [{"id": 50, "entryentity": [{"id": 5, "bb_em_tid": 101, "note": "old"}]}]},
        "services": {"hrpi.IHRPIEmployeeModelConfigService.queryConfigByEntityNumberList":
             [{"entityNumber": "hrpi_pereduexp", "employeeModel": "0"}],
           "hrpi.IHRPIEmpSupRelService.querySuperiors": {"21": [{"empposorgrel.id": 9001}, {"empposorgrel.id": 9002}]},
           "hrpi.IHRPIEmpSupRelService.queryDirectSuperiorByEmpPosOrgRelId": {"502": []},
           "haos.IHAOSBatchAdminOrgInfoQueryService.queryAdminOrgDetailInfoByBoidToMap": {"$type":
             "java.util.Map<java.lang.Long, kd.bos.dataentity.entity.DynamicObject>", "20": {"$entity": "haos_adminorghrf7", "id": 2001}}},
        """;

    /**
     * Fails with the step index and the runner's error text when the step has an "error" key; the
     * message supplier runs only on failure.
     */
    private static Object result(JSONObject out, int i) {
        JSONObject step = out.getJSONArray("steps").getJSONObject(i);
        assertFalse(step.containsKey("error"), () -> "step " + i + ": " + step.getString("error"));
        return step.get("result");
    }

    /**
     * PF-1: imported rows (id 0) get their before/after data; the imported value wins over the mapped one. A bill import
     * gets the employee's assignment and the current version of its admin org (keyed by the org's boid).
     */
    @Test
    void entryImport() {
        // Opens batch bill 50, which has one existing entry (id 5), as "page". It imports two rows
        // into entryentity through the entry-import plugin, then calls fill on one ImportBillData
        // built from entity t_chgimp and a row that names its employee by empnumber E101, with
        // data key "row".
        JSONObject out = HostRunner.run("{" + DATA + """
            "steps": [{"open": "bill", "entity": "t_chgbatch", "pkId": 50, "as": "page"},
              {"import": "entryentity", "page": "page", "fields": ["bb_em_tid", "affaction", "ba_school", "note"],
               "plugins": ["kd.sdk.hr.hpfs.formplugin.chgimpplugin.PerChgNewBillTplHREntryImportEdit"],
               "rows": [{"bb_em_tid": 101, "note": "n1"}, {"bb_em_tid": 102, "affaction": 11, "ba_school": "Imported"}]},
              {"call": "kd.sdk.hr.hpfs.HpfsChgLoadJobsTest$BillImport.fill",
               "args": [[{"$ctor": ["t_chgimp", {"row": {"bb_em_tid": {"empnumber": "E101"}}}]}], "row"]}]}""");
        // The import step's output carries the page model and cache; its error is checked directly
        // because result() is not used for it.
        JSONObject page = out.getJSONArray("steps").getJSONObject(1);
        assertFalse(page.containsKey("error"), page.getString("error"));
        JSONArray rows = page.getJSONObject("model").getJSONArray("entryentity");
        // Entry 0 is the pre-existing one and stays unfilled; the two imported rows follow at 1
        // and 2.
        assertEquals(null, rows.getJSONObject(0).get("bb_em_empnumber"));
        // Employee 101 gives E101, relation 501 gives org O20 and position P40, and the imported
        // note n1 is kept.
        assertEquals("E101 n1 O20 P40", rows.getJSONObject(1).get("bb_em_empnumber") + " " + rows.getJSONObject(1).get("note")
            + " " + rows.getJSONObject(1).getJSONObject("bb_po_adminorg").get("number") + " "
            + rows.getJSONObject(1).getJSONObject("bb_po_position").get("number"));
        // Employee 102's file-mapped school would be South (row 602), but the imported "Imported"
        // is what remains; assignment 302 gives A302.
        assertEquals("E102 Imported A302", rows.getJSONObject(2).get("bb_em_empnumber") + " " + rows.getJSONObject(2).get("ba_school")
            + " " + rows.getJSONObject(2).getJSONObject("bb_a_tid").get("number"));
        // The import field list is cached as JSON text in the order given in "fields".
        assertEquals("[\"bb_em_tid\",\"affaction\",\"ba_school\",\"note\"]", page.getJSONObject("pageCache").get("entryFields"));
        JSONObject imported = ((JSONArray) result(out, 2)).getJSONObject(0).getJSONObject("data").getJSONObject("row");
        // E101 resolves to employee 101 with assignment 301; that assignment's admin org 20 has
        // boid 20, which the stubbed queryAdminOrgDetailInfoByBoidToMap maps to org 2001.
        assertEquals("301 2001", imported.getJSONObject("bb_a_tid").get("id") + " " + imported.getJSONObject("empmanageadminorg").get("id"));
    }

    /**
     * PF-2: a batch of bills from different employees without a view (after-side assignment found by employee;
     * extension data from the file mapping for the later bill too), and one bill with a view, with superiors.
     */
    @Test
    void loadBills() {
        // Bills 1 and 2 are queried and loaded in place with the t_chgbill properties, and step 4
        // re-emits them after loading. Bill 3 is then opened as a page, its data entity is
        // switched to employee 102 and given superiors, and step 10 reads the entity again after
        // those changes.
        JSONObject out = HostRunner.run("{" + DATA + """
            "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryDynamicObjects", "args": ["t_chgbill", "",
               [{"$filter": ["id", "in", [1, 2]]}]], "as": "bills"},
              {"call": "kd.bos.entity.EntityMetadataCache.getDataEntityType", "args": ["t_chgbill"], "as": "type"},
              {"call": "kd.bos.entity.MainEntityType.getProperties", "on": {"$var": "type"}, "as": "props"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.loadChangeBillTplData", "args": [{"$var": "bills"}, {"$var": "props"}]},
              {"call": "java.util.Arrays.asList", "args": [{"$var": "bills"}]},
              {"open": "bill", "entity": "t_chgbill", "pkId": 3, "as": "page"},
              {"call": "kd.bos.form.IFormView.getModel", "on": {"$var": "page"}, "as": "model"},
              {"call": "kd.bos.entity.datamodel.IDataModel.getDataEntity", "on": {"$var": "model"}, "as": "bill"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.changeEmployee",
               "args": [{"$var": "bill"}, {"$var": "page"}, {"$dy": "hrpi_employee", "id": 102}]},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.setBillSuperior", "args": [{"$var": "bill"}, {"$var": "page"}, true]},
              {"call": "kd.bos.entity.datamodel.IDataModel.getDataEntity", "on": {"$var": "model"}}]}""");
        JSONArray batch = (JSONArray) result(out, 4);
        JSONObject b1 = batch.getJSONObject(0);
        // Bill 1 (employee 101) gets E101, assignment id 301 with number A301, and manage admin
        // org O20.
        assertEquals("E101 301 A301 O20", b1.get("bb_em_empnumber") + " " + b1.get("ba_a_tid") + " " + b1.get("ba_a_assignnum") + " "
            + b1.getJSONObject("ba_a_manageadminorg").get("number"));
        // Bill 1 has no change action, so there is no file mapping to fill ba_school from.
        assertEquals(null, b1.get("ba_school"));
        JSONObject b2 = batch.getJSONObject(1);
        // Bill 2 has action 11, whose mapping 70 copies school from hrpi_pereduexp; row 602 of
        // employee 102 gives South. ba_a_chgtype is expected to be "0", though bill 2 had none
        // stored.
        assertEquals("E102 South 0", b2.get("bb_em_empnumber") + " " + b2.get("ba_school") + " " + b2.get("ba_a_chgtype"));
        JSONObject viewed = (JSONObject) result(out, 10);
        // After changeEmployee to 102, the viewed bill shows relation 502's position P41 and the
        // mapped school South.
        assertEquals("E102 South P41", viewed.get("bb_em_empnumber") + " " + viewed.get("ba_school") + " "
            + viewed.getJSONObject("bb_po_position").get("number"));
        // Both superior fields equal the stubbed querySuperiors entry under 21, the admin org of
        // employee 102; the direct-superior stub for relation 502 returns an empty list.
        assertEquals("[9001,9002] [9001,9002]", viewed.getJSONArray("bb_su_defsuperior") + " " + viewed.getJSONArray("bb_su_superior"));
    }

    /** PF-3: the HDM after-position fix from the current primary appointment or the before side; import restore. */
    @Test
    void postProcessing() {
        // Bills 4 and 5 each go through handleEmpposorOfHdm with a null second argument, and bill
        // 6 is converted with ba_school listed. Steps 6 to 8 re-emit b4, b5 and b6 after those
        // calls so their final state can be read.
        JSONObject out = HostRunner.run("{" + DATA + """
            "steps": [
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 4], "as": "b4"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.handleEmpposorOfHdm", "args": [{"$var": "b4"}, null]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryById", "args": ["t_chgbill", 5], "as": "b5"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.handleEmpposorOfHdm", "args": [{"$var": "b5"}, null]},
              {"call": "kd.sdk.hr.hpfs.utils.RepositoryUtils.queryDynamicObjects", "args": ["t_chgbill", "",
               [{"$filter": ["id", "=", 6]}]], "as": "b6"},
              {"call": "kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils.convertDynamicObjects", "args": [{"$var": "b6"}, ["ba_school"]]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "b4"}]},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$var": "b5"}]},
              {"call": "java.util.Arrays.asList", "args": [{"$var": "b6"}]}]}""");
        JSONObject b4 = (JSONObject) result(out, 6);
        // Bill 4 (employee 101) takes postype 91, isprimary true and orgrelseq 1, the values on
        // relation 501, employee 101's primary relation.
        assertEquals("91 true 1", b4.getJSONObject("ba_po_postype").get("id") + " " + b4.get("ba_po_isprimary") + " "
            + b4.get("ba_po_orgrelseq"));
        JSONObject b5 = (JSONObject) result(out, 7);
        // Bill 5 has no employee. It takes postype 92 from its before-side bb_po_postype and
        // isprimary true, and no ba_po_orgrelseq key is written even though bb_po_orgrelseq is 2.
        assertEquals("92 true false", b5.getJSONObject("ba_po_postype").get("id") + " " + b5.get("ba_po_isprimary") + " "
            + b5.containsKey("ba_po_orgrelseq"));
        JSONObject b6 = ((JSONArray) result(out, 8)).getJSONObject(0);
        // With ba_school listed, the bill's own "Mine" is kept, and employee 102 gives E102.
        assertEquals("E102 Mine", b6.get("bb_em_empnumber") + " " + b6.get("ba_school"));
    }
}
