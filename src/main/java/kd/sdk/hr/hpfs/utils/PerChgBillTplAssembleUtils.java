/*
 * Turns a personnel change bill into rows of a change record. Each public process method reads the
 * bill's before-side (bb_, b_) and after-side (ba_, a_) fields. It then loads or builds the
 * affected employee, employment relation, assignment, position relation, charge person or extended
 * entity, and appends one paramentry row per change through ChgUtils.buildChgRecordEntry, taking a
 * JSON snapshot before mutating an existing object. Nothing is kept between calls except the
 * static helpers. Later steps read rows that earlier steps appended, and generated ids and dates
 * are written back onto the bill, so results depend on the order in which the caller runs the
 * steps.
 */
package kd.sdk.hr.hpfs.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.CloneUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.EntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.ISVServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.hr.hbp.common.constants.timeline.TimelineModelTypeEnum;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService;
import kd.sdk.hr.hpfs.business.perchg.executor.enums.ChgModeEnum;
import kd.sdk.hr.hpfs.common.constants.ChargePersonConstant;
import kd.sdk.hr.hpfs.common.constants.ChgActionNewConstants;
import kd.sdk.hr.hpfs.common.constants.PosTypeConstants;
import kd.sdk.hr.hrpi.common.enums.AssignmentStatusEnum;
import kd.sdk.hr.hrpi.common.enums.EmployeeModelConfigTypeEnum;

/**
 * All members are static and the class holds no instance state. Each call works only on the bill,
 * change record, maps, arrays and id lists passed in, and changes them in place.
 */
@SdkInternal
public class PerChgBillTplAssembleUtils {

    private static final Log LOG = LogFactory.getLog(PerChgBillTplAssembleUtils.class);

    /**
     * Target entities that processExtendEntry and processExtendFields leave out of their generic
     * file-mapping loop, since several of them are assembled by dedicated methods of this class.
     * hrpi_empjobrel is instead routed to processEmpJobRelExtendField. The set is wrapped as
     * unmodifiable, so membership is fixed once the class has loaded.
     */
    private static final Set<String> CUSTOM_MAPPING_ENTITY_NUMBER = Collections.unmodifiableSet(new CopyOnWriteArraySet<>(
            Lists.newArrayList(
                    "haos_chargeperson",
                    "hrpi_empsuprel",
                    "hcf_candidate",
                    "hrpi_employee",
                    "hrpi_empentrel",
                    "hrpi_assignment",
                    "hrpi_empposorgrel",
                    "hrpi_empjobrel"
            )));

    /**
     * One helper per entity, created once and shared by every call. Most are used only to create
     * empty instances of their entity type, with ids set by hand afterwards. The job relation
     * helper also queries existing rows, so none of them carries per-call state.
     */
    private static final HRBaseServiceHelper POS_HELPER = new HRBaseServiceHelper("hrpi_empposorgrel");
    private static final HRBaseServiceHelper EMP_HELPER = new HRBaseServiceHelper("hrpi_employee");
    private static final HRBaseServiceHelper ASSIGNMENT_HELPER = new HRBaseServiceHelper("hrpi_assignment");
    private static final HRBaseServiceHelper CHARGE_PERSON_HELPER = new HRBaseServiceHelper("haos_chargeperson");
    private static final HRBaseServiceHelper EMP_ENT_REL_HELPER = new HRBaseServiceHelper("hrpi_empentrel");
    private static final HRBaseServiceHelper EMP_JOB_REL_HELPER = new HRBaseServiceHelper("hrpi_empjobrel");

    /**
     * Builds the charge person (department head) change entries caused by the bill's position changes.
     */
    public static void processChargePerson(DynamicObject bill,
                                           DynamicObject chgRecord,
                                           DynamicObject changeSource,
                                           DynamicObject[] latestEmpPosOrgRelDys,
                                           Map<String, DynamicObject> assignNumDyMapping,
                                           DynamicObject[] empPosByAssignIdList,
                                           DynamicObject[] chargePersons,
                                           String privacyPropJson) {
        // All charge person rows are appended to this collection. It is the same collection that
        // already holds the position relation rows added earlier, for example by processPoChgType,
        // and doProcessPoChangeChargePerson scans it again to find those added rows.
        DynamicObjectCollection chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry");

        // Indexes the latest position relations by assignment number and then by orgrelseq, so a
        // bill row can find its relation with the two values it carries. For example, relations
        // (A1, seq 1) and (A1, seq 2) give {A1: {1: r1, 2: r2}}. When two relations share a number
        // and a seq, the first in array order is kept.
        Map<String, Map<Integer, DynamicObject>> numberSeqMap = Arrays.stream(latestEmpPosOrgRelDys)
                .collect(Collectors.groupingBy(obj -> obj.getString("assignment.number"),
                        Collectors.toMap(obj -> obj.getInt("orgrelseq"), data -> data, (v1, v2) -> v1)));
        // Same two-level index for the relations loaded by assignment id, but keyed by assignment
        // id and limited to rows whose iscurrentdata is "1". It is used only in header mode, when
        // the bill carries no before relation id.
        Map<Long, Map<Integer, DynamicObject>> assignIdSeqMap = Arrays.stream(empPosByAssignIdList)
                .filter(obj -> "1".equals(obj.getString("iscurrentdata")))
                .collect(Collectors.groupingBy(obj -> obj.getLong("assignment.id"),
                        Collectors.toMap(obj -> obj.getInt("orgrelseq"), data -> data, (v1, v2) -> v1)));
        boolean isEntry = false;
        // Entry mode only when the bill has both position entries and at least one of them has rows
        long entryCount = bill.getDynamicObjectType().getProperties().stream()
                .map(IDataEntityProperty::getName)
                .filter(name -> HRStringUtils.equals("entry_b_emppos", name) ||
                        HRStringUtils.equals("entry_a_emppos", name))
                .count();
        // The count is 2 only when the bill type declares both entry properties. A bill type that
        // declares only one of them always goes through the header-field branch, even when that
        // single entry has rows.
        if (2L == entryCount) {
            int beforeEntrySize = bill.getDynamicObjectCollection("entry_b_emppos").size();
            int afterEntrySize = bill.getDynamicObjectCollection("entry_a_emppos").size();
            if (beforeEntrySize > 0 || afterEntrySize > 0) {
                isEntry = true;
            } else {
                LOG.info("Can not match count with before entry size: {} and after entry size: {}.", beforeEntrySize, afterEntrySize);
            }
        }

        long bbAssignmentId = bill.getLong("bb_a_tid.id");
        long baAssignmentId = bill.getLong("ba_a_tid");
        // ba_a_tid is 0 when the bill carries no after assignment, and the before assignment id is
        // then reused for it.
        if (baAssignmentId == 0L) {
            LOG.info("baAssignmentId is :{}", baAssignmentId);
            baAssignmentId = bbAssignmentId;
        }
        Date effectiveDate = bill.getDate("b_effectivedate");
        LOG.info("Process chargePerson with bbAssignmentId:{},baAssignmentId:{},effectiveDate:{},isEntry:{}",
                bbAssignmentId, baAssignmentId, effectiveDate, isEntry);

        // Entry mode works in three passes. First every before row records the relations it ends
        // and re-points charge persons of changed relations. Then all ended relations are
        // terminated together. Last, the after rows create or re-point charge persons for new and
        // changed relations.
        if (isEntry) {
            DynamicObjectCollection beforeItems = bill.getDynamicObjectCollection("entry_b_emppos");
            DynamicObjectCollection afterItems = bill.getDynamicObjectCollection("entry_a_emppos");
            // Maps each ended relation id to the end date its charge persons should receive. Only
            // doProcessEmpPosOrgRelForChargePerson fills it, and only for rows of type "4".
            Map<Long, Date> sourceEmpPosOrgRelSet = Maps.newHashMapWithExpectedSize(beforeItems.size());

            for (DynamicObject beforeItem : beforeItems) {
                String assignNum = beforeItem.getString("b_po_assignnum");
                int orgRelSeq = beforeItem.getInt("b_po_orgrelseq");
                // The stored relation for this row's assignment number and orgrelseq supplies the
                // start date that the computed end date is checked against.
                Map<Integer, DynamicObject> orgRelSeqMap = numberSeqMap.get(assignNum);
                DynamicObject latestEmpPosOrgRel = orgRelSeqMap.get(orgRelSeq);

                // The entry row is passed as the item together with the b_po_ field names. The
                // helper therefore reads chg type, relation id and end date from the row, while
                // the effective date still comes from the bill.
                doProcessEmpPosOrgRelForChargePerson(sourceEmpPosOrgRelSet, bill, beforeItem, latestEmpPosOrgRel,
                        "b_po_tid.id",
                        "b_po_chgtype",
                        "b_po_enddate");

                long bEmpPosOrgRelId = beforeItem.getLong("b_po_tid.id");
                String bPoChgType = beforeItem.getString("b_po_chgtype");
                boolean bPoPositionIsLeader = beforeItem.getBoolean("b_po_position.isleader");

                // A changed relation ("3") can keep, move or end its charge persons, depending on
                // the org, position and leader flag read here. An empty org or position reference
                // yields id 0.
                if (HRStringUtils.equals("3", bPoChgType)) {
                    long bPoAdminOrgId = Optional.ofNullable(beforeItem.getDynamicObject("b_po_adminorgbo"))
                            .map(dy -> dy.getLong("id")).orElse(0L);
                    long bPoPositionId = Optional.ofNullable(beforeItem.getDynamicObject("b_po_positionbo"))
                            .map(dy -> dy.getLong("id")).orElse(0L);
                    doProcessPoChangeChargePerson(chgRecord, effectiveDate, bEmpPosOrgRelId, bPoAdminOrgId, bPoPositionId, bPoPositionIsLeader, chargePersons, privacyPropJson);
                }
            }
            // Runs once after the whole before loop, so the ended relations of every row are
            // matched against chargePersons in a single pass.
            terminationChargePerson(chgRecordEntry, sourceEmpPosOrgRelSet, chargePersons, privacyPropJson);

            for (DynamicObject afterItem : afterItems) {
                long aEmpPosOrgRelId = afterItem.getLong("a_po_tid.id");
                String aPoChgType = afterItem.getString("a_po_chgtype");
                boolean aPoPositionIsLeader = afterItem.getBoolean("a_po_position.isleader");

                // A new relation ("2") creates a charge person only when its position is a leader
                // position; for any other position nothing is added. The continue keeps new rows
                // out of the "3" branch below.
                if (HRStringUtils.equals("2", aPoChgType)) {
                    if (aPoPositionIsLeader) {
                        DynamicObject chargePerson = CHARGE_PERSON_HELPER.generateEmptyDynamicObject();
                        DynamicObject adminOrg = afterItem.getDynamicObject("a_po_adminorgbo");
                        // A fresh id from the ORM id generator identifies the new charge person
                        // inside the change record row.
                        long chargePersonId = ORM.create().genLongId("haos_chargeperson");
                        chargePerson.set("id", chargePersonId);
                        // The employee link is a multi-value field. One row is added whose
                        // fbasedataid holds the entry's a_po_tid reference. effdt and leffdt copy
                        // the entry's start and end dates.
                        chargePerson.getDynamicObjectCollection("mulemployee")
                                .addNew().set("fbasedataid", afterItem.get("a_po_tid"));
                        chargePerson.set("adminorg", adminOrg);
                        chargePerson.set("changesource", changeSource);
                        chargePerson.set("effdt", afterItem.get("a_po_startdate"));
                        chargePerson.set("leffdt", afterItem.get("a_po_enddate"));
                        addNewChargePersonEntry(chgRecordEntry, chargePerson, privacyPropJson);
                    }
                    continue;
                }

                if (HRStringUtils.equals("3", aPoChgType)) {
                    long aPoAdminOrgId = Optional.ofNullable(afterItem.getDynamicObject("a_po_adminorgbo"))
                            .map(dy -> dy.getLong("id")).orElse(0L);
                    long aPoPositionId = Optional.ofNullable(afterItem.getDynamicObject("a_po_positionbo"))
                            .map(dy -> dy.getLong("id")).orElse(0L);

                    doProcessPoChangeChargePerson(chgRecord, effectiveDate, aEmpPosOrgRelId, aPoAdminOrgId, aPoPositionId, aPoPositionIsLeader, chargePersons, privacyPropJson);
                }
            }
        } else {
            // Header mode uses the bill's single before-side and after-side position fields
            // instead of the entries. The before side is handled first, and the after side is then
            // handled on its own, whatever the before side did, unless an early return below stops
            // the method.
            String billNo = bill.getString("billno");
            String bbPoChgType = bill.getString("bb_po_chgtype");
            long bbEmpPosOrgRelId = bill.getLong("bb_po_tid.id");
            LOG.info("Process chargePerson with billNo:{},bbPoChgType:{},bbEmpPosOrgRelId:{}", billNo, bbPoChgType, bbEmpPosOrgRelId);

            // Type "4" ends the before relation. With a known relation id, the same helper as in
            // entry mode computes the end date; without one, the relation is found through the
            // assignment instead.
            if (HRStringUtils.equals("4", bbPoChgType)) {
                if (0L != bbEmpPosOrgRelId) {
                    String assignNum = bill.getString("bb_po_assignnum");
                    int orgRelSeq = bill.getInt("bb_po_orgrelseq");
                    Map<Integer, DynamicObject> orgRelSeqMap = numberSeqMap.get(assignNum);
                    DynamicObject latestEmpPosOrgRel = orgRelSeqMap.get(orgRelSeq);
                    // A fresh map is enough here because header mode ends at most one relation per
                    // call.
                    Map<Long, Date> sourceEmpPosOrgRelSet = new HashMap<>();

                    doProcessEmpPosOrgRelForChargePerson(sourceEmpPosOrgRelSet, bill, bill, latestEmpPosOrgRel,
                            "bb_po_tid.id",
                            "bb_po_chgtype",
                            "bb_po_enddate");

                    terminationChargePerson(chgRecordEntry, sourceEmpPosOrgRelSet, chargePersons, privacyPropJson);
                } else {
                    LOG.info("Process chargePerson with billNo: {}, bbATid: {}, bbPoAssignNum: {}", billNo, bbAssignmentId, bill.getString("bb_po_assignnum"));
                    // Starts from the before assignment. When bb_po_assignnum names an assignment
                    // present in assignNumDyMapping, that assignment's id is used instead, since
                    // the position number points at the relation's own assignment.
                    long beforePoAssignmentId = bill.getLong("bb_a_tid.id");
                    if (HRStringUtils.isNotEmpty(bill.getString("bb_po_assignnum"))) {
                        DynamicObject assignment = assignNumDyMapping.get(bill.getString("bb_po_assignnum"));
                        if (null != assignment) {
                            beforePoAssignmentId = assignment.getLong("id");
                        }
                    }
                    DynamicObject latestPo = null;
                    // Only current relations were indexed, so latestPo becomes the current
                    // relation with the bill's orgrelseq under that assignment, or null.
                    Map<Integer, DynamicObject> orgrelseqMap = assignIdSeqMap.get(beforePoAssignmentId);
                    if (!CollectionUtils.isEmpty(orgrelseqMap)) {
                        latestPo = orgrelseqMap.get(bill.getInt("bb_po_orgrelseq"));
                    }
                    if (latestPo == null) {
                        LOG.info("Can not find emp pos org rel with poAssignmentId: {}, poOrgRelSeq: {}.", beforePoAssignmentId, bill.getInt("bb_po_orgrelseq"));
                        // Without an orgrelseq match, the first relation loaded for that
                        // assignment id is used instead. If there is none, the method returns, so
                        // the after side is not processed either.
                        long finalPoAssignmentId = beforePoAssignmentId;
                        latestPo = Arrays.stream(empPosByAssignIdList)
                                .filter(dy -> dy.getLong("assignment.id") == finalPoAssignmentId)
                                .findFirst().orElse(null);
                        if (null == latestPo) {
                            LOG.info("Can not find emp pos org rel with poAssignmentId: {}.", beforePoAssignmentId);
                            return;
                        }
                    }

                    Map<Long, Date> sourceEmpPosOrgRelSet = new HashMap<>();
                    Date poEndDate = bill.getDate("bb_po_enddate");
                    // Same end-date rule as the helper: the bill's own end date, or else the day
                    // before the effective date, so effective day D gives D-1. An end before the
                    // relation's start would make an inverted range, so the method returns there,
                    // again skipping the after side.
                    Date endDate = null == poEndDate ? HRDateTimeUtils.getBeforeDay(effectiveDate) : poEndDate;
                    if (HRDateTimeUtils.dayBefore(endDate, latestPo.getDate("startdate"))) {
                        LOG.info("Ignore process charge person with termination chg type for endDate.");
                        return;
                    }
                    sourceEmpPosOrgRelSet.put(latestPo.getLong("id"), endDate);

                    terminationChargePerson(chgRecordEntry, sourceEmpPosOrgRelSet, chargePersons, privacyPropJson);
                }
            } else if (HRStringUtils.equals("3", bbPoChgType)) {
                // A changed before relation in header mode is handled like a changed entry row. An
                // empty org or position reference yields id 0 for the comparison in
                // doProcessPoChangeChargePerson.
                long bbPoAdminOrgId = Optional.ofNullable(bill.getDynamicObject("bb_po_adminorgbo"))
                        .map(dy -> dy.getLong("id")).orElse(0L);
                long bbPoPositionId = Optional.ofNullable(bill.getDynamicObject("bb_po_positionbo"))
                        .map(dy -> dy.getLong("id")).orElse(0L);
                boolean bbPoPositionIsLeader = bill.getBoolean("bb_po_position.isleader");
                LOG.info("Process chargePerson with bbPoAdminOrgId:{},bbPoPositionId:{},bbPoPositionIsLeader:{}",
                        bbPoAdminOrgId, bbPoPositionId, bbPoPositionIsLeader);

                doProcessPoChangeChargePerson(chgRecord, effectiveDate, bbEmpPosOrgRelId, bbPoAdminOrgId, bbPoPositionId, bbPoPositionIsLeader, chargePersons, privacyPropJson);
            }

            String baPoChgType = bill.getString("ba_po_chgtype");
            long baEmpPosOrgRelId = bill.getLong("ba_po_tid.id");
            boolean baPoPositionIsLeader = bill.getBoolean("ba_po_position.isleader");
            LOG.info("Process chargePerson with baPoChgType:{},baEmpPosOrgRelId:{},baPoPositionIsLeader:{}", baPoChgType, baEmpPosOrgRelId, baPoPositionIsLeader);

            // A new after relation in a leader position gets a brand-new charge person. Unlike
            // entry mode, its validity comes from the relation object in ba_po_tid, whose own
            // startdate and enddate are read.
            if (HRStringUtils.equals("2", baPoChgType)) {
                if (baPoPositionIsLeader) {
                    DynamicObject empPosOrgRel = bill.getDynamicObject("ba_po_tid");
                    DynamicObject adminOrg = bill.getDynamicObject("ba_po_adminorgbo");
                    DynamicObject chargePerson = CHARGE_PERSON_HELPER.generateEmptyDynamicObject();
                    long chargePersonId = ORM.create().genLongId("haos_chargeperson");
                    chargePerson.set("id", chargePersonId);
                    chargePerson.getDynamicObjectCollection("mulemployee")
                            .addNew().set("fbasedataid", empPosOrgRel);
                    chargePerson.set("adminorg", adminOrg);
                    chargePerson.set("changesource", changeSource);
                    chargePerson.set("effdt", empPosOrgRel.get("startdate"));
                    chargePerson.set("leffdt", empPosOrgRel.get("enddate"));
                    addNewChargePersonEntry(chgRecordEntry, chargePerson, privacyPropJson);
                }
            } else if (HRStringUtils.equals("3", baPoChgType)) {
                long baPoAdminOrgId = Optional.ofNullable(bill.getDynamicObject("ba_po_adminorgbo"))
                        .map(dy -> dy.getLong("id")).orElse(0L);
                long baPoPositionId = Optional.ofNullable(bill.getDynamicObject("ba_po_positionbo"))
                        .map(dy -> dy.getLong("id")).orElse(0L);
                LOG.info("Process chargePerson with baPoAdminOrgId:{},baPoPositionId:{}", baPoAdminOrgId, baPoPositionId);

                doProcessPoChangeChargePerson(chgRecord, effectiveDate, baEmpPosOrgRelId, baPoAdminOrgId, baPoPositionId, baPoPositionIsLeader, chargePersons, privacyPropJson);
            }
        }
    }

