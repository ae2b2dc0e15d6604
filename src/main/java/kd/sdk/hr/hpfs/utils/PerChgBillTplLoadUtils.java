/*
 * Fills the before-change ("bb_"/"b_") and after-change ("ba_"/"a_") fields of a personnel change
 * bill from HR master data: employee, enterprise relation, assignment and empposorgrel records,
 * superiors, and file-mapped extension data. Writers go through setValue/setEntryValue, which
 * update a form model when a view is given and the DynamicObject otherwise. Single-bill paths
 * query per call, while batch paths prefetch maps for the *WithMap variants. Both keep one order:
 * before fields, then change types, then after fields that read those types, then extension data.
 * convertDynamicObjects runs the batch path for imports and restores imported values from a
 * snapshot.
 */
package kd.sdk.hr.hpfs.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.haos.business.repository.AdminOrgHrRepository;
import kd.sdk.hr.hbpm.business.repository.PositionHrRepository;
import kd.sdk.hr.hpfs.business.helper.HPFSMetaDataServiceHelper;
import kd.sdk.hr.hpfs.business.internal.Repository.AssignmentRepository;
import kd.sdk.hr.hpfs.business.internal.Repository.EmpentrelRepository;
import kd.sdk.hr.hpfs.business.internal.Repository.EmployeeRepository;
import kd.sdk.hr.hpfs.business.internal.Repository.EmpposorgrelRepository;
import kd.sdk.hr.hpfs.business.internal.Repository.FileMapManagerRepository;
import kd.sdk.hr.hpfs.business.utils.HRServiceUtil;
import kd.sdk.hr.hpfs.common.constants.PerChgTplConstants;
import kd.sdk.hr.hpfs.common.enums.ChgPerEntityClassifyEnum;
import kd.sdk.hr.hpfs.common.enums.FieldTypeEnum;

/**
 * 人员异动单
 * <p>
 * 模板字段装配
 * </p>
 */
@SdkPublic
public class PerChgBillTplLoadUtils {
    private static final Log LOG = LogFactory.getLog(PerChgBillTplLoadUtils.class);

    /**
     * Fills the header default superior and direct superior for one side of the bill: isBefore
     * true uses the "bb_" fields, false the "ba_" fields. Defaults come from the side's admin org
     * and position through getDefaultSuperior. Direct superiors come from the side's po_tid record
     * through getSuperiorIds. Both are remote service calls. The direct superior falls back to the
     * defaults when the service finds none; for example, defaults [11, 12] and no direct superiors
     * give su_superior = [11, 12]. When both are empty, neither field is written, so earlier
     * values stay.
     */
    public static void setBillSuperior(DynamicObject mainBillDy, IFormView view, boolean isBefore) {

        String prefix = isBefore ? "bb_" : "ba_";
        //设置默认直接上级
        Long[] defaultSuperiorIds = getDefaultSuperior(mainBillDy.getDynamicObject(prefix + "po_adminorg"), mainBillDy.getDynamicObject(prefix + "po_position"));
        boolean hasDefaultSuperior = defaultSuperiorIds.length > 0;
        if (hasDefaultSuperior) {
            setValue(mainBillDy, view, prefix + "su_defsuperior", defaultSuperiorIds);
        }
        //设置直接上级
        Long[] superiorIds = getSuperiorIds(mainBillDy.getDynamicObject(prefix + "po_tid"));
        if (superiorIds.length > 0) {
            setValue(mainBillDy, view, prefix + "su_superior", superiorIds);
        } else if (hasDefaultSuperior) {
            setValue(mainBillDy, view, prefix + "su_superior", defaultSuperiorIds);
        }
        LOG.info("PerChgBillTplLoadUtils.setBillSuperior id:{},prefix:{},defaultSuperiorIds:{},superiorIds:{}",
                mainBillDy.get("id"), prefix, defaultSuperiorIds, superiorIds);
    }

    /**
     * Same lookup as setBillSuperior, but the ids are not passed as plain values. Each found id
     * becomes a new row of the multi-basedata collection with only fbasedataid set, and the whole
     * collection is then passed to setValue. Rows are added to the collection the bill already
     * holds, so values present before the call remain in it. The default collection is read before
     * the branch because it also feeds the direct-superior fallback.
     */
    public static void setBillSuperiorFromOpenApi(DynamicObject mainBillDy, IFormView view, boolean isBefore) {

        String prefix = isBefore ? "bb_" : "ba_";
        //设置默认直接上级
        Long[] defaultSuperiorIds = getDefaultSuperior(mainBillDy.getDynamicObject(prefix + "po_adminorg"), mainBillDy.getDynamicObject(prefix + "po_position"));
        boolean hasDefaultSuperior = defaultSuperiorIds.length > 0;
        DynamicObjectCollection defaultSuperiorDynColl = mainBillDy.getDynamicObjectCollection((prefix + "su_defsuperior"));
        if (hasDefaultSuperior) {
            Arrays.stream(defaultSuperiorIds).forEach(superiorId -> {
                // Each row is built from the collection's own element type, so it matches the
                // multi-basedata row layout. Only the fbasedataid value is filled; the referenced
                // record itself is not loaded here.
                DynamicObject newDyn = new DynamicObject(defaultSuperiorDynColl.getDynamicObjectType());
                newDyn.set("fbasedataid", superiorId);
                defaultSuperiorDynColl.add(newDyn);
            });
            setValue(mainBillDy, view, prefix + "su_defsuperior", defaultSuperiorDynColl);
        }
        //设置直接上级
        Long[] superiorIds = getSuperiorIds(mainBillDy.getDynamicObject(prefix + "po_tid"));
        if (superiorIds.length > 0) {
            DynamicObjectCollection superiorDynColl = mainBillDy.getDynamicObjectCollection((prefix + "su_superior"));
            Arrays.stream(superiorIds).forEach(superiorId -> {
                DynamicObject newDyn = new DynamicObject(superiorDynColl.getDynamicObjectType());
                newDyn.set("fbasedataid", superiorId);
                superiorDynColl.add(newDyn);
            });
            setValue(mainBillDy, view, prefix + "su_superior", superiorDynColl);
        } else if (hasDefaultSuperior) {
            setValue(mainBillDy, view, prefix + "su_superior", defaultSuperiorDynColl);
        }
        LOG.info("PerChgBillTplLoadUtils.setBillSuperior id:{},prefix:{},defaultSuperiorIds:{},superiorIds:{}",
                mainBillDy.get("id"), prefix, defaultSuperiorIds, superiorIds);
    }


    /**
     * Entry-row version of setBillSuperior for row index of entry_b_emppos (isBefore true, "b_"
     * fields) or entry_a_emppos ("a_" fields). It does nothing when the bill or model has no such
     * entry, when the collection is null, or when index is past its end, for example two rows and
     * index 2. The org, position and po_tid inputs are read from the row itself. The same fallback
     * from direct to default superiors applies.
     */
    public static void setEntrySuperior(DynamicObject mainBillDy, IFormView view, boolean isBefore, int index) {

        String prefix = isBefore ? "b_" : "a_";
        String entryKey = isBefore ? "entry_b_emppos" : "entry_a_emppos";
        if (containEntry(view, mainBillDy, entryKey)) {
            //设置默认直接上级
            DynamicObjectCollection empPosCollection = getDynamicObjectCollection(mainBillDy, view, entryKey);
            if (empPosCollection == null || empPosCollection.size() <= index) {
                return;
            }
            // With a view, the rows come from the model's entry entity, so the row read here is
            // the one shown on screen.
            DynamicObject entryDy = empPosCollection.get(index);
            Long[] defaultSuperiorIds = getDefaultSuperior(entryDy.getDynamicObject(prefix + "po_adminorg"), entryDy.getDynamicObject(prefix + "po_position"));
            boolean hasDefaultSuperior = defaultSuperiorIds.length > 0;
            if (hasDefaultSuperior) {
                setEntryValue(mainBillDy, view, prefix + "su_defsuperior", defaultSuperiorIds, index);
            }
            //设置直接上级
            Long[] superiorIds = getSuperiorIds(entryDy.getDynamicObject(prefix + "po_tid"));
            if (superiorIds.length > 0) {
                setEntryValue(mainBillDy, view, prefix + "su_superior", superiorIds, index);
            } else if (hasDefaultSuperior) {
                setEntryValue(mainBillDy, view, prefix + "su_superior", defaultSuperiorIds, index);
            }
            LOG.info("PerChgBillTplLoadUtils.setEntrySuperior entryid:{},prefix:{},defaultSuperiorIds:{},superiorIds:{}",
                    entryDy.get("id"), prefix, defaultSuperiorIds, superiorIds);
        }
    }

    /**
     * Replaces each org and position field listed in PerChgTplConstants.HR_ORG_FIELDS and
     * HR_POSITION_FIELDS with a freshly loaded record, and fills its companion "<field>bo" with
     * the record for the field's boid. A first pass gathers ids from every bill, a single query
     * per repository loads them, and a second pass writes back, so the query count does not grow
     * with the number of bills. billDys must be non-empty, and all bills are taken to share the
     * first bill's entity type, since the property list comes from billDys[0].
     */
    public static void setAdminorgAndPosBoid(DynamicObject[] billDys) {
        Set<Long> adminOrgIdSet = new HashSet<>(billDys.length);
        Set<Long> positionIdSet = new HashSet<>(billDys.length);
        DataEntityPropertyCollection properties = billDys[0].getDataEntityType().getProperties();
        List<String> propertyList = properties.stream()
                .map(IDataEntityProperty::getName)
                .collect(Collectors.toList());
        for (DynamicObject billDy : billDys) {
            //管理行政组织和人员行政组织收集id
            PerChgTplConstants.HR_ORG_FIELDS.forEach(vidFieldName -> {
                if (!propertyList.contains(vidFieldName)) {
                    return;
                }
                DynamicObject fieldDy = billDy.getDynamicObject(vidFieldName);
                Optional.ofNullable(fieldDy).ifPresent(dy -> {
                    // Both the version id and the boid go into one set because one map answers
                    // both lookups in the second pass.
                    adminOrgIdSet.add(dy.getLong("id"));
                    adminOrgIdSet.add(dy.getLong("boid"));
                });
            });
            //任职岗位和主管岗位收集id
            PerChgTplConstants.HR_POSITION_FIELDS.forEach(vidFieldName -> {
                if (!propertyList.contains(vidFieldName)) {
                    return;
                }
                DynamicObject fieldDy = billDy.getDynamicObject(vidFieldName);
                Optional.ofNullable(fieldDy).ifPresent(dy -> {
                    positionIdSet.add(dy.getLong("id"));
                    positionIdSet.add(dy.getLong("boid"));
                });
            });
        }
        //行政组织设值
        Map<Long, DynamicObject> idToAdminOrgDynMap = AdminOrgHrRepository.getInstance().getDynByIds(adminOrgIdSet);
        //岗位设值
        Map<Long, DynamicObject> idToPositionDynMap = PositionHrRepository.getInstance().getDynByIds(positionIdSet);
        Arrays.stream(billDys).forEach(bill -> {
            //行政组织设值
            PerChgTplConstants.HR_ORG_FIELDS.forEach(vidFieldName -> {
                if (!propertyList.contains(vidFieldName)) {
                    return;
                }
                DynamicObject fieldDy = bill.getDynamicObject(vidFieldName);
                // A blank field stays blank, and its "bo" companion is not touched.
                if (fieldDy == null) {
                    return;
                }
                // Example: a field holding org version 500 whose boid is 100 ends with loaded
                // record 500 in the field and loaded record 100 in "<field>bo". An id the
                // repository did not return makes map.get yield null, which then clears that
                // field.
                bill.set(vidFieldName, idToAdminOrgDynMap.get(fieldDy.getLong("id")));
                bill.set(vidFieldName + "bo", idToAdminOrgDynMap.get(fieldDy.getLong("boid")));
            });
            //岗位设值
            PerChgTplConstants.HR_POSITION_FIELDS.forEach(vidFieldName -> {
                if (!propertyList.contains(vidFieldName)) {
                    return;
                }
                DynamicObject fieldDy = bill.getDynamicObject(vidFieldName);
                if (fieldDy == null) {
                    return;
                }
                // Positions follow the same id/boid pattern as orgs, using the position
                // repository's map.
                bill.set(vidFieldName, idToPositionDynMap.get(fieldDy.getLong("id")));
                bill.set(vidFieldName + "bo", idToPositionDynMap.get(fieldDy.getLong("boid")));
            });
        });
    }

    /**
     * Routes each bill to one batch loader by what identifies it. A filled bb_em_tid sends it to
     * batchChangeEmployee; otherwise a filled bb_po_tid sends it to batchChangeEmpposorgrel. A
     * bill with both goes only to the employee path, and a bill with neither is left untouched.
     * The containsKey checks cover entity types that lack either field. properties must describe
     * the bills' own type.
     */
    public static void loadChangeBillTplData(DynamicObject[] billDys, DataEntityPropertyCollection properties) {
        List<DynamicObject> empposorgrelDys = new LinkedList<>();
        List<DynamicObject> employeeDys = new LinkedList<>();
        for (DynamicObject billDy : billDys) {
            if (properties.containsKey("bb_em_tid") && billDy.getDynamicObject("bb_em_tid") != null) {
                employeeDys.add(billDy);
            } else if (properties.containsKey("bb_po_tid") && billDy.getDynamicObject("bb_po_tid") != null) {
                empposorgrelDys.add(billDy);
            }
        }
        //按人员变更
        if (HRCollUtil.isNotEmpty(employeeDys)) {
            batchChangeEmployee(employeeDys);
        }
        //按任职记录变更
        if (HRCollUtil.isNotEmpty(empposorgrelDys)) {
            batchChangeEmpposorgrel(empposorgrelDys);
        }
    }

    /**
     * 人员变更
     * -b_人员信息
     * -b_员工关联信息
     * -b_岗位信息-任职信息
     * -b_岗位信息-任命信息
     * -变动类型
     * -a_人员信息
     * -a_员工关联信息
     * -a_岗位信息-任职信息
     *
     * @param view       表单视图
     * @param mainBillDy 主单
     */
    public static void changeEmployee(DynamicObject mainBillDy, IFormView view, DynamicObject emDy) {
        // A null employee logs the bill key and returns with nothing written. The steps that
        // follow must keep their order: setBEmpposorgrelOfEmployee reads bb_a_tid written by
        // setBAssignmentOfEmployee, and the after-side steps read ba_a_chgtype, ba_e_chgtype and
        // ba_po_chgtype written by setChgType.
        if (emDy == null) {
            LOG.info("PerChgBillTplLoadUtils.changeEmployee---emDy is empty, mainBillDy={}", mainBillDy.getPkValue());
            return;
        }
        //b_人员信息
        setBEmployeeInfo(mainBillDy, view, emDy);
        //b_员工关联信息
        setBEmpEntRel(mainBillDy, view, emDy);
        //b_岗位信息-任职信息
        setBAssignmentOfEmployee(mainBillDy, view, emDy);
        //b_岗位信息-任命信息
        setBEmpposorgrelOfEmployee(mainBillDy, view);
        //变动类型
        setChgType(mainBillDy, view);
        //a_员工关联信息
        setAEmpEntRel(mainBillDy, view);
        //a_人员信息
        setAAssignment(mainBillDy, view, emDy);
        //a_岗位信息-任职信息
        setAEmpPosOrgRel(mainBillDy, view);

        //扩展信息工具类设值
        setExtUtilsEntryData(mainBillDy, view);
    }