    /**
     * Adds one map entry when the item's chg type is "4". The key is the item's relation id; the
     * value is its end date, or else the day before the bill's effective date. Field names are
     * passed in so the same code serves entry rows (b_po_) and the bill header (bb_po_), where the
     * item is the bill itself. Nothing is added when the stored relation or its start is missing,
     * or when the end precedes that start. For example, a start on day 10 and effective day 5 give
     * end day 4, which is skipped.
     */
    private static void doProcessEmpPosOrgRelForChargePerson(Map<Long, Date> sourceEmpPosOrgRelSet,
                                                             DynamicObject bill,
                                                             DynamicObject item,
                                                             DynamicObject empPosOrgRel,
                                                             String empPosOrgRelIdName,
                                                             String chgTypeName,
                                                             String endDateName) {
        if (HRStringUtils.equals("4", item.getString(chgTypeName))) {
            // A missing stored relation or start date leaves nothing to validate the end against,
            // so the item is dropped with a warning.
            Date posStartDate = empPosOrgRel == null ? null : empPosOrgRel.getDate("startdate");
            if (null == posStartDate) {
                LOG.warn("Process chargePerson with empPosOrgRel is null, billNo:{}", bill.get("billno"));
                return;
            }
            Date poEndDate = item.getDate(endDateName);
            Date endDate = null == poEndDate ? HRDateTimeUtils.getBeforeDay(bill.getDate("b_effectivedate")) : poEndDate;
            if (HRDateTimeUtils.dayBefore(endDate, posStartDate)) {
                LOG.info("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u5173\u8054\u90e8\u95e8\u8d1f\u8d23\u4eba: \u7ed3\u675f\u65e5\u671f\u65e9\u4e8e\u4efb\u804c\u7ecf\u5386\u5f00\u59cb\u65e5\u671f, \u8df3\u8fc7, endDate[{}], posStartDate[{}], billNo[{}]",
                        endDate, posStartDate, bill.get("billno"));
                return;
            }
            sourceEmpPosOrgRelSet.put(item.getLong(empPosOrgRelIdName), endDate);
        }
    }

    /**
     * Terminates every charge person whose empposorgrel.id is a key of the map, using the mapped
     * end date; an empty map selects none. Each match is changed in place by
     * addTerminationChargePersonEntry, so the caller's array element holds the ended state
     * afterwards.
     */
    private static void terminationChargePerson(DynamicObjectCollection chgRecordEntry,
                                                Map<Long, Date> sourceEmpPosOrgRelSet,
                                                DynamicObject[] chargePersonDys,
                                                String privacyPropJson) {

        LOG.info("Termination charge person sourceEmpPosOrgRelSet:{}", sourceEmpPosOrgRelSet);
        DynamicObject[] chargePersons = Arrays.stream(chargePersonDys)
                .filter(it -> Lists.newArrayList(sourceEmpPosOrgRelSet.keySet())
                        .contains(it.getLong("empposorgrel.id")))
                .toArray(DynamicObject[]::new);

        for (DynamicObject chargePerson : chargePersons) {
            Date endDate = sourceEmpPosOrgRelSet.get(chargePerson.getLong("empposorgrel.id"));
            addTerminationChargePersonEntry(chgRecordEntry, chargePerson, endDate, privacyPropJson);
        }
    }

    /**
     * Handles charge persons whose relation changed (type "3"). It first indexes the relation rows
     * already added to the record in ADD_NEW mode by "assignment_id-orgrelseq"; for example,
     * assignment 1001 and seq 2 give "1001-2". Then, for each charge person linked to
     * empPosOrgRelId, it looks up the added relation under the same key and falls back to the
     * charge person's current relation. Depending on the change source and on whether org and
     * position stayed the same, the charge person is re-pointed, moved to the new org, or ended.
     */
    private static void doProcessPoChangeChargePerson(DynamicObject chgRecord,
                                                      Date effectiveDate,
                                                      long empPosOrgRelId,
                                                      long poAdminOrgId,
                                                      long poPositionId,
                                                      boolean poPositionIsLeader,
                                                      DynamicObject[] chargePersons,
                                                      String privacyPropJson) {
        DynamicObjectCollection chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry");
        Map<String, DynamicObject> newLatestEmpPosOrgRelMap = new HashMap<>(chgRecordEntry.size());
        chgRecordEntry.forEach(entry -> {
            String chgEntityNumber = entry.getString("paramchgentity.number");
            // Only added position relation rows are indexed. The return ends only the current
            // forEach element, not the method.
            if (!HRStringUtils.equals(chgEntityNumber, "hrpi_empposorgrel")) {
                LOG.debug("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u53d8\u66f4\u90e8\u95e8\u8d1f\u8d23\u4eba: \u53d8\u52a8\u5b9e\u4f53\u7f16\u7801[{}]\u4e0d\u662f\u4efb\u804c\u7ecf\u5386, \u8df3\u8fc7", chgEntityNumber);
                return;
            }
            String chgMode = entry.getString("paramchgmode");
            if (!HRStringUtils.equals(chgMode, ChgModeEnum.ADD_NEW.getChgMode())) {
                LOG.debug("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u53d8\u66f4\u90e8\u95e8\u8d1f\u8d23\u4eba: \u53d8\u52a8\u65b9\u5f0f[{}]\u4e0d\u662f\u65b0\u589e, \u8df3\u8fc7", chgMode);
                return;
            }
            // Rebuilds the after state from the row's JSON without loading references; only
            // assignment_id and orgrelseq are read from it. A later row with the same key replaces
            // an earlier one in the map.
            DynamicObject empPosOrgRel = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(
                    chgRecord, entry.getString("paramdataafter_tag"),
                    "hrpi_empposorgrel", privacyPropJson);

            String key = String.join("-", empPosOrgRel.getString("assignment_id"), empPosOrgRel.getString("orgrelseq"));
            newLatestEmpPosOrgRelMap.put(key, empPosOrgRel);
        });

        // Only charge persons attached to the changed relation are touched; the rest of the array
        // is left as it is.
        DynamicObject[] chargePersonDys = Arrays.stream(chargePersons)
                .filter(it -> empPosOrgRelId == it.getLong("empposorgrel.id"))
                .toArray(DynamicObject[]::new);

        for (DynamicObject chargePerson : chargePersonDys) {
            // positionId is read through the charge person's current relation. The comparison
            // below is therefore between the bill's position and the position of the relation the
            // charge person points at now.
            long changeSourceId = chargePerson.getLong("changesource.id");
            long adminOrgId = chargePerson.getLong("adminorg.id");
            long positionId = chargePerson.getLong("empposorgrel.position.id");

            DynamicObject empPosOrgRel = chargePerson.getDynamicObject("empposorgrel");
            String key = String.join("-", empPosOrgRel.getString("assignment_id"), empPosOrgRel.getString("orgrelseq"));
            // When no added relation row exists for this key, the charge person keeps pointing at
            // its existing relation object.
            DynamicObject newLatestEmpPosOrgRel = newLatestEmpPosOrgRelMap.getOrDefault(key, empPosOrgRel);

            // Change source 1040, or the same admin org and position ids as before, keeps the
            // charge person's org and start date and only re-points it at the new relation.
            // Otherwise, a leader position moves it to the new relation's admin org from the
            // effective date. A non-leader position ends it on the day before the effective date
            // (effective D, end D-1).
            if (ChargePersonConstant.SOURCE_MANUAL == changeSourceId || (poAdminOrgId == adminOrgId && poPositionId == positionId)) {
                addUpdateChargePersonEntry(chgRecordEntry, chargePerson, newLatestEmpPosOrgRel,
                        chargePerson.getDynamicObject("adminorg"), chargePerson.getDate("effdt"), privacyPropJson);
            } else {
                if (poPositionIsLeader) {
                    addUpdateChargePersonEntry(chgRecordEntry, chargePerson, newLatestEmpPosOrgRel,
                            newLatestEmpPosOrgRel.getDynamicObject("adminorg"), effectiveDate, privacyPropJson);
                } else {
                    addTerminationChargePersonEntry(chgRecordEntry, chargePerson, HRDateTimeUtils.getBeforeDay(effectiveDate), privacyPropJson);
                }
            }
        }
    }

    /**
     * Adds a mode "0" row with no before object and no snapshot, the form this class uses for
     * every newly created record.
     */
    private static void addNewChargePersonEntry(DynamicObjectCollection chgRecordEntry,
                                                DynamicObject chargePerson,
                                                String privacyPropJson) {
        DynamicObject chgRecordEntryItem = chgRecordEntry.addNew();
        ChgUtils.buildChgRecordEntry(chgRecordEntryItem, "0", "haos_chargeperson",
                null, chargePerson, null, null, null, privacyPropJson);
    }

    /**
     * The JSON snapshot is taken before datastatus and leffdt change, so the row keeps the old
     * state as dataBefore and the mutated object as both before and after. Taking the snapshot
     * after the sets would record the ended state twice.
     */
    private static void addTerminationChargePersonEntry(DynamicObjectCollection chgRecordEntry,
                                                        DynamicObject chargePerson,
                                                        Date endDate,
                                                        String privacyPropJson) {
        DynamicObject chgRecordEntryItem = chgRecordEntry.addNew();
        String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(chargePerson, privacyPropJson);
        chargePerson.set("datastatus", "2");
        chargePerson.set("leffdt", endDate);

        ChgUtils.buildChgRecordEntry(chgRecordEntryItem, "1",
                "haos_chargeperson", chargePerson, chargePerson,
                dataBefore, null, null, privacyPropJson);
    }

    /**
     * Same snapshot-then-mutate order as termination. dataBefore captures the charge person before
     * its effdt, relation and admin org are replaced, and the mutated object is passed as both
     * before and after.
     */
    private static void addUpdateChargePersonEntry(DynamicObjectCollection chgRecordEntry,
                                                   DynamicObject chargePerson,
                                                   DynamicObject afterEmpPosOrgRel,
                                                   DynamicObject adminOrg,
                                                   Date startDate,
                                                   String privacyPropJson) {
        DynamicObject chgRecordEntryItem = chgRecordEntry.addNew();
        String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(chargePerson, privacyPropJson);
        chargePerson.set("effdt", startDate);
        chargePerson.set("empposorgrel", afterEmpPosOrgRel);
        chargePerson.set("adminorg", adminOrg);

        ChgUtils.buildChgRecordEntry(chgRecordEntryItem, "1",
                "haos_chargeperson", chargePerson, chargePerson,
                dataBefore, null, null, privacyPropJson);
    }

    /**
     * Runs two steps driven by the bill's employee chg types. Before type "3" updates the stored
     * employee taken from empMap. After type "2" creates a new employee with the first id in
     * newEmpIds. Both can run for one bill and then add two rows. A missing before employee
     * returns early and so also skips the creation step.
     */
    public static void processEmpChgType(DynamicObject bill,
                                         DynamicObject chgRecord,
                                         Map<Long, DynamicObject> empMap,
                                         List<Long> newEmpIds,
                                         DynamicObject fileMapping, String privacyPropJson) {
        DynamicObjectCollection entry = chgRecord.getDynamicObjectCollection("paramentry");
        String beforeChgType = bill.getString("bb_em_chgtype");
        String afterChgType = bill.getString("ba_em_chgtype");
        long beforeEmployeeId = bill.getLong("bb_em_tid.id");

        LOG.info("Process employee chg with bill[id: {}, number: {}], beforeChgType: {}, afterChgType: {}.",
                bill.getString("id"), bill.getString("billno"), beforeChgType, afterChgType);
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        // Both employee rows carry the employee model code, unlike the assignment and relation
        // rows built elsewhere in this class.
        String employeeModel = EmployeeModelConfigTypeEnum.EMPLOYEE_MODEL.getCode();
        if (HRStringUtils.equals("3", beforeChgType)) {
            DynamicObject emp = empMap.get(beforeEmployeeId);
            if (emp == null) {
                LOG.warn("\u5904\u7406\u5458\u5de5\u4fe1\u606f\u53d8\u52a8: \u53d8\u52a8\u524d\u5458\u5de5\u4e0d\u5b58\u5728, beforeEmployeeId[{}], \u8df3\u8fc7", beforeEmployeeId);
                return;
            }
            DynamicObject entryItem = entry.addNew();
            // The snapshot comes before any field is set, so the record row keeps the stored
            // values as dataBefore.
            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(emp, privacyPropJson);
            // isNotBlank receives the raw field value; only a non-blank new employee number
            // overwrites empnumber.
            if (StringUtils.isNotBlank(bill.get("ba_em_empnumber"))) {
                emp.set("empnumber", bill.get("ba_em_empnumber"));
            }
            // The updated employee is flagged iscurrentversion "0". When no new employee follows,
            // oldemployee points back at the employee itself; when one follows, the new employee's
            // oldemployee refers to the before employee instead.
            emp.set("iscurrentversion", "0");
            if (!HRStringUtils.equals("2", afterChgType)) {
                emp.set("oldemployee", emp);
            }
            // Applies the file-mapping fields from the bill onto the employee. Every before-side
            // call in this class passes true and every after-side call passes false.
            ChgUtils.processTargetEntityMapping(bill, emp, fileMapping, attParamEntry, true);
            ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_employee", emp, emp, dataBefore, employeeModel, null, privacyPropJson);
        }

        if (HRStringUtils.equals("2", afterChgType)) {
            DynamicObject emp = EMP_HELPER.generateEmptyDynamicObject();

            // newEmpIds must hold at least one id. Its first id becomes the new employee's id and
            // is written to ba_em_tid, where processEmpEntRelChgType and processAssignmentChgType
            // read the after employee.
            Long empId = newEmpIds.get(0);
            bill.set("ba_em_tid", empId);
            emp.set("id", empId);
            if (StringUtils.isNotBlank(bill.get("ba_em_empnumber"))) {
                emp.set("empnumber", bill.get("ba_em_empnumber"));
            }
            DataEntityPropertyCollection properties = bill.getDynamicObjectType().getProperties();
            // Optional bill properties are read only when the bill type declares them. A missing
            // ba_em_name gives a fixed literal name, and headsculpture and gender stay null.
            emp.set("name", properties.containsKey("ba_em_name") ? bill.get("ba_em_name") : "-TODO");
            emp.set("headsculpture", properties.containsKey("picturefield") ? bill.get("picturefield") : null);
            emp.set("gender", properties.containsKey("gender") ? bill.get("gender") : null);
            // bsed takes the bill's effective date. The new employee is always primary and refers
            // to the before employee through oldemployee.
            emp.set("bsed", bill.get("b_effectivedate"));
            emp.set("isprimary", true);
            emp.set("oldemployee", bill.getDynamicObject("bb_em_tid"));
            ChgUtils.processTargetEntityMapping(bill, emp, fileMapping, attParamEntry, false);

            // Removing the used id keeps the caller's list in step across bills, so the next call
            // takes the next unused id. removeIf drops every equal id, not only the first.
            newEmpIds.removeIf(id -> id.equals(empId));

            DynamicObject entryItem = entry.addNew();
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_employee", null, emp, null, employeeModel, null, privacyPropJson);
        }
    }