    /**
     * Batch form of changeEmployee. Bills without bb_em_tid are logged and dropped. For the rest,
     * master data is fetched once per kind: enterprise relations, primary appointments, primary
     * assignments, file mappings, appointments by assignment, and current org and position
     * versions by boid. The results are passed to the *WithMap writers in the same order the
     * single-bill path uses. Those writers work on the bill objects directly, never through a form
     * view.
     */
    public static void batchChangeEmployee(List<DynamicObject> mainBillDys) {
        List<Object> nullEmployeeIds = mainBillDys.stream().filter(x -> null == x.getDynamicObject("bb_em_tid")).map(DataEntityBase::getPkValue).collect(Collectors.toList());
        if (HRCollUtil.isNotEmpty(nullEmployeeIds)) {
            LOG.info("PerChgBillTplLoadUtils.batchChangeEmployee---emDy is empty, mainBillDy = {}", nullEmployeeIds.toString());
        }
        List<DynamicObject> employeeMainBillDy = mainBillDys.stream().filter(x -> x.getDynamicObject("bb_em_tid") != null).collect(Collectors.toList());
        if (HRCollUtil.isEmpty(employeeMainBillDy)) {
            return;
        }
        List<DynamicObject> employeeDys = employeeMainBillDy.stream().map(mainBillDy -> mainBillDy.getDynamicObject("bb_em_tid")).collect(Collectors.toList());
        // Two bills for the same employee share one map entry. The merge function keeps the first
        // record and avoids the IllegalStateException that Collectors.toMap throws on duplicate
        // keys.
        Map<Long, DynamicObject> employeeMap = employeeDys.stream().collect(Collectors.toMap(item -> item.getLong("id"), item -> item, (item1, item2) -> item1));
        Set<Long> employeeIds = employeeDys.stream().map(empposorgrelDy -> empposorgrelDy.getLong("id")).collect(Collectors.toSet());

        DynamicObject[] empEntRelDys = EmpentrelRepository.queryBysEmployeeIds(employeeIds);
        // Keyed by employee.id. When an employee has several relation records, the first one
        // returned is kept.
        Map<Long, DynamicObject> empEntRelMap = Arrays.stream(empEntRelDys).collect(
                Collectors.toMap(empEntRel -> empEntRel.getLong("employee.id"), empEntRel -> empEntRel, (empEntRel1, empEntRel2) -> empEntRel1));
        //主岗任职记录
        DynamicObject[] primaryEmpposrgrelDys = EmpposorgrelRepository.queryPrimaryByEmployeeIds(employeeIds);
        // Primary appointment per employee, used on the after side by setAEmpPosOrgRelWithMap when
        // ba_po_chgtype is "3".
        Map<Long, DynamicObject> primaryEmpposrgrelMap = Arrays.stream(primaryEmpposrgrelDys).collect(
                Collectors.toMap(empposorgrel1 -> empposorgrel1.getLong("employee.id"), empposorgrel2 -> empposorgrel2, (empposorgrel1, empposorgrel2) -> empposorgrel1));

        // The repository answer is used only for its assignment ids. The full assignment records
        // are loaded by the next query and re-keyed by employee below.
        Map<Long, DynamicObject> primaryAssignmentMap = EmployeeRepository.queryPrimaryAssignmentByEmployeeIds(employeeIds);
        Set<Long> assignmentIds = primaryAssignmentMap.values().stream().map(dynamicObject -> dynamicObject.getLong("id")).collect(Collectors.toSet());

        DynamicObject[] assignmentDys = AssignmentRepository.queryByIds(assignmentIds);
        Map<Long, DynamicObject> assignmentMap = Arrays.stream(assignmentDys).collect(
                Collectors.toMap(assignment1 -> assignment1.getLong("id"), assignment2 -> assignment2, (assignment1, assignment2) -> assignment1));
        // Re-keys the loaded assignments by employee: employee id → primary assignment id → full
        // assignment record.
        Map<Long, DynamicObject> employeeAssignmentMap = primaryAssignmentMap.entrySet().stream().collect(
                Collectors.toMap(Map.Entry::getKey, emp2 -> assignmentMap.get(emp2.getValue().getLong("id")), (assignment1, assignment2) -> assignment1));

        // Read as a long per bill; setMappedInfoWithMap treats 0 as a bill with no file mapping.
        Set<Long> affactionFileMappingIds = employeeMainBillDy.stream().map(x -> x.getLong("affaction.filemapping.id")).collect(Collectors.toSet());
        Map<Long, DynamicObject> fileMapManagerMap = FileMapManagerRepository.queryByIds(affactionFileMappingIds, "");
        DynamicObject[] empPosOrgRelDys = EmpposorgrelRepository.queryByAssignmentIds(assignmentIds);
        // Looks up appointments by the primary assignment ids. When one assignment has several
        // appointments, the merge keeps the one met first.
        Map<Long, DynamicObject> assignmentEmposOrgRelMap = Arrays.stream(empPosOrgRelDys).collect(
                Collectors.toMap(item -> item.getLong("assignment.id"), item -> item, (n, o) -> n));

        // Before-side ids are the org and position of every fetched appointment plus each
        // assignment's admin org. getCurVIdByBoIds then maps each id, used as a boid, to its
        // current version record. The initial set sizes only seed capacity.
        Set<Long> bAdminOrgIds = new HashSet<>(assignmentDys.length);
        Set<Long> bPositionIds = new HashSet<>(assignmentDys.length);
        Arrays.stream(empPosOrgRelDys).forEach(empPosOrgRelDy -> {
            bAdminOrgIds.add(empPosOrgRelDy.getLong("adminorg.id"));
            bPositionIds.add(empPosOrgRelDy.getLong("position.id"));
        });
        Arrays.stream(assignmentDys).forEach(assignmentDy -> bAdminOrgIds.add(assignmentDy.getLong("adminorg.id")));
        Map<Long, DynamicObject> bAdminOrgBoidMap = AdminOrgHrRepository.getInstance().getCurVIdByBoIds(bAdminOrgIds, null);
        Map<Long, DynamicObject> bPositionBoidMap = PositionHrRepository.getInstance().getCurVIdByBoIds(bPositionIds, null);

        // The after-side sets are filled from the same appointment and assignment arrays in this
        // method, so both sides resolve to the same current versions here.
        Set<Long> aAdminOrgIds = new HashSet<>(assignmentDys.length);
        Set<Long> aPositionIds = new HashSet<>(assignmentDys.length);
        Arrays.stream(empPosOrgRelDys).forEach(empPosOrgRelDy -> {
            aAdminOrgIds.add(empPosOrgRelDy.getLong("adminorg.id"));
            aPositionIds.add(empPosOrgRelDy.getLong("position.id"));
        });
        Arrays.stream(assignmentDys).forEach(assignmentDy -> aAdminOrgIds.add(assignmentDy.getLong("adminorg.id")));
        Map<Long, DynamicObject> aAdminOrgBoidMap = AdminOrgHrRepository.getInstance().getCurVIdByBoIds(aAdminOrgIds, null);
        Map<Long, DynamicObject> aPositionBoidMap = PositionHrRepository.getInstance().getCurVIdByBoIds(aPositionIds, null);
        //b_人员信息
        setBEmployeeInfoWithMap(employeeMainBillDy, employeeMap);
        //b_员工关联信息
        setBEmpEntRelWithMap(employeeMainBillDy, empEntRelMap);
        //b_岗位信息-任职信息
        setBAssignmentOfEmployeeWithMap(employeeMainBillDy, employeeAssignmentMap, bAdminOrgBoidMap);
        //b_岗位信息-任命信息
        setBEmpposorgrelOfEmployeeWithMap(employeeMainBillDy, assignmentEmposOrgRelMap, employeeAssignmentMap, bAdminOrgBoidMap, bPositionBoidMap);
        //变动类型
        batchSetChgType(employeeMainBillDy);
        //a_员工关联信息
        batchSetAEmpEntRel(employeeMainBillDy);
        //a_岗位信息-任职信息
        setAAssignmentWithMap(employeeMainBillDy, employeeMap, employeeAssignmentMap, aAdminOrgBoidMap);
        //当前任命
        setAEmpPosOrgRelWithMap(employeeMainBillDy, primaryEmpposrgrelMap, aAdminOrgBoidMap, aPositionBoidMap);
        //扩展信息工具类设值
        setExtUtilsEntryDataWithMap(employeeMainBillDy, fileMapManagerMap);
    }

    /**
     * For each bill, finds the appointment of the assignment already stored in bb_a_tid, so this
     * must run after setBAssignmentOfEmployeeWithMap. It sets bb_po_tid and the header bb_po
     * fields. When the entity has entry_b_emppos, it reloads all appointments of the employee and
     * rebuilds that entry. That reload is one repository call per bill, unlike the prefetched
     * maps.
     */
    private static void setBEmpposorgrelOfEmployeeWithMap(List<DynamicObject> employeeMainBillDy, Map<Long, DynamicObject> assignmentEmposOrgRelMap, Map<Long,
            DynamicObject> employeeAssignmentMap, Map<Long, DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        for (DynamicObject mainBillDy : employeeMainBillDy) {
            Long assignment = mainBillDy.getLong("bb_a_tid.id");
            DynamicObject empPosOrgRelDy = assignmentEmposOrgRelMap.get(assignment);
            // No appointment for the assignment, including a bill whose bb_a_tid was never set,
            // leaves the bill's appointment fields unchanged and moves on to the next bill.
            if (empPosOrgRelDy == null) {
                LOG.debug("PerChgBillTplLoadUtils.setBEmpposorgrel not found empposorgrel,mainBillDy:{},assignment:{}",
                        mainBillDy.getPkValue(), assignment);
                continue;
            }

            mainBillDy.set("bb_po_tid", empPosOrgRelDy);
            setBillBEmpPosRrgRelWithMap(mainBillDy, empPosOrgRelDy, adminOrgBoidMap, positionBoidMap);
            //b_岗位信息（任命信息分录）
            if (containEntry(null, mainBillDy, "entry_b_emppos")) {
                Long employeeId = mainBillDy.getLong("bb_em_tid.id");
                DynamicObject[] empPosOrgRelDys = EmpposorgrelRepository.queryByEmployeeIds(Collections.singletonList(employeeId));
                setEntryBEmpPosOrgRelWithMap(mainBillDy, empPosOrgRelDys, adminOrgBoidMap, positionBoidMap);
            }
        }
    }

    /**
     * Writes the before-side assignment fields from the employee's primary assignment. An employee
     * missing from the map gets a warning and keeps its old assignment fields.
     * setBEmpposorgrelOfEmployeeWithMap then finds no appointment for it either.
     */
    private static void setBAssignmentOfEmployeeWithMap(List<DynamicObject> employeeMainBillDy, Map<Long, DynamicObject> employeeAssignmentMap, Map<Long, DynamicObject> adminOrgBoidMap) {
        for (DynamicObject mainBillDy : employeeMainBillDy) {
            long employeeId = mainBillDy.getLong("bb_em_tid.id");
            DynamicObject assignment = employeeAssignmentMap.get(employeeId);
            if (assignment == null) {
                LOG.warn("Assignment not found ,employeeId:{}", employeeId);
                continue;
            }
            setBAssignmentWithMap(mainBillDy, assignment, adminOrgBoidMap);
        }
    }

    /**
     * Single-bill path for when an appointment is picked rather than an employee. The appointment
     * is reloaded by id for its full fields, and its employee is written to bb_em_tid first
     * because every later step reads bb_em_tid. The same before, change-type, after and extension
     * steps as changeEmployee then run. Assignment and appointment fields come from this
     * appointment, not the primary one. A null input logs and returns.
     */
    public static void changeEmpposorgrel(DynamicObject mainBillDy, IFormView view, DynamicObject empPosOrgRelDy) {
        if (empPosOrgRelDy == null) {
            LOG.info("PerChgBillTplLoadUtils.changeEmpposorgrel---emDy is empty, mainBillDy = {}", mainBillDy.getPkValue());
            return;
        }
        // The reload is expected to find the record; its embedded employee then drives every
        // following step.
        DynamicObject empPosOrgRel = EmpposorgrelRepository.queryById(empPosOrgRelDy.getLong("id"));
        DynamicObject empDy = empPosOrgRel.getDynamicObject("employee");
        // With a view, the employee is set between beginInit and endInit, so the model receives it
        // in init mode, and updateView refreshes that one control. Without a view, the field is
        // set on the object.
        if (view != null) {
            IDataModel model = view.getModel();
            model.beginInit();
            setValue(mainBillDy, view, "bb_em_tid", empDy);
            view.updateView("bb_em_tid");
            model.endInit();
        } else {
            mainBillDy.set("bb_em_tid", empDy);
        }
        //b_人员信息
        setBEmployeeInfo(mainBillDy, view, empDy);
        //b_员工关联信息
        setBEmpEntRel(mainBillDy, view, empDy);
        //b_岗位信息-任职信息
        setBAssignmentOfEmpPosOrgRel(mainBillDy, view, empPosOrgRel);
        //b_岗位信息-任命信息
        setBEmpPosOrgRelOfEmpPosOrgRel(mainBillDy, view, empPosOrgRel);
        //变动类型
        setChgType(mainBillDy, view);
        //a_员工关联信息
        setAEmpEntRel(mainBillDy, view);
        //a_人员信息
        setAAssignment(mainBillDy, view, empDy);
        //a_岗位信息-任职信息
        setAEmpPosOrgRel(mainBillDy, view);

        //扩展信息工具类设值
        setExtUtilsEntryData(mainBillDy, view);
    }

    /**
     * Batch form of changeEmpposorgrel. Bills without bb_po_tid are logged and dropped, and each
     * remaining bill gets bb_em_tid from its appointment's employee before any lookup. Before-side
     * data comes from the chosen appointments and their assignments. After-side data comes from
     * each employee's primary appointment and primary assignment. The two sides can therefore
     * differ when the chosen appointment is not the primary one.
     */
    public static void batchChangeEmpposorgrel(List<DynamicObject> mainBillDy) {
        //按任职记录变更
        List<Object> nullEmpposorgrelIds = mainBillDy.stream().filter(x -> null == x.getDynamicObject("bb_po_tid")).map(DataEntityBase::getPkValue).collect(Collectors.toList());
        if (HRCollUtil.isNotEmpty(nullEmpposorgrelIds)) {
            LOG.info("PerChgBillTplLoadUtils.batchChangeEmpposorgrel---emDy is empty, mainBillDy = {}", nullEmpposorgrelIds.toString());
        }
        // The peek writes bb_em_tid as a side effect while filtering. collect consumes every
        // element, so each kept bill is updated before the list is returned.
        List<DynamicObject> emppposorgrelMainBillDy = mainBillDy.stream().filter(x -> x.getDynamicObject("bb_po_tid") != null).peek(x -> x.set("bb_em_tid", x.getDynamicObject("bb_po_tid.employee"))).collect(Collectors.toList());
        if (HRCollUtil.isEmpty(emppposorgrelMainBillDy)) {
            return;
        }

        List<DynamicObject> empposorgrelDys = emppposorgrelMainBillDy.stream().map(mainBillDy1 -> mainBillDy1.getDynamicObject("bb_po_tid")).collect(Collectors.toList());
        Set<Long> empposorgrelIds = empposorgrelDys.stream().map(empposorgrelDy -> empposorgrelDy.getLong("id")).collect(Collectors.toSet());
        // Reloads the chosen appointments with full fields. Both the appointment map and the
        // employee map keep the first entry on a duplicate key.
        DynamicObject[] empposorgrels = EmpposorgrelRepository.load(null, empposorgrelIds);
        Map<Long, DynamicObject> empposorgrelMap = Arrays.stream(empposorgrels).collect(
                Collectors.toMap(empposorgrel1 -> empposorgrel1.getLong("id"), empposorgrel2 -> empposorgrel2, (empposorgrel1, empposorgrel2) -> empposorgrel1));
        Map<Long, DynamicObject> employeeMap = Arrays.stream(empposorgrels).collect(Collectors.toMap(x -> x.getLong("employee.id"), x -> x.getDynamicObject("employee"), (x, y) -> x));
        Set<Long> employeeIds = Arrays.stream(empposorgrels).map(x -> x.getLong("employee.id")).collect(Collectors.toSet());

        DynamicObject[] empEntRelDys = EmpentrelRepository.queryBysEmployeeIds(employeeIds);
        Map<Long, DynamicObject> empEntRelMap = Arrays.stream(empEntRelDys).collect(
                Collectors.toMap(empEntRel -> empEntRel.getLong("employee.id"), empEntRel -> empEntRel, (empEntRel1, empEntRel2) -> empEntRel1));
        //主岗任职记录
        DynamicObject[] primaryEmpposrgrelDys = EmpposorgrelRepository.queryPrimaryByEmployeeIds(employeeIds);
        Map<Long, DynamicObject> primaryEmpposrgrelMap = Arrays.stream(primaryEmpposrgrelDys).collect(
                Collectors.toMap(empposorgrel1 -> empposorgrel1.getLong("employee.id"), empposorgrel2 -> empposorgrel2, (empposorgrel1, empposorgrel2) -> empposorgrel1));

        // Assignment ids of the chosen appointments, used for the before side only.
        Set<Long> assignmentIds = Arrays.stream(empposorgrels).map(x -> x.getLong("assignment.id")).collect(Collectors.toSet());
        DynamicObject[] assignmentDys = AssignmentRepository.queryByIds(assignmentIds);
        Map<Long, DynamicObject> assignmentMap = Arrays.stream(assignmentDys).collect(
                Collectors.toMap(assignment1 -> assignment1.getLong("id"), assignment2 -> assignment2, (assignment1, assignment2) -> assignment1));


        // Same file-mapping prefetch as in batchChangeEmployee.
        Set<Long> affactionFileMappingIds = emppposorgrelMainBillDy.stream().map(x -> x.getLong("affaction.filemapping.id")).collect(Collectors.toSet());
        Map<Long, DynamicObject> fileMapManagerMap = FileMapManagerRepository.queryByIds(affactionFileMappingIds, "");

        // Before-side current versions come from the chosen appointments and their assignments.
        Set<Long> bAdminOrgIds = new HashSet<>(assignmentDys.length);
        Set<Long> bPositionIds = new HashSet<>(assignmentDys.length);
        Arrays.stream(empposorgrels).forEach(empposorgrel -> {
            bAdminOrgIds.add(empposorgrel.getLong("adminorg.id"));
            bPositionIds.add(empposorgrel.getLong("position.id"));
        });
        Arrays.stream(assignmentDys).forEach(assignment -> bAdminOrgIds.add(assignment.getLong("adminorg.id")));
        Map<Long, DynamicObject> bAdminOrgBoidMap = AdminOrgHrRepository.getInstance().getCurVIdByBoIds(bAdminOrgIds, null);
        Map<Long, DynamicObject> bPositionBoidMap = PositionHrRepository.getInstance().getCurVIdByBoIds(bPositionIds, null);

        // After-side primary assignments: first their ids per employee, then the full records,
        // which are keyed by employee id.
        Map<Long, DynamicObject> primaryAssignmentIdMap = EmployeeRepository.queryPrimaryAssignmentByEmployeeIds(employeeIds);
        List<Long> primaryIds = primaryAssignmentIdMap.values().stream().map(assignment -> assignment.getLong("id")).collect(Collectors.toList());
        DynamicObject[] primaryAssignmentDys = AssignmentRepository.queryByIds(primaryIds);
        Map<Long, DynamicObject> primaryAssignmentMap = Arrays.stream(primaryAssignmentDys).collect(
                Collectors.toMap(assignment -> assignment.getLong("employee.id"), assignment -> assignment, (o, n) -> o));

        // After-side org and position ids come from the primary appointments and primary
        // assignments, not from the chosen records.
        Set<Long> aAdminOrgIds = new HashSet<>(assignmentDys.length);
        Set<Long> aPositionIds = new HashSet<>(assignmentDys.length);
        Arrays.stream(primaryEmpposrgrelDys).forEach(primaryEmpposrgrelDy -> {
            aAdminOrgIds.add(primaryEmpposrgrelDy.getLong("adminorg.id"));
            aPositionIds.add(primaryEmpposrgrelDy.getLong("position.id"));
        });
        Arrays.stream(primaryAssignmentDys).forEach(assignmentDy -> aAdminOrgIds.add(assignmentDy.getLong("adminorg.id")));
        Map<Long, DynamicObject> aAdminOrgBoidMap = AdminOrgHrRepository.getInstance().getCurVIdByBoIds(aAdminOrgIds, null);
        Map<Long, DynamicObject> aPositionBoidMap = PositionHrRepository.getInstance().getCurVIdByBoIds(aPositionIds, null);

        //b_人员信息
        setBEmployeeInfoWithMap(emppposorgrelMainBillDy, employeeMap);
        //b_员工关联信息
        setBEmpEntRelWithMap(emppposorgrelMainBillDy, empEntRelMap);
        //b_岗位信息-任职信息
        setBAssignmentOfEmpPosOrgRelWithMap(emppposorgrelMainBillDy, empposorgrelMap, assignmentMap, bAdminOrgBoidMap);
        //b_岗位信息-任命信息
        setBEmpPosOrgRelOfEmpPosOrgRelWithMap(emppposorgrelMainBillDy, empposorgrelMap, assignmentMap, bAdminOrgBoidMap, bPositionBoidMap);
        //变动类型
        batchSetChgType(emppposorgrelMainBillDy);
        //a_员工关联信息
        batchSetAEmpEntRel(emppposorgrelMainBillDy);
        //a_岗位信息-任职信息
        setAAssignmentWithMap(emppposorgrelMainBillDy, employeeMap, primaryAssignmentMap, aAdminOrgBoidMap);
        //当前任命
        setAEmpPosOrgRelWithMap(emppposorgrelMainBillDy, primaryEmpposrgrelMap, aAdminOrgBoidMap, aPositionBoidMap);

        //扩展信息工具类设值
        setExtUtilsEntryDataWithMap(emppposorgrelMainBillDy, fileMapManagerMap);
    }