    /**
     * Before delegating to the six-argument overload, fills missing end dates on the bill for
     * back-dated before and after employment relations, using the employee's existing relations.
     * This happens only when the chg event is not onboarding, the before employee id is non-zero
     * and empEntRelMap has a relation for it.
     */
    public static void processEmpEntRelChgType(DynamicObject bill, DynamicObject chgRecord,
                                               Map<Long, DynamicObject> empEntRelMap,
                                               Map<Long, List<DynamicObject>> empEntRelGroupMap,
                                               Map<Long, DynamicObject> chgCategoryMap,
                                               List<Long> newEmpEntRelIds,
                                               DynamicObject fileMapping, String privacyPropJson) {
        String beforeChgType = bill.getString("bb_e_chgtype");
        String afterChgType = bill.getString("ba_e_chgtype");
        long beforeEmployeeId = bill.getLong("bb_em_tid.id");
        long chgCategoryId = chgRecord.getLong("chgcategory.id");

        DynamicObject chgCategoryDy = chgCategoryMap.get(chgCategoryId);
        // A missing chg category is only logged, and its event id is taken as 0.
        long chgEventId = chgCategoryDy == null ? 0L : chgCategoryDy.getLong("chgevent.id");
        if (chgCategoryDy == null) {
            LOG.info("\u5904\u7406\u96c7\u4f63\u4fe1\u606f\u53d8\u52a8(\u517c\u5bb9\u8865\u5f55): \u53d8\u52a8\u5927\u7c7b\u4e0d\u5b58\u5728, chgCategoryId[{}], \u8df3\u8fc7\u8865\u5f55\u903b\u8f91", chgCategoryId);
        }

        // Onboarding events keep the bill's end dates as they are
        if (ChgActionNewConstants.CHG_EVENT_INFO_ONBRD.longValue() != chgEventId) {
            if (0L != beforeEmployeeId && null != empEntRelMap.get(beforeEmployeeId)) {
                DynamicObject empEntRel = empEntRelMap.get(beforeEmployeeId);
                // startDate is the stored relation's start. setEmpEntEndDate compares the bill's
                // start against it to detect a back-dated record.
                Date startDate = empEntRel.getDate("startdate");
                // The group holds all stored relations of the employee. setEmpEntEndDate searches
                // it and, when nothing covers the bill start, reads its first element, so it must
                // then be non-empty.
                List<DynamicObject> empEntRelList = empEntRelGroupMap.get(beforeEmployeeId);

                // Before type "3" fills bb_e_enddate from bb_e_startdate, and after type "2" fills
                // ba_e_enddate from ba_e_startdate.
                if (HRStringUtils.equals("3", beforeChgType)) {
                    setEmpEntEndDate(bill, "bb_e_startdate", "bb_e_enddate", startDate, empEntRelList);
                }

                if (HRStringUtils.equals("2", afterChgType)) {
                    setEmpEntEndDate(bill, "ba_e_startdate", "ba_e_enddate", startDate, empEntRelList);
                }
            }
        }
        processEmpEntRelChgType(bill, chgRecord, empEntRelMap, newEmpEntRelIds, fileMapping, privacyPropJson);
    }

    /**
     * Fills the bill's end-date field for a back-dated record that has no end date, that is, a
     * bill start earlier than the stored relation's start. The end is taken from the stored
     * relation covering the bill's start day, comparing whole days with both ends included, or
     * else it is the day before the first listed relation's start. Example: relations [day 1..9]
     * and [day 10..max], stored start day 10, bill start day 5. [1..9] covers day 5, so the end
     * becomes day 9.
     */
    private static void setEmpEntEndDate(DynamicObject bill, String startkey, String endkey, Date startDate, List<DynamicObject> empEntRelList) {
        Date billStartDate = bill.getDate(startkey);
        // A bill without its own start date is measured from the effective date.
        billStartDate = null == billStartDate ? bill.getDate("b_effectivedate") : billStartDate;

        // Back-dated record without an end date: take the end date of the existing record covering the start date
        if (billStartDate.before(startDate) && null == bill.getDate(endkey)) {
            Date endDate = null;
            for (DynamicObject empEntRelItem : empEntRelList) {
                if (!HRDateTimeUtils.dayAfter(empEntRelItem.getDate("startdate"), billStartDate) &&
                        !HRDateTimeUtils.dayBefore(empEntRelItem.getDate("enddate"), billStartDate)) {
                    endDate = empEntRelItem.getDate("enddate");
                    break;
                }
            }
            if (null == endDate) {
                // No covering relation, for example a bill start of day 3 before every relation:
                // the end becomes the day before the first list element's start, so a first start
                // of day 10 gives day 9. Which element is first depends on how the caller built
                // the list.
                endDate = HRDateTimeUtils.addDay(empEntRelList.get(0).getDate("startdate"), -1L);
            }
            // The date is written back to the bill, where the six-argument overload reads it as
            // bb_e_enddate or ba_e_enddate.
            bill.set(endkey, endDate);
            LOG.info("setEmpEntEndDate:id:{},endkey:{},endDate:{}", bill.get("id"), endkey, endDate);
        }
    }

    /**
     * Builds employment relation rows. Before type "3" overwrites the before employee's stored
     * relation with the bill's bb_e_ fields. After type "2" creates a new relation from the ba_e_
     * fields with the first id of newEmpEntRelIds. A missing stored relation returns early and so
     * also skips the creation step.
     */
    public static void processEmpEntRelChgType(DynamicObject bill,
                                               DynamicObject chgRecord,
                                               Map<Long, DynamicObject> empEntRelMap,
                                               List<Long> newEmpEntRelIds,
                                               DynamicObject fileMapping, String privacyPropJson) {
        DynamicObjectCollection entry = chgRecord.getDynamicObjectCollection("paramentry");
        String beforeChgType = bill.getString("bb_e_chgtype");
        String afterChgType = bill.getString("ba_e_chgtype");
        long beforeEmployeeId = bill.getLong("bb_em_tid.id");

        // Both rows use the employee attach model and the NOINTERRUPTION_NOOVERLAP timeline type.
        String employeeModel = EmployeeModelConfigTypeEnum.EMPLOYEE_ATTACH_MODEL.getCode();
        String timelineModelType = TimelineModelTypeEnum.NOINTERRUPTION_NOOVERLAP.getType();

        LOG.info("Process employee ent rel chg with bill[id: {}, number: {}], beforeChgType: {}, afterChgType: {}, employeeModel: {}.",
                bill.getString("id"), bill.getString("billno"), beforeChgType, afterChgType, employeeModel);

        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        if (HRStringUtils.equals("3", beforeChgType)) {

            Date bbeStartDate = bill.getDate("bb_e_startdate");
            Object bbeEntryDate = bill.get("bb_e_entrydate");
            Object bbeEnterprise = bill.get("bb_e_enterprise");
            // The start falls back to the effective date. The snapshot below is taken before any
            // set, so dataBefore holds the stored values.
            Date startDate = null == bbeStartDate ? bill.getDate("b_effectivedate") : bbeStartDate;

            DynamicObject empEntRel = empEntRelMap.get(beforeEmployeeId);
            if (empEntRel == null) {
                LOG.warn("\u5904\u7406\u96c7\u4f63\u4fe1\u606f\u53d8\u52a8: \u53d8\u52a8\u524d\u96c7\u4f63\u4fe1\u606f\u4e0d\u5b58\u5728, beforeEmployeeId[{}], \u8df3\u8fc7", beforeEmployeeId);
                return;
            }
            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(empEntRel, privacyPropJson);
            DynamicObject entryItem = entry.addNew();
            empEntRel.set("startdate", startDate);
            // A missing end is stored as the system maximum date, which makes the relation
            // open-ended. Entry date and enterprise keep their stored values when the bill has
            // none. Labor relation type, status and employee are always taken from the bill, even
            // when empty.
            empEntRel.set("enddate", null == bill.get("bb_e_enddate") ? HRDateTimeUtils.getSysMaxDate() : bill.get("bb_e_enddate"));
            empEntRel.set("entrydate", null == bbeEntryDate ? empEntRel.get("entrydate") : bbeEntryDate);
            empEntRel.set("enterprise", null == bbeEnterprise ? empEntRel.get("enterprise") : bbeEnterprise);
            empEntRel.set("laborreltype", bill.get("bb_e_laborreltype"));
            empEntRel.set("laborrelstatus", bill.get("bb_e_laborrelstatus"));
            empEntRel.set("employee", bill.get("bb_em_tid"));
            ChgUtils.processTargetEntityMapping(bill, empEntRel, fileMapping, attParamEntry, true);

            ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_empentrel",
                    empEntRel, empEntRel, dataBefore, employeeModel, timelineModelType, privacyPropJson);
        }

        if (HRStringUtils.equals("2", afterChgType)) {

            DynamicObject baeEnterprise = bill.getDynamicObject("ba_e_enterprise");
            DynamicObject baeLaborRelType = bill.getDynamicObject("ba_e_laborreltype");

            Date baeEntryDate = bill.getDate("ba_e_entrydate");
            DynamicObject laborRelStatus = bill.getDynamicObject("ba_e_laborrelstatus");
            // When none of the four main after fields is filled there is nothing to create. The
            // method returns without taking an id from newEmpEntRelIds.
            if ((null == baeEnterprise) && (null == baeLaborRelType) && (null == baeEntryDate) && null == laborRelStatus) {
                LOG.info("Ignore empEntRel create with billNo: {} because of baeEnterprise,baeLaborRelType,baeEntryDate,laborRelStatus is empty.",
                        bill.getString("billno"));
                return;
            }

            // Uses the after employee id when set, for example by processEmpChgType, and the
            // before employee otherwise. Only the id is set on the empty employee object that
            // serves as the reference.
            long empId = 0L == bill.getLong("ba_em_tid") ? bill.getLong("bb_em_tid.id") : bill.getLong("ba_em_tid");
            DynamicObject employee = EMP_HELPER.generateEmptyDynamicObject();
            employee.set("id", empId);

            DynamicObject empEntRel = EMP_ENT_REL_HELPER.generateEmptyDynamicObject();
            Object baeStartDate = bill.get("ba_e_startdate");
            Object entryDate;
            // The entry date falls back from the after field to the before field and then to the
            // effective date. The after field is tested with HRObjectUtils.isEmpty, the before
            // field only against null.
            if (HRObjectUtils.isEmpty(bill.get("ba_e_entrydate"))) {
                entryDate = null == bill.get("bb_e_entrydate")
                        ? bill.get("b_effectivedate")
                        : bill.get("bb_e_entrydate");

            } else {
                entryDate = bill.get("ba_e_entrydate");
            }
            DynamicObject candidate = null;
            // A candidate property on the bill wins even when its value is empty. Only bills
            // without that property inherit the candidate from the before employee's stored
            // relation.
            if (bill.getDynamicObjectType().getProperties().containsKey("candidate")) {
                candidate = bill.getDynamicObject("candidate");
            } else if (0L != beforeEmployeeId) {
                DynamicObject preEmpEntRel = empEntRelMap.get(beforeEmployeeId);
                if (null != preEmpEntRel) {
                    candidate = preEmpEntRel.getDynamicObject("candidate");
                }
            }

            // newEmpEntRelIds must be non-empty here. The id is removed once used, so the next
            // call takes a fresh one.
            Long empEntRelId = newEmpEntRelIds.get(0);

            empEntRel.set("id", empEntRelId);
            // The start falls back to the effective date and a missing end becomes the system
            // maximum date, as on the before side.
            empEntRel.set("startdate", null == baeStartDate ? bill.get("b_effectivedate") : baeStartDate);
            empEntRel.set("enddate", null == bill.get("ba_e_enddate") ? HRDateTimeUtils.getSysMaxDate() : bill.get("ba_e_enddate"));
            empEntRel.set("entrydate", entryDate);
            LOG.info("processEmpEntRelChgType_empEntRel_id:{},entryDate: {}", empEntRelId, entryDate);
            empEntRel.set("enterprise", baeEnterprise);
            empEntRel.set("laborreltype", baeLaborRelType);
            empEntRel.set("laborrelstatus", laborRelStatus);
            empEntRel.set("employee", employee);
            empEntRel.set("candidate", candidate);

            newEmpEntRelIds.removeIf(id -> id.equals(empEntRelId));
            // Mapped with false, the flag every after-side call in this class uses, after the id
            // has left the list.
            ChgUtils.processTargetEntityMapping(bill, empEntRel, fileMapping, attParamEntry, false);

            DynamicObject entryItem = entry.addNew();
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empentrel",
                    null, empEntRel, null, employeeModel, timelineModelType, privacyPropJson);
            LOG.info("processEmpEntRelChgType_end_empEntRel_id:{},entryDate: {}", empEntRelId, empEntRel.get("entrydate"));

        }
    }

    /**
     * Builds assignment rows in two stages. The before stage handles bb_a_chgtype "3", which
     * updates the stored before assignment from bb_a_ fields, or "5", which marks it invalid from
     * a start not earlier than its current start. The after stage handles ba_a_chgtype "2", a new
     * assignment, or "3", an update of the stored after assignment. Between the stages,
     * writeBackToBill copies the before assignment's start date, as it stands after the before
     * stage, to bb_a_startdate.
     */
    public static void processAssignmentChgType(DynamicObject bill,
                                                DynamicObject chgRecord,
                                                boolean writeBackToBill,
                                                Map<Long, DynamicObject> assignmentMap,
                                                Map<Long, Long> companyAreaMap,
                                                Map<Long, DynamicObject> hrBuMap,
                                                List<Long> newAssignmentIds, DynamicObject businessTypeDy, DynamicObject orgTypeDy,
                                                Map<Long, String> mainAssignmentNumberMap,
                                                DynamicObject fileMapping, String privacyPropJson) {
        final long startTime = System.currentTimeMillis();
        DynamicObjectCollection entry = chgRecord.getDynamicObjectCollection("paramentry");
        String bbAChgType = bill.getString("bb_a_chgtype");
        String baAChgType = bill.getString("ba_a_chgtype");
        long beforeAssignmentId = bill.getLong("bb_a_tid.id");
        long afterAssignmentId = bill.getLong("ba_a_tid");
        // The HR business unit is looked up by the boid of the after position's admin org. Only
        // setAssignmentOrgAndAdminOrg uses it, when the bill gives no HR org.
        long baPoAdminOrgBoId = Optional.ofNullable(bill.getDynamicObject("ba_po_adminorg"))
                .map(dy -> dy.getLong("boid")).orElse(0L);
        DynamicObject hrBuOrg = hrBuMap.get(baPoAdminOrgBoId);
        boolean baPoIsPrimary = bill.getBoolean("ba_po_isprimary");
        String baPoChgType = bill.getString("ba_po_chgtype");

        String employeeModel = EmployeeModelConfigTypeEnum.ASSIGNMENT_MODEL.getCode();
        LOG.info("Process assignment begin chg with bill[id: {}, number: {}], bbAChgType: {}, baAChgType: {}, beforeAssignmentId: {}, afterAssignmentId: {},employeeModel: {}, baPoIsPrimary: {}, baPoChgType: {}.",
                bill.getString("id"), bill.getString("billno"), bbAChgType, baAChgType, beforeAssignmentId, afterAssignmentId, employeeModel, baPoIsPrimary, baPoChgType);
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");

        if (HRStringUtils.equals("3", bbAChgType)) {
            DynamicObject assignment = assignmentMap.get(beforeAssignmentId);
            if (assignment != null) {
                // Snapshot first. Country and person group are then copied even when empty, and
                // the fallback below replaces an empty country.
                String dataBeforeTag = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(assignment, privacyPropJson);
                assignment.set("country", bill.get("bb_a_country"));
                assignment.set("persongroup", bill.get("bb_a_empgroup"));
                DynamicObject bbAOrg = bill.getDynamicObject("bb_a_org");
                DynamicObject bbAManageAdminOrg = bill.getDynamicObject("bb_a_manageadminorgbo");
                // hrBuOrg is passed on the before side too, but setAssignmentOrgAndAdminOrg
                // decides from the after-side chg type and primary flag whether to use it.
                setAssignmentOrgAndAdminOrg(bill, assignment, bbAOrg, bbAManageAdminOrg, hrBuOrg);

                // Fall back to the company's country when the bill has none
                if (null == bill.get("bb_a_country")) {
                    // companyAreaMap is keyed by assignment id, so the value is the one the caller
                    // resolved for this before assignment.
                    assignment.set("country", companyAreaMap.get(beforeAssignmentId));

                }
                // The start date falls back to the bill's effective date when bb_a_startdate is
                // empty.
                assignment.set("startdate", null == bill.get("bb_a_startdate") ? bill.get("b_effectivedate") : bill.get("bb_a_startdate"));
                DynamicObject entryItem = entry.addNew();
                ChgUtils.processTargetEntityMapping(bill, assignment, fileMapping, attParamEntry, true);
                ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_assignment", assignment, assignment, dataBeforeTag, employeeModel, null, privacyPropJson);
            } else {
                LOG.warn("\u5904\u7406\u7ec4\u7ec7\u5206\u914d\u53d8\u52a8: \u53d8\u66f4\u65b9\u5f0f\u4e0b\u53d8\u52a8\u524d\u7ec4\u7ec7\u5206\u914d\u4e0d\u5b58\u5728, beforeAssignmentId[{}], \u8df3\u8fc7", beforeAssignmentId);
            }
        } else if (HRStringUtils.equals("5", bbAChgType)) {
            DynamicObject assignment = assignmentMap.get(beforeAssignmentId);
            if (assignment != null) {
                String dataBeforeTag = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(assignment, privacyPropJson);
                Date beforeStartDate = assignment.getDate("startdate");
                Date startDate = null == bill.get("bb_a_startdate") ? bill.getDate("b_effectivedate") : bill.getDate("bb_a_startdate");

                // The invalidation applies only when the stored start is on or before the new
                // start. For example, a stored start of day 5 and a bill start of day 8 pass,
                // while a stored start of day 9 fails. A null stored start also fails.
                if (beforeStartDate != null && !beforeStartDate.after(startDate)) {
                    assignment.set("startdate", startDate);
                    // Unlike the "3" branch, each bill value replaces the stored one only when it
                    // is present.
                    Object empgroup = bill.get("bb_a_empgroup");
                    if (empgroup != null) {
                        assignment.set("persongroup", empgroup);
                    }
                    DynamicObject bbAOrg = bill.getDynamicObject("bb_a_org");
                    if (bbAOrg != null) {
                        assignment.set("org", bbAOrg);
                    }
                    DynamicObject bbAManageAdminOrg = bill.getDynamicObject("bb_a_manageadminorgbo");
                    if (bbAManageAdminOrg != null) {
                        assignment.set("adminorg", bbAManageAdminOrg);
                    }
                    Object country = bill.get("bb_a_country");
                    if (country != null) {
                        assignment.set("country", country);
                    }

                    assignment.set("businesstype", businessTypeDy);
                    assignment.set("orgtype", orgTypeDy);
                    // Besides the business type and org type passed in, the status is set to
                    // AssignmentStatusEnum.INVALID.
                    assignment.set("assignmentstatus", AssignmentStatusEnum.INVALID.getValue());
                    DynamicObject entryItem = entry.addNew();
                    ChgUtils.processTargetEntityMapping(bill, assignment, fileMapping, attParamEntry, true);
                    ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_assignment", assignment, assignment, dataBeforeTag, employeeModel, null, privacyPropJson);
                } else {
                    LOG.warn("processAssignmentChgType---unsupported startdate, assignmentid:{}, beforeStartDate:{}, startdate:{}", beforeAssignmentId, beforeStartDate, startDate);
                    // When the start check fails, no row is added and bb_a_chgtype is cleared on
                    // the bill, so the bill no longer carries the rejected type.
                    bill.set("bb_a_chgtype", null);
                }
            } else {
                LOG.warn("\u5904\u7406\u7ec4\u7ec7\u5206\u914d\u53d8\u52a8: \u5931\u6548\u65b9\u5f0f\u4e0b\u53d8\u52a8\u524d\u7ec4\u7ec7\u5206\u914d\u4e0d\u5b58\u5728, beforeAssignmentId[{}], \u8df3\u8fc7", beforeAssignmentId);
            }
        }
        // Read again after the before stage. The map returns the same instance that was changed
        // above, so the written date already includes a new start set there.
        DynamicObject beforeAssignment = assignmentMap.get(beforeAssignmentId);
        if (writeBackToBill && beforeAssignment != null) {
            bill.set("bb_a_startdate", beforeAssignment.get("startdate"));
        } else if (writeBackToBill) {
            LOG.info("\u5904\u7406\u7ec4\u7ec7\u5206\u914d\u53d8\u52a8: \u56de\u5199\u5355\u636e\u65f6\u53d8\u52a8\u524d\u7ec4\u7ec7\u5206\u914d\u4e0d\u5b58\u5728, beforeAssignmentId[{}], \u8df3\u8fc7\u56de\u5199", beforeAssignmentId);
        }

        if (HRStringUtils.equals("2", baAChgType)) {
            // The employee comes from the after employee id if set, else from the before employee.
            // The empty employee object gets only that id and the employee number, preferring the
            // after number.
            long empId = 0L == bill.getLong("ba_em_tid") ? bill.getLong("bb_em_tid.id") : bill.getLong("ba_em_tid");
            boolean isPrimary = bill.getBoolean("ba_a_ispriassign");

            DynamicObject assignment = ASSIGNMENT_HELPER.generateEmptyDynamicObject();

            // A bill with no after assignment id takes the first pre-generated id. Either way the
            // id is written to ba_a_tid and removed from newAssignmentIds, so a later bill does
            // not take it again.
            if (afterAssignmentId == 0L) {
                afterAssignmentId = newAssignmentIds.get(0);
            }

            String beforeEmpNumber = bill.getString("bb_em_empnumber");
            String afterEmpNumber = bill.getString("ba_em_empnumber");
            LOG.info("beforeEmpNumber\uff1a{},afterEmpNumber:{}", beforeEmpNumber, afterEmpNumber);
            DynamicObject employee = EMP_HELPER.generateEmptyDynamicObject();
            employee.set("id", empId);
            employee.set("empnumber", HRStringUtils.isEmpty(afterEmpNumber) ? beforeEmpNumber : afterEmpNumber);

            assignment.set("id", afterAssignmentId);
            assignment.set("isprimary", isPrimary);
            assignment.set("employee", employee);
            // A new assignment is enabled ("1") and has the EFFECT status. Its start falls back to
            // the effective date.
            assignment.set("enable", "1");
            assignment.set("startdate", null == bill.get("ba_a_startdate") ? bill.get("b_effectivedate") : bill.get("ba_a_startdate"));
            assignment.set("country", bill.get("ba_a_country"));
            assignment.set("businesstype", businessTypeDy);
            assignment.set("orgtype", orgTypeDy);
            assignment.set("persongroup", bill.get("ba_a_empgroup"));
            assignment.set("assignmentstatus", AssignmentStatusEnum.EFFECT.getValue());

            DynamicObject baAOrg = bill.getDynamicObject("ba_a_org");
            DynamicObject baAManageAdminOrg = bill.getDynamicObject("ba_a_manageadminorgbo");
            // setAssignmentOrgAndAdminOrg may replace an empty org with hrBuOrg, or throw when
            // none was found for a primary after position.
            setAssignmentOrgAndAdminOrg(bill, assignment, baAOrg, baAManageAdminOrg, hrBuOrg);
            ChgUtils.processTargetEntityMapping(bill, assignment, fileMapping, attParamEntry, false);

            DynamicObject entryItem = entry.addNew();
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_assignment", null, assignment, null, employeeModel, null, privacyPropJson);
            bill.set("ba_a_tid", afterAssignmentId);

            // A final copy is needed because afterAssignmentId may have been reassigned above, and
            // a lambda can capture only effectively final locals.
            long finalAfterAssignmentId = afterAssignmentId;
            newAssignmentIds.removeIf(id -> id.equals(finalAfterAssignmentId));
        } else if (HRStringUtils.equals("3", baAChgType)) {
            boolean isPrimary = bill.getBoolean("ba_a_ispriassign");
            // The update path needs the after assignment preloaded in assignmentMap. If it is
            // missing, the method returns and skips the closing timing log.
            DynamicObject assignment = assignmentMap.get(afterAssignmentId);
            if (assignment == null) {
                LOG.warn("\u5904\u7406\u7ec4\u7ec7\u5206\u914d\u53d8\u52a8: \u53d8\u66f4\u65b9\u5f0f\u4e0b\u53d8\u52a8\u540e\u7ec4\u7ec7\u5206\u914d\u4e0d\u5b58\u5728, afterAssignmentId[{}], \u8df3\u8fc7", afterAssignmentId);
                return;
            }

            String dataBeforeTag = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(assignment, privacyPropJson);
            assignment.getLong("employee.id");

            assignment.set("isprimary", isPrimary);
            assignment.set("startdate", null == bill.get("ba_a_startdate") ? bill.get("b_effectivedate") : bill.get("ba_a_startdate"));
            assignment.set("country", bill.get("ba_a_country"));
            assignment.set("persongroup", bill.get("ba_a_empgroup"));
            DynamicObject baAOrg = bill.getDynamicObject("ba_a_org");
            DynamicObject baAManageAdminOrg = bill.getDynamicObject("ba_a_manageadminorgbo");
            setAssignmentOrgAndAdminOrg(bill, assignment, baAOrg, baAManageAdminOrg, hrBuOrg);

            // Fall back to the company's country when the bill has none
            if (null == bill.get("ba_a_country")) {
                assignment.set("country", companyAreaMap.get(afterAssignmentId));

            }
            DynamicObject entryItem = entry.addNew();
            // Mapped with false like the creation branch, so after-side mappings apply to the
            // updated assignment.
            ChgUtils.processTargetEntityMapping(bill, assignment, fileMapping, attParamEntry, false);
            ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_assignment", assignment, assignment, dataBeforeTag, employeeModel, null, privacyPropJson);
        }
        LOG.info("Process assignment end chg with bill cost:{} ms", (System.currentTimeMillis() - startTime));
    }


    /**
     * Sets the HR org as given, and the admin org as given or, when that is null, the after
     * position's admin org. When no HR org is given, the bill has an after position admin org, the
     * after position is primary, and ba_a_chgtype is "2" or "3", the org becomes hrBuOrg. If
     * hrBuOrg is then null, a KDBizException carrying the admin org's name is thrown. These checks
     * always read the bill's after-side fields, whichever assignment is being filled.
     */
    public static void setAssignmentOrgAndAdminOrg(DynamicObject bill, DynamicObject assignment, DynamicObject org, DynamicObject adminOrg, DynamicObject hrBuOrg) {
        boolean baPoIsPrimary = bill.getBoolean("ba_po_isprimary");
        DynamicObject baPoAdminOrg = bill.getDynamicObject("ba_po_adminorgbo");
        String baAChgType = bill.getString("ba_a_chgtype");

        assignment.set("org", org);
        assignment.set("adminorg",
                adminOrg == null ? baPoAdminOrg : adminOrg);

        // Without an HR org on the bill, a new or changed primary assignment takes the default HR business unit
        if (org == null && baPoAdminOrg != null && baPoIsPrimary
                && (HRStringUtils.equals(baAChgType, "2") || HRStringUtils.equals(baAChgType, "3"))) {
            if (hrBuOrg == null) {
                throw new KDBizException(String.format(
                        ResManager.loadKDString("\u6ca1\u6709\u4ece\u7ba1\u7406\u5173\u7cfb\u7b56\u7565\u4e2d\u627e\u5230\u884c\u653f\u7ec4\u7ec7\u4e3a\u201c%1$s\u201d\u4e14\u4e1a\u52a1\u7c7b\u578b\u4e3a\u4eba\u4e8b\u7ba1\u7406\u7684\u9ed8\u8ba4HR\u7ba1\u7406\u7ec4\u7ec7\u3002",
                                "ChgUtils_1", "sdk-hr", new Object[0]),
                        baPoAdminOrg.getString("name")));
            }
            assignment.set("org", hrBuOrg);
        }
    }


    /**
     * Builds position relation rows for the bill's before and after sides. They come either from
     * the header fields, one relation each, or from the two entries, one per row, and
     * createEmpPosAbsent then adds absent-from-post relations. The before side works on stored
     * relations found by assignment and orgrelseq, or by id. The after side uses the relation
     * found by the after relation id and the stored relations of the after assignment to choose an
     * orgrelseq.
     */
    public static void processPoChgType(DynamicObject bill, DynamicObject chgRecord, final boolean writeBackToBill,
                                        DynamicObject[] empPosOrgRelByIds, DynamicObject[] empPosOrgRelByAssignIds,
                                        DynamicObject[] poAssignmentDys, DynamicObject fileMapping, DynamicObject orgTypeDy,
                                        DynamicObject posTypeDy, String privacyPropJson) {

        final long startTime = System.currentTimeMillis();

        // Indexes assignments by number and relations by id, where duplicate keys keep the first
        // element. The grouping by assignment keeps all rows, current or not.
        Map<String, DynamicObject> assignDysGroupByNumber = Arrays.stream(poAssignmentDys)
                .collect(Collectors.toMap(dy -> dy.getString("number"), poAssignmentDy -> poAssignmentDy, (v1, v2) -> v1));
        Map<Long, DynamicObject> empPosOrgRelGroupById = Arrays.stream(empPosOrgRelByIds)
                .collect(Collectors.toMap(dy -> dy.getLong("id"), poAssignmentDy -> poAssignmentDy, (v1, v2) -> v1));
        Map<Long, List<DynamicObject>> empPosOrgRelGroupByAssignId = Arrays.stream(empPosOrgRelByAssignIds)
                .collect(Collectors.groupingBy(dy -> dy.getLong("assignment.id")));

        // Same entry-mode test as in processChargePerson: both entry properties must exist and at
        // least one must have rows.
        boolean isEntry = false;

        // Entry mode only when the bill has both position entries and at least one of them has rows
        long entryCount = bill.getDynamicObjectType().getProperties().stream()
                .map(IDataEntityProperty::getName)
                .filter(name -> HRStringUtils.equals("entry_b_emppos", name) ||
                        HRStringUtils.equals("entry_a_emppos", name))
                .count();
        if (2L == entryCount) {
            int beforeEntrySize = bill.getDynamicObjectCollection("entry_b_emppos").size();
            int afterEntrySize = bill.getDynamicObjectCollection("entry_a_emppos").size();
            if (beforeEntrySize > 0 || afterEntrySize > 0) {
                isEntry = true;
            } else {
                LOG.info("Can not match count with before entry size: {} and after entry size: {}.", beforeEntrySize, afterEntrySize);
            }
        }


        LOG.info("Process empPosOrgRel po chg with bill[id: {}, number: {}], isEntry: {}, bbPoAssignNum: {}, baPoAssignNum: {}.",
                bill.getString("id"), bill.getString("billno"),
                isEntry, bill.getString("bb_po_assignnum"),
                bill.getString("ba_po_assignnum"));

        if (!isEntry) {
            // Header mode resolves the before assignment from bb_po_assignnum when it names a
            // known assignment, else keeps bb_a_tid. The after assignment is resolved likewise
            // from ba_po_assignnum, else ba_a_tid.
            long beforePoAssignmentId = bill.getLong("bb_a_tid.id");
            String bbPoAssignment = bill.getString("bb_po_assignnum");
            if (HRStringUtils.isNotEmpty(bbPoAssignment)) {
                DynamicObject assignment = assignDysGroupByNumber.get(bbPoAssignment);
                if (null != assignment) {
                    beforePoAssignmentId = assignment.getLong("id");
                } else {
                    LOG.info("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u53d8\u52a8: \u6839\u636e\u7ec4\u7ec7\u5206\u914d\u53f7\u672a\u627e\u5230\u53d8\u52a8\u524d\u7ec4\u7ec7\u5206\u914d, bbPoAssignment[{}], \u8df3\u8fc7\u8d4b\u503c", bbPoAssignment);
                }
            }
            long afterPoAssignmentId = bill.getLong("ba_a_tid");
            String baPoAssignNum = bill.getString("ba_po_assignnum");
            if (HRStringUtils.isNotEmpty(baPoAssignNum)) {
                DynamicObject assignment = assignDysGroupByNumber.get(baPoAssignNum);
                if (null != assignment) {
                    afterPoAssignmentId = assignment.getLong("id");
                } else {
                    LOG.info("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u53d8\u52a8: \u6839\u636e\u7ec4\u7ec7\u5206\u914d\u53f7\u672a\u627e\u5230\u53d8\u52a8\u540e\u7ec4\u7ec7\u5206\u914d, baPoAssignNum[{}], \u8df3\u8fc7\u8d4b\u503c", baPoAssignNum);
                }
            }

            // When the after assignment is still 0, the before assignment is used, so an in-place
            // position change stays under the same assignment.
            if (afterPoAssignmentId == 0L) {
                afterPoAssignmentId = beforePoAssignmentId;
                LOG.info("Got afterPoAssignmentId: {}, beforePoAssignmentId: {}", afterPoAssignmentId, beforePoAssignmentId);
            }
            DynamicObject beforeEmpPosOrgRel = null;
            // The before relation is the stored relation of that assignment with the bill's
            // bb_po_orgrelseq. When none is found it is null, which makes doBeforeProcessPoChgType
            // skip the before side.
            List<DynamicObject> empPosDys = empPosOrgRelGroupByAssignId.get(beforePoAssignmentId);
            if (HRCollUtil.isNotEmpty(empPosDys)) {
                beforeEmpPosOrgRel = empPosDys.stream()
                        .filter(dy -> dy.getInt("orgrelseq") == bill.getInt("bb_po_orgrelseq")).findFirst().orElse(null);
            }
            doBeforeProcessPoChgType(chgRecord, bill, beforeEmpPosOrgRel, fileMapping, null, privacyPropJson, writeBackToBill, beforePoAssignmentId);

            // The after relation is looked up by the after relation id. Passing null as the entry
            // row makes both helpers read header fields.
            DynamicObject afterEmpPosOrgRel = empPosOrgRelGroupById.get(bill.getLong("ba_po_tid.id"));
            doAfterProcessPoChgType(chgRecord, bill, afterEmpPosOrgRel, fileMapping, orgTypeDy, empPosOrgRelGroupByAssignId, null, privacyPropJson, writeBackToBill, afterPoAssignmentId);
        } else {
            DynamicObjectCollection beforeItems = bill.getDynamicObjectCollection("entry_b_emppos");
            DynamicObjectCollection afterItems = bill.getDynamicObjectCollection("entry_a_emppos");

            // In entry mode, a row whose assignment number is unknown is skipped; otherwise the
            // relation is found directly by the row's b_po_tid id.
            for (DynamicObject beforeItem : beforeItems) {
                String bPoAssignNum = beforeItem.getString("b_po_assignnum");
                DynamicObject dynamicObject = assignDysGroupByNumber.get(bPoAssignNum);
                if (dynamicObject == null) {
                    LOG.warn("\u5904\u7406\u4efb\u804c\u7ecf\u5386\u53d8\u52a8: \u5206\u5f55\u6a21\u5f0f\u4e0b\u6839\u636e\u7ec4\u7ec7\u5206\u914d\u53f7\u672a\u627e\u5230\u53d8\u52a8\u524d\u7ec4\u7ec7\u5206\u914d, bPoAssignNum[{}], \u8df3\u8fc7", bPoAssignNum);
                    continue;
                }
                long beforePoAssignmentId = dynamicObject.getLong("id");
                DynamicObject empPosOrgRel = empPosOrgRelGroupById.get(beforeItem.getLong("b_po_tid.id"));
                doBeforeProcessPoChgType(chgRecord, bill, empPosOrgRel, fileMapping, beforeItem, privacyPropJson, writeBackToBill, beforePoAssignmentId);
            }

            for (DynamicObject afterItem : afterItems) {
                String aPoAssignNum = afterItem.getString("a_po_assignnum");
                DynamicObject assignmentDy = assignDysGroupByNumber.get(aPoAssignNum);
                // An unknown after assignment number gives assignment id 0, which the helper still
                // uses for new or changed relations.
                long afterPoAssignmentId = assignmentDy == null ? 0L : assignmentDy.getLong("id");

                DynamicObject empPosOrgRel = empPosOrgRelGroupById.get(afterItem.getLong("a_po_tid.id"));
                doAfterProcessPoChgType(chgRecord, bill, empPosOrgRel, fileMapping, orgTypeDy, empPosOrgRelGroupByAssignId, afterItem, privacyPropJson, writeBackToBill, afterPoAssignmentId);
            }
        }

        // Runs after both sides so that it sees every position relation row added above.
        createEmpPosAbsent(chgRecord, bill, posTypeDy, privacyPropJson);
        LOG.info("Process empPosOrgRel po chg with bill cost:{} ms", (System.currentTimeMillis() - startTime));
    }

    /**
     * Generic handler for the bill's other mapped entries. It takes each mapping row whose source
     * is an entry_ property, except the two position entries, and whose target entity is not in
     * CUSTOM_MAPPING_ENTITY_NUMBER. For each, it loads the affected target records, then turns
     * every entry row into an add, change or delete row according to the row's chg type. Entries
     * whose names contain _b_ count as before-side and those containing _a_ as after-side.
     */
    public static void processExtendEntry(DynamicObject bill, DynamicObject chgRecord, DynamicObject fileMapping, Map<String, String> entityAndClassify, Map<String, String> timelineModelTypeMap, String privacyPropJson) {
        String billId = bill.getString("id");
        LOG.info("Process extend entry with bill[id: {}, number: {}].", billId, bill.getString("billno"));

        if (fileMapping == null) {
            LOG.warn("fileMapping is null");
            return;
        }

        DataEntityPropertyCollection billProperties = bill.getDataEntityType().getProperties();
        LOG.debug("billPropertyNames:{}", billProperties.stream().map(IDataEntityProperty::getName).collect(Collectors.toSet()));
        // Only real entry properties whose names start with entry_ count. A mapping that names an
        // entry the bill type lacks is logged and skipped further down.
        Set<String> entryNames = billProperties.stream()
                .filter(data -> data.getName().startsWith("entry_") && data instanceof EntryProp)
                .map(IDataEntityProperty::getName)
                .collect(Collectors.toSet());
        LOG.debug("entryNames:{}", entryNames);

        // The two position entries are left out because processPoChgType already builds their
        // rows.
        List<DynamicObject> entryItems = fileMapping.getDynamicObjectCollection("entryentity").stream()
                .filter(it -> it.getString("sourceentry").startsWith("entry_"))
                .filter(it -> !HRStringUtils.equals("entry_b_emppos", it.getString("sourceentry")))
                .filter(it -> !HRStringUtils.equals("entry_a_emppos", it.getString("sourceentry")))
                .collect(Collectors.toList());

        // Without mapped entries there is nothing to do.
        if (CollectionUtils.isEmpty(entryItems)) {
            LOG.warn("entryItems is empty");
            return;
        }

        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");

        // A bill without a before employee takes the id of an employee row already added in mode
        // "0", so this must run after processEmpChgType has appended that row. The first such row
        // wins.
        long bbEmployeeId = bill.getLong("bb_em_tid.id");
        if (bbEmployeeId == 0L) {
            LOG.info("bbEmployeeId is : {}", bbEmployeeId);
            for (DynamicObject entryItem : paramEntry) {
                if (HRStringUtils.equals("hrpi_employee", entryItem.getString("paramchgentity.number"))
                        && HRStringUtils.equals("0", entryItem.getString("paramchgmode"))) {
                    bbEmployeeId = entryItem.getLong("paramdataid");
                    break;
                }
            }
        }
        long baEmployeeId = bill.getLong("ba_em_tid");
        long bbAssignmentId = bill.getLong("bb_a_tid.id");

        // While the employee id is still 0, the before assignment id is likewise taken from the
        // first new hrpi_assignment row in the record.
        if (bbEmployeeId == 0L) {
            LOG.info("bbEmployeeId is empty");
            for (DynamicObject entryItem : paramEntry) {
                if (HRStringUtils.equals("hrpi_assignment", entryItem.getString("paramchgentity.number"))
                        && HRStringUtils.equals("0", entryItem.getString("paramchgmode"))) {
                    bbAssignmentId = entryItem.getLong("paramdataid");
                    break;
                }
            }
        }


        // The after assignment id is 0 when the bill has none, so the row-level fallbacks below
        // then end on the before assignment.
        long baAssignmentId = bill.getLong("ba_a_tid");
        Date effectiveDate = bill.getDate("b_effectivedate");
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        LOG.info("Process extend entry with bill[id:{},bbEmployeeId:{},baEmployeeId:{},bbAssignmentId:{},baAssignmentId:{},effectiveDate:{}].",
                billId, bbEmployeeId, baEmployeeId, bbAssignmentId, baAssignmentId, effectiveDate);

        for (DynamicObject entryItem : entryItems) {
            String targetEntityNumber = entryItem.getString("targetentity.id");
            if (CUSTOM_MAPPING_ENTITY_NUMBER.contains(targetEntityNumber)) {
                LOG.info("Ignore file mapping with targetEntityNumber: {} for custom mapping.", targetEntityNumber);
                continue;
            }
            // A helper is created per mapped target entity, both to load existing records and to
            // create empty ones.
            HRBaseServiceHelper targetEntityServiceHelper = new HRBaseServiceHelper(targetEntityNumber);

            // A target counts as timeline-based when timelineModelTypeMap has an entry for it;
            // classify and model both come from entityAndClassify.
            boolean isTimeline = timelineModelTypeMap.containsKey(targetEntityNumber);
            String billSourceEntryName = entryItem.getString("sourceentry");

            String employeeModel = entityAndClassify.get(targetEntityNumber);
            String classify = entityAndClassify.get(targetEntityNumber);
            String timelineModelType = timelineModelTypeMap.get(targetEntityNumber);
            LOG.debug("targetEntityNumber:{},billSourceEntryName:{},isTimeline:{},employeeModel:{},timelineModelType:{},classify:{}", targetEntityNumber, billSourceEntryName, isTimeline, employeeModel, timelineModelType, classify);

            if (entryNames.contains(billSourceEntryName)) {
                DynamicObjectCollection billSourceEntry = bill.getDynamicObjectCollection(billSourceEntryName);
                // The entry's id, employee, assignment and chg type fields are found by name
                // suffix (_tid, _emid, _aid, _chgtype). When several properties share a suffix,
                // which one findAny returns is not fixed. Without a chg type field the entry is
                // skipped.
                String idName = billSourceEntry.getDynamicObjectType().getProperties().stream()
                        .map(IDataEntityProperty::getName)
                        .filter(it -> it.endsWith("_tid")).findAny().orElse(null);
                String employeeIdName = billSourceEntry.getDynamicObjectType().getProperties().stream()
                        .map(IDataEntityProperty::getName)
                        .filter(it -> it.endsWith("_emid")).findAny().orElse(null);
                String assignmentIdName = billSourceEntry.getDynamicObjectType().getProperties().stream()
                        .map(IDataEntityProperty::getName)
                        .filter(it -> it.endsWith("_aid")).findAny().orElse(null);
                String chgTypeName = billSourceEntry.getDynamicObjectType().getProperties().stream()
                        .map(IDataEntityProperty::getName)
                        .filter(it -> it.endsWith("_chgtype")).findAny().orElse(null);
                LOG.debug("idName:{},employeeIdName:{},chgTypeName:{}", idName, employeeIdName, chgTypeName);
                if (HRStringUtils.isEmpty(chgTypeName)) {
                    LOG.warn("chgTypeName is empty");
                    continue;
                }

                // Collects ids from every row, plus the bill-level employees and assignments, to
                // build one query for the existing target records. Rows lacking a field contribute
                // 0.
                Set<Long> ids = Sets.newHashSetWithExpectedSize(billSourceEntry.size());
                Set<Long> employeeIds = Sets.newHashSetWithExpectedSize(billSourceEntry.size());
                Set<Long> assignmentIds = Sets.newHashSetWithExpectedSize(billSourceEntry.size());

                // Exactly as many ids are generated as the entry has rows of type "2", so each new
                // record below takes and removes one. For example, three "2" rows give three ids.
                long newChgTypeSize = billSourceEntry.stream().filter(billSourceEntryItem -> "2".equals(billSourceEntryItem.getString(chgTypeName))).count();
                List<Long> targetEntityIds = Arrays.stream(ORM.create().genLongIds(targetEntityNumber, (int) newChgTypeSize)).boxed().collect(Collectors.toList());
                for (DynamicObject billSourceEntryItem : billSourceEntry) {
                    long id = Optional.ofNullable(idName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    long employeeId = Optional.ofNullable(employeeIdName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    long assignmentId = Optional.ofNullable(assignmentIdName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    ids.add(id);
                    employeeIds.add(employeeId);
                    assignmentIds.add(assignmentId);
                }

                employeeIds.add(bbEmployeeId);
                employeeIds.add(baEmployeeId);
                assignmentIds.add(bbAssignmentId);
                assignmentIds.add(baAssignmentId);

                // ChgUtils picks the filter from the target's classify, so the loaded set may
                // cover records by id, employee or assignment. The map then indexes them by id and
                // keeps the first on duplicates.
                QFilter filter = ChgUtils.getQFilterByTargetEntityClassify(targetEntityNumber, classify, ids, employeeIds, assignmentIds);
                DynamicObject[] targetEntities = targetEntityServiceHelper.loadDynamicObjectArray(new QFilter[]{filter});
                Map<Long, DynamicObject> targetEntityMap = new HashMap<>(targetEntities.length);
                if (targetEntities.length > 0) {
                    targetEntityMap = Arrays.stream(targetEntities).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (v1, v2) -> v1));
                }

                for (DynamicObject billSourceEntryItem : billSourceEntry) {
                    long id = Optional.ofNullable(idName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    long employeeId = Optional.ofNullable(employeeIdName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    // The row's own value wins. Otherwise the after-side bill id is used when
                    // non-zero, else the before-side id, and the assignment follows the same rule.
                    long newEmployeeId = employeeId != 0L ? employeeId : (baEmployeeId != 0L ? baEmployeeId : bbEmployeeId);
                    long assignmentId = Optional.ofNullable(assignmentIdName)
                            .map(billSourceEntryItem::getLong).orElse(0L);
                    long newAssignmentId = assignmentId != 0L ? assignmentId : (baAssignmentId != 0L ? baAssignmentId : bbAssignmentId);
                    String chgType = billSourceEntryItem.getString(chgTypeName);
                    LOG.debug("id:{},employeeId:{},newEmployeeId:{},assignmentId:{},newAssignmentId:{},chgType:{}", id, employeeId, newEmployeeId, assignmentId, newAssignmentId, chgType);

                    // Only the entry name decides the side: names containing _b_ are mapped as
                    // before-side (true), names containing _a_ as after-side (false). A name
                    // containing neither is ignored; one containing both is treated as
                    // before-side.
                    if (billSourceEntryName.contains("_b_")) {
                        if (HRStringUtils.equals("2", chgType)) {
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            DynamicObject targetEntity = targetEntityServiceHelper.generateEmptyDynamicObject();
                            // Each new record takes the first remaining pre-generated id and
                            // removes it from the list.
                            long targetEntityId = targetEntityIds.get(0);
                            targetEntity.set("id", targetEntityId);
                            targetEntityIds.removeIf(entityId -> entityId.equals(targetEntityId));
                            targetEntity.set("employee_id", newEmployeeId);

                            // assignment_id is set only when the target type declares an
                            // assignment property.
                            if (targetEntity.getDynamicObjectType().getProperties().containsKey("assignment")) {
                                targetEntity.set("assignment_id", newAssignmentId);
                            }
                            // Timeline entities get their date fields from the effective date. Job
                            // relations also take orgrelseq from the before-side position, while
                            // the after-side branch uses ba_po_orgrelseq.
                            if (isTimeline) {
                                ChgUtils.setTimelineDateField(targetEntity, effectiveDate);
                                if (HRStringUtils.equals("hrpi_empjobrel", targetEntityNumber)) {
                                    targetEntity.set("orgrelseq", bill.get("bb_po_orgrelseq"));
                                }
                            }
                            ChgUtils.processMapping(billSourceEntryItem, targetEntity, entryItem, attParamEntry, true);
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "0", targetEntityNumber, null, targetEntity, null, employeeModel, timelineModelType, privacyPropJson);
                        } else if (HRStringUtils.equals("3", chgType)) {
                            DynamicObject targetEntity = targetEntityMap.get(id);
                            if (HRObjectUtils.isEmpty(targetEntity)) {
                                LOG.info("\u5904\u7406\u6269\u5c55\u5206\u5f55: \u53d8\u52a8\u65b9\u5f0f\u4e3a\u53d8\u66f4\u65f6\u76ee\u6807\u5b9e\u4f53\u4e0d\u5b58\u5728, targetEntityNumber[{}], id[{}], \u8df3\u8fc7", targetEntityNumber, id);
                                continue;
                            }
                            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(targetEntity, privacyPropJson);
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            if (isTimeline) {
                                ChgUtils.setTimelineDateField(targetEntity, effectiveDate);
                            }
                            ChgUtils.processMapping(billSourceEntryItem, targetEntity, entryItem, attParamEntry, true);
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "1", targetEntityNumber, targetEntity, targetEntity, dataBefore, employeeModel, timelineModelType, privacyPropJson);
                        } else if (HRStringUtils.equals("1", chgType)) {
                            DynamicObject targetEntity = targetEntityMap.get(id);
                            if (HRObjectUtils.isEmpty(targetEntity)) {
                                LOG.info("\u5904\u7406\u6269\u5c55\u5206\u5f55: \u53d8\u52a8\u65b9\u5f0f\u4e3a\u5220\u9664\u65f6\u76ee\u6807\u5b9e\u4f53\u4e0d\u5b58\u5728, targetEntityNumber[{}], id[{}], \u8df3\u8fc7", targetEntityNumber, id);
                                continue;
                            }
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(targetEntity, privacyPropJson);
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "2", targetEntityNumber, targetEntity, targetEntity, dataBefore, employeeModel, timelineModelType, privacyPropJson);
                        }
                    } else if (billSourceEntryName.contains("_a_")) {
                        // After-side new records follow the before branch but map with false and
                        // take orgrelseq from ba_po_orgrelseq.
                        if (HRStringUtils.equals("2", chgType)) {
                            DynamicObject targetEntity = targetEntityServiceHelper.generateEmptyDynamicObject();
                            long targetEntityId = targetEntityIds.get(0);
                            targetEntity.set("id", targetEntityId);
                            targetEntityIds.removeIf(entityId -> entityId.equals(targetEntityId));

                            targetEntity.set("employee_id", newEmployeeId);
                            if (targetEntity.getDynamicObjectType().getProperties().containsKey("assignment")) {
                                targetEntity.set("assignment_id", newAssignmentId);
                            }
                            if (isTimeline) {
                                ChgUtils.setTimelineDateField(targetEntity, effectiveDate);
                                if (HRStringUtils.equals("hrpi_empjobrel", targetEntityNumber)) {
                                    targetEntity.set("orgrelseq", bill.get("ba_po_orgrelseq"));
                                }
                            }
                            ChgUtils.processMapping(billSourceEntryItem, targetEntity, entryItem, attParamEntry, false);
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "0", targetEntityNumber, null, targetEntity, null, employeeModel, timelineModelType, privacyPropJson);
                        } else if (HRStringUtils.equals("3", chgType)) {
                            DynamicObject targetEntity = targetEntityMap.get(id);
                            if (HRObjectUtils.isEmpty(targetEntity)) {
                                LOG.info("\u5904\u7406\u6269\u5c55\u5206\u5f55: \u53d8\u52a8\u65b9\u5f0f\u4e3a\u53d8\u66f4\u65f6\u76ee\u6807\u5b9e\u4f53\u4e0d\u5b58\u5728, targetEntityNumber[{}], id[{}], \u8df3\u8fc7", targetEntityNumber, id);
                                continue;
                            }
                            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(targetEntity, privacyPropJson);
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            if (isTimeline) {
                                ChgUtils.setTimelineDateField(targetEntity, effectiveDate);
                            }
                            ChgUtils.processMapping(billSourceEntryItem, targetEntity, entryItem, attParamEntry, false);
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "1", targetEntityNumber, targetEntity, targetEntity, dataBefore, employeeModel, timelineModelType, privacyPropJson);
                        } else if (HRStringUtils.equals("1", chgType)) {
                            DynamicObject targetEntity = targetEntityMap.get(id);
                            if (HRObjectUtils.isEmpty(targetEntity)) {
                                LOG.info("\u5904\u7406\u6269\u5c55\u5206\u5f55: \u53d8\u52a8\u65b9\u5f0f\u4e3a\u5220\u9664\u65f6\u76ee\u6807\u5b9e\u4f53\u4e0d\u5b58\u5728, targetEntityNumber[{}], id[{}], \u8df3\u8fc7", targetEntityNumber, id);
                                continue;
                            }
                            DynamicObject chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry").addNew();
                            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(targetEntity, privacyPropJson);
                            // The after-side delete passes null as the after object and keeps only
                            // the before record and its snapshot.
                            ChgUtils.buildChgRecordEntry(chgRecordEntry, "2", targetEntityNumber, targetEntity, null, dataBefore, employeeModel, timelineModelType, privacyPropJson);
                        }
                    }
                }
            } else {
                LOG.info("\u5904\u7406\u6269\u5c55\u5206\u5f55: \u5355\u636e\u4e0a\u4e0d\u5b58\u5728\u5bf9\u5e94\u5206\u5f55, billSourceEntryName[{}], targetEntityNumber[{}], \u8df3\u8fc7", billSourceEntryName, targetEntityNumber);
            }
        }
    }

    /**
     * Handles header-level extension fields: mapping rows with source n_extinfo_fields and a
     * target entity. For each target not in CUSTOM_MAPPING_ENTITY_NUMBER, the mapped fields are
     * split into before-synced and after-synced ones by ChgUtils.mappingFieldIsSyncBefore.
     * ChgUtils.processExtendField then runs once for each side that has fields. hrpi_empjobrel is
     * the one custom target still handled here, through processEmpJobRelExtendField.
     */
    public static void processExtendFields(DynamicObject bill, DynamicObject chgRecord, DynamicObject fileMapping, Map<String, String> entityAndClassify, Map<String, String> timelineModelTypeMap, String privacyPropJson) {
        String billId = bill.getString("id");
        LOG.info("Process extend fields with bill[id: {}, number: {}].", billId, bill.getString("billno"));

        if (fileMapping == null) {
            LOG.warn("fileMapping is null");
            return;
        }

        // Mapping rows without a target entity are dropped up front, so targetentity.id below is
        // read only from rows that have one.
        List<DynamicObject> propItems = fileMapping.getDynamicObjectCollection("entryentity")
                .stream()
                .filter(it -> HRStringUtils.equals("n_extinfo_fields", it.getString("sourceentry")))
                .filter(it -> null != it.getDynamicObject("targetentity"))
                .collect(Collectors.toList());

        // The ISV id is read once and passed to every sync-direction check.
        String isvId = ISVServiceHelper.getISVInfo().getId();
        for (DynamicObject propItem : propItems) {
            String targetEntityNumber = propItem.getString("targetentity.id");
            // Custom targets are skipped; only hrpi_empjobrel is built here, with its own timeline
            // type.
            if (CUSTOM_MAPPING_ENTITY_NUMBER.contains(targetEntityNumber)) {
                LOG.info("Ignore file mapping with targetEntityNumber: {} for custom mapping.", targetEntityNumber);
                if ("hrpi_empjobrel".equals(targetEntityNumber)) {
                    String timelineModelType = timelineModelTypeMap.get(targetEntityNumber);
                    processEmpJobRelExtendField(bill, propItem, chgRecord, timelineModelType, privacyPropJson);
                }
                continue;
            }

            DynamicObjectCollection subEntry = propItem.getDynamicObjectCollection("subentryentity");
            // A null sync flag puts a field in neither list, so a target whose fields all return
            // null gets no processing.
            List<DynamicObject> beforeSubEntry = subEntry.stream()
                    .filter(it -> {
                        Boolean isSyncBefore = ChgUtils.mappingFieldIsSyncBefore(it, isvId);
                        return isSyncBefore != null && isSyncBefore;
                    }).collect(Collectors.toList());
            List<DynamicObject> afterSubEntry = subEntry.stream()
                    .filter(it -> {
                        Boolean isSyncBefore = ChgUtils.mappingFieldIsSyncBefore(it, isvId);
                        return isSyncBefore != null && !isSyncBefore;
                    }).collect(Collectors.toList());

            String timelineModelType = timelineModelTypeMap.get(targetEntityNumber);
            String employeeModel = entityAndClassify.get(targetEntityNumber);
            LOG.debug("targetEntityNumber:{},employeeModel:{},timelineModelType:{}", targetEntityNumber, employeeModel, timelineModelType);
            // The same target may be processed twice, once for its before-synced and once for its
            // after-synced fields.
            if (!beforeSubEntry.isEmpty()) {
                ChgUtils.processExtendField(bill, propItem, chgRecord, employeeModel, timelineModelType, privacyPropJson, true);
            }
            if (!afterSubEntry.isEmpty()) {
                ChgUtils.processExtendField(bill, propItem, chgRecord, employeeModel, timelineModelType, privacyPropJson, false);
            }
        }
    }

    /**
     * Builds the job relation (hrpi_empjobrel) entry from the bill's extended fields.
     */
    private static void processEmpJobRelExtendField(DynamicObject bill, DynamicObject fileMappingEntryItem,
                                              DynamicObject chgRecord, String timelineModelType, String privacyPropJson) {
        // Job relation rows use the assignment attach model. A bill action with createnewassign
        // set builds a job relation for the new or after assignment. Otherwise the job relation of
        // the before assignment valid on the effective date is copied into a new row, or a fresh
        // one is built when none exists.
        String employeeModel = EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode();

        DynamicObject affAction = bill.getDynamicObject("affaction");
        // Without an action on the bill, no row is built.
        if (affAction == null) {
            LOG.warn("processEmpJobRelExtendField: affAction is null, skip.");
            return;
        }
        boolean createNewAssign = affAction.getBoolean("createnewassign");
        Date effectiveDate = bill.getDate("b_effectivedate");
        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");

        LOG.info("processEmpJobRelExtendField: createNewAssign={}, effectiveDate={}", createNewAssign, effectiveDate);
        if (createNewAssign) {
            String baEmChgType = bill.getString("ba_em_chgtype");
            long employeeId = bill.getLong("ba_em_tid");
            // The before employee replaces a missing after employee only when no after employee
            // chg type is set, meaning empty or "0". For example, ba_em_tid 0 with ba_em_chgtype
            // "2" leaves 0, and the method returns.
            if (0L == employeeId && (HRStringUtils.isEmpty(baEmChgType) || HRStringUtils.equals(baEmChgType, "0"))) {
                employeeId = bill.getLong("bb_em_tid.id");
            }
            if (employeeId == 0L) {
                LOG.warn("processEmpJobRelExtendField: employeeId is empty, skip.");
                return;
            }

            String baAChgType = bill.getString("ba_a_chgtype");
            long baAssignmentId = bill.getLong("ba_a_tid");
            // Same rule for the assignment, but a remaining 0 is allowed here and leaves
            // assignment_id unset in buildEmpJobRelNewEntry.
            if (0L == baAssignmentId && (HRStringUtils.isEmpty(baAChgType) || HRStringUtils.equals(baAChgType, "0"))) {
                baAssignmentId = bill.getLong("bb_a_tid.id");
            }

            // A new assignment's job relation takes its orgrelseq from the after-side position.
            int orgRelSeq = bill.getInt("ba_po_orgrelseq");
            LOG.info("processEmpJobRelExtendField createNew: employeeId={}, orgRelSeq={}, baAssignmentId={}", employeeId, orgRelSeq, baAssignmentId);
            buildEmpJobRelNewEntry(paramEntry, bill, fileMappingEntryItem, attParamEntry,
                    employeeId, orgRelSeq, baAssignmentId, effectiveDate, null, employeeModel, timelineModelType, privacyPropJson);
        } else {
            // Without a new assignment the before employee and assignment are used as they are; a
            // before assignment of 0 stops here.
            long bbEmployeeId = bill.getLong("bb_em_tid.id");
            long bbAssignmentId = bill.getLong("bb_a_tid.id");

            if (bbAssignmentId == 0L) {
                LOG.warn("processEmpJobRelExtendField: bbAssignmentId is empty, skip.");
                return;
            }

            // Job relation of the before assignment valid on the effective date
            QFilter assignmentFilter = new QFilter("assignment", "=", bbAssignmentId);
            // Both bounds are inclusive, so any relation whose range contains the effective date
            // matches, and several may.
            QFilter startDateFilter = new QFilter("startdate", "<=", effectiveDate);
            QFilter endDateFilter = new QFilter("enddate", ">=", effectiveDate);
            DynamicObject[] targetEntities = EMP_JOB_REL_HELPER.loadDynamicObjectArray(
                    new QFilter[]{assignmentFilter, startDateFilter, endDateFilter});

            // Without a stored job relation a fresh row is built, with the before-side orgrelseq.
            if (targetEntities.length == 0) {
                LOG.info("processEmpJobRelExtendField change: no existing empJobRel found, create new entry with bbAssignmentId={}", bbAssignmentId);
                int bbOrgRelSeq = bill.getInt("bb_po_orgrelseq");
                buildEmpJobRelNewEntry(paramEntry, bill, fileMappingEntryItem, attParamEntry,
                        bbEmployeeId, bbOrgRelSeq, bbAssignmentId, effectiveDate, null, employeeModel, timelineModelType, privacyPropJson);
            } else {
                // With several matches only the first returned is copied; the others are only
                // logged.
                if (targetEntities.length > 1) {
                    LOG.warn("processEmpJobRelExtendField: found multiple empJobRel records for bbAssignmentId={}, ids={}",
                            bbAssignmentId, Arrays.stream(targetEntities).map(dy -> dy.getLong("id")).collect(Collectors.toList()));
                }
                DynamicObject existingEntity = targetEntities[0];
                int bbOrgRelSeq = bill.getInt("bb_po_orgrelseq");
                buildEmpJobRelNewEntry(paramEntry, bill, fileMappingEntryItem, attParamEntry,
                        bbEmployeeId, bbOrgRelSeq, bbAssignmentId, effectiveDate, existingEntity,
                        employeeModel, timelineModelType, privacyPropJson);
            }
        }
    }

    /**
     * Adds a new hrpi_empjobrel entry, copied from sourceEntity when given, unless all mapped bill fields are empty.
     */
    private static void buildEmpJobRelNewEntry(DynamicObjectCollection paramEntry, DynamicObject bill,
                                               DynamicObject fileMappingEntryItem, DynamicObjectCollection attParamEntry,
                                               long employeeId, int orgRelSeq, long assignmentId,
                                               Date effectiveDate, DynamicObject sourceEntity,
                                               String employeeModel, String timelineModelType, String privacyPropJson) {
        DynamicObjectCollection subEntry = fileMappingEntryItem.getDynamicObjectCollection("subentryentity");
        // Only mapping fields marked writepersoninfo that name a source field count. A value
        // counts as present unless it is null, a Long or Integer 0, or an empty string; any other
        // type, such as a reference or a Boolean false, counts as present. For example, a bill
        // whose only mapped field holds 0L builds nothing.
        boolean hasAnyValue = subEntry.stream()
                .filter(it -> it.getBoolean("writepersoninfo"))
                .filter(it -> HRStringUtils.isNotEmpty(it.getString("sourcefieldtag")))
                .anyMatch(it -> {
                    String sourceField = it.getString("sourcefieldtag");
                    Object val = bill.get(sourceField);
                    if (val == null) return false;
                    if (val instanceof Long) return ((Long) val).longValue() != 0L;
                    if (val instanceof Integer) return ((Integer) val).intValue() != 0;
                    if (val instanceof String) return HRStringUtils.isNotEmpty((String) val);
                    return true;
                });
        if (!hasAnyValue) {
            LOG.info("buildEmpJobRelNewEntry: all mapped source fields are empty on bill, skip adding entry for employeeId={}, assignmentId={}", employeeId, assignmentId);
            return;
        }

        // The row is added only after the check, so a skipped call leaves paramentry unchanged.
        DynamicObject entryItem = paramEntry.addNew();

        DynamicObject entity = EMP_JOB_REL_HELPER.generateEmptyDynamicObject();
        if (sourceEntity != null) {
            // Copying the stored relation keeps its other fields. The fields set afterwards,
            // starting with a newly generated id, override the copy, so the stored record itself
            // is never reused as is.
            HRDynamicObjectUtils.copy(sourceEntity, entity);
        }
        long newId = ORM.create().genLongId("hrpi_empjobrel");
        entity.set("id", newId);
        entity.set("employee_id", employeeId);
        entity.set("orgrelseq", orgRelSeq);
        // An assignment id of 0 leaves any assignment copied from the source relation in place.
        if (assignmentId != 0L) {
            entity.set("assignment_id", assignmentId);
        }
        DynamicObject affAction = bill.getDynamicObject("affaction");
        if (affAction != null) {
            entity.set("chgaction", affAction);
        }
        // The date fields are set from the effective date before mapping, so mapped fields are
        // applied on top of them.
        ChgUtils.setTimelineDateField(entity, effectiveDate);

        // Both the before-side (true) and after-side (false) mappings are applied to the same
        // entity, in that order.
        ChgUtils.processMapping(bill, entity, fileMappingEntryItem, attParamEntry, true);
        ChgUtils.processMapping(bill, entity, fileMappingEntryItem, attParamEntry, false);
        ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empjobrel",
                null, entity, null, employeeModel, timelineModelType, privacyPropJson);
    }

    /**
     * Builds the before-side position relation row from one entry row (b_po_ fields) or from the
     * bill header (bb_po_ fields). Type "4" ends the stored relation by setting its end date. Type
     * "3" records a change as a clone of the stored relation with a new id and the bill's values.
     * Other types add nothing. With writeBackToBill, the resulting start and end dates go to
     * bb_po_startdate and bb_po_enddate. A null relation skips everything, including the
     * write-back.
     */
    private static void doBeforeProcessPoChgType(DynamicObject chgRecord, DynamicObject bill, DynamicObject empPosOrgRel,
                                                 DynamicObject fileMapping, DynamicObject poEntryItem, String privacyPropJson, boolean writeBackToBill, long poAssignmentId) {
        if (empPosOrgRel == null) {
            LOG.warn("latest empPosOrgRel is null");
            return;
        }

        String chgType;
        int poOrgRelSeq;
        DynamicObject poAdminOrg;
        DynamicObject poPosition;
        DynamicObject poJob;
        DynamicObject poPosType;
        DynamicObject poPosStatus;
        Date poStartDate;
        Date poEndDate;
        boolean poIsPrimary;
        DynamicObject poWorkplace;
        DynamicObject poCtrWorkplace;
        DynamicObject company;

        // Every field comes from the entry row when one is given, otherwise from the matching
        // header field.
        chgType = (null != poEntryItem) ? poEntryItem.getString("b_po_chgtype") : bill.getString("bb_po_chgtype");
        poOrgRelSeq = (null != poEntryItem) ? poEntryItem.getInt("b_po_orgrelseq") : bill.getInt("bb_po_orgrelseq");
        poAdminOrg = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_adminorgbo") : bill.getDynamicObject("bb_po_adminorgbo");
        poPosition = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_positionbo") : bill.getDynamicObject("bb_po_positionbo");
        poJob = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_job") : bill.getDynamicObject("bb_po_job");
        poPosType = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_postype") : bill.getDynamicObject("bb_po_postype");
        poPosStatus = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_posstatus") : bill.getDynamicObject("bb_po_posstatus");
        poStartDate = (null != poEntryItem) ? poEntryItem.getDate("b_po_startdate") : bill.getDate("bb_po_startdate");
        poEndDate = (null != poEntryItem) ? poEntryItem.getDate("b_po_enddate") : bill.getDate("bb_po_enddate");
        poIsPrimary = (null != poEntryItem) ? poEntryItem.getBoolean("b_po_isprimary") : bill.getBoolean("bb_po_isprimary");
        poWorkplace = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_workplace") : bill.getDynamicObject("bb_po_workplace");
        poCtrWorkplace = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_ctrworkplace") : bill.getDynamicObject("bb_po_ctrworkplace");
        company = (null != poEntryItem) ? poEntryItem.getDynamicObject("b_po_adminorgbo.belongcompany") : bill.getDynamicObject("bb_po_adminorgbo.belongcompany");

        LOG.info("Process employee po chg before with bill[id: {}, number: {}], chgType: {}, poAssignmentId: {}, poOrgRelSeq: {}.",
                bill.getString("id"), bill.getString("billno"), chgType, poAssignmentId, poOrgRelSeq);
        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        String employeeModel = EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode();
        // Position relation rows use the assignment attach model with the INTERRUPTION_OVERLAP
        // timeline type, unlike the employment relation rows.
        String timelineModelType = TimelineModelTypeEnum.INTERRUPTION_OVERLAP.getType();
        String afterAChgType = bill.getString("ba_a_chgtype");

        if (HRStringUtils.equals("4", chgType)) {
            Date effectiveDate = bill.getDate("b_effectivedate");
            LOG.info("Process employee po before with startDate:{},poEndDate:{},effectiveDate:{}", empPosOrgRel.getDate("startdate"), poEndDate, effectiveDate);
            Date empStartDate = empPosOrgRel.getDate("startdate");

            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(empPosOrgRel, privacyPropJson);
            Date endDate;
            // Without an explicit end date, the end comes from the effective date E and the stored
            // start S. E equal to S ends on S, and E after S ends on E-1. E before S throws when a
            // new assignment is being created, and otherwise skips the row. equals compares full
            // timestamps, so E and S must match to the millisecond for the first case.
            if (null == poEndDate) {
                if (effectiveDate.equals(empStartDate)) {
                    endDate = empStartDate;
                } else if (effectiveDate.after(empStartDate)) {
                    endDate = HRDateTimeUtils.getBeforeDay(effectiveDate);
                } else if (HRStringUtils.equals(afterAChgType, "2")) {
                    // Back-dated termination together with a new assignment is not supported
                    throw new KDBizException("Adding new assignment supplementary recording scenarios is not currently supported");
                } else {
                    LOG.info("\u5904\u7406\u53d8\u52a8\u524d\u4efb\u804c\u7ecf\u5386: \u4e0d\u65b0\u589e\u7ec4\u7ec7\u5206\u914d\u7684\u8865\u5f55\u573a\u666f, \u4e0d\u5904\u7406\u7ec8\u6b62, billId[{}], chgType[{}], afterAChgType[{}]",
                            bill.getString("id"), chgType, afterAChgType);
                    return;
                }
            } else {
                endDate = poEndDate;
            }
            LOG.info("Process employee po before with endDate:{}", endDate);
            // The snapshot was taken before the end date is set, so dataBefore keeps the
            // still-open relation.
            DynamicObject entryItem = paramEntry.addNew();
            empPosOrgRel.set("enddate", endDate);
            ChgUtils.processTargetEntityMapping(bill, empPosOrgRel, fileMapping, attParamEntry, true);
            ChgUtils.buildChgRecordEntry(entryItem, "1", "hrpi_empposorgrel", empPosOrgRel, empPosOrgRel, dataBefore, employeeModel, timelineModelType, privacyPropJson);
        } else if (HRStringUtils.equals("3", chgType)) {
            DynamicObject entryItem = paramEntry.addNew();
            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(empPosOrgRel, privacyPropJson);
            // Type "3" records a clone of the stored relation with a new id and cleared number.
            // Its start comes from the bill or the stored start, its end from the bill or the
            // system maximum date. It is added in mode "0" but keeps the stored relation's
            // snapshot as dataBefore.
            Date startDate = null == poStartDate ? empPosOrgRel.getDate("startdate") : poStartDate;
            Date endDate = null == poEndDate ? HRDateTimeUtils.getSysMaxDate() : poEndDate;
            LOG.info("startDate:{},endDate:{}", startDate, endDate);
            CloneUtils cloneUtils = new CloneUtils(false, true);
            long poId = ORM.create().genLongId(empPosOrgRel.getDataEntityType());
            // From here on empPosOrgRel refers to the clone, so the write-back below reports the
            // clone's dates, not the stored ones.
            empPosOrgRel = (DynamicObject) cloneUtils.clone(empPosOrgRel);
            empPosOrgRel.set("id", poId);
            empPosOrgRel.set("number", null);
            empPosOrgRel.set("startdate", startDate);
            empPosOrgRel.set("enddate", endDate);
            empPosOrgRel.set("chgaction", bill.get("affaction"));
            empPosOrgRel.set("chgreason", bill.get("chgreason"));
            empPosOrgRel.set("company", company);
            empPosOrgRel.set("orgrelseq", poOrgRelSeq);
            empPosOrgRel.set("adminorg", poAdminOrg);
            empPosOrgRel.set("position", poPosition);
            empPosOrgRel.set("job", poJob);
            empPosOrgRel.set("postype", poPosType);
            empPosOrgRel.set("posstatus", poPosStatus);
            empPosOrgRel.set("isprimary", poIsPrimary);
            empPosOrgRel.set("workplace", poWorkplace);
            empPosOrgRel.set("contractworkplace", poCtrWorkplace);
            ChgUtils.processTargetEntityMapping(bill, empPosOrgRel, fileMapping, attParamEntry, true);
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empposorgrel", empPosOrgRel, empPosOrgRel, dataBefore, employeeModel, timelineModelType, privacyPropJson);
        }

        // For types other than "3" and "4", the write-back copies the stored relation's own dates.
        if (writeBackToBill) {
            bill.set("bb_po_startdate", empPosOrgRel.get("startdate"));
            bill.set("bb_po_enddate", empPosOrgRel.get("enddate"));
        }
    }

    /**
     * Builds the after-side position relation row. Type "3" clones the stored relation given in
     * empPosOrgRel with a new id, the bill's values and an assignment reference holding
     * poAssignmentId. Type "2" creates a new relation and picks its orgrelseq and work calendar,
     * from the bill for a new assignment or otherwise from the assignment's stored relations. Only
     * for "2" does writeBackToBill put the new relation and its orgrelseq on the bill.
     */
    private static void doAfterProcessPoChgType(DynamicObject chgRecord, DynamicObject bill, DynamicObject empPosOrgRel,
                                                DynamicObject fileMapping, DynamicObject orgTypeDy,
                                                Map<Long, List<DynamicObject>> empPosOrgRelGroupByAssignId,
                                                DynamicObject poEntryItem, String privacyPropJson, boolean writeBackToBill, long poAssignmentId) {

        String chgType;
        int poOrgRelSeq;
        DynamicObject poAdminOrg;
        DynamicObject poPosition;
        DynamicObject poJob;
        DynamicObject poPosType;
        DynamicObject poPosStatus;
        Date poStartDate;
        Date poEndDate;
        boolean poIsPrimary;
        DynamicObject poWorkplace;
        DynamicObject poCtrWorkplace;
        DynamicObject company;


        chgType = (null != poEntryItem) ? poEntryItem.getString("a_po_chgtype") : bill.getString("ba_po_chgtype");
        poOrgRelSeq = (null != poEntryItem) ? poEntryItem.getInt("a_po_orgrelseq") : bill.getInt("ba_po_orgrelseq");
        poAdminOrg = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_adminorgbo") : bill.getDynamicObject("ba_po_adminorgbo");
        poPosition = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_positionbo") : bill.getDynamicObject("ba_po_positionbo");
        poJob = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_job") : bill.getDynamicObject("ba_po_job");
        poPosType = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_postype") : bill.getDynamicObject("ba_po_postype");
        poPosStatus = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_posstatus") : bill.getDynamicObject("ba_po_posstatus");
        poStartDate = (null != poEntryItem) ? poEntryItem.getDate("a_po_startdate") : bill.getDate("ba_po_startdate");
        poEndDate = (null != poEntryItem) ? poEntryItem.getDate("a_po_enddate") : bill.getDate("ba_po_enddate");
        poIsPrimary = (null != poEntryItem) ? poEntryItem.getBoolean("a_po_isprimary") : bill.getBoolean("ba_po_isprimary");
        poWorkplace = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_workplace") : bill.getDynamicObject("ba_po_workplace");
        poCtrWorkplace = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_ctrworkplace") : bill.getDynamicObject("ba_po_ctrworkplace");
        company = (null != poEntryItem) ? poEntryItem.getDynamicObject("a_po_adminorgbo.belongcompany") : bill.getDynamicObject("ba_po_adminorgbo.belongcompany");

        LOG.info("Process employee po chg after with bill[id: {}, number: {}], chgType: {}, poAssignmentId: {}, poOrgRelSeq: {}.",
                bill.getString("id"), bill.getString("billno"), chgType, poAssignmentId, poOrgRelSeq);
        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        String employeeModel = EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode();
        String timelineModelType = TimelineModelTypeEnum.INTERRUPTION_OVERLAP.getType();

        if (HRStringUtils.equals("3", chgType)) {
            DynamicObject assignment = ASSIGNMENT_HELPER.generateEmptyDynamicObject();
            assignment.set("id", poAssignmentId);
            // The start falls back to the effective date and the end to the system maximum. The
            // stored relation's snapshot becomes dataBefore of the added row.
            Date itemDate = null == poStartDate ? bill.getDate("b_effectivedate") : poStartDate;
            DynamicObject entryItem = paramEntry.addNew();
            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(empPosOrgRel, privacyPropJson);

            CloneUtils cloneUtils = new CloneUtils(false, true);
            long poId = ORM.create().genLongId(empPosOrgRel.getDataEntityType());
            empPosOrgRel = (DynamicObject) cloneUtils.clone(empPosOrgRel);
            empPosOrgRel.set("id", poId);
            empPosOrgRel.set("number", null);
            empPosOrgRel.set("startdate", itemDate);
            empPosOrgRel.set("enddate", null == poEndDate ? HRDateTimeUtils.getSysMaxDate() : poEndDate);
            empPosOrgRel.set("chgaction", bill.get("affaction"));
            empPosOrgRel.set("chgreason", bill.get("chgreason"));
            empPosOrgRel.set("company", company);
            empPosOrgRel.set("assignment", assignment);
            empPosOrgRel.set("adminorg", poAdminOrg);
            empPosOrgRel.set("position", poPosition);
            empPosOrgRel.set("job", poJob);
            empPosOrgRel.set("postype", poPosType);
            empPosOrgRel.set("posstatus", poPosStatus);
            empPosOrgRel.set("isprimary", poIsPrimary);
            empPosOrgRel.set("workplace", poWorkplace);
            empPosOrgRel.set("contractworkplace", poCtrWorkplace);

            ChgUtils.processTargetEntityMapping(bill, empPosOrgRel, fileMapping, attParamEntry, false);
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empposorgrel", empPosOrgRel, empPosOrgRel, dataBefore, employeeModel, timelineModelType, privacyPropJson);
        } else if (HRStringUtils.equals("2", chgType)) {

            Object itemDate = null == poStartDate ? bill.get("b_effectivedate") : poStartDate;
            // With a new assignment in the same bill (ba_a_chgtype "2"), the relation takes the
            // bill's action, reason and calendar, and orgrelseq 0 is turned into 1.
            boolean newAssignment = HRStringUtils.equals("2", bill.getString("ba_a_chgtype"));
            DynamicObject po = POS_HELPER.generateEmptyDynamicObject();
            DynamicObject employee = EMP_HELPER.generateEmptyDynamicObject();
            long beforeEmpId = bill.getLong("bb_em_tid.id");
            long afterEmpId = bill.getLong("ba_em_tid");
            LOG.info("beforeEmpId\uff1a{},afterEmpId:{},newAssignment:{}", beforeEmpId, afterEmpId, newAssignment);
            // Employee id and number prefer the after side and fall back to the before side. The
            // stub assignment carries poAssignmentId, the employee and the org type.
            employee.set("id", 0L == afterEmpId ? beforeEmpId : afterEmpId);
            String beforeEmpNumber = bill.getString("bb_em_empnumber");
            String afterEmpNumber = bill.getString("ba_em_empnumber");
            LOG.info("beforeEmpNumber\uff1a{},afterEmpNumber:{}", beforeEmpNumber, afterEmpNumber);
            employee.set("empnumber", HRStringUtils.isEmpty(afterEmpNumber) ? beforeEmpNumber : afterEmpNumber);
            DynamicObject assignment = ASSIGNMENT_HELPER.generateEmptyDynamicObject();
            assignment.set("id", poAssignmentId);
            assignment.set("employee", employee);
            assignment.set("orgtype", orgTypeDy);
            po.set("employee", employee);
            po.set("assignment", assignment);
            DataEntityPropertyCollection properties = bill.getDynamicObjectType().getProperties();
            if (newAssignment) {
                po.set("chgaction", bill.get("affaction"));
                po.set("chgreason", bill.get("chgreason"));
                po.set("workcalendar", properties.containsKey("workcalendar") ? bill.get("workcalendar") : null);
                po.set("orgrelseq", 0 == poOrgRelSeq ? 1 : poOrgRelSeq);
            } else {
                // For an existing assignment, a non-zero orgrelseq that matches a current stored
                // relation keeps that seq and its work calendar.
                List<DynamicObject> posDys = empPosOrgRelGroupByAssignId.get(poAssignmentId);
                DynamicObject poDy = HRCollUtil.isEmpty(posDys) ? null : posDys.stream().filter(poDb -> poDb.getBoolean("iscurrentdata")
                        && poOrgRelSeq == poDb.getInt("orgrelseq")
                ).findFirst().orElse(null);

                if (0 != poOrgRelSeq && poDy != null) {
                    po.set("chgaction", bill.get("affaction"));
                    po.set("chgreason", bill.get("chgreason"));
                    po.set("workcalendar", poDy.get("workcalendar"));
                    po.set("orgrelseq", poOrgRelSeq);
                } else {
                    // Otherwise the seq comes from the assignment's stored relations. A primary
                    // relation reuses the seq and calendar of a stored primary relation, or seq 1
                    // with the bill's calendar when there is none. A non-primary relation gets seq
                    // 0 and the calendar of the highest-seq relation, and no stored relations give
                    // seq 1. Example: stored seqs 1 (primary) and 2 give seq 1 for a new primary
                    // relation and 0 for a new secondary one.
                    List<DynamicObject> empPosDys = empPosOrgRelGroupByAssignId.get(poAssignmentId);
                    DynamicObject poDb = HRCollUtil.isEmpty(empPosDys) ? null : empPosDys.stream().max(Comparator.comparingInt(item -> item.getInt("orgrelseq"))).orElse(null);
                    if (null != poDb) {
                        if (poIsPrimary) {
                            List<DynamicObject> empPosDys1 = empPosOrgRelGroupByAssignId.get(poAssignmentId);
                            DynamicObject poDb1 = null;
                            if (HRCollUtil.isNotEmpty(empPosDys1)) {
                                poDb1 = empPosDys1.stream().filter(dy -> dy.getBoolean("isprimary")).findFirst().orElse(null);
                            }

                            if (null != poDb1) {
                                po.set("orgrelseq", poDb1.get("orgrelseq"));
                                po.set("workcalendar", poDb1.get("workcalendar"));
                            } else {
                                po.set("orgrelseq", 1);
                                po.set("workcalendar", properties.containsKey("workcalendar") ? bill.get("workcalendar") : null);
                            }
                        } else {
                            po.set("orgrelseq", 0);
                            po.set("workcalendar", poDb.get("workcalendar"));
                        }
                    } else {
                        po.set("orgrelseq", 1);
                        po.set("workcalendar", properties.containsKey("workcalendar") ? bill.get("workcalendar") : null);
                    }
                    po.set("chgaction", bill.get("affaction"));
                    po.set("chgreason", bill.get("chgreason"));
                }
            }

            // The new relation always gets a generated id, even when the bill already names an
            // after relation.
            long poId = ORM.create().genLongId(po.getDataEntityType());
            po.set("id", poId);
            // Only the new relation and its orgrelseq are written back. processPersonFlow reads
            // ba_po_orgrelseq, and processChargePerson reads ba_po_tid, from the bill.
            if (writeBackToBill) {
                bill.set("ba_po_tid", po);
                bill.set("ba_po_orgrelseq", po.get("orgrelseq"));
            }
            po.set("startdate", itemDate);
            // A missing end is stored as the system maximum date, which makes the new relation
            // open-ended.
            po.set("enddate", null == poEndDate ? HRDateTimeUtils.getSysMaxDate() : poEndDate);
            po.set("adminorg", poAdminOrg);
            po.set("company", company);
            po.set("position", poPosition);
            po.set("job", poJob);
            po.set("postype", poPosType);
            po.set("posstatus", poPosStatus);
            po.set("isprimary", poIsPrimary);
            po.set("workplace", poWorkplace);
            po.set("contractworkplace", poCtrWorkplace);

            ChgUtils.processTargetEntityMapping(bill, po, fileMapping, attParamEntry, false);
            DynamicObject entryItem = paramEntry.addNew();
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empposorgrel", null, po, null, employeeModel, timelineModelType, privacyPropJson);
        }
    }


    /**
     * Looks at relation rows in the record that are primary and have a full-time post category.
     * For each assignment and orgrelseq it keeps the row with the latest end date. If that key has
     * no added (mode "0") row, a copy is added as a new open-ended relation with posstatus_id
     * 1020, the bill's action and reason, and isquitassignment set. Keys are assignment_id
     * followed directly by orgrelseq; for example, assignment 501 and seq 1 give "5011".
     */
    private static void createEmpPosAbsent(DynamicObject chgRecord, DynamicObject bill, DynamicObject posTypeDy, String privacyPropJson) {
        DynamicObjectCollection chgRecordEntry = chgRecord.getDynamicObjectCollection("paramentry");
        String employeeModel = EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode();
        String timelineModelType = TimelineModelTypeEnum.INTERRUPTION_OVERLAP.getType();

        Map<String, DynamicObject> empPosMap = Maps.newHashMapWithExpectedSize(chgRecordEntry.size());
        Map<String, DynamicObject> newEmpPosMap = Maps.newHashMapWithExpectedSize(chgRecordEntry.size());

        for (DynamicObject item : chgRecordEntry) {
            if (!"hrpi_empposorgrel".equals(item.getString("paramchgentity.number"))) {
                continue;
            }
            DynamicObject empPos = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(
                    chgRecord, item.getString("paramdataafter_tag"), "hrpi_empposorgrel", privacyPropJson);

            // Rows without a post type cannot be classified and are skipped.
            long posTypeId = empPos.getLong("postype_id");
            if (posTypeId == 0L) {
                LOG.debug("\u521b\u5efa\u4e0d\u5728\u5c97\u4efb\u804c\u7ecf\u5386: \u4efb\u804c\u7c7b\u578bid\u4e3a0, \u8df3\u8fc7, empPosId[{}]", empPos.getLong("id"));
                continue;
            }
            // Only primary full-time positions are considered
            DynamicObject curPosTypeDy = new HRBaseServiceHelper("hbss_postype").loadOne("id,postcategory", Long.valueOf(posTypeId));
            if (empPos.getBoolean("isprimary") &&
                    PosTypeConstants.FULL_TIME_EMPLOYMENT_CATEGORY.equals(curPosTypeDy.getLong("postcategory_id"))) {
                String key = empPos.getString("assignment_id") + empPos.getInt("orgrelseq");
                // Added rows are remembered separately; their keys are skipped when absent
                // relations are created below.
                if (HRStringUtils.equals(item.getString("paramchgmode"), "0")) {
                    newEmpPosMap.put(key, empPos);
                }
                // putIfAbsent returns the earlier row for this key. The newer row replaces it only
                // when its end date falls on a later day.
                DynamicObject lastEmpPos = empPosMap.putIfAbsent(key, empPos);
                if (!HRObjectUtils.isEmpty(lastEmpPos)) {
                    boolean after = HRDateTimeUtils.dayAfter(empPos.getDate("enddate"), lastEmpPos.getDate("enddate"));
                    if (after) {
                        empPosMap.put(key, empPos);
                    }
                }
            }
        }

        // Nothing is added when no primary full-time relation was touched by this bill.
        if (empPosMap.isEmpty()) {
            LOG.info("empPosMap is empty");
            return;
        }

        Date effectiveDate = bill.getDate("b_effectivedate");

        for (DynamicObject empPos : empPosMap.values()) {
            // Keys that already received an added row in this record are skipped.
            if (newEmpPosMap.containsKey(empPos.getString("assignment_id") + empPos.getInt("orgrelseq"))) {
                continue;
            }

            DynamicObject entryItem = chgRecordEntry.addNew();
            // The new relation is a fresh instance of the entity type with all fields copied from
            // the kept row, then given its own id and an empty number.
            DynamicObjectType dataEntityType = EntityMetadataCache.getDataEntityType("hrpi_empposorgrel");
            DynamicObject newEmpPos = (DynamicObject) dataEntityType.createInstance();
            HRDynamicObjectUtils.copy(empPos, newEmpPos);

            newEmpPos.set("id", ORM.create().genLongId(dataEntityType));
            newEmpPos.set("number", null);
            Date empPosOrgRelEndDate = empPos.getDate("enddate");
            // Start of the added relation for stored end day N and effective day E. E before N
            // gives N+1, and E after N+1 also gives N+1. E equal to N or to N+1 gives E. For
            // example, with N = day 10, E day 5 or day 20 gives day 11, and E day 10 gives day 10.
            Date startDate = HRDateTimeUtils.dayBefore(effectiveDate, empPosOrgRelEndDate) ?
                    HRDateTimeUtils.addDay(empPosOrgRelEndDate, 1L) : (
                    HRDateTimeUtils.dayAfter(effectiveDate, HRDateTimeUtils.addDay(empPosOrgRelEndDate, 1L)) ?
                            HRDateTimeUtils.addDay(empPosOrgRelEndDate, 1L) :
                            effectiveDate);
            newEmpPos.set("startdate", startDate);
            newEmpPos.set("enddate", HRDateTimeUtils.getSysMaxDate());
            // The posstatus reference is cleared and only the raw posstatus_id field is set.
            newEmpPos.set("posstatus", null);
            newEmpPos.set("posstatus_id", 1020L);
            newEmpPos.set("chgaction", bill.get("affaction"));
            newEmpPos.set("chgreason", bill.get("chgreason"));
            newEmpPos.set("isquitassignment", Boolean.TRUE);
            ChgUtils.buildChgRecordEntry(entryItem, "0", "hrpi_empposorgrel", null, newEmpPos, null, employeeModel, timelineModelType, privacyPropJson);
        }
    }

    /**
     * Refreshes the bill's admin org and position references to the versions valid on a chosen
     * date. The first pass collects, per boid, every date needed across all bills. Both history
     * services are then queried once. The second pass replaces each field with the version for its
     * date through ChgUtils.setFieldVersionDy. The date is the effective date when the related chg
     * type is "2" or "3", otherwise the current date, and both passes must apply the same rule so
     * each lookup hits a queried date.
     */
    public static void effectUpdateBillVID(DynamicObject[] bills) {
        Map<Long, Set<Date>> orgBoIdDateMap = new HashMap<>(16);
        Map<Long, Set<Date>> positionBoIdDateMap = new HashMap<>(16);
        // The current date is taken once, so every bill and both passes use the same value.
        Date curDate = HRDateTimeUtils.curDate();
        Arrays.stream(bills).forEach(bill -> {
            LOG.debug("billEntityNumber:{},billId:{}", bill.getDataEntityType().getName(), bill.getLong("id"));
            Date effectDate = bill.getDate("b_effectivedate");
            String bbAChgType = bill.getString("bb_a_chgtype");
            boolean bbAChgTypeIsChangeOrNew = HRStringUtils.equals(bbAChgType, "3") || HRStringUtils.equals(bbAChgType, "2");
            // The before assignment's admin org fields, empmanageadminorg and bb_a_manageadminorg,
            // follow bb_a_chgtype. The position fields below follow the position chg types.
            putBoIdDateMap(bill, orgBoIdDateMap, Sets.newHashSet("empmanageadminorg", "bb_a_manageadminorg"), bbAChgTypeIsChangeOrNew ? effectDate : curDate);
            String baAChgType = bill.getString("ba_a_chgtype");
            boolean baAChgTypeIsChangeOrNew = HRStringUtils.equals(baAChgType, "3") || HRStringUtils.equals(baAChgType, "2");
            putBoIdDateMap(bill, orgBoIdDateMap, Sets.newHashSet("ba_a_manageadminorg"), baAChgTypeIsChangeOrNew ? effectDate : curDate);
            String bbPoChgType = bill.getString("bb_po_chgtype");
            boolean bbChgTypeIsChangeOrNew = HRStringUtils.equals(bbPoChgType, "3") || HRStringUtils.equals(bbPoChgType, "2");
            putBoIdDateMap(bill, orgBoIdDateMap, Sets.newHashSet("bb_po_adminorg"), bbChgTypeIsChangeOrNew ? effectDate : curDate);
            putBoIdDateMap(bill, positionBoIdDateMap, Sets.newHashSet("bb_po_position"), bbChgTypeIsChangeOrNew ? effectDate : curDate);
            String baPoChgType = bill.getString("ba_po_chgtype");
            boolean baPoChgTypeIsChangeOrNew = HRStringUtils.equals(baPoChgType, "3") || HRStringUtils.equals(baPoChgType, "2");
            putBoIdDateMap(bill, orgBoIdDateMap, Sets.newHashSet("ba_po_adminorg"), baPoChgTypeIsChangeOrNew ? effectDate : curDate);
            putBoIdDateMap(bill, positionBoIdDateMap, Sets.newHashSet("ba_po_position"), baPoChgTypeIsChangeOrNew ? effectDate : curDate);
            // Entry rows use their own chg types but the bill's effective date.
            if (bill.containsProperty("entry_b_emppos")) {
                DynamicObjectCollection beforeItems = bill.getDynamicObjectCollection("entry_b_emppos");
                beforeItems.forEach(beforeItem ->
                        {
                            String bPoChgType = beforeItem.getString("b_po_chgtype");
                            LOG.debug("bPoChgType:{}", bPoChgType);
                            boolean bPoChgTypeIsChangeOrNew = HRStringUtils.equals(bPoChgType, "3") || HRStringUtils.equals(bPoChgType, "2");
                            putBoIdDateMap(beforeItem, orgBoIdDateMap, Sets.newHashSet("b_po_adminorg"), bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                            putBoIdDateMap(beforeItem, positionBoIdDateMap, Sets.newHashSet("b_po_position"), bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                        }
                );
            }
            if (bill.containsProperty("entry_a_emppos")) {
                DynamicObjectCollection afterItems = bill.getDynamicObjectCollection("entry_a_emppos");
                afterItems.forEach(afterItem ->
                        {
                            String aPoChgType = afterItem.getString("a_po_chgtype");
                            LOG.debug("aPoChgType:{}", aPoChgType);
                            boolean bPoChgTypeIsChangeOrNew = HRStringUtils.equals(aPoChgType, "3") || HRStringUtils.equals(aPoChgType, "2");
                            putBoIdDateMap(afterItem, orgBoIdDateMap, Sets.newHashSet("a_po_adminorg"), bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                            putBoIdDateMap(afterItem, positionBoIdDateMap, Sets.newHashSet("a_po_position"), bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                        }
                );
            }
            LOG.debug("effectDate:{},bbAChgType:{},baAChgType:{},bbPoChgType:{},baPoChgType:{}", effectDate, bbAChgType, baAChgType, bbPoChgType, baPoChgType);
        });
        // Queried only after all bills are scanned, so a boid used by several bills or fields is
        // fetched in one call with all of its dates.
        Map<Long, Map<String, DynamicObject>> orgHisMap = BizMserviceInvokeService.getInstance()
                .queryAdminOrgDetailInfoByBoIdToMap(orgBoIdDateMap, null);
        Map<Long, Map<String, DynamicObject>> positionHisMap = BizMserviceInvokeService.getInstance()
                .queryPositionHisWithBoIdDateMap(positionBoIdDateMap, null);
        // Must mirror the first pass field for field and date for date, or setFieldVersionDy looks
        // up a date that was never queried.
        Arrays.stream(bills).forEach(bill -> {
            LOG.debug("billEntityNumber:{},billId:{}", bill.getDataEntityType().getName(), bill.getLong("id"));
            Date effectDate = bill.getDate("b_effectivedate");
            String bbAChgType = bill.getString("bb_a_chgtype");
            boolean bbAChgTypeIsChangeOrNew = HRStringUtils.equals(bbAChgType, "3") || HRStringUtils.equals(bbAChgType, "2");
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("empmanageadminorg", "bb_a_manageadminorg"), orgHisMap, bbAChgTypeIsChangeOrNew ? effectDate : curDate);
            String baAChgType = bill.getString("ba_a_chgtype");
            boolean baAChgTypeIsChangeOrNew = HRStringUtils.equals(baAChgType, "3") || HRStringUtils.equals(baAChgType, "2");
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("ba_a_manageadminorg"), orgHisMap, baAChgTypeIsChangeOrNew ? effectDate : curDate);
            String bbPoChgType = bill.getString("bb_po_chgtype");
            boolean bbChgTypeIsChangeOrNew = HRStringUtils.equals(bbPoChgType, "3") || HRStringUtils.equals(bbPoChgType, "2");
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("bb_po_adminorg"), orgHisMap, bbChgTypeIsChangeOrNew ? effectDate : curDate);
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("bb_po_position"), positionHisMap, bbChgTypeIsChangeOrNew ? effectDate : curDate);
            String baPoChgType = bill.getString("ba_po_chgtype");
            boolean baPoChgTypeIsChangeOrNew = HRStringUtils.equals(baPoChgType, "3") || HRStringUtils.equals(baPoChgType, "2");
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("ba_po_adminorg"), orgHisMap, baPoChgTypeIsChangeOrNew ? effectDate : curDate);
            ChgUtils.setFieldVersionDy(bill, Sets.newHashSet("ba_po_position"), positionHisMap, baPoChgTypeIsChangeOrNew ? effectDate : curDate);
            if (bill.containsProperty("entry_b_emppos")) {
                DynamicObjectCollection beforeItems = bill.getDynamicObjectCollection("entry_b_emppos");
                beforeItems.forEach(beforeItem ->
                        {
                            String bPoChgType = beforeItem.getString("b_po_chgtype");
                            LOG.debug("bPoChgType:{}", bPoChgType);
                            boolean bPoChgTypeIsChangeOrNew = HRStringUtils.equals(bPoChgType, "3") || HRStringUtils.equals(bPoChgType, "2");
                            ChgUtils.setFieldVersionDy(beforeItem, Sets.newHashSet("b_po_adminorg"), orgHisMap, bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                            ChgUtils.setFieldVersionDy(beforeItem, Sets.newHashSet("b_po_position"), positionHisMap, bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                        }
                );
            }
            if (bill.containsProperty("entry_a_emppos")) {
                DynamicObjectCollection afterItems = bill.getDynamicObjectCollection("entry_a_emppos");
                afterItems.forEach(afterItem ->
                        {
                            String aPoChgType = afterItem.getString("a_po_chgtype");
                            LOG.debug("aPoChgType:{}", aPoChgType);
                            boolean bPoChgTypeIsChangeOrNew = HRStringUtils.equals(aPoChgType, "3") || HRStringUtils.equals(aPoChgType, "2");
                            ChgUtils.setFieldVersionDy(afterItem, Sets.newHashSet("a_po_adminorg"), orgHisMap, bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                            ChgUtils.setFieldVersionDy(afterItem, Sets.newHashSet("a_po_position"), positionHisMap, bPoChgTypeIsChangeOrNew ? effectDate : curDate);
                        }
                );
            }
            LOG.debug("effectDate:{},bbAChgType:{},baAChgType:{},bbPoChgType:{},baPoChgType:{}", effectDate, bbAChgType, baAChgType, bbPoChgType, baPoChgType);
        });
    }

    /**
     * Adds date to the set of every non-null reference field's boid, creating the set on first
     * use. For example, two fields pointing at boid 7, one with date D1 and one with D2, give {7:
     * {D1, D2}}. Null fields are filtered out before the lookup, so the orElse default is never
     * reached.
     */
    public static void putBoIdDateMap(DynamicObject bill, Map<Long, Set<Date>> boIdDateMap, Set<String> fields, Date date) {
        fields.stream().filter(field -> bill.getDynamicObject(field) != null).forEach(field -> {
            long boId = Optional.ofNullable(bill.getDynamicObject(field)).map(dy -> dy.getLong("boid")).orElse(0L);
            LOG.debug("field:{},boId:{},date:{}", field, boId, date);
            if (!boIdDateMap.containsKey(boId)) {
                boIdDateMap.put(boId, new HashSet<>(16));
            }
            boIdDateMap.get(boId).add(date);
        });
    }

    /**
     * Adds person flow rows from the bill action's entry. A source row (chgobject "0") and a
     * target row (chgobject "1") whose fowtype is "1" or "2" each produce one flow item. The
     * source flow uses the relation found in the change record by before assignment and
     * bb_po_orgrelseq. The target flow uses the after assignment, or else the before one, with
     * ba_po_orgrelseq. It reads rows appended by the position steps, so it sees only relations
     * added before it runs.
     */
    public static void processPersonFlow(DynamicObject bill, DynamicObject chgRecord, String privacyPropJson) {
        final long startTime = System.currentTimeMillis();
        // affaction must be set on the bill; its entryentity supplies the flow configuration.
        DynamicObjectCollection empPosOrgRelEntry = bill.getDynamicObject("affaction").getDynamicObjectCollection("entryentity");

        // If several rows share a chgobject, which one findAny returns is not fixed.
        DynamicObject source = empPosOrgRelEntry.stream()
                .filter(it -> HRStringUtils.equals("0", it.getString("chgobject"))).findAny().orElse(null);
        DynamicObject target = empPosOrgRelEntry.stream()
                .filter(it -> HRStringUtils.equals("1", it.getString("chgobject"))).findAny().orElse(null);

        if (!HRObjectUtils.isEmpty(source) && (HRStringUtils.equals("1", source.getString("fowtype")) || HRStringUtils.equals("2", source.getString("fowtype")))) {
            // When no matching relation row is found, the source flow is only logged and skipped,
            // and the target flow still runs.
            DynamicObject orgEmpPosOrgRel = ChgUtils.getEmpPosOrgRelFromChgRecord(chgRecord, bill.getLong("bb_a_tid.id"), bill.getInt("bb_po_orgrelseq"), "1", privacyPropJson);
            if (!HRObjectUtils.isEmpty(orgEmpPosOrgRel)) {
                DynamicObject personFlow = ChgUtils.createPersonFlow();
                ChgUtils.buildPersonFlow(personFlow, bill, orgEmpPosOrgRel, chgRecord, source.getString("fowtype"));
                ChgUtils.addPersonFlowItem(chgRecord, personFlow, bill.getLong("bb_a_tid.id"), privacyPropJson);
            } else {
                LOG.info("\u5904\u7406\u6d41\u5165\u6d41\u51fa: \u539f\u4efb\u804c\u7ecf\u5386\u4ece\u53d8\u52a8\u8bb0\u5f55\u4e2d\u672a\u627e\u5230, bbAssignmentId[{}], bbPoOrgRelSeq[{}], \u8df3\u8fc7", bill.getLong("bb_a_tid.id"), bill.getInt("bb_po_orgrelseq"));
            }
        }
        if (!HRObjectUtils.isEmpty(target) && (HRStringUtils.equals("1", target.getString("fowtype")) || HRStringUtils.equals("2", target.getString("fowtype")))) {
            long assignmentId = bill.getLong("ba_a_tid");
            // ba_a_tid of 0 means no after assignment, so the before assignment is searched
            // instead.
            assignmentId = assignmentId == 0L ? bill.getLong("bb_a_tid.id") : assignmentId;

            DynamicObject targetEmpPosOrgRel = ChgUtils.getEmpPosOrgRelFromChgRecord(chgRecord, assignmentId, bill.getInt("ba_po_orgrelseq"), "0", privacyPropJson);
            if (HRObjectUtils.isEmpty(targetEmpPosOrgRel)) {
                LOG.info("getEmpPosOrgRelFromChgRecord is null");
                return;
            }
            // The after enterprise and labor relation type are used only when a new employee is
            // created and the after relation belongs to that employee. Otherwise the before-side
            // values are used.
            boolean condition = HRStringUtils.equals("2", bill.getString("ba_em_chgtype")) && bill.getLong("ba_em_tid") == bill.getLong("ba_po_tid.employee.id");
            DynamicObject personFlow = ChgUtils.createPersonFlow();
            ChgUtils.buildPersonFlow(personFlow, bill, targetEmpPosOrgRel, chgRecord, target.getString("fowtype"));
            personFlow.set("enterprise", condition ? bill.get("ba_e_enterprise") : bill.get("bb_e_enterprise"));
            personFlow.set("laborreltype", condition ? bill.get("ba_e_laborreltype") : bill.get("bb_e_laborreltype"));
            ChgUtils.addPersonFlowItem(chgRecord, personFlow, assignmentId, privacyPropJson);
        }
        LOG.info("Process personFlow po chg with bill cost:{} ms", (System.currentTimeMillis() - startTime));
    }
}