    /**
     * Applies the file-mapped extension data to each bill, using prefetched mappings and no view.
     * A bill that has no bb_em_tid or whose mapping step returns false is skipped, and the loop
     * goes on with the next bill.
     */
    private static void setExtUtilsEntryDataWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> fileMapManagerMap) {
        List<Long> pdId = emppposorgrelMainBillDy.stream().map(x -> x.getLong("id")).collect(Collectors.toList());
        LOG.debug("###PerChgBillTplLoadUtils.setExtUtilsEntryDataWithMap-start pkids={}", pdId.toString());
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            if (mainBillDy.get("bb_em_tid") == null) {
                continue;
            }

            if (!setMappedInfoWithMap(mainBillDy, fileMapManagerMap)) {
                continue;
            }
        }
        LOG.debug("###PerChgBillTplLoadUtils.setExtUtilsEntryDataWithMap-end pkids={}", pdId.toString());
    }

    /**
     * Batch twin of setMappedInfo that takes the mapping from the prefetched map instead of
     * querying. It returns false when the bill's mapping id is 0 or is not in the map. Otherwise
     * it returns the result of the four-argument setMappedInfo.
     */
    private static boolean setMappedInfoWithMap(DynamicObject mainBillDy, Map<Long, DynamicObject> fileMapManagerMap) {
        LOG.info("###PerChgBillTplLoadUtils.setMappedInfo-start mainBillDy_fileMappingId:{}",
                mainBillDy.getLong("affaction.filemapping.id"));
        long fileMappingId = mainBillDy.getLong("affaction.filemapping.id");
        if (fileMappingId == 0) {
            LOG.warn("###PerChgBillTplLoadUtils.setMappedInfo-fileMappingId is null, employeeId = {}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return false;
        }
        DynamicObject fileMapping = fileMapManagerMap.get(fileMappingId);

        if (Objects.isNull(fileMapping)) {
            LOG.warn("###PerChgBillTplLoadUtils.setMappedInfo-mappedDy is null, employeeId = [}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return false;
        }
        LOG.debug("###PerChgBillTplLoadUtils.setMappedInfo-mappedDy {}", fileMapping);

        // 获取fileMapping中的personnelbusinessbill
        String personnelBusinessBill = fileMapping.getString("personnelbusinessbill.id");
        // When the object is an entry row rather than a bill, a new object of the mapping's
        // personnel business bill entity is created and the row's values are copied into it. The
        // mapping is applied to that object, and the results are copied back. This lets the
        // mapping steps, which check the entity name and cast to MainEntityType, run against a
        // full bill type.
        if (mainBillDy.getDynamicObjectType() instanceof EntryType) {
            DynamicObject mainBillDyCopy = BusinessDataServiceHelper.newDynamicObject(personnelBusinessBill);
            HRDynamicObjectUtils.copy(mainBillDy, mainBillDyCopy);
            boolean res = setMappedInfo(mainBillDyCopy, null, fileMapping, personnelBusinessBill);
            HRDynamicObjectUtils.copy(mainBillDyCopy, mainBillDy, Stream.of("ebillno", "entrybillstatus", "entryauditstatus", "entryorg").collect(Collectors.toSet()));
            return res;
        }
        return setMappedInfo(mainBillDy, null, fileMapping, personnelBusinessBill);

    }

    /**
     * After-side appointment writer for the batch paths; it reads change types from the bill, with
     * no view. When both ba_po_chgtype and ba_a_chgtype are "2", it only forces ba_po_isprimary to
     * "1". When ba_po_chgtype is "3", it copies the employee's primary appointment into the ba_po
     * header fields, ba_a_priassignnum and a one-row entry_a_emppos. Any other combination writes
     * nothing.
     */
    private static void setAEmpPosOrgRelWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> primaryEmpposrgrelDys, Map<Long,
            DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            String chgType = (String) getValue(mainBillDy, null, "ba_po_chgtype");
            // billno is read only for the log lines, with "--" for entity types that have no
            // billno property.
            String billNo = mainBillDy.getDataEntityType().getProperties().containsKey("billno") ?
                    mainBillDy.getString("billno") : "--";
            String baAChgType = (String) getValue(mainBillDy, null, "ba_a_chgtype");
            LOG.info("Bill: {} baPoChgType: {} baAChgType: {}.", billNo, chgType, baAChgType);
            // 不变，当前生效 - 不变，当前主岗
            if ("2".equals(chgType) && "2".equals(baAChgType)) {
                setValue(mainBillDy, null, "ba_po_isprimary", "1");
                // 岗位信息，当前生效主任职记录
            } else if ("3".equals(chgType)) {
                // No primary appointment for the employee logs a warning and moves to the next
                // bill, leaving its after fields unchanged.
                DynamicObject dy = primaryEmpposrgrelDys.get(mainBillDy.getLong("bb_em_tid.id"));
                if (dy == null) {
                    LOG.warn("PerChgBillTplLoadUtils.setAEmpposorgrel queryPrimaryByEmployeeId result is null,employeeId={}",
                            mainBillDy.getLong("bb_em_tid.id"));
                    continue;
                }
                LOG.info("Bill: {} employeeId: {} primary empposorgrel: {}.",
                        billNo, mainBillDy.getLong("bb_em_tid.id"), dy.getLong("id"));
                setValue(mainBillDy, null, "ba_a_priassignnum", dy.get("assignment.number"));
                // 设置当前生效任职记录
                setBillAEmpPosOrgRelWithMap(mainBillDy, dy, adminOrgBoidMap, positionBoidMap);
                //当前任命
                setEntryAEmpPosOrgRelWithMap(mainBillDy, new DynamicObject[]{dy}, adminOrgBoidMap, positionBoidMap);
            }
        }
    }

    /**
     * Rebuilds entry_a_emppos with one row per appointment, in array order, after checking that
     * the entity has that entry and the array is non-empty. Without a view, setEntryValue writes
     * into the row object passed as dy and ignores the index, which is why each row is fetched
     * from the rebuilt collection first. Either boid map may be null, which leaves the matching
     * current-version field null.
     */
    private static void setEntryAEmpPosOrgRelWithMap(DynamicObject mainBillDy, DynamicObject[] empPosOrgRelDys, Map<Long,
            DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        if (!containEntry(null, mainBillDy, "entry_a_emppos")) {
            return;
        }
        if (empPosOrgRelDys.length < 1) {
            LOG.info("PerChgBillTplLoadUtils.setEntryAEmpposr NOT FOUND empPosOrgRelDys, employeeId ={}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return;
        }
        DynamicObjectCollection aEmpPosCollection = createEntry(mainBillDy, null, "entry_a_emppos", empPosOrgRelDys.length);
        for (int index = 0; index < empPosOrgRelDys.length; index++) {
            DynamicObject empPosOrgRelDy = empPosOrgRelDys[index];
            DynamicObject dy = aEmpPosCollection.get(index);
            setEntryValue(dy, null, "a_po_tid", empPosOrgRelDy, index);
            // Each row's a_po_chgtype copies the header ba_po_chgtype as it stands at this point.
            setEntryValue(dy, null, "a_po_chgtype", mainBillDy.get("ba_po_chgtype"), index);
            setEntryValue(dy, null, "a_po_assignnum", empPosOrgRelDy.get("assignment.number"), index);
            setEntryValue(dy, null, "a_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"), index);
            // The appointment's adminorg id is used as the boid key into the prefetched map. The
            // current version goes to a_po_adminorg, and the appointment's own org reference goes
            // to a_po_adminorgbo. Example: adminorg.id 100 with current version 501 in the map
            // gives a_po_adminorg = record 501 and a_po_adminorgbo = the referenced org 100.
            long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
            DynamicObject adminOrgDy = Optional.ofNullable(adminOrgBoidMap).map(map -> map.get(adminOrgBoId)).orElse(null);
            setEntryValue(dy, null, "a_po_adminorg", adminOrgDy, index);
            setEntryValue(dy, null, "a_po_adminorgbo", empPosOrgRelDy.get("adminorg"), index);
            // Positions follow the same split between the current version and the appointment's
            // own reference.
            long positionBoId = empPosOrgRelDy.getLong("position.id");
            DynamicObject positionDy = Optional.ofNullable(positionBoidMap).map(map -> map.get(positionBoId)).orElse(null);
            setEntryValue(dy, null, "a_po_position", positionDy, index);
            setEntryValue(dy, null, "a_po_positionbo", empPosOrgRelDy.get("position"), index);
            setEntryValue(dy, null, "a_po_job", empPosOrgRelDy.get("job"), index);
            setEntryValue(dy, null, "a_po_postype", empPosOrgRelDy.get("postype"), index);
            setEntryValue(dy, null, "a_po_posstatus", empPosOrgRelDy.get("posstatus"), index);
            setEntryValue(dy, null, "a_po_isprimary", empPosOrgRelDy.get("isprimary"), index);
            setEntryValue(dy, null, "a_po_workplace", empPosOrgRelDy.get("workplace"), index);
            setEntryValue(dy, null, "a_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"), index);
        }
    }

    /**
     * Header counterpart of setEntryAEmpPosOrgRelWithMap. It writes ba_po_tid and the same field
     * set from one appointment, with the same boid-to-current-version lookup and the same handling
     * of null maps.
     */
    private static void setBillAEmpPosOrgRelWithMap(DynamicObject mainBillDy, DynamicObject empPosOrgRelDy,
                                                    Map<Long, DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        setValue(mainBillDy, null, "ba_po_tid", empPosOrgRelDy);
        setValue(mainBillDy, null, "ba_po_assignnum", empPosOrgRelDy.get("assignment.number"));
        setValue(mainBillDy, null, "ba_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"));
        long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
        DynamicObject adminOrgDy = Optional.ofNullable(adminOrgBoidMap).map(map -> map.get(adminOrgBoId)).orElse(null);
        setValue(mainBillDy, null, "ba_po_adminorg", adminOrgDy);
        setValue(mainBillDy, null, "ba_po_adminorgbo", empPosOrgRelDy.get("adminorg"));
        long positionBoId = empPosOrgRelDy.getLong("position.id");
        DynamicObject positionDy = Optional.ofNullable(positionBoidMap).map(map -> map.get(positionBoId)).orElse(null);
        setValue(mainBillDy, null, "ba_po_position", positionDy);
        setValue(mainBillDy, null, "ba_po_positionbo", empPosOrgRelDy.get("position"));
        setValue(mainBillDy, null, "ba_po_job", empPosOrgRelDy.get("job"));
        setValue(mainBillDy, null, "ba_po_postype", empPosOrgRelDy.get("postype"));
        setValue(mainBillDy, null, "ba_po_posstatus", empPosOrgRelDy.get("posstatus"));
        setValue(mainBillDy, null, "ba_po_isprimary", empPosOrgRelDy.get("isprimary"));
        setValue(mainBillDy, null, "ba_po_workplace", empPosOrgRelDy.get("workplace"));
        setValue(mainBillDy, null, "ba_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"));
    }

    /**
     * Batch after-side assignment writer. It acts only when ba_a_chgtype is "3", and then looks up
     * primaryAssignmentMap by the employee's id. A miss logs a warning and skips the bill. On a
     * hit, the ba_a header fields are filled like the before side, except that ba_a_tid receives
     * the assignment id rather than the record.
     */
    private static void setAAssignmentWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> employeeMap, Map<Long,
            DynamicObject> primaryAssignmentMap, Map<Long, DynamicObject> adminOrgBoidMap) {
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            long employeeId = mainBillDy.getLong("bb_em_tid.id");
            // The employee record comes from the prefetched map, not from the bill's bb_em_tid
            // object.
            DynamicObject employeeDy = employeeMap.get(employeeId);

            String billNo = mainBillDy.getDataEntityType().getProperties().containsKey("billno") ?
                    mainBillDy.getString("billno") : "--";
            String baAChgType = mainBillDy.getString("ba_a_chgtype");
            LOG.info("Bill: {} baAChgType: {}.", billNo, baAChgType);
            if (!"3".equals(mainBillDy.getString("ba_a_chgtype"))) {
                continue;
            }
            DynamicObject assignmentDy = primaryAssignmentMap.get(employeeDy.getLong("id"));
            if (assignmentDy == null) {
                LOG.warn("Assignment not found,employeeId{}", employeeDy.getLong("id"));
                continue;
            }
            if (assignmentDy != null) {
                LOG.info("Bill: {} employeeId: {} primary assignment: {}.", billNo,
                        employeeDy.getLong("id"), assignmentDy.getLong("id"));
                setValue(mainBillDy, null, "ba_a_tid", assignmentDy.getLong("id"));
                setValue(mainBillDy, null, "ba_a_assignnum", assignmentDy.get("number"));
                setValue(mainBillDy, null, "ba_a_ispriassign", assignmentDy.get("isprimary"));
                setValue(mainBillDy, null, "ba_a_priassignnum", assignmentDy.get("primaryassignment.number"));
                setValue(mainBillDy, null, "ba_a_org", assignmentDy.get("org"));
                // The assignment's adminorg id is used as the boid key into the current-version
                // map. A null map leaves ba_a_manageadminorg null, while ba_a_manageadminorgbo
                // still gets the assignment's own org.
                DynamicObject adminOrgBo = assignmentDy.getDynamicObject("adminorg");
                long manageAdminOrgBoId = assignmentDy.getLong("adminorg.id");
                DynamicObject adminOrgDy = Optional.ofNullable(adminOrgBoidMap).map(map -> map.get(manageAdminOrgBoId)).orElse(null);
                setValue(mainBillDy, null, "ba_a_manageadminorg", adminOrgDy);
                setValue(mainBillDy, null, "ba_a_manageadminorgbo", adminOrgBo);
                setValue(mainBillDy, null, "ba_a_country", assignmentDy.get("country"));
                setValue(mainBillDy, null, "ba_a_empgroup", assignmentDy.get("persongroup"));
            }
        }
    }

    /**
     * Runs setBillChgType and then setEntryChgType for each bill without a view, the same order
     * setChgType uses.
     */
    private static void batchSetChgType(List<DynamicObject> emppposorgrelMainBillDy) {
        for (DynamicObject mainBill : emppposorgrelMainBillDy) {
            setBillChgType(mainBill, null);
            setEntryChgType(mainBill, null);
        }
    }

    /**
     * Applies the affaction labour-relation limits to each bill's after fields, without a view.
     */
    private static void batchSetAEmpEntRel(List<DynamicObject> emppposorgrelMainBillDy) {
        for (DynamicObject mainBill : emppposorgrelMainBillDy) {
            setAEmpEntRel(mainBill, null);
        }
    }

    /**
     * Appointment-path before-side writer. Each bill's bb_po_tid id selects the reloaded
     * appointment, and its fields go to the header. When the entity has entry_b_emppos, that entry
     * is rebuilt with exactly this one appointment, unlike the employee path, which lists all of
     * the employee's appointments. bb_po_tid itself is not rewritten, because it already holds the
     * chosen record.
     */
    private static void setBEmpPosOrgRelOfEmpPosOrgRelWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> empposorgrelMap,
                                                              Map<Long, DynamicObject> assignmentMap, Map<Long, DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            Long empPosOrgRelId = mainBillDy.getLong("bb_po_tid.id");
            DynamicObject empPosOrgRel = empposorgrelMap.get(empPosOrgRelId);
            setBillBEmpPosRrgRelWithMap(mainBillDy, empPosOrgRel, adminOrgBoidMap, positionBoidMap);
            //b_岗位信息（任命信息分录）
            if (containEntry(null, mainBillDy, "entry_b_emppos")) {
                setEntryBEmpPosOrgRelWithMap(mainBillDy, new DynamicObject[]{empPosOrgRel}, adminOrgBoidMap, positionBoidMap);
            }
        }
    }

    /**
     * Rebuilds entry_b_emppos from the given appointments, one row each, in order. An empty array
     * logs and leaves the entry unchanged. The boid maps may be null, in which case the
     * current-version fields are set to null.
     */
    private static void setEntryBEmpPosOrgRelWithMap(DynamicObject mainBillDy, DynamicObject[] empPosOrgRelDys, Map<Long, DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        if (empPosOrgRelDys.length < 1) {
            LOG.info("PerChgBillTplLoadUtils.setEntryBEmpPosOrgRelWithMap not found empPosOrgRelDys, employeeId = {}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return;
        }
        DynamicObjectCollection bEmpPosCollection = createEntry(mainBillDy, null, "entry_b_emppos", empPosOrgRelDys.length);
        for (int index = 0; index < empPosOrgRelDys.length; index++) {
            DynamicObject empPosOrgRelDy = empPosOrgRelDys[index];
            DynamicObject dy = bEmpPosCollection.get(index);
            setEntryValue(dy, null, "b_po_tid", empPosOrgRelDy, index);
            setEntryValue(dy, null, "b_po_assignnum", empPosOrgRelDy.get("assignment.number"), index);
            setEntryValue(dy, null, "b_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"), index);
            long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
            DynamicObject adminOrgDy = Optional.ofNullable(adminOrgBoidMap).map(map -> map.get(adminOrgBoId)).orElse(null);
            setEntryValue(dy, null, "b_po_adminorg", adminOrgDy, index);
            setEntryValue(dy, null, "b_po_adminorgbo", empPosOrgRelDy.get("adminorg"), index);
            long positionBoId = empPosOrgRelDy.getLong("position.id");
            DynamicObject positionDy = Optional.ofNullable(positionBoidMap).map(map -> map.get(positionBoId)).orElse(null);
            setEntryValue(dy, null, "b_po_position", positionDy, index);
            setEntryValue(dy, null, "b_po_positionbo", empPosOrgRelDy.get("position"), index);
            setEntryValue(dy, null, "b_po_job", empPosOrgRelDy.get("job"), index);
            setEntryValue(dy, null, "b_po_postype", empPosOrgRelDy.get("postype"), index);
            setEntryValue(dy, null, "b_po_posstatus", empPosOrgRelDy.get("posstatus"), index);
            setEntryValue(dy, null, "b_po_isprimary", empPosOrgRelDy.get("isprimary"), index);
            setEntryValue(dy, null, "b_po_workplace", empPosOrgRelDy.get("workplace"), index);
            setEntryValue(dy, null, "b_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"), index);
        }
    }

    /**
     * Writes the header bb_po fields from one appointment, but not bb_po_tid. Callers either set
     * that field themselves or rely on it already holding the appointment. Current org and
     * position versions come from the maps, keyed by the appointment's adminorg and position ids.
     */
    private static void setBillBEmpPosRrgRelWithMap(DynamicObject mainBillDy, DynamicObject empPosOrgRelDy, Map<Long, DynamicObject> adminOrgBoidMap, Map<Long, DynamicObject> positionBoidMap) {
        setValue(mainBillDy, null, "bb_po_assignnum", empPosOrgRelDy.get("assignment.number"));
        setValue(mainBillDy, null, "bb_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"));
        long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
        DynamicObject adminOrgDy = Optional.ofNullable(adminOrgBoidMap).map(map -> map.get(adminOrgBoId)).orElse(null);
        setValue(mainBillDy, null, "bb_po_adminorg", adminOrgDy);
        setValue(mainBillDy, null, "bb_po_adminorgbo", empPosOrgRelDy.get("adminorg"));
        long positionBoId = empPosOrgRelDy.getLong("position.id");
        DynamicObject positionDy = Optional.ofNullable(positionBoidMap).map(map -> map.get(positionBoId)).orElse(null);
        setValue(mainBillDy, null, "bb_po_position", positionDy);
        setValue(mainBillDy, null, "bb_po_positionbo", empPosOrgRelDy.get("position"));
        setValue(mainBillDy, null, "bb_po_job", empPosOrgRelDy.get("job"));
        setValue(mainBillDy, null, "bb_po_postype", empPosOrgRelDy.get("postype"));
        setValue(mainBillDy, null, "bb_po_posstatus", empPosOrgRelDy.get("posstatus"));
        setValue(mainBillDy, null, "bb_po_isprimary", empPosOrgRelDy.get("isprimary"));
        setValue(mainBillDy, null, "bb_po_workplace", empPosOrgRelDy.get("workplace"));
        setValue(mainBillDy, null, "bb_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"));
    }

    /**
     * Resolves each bill's chosen appointment to its assignment through the two prefetched maps,
     * then writes the before-side assignment fields. An assignment missing from assignmentMap
     * reaches setBAssignmentWithMap as null, which writes nothing.
     */
    private static void setBAssignmentOfEmpPosOrgRelWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> empposorgrelMap, Map<Long,
            DynamicObject> assignmentMap, Map<Long, DynamicObject> adminOrgBoidMap) {
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            Long empPosOrgRelId = mainBillDy.getLong("bb_po_tid.id");
            DynamicObject empPosOrgRel = empposorgrelMap.get(empPosOrgRelId);
            long assignmentId = empPosOrgRel.getLong("assignment.id");
            DynamicObject assignmentDy = assignmentMap.get(assignmentId);
            setBAssignmentWithMap(mainBillDy, assignmentDy, adminOrgBoidMap);
        }
    }

    /**
     * Writes the before-side assignment fields and mirrors org, managing admin org, country and
     * person group into the emp* header fields with the same values. A null assignment writes
     * nothing. The managing admin org is the current version from manageAdminOrgDyMap, keyed by
     * the assignment's adminorg id, so that map must be non-null.
     */
    private static void setBAssignmentWithMap(DynamicObject mainBillDy, DynamicObject assignmentDy,
                                              Map<Long, DynamicObject> manageAdminOrgDyMap) {
        if (assignmentDy != null) {
            setValue(mainBillDy, null, "bb_a_tid", assignmentDy);
            setValue(mainBillDy, null, "bb_a_assignnum", assignmentDy.get("number"));
            setValue(mainBillDy, null, "bb_a_ispriassign", assignmentDy.get("isprimary"));
            setValue(mainBillDy, null, "bb_a_priassignnum", assignmentDy.get("primaryassignment.number"));
            Object org = assignmentDy.get("org");
            setValue(mainBillDy, null, "bb_a_org", org);
            setValue(mainBillDy, null, "emporg", org);

            DynamicObject adminOrgBo = assignmentDy.getDynamicObject("adminorg");
            long manageAdminOrgBoId = assignmentDy.getLong("adminorg.id");
            DynamicObject manageAdminOrgDy = manageAdminOrgDyMap.get(manageAdminOrgBoId);
            setValue(mainBillDy, null, "bb_a_manageadminorg", manageAdminOrgDy);
            setValue(mainBillDy, null, "bb_a_manageadminorgbo", adminOrgBo);
            setValue(mainBillDy, null, "empmanageadminorg", manageAdminOrgDy);
            setValue(mainBillDy, null, "empmanageadminorgbo", adminOrgBo);

            Object country = assignmentDy.get("country");
            setValue(mainBillDy, null, "bb_a_country", country);
            setValue(mainBillDy, null, "empconuntry", country);

            Object empGroup = assignmentDy.get("persongroup");
            setValue(mainBillDy, null, "bb_a_empgroup", empGroup);
            setValue(mainBillDy, null, "empempgroup", empGroup);
        }
    }

    /**
     * Copies enterprise, entry date, labour relation status and labour relation type from the
     * prefetched relation. An employee without a relation keeps the bill's existing values.
     */
    private static void setBEmpEntRelWithMap(List<DynamicObject> mainBillDys, Map<Long, DynamicObject> empEntRelMap) {
        for (DynamicObject mainBillDy : mainBillDys) {
            long employeeId = mainBillDy.getLong("bb_em_tid.id");
            DynamicObject empEntRelDy = empEntRelMap.get(employeeId);
            if (empEntRelDy != null) {
                setValue(mainBillDy, null, "bb_e_enterprise", empEntRelDy.get("enterprise"));
                setValue(mainBillDy, null, "bb_e_entrydate", empEntRelDy.get("entrydate"));
                setValue(mainBillDy, null, "bb_e_laborrelstatus", empEntRelDy.get("laborrelstatus"));
                setValue(mainBillDy, null, "bb_e_laborreltype", empEntRelDy.get("laborreltype"));
            }
        }
    }

    /**
     * Looks up each bill's employee in the prefetched map and delegates to setBEmployeeInfo, which
     * expects a non-null record.
     */
    private static void setBEmployeeInfoWithMap(List<DynamicObject> emppposorgrelMainBillDy, Map<Long, DynamicObject> employeeMap) {
        for (DynamicObject mainBillDy : emppposorgrelMainBillDy) {
            long employeeId = mainBillDy.getLong("bb_em_tid.id");
            setBEmployeeInfo(mainBillDy, null, employeeMap.get(employeeId));
        }
    }

    /**
     * 人力云处理岗位信息
     */
    public static void handleEmpposorOfHdm(DynamicObject mainBillDy, IFormView view) {
        //只有岗位信息，当前生效主任职记录才处理
        if (!"2".equals(mainBillDy.getString("ba_po_chgtype"))) {
            return;
        }
        // An employee id of 0 skips the query, so every value below falls back to the bill's
        // before-side bb_po field. Example: cur found with postype P gives ba_po_postype = P; cur
        // null gives ba_po_postype = bb_po_postype.
        long empId = mainBillDy.getLong("bb_em_tid.id");
        DynamicObject cur = empId != 0 ? EmpposorgrelRepository.queryCurrentEffectivePrimaryByEmployeeId(empId) : null;
        //ba_po_postype, ba_po_posstatus 优先取当前生效任职记录，次之取b_岗位信息
        Object postype = cur != null ? cur.get("postype") : mainBillDy.get("bb_po_postype");
        Object posstatus = cur != null ? cur.get("posstatus") : mainBillDy.get("bb_po_posstatus");
        setValue(mainBillDy, view, "ba_po_postype", postype);
        setValue(mainBillDy, view, "ba_po_posstatus", posstatus);

        Object isprimary;
        Object orgrelseq;

        // When ba_a_chgtype is "2", ba_po_isprimary is fixed to "1" and ba_po_orgrelseq is not
        // written at all; orgrelseq is null only for the log line. Otherwise isprimary and
        // orgrelseq follow the same order as postype: current record first, then the before side.
        if ("2".equals(mainBillDy.getString("ba_a_chgtype"))) {
            //ba_a_chgtype=不变时 ba_po_isprimary固定为1 ba_po_orgrelseq固定为空
            isprimary = "1";
            orgrelseq = null;
            setValue(mainBillDy, view, "ba_po_isprimary", isprimary);
        } else {
            // ba_a_chgtype != 不变
            // ba_po_isprimary, ba_po_orgrelseq 优先取当前生效任职记录，次之取b_岗位信息
            isprimary = cur != null ? cur.get("isprimary") : mainBillDy.get("bb_po_isprimary");
            orgrelseq = cur != null ? cur.get("orgrelseq") : mainBillDy.get("bb_po_orgrelseq");
            setValue(mainBillDy, view, "ba_po_isprimary", isprimary);
            setValue(mainBillDy, view, "ba_po_orgrelseq", orgrelseq);
        }
        LOG.info("handleEmpposorOfHdm billId:{},empId:{},curFound:{},baPoChgtype:{},baAChgtype:{},postype:{},posstatus:{},isprimary:{},orgrelseq:{}",
                mainBillDy.get("id"), empId, cur != null,
                mainBillDy.getString("ba_po_chgtype"), mainBillDy.getString("ba_a_chgtype"), postype, posstatus, isprimary, orgrelseq);
    }

    /**
     * Returns the names of entry properties whose name starts with pre, in collection order. For
     * example, pre "entry_" yields entry_b_emppos and entry_a_emppos when the entity has them. The
     * EntryProp test leaves out plain fields with a matching prefix.
     */
    public static List<String> getEntryList(DataEntityPropertyCollection properties, String pre) {
        return properties
                .stream()
                .filter(data -> data.getName().startsWith(pre)
                        && data instanceof EntryProp)
                .map(IDataEntityProperty::getName)
                .collect(Collectors.toList());
    }

    /**
     * Copies only the employee number; emDy must not be null.
     */
    private static void setBEmployeeInfo(DynamicObject mainBillDy, IFormView view, DynamicObject emDy) {
        setValue(mainBillDy, view, "bb_em_empnumber", emDy.get("empnumber"));
    }

    /**
     * The view takes precedence, as in setValue, so reads and writes made with the same view
     * argument use the same store.
     */
    private static Object getValue(DynamicObject dy, IFormView view, String key) {
        return view != null ? view.getModel().getValue(key) : dy.get(key);
    }

    /**
     * When a view is present, the value goes to its form model, and dy is not written by this
     * method. Without a view, only dy is set.
     */
    private static void setValue(DynamicObject dy, IFormView view, String key, Object value) {
        if (view != null) {
            view.getModel().setValue(key, value);
        } else {
            dy.set(key, value);
        }
    }

    /**
     * With a view, the value goes to row index of the model entry that holds the field. Without a
     * view, it is set on dy and index is ignored, so callers without a view pass the row object
     * itself as dy.
     */
    private static void setEntryValue(DynamicObject dy, IFormView view, String key, Object value, int index) {
        if (view != null) {
            view.getModel().setValue(key, value, index);
        } else {
            dy.set(key, value);
        }
    }

    /**
     * Queries the employee's enterprise relation on each call. A missing relation leaves the four
     * bb_e fields unchanged.
     */
    private static void setBEmpEntRel(DynamicObject mainBillDy, IFormView view, DynamicObject empDy) {
        DynamicObject empEntRelDy = EmpentrelRepository.queryByEmployeeId(empDy.getLong("id"));
        if (empEntRelDy != null) {
            setValue(mainBillDy, view, "bb_e_enterprise", empEntRelDy.get("enterprise"));
            setValue(mainBillDy, view, "bb_e_entrydate", empEntRelDy.get("entrydate"));
            setValue(mainBillDy, view, "bb_e_laborrelstatus", empEntRelDy.get("laborrelstatus"));
            setValue(mainBillDy, view, "bb_e_laborreltype", empEntRelDy.get("laborreltype"));
        }
    }

    /**
     * Checks labour relation type first, then labour relation status, against the lists configured
     * on the bill's affaction. The two calls are independent.
     */
    private static void setAEmpEntRel(DynamicObject mainBillDy, IFormView view) {
        // 校验劳动合同关系类型
        setALaborRelInfo(mainBillDy, view, "mulemplaborreltype", "ba_e_laborreltype");
        //校验合同状态
        setALaborRelInfo(mainBillDy, view, "mulemplaborrelstatus", "ba_e_laborrelstatus");
    }

    /**
     * Keeps an after-side labour field (key) within the values allowed by the affaction's
     * multi-basedata field affactionFieldKey. It acts only when the bill has an affaction and
     * ba_e_chgtype is "2". A single allowed value is always written. With none configured, every
     * value is allowed. With several, a blank field, or one outside the list, is reset to the
     * field's default when that default is allowed, and to null otherwise. Example: allowed [7,
     * 8], current 9, default 7 gives 7; default 5 gives null; current 8 stays unchanged.
     */
    private static void setALaborRelInfo(DynamicObject mainBillDy, IFormView view, String affactionFieldKey, String key) {
        DynamicObject affActionDy = mainBillDy.getDynamicObject("affaction");
        String baEChgtype = mainBillDy.getString("ba_e_chgtype");
        if (affActionDy == null || !"2".equals(baEChgtype)) {
            return;
        }
        DynamicObjectCollection mulemplaborreltypeDyColl = affActionDy.getDynamicObjectCollection(affactionFieldKey);
        //校验是否唯一
        boolean isOnly = mulemplaborreltypeDyColl != null && mulemplaborreltypeDyColl.size() == 1;
        if (isOnly) {
            Object value = mulemplaborreltypeDyColl.get(0).get("fbasedataid");
            setValue(mainBillDy, view, key, value);
            LOG.info("setALaborRelInfo---key:{},value:{}", key, value);
        } else {
            // A null or empty collection means no restriction; laborrelIdList is then empty and
            // not consulted.
            boolean isAll = mulemplaborreltypeDyColl == null || mulemplaborreltypeDyColl.size() == 0;
            List<Long> laborrelIdList = isAll ? new ArrayList<>() : mulemplaborreltypeDyColl.stream()
                    .map(mulemplaborreltypeDy -> mulemplaborreltypeDy.getLong("fbasedataid_id"))
                    .collect(Collectors.toList());
            // key + ".id" reads the referenced record's id. 0 is treated as blank and always
            // triggers a reset.
            long alaborrelId = mainBillDy.getLong(key + ".id");
            boolean isNeedSet;
            if (alaborrelId == 0L) {
                //为空 修改为 null或默认值
                isNeedSet = true;
            } else {
                isNeedSet = !isAll && !laborrelIdList.contains(alaborrelId);
            }
            if (!isNeedSet) {
                return;
            }
            DataEntityPropertyCollection properties = mainBillDy.getDataEntityType().getProperties();
            IDataEntityProperty prop = properties.get(key);
            Object value = null;
            // 是否存在唯一默认值
            if (prop instanceof BasedataProp && ((BasedataProp) prop).getDefValue2() != null) {
                // The default comes from the BasedataProp's defValue2 function parameters, parsed
                // as JSON and read at "id". Without such a default, the field is set to null.
                Object defValue = SerializationUtils.fromJsonString(((BasedataProp) prop).getDefValue2().getFuncParameter(), Map.class).get("id");
                if (isAll || laborrelIdList.contains(defValue)) {
                    value = defValue;
                }
            }
            setValue(mainBillDy, view, key, value);
            LOG.info("setALaborRelInfo---key:{},value:{}", key, value);
        }
    }

    /**
     * Loads the employee's primary assignment, reloads it by id for the full field set, and writes
     * the before-side assignment fields. No primary assignment logs a warning and leaves those
     * fields unchanged.
     */
    public static void setBAssignmentOfEmployee(DynamicObject mainBillDy, IFormView view, DynamicObject empDy) {
        DynamicObject assignment = EmployeeRepository.queryPrimaryAssignmentByEmployeeId(empDy.getLong("id"));
        if (assignment == null) {
            LOG.warn("Assignment not found");
            return;
        }
        DynamicObject assignmentDy = AssignmentRepository.queryById(assignment.getLong("id"));
        setBAssignment(mainBillDy, view, assignmentDy);
    }

    /**
     * Appointment path: the assignment is the one the chosen appointment belongs to, not the
     * employee's primary one.
     */
    private static void setBAssignmentOfEmpPosOrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject empPosOrgRelDy) {
        DynamicObject assignmentDy = AssignmentRepository.queryById(empPosOrgRelDy.getLong("assignment.id"));
        setBAssignment(mainBillDy, view, assignmentDy);
    }

    /**
     * Writes the before-side assignment fields from one assignment, mirrored into the emp* header
     * fields. With a view, the page-cache flag is_reload_before_assignment set to the string
     * "false" suppresses the whole write. Any other value, or no entry, lets it run, and the
     * no-view path never checks the flag. The current managing admin org version is queried on
     * each call rather than taken from a map.
     */
    private static void setBAssignment(DynamicObject mainBillDy, IFormView view, DynamicObject assignmentDy) {
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadBeforeAssignment = pageCache.get("is_reload_before_assignment");
            if (HRStringUtils.equals(isReloadBeforeAssignment, "false")) {
                LOG.info("Get page cache is_reload_before_assignment is :{}", isReloadBeforeAssignment);
                return;
            }
        }
        if (assignmentDy != null) {
            setValue(mainBillDy, view, "bb_a_tid", assignmentDy);
            setValue(mainBillDy, view, "bb_a_assignnum", assignmentDy.get("number"));
            setValue(mainBillDy, view, "bb_a_ispriassign", assignmentDy.get("isprimary"));
            setValue(mainBillDy, view, "bb_a_priassignnum", assignmentDy.get("primaryassignment.number"));
            Object org = assignmentDy.get("org");
            setValue(mainBillDy, view, "bb_a_org", org);
            setValue(mainBillDy, view, "emporg", org);

            DynamicObject adminOrgBo = assignmentDy.getDynamicObject("adminorg");
            long manageAdminOrgBoId = assignmentDy.getLong("adminorg.id");
            DynamicObject manageAdminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(manageAdminOrgBoId, null);
            setValue(mainBillDy, view, "bb_a_manageadminorg", manageAdminOrgDy);
            setValue(mainBillDy, view, "bb_a_manageadminorgbo", adminOrgBo);
            setValue(mainBillDy, view, "empmanageadminorg", manageAdminOrgDy);
            setValue(mainBillDy, view, "empmanageadminorgbo", adminOrgBo);

            Object country = assignmentDy.get("country");
            setValue(mainBillDy, view, "bb_a_country", country);
            setValue(mainBillDy, view, "empconuntry", country);

            Object empGroup = assignmentDy.get("persongroup");
            setValue(mainBillDy, view, "bb_a_empgroup", empGroup);
            setValue(mainBillDy, view, "empempgroup", empGroup);
        }
    }

    /**
     * After-side assignment writer for single bills. It honours the is_reload_after_assignment
     * page-cache flag as setBAssignment does, and acts only when ba_a_chgtype read from the bill
     * is "3". It then copies the employee's primary assignment into the ba_a fields, with ba_a_tid
     * receiving the assignment id rather than the record. A missing primary assignment logs and
     * returns.
     */
    public static void setAAssignment(DynamicObject mainBillDy, IFormView view, DynamicObject empDy) {
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadAfterAssignment = pageCache.get("is_reload_after_assignment");
            if (HRStringUtils.equals(isReloadAfterAssignment, "false")) {
                LOG.info("Get page cache is_reload_before_assignment is :{}", isReloadAfterAssignment);
                return;
            }
        }
        String billNo = mainBillDy.getDataEntityType().getProperties().containsKey("billno") ?
                mainBillDy.getString("billno") : "--";
        String baAChgType = mainBillDy.getString("ba_a_chgtype");
        LOG.info("Bill: {} baAChgType: {}.", billNo, baAChgType);
        if (!"3".equals(mainBillDy.getString("ba_a_chgtype"))) {
            return;
        }
        DynamicObject assignment = EmployeeRepository.queryPrimaryAssignmentByEmployeeId(empDy.getLong("id"));
        if (assignment == null) {
            LOG.warn("Assignment not found");
            return;
        }
        DynamicObject assignmentDy = AssignmentRepository.queryById(assignment.getLong("id"));
        if (assignmentDy != null) {
            LOG.info("Bill: {} employeeId: {} primary assignment: {}.", billNo, empDy.getLong("id"), assignmentDy.getLong("id"));
            setValue(mainBillDy, view, "ba_a_tid", assignmentDy.getLong("id"));
            setValue(mainBillDy, view, "ba_a_assignnum", assignmentDy.get("number"));
            setValue(mainBillDy, view, "ba_a_ispriassign", assignmentDy.get("isprimary"));
            setValue(mainBillDy, view, "ba_a_priassignnum", assignmentDy.get("primaryassignment.number"));
            setValue(mainBillDy, view, "ba_a_org", assignmentDy.get("org"));
            DynamicObject adminOrgBo = assignmentDy.getDynamicObject("adminorg");
            long manageAdminOrgBoId = assignmentDy.getLong("adminorg.id");
            DynamicObject manageAdminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(manageAdminOrgBoId, null);
            setValue(mainBillDy, view, "ba_a_manageadminorg", manageAdminOrgDy);
            setValue(mainBillDy, view, "ba_a_manageadminorgbo", adminOrgBo);
            setValue(mainBillDy, view, "ba_a_country", assignmentDy.get("country"));
            setValue(mainBillDy, view, "ba_a_empgroup", assignmentDy.get("persongroup"));
        }
    }

    /**
     * Finds the appointment of the assignment already in bb_a_tid, so setBAssignmentOfEmployee
     * must run first; if none is found, nothing changes. With a view, the appointment goes to
     * bb_po_tid in the model's init mode. The header fields follow. entry_b_emppos, when present,
     * is rebuilt from all of the employee's appointments.
     */
    public static void setBEmpposorgrelOfEmployee(DynamicObject mainBillDy, IFormView view) {
        Long assignment = mainBillDy.getLong("bb_a_tid.id");
        DynamicObject empPosOrgRelDy = EmpposorgrelRepository.queryByAssignmentId(assignment);
        if (empPosOrgRelDy == null) {
            LOG.info("PerChgBillTplLoadUtils.setBEmpposorgrel not found empposorgrel,mainBillDy:{},assignment:{}",
                    mainBillDy.getPkValue(), assignment);
            return;
        }
        if (view != null) {
            IDataModel model = view.getModel();
            model.beginInit();
            model.setValue("bb_po_tid", empPosOrgRelDy);
            view.updateView("bb_po_tid");
            model.endInit();
        } else {
            mainBillDy.set("bb_po_tid", empPosOrgRelDy);
        }
        setBillBEmpPosRrgRel(mainBillDy, view, empPosOrgRelDy);
        if (containEntry(view, mainBillDy, "entry_b_emppos")) {
            Long employeeId = mainBillDy.getLong("bb_em_tid.id");
            DynamicObject[] empPosOrgRelDys = EmpposorgrelRepository.queryByEmployeeIds(Collections.singletonList(employeeId));
            setEntryBEmpPosOrgRel(mainBillDy, view, empPosOrgRelDys);
        }
    }

    /**
     * Appointment path: the header fields and, when present, a one-row entry_b_emppos come from
     * the chosen appointment only.
     */
    private static void setBEmpPosOrgRelOfEmpPosOrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject empPosOrgRelDy) {
        setBillBEmpPosRrgRel(mainBillDy, view, empPosOrgRelDy);
        if (containEntry(view, mainBillDy, "entry_b_emppos")) {
            setEntryBEmpPosOrgRel(mainBillDy, view, new DynamicObject[]{empPosOrgRelDy});
        }
    }

    /**
     * Writes the header bb_po fields from one appointment, unless the view's page cache holds
     * "false" under is_reload_before_emp_pos_org_rel. Current org and position versions are
     * queried on each call, using the appointment's adminorg and position ids as boids. bb_po_tid
     * is not written here.
     */
    private static void setBillBEmpPosRrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject empPosOrgRelDy) {
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadBeforeEmpPosOrgRel = pageCache.get("is_reload_before_emp_pos_org_rel");
            if (HRStringUtils.equals(isReloadBeforeEmpPosOrgRel, "false")) {
                LOG.info("Get page cache is_reload_before_emp_pos_org_rel is :{}.", isReloadBeforeEmpPosOrgRel);
                return;
            }
        }
        setValue(mainBillDy, view, "bb_po_assignnum", empPosOrgRelDy.get("assignment.number"));
        setValue(mainBillDy, view, "bb_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"));
        long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
        DynamicObject adminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(adminOrgBoId, null);
        setValue(mainBillDy, view, "bb_po_adminorg", adminOrgDy);
        setValue(mainBillDy, view, "bb_po_adminorgbo", empPosOrgRelDy.get("adminorg"));
        long positionBoId = empPosOrgRelDy.getLong("position.id");
        DynamicObject positionDy = PositionHrRepository.getInstance().getCurVIdByBoId(positionBoId, null);
        setValue(mainBillDy, view, "bb_po_position", positionDy);
        setValue(mainBillDy, view, "bb_po_positionbo", empPosOrgRelDy.get("position"));
        setValue(mainBillDy, view, "bb_po_job", empPosOrgRelDy.get("job"));
        setValue(mainBillDy, view, "bb_po_postype", empPosOrgRelDy.get("postype"));
        setValue(mainBillDy, view, "bb_po_posstatus", empPosOrgRelDy.get("posstatus"));
        setValue(mainBillDy, view, "bb_po_isprimary", empPosOrgRelDy.get("isprimary"));
        setValue(mainBillDy, view, "bb_po_workplace", empPosOrgRelDy.get("workplace"));
        setValue(mainBillDy, view, "bb_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"));
    }

    /**
     * Single-bill twin of setAEmpPosOrgRelWithMap. It reads both change types through getValue, so
     * a view's model is consulted. Two values of "2" only force ba_po_isprimary to "1".
     * ba_po_chgtype "3" loads the employee's primary appointment and fills ba_a_priassignnum, the
     * ba_po header and a one-row entry_a_emppos. Anything else writes nothing. The casts to String
     * expect both fields to hold strings.
     */
    private static void setAEmpPosOrgRel(DynamicObject mainBillDy, IFormView view) {
        String chgType = (String) getValue(mainBillDy, view, "ba_po_chgtype");
        String billNo = mainBillDy.getDataEntityType().getProperties().containsKey("billno") ?
                mainBillDy.getString("billno") : "--";
        String baAChgType = (String) getValue(mainBillDy, view, "ba_a_chgtype");
        LOG.info("Bill: {} baPoChgType: {} baAChgType: {}.", billNo, chgType, baAChgType);
        // 不变，当前生效 - 不变，当前主岗
        if ("2".equals(chgType) && "2".equals(baAChgType)) {
            setValue(mainBillDy, view, "ba_po_isprimary", "1");
            // 岗位信息，当前生效主任职记录
        } else if ("3".equals(chgType)) {

            DynamicObject dy = EmpposorgrelRepository.queryPrimaryByEmployeeId(mainBillDy.getLong("bb_em_tid.id"));
            if (dy == null) {
                LOG.warn("PerChgBillTplLoadUtils.setAEmpposorgrel queryPrimaryByEmployeeId result is null,employeeId={}",
                        mainBillDy.getLong("bb_em_tid.id"));
                return;
            }
            LOG.info("Bill: {} employeeId: {} primary empposorgrel: {}.",
                    billNo, mainBillDy.getLong("bb_em_tid.id"), dy.getLong("id"));
            //主岗调整任命人员该字段有值
            setValue(mainBillDy, view, "ba_a_priassignnum", dy.get("assignment.number"));
            // 设置当前生效任职记录
            setBillAEmpPosOrgRel(mainBillDy, view, dy);
            //当前任命
            setEntryAEmpPosOrgRel(mainBillDy, view, new DynamicObject[]{dy});
        }
    }

    /**
     * Header after-side appointment writer. The page-cache key it checks is
     * is_reload_after_emp_pos_org_rel, whatever the local variable is called. Org and position
     * versions are queried on each call.
     */
    private static void setBillAEmpPosOrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject empPosOrgRelDy) {
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadAfterEmpPosOrgRel = pageCache.get("is_reload_after_emp_pos_org_rel");
            if (HRStringUtils.equals(isReloadAfterEmpPosOrgRel, "false")) {
                LOG.info("Get page cache is_reload_after_emp_pos_org_rel is :{}.", isReloadAfterEmpPosOrgRel);
                return;
            }
        }
        setValue(mainBillDy, view, "ba_po_tid", empPosOrgRelDy);
        setValue(mainBillDy, view, "ba_po_assignnum", empPosOrgRelDy.get("assignment.number"));
        setValue(mainBillDy, view, "ba_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"));
        long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
        DynamicObject adminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(adminOrgBoId, null);
        setValue(mainBillDy, view, "ba_po_adminorg", adminOrgDy);
        setValue(mainBillDy, view, "ba_po_adminorgbo", empPosOrgRelDy.get("adminorg"));
        long positionBoId = empPosOrgRelDy.getLong("position.id");
        DynamicObject positionDy = PositionHrRepository.getInstance().getCurVIdByBoId(positionBoId, null);
        setValue(mainBillDy, view, "ba_po_position", positionDy);
        setValue(mainBillDy, view, "ba_po_positionbo", empPosOrgRelDy.get("position"));
        setValue(mainBillDy, view, "ba_po_job", empPosOrgRelDy.get("job"));
        setValue(mainBillDy, view, "ba_po_postype", empPosOrgRelDy.get("postype"));
        setValue(mainBillDy, view, "ba_po_posstatus", empPosOrgRelDy.get("posstatus"));
        setValue(mainBillDy, view, "ba_po_isprimary", empPosOrgRelDy.get("isprimary"));
        setValue(mainBillDy, view, "ba_po_workplace", empPosOrgRelDy.get("workplace"));
        setValue(mainBillDy, view, "ba_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"));
    }

    /**
     * Rebuilds entry_a_emppos from the given appointments. It returns early when the entity lacks
     * the entry, when the array is empty, or when the page cache holds "false" under
     * is_reload_after_emp_pos_org_rel. The flag is tested after the other two checks, so its log
     * appears only when there was something to write.
     */
    private static void setEntryAEmpPosOrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject[] empPosOrgRelDys) {
        if (!containEntry(view, mainBillDy, "entry_a_emppos")) {
            return;
        }
        if (empPosOrgRelDys.length < 1) {
            LOG.info("PerChgBillTplLoadUtils.setEntryAEmpposr NOT FOUND empPosOrgRelDys, employeeId ={}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return;
        }
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadAfterEmpPosOrgRel = pageCache.get("is_reload_after_emp_pos_org_rel");
            if (HRStringUtils.equals(isReloadAfterEmpPosOrgRel, "false")) {
                LOG.info("Get page cache is_reload_after_emp_pos_org_rel is :{}.", isReloadAfterEmpPosOrgRel);
                return;
            }
        }
        DynamicObjectCollection aEmpPosCollection = createEntry(mainBillDy, view, "entry_a_emppos", empPosOrgRelDys.length);
        for (int index = 0; index < empPosOrgRelDys.length; index++) {
            DynamicObject empPosOrgRelDy = empPosOrgRelDys[index];
            DynamicObject dy = aEmpPosCollection.get(index);
            setEntryValue(dy, view, "a_po_tid", empPosOrgRelDy, index);
            setEntryValue(dy, view, "a_po_chgtype", mainBillDy.get("ba_po_chgtype"), index);
            setEntryValue(dy, view, "a_po_assignnum", empPosOrgRelDy.get("assignment.number"), index);
            setEntryValue(dy, view, "a_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"), index);
            long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
            DynamicObject adminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(adminOrgBoId, null);
            setEntryValue(dy, view, "a_po_adminorg", adminOrgDy, index);
            setEntryValue(dy, view, "a_po_adminorgbo", empPosOrgRelDy.get("adminorg"), index);
            long positionBoId = empPosOrgRelDy.getLong("position.id");
            DynamicObject positionDy = PositionHrRepository.getInstance().getCurVIdByBoId(positionBoId, null);
            setEntryValue(dy, view, "a_po_position", positionDy, index);
            setEntryValue(dy, view, "a_po_positionbo", empPosOrgRelDy.get("position"), index);
            setEntryValue(dy, view, "a_po_job", empPosOrgRelDy.get("job"), index);
            setEntryValue(dy, view, "a_po_postype", empPosOrgRelDy.get("postype"), index);
            setEntryValue(dy, view, "a_po_posstatus", empPosOrgRelDy.get("posstatus"), index);
            setEntryValue(dy, view, "a_po_isprimary", empPosOrgRelDy.get("isprimary"), index);
            setEntryValue(dy, view, "a_po_workplace", empPosOrgRelDy.get("workplace"), index);
            setEntryValue(dy, view, "a_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"), index);
        }
        // Refreshes the grid once, after all rows are written.
        if (Objects.nonNull(view)) {
            view.updateView("entry_a_emppos");
        }
    }

    /**
     * Returns the entry collection holding exactly size new blank rows, with any old rows removed.
     * With a view, rows are deleted and batch-created in the model, and the model's collection is
     * returned. Without one, the bill's own collection is cleared and filled with addNew. Callers
     * then index rows 0 to size-1 and rely on that layout.
     */
    private static DynamicObjectCollection createEntry(DynamicObject mainBillDy, IFormView view, String key, int size) {
        DynamicObjectCollection dyCol;
        if (Objects.nonNull(view)) {
            view.getModel().deleteEntryData(key);
            view.getModel().batchCreateNewEntryRow(key, size);
            dyCol = view.getModel().getEntryEntity(key);
        } else {
            dyCol = mainBillDy.getDynamicObjectCollection(key);
            dyCol.clear();
            for (int index = 0; index < size; index++) {
                dyCol.addNew();
            }
        }
        return dyCol;
    }

    /**
     * Before-side twin of setEntryAEmpPosOrgRel, gated by is_reload_before_emp_pos_org_rel. With a
     * view, the grid is refreshed once at the end.
     */
    private static void setEntryBEmpPosOrgRel(DynamicObject mainBillDy, IFormView view, DynamicObject[] empPosOrgRelDys) {
        if (empPosOrgRelDys.length < 1) {
            LOG.info("PerChgBillTplLoadUtils.setEntryBEmpPosOrgRel not found empPosOrgRelDys, employeeId = {}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return;
        }
        if (view != null) {
            IPageCache pageCache = view.getPageCache();
            String isReloadBeforeEmpPosOrgRel = pageCache.get("is_reload_before_emp_pos_org_rel");
            if (HRStringUtils.equals(isReloadBeforeEmpPosOrgRel, "false")) {
                LOG.info("Get page cache is_reload_before_emp_pos_org_rel is :{}.", isReloadBeforeEmpPosOrgRel);
                return;
            }
        }
        DynamicObjectCollection bEmpPosCollection = createEntry(mainBillDy, view, "entry_b_emppos", empPosOrgRelDys.length);
        for (int index = 0; index < empPosOrgRelDys.length; index++) {
            DynamicObject empPosOrgRelDy = empPosOrgRelDys[index];
            DynamicObject dy = bEmpPosCollection.get(index);
            setEntryValue(dy, view, "b_po_tid", empPosOrgRelDy, index);
            setEntryValue(dy, view, "b_po_assignnum", empPosOrgRelDy.get("assignment.number"), index);
            setEntryValue(dy, view, "b_po_orgrelseq", empPosOrgRelDy.get("orgrelseq"), index);
            long adminOrgBoId = empPosOrgRelDy.getLong("adminorg.id");
            DynamicObject adminOrgDy = AdminOrgHrRepository.getInstance().getCurVIdByBoId(adminOrgBoId, null);
            setEntryValue(dy, view, "b_po_adminorg", adminOrgDy, index);
            setEntryValue(dy, view, "b_po_adminorgbo", empPosOrgRelDy.get("adminorg"), index);
            long positionBoId = empPosOrgRelDy.getLong("position.id");
            DynamicObject positionDy = PositionHrRepository.getInstance().getCurVIdByBoId(positionBoId, null);
            setEntryValue(dy, view, "b_po_position", positionDy, index);
            setEntryValue(dy, view, "b_po_positionbo", empPosOrgRelDy.get("position"), index);
            setEntryValue(dy, view, "b_po_job", empPosOrgRelDy.get("job"), index);
            setEntryValue(dy, view, "b_po_postype", empPosOrgRelDy.get("postype"), index);
            setEntryValue(dy, view, "b_po_posstatus", empPosOrgRelDy.get("posstatus"), index);
            setEntryValue(dy, view, "b_po_isprimary", empPosOrgRelDy.get("isprimary"), index);
            setEntryValue(dy, view, "b_po_workplace", empPosOrgRelDy.get("workplace"), index);
            setEntryValue(dy, view, "b_po_ctrworkplace", empPosOrgRelDy.get("contractworkplace"), index);
        }
        if (Objects.nonNull(view)) {
            view.updateView("entry_b_emppos");
        }
    }

    /**
     * With a view, the check uses the model's entity type; otherwise it uses the bill's.
     */
    private static boolean containEntry(IFormView view, DynamicObject mainBillDy, String entryKey) {
        DataEntityPropertyCollection properties;
        if (Objects.nonNull(view)) {
            properties = view.getModel().getDataEntityType().getProperties();
        } else {
            properties = mainBillDy.getDataEntityType().getProperties();
        }
        return properties.containsKey(entryKey);
    }

    /**
     * Header change types come first, then the entry_b_emppos row types; both read the same
     * affaction rows.
     */
    private static void setChgType(DynamicObject mainBillDy, IFormView view) {
        // 设置单据变动类型
        setBillChgType(mainBillDy, view);
        // 设置变动类型分录
        setEntryChgType(mainBillDy, view);
    }

    /**
     * Sets the header change types: first defaults for empty fields, then, when the bill
     * references an affaction, values derived from it. createnewpersoninfo sets ba_em_chgtype to
     * "2", and a ba_em_chgtype of "2" from either source sets ba_e_chgtype to "2". invalidassign
     * sets bb_a_chgtype to "5". ba_a_chgtype is always overwritten: "2" for createnewassign, "0"
     * otherwise. Without an affaction, only the defaults apply.
     */
    private static void setBillChgType(DynamicObject mainBillDy, IFormView view) {
        // 设置默认变动类型字段
        setBillDefChgType(mainBillDy, view);
        // 获取异动登记单
        DynamicObject affActionDy = mainBillDy.getDynamicObject("affaction");
        if (affActionDy == null) {
            return;
        }
        // 设置异动类型
        // 新建任职记录
        boolean isCreateNewAssign = affActionDy.getBoolean("createnewassign");
        // 作废任职记录
        boolean isValidAssign = affActionDy.getBoolean("invalidassign");
        // 创建新人员信息
        boolean isCreateNewPersonInfo = affActionDy.getBoolean("createnewpersoninfo");
        // 设置人员变动类型
        if (isCreateNewPersonInfo) {
            setValue(mainBillDy, view, "ba_em_chgtype", "2");
        }
        // The check reads the bill object, so a "2" already stored on it before this call also
        // sets ba_e_chgtype.
        if ("2".equals(mainBillDy.getString("ba_em_chgtype"))) {
            setValue(mainBillDy, view, "ba_e_chgtype", "2");
        }
        if (isValidAssign) {
            setValue(mainBillDy, view, "bb_a_chgtype", "5");
        }
        // 设置岗位变动类型
        if (isCreateNewAssign) {
            setValue(mainBillDy, view, "ba_a_chgtype", "2");
        } else {
            setValue(mainBillDy, view, "ba_a_chgtype", "0");
        }
        // 设置任职信息变动类型
        DynamicObjectCollection entry = affActionDy.getDynamicObjectCollection("entryentity");
        // Only an affaction with exactly two entryentity rows is used. Row 0 gives the original
        // type for bb_po_chgtype, and row 1 gives the target type for ba_po_chgtype; a blank
        // chgtype leaves its field alone. Example: rows ["A", ""] set bb_po_chgtype = A and leave
        // ba_po_chgtype as it was. Any other row count changes neither field.
        if (entry != null && entry.size() == 2) {
            // 原变动类型
            String originalChgtype = entry.get(0).getString("chgtype");
            if (HRStringUtils.isNotEmpty(originalChgtype)) {
                setValue(mainBillDy, view, "bb_po_chgtype", originalChgtype);
            }
            // 新变动类型
            String targetChgType = entry.get(1).getString("chgtype");
            if (HRStringUtils.isNotEmpty(targetChgType)) {
                setValue(mainBillDy, view, "ba_po_chgtype", targetChgType);
            }
        }
    }

    /**
     * Entry rows come from the model when there is a view and from the bill otherwise, the same
     * choice setEntryValue makes when writing.
     */
    private static DynamicObjectCollection getDynamicObjectCollection(DynamicObject mainBillDy, IFormView view, String key) {
        DynamicObjectCollection dyCol;
        if (view != null) {
            dyCol = view.getModel().getEntryEntity(key);

        } else {
            dyCol = mainBillDy.getDynamicObjectCollection(key);
        }
        return dyCol;
    }

    /**
     * Sets b_po_chgtype on every existing entry_b_emppos row. It first writes the field's default
     * value, when there is one. Then, for an affaction with exactly two entryentity rows, row 0's
     * non-blank chgtype overwrites it. Rows are not created here, so an empty entry stays empty.
     * With a view, the grid is refreshed at the end.
     */
    private static void setEntryChgType(DynamicObject mainBillDy, IFormView view) {
        if (!containEntry(view, mainBillDy, "entry_b_emppos")) {
            return;
        }
        DynamicObjectCollection bEmpPosCollection = getDynamicObjectCollection(mainBillDy, view, "entry_b_emppos");
        if (bEmpPosCollection == null) {
            return;
        }
        DataEntityPropertyCollection entryEntityProperties = bEmpPosCollection.getDynamicObjectType().getProperties();
        IDataEntityProperty prop = entryEntityProperties.get("b_po_chgtype");
        // 设置默认值
        if (prop instanceof FieldProp && ((FieldProp) prop).getDefValue() != null) {
            for (int index = 0; index < bEmpPosCollection.size(); index++) {
                DynamicObject dy = bEmpPosCollection.get(index);
                setEntryValue(dy, view, prop.getName(), ((FieldProp) prop).getDefValue(), index);
            }
        }
        // 获取异动登记单
        DynamicObject affActionDy = mainBillDy.getDynamicObject("affaction");
        if (affActionDy == null) {
            return;
        }
        // 设置父变动类型
        DynamicObjectCollection entry = affActionDy.getDynamicObjectCollection("entryentity");
        if (entry != null && entry.size() == 2) {
            for (int index = 0; index < bEmpPosCollection.size(); index++) {
                DynamicObject dy = bEmpPosCollection.get(index);
                // 原变动类型
                String originalChgType = entry.get(0).getString("chgtype");
                if (HRStringUtils.isNotEmpty(originalChgType)) {
                    setEntryValue(dy, view, prop.getName(), originalChgType, index);
                }
            }
        }
        if (Objects.nonNull(view)) {
            view.updateView("entry_b_emppos");
        }
    }

    /**
     * For each header field whose name is in PerChgTplConstants.CHGTYPE_SET and that has a default
     * value, writes the default when the current value is null or an empty string. Present
     * non-string values, and strings with text, are left as they are.
     */
    private static void setBillDefChgType(DynamicObject mainBillDy, IFormView view) {
        DataEntityPropertyCollection properties = mainBillDy.getDataEntityType().getProperties();
        List<String> chgTypes = properties.stream()
                .map(IDataEntityProperty::getName)
                .filter(PerChgTplConstants.CHGTYPE_SET::contains)
                .collect(Collectors.toList());
        for (String chgType : chgTypes) {
            IDataEntityProperty prop = properties.get(chgType);
            if (prop instanceof FieldProp && ((FieldProp) prop).getDefValue() != null) {
                Object objType = mainBillDy.get(chgType);
                if (objType instanceof String) {
                    String chgTypeStr = (String) objType;
                    if (HRStringUtils.isEmpty(chgTypeStr)) {
                        setValue(mainBillDy, view, chgType, ((FieldProp) prop).getDefValue());
                    }
                    continue;
                }
                if (Objects.isNull(objType)) {
                    setValue(mainBillDy, view, chgType, ((FieldProp) prop).getDefValue());
                }
            }
        }
    }

    /**
     * 扩展信息工具类设值
     */
    public static void setExtUtilsEntryData(DynamicObject mainBillDy, IFormView view) {
        LOG.info("###PerChgBillTplLoadUtils.setExtUtilsEntryData-start pkid={}", mainBillDy.getPkValue());
        // A bill without an employee gets no extension data.
        if (mainBillDy.get("bb_em_tid") == null) {
            return;
        }

        // A false result ends the method before the entry sync. This happens when there is no
        // mapping, the mapping is not found, or the bill type does not match the mapping.
        if (!setMappedInfo(mainBillDy, view)) {
            return;
        }
        // Only with a view: entries filled through the model are copied into the bill's empty
        // entry collections, so the bill object reflects the rows created by setExtUtilsEntryInfo.
        if (view != null) {
            setMainBillDyExtUtilsEntryByEntryInfo(mainBillDy, view);
        }

        LOG.info("###PerChgBillTplLoadUtils.setExtUtilsEntryData-end pkid={}", mainBillDy.getPkValue());
    }


    /**
     * Loads the file mapping referenced by the bill's affaction and applies it. It returns false,
     * with a warning, when the mapping id is 0, the mapping is not found, or the bill's entity
     * neither is nor extends the mapping's personnel business bill. Otherwise it returns true.
     * Entry rows go through a temporary bill object, as in setMappedInfoWithMap.
     */
    public static boolean setMappedInfo(DynamicObject mainBillDy, IFormView view) {
        LOG.info("###PerChgBillTplLoadUtils.setMappedInfo-start mainBillDy_fileMappingId:{}",
                mainBillDy.getLong("affaction.filemapping.id"));
        // 获取档案映射
        long fileMappingId = mainBillDy.getLong("affaction.filemapping.id");
        if (fileMappingId == 0) {
            LOG.warn("###PerChgBillTplLoadUtils.setMappedInfo-fileMappingId is null, employeeId = {}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return false;
        }
        DynamicObject fileMapping = FileMapManagerRepository.queryById(fileMappingId);

        if (Objects.isNull(fileMapping)) {
            LOG.warn("###PerChgBillTplLoadUtils.setMappedInfo-mappedDy is null, employeeId = [}",
                    mainBillDy.getLong("bb_em_tid.id"));
            return false;
        }
        LOG.debug("###PerChgBillTplLoadUtils.setMappedInfo-mappedDy {}", fileMapping);

        // 获取fileMapping中的personnelbusinessbill
        String personnelBusinessBill = fileMapping.getString("personnelbusinessbill.id");

        if (mainBillDy.getDynamicObjectType() instanceof EntryType) {
            DynamicObject mainBillDyCopy = BusinessDataServiceHelper.newDynamicObject(personnelBusinessBill);
            HRDynamicObjectUtils.copy(mainBillDy, mainBillDyCopy);
            boolean res = setMappedInfo(mainBillDyCopy, view, fileMapping, personnelBusinessBill);
            HRDynamicObjectUtils.copy(mainBillDyCopy, mainBillDy, Stream.of("ebillno", "entrybillstatus", "entryauditstatus", "entryorg").collect(Collectors.toSet()));
            return res;
        }

        return setMappedInfo(mainBillDy, view, fileMapping, personnelBusinessBill);
    }

    /**
     * The mapping applies when its personnelbusinessbill is the bill's own entity, or one of the
     * entities it inherits from as listed by HPFSMetaDataServiceHelper. Entry mappings run before
     * field mappings and hand over targetMap, so each target entity is queried at most once per
     * bill.
     */
    private static boolean setMappedInfo(DynamicObject mainBillDy, IFormView view, DynamicObject fileMapping, String personnelBusinessBill) {
        String name = mainBillDy.getDynamicObjectType().getName();
        Set<String> allParentAndSelfEntityNames = HPFSMetaDataServiceHelper.getAllParentAndSelfEntityName(name, null);
        // 判断 personnelBusinessBill 是否存在于 allParentAndSelfEntityNames 中
        if (!allParentAndSelfEntityNames.contains(personnelBusinessBill)) {
            LOG.warn("###PerChgBillTplLoadUtils.setMappedInfo-allParentAndSelfEntityNames not exist personnelBusinessBill:{}", personnelBusinessBill);
            return false;
        }

        // 获取档案映射分录行数据
        DynamicObjectCollection entryEntityDys = fileMapping.getDynamicObjectCollection("entryentity");
        Map<String, List<DynamicObject>> targetMap = setExtUtilsEntryInfo(mainBillDy, view, entryEntityDys);
        setExtUtilsFieldsInfo(mainBillDy, view, entryEntityDys, targetMap);

        LOG.info("###PerChgNewBillUtils.setMappedInfo-end mainBillDy={}", mainBillDy.getPkValue());
        return true;
    }

    /**
     * 处理任职信息     entry分录
     *
     * @param view         IFormView
     * @param mainBillDy   mainBillDy
     * @param entryEntityDys 设置所有的类型
     */
    private static Map<String, List<DynamicObject>> setExtUtilsEntryInfo(DynamicObject mainBillDy, IFormView view, DynamicObjectCollection entryEntityDys) {
        Map<String, List<DynamicObject>> targetMap = new HashMap<>(16);
        // Keeps mapping rows whose sourceentry contains "entry_" and is not listed in
        // PerChgTplConstants.EXIST_ENTRY.
        List<DynamicObject> entryEntityDyList = entryEntityDys
                .stream()
                .filter(data -> data.getString("sourceentry").contains("entry_")
                        && !PerChgTplConstants.EXIST_ENTRY.contains(data.getString("sourceentry")))
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(entryEntityDyList)) {
            LOG.warn("###PerChgNewBillUtil.setExtUtilsEntryInfo-entryEntityDyList is null, mainBillDy={}",
                    mainBillDy.getPkValue());
            return targetMap;
        }

        for (DynamicObject entryEntityDy : entryEntityDyList) {
            // entryEntityDy是否配置
            if (!isConfig(entryEntityDy)) {
                continue;
            }
            // 获取来源类型
            String sourceEntry = entryEntityDy.getString("sourceentry");
            // 判断sourceEntry是主单据
            if (!mainBillDy.getDynamicObjectType().getProperties().containsKey(sourceEntry)) {
                LOG.warn("###PerChgBillTplLoadUtils.setExtUtilsEntryInfo-sourceEntry is not exist, sourceEntry={}", sourceEntry);
                return targetMap;
            }

            // 获取字段映射
            DynamicObjectCollection subEntryEntity = entryEntityDy.getDynamicObjectCollection("subentryentity");
            // Maps sourcefieldtag → target field number, keeping only rows that have a target
            // field and are flagged loadpersoninfo. A duplicate source field keeps its first
            // target.
            Map<String, String> fieldMap = subEntryEntity
                    .stream()
                    .filter(data -> Objects.nonNull(data.getDynamicObject("targetfieldnew"))
                            && data.getBoolean("loadpersoninfo"))
                    .collect(Collectors.toMap(data -> data.getString("sourcefieldtag"),
                            data -> data.getString("targetfieldnew.number"), (o1, o2) -> o1));
            LOG.info("###PerChgBillTplLoadUtils.setExtUtilsEntryInfo-fieldMap is {}", fieldMap);
            // An empty field map also ends the method rather than skipping the row.
            if (CollectionUtils.isEmpty(fieldMap)) {
                return targetMap;
            }
            // 根据传入的entryEntityDy，获取其中的targetEntity.number信息值作为page
            String page = entryEntityDy.getString("targetentity.number");
            List<DynamicObject> targetEntityDys;
            // Target data is cached per target entity number in targetMap, so two mapping rows
            // pointing at the same entity share one query. An empty result ends the method.
            if (targetMap.containsKey(page)) {
                targetEntityDys = targetMap.get(page);
            } else {
                // 根据entryEntityDy的targetEntity字段值，获取目标实体
                targetEntityDys = getTargetEntityData(mainBillDy, page);

                if (CollectionUtils.isEmpty(targetEntityDys)) {
                    LOG.warn("###PerChgBillTplLoadUtils.setExtUtilsEntryInfo-targetEntityDys is null,page={}", page);
                    return targetMap;
                }
                targetMap.put(page, targetEntityDys);
            }

            // 获取sourceEntry对应分录
            DataEntityPropertyCollection entryEntityProperties = mainBillDy.getDynamicObjectCollection(sourceEntry)
                    .getDynamicObjectType().getProperties();
            // Every source-entry property except those ending in "_id" is a candidate; the loop
            // below decides by suffix what each one gets.
            List<String> sourceFields = entryEntityProperties.stream()
                    .map(IDataEntityProperty::getName)
                    .filter(name -> !name.endsWith("_id"))
                    .collect(Collectors.toList());

            // 获取mainBillDy中的sourceEntry内容，根据targetEntity的大小设置对应的mainBillDy的sourceEntry大小
            DynamicObjectCollection mainBillEntryEntityDys;

            // One entry row is created per target record. Both paths remove existing rows
            // first; the no-view path then adds the new rows with addNew.
            if (Objects.nonNull(view)) {
                view.getModel().deleteEntryData(sourceEntry);
                view.getModel().batchCreateNewEntryRow(sourceEntry, targetEntityDys.size());
                mainBillEntryEntityDys = view.getModel().getEntryEntity(sourceEntry);
            } else {
                mainBillEntryEntityDys = mainBillDy.getDynamicObjectCollection(sourceEntry);
                mainBillEntryEntityDys.clear();
                targetEntityDys.forEach(data -> mainBillEntryEntityDys.addNew());

            }

            // Field presence is checked against the first target record's type. All records come
            // from one entity, so one lookup serves every row.
            DataEntityPropertyCollection targetProperties = targetEntityDys.get(0).getDynamicObjectType().getProperties();
            // 将targetEntity的信息装载到mainBillDy中的sourceEntry中
            for (int i = 0; i < mainBillEntryEntityDys.size(); i++) {
                DynamicObject mainBillEntryEntityDy = mainBillEntryEntityDys.get(i);
                for (String sourceField : sourceFields) {
                    // 判断sourceField字段的结尾
                    // sourceField以“_tid”结尾，则都为目标实体的id值
                    if (sourceField.endsWith("_tid")) {
                        // Suffix rules: a "_tid" field gets the target record's id, and a
                        // "_chgtype" field gets its own default value when it has one. Any other
                        // field is copied from its mapped target field when both the mapping and
                        // the target property exist. Example: a row field x_name mapped to name
                        // copies the target's name; an unmapped x_note is left as created.
                        mainBillEntryEntityDy.set(sourceField, targetEntityDys.get(i).get("id"));
                    } else if (sourceField.endsWith("_chgtype")) {
                        // sourceField以“_chgtype”结尾，则都为变动类型的固定值
                        IDataEntityProperty prop = entryEntityProperties.get(sourceField);
                        if (prop instanceof FieldProp && ((FieldProp) prop).getDefValue() != null) {
                            mainBillEntryEntityDy.set(sourceField, ((FieldProp) prop).getDefValue());
                        }
                    } else {
                        // 根据fieldMap，设置sourceEntry字段对应的targetEntity字段值
                        String targetField = fieldMap.get(sourceField);
                        if (fieldMap.containsKey(sourceField) && targetProperties.containsKey(targetField)) {
                            mainBillEntryEntityDy.set(sourceField, targetEntityDys.get(i).get(targetField));
                        }
                    }
                }
            }
            // Each rebuilt entry is refreshed on screen once, after its rows are filled.
            if (Objects.nonNull(view)) {
                view.updateView(sourceEntry);
            }
        }
        return targetMap;
    }

    /**
     * Loads the target entity's records that are linked to the bill. ChgUtils classifies the
     * entity number. The matching ChgPerEntityClassifyEnum names the bill field that holds the
     * link id (template key) and the target field it is compared with (foreign). Records must also
     * be valid today when the entity has startdate and enddate, and enabled when it has an enable
     * field. An unknown classification returns an empty, immutable list.
     */
    public static List<DynamicObject> getTargetEntityData(DynamicObject mainBillDy, String targetEntityNum) {
        Map<String, String> entityAndClassifyMap = ChgUtils.getEntityAndClassify(Lists.newArrayList(targetEntityNum));
        if (entityAndClassifyMap == null || entityAndClassifyMap.isEmpty()) {
            LOG.warn("###PerChgNewBillUtil.getTargetEntityData-entityAndClassifyMap is null," +
                    "targetEntityNum={}", targetEntityNum);
            return Collections.emptyList();
        }
        String classify = entityAndClassifyMap.get(targetEntityNum);
        ChgPerEntityClassifyEnum chgPerEntityClassify = ChgPerEntityClassifyEnum.getQueryFieldByClassify(classify);
        if (chgPerEntityClassify == null) {
            LOG.warn("PerChgNewBillUtil.chgPerEntityClassify is null,classify={},targetEntityNum={}",
                    classify, targetEntityNum);
            return Collections.emptyList();
        }
        long relatedId = mainBillDy.getLong(chgPerEntityClassify.getTemplateKey());
        QFilter qFilter = new QFilter(chgPerEntityClassify.getForeign(), "=", relatedId);
        DataEntityPropertyCollection properties = EntityMetadataCache.getDataEntityType(targetEntityNum)
                .getProperties();
        // 只查询当前日期有效的数据
        if (properties.containsKey("startdate") && properties.containsKey("enddate")) {
            // Both bounds are inclusive. Example: a record whose startdate is before today and
            // whose enddate is after it passes; one whose enddate was yesterday does not.
            Date date = HRDateTimeUtils.dateFormatDate(new Date());
            QFilter dateFilter = new QFilter("startdate", "<=", date)
                    .and(new QFilter("enddate", ">=", date));
            qFilter.and(dateFilter);
        }
        if (properties.containsKey("enable")) {
            qFilter.and(new QFilter("enable", "=", "1"));
        }

        HRBaseServiceHelper helper = new HRBaseServiceHelper(targetEntityNum);
        DynamicObject[] dys = helper.loadDynamicObjectArray(new QFilter[]{qFilter});
        // Arrays.asList wraps the array, so the returned list has a fixed size.
        return Arrays.asList(dys);
    }

    /**
     * 处理人员档案扩展信息  fields分录
     *
     * @param view         IFormView
     * @param mainBillDy   mainBillDy
     * @param entryEntityDys 设置所有的类型
     */
    private static void setExtUtilsFieldsInfo(DynamicObject mainBillDy, IFormView view, DynamicObjectCollection entryEntityDys, Map<String, List<DynamicObject>> targetMap) {
        List<DynamicObject> extInfoFieldsDys = entryEntityDys.stream()
                .filter(data -> "n_extinfo_fields".equals(data.getString("sourceentry")))
                // 过滤出有目标文件的数据
                .filter(data -> Objects.nonNull(data.getDynamicObject("targetentity")))
                .collect(Collectors.toList());

        for (DynamicObject entryEntityDy : extInfoFieldsDys) {
            // entryEntityDy是否配置
            if (!isConfig(entryEntityDy)) {
                continue;
            }
            // 获取字段映射
            DynamicObjectCollection subEntryEntity = entryEntityDy.getDynamicObjectCollection("subentryentity");
            List<DynamicObject> fieldEntryDys = subEntryEntity
                    .stream()
                    .filter(data -> Objects.nonNull(data.getDynamicObject("targetfieldnew"))
                            && HRStringUtils.isNotBlank(data.getString("sourcefieldtag"))
                            && data.getBoolean("loadpersoninfo"))
                    .collect(Collectors.toList());
            LOG.debug("###PerChgBillTplLoadUtils.setExtUtilsFieldsInfo-fieldEntryDys is {}", fieldEntryDys);
            // A mapping row with no usable field mapping is skipped, whereas setExtUtilsEntryInfo
            // stops at its first empty mapping.
            if (CollectionUtils.isEmpty(fieldEntryDys)) {
                continue;
            }

            // 根据传入的entryEntityDy，获取其中的targetEntity.number信息值作为page
            DynamicObject targetEntityDy = entryEntityDy.getDynamicObject("targetentity");
            String page = targetEntityDy.getString("number");
            List<DynamicObject> targetEntityDys;
            if (targetMap.containsKey(page)) {
                targetEntityDys = targetMap.get(page);
            } else {
                // 根据entryEntityDy的targetEntity字段值，获取目标实体
                targetEntityDys = getTargetEntityData(mainBillDy, page);
                // An empty result is not cached, so another row for the same entity queries again.
                if (CollectionUtils.isEmpty(targetEntityDys)) {
                    LOG.warn("###PerChgBillTplLoadUtils.setExtUtilsFieldsInfo-targetEntityDys is null,page={}", page);
                } else {
                    targetMap.put(page, targetEntityDys);
                }
            }

            loadValue(mainBillDy, view, fieldEntryDys, targetEntityDys);
        }
    }

    /**
     * A mapping row counts as configured when it names a source entry and a target entity and has
     * at least one field-mapping row. Otherwise a warning is logged and false is returned.
     */
    private static boolean isConfig(DynamicObject entryEntityDy) {
        // 获取来源类型
        String sourceEntry = entryEntityDy.getString("sourceentry");

        String targetEntity = entryEntityDy.getString("targetentity.number");

        DynamicObjectCollection subEntryEntity = entryEntityDy.getDynamicObjectCollection("subentryentity");
        if (HRStringUtils.isBlank(sourceEntry) || HRStringUtils.isBlank(targetEntity) || Objects.isNull(subEntryEntity) || subEntryEntity.isEmpty()) {
            LOG.warn("###PerChgBillTplLoadUtils.isConfiged-entryEntityDy field is null");
            return false;
        }
        return true;
    }

    /**
     * 处理分录值装载
     * sourceField 主单据字段
     * targetField 目标表单字段
     *
     * @param mainBillDy        mainBillDy
     * @param formView          formView
     * @param fieldEntryDys     fieldEntryDys
     * @param targetEntityData targetEntityData
     */
    public static void loadValue(DynamicObject mainBillDy, IFormView formView, List<DynamicObject> fieldEntryDys, List<DynamicObject> targetEntityData) {
        if (CollectionUtils.isEmpty(fieldEntryDys)) {
            return;
        }

        // Only the first target record supplies values; further records are ignored. With no
        // records, every mapped field is written as null.
        DynamicObject targetEntityDy = CollectionUtils.isEmpty(targetEntityData) ? null : targetEntityData.get(0);

        // The cast requires mainBillDy to be a main entity type, which is why entry rows are
        // routed through a temporary bill object before reaching here.
        Set<String> sourceEntityPropertySet = ((MainEntityType) mainBillDy.getDataEntityType()).getAllFields().keySet();
        Set<String> targetEntityPropertySet = targetEntityDy != null ? ((MainEntityType) targetEntityDy.getDataEntityType()).getAllFields().keySet() : Collections.emptySet();

        // 处理特殊字段
        List<DynamicObject> attachmentPanelFieldDys = new ArrayList<DynamicObject>(10);
        List<DynamicObject> fieldDys = new ArrayList<DynamicObject>(10);
        fieldEntryDys.stream()
                .filter(fieldDy -> Objects.nonNull(fieldDy.getDynamicObject("targetfieldnew"))
                && HRStringUtils.isNotBlank(fieldDy.getString("sourcefieldtag"))
                && fieldDy.getBoolean("loadpersoninfo"))
                .forEach(fieldDy -> {

                    String targetField = fieldDy.getString("targetfieldnew.number");
                    String sourceField = fieldDy.getString("sourcefieldtag");
                    // 获取targetField对应的属性字段字段类型
                    String fieldType = fieldDy.getString("targetfieldnew.fieldtype");
                    // Attachment-panel targets are set aside for the attachment step. Other
                    // mappings are kept only when the bill has the source field and, if a target
                    // record exists, the target has the field too.
                    if (HRStringUtils.equals(fieldType, FieldTypeEnum.ATTACHMENTPANEL.getName())) {
                        attachmentPanelFieldDys.add(fieldDy);
                    } else if (sourceEntityPropertySet.contains(sourceField) && (targetEntityDy == null || targetEntityPropertySet.contains(targetField))) {
                        fieldDys.add(fieldDy);
                    }

                });
        fieldDys.forEach(fieldDy -> {
            // 获取targetField对应的字段
            String targetField = fieldDy.getString("targetfieldnew.number");
            // 获取sourceField对应的字段
            String sourceField = fieldDy.getString("sourcefieldtag");
            LOG.debug("PerChgBillTplLoadUtils.loadValue targetField={},sourceField={}", targetField, sourceField);
            // Without a view, the value is handed to ChgUtils.setTargetFieldValue on the bill
            // object.
            Object targetFieldValue = targetEntityDy != null ? targetEntityDy.get(targetField) : null;
            if (Objects.isNull(formView)) {
                ChgUtils.setTargetFieldValue(mainBillDy, sourceField, targetFieldValue);
            } else {
                IDataModel dataModel = formView.getModel();
                Object sourceFieldValue = dataModel.getValue(sourceField);
                // A multi-basedata field is cleared and then refilled row by row with each target
                // item's fbasedataid. A target value of any other type is logged and leaves the
                // field empty; a null target value also leaves it empty.
                if (sourceFieldValue instanceof MulBasedataDynamicObjectCollection) {
                    MulBasedataDynamicObjectCollection sourceMulBaseFieldValues = (MulBasedataDynamicObjectCollection) sourceFieldValue;
                    sourceMulBaseFieldValues.clear();
                    if (targetFieldValue instanceof MulBasedataDynamicObjectCollection) {
                        MulBasedataDynamicObjectCollection targetMulBaseFieldValues = (MulBasedataDynamicObjectCollection) targetFieldValue;
                        targetMulBaseFieldValues.forEach(item -> {
                            DynamicObject targetBaseDataDy = sourceMulBaseFieldValues.addNew();
                            targetBaseDataDy.set("fbasedataid", item.getDynamicObject("fbasedataid"));
                        });
                    } else if (targetFieldValue != null) {
                        LOG.warn("targetFieldValue instanceof {}", targetFieldValue.getClass().getName());
                    }
                } else {
                    // Any other field type is set through the model as a whole value, and the
                    // control is then refreshed.
                    dataModel.setValue(sourceField, targetFieldValue);
                }
                formView.updateView(sourceField);
            }
        });

        // 装载附件面板信息
        if (!CollectionUtils.isEmpty(attachmentPanelFieldDys) && !Objects.isNull(formView) && (targetEntityDy != null)) {
            attachmentPanelFieldDys.forEach(fieldDy -> {
                // 源目标单据
                String targetEntityNumber = fieldDy.getString("targetfieldnew.targetentity.number");
                // 源目标附件面板key值
                String targetAttachmentPanelKey = fieldDy.getString("targetfieldnew.number");
                // 目标附件面板key值
                String sourceAttachmentPanelKey = fieldDy.getString("sourcefieldtag");
                LOG.debug("PerChgBillTplLoadUtils.loadValue targetEntityNumber={},targetAttachmentPanelKey={},sourceAttachmentPanelKey={}", targetEntityNumber, targetAttachmentPanelKey, sourceAttachmentPanelKey);
                // 获取源目标人员信息单据对应的附件面板附件内容
                List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments(targetEntityNumber, targetEntityDy.getPkValue(), targetAttachmentPanelKey);
                if (CollectionUtils.isEmpty(attachments)) {
                    LOG.debug("PerChgBillTplLoadUtils.loadValue attachments is empty targetAttachmentPanelKey={}", targetAttachmentPanelKey);
                    return;
                }
                // 获取目标单据对应的附件面板内容
                Control control = formView.getControl(sourceAttachmentPanelKey);
                if (control instanceof AttachmentPanel) {
                    AttachmentPanel attachmentPanel = (AttachmentPanel) control;
                    // 获取附件面板已经存在的内容，在其基础上新增
                    List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
                    // New attachments are appended to what the panel already shows, and the
                    // combined list is then bound.
                    attachmentData.addAll(attachments);
                    attachmentPanel.bindData(attachmentData);
                }
            });
        }
    }

    /**
     * After mapping through a view, copies the model's entry rows into the bill's own entry
     * collections. This covers every "entry_" entry not in EXIST_ENTRY, but only collections that
     * are still empty, so rows already on the bill are not duplicated.
     */
    private static void setMainBillDyExtUtilsEntryByEntryInfo(DynamicObject mainBillDy, IFormView view) {
        DataEntityPropertyCollection properties = mainBillDy.getDynamicObjectType().getProperties();

        List<String> entryList = getEntryExcludeExistEntry(properties);
        for (String entry : entryList) {
            DynamicObjectCollection entryEntity = mainBillDy.getDynamicObjectCollection(entry);
            if (CollectionUtils.isEmpty(entryEntity)) {
                entryEntity.addAll(view.getModel().getEntryEntity(entry));
            }
        }
    }

    /**
     * Returns the names of entry properties that start with "entry_" and are not listed in
     * PerChgTplConstants.EXIST_ENTRY.
     */
    private static List<String> getEntryExcludeExistEntry(DataEntityPropertyCollection properties) {
        return properties
                .stream()
                .filter(data -> data.getName().startsWith("entry_")
                        && data instanceof EntryProp
                        && !PerChgTplConstants.EXIST_ENTRY.contains(data.getName()))
                .map(IDataEntityProperty::getName)
                .collect(Collectors.toList());
    }

    /**
     * Asks the hrpi IHRPIEmpSupRelService for the current direct superiors of one appointment,
     * passing its id in a list with the current date. The answer maps appointment id to a list of
     * records. Each record's "empposorgrel.id" is converted to a Long, and nulls are dropped. A
     * null appointment, a null answer or no entry for the id yields an empty array.
     */
    private static Long[] getSuperiorIds(DynamicObject empPosDy) {
        if (empPosDy == null) {
            return new Long[0];
        }

        List<Long> empPosIds = new ArrayList<>();
        long empPosOrgRelId = empPosDy.getLong("id");
        empPosIds.add(empPosOrgRelId);
        Map<Long, List<Map<String, Object>>> superiors = (Map<Long, List<Map<String, Object>>>) HRMServiceHelper.invokeHRMPService(
                "hrpi", "IHRPIEmpSupRelService", "queryDirectSuperiorByEmpPosOrgRelId",
                new Object[]{empPosIds, new Date()});
        LOG.info("PerChgBillTplLoadUtils.getSuperiorIds empPosIds:{},superiors:{}", empPosIds, superiors);
        if (superiors != null) {
            List<Map<String, Object>> superior = superiors.get(empPosOrgRelId);
            if (superior != null) {
                return superior.stream().map(item -> HRJSONUtils.getLongValOfCustomParam(item.get("empposorgrel.id")))
                        .filter(Objects::nonNull).toArray(Long[]::new);
            }
        }
        return new Long[0];
    }

    /**
     * Asks the same service for the default superiors of an org and position. The request carries
     * the org boid, the position boid when there is a position, and the current date. Its tag is
     * "1" for a leader position and "2" otherwise, including when there is no position. The
     * service keys its answer by the "employee" value, so the org boid is put there to find the
     * answer again. A null org gives an empty array.
     */
    private static Long[] getDefaultSuperior(DynamicObject adminOrgDy, DynamicObject positionDy) {
        if (adminOrgDy == null) {
            return new Long[0];
        }
        List<Map<String, Object>> defaultSuperiorParamList = new ArrayList<>();
        Map<String, Object> defaultSuperiorParam = new HashMap<>();

        String tag;
        if (positionDy == null) {
            //任职岗位为空，判定为下属
            tag = "2";
            LOG.info("PerChgBillTplLoadUtils.setDefaultSuperior position is empty,tag :{}", tag);
        } else {
            //岗位的BOID
            defaultSuperiorParam.put("position", positionDy.getLong("boid"));
            tag = positionDy.getBoolean("isleader") ? "1" : "2";
        }
        //组织BOID
        Long adminOrgBOId = adminOrgDy.getLong("boid");
        defaultSuperiorParam.put("tag", tag);
        defaultSuperiorParam.put("org", adminOrgBOId);
        //虚拟ID便于结果映射
        defaultSuperiorParam.put("employee", adminOrgBOId);
        defaultSuperiorParam.put("querydate", new Date());
        defaultSuperiorParamList.add(defaultSuperiorParam);

        Map<Long, List<Map<String, Object>>> defaultSuperiors = (Map<Long, List<Map<String, Object>>>) HRMServiceHelper
                .invokeHRMPService("hrpi",
                        "IHRPIEmpSupRelService", "querySuperiors",
                        new Object[]{defaultSuperiorParamList});
        LOG.info("PerChgBillTplLoadUtils.getSuperiorIds defaultSuperiorParamList:{},superior:{}", defaultSuperiorParam, defaultSuperiors);
        if (defaultSuperiors != null) {
            List<Map<String, Object>> defaultSuperior = defaultSuperiors.get(adminOrgBOId);
            if (defaultSuperior != null) {
                return defaultSuperior.stream().map(item -> HRJSONUtils.getLongValOfCustomParam(item.get("empposorgrel.id")))
                        .filter(Objects::nonNull).toArray(Long[]::new);
            }
        }
        return new Long[0];
    }

    /**
     * Import post-processing for a batch of bills. Each bill is snapshotted, the template data is
     * loaded over it, and the fields in importFields are restored wherever the snapshot holds a
     * non-empty value, so imported values win over loaded ones. Bills whose snapshot had an empty
     * org or managing admin org then get an HR business unit, a managing admin org and superiors.
     * Finally, org and position fields are refreshed along with their bo companions. An empty
     * array returns at once.
     */
    public static void convertDynamicObjects(DynamicObject[] billDys, Collection<String> importFields){
        if (billDys.length == 0) {
            return;
        }
        List<DynamicObject> orgDys = new ArrayList<>(billDys.length);
        List<DynamicObject> speOrgDys = new ArrayList<>();
        List<DynamicObject> targetDys = new ArrayList<>();
        for (DynamicObject billDy : billDys) {
            // The snapshot must be taken before loadChangeBillTplData, which overwrites the same
            // fields. convertByOriginDy restores from it, and setOrg checks it for blanks.
            DynamicObject orgDy = createHisDy(billDy);
            orgDys.add(orgDy);
            // A flagged bill is kept twice: its snapshot in speOrgDys and the live bill in
            // targetDys.
            if (specialDeal(orgDy)) {
                speOrgDys.add(orgDy);
                targetDys.add(billDy);
            }
        }
        DataEntityPropertyCollection properties = billDys[0].getDataEntityType().getProperties();
        //加载模板数据
        loadChangeBillTplData (billDys, properties);
        // index walks orgDys in step with billDys, since both were filled in the same order.
        int index = 0;
        for (DynamicObject billDy : billDys) {
            // Uses the same test as loadChangeBillTplData, so only bills that were loaded get
            // their imported values back.
            if (properties.containsKey("bb_em_tid")
                    && billDy.getDynamicObject("bb_em_tid") != null
                    || properties.containsKey("bb_po_tid")
                    && billDy.getDynamicObject("bb_po_tid") != null) {
                convertByOriginDy(orgDys.get(index), billDy, importFields);
            }
            index++;
        }
        setAssignmentInfo(speOrgDys, targetDys);
        setSuperiorInfo(targetDys);
        setAdminorgAndPosBoid(billDys);
    }

    /**
     * Builds an object of the bill's own type and sets every property that exists on it to the
     * bill's current value. The object is not saved.
     */
    private static DynamicObject createHisDy(DynamicObject billDy) {
        DynamicObjectType billType = billDy.getDynamicObjectType();
        DynamicObject hisDy = ORM.create().newDynamicObject(billType);
        DataEntityPropertyCollection properties = billDy.getDynamicObjectType().getProperties();
        for (IDataEntityProperty property : properties) {
            if (hisDy.containsProperty(property.getName())) {
                hisDy.set(property.getName(), billDy.get(property.getName()));
            }
        }

        return hisDy;
    }

    /**
     * True when any of the four org fields exists on the snapshot and is empty. Such bills need
     * org and superior filling after the load.
     */
    private static boolean specialDeal(DynamicObject billDy) {
        return (billDy.containsProperty("bb_a_org")
                && HRObjectUtils.isEmpty(billDy.get("bb_a_org")))
                || (billDy.containsProperty("bb_a_manageadminorg")
                && HRObjectUtils.isEmpty(billDy.get("bb_a_manageadminorg")))
                || (billDy.containsProperty("ba_a_org")
                && HRObjectUtils.isEmpty(billDy.get("ba_a_org")))
                || (billDy.containsProperty("ba_a_manageadminorg")
                && HRObjectUtils.isEmpty(billDy.get("ba_a_manageadminorg")));

    }

    /**
     * Writes each listed field from the snapshot back into the loaded bill when the snapshot has
     * the field and its value is not empty. Numbers that test equal to 0 and Boolean false are not
     * written, so an unset numeric or checkbox value in the import does not overwrite a loaded
     * value.
     */
    private static void convertByOriginDy (DynamicObject originBillDy, DynamicObject currentBillDy, Collection<String> entityFields){
        entityFields.forEach(field -> {
            if (originBillDy.containsProperty(field)
                    && !HRObjectUtils.isEmpty(originBillDy.get(field))) {
                //如果字段类型，值为0，则不赋值
                Object dyValue = originBillDy.get(field);
                if (dyValue instanceof Integer || dyValue instanceof Long) {
                    if (((Number) dyValue).longValue() == 0L) {
                        return;
                    }
                }
                if (dyValue instanceof Boolean) {
                    if (Boolean.FALSE.equals(dyValue)) {
                        return;
                    }
                }
                currentBillDy.set(field, originBillDy.get(field));
            }
        });
    }

    /**
     * For flagged bills whose after-side appointment is primary (ba_po_isprimary true) with
     * ba_po_chgtype "2", fills the org and managing admin org that were blank in the snapshot. The
     * after fields are targeted when ba_a_chgtype is "2" or "3", the before fields otherwise. The
     * HR business units for all such bills come from one lookup keyed by the ba_po_adminorg boid.
     */
    private static void setAssignmentInfo(List<DynamicObject> specialOrgDys,
                                          List<DynamicObject> specialTargetDys) {
        Map<Long, DynamicObject> orgDyMap = specialOrgDys.stream().collect(
                Collectors.toMap(specialOrgDy -> specialOrgDy.getLong("id"), specialOrgDy -> specialOrgDy,
                        (n, o) -> n));
        List<DynamicObject> primaryDys = new ArrayList<>(specialTargetDys.size());
        // The map step records each selected bill in primaryDys as a side effect while collecting
        // its org boid; collect drives it for every match.
        List<Long> adminOrgIds = specialTargetDys.stream().filter(dy -> dy.getBoolean("ba_po_isprimary")
                && "2".equals(dy.getString("ba_po_chgtype"))).map(dy -> {
            primaryDys.add(dy);
            return dy.getLong("ba_po_adminorg.boid");
        }).collect(Collectors.toList());
        Map<Long, Map<String, Long>> hrBuMap = getHrBu(adminOrgIds);
        primaryDys.forEach(targetDy -> {
            String targetOrgField = "bb_a_org";
            String targetManageAdminOrgField = "bb_a_manageadminorg";
            String chgType = targetDy.getString("ba_a_chgtype");
            if ("2".equals(chgType) || "3".equals(chgType)) {
                targetOrgField = "ba_a_org";
                targetManageAdminOrgField = "ba_a_manageadminorg";
            }
            // The snapshot with the same id shows which fields were blank before loading. Bills
            // sharing an id get the first snapshot through the merge.
            DynamicObject orgDy = orgDyMap.get(targetDy.getLong("id"));
            setOrg(hrBuMap, orgDy, targetDy, targetOrgField);
            setManageAdminOrg(orgDy, targetDy, targetManageAdminOrgField);
        });
    }


    /**
     * Turns the service answer into adminOrgId → row; each row also carries hrBuId. An empty input
     * or an empty answer gives an empty map, and setOrg then writes nothing.
     */
    private static Map<Long, Map<String, Long>> getHrBu(List<Long> adminOrgIds) {
        if (HRCollUtil.isEmpty(adminOrgIds)) {
            return Maps.newHashMap();
        }
        List<Map<String, Long>> result = HRServiceUtil.getHrBuByBusinessType(adminOrgIds);
        if (HRCollUtil.isNotEmpty(result)) {
            Map<Long, Map<String, Long>> hrBuMap = Maps.newHashMapWithExpectedSize(result.size());
            for (Map<String, Long> map : result) {
                Long adminOrgId = map.get("adminOrgId");
                hrBuMap.put(adminOrgId, map);
            }
            return hrBuMap;
        }
        return Maps.newHashMap();
    }

    /**
     * Only a field that exists and was empty in the snapshot is filled. The HR business unit found
     * for the snapshot's ba_po_adminorg boid is loaded from bos_org by its hrBuId and set on the
     * live bill. If no unit is found, the field stays as the load left it.
     */
    private static void setOrg(Map<Long, Map<String, Long>>hrBuMap, DynamicObject orgDy,
                                        DynamicObject targetDy, String field) {
        if (orgDy.containsProperty(field)
                && HRObjectUtils.isEmpty(orgDy.get(field))) {
            Map<String, Long> hrBu = hrBuMap.get(orgDy.getLong("ba_po_adminorg.boid"));
            if (hrBu != null) {
                targetDy.set(field, new HRBaseServiceHelper("bos_org").queryOne(hrBu.get("hrBuId")));
            }
        }
    }

    /**
     * A managing admin org that was empty in the snapshot takes the live bill's ba_po_adminorg.
     */
    private static void setManageAdminOrg(DynamicObject orgDy, DynamicObject targetDy, String field) {
        if (orgDy.containsProperty(field)
                && HRObjectUtils.isEmpty(orgDy.get(field))) {
            targetDy.set(field, targetDy.get("ba_po_adminorg"));
        }
    }

    /**
     * Batch superior filling for flagged bills, using two remote calls in total. The first pass
     * collects po_tid appointment ids from both header sides and both entries, and builds one
     * default-superior request per header side and entry row. The service answers are then joined
     * using one appointment query, and the second pass writes the superior fields. Example: two
     * bills, each with one before and one after appointment, give four ids in a single
     * direct-superior call.
     */
    private static void setSuperiorInfo(List<DynamicObject> specialTargetDys) {
        if (specialTargetDys.size() < 1) {
            return;
        }
        List<Long> empposIds = new ArrayList<>(specialTargetDys.size());
        List<Map<String, Object>> defaultSuperiorParamList = new ArrayList<>(specialTargetDys.size());
        Map<Long, String> defaultKeyMap = new HashMap<>(specialTargetDys.size());

        specialTargetDys.forEach(targetDy -> {
            buildSuperiorParam(targetDy, empposIds, true, false);
            buildSuperiorParam(targetDy, empposIds, false, false);
            buildSuperiorParam(targetDy, empposIds, true, true);
            buildSuperiorParam(targetDy, empposIds, false, true);
            //构建默认直接上级
            buildDefaultSuperiorParam(targetDy, defaultKeyMap, defaultSuperiorParamList, "bb_");
            buildDefaultSuperiorParam(targetDy, defaultKeyMap, defaultSuperiorParamList, "ba_");
            buildEntryDefaultSuperiorParam(targetDy, defaultKeyMap, defaultSuperiorParamList, true);
            buildEntryDefaultSuperiorParam(targetDy, defaultKeyMap, defaultSuperiorParamList, false);
        });

        //获取直接上级
        Map<Long, Long[]> superiorMap = getSuperiorIds(empposIds);
        //获取默认直接上级
        Map<String, Long[]> defaultSuperiorMap = getDefaultSuperiorIds(defaultSuperiorParamList, defaultKeyMap);

        //组装自动生成上级
        Map<Long, DynamicObject> empposMap = querySuperiorDys(superiorMap, defaultSuperiorMap);

        specialTargetDys.forEach(targetDy -> {
            //设置主单据
            setSuperiorValue(targetDy, superiorMap, defaultSuperiorMap, empposMap, "bb_");
            setSuperiorValue(targetDy, superiorMap, defaultSuperiorMap, empposMap, "ba_");
            //设置分录
            setEntrySuperiorValue(targetDy, superiorMap, defaultSuperiorMap, empposMap, true);
            setEntrySuperiorValue(targetDy, superiorMap, defaultSuperiorMap, empposMap, false);
        });
    }

    /**
     * Applies setSuperiorValue, with row prefix "b_" or "a_", to every row of entry_b_emppos or
     * entry_a_emppos when the entity has that entry.
     */
    private static void setEntrySuperiorValue(DynamicObject targetDy, Map<Long, Long[]> superiorMap, Map<String,
            Long[]> defaultSuperiorMap, Map<Long, DynamicObject> empposMap, boolean isBefore) {
        String prefix = isBefore ? "b_" : "a_";
        String entryKey = isBefore ? "entry_b_emppos" : "entry_a_emppos";
        DataEntityPropertyCollection properties = targetDy.getDataEntityType().getProperties();
        if (properties.containsKey(entryKey)) {
            DynamicObjectCollection empposCollection = targetDy.getDynamicObjectCollection(entryKey);
            for (DynamicObject dynamicObject : empposCollection) {
                setSuperiorValue(dynamicObject, superiorMap, defaultSuperiorMap, empposMap, prefix);
            }
        }
    }

    /**
     * Default superiors, found by the side's position and org boids, are written whenever found.
     * The direct superior field is filled only when it exists and is empty: from the direct
     * superiors of the side's po_tid appointment, or else from the defaults. setMultValue skips
     * ids absent from empposMap.
     */
    private static void setSuperiorValue(DynamicObject targetDy, Map<Long, Long[]> superiorMap, Map<String,
            Long[]> defaultSuperiorMap, Map<Long, DynamicObject> empposMap, String prefix) {
        Long[] defaultSuperiorStr = getDefaultSuperior(targetDy, defaultSuperiorMap, prefix);
        boolean hasBDefaultSuperior = defaultSuperiorStr != null && defaultSuperiorStr.length > 0;
        if (hasBDefaultSuperior) {
            setMultValue(empposMap, targetDy, prefix + "su_defsuperior", defaultSuperiorStr);
        }
        String superiorKey = prefix + "su_superior";
        long empposId = targetDy.getLong(prefix + "po_tid.id");
        // A direct superior that is already present, for example from the import, is kept and the
        // method stops here. The default field above has already been written by this point.
        if (!targetDy.containsProperty(superiorKey)
                || (targetDy.get(superiorKey) != null
                && targetDy.getDynamicObjectCollection(superiorKey).size() > 0)) {
            LOG.info("PerChgNewBillTplBaseHRImportEdit#setSuperiorValue not contains  superiorKey or superior is not empty," +
                    "superiorKey={},empposId={}", superiorKey, empposId);
            return;
        }

        Long[] superiorStr = superiorMap != null ? superiorMap.get(empposId) : null;
        if (superiorStr != null && superiorStr.length > 0) {
            setMultValue(empposMap, targetDy, superiorKey, superiorStr);
        } else if (hasBDefaultSuperior) {
            setMultValue(empposMap, targetDy, superiorKey, defaultSuperiorStr);
        }
    }

    /**
     * Adds one multi-basedata row per id found in empposMap, carrying both the record and its id.
     * Ids without a loaded record are dropped. Rows are appended to the existing collection.
     */
    private static void setMultValue(Map<Long, DynamicObject> empposMap, DynamicObject dyn,
                                     String key, Long[] ids) {
        if (ids == null || ids.length < 1) {
            return;
        }

        DynamicObjectCollection collection = dyn.getDynamicObjectCollection(key);
        for (Long superiorId : ids) {
            DynamicObject dy = empposMap.get(superiorId);
            if (dy != null) {
                DynamicObject superiorObject = collection.addNew();
                superiorObject.set("fbasedataid", dy);
                superiorObject.set("fbasedataid_id", superiorId);
            }
        }
    }

    /**
     * Returns null when there are no default answers. Otherwise it returns the ids stored under
     * the side's org+position key, or null when that key is absent.
     */
    private static Long[] getDefaultSuperior(DynamicObject targetDy,
                                             Map<String, Long[]> defaultSuperiorMap, String prefix) {
        if (defaultSuperiorMap == null || defaultSuperiorMap.isEmpty()) {
            return null;
        }
        String key = getDefaultSuperiorKey(targetDy.getLong(prefix + "po_position.boid"),
                targetDy.getLong(prefix + "po_adminorg.boid"));
        return defaultSuperiorMap.get(key);
    }

    /**
     * Collects every superior id from both answers into one set and loads those appointments in a
     * single query, keyed by id. No answers, or no records found, give an empty map.
     */
    private static Map<Long, DynamicObject> querySuperiorDys(Map<Long, Long[]> superiorMap,
                                                             Map<String, Long[]> defaultSuperiorMap) {
        if (superiorMap == null && defaultSuperiorMap == null) {
            return new HashMap<>();
        }
        Set<Long> empposIds = new HashSet<>(16);
        if (null != superiorMap) {
            for (Long[] superior : superiorMap.values()) {
                if (superior != null && superior.length > 0) {
                    for (Long id : superior) {
                        empposIds.add(id);
                    }
                }
            }
        }

        if (null != defaultSuperiorMap) {
            for (Long[] superior : defaultSuperiorMap.values()) {
                if (superior != null && superior.length > 0) {
                    for (Long id : superior) {
                        empposIds.add(id);
                    }
                }
            }
        }

        DynamicObject[] empposDys = EmpposorgrelRepository.queryByIds(empposIds);
        if (empposDys.length < 1) {
            return new HashMap<>();
        }
        return Arrays.stream(empposDys).collect(
                Collectors.toMap(item -> item.getLong("id"), item -> item));

    }

    /**
     * Sends all default-superior requests in one call. The service keys its answer by each
     * request's "employee" value, which is the generated key, and defaultKeyMap turns that back
     * into the org+position string. Answers with a null list or an unknown key are dropped.
     * Requests with the same org and position end up under one string key.
     */
    private static Map<String, Long[]> getDefaultSuperiorIds(List<Map<String, Object>> defaultSuperiorParamList,
                                                             Map<Long, String> defaultKeyMap) {
        if (defaultSuperiorParamList == null || defaultSuperiorParamList.isEmpty()
                || defaultKeyMap.isEmpty()) {
            return new HashMap<>();
        }

        Map<Long, List<Map<String, Object>>> defaultSuperiors = (Map<Long, List<Map<String, Object>>>) HRMServiceHelper.invokeHRMPService("hrpi",
                "IHRPIEmpSupRelService", "querySuperiors",
                new Object[]{defaultSuperiorParamList});
        if (defaultSuperiors != null) {
            Map<String, Long[]> result = new HashMap<>(defaultSuperiors.size());
            for (Map.Entry<Long, List<Map<String, Object>>> defaultSuperiorEntry : defaultSuperiors.entrySet()) {
                if (defaultSuperiorEntry.getValue() != null && HRStringUtils.isNotEmpty(defaultKeyMap.get(defaultSuperiorEntry.getKey()))) {
                    result.put(defaultKeyMap.get(defaultSuperiorEntry.getKey()), defaultSuperiorEntry.getValue().stream()
                            .map(item -> HRJSONUtils.getLongValOfCustomParam(item.get("empposorgrel.id")))
                            .filter(Objects::nonNull).toArray(Long[]::new));
                }
            }
            return result;
        }

        return new HashMap<>();
    }


    /**
     * Adds appointment ids to empposIds. When isEntry is false, it adds the header po_tid.
     * Otherwise it adds every row's po_tid from the before or after entry. Ids of 0 are skipped,
     * and duplicates are kept.
     */
    private static void buildSuperiorParam(DynamicObject targetDy, List<Long> empposIds,
                                           boolean isBefore, boolean isEntry) {
        if (isEntry) {
            String entryKey = isBefore ? "entry_b_emppos" : "entry_a_emppos";
            String prefix = isBefore ? "b_" : "a_";
            DataEntityPropertyCollection properties = targetDy.getDataEntityType().getProperties();
            //获取岗位信息或任职信息分录
            if (!properties.containsKey(entryKey)) {
                return;
            }
            DynamicObjectCollection empposCollection = targetDy.getDynamicObjectCollection(entryKey);
            if (empposCollection == null || empposCollection.size() <= 0) {
                return;
            }
            for (DynamicObject dy : empposCollection) {
                long empposId = dy.getLong(prefix + "po_tid.id");
                if (empposId != 0) {
                    empposIds.add(empposId);
                }
            }
        } else {
            String prefix = isBefore ? "bb_" : "ba_";
            long empposId = targetDy.getLong(prefix + "po_tid.id");
            if (empposId != 0) {
                empposIds.add(empposId);
            }
        }
    }

    /**
     * Builds one default-superior request from the side's org and position, or none when the org
     * is empty. A fresh id from the hrpi_empposorgrel sequence becomes the request's "employee",
     * so each answer can be matched back. defaultKeyMap records that id against the org+position
     * key. Example: org boid 100 and position boid 200 give key "100200"; org 100 with no position
     * gives "100".
     */
    private static void buildDefaultSuperiorParam(DynamicObject targetDy, Map<Long, String> defaultKeyMap,
                                                  List<Map<String, Object>> defaultSuperiorParamList, String prefix) {
        Map<String, Object> defaultSuperiorParam = new HashMap<>();
        //获取行政组织
        DynamicObject adminOrgDy = targetDy.getDynamicObject(prefix + "po_adminorg");
        if (adminOrgDy == null) {
            LOG.info("PerChgNewBillTplBaseHRImportEdit.buildDefaultSuperiorParam adminOrgDy is empty," +
                    "id={}", targetDy.getLong("id"));
            return;
        }
        //任职岗位
        DynamicObject positionDy = targetDy.getDynamicObject(prefix + "po_position");
        Long positionId = null;
        String tag;
        if (positionDy == null) {
            //任职岗位为空，判定为下属
            tag = "2";
        } else {
            positionId = positionDy.getLong("boid");
            //岗位的BOID
            defaultSuperiorParam.put("position", positionId);
            tag = positionDy.getBoolean("isleader") ? "1" : "2";
        }
        defaultSuperiorParam.put("tag", tag);
        //组织BOID
        Long adminOrgId = adminOrgDy.getLong("boid");
        defaultSuperiorParam.put("org", adminOrgId);
        //虚拟ID便于结果映射
        Long key = ORM.create().genLongId("hrpi_empposorgrel");
        defaultSuperiorParam.put("employee", key);
        //key关联id，用于校验
        defaultKeyMap.put(key, getDefaultSuperiorKey(positionId, adminOrgId));
        defaultSuperiorParamList.add(defaultSuperiorParam);
    }

    /**
     * Joins the org boid and the position boid as strings, in that order, with null or 0 becoming
     * an empty string. buildDefaultSuperiorParam and getDefaultSuperior both use it, so a request
     * and its later lookup produce the same key.
     */
    private static String getDefaultSuperiorKey(Long positionId, Long adminOrgId) {
        String adminOrgStr = adminOrgId == null || 0 == adminOrgId ? "" : String.valueOf(adminOrgId);
        String positionStr = positionId == null || 0 == positionId ? "" : String.valueOf(positionId);
        return adminOrgStr + positionStr;
    }

    /**
     * Builds default-superior requests for every row of the before or after entry, using the row
     * prefix.
     */
    private static void buildEntryDefaultSuperiorParam(DynamicObject targetDy, Map<Long, String> defaultKeyMap,
                                                       List<Map<String, Object>> defaultSuperiorParamList, boolean isBefore) {
        String prefix = isBefore ? "b_" : "a_";
        String entryKey = isBefore ? "entry_b_emppos" : "entry_a_emppos";
        DataEntityPropertyCollection properties = targetDy.getDataEntityType().getProperties();
        if (properties.containsKey(entryKey)) {
            DynamicObjectCollection empposCollection = targetDy.getDynamicObjectCollection(entryKey);
            for (DynamicObject dynamicObject : empposCollection) {
                buildDefaultSuperiorParam(dynamicObject, defaultKeyMap, defaultSuperiorParamList, prefix);
            }
        }

    }

    /**
     * Batched version of the one-appointment lookup. It makes one service call for all ids with
     * the current date and returns appointment id → superior appointment ids, leaving out null
     * lists. An empty input or an empty answer gives an empty map.
     */
    private static Map<Long, Long[]> getSuperiorIds(List<Long> empposIds) {
        if (empposIds == null || empposIds.isEmpty()) {
            return new HashMap<>();
        }

        Map<Long, List<Map<String, Object>>> superiors = (Map<Long, List<Map<String, Object>>>) HRMServiceHelper.invokeHRMPService("hrpi",
                "IHRPIEmpSupRelService", "queryDirectSuperiorByEmpPosOrgRelId",
                new Object[]{empposIds, new Date()});
        if (superiors != null && superiors.size() > 0) {
            Map<Long, Long[]> result = new HashMap<>(superiors.size());
            for (Map.Entry<Long, List<Map<String, Object>>> superiorEntry : superiors.entrySet()) {
                if (superiorEntry.getValue() != null) {
                    result.put(superiorEntry.getKey(), superiorEntry.getValue().stream()
                            .map(item -> HRJSONUtils.getLongValOfCustomParam(item.get("empposorgrel.id")))
                            .filter(Objects::nonNull).toArray(Long[]::new));
                }
            }
            return result;
        }
        return new HashMap<>();
    }
}
