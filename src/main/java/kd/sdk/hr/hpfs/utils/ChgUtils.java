/*
 * Static helpers for the change-record flow. They copy mapped field values from a change bill onto
 * HR person-info entities and record each created or updated entity as serialized before/after
 * rows in a change record's paramentry. They also queue attachment-copy instructions in
 * attparamentry, build and save hpfs_personflow rows, and assemble batch save/delete payloads and
 * operation calls from those records. processExtendField is the main path: it finds or creates the
 * target entity, runs processMapping (which filters mapping sub-entries and calls
 * setTargetFieldValue and buildAttachmentFieldParamEntry), then buildChgRecordEntry serializes the
 * result through setDataBefore, setDataAfter and setDataCompare. The only shared state is the
 * logger; privacy property JSON is passed between calls and fetched by getPrivacyPropJson when
 * needed.
 */
package kd.sdk.hr.hpfs.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.ISVServiceHelper;
import kd.hr.hbp.business.service.timeline.dao.TimelineEntityConf;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDataEntitySerializer;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.hr.hbp.common.constants.timeline.TimelineModelTypeEnum;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hbp.business.helper.timeline.TimelineServiceHelper;
import kd.sdk.hr.hpfs.business.internal.Repository.FileMapManagerRepository;
import kd.sdk.hr.hpfs.business.utils.AttachmentUtils;
import kd.sdk.hr.hpfs.common.constants.ChgActionNewConstants;
import kd.sdk.hr.hpfs.common.entity.Tuple;
import kd.sdk.hr.hpfs.common.enums.FieldTypeEnum;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeModelConfigServiceHelper;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeServiceHelper;
import kd.sdk.hr.hrpi.common.enums.EmployeeModelConfigTypeEnum;

/**
 * Holds only static methods and a logger, so calls do not depend on each other through hidden
 * state. Callers pass in the bill, change record and mapping rows, and most methods work by
 * mutating those objects in place rather than by returning new ones.
 */
@SdkInternal
public class ChgUtils {

    /**
     * Most guards in this class log and return instead of throwing, so skipped mappings or missing
     * data show up only in this logger's output.
     */
    private static final Log LOG = LogFactory.getLog(ChgUtils.class);

    /**
     * 设置目标字段值
     * @param targetDy 目标动态对象
     * @param targetField 目标字段
     * @param sourceFieldValue 源字段值
     */
    public static void setTargetFieldValue(DynamicObject targetDy, String targetField, Object sourceFieldValue) {
        // A blank target field name ends the call with only a warning, so nothing is written to
        // targetDy.
        if (HRStringUtils.isBlank(targetField)) {
            LOG.warn("targetField is empty");
            return;
        }
        // 判断目标字段是否存在 源字段不一定存在
        IDataEntityType targetDyDataEntityType = targetDy.getDataEntityType();
        // Only the direct properties of the target type are checked here. A target field name that
        // is not one of them is skipped with a warning before any get or set is attempted on
        // targetDy.
        Set<String> targetFieldPropertyNames = targetDyDataEntityType.getProperties().stream().map(IMetadata::getName).collect(Collectors.toSet());
        if(!targetFieldPropertyNames.contains(targetField)){
            LOG.warn("Ignore get {} attachmentField {} property because of missing property.", targetDyDataEntityType.getName(), targetField);
            return;
        }

        // Multi-basedata values are not assigned by reference. The target's own collection is
        // cleared and refilled with new rows that each carry the source row's fbasedataid object,
        // so the target keeps its own row objects. Example: a source with 3 rows replaces whatever
        // the target held with exactly 3 new rows, even if the target had 5 before.
        if (sourceFieldValue instanceof MulBasedataDynamicObjectCollection) {
            MulBasedataDynamicObjectCollection sourceMulBaseFieldValues = (MulBasedataDynamicObjectCollection) sourceFieldValue;
            Object targetFieldValue = targetDy.get(targetField);
            // If the target property holds anything other than a multi-basedata collection,
            // nothing is written and only a warning is logged.
            if (targetFieldValue instanceof MulBasedataDynamicObjectCollection) {
                MulBasedataDynamicObjectCollection targetMulBaseFieldValues = (MulBasedataDynamicObjectCollection) targetFieldValue;
                targetMulBaseFieldValues.clear();
                sourceMulBaseFieldValues.forEach(item -> {
                    DynamicObject targetBaseDataDy = targetMulBaseFieldValues.addNew();
                    targetBaseDataDy.set("fbasedataid", item.getDynamicObject("fbasedataid"));
                });
            }else{
                LOG.warn("targetField:{} not MulBasedataDynamicObjectCollection",targetField);
            }
        } else {
            // Every other source value, including null, is assigned directly to the target field.
            targetDy.set(targetField, sourceFieldValue);
        }
    }

    /**
     * 构建附件字段参数值
     * @param attParamEntry 附件参数分录
     * @param fieldMappingSubEntryItem 附件映射表字段分录行
     * @param sourceDy 源数据动态对象
     * @param sourceEntryItemDy 源数据动态对象分录行
     * @param targetDy 目标数据动态对象
     * @param targetEntryItemDy 目标数据动态对象分录行
     */
    public static void buildAttachmentFieldParamEntry(
            DynamicObjectCollection attParamEntry,
            DynamicObject fieldMappingSubEntryItem,
            DynamicObject sourceDy, DynamicObject sourceEntryItemDy,
            DynamicObject targetDy, DynamicObject targetEntryItemDy) {
        // These three null guards return after a log line. sourceEntryItemDy and targetEntryItemDy
        // may be null; they then give entry id 0 and, when an entry key is configured, a null
        // field value.
        if (fieldMappingSubEntryItem == null) {
            LOG.warn("fieldMappingSubEntryItem is null");
            return;
        }
        if(sourceDy == null){
            LOG.warn("sourceDy is null");
            return;
        }
        if(targetDy == null){
            LOG.warn("targetDy is null");
            return;
        }
        //仅处理附件字段
        boolean isCandidateMapping = fieldMappingSubEntryItem.getDataEntityType().getProperties().containsKey("sourcefield_c");
        String targetFieldType = isCandidateMapping ? fieldMappingSubEntryItem.getString("targetfieldnew_c.fieldtype") :
                fieldMappingSubEntryItem.getString("targetfieldnew.fieldtype");
        LOG.debug("isCandidateMapping:{},targetFieldType:{}", isCandidateMapping, targetFieldType);
        // Only attachment-property and attachment-panel target types produce a parameter row; any
        // other target field type returns without changing attParamEntry.
        if (HRStringUtils.equals(targetFieldType, FieldTypeEnum.ATTACHMENTPROP.getName())
                || HRStringUtils.equals(targetFieldType, FieldTypeEnum.ATTACHMENTPANEL.getName())) {
            String srcEntityNum = sourceDy.getDataEntityType().getName();
            Long srcEntityId = sourceDy.getLong("id");
            // Entry ids fall back to 0 when no entry row is passed, which marks the attachment as
            // belonging to the header object rather than to an entry row.
            Long srcEntryId = sourceEntryItemDy != null ? sourceEntryItemDy.getLong("id") : 0L;
            String srcEntryNum = isCandidateMapping ? fieldMappingSubEntryItem.getString("sourceentrykey_c") : null;
            String sourceField = isCandidateMapping ? fieldMappingSubEntryItem.getString("sourcefieldtag_c") :
                    fieldMappingSubEntryItem.getString("sourcefieldtag");
            String tarEntityNum = targetDy.getDataEntityType().getName();
            Long tarEntityId = targetDy.getLong("id");
            Long tarEntryId = targetEntryItemDy != null ? targetEntryItemDy.getLong("id") : 0L;
            String tarEntryNum = isCandidateMapping ? fieldMappingSubEntryItem.getString("targetfieldnew_c.entrykey") : null;
            String targetField = isCandidateMapping ? fieldMappingSubEntryItem.getString("targetfieldnew_c.number") :
                    fieldMappingSubEntryItem.getString("targetfieldnew.number");
            //如果目标字段是附件属性字段
            if (HRStringUtils.equals(targetFieldType, FieldTypeEnum.ATTACHMENTPROP.getName())) {
                //判断属性是否存在
                Set<String> sourceFieldPropertyNames = sourceDy.getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toSet());
                // The source field must be a declared property of the source header type even when
                // its value is later read from an entry row, so a field that exists only on the
                // entry type is skipped here.
                if(!sourceFieldPropertyNames.contains(sourceField)){
                    LOG.warn("Ignore get {} attachmentField {} property because of missing property.", srcEntryNum, sourceField);
                    return;
                }
                // With a source entry key the value comes from the entry row (null if no row was
                // given), otherwise from the header. A null value, a value that is not
                // multi-basedata, or an empty collection all end the call, so no parameter row is
                // queued for it.
                Object sourceFieldValue = !HRStringUtils.isEmpty(srcEntryNum) ?
                        (sourceEntryItemDy != null ? sourceEntryItemDy.get(sourceField) : null) : sourceDy.get(sourceField);
                if (sourceFieldValue == null) {
                    LOG.debug("sourceFieldValue is null,srcEntryNum:{},srcEntityId:{},sourceField:{}", srcEntryNum, srcEntityId, sourceField);
                    return;
                }
                if (!(sourceFieldValue instanceof MulBasedataDynamicObjectCollection)) {
                    LOG.warn("sourceFieldValue instanceof {}", sourceFieldValue.getClass().getName());
                    return;
                }
                MulBasedataDynamicObjectCollection sourceFieldCol = (MulBasedataDynamicObjectCollection) sourceFieldValue;
                if (sourceFieldCol.isEmpty()) {
                    LOG.debug("sourceFieldCol is empty,srcEntryNum:{},srcEntityId:{},sourceField:{}", srcEntryNum, srcEntityId, sourceField);
                    return;
                }
                // The target side follows the same rule, and its collection must already be
                // non-empty. A target whose attachment field is still empty gets no parameter row.
                Object targetFieldValue = !HRStringUtils.isEmpty(tarEntryNum) ? (targetEntryItemDy != null ? targetEntryItemDy.get(targetField) : null) :
                        targetDy.get(targetField);
                if (targetFieldValue == null) {
                    LOG.debug("targetFieldValue is null,tarEntryNum:{},tarEntityId:{},targetField:{}", tarEntryNum, tarEntityId, targetField);
                    return;
                }
                if (!(targetFieldValue instanceof MulBasedataDynamicObjectCollection)) {
                    LOG.warn("targetFieldValue instanceof {}", targetFieldValue.getClass().getName());
                    return;
                }
                MulBasedataDynamicObjectCollection targetFieldCol = (MulBasedataDynamicObjectCollection) targetFieldValue;
                if (targetFieldCol.isEmpty()) {
                    LOG.debug("targetFieldCol is empty,tarEntryNum:{},tarEntityId:{},targetField:{}", tarEntryNum, tarEntityId, targetField);
                    return;
                }
            } else {
                // Attachment panels are not entity properties, so both sides are checked against
                // the panel key maps that AttachmentUtils returns per form id. A key missing on
                // either side skips the row with a warning that includes the whole map.
                Map<String, String> srcAttachmentPanelKeyNameMap = AttachmentUtils.getAttachmentPanelMapByFormIdWithThreadLocal(srcEntityNum);
                if(!srcAttachmentPanelKeyNameMap.containsKey(sourceField)){
                    LOG.warn("srcAttachmentPanelKeyNameMap:{},sourceField:{}", srcAttachmentPanelKeyNameMap, sourceField);
                    return;
                }
                Map<String, String> tarAttachmentPanelKeyNameMap = AttachmentUtils.getAttachmentPanelMapByFormIdWithThreadLocal(tarEntityNum);
                if(!tarAttachmentPanelKeyNameMap.containsKey(targetField)){
                    LOG.warn("tarAttachmentPanelKeyNameMap:{},targetField:{}", tarAttachmentPanelKeyNameMap, targetField);
                    return;
                }
            }
            // Every check passed: one row is appended to attParamEntry with source and target
            // entity numbers, entry keys, control keys, control types and ids. Both control types
            // come from the target field type, 0 for a panel and 1 for a property, so source and
            // target are always recorded with the same type.
            DynamicObject attParamEntryItem = attParamEntry.addNew();
            attParamEntryItem.set("attsrcentitynum", srcEntityNum);
            attParamEntryItem.set("attsrcentrynum", srcEntryNum);
            attParamEntryItem.set("attsrcctrlnum", sourceField);
            attParamEntryItem.set("attsrcctrltype", HRStringUtils.equals(targetFieldType, FieldTypeEnum.ATTACHMENTPANEL.getName()) ? "0" : "1"); //0attachmentpanel,1fileupdate
            attParamEntryItem.set("attsrcentityid", srcEntityId);
            attParamEntryItem.set("attsrcentryid", srcEntryId);
            attParamEntryItem.set("atttarentitynum", tarEntityNum);
            attParamEntryItem.set("atttarentrynum", tarEntryNum);
            attParamEntryItem.set("atttarctrlnum", targetField);
            attParamEntryItem.set("atttarctrltype", HRStringUtils.equals(targetFieldType, FieldTypeEnum.ATTACHMENTPANEL.getName()) ? "0" : "1"); //0attachmentpanel,1fileupdate
            attParamEntryItem.set("atttarentityid", tarEntityId);
            attParamEntryItem.set("atttarentryid", tarEntryId);
        }
    }

    /**
     * 从变更记录中获取人员岗位任职信息，同条件下取失效日期最晚的一条
     * @param chgRecord 变更记录
     * @param assignmentId 任职经历id
     * @param poOrgRelSeq 人员岗位任职关系seq
     * @param chgMode 变动模式
     * @param privacyPropJson 隐私属性JSON字符串
     * @return 人员岗位任职信息，不存在时返回null
     */
    public static DynamicObject getEmpPosOrgRelFromChgRecord(DynamicObject chgRecord, long assignmentId, int poOrgRelSeq, String chgMode, String privacyPropJson) {
        // Scans paramentry for hrpi_empposorgrel rows in the given change mode and parses each
        // row's after JSON to match assignment_id and orgrelseq. It then picks the match with the
        // latest enddate and parses that row's JSON once more for the result. Example: two matches
        // ending on different dates return the one ending later; no match returns null.
        LOG.info("getEmpPosOrgRelFromChgRecord param,assignmentId:{},poOrgRelSeq:{}", assignmentId, poOrgRelSeq);
        DynamicObjectCollection parmaEntry = chgRecord.getDynamicObjectCollection("paramentry");
        Optional<DynamicObject> optional = parmaEntry.stream().filter(item -> "hrpi_empposorgrel".equals(item.getString("paramchgentity.number")) &&
                        item.getString("paramchgmode").equals(chgMode))
                .filter(item -> {
                    DynamicObject empPosOrgRel = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, item.getString("paramdataafter_tag"), "hrpi_empposorgrel",privacyPropJson);
                    return assignmentId == empPosOrgRel.getLong("assignment_id") && poOrgRelSeq == empPosOrgRel.getInt("orgrelseq");
                }).sorted(Comparator.comparing((Function<DynamicObject, Date>) item -> {
                    DynamicObject empPosOrgRel = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, item.getString("paramdataafter_tag"), "hrpi_empposorgrel",privacyPropJson);
                    return empPosOrgRel.getDate("enddate");
                }, Comparator.reverseOrder())).findFirst();
        return optional.map(dynamicObject -> CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, dynamicObject.getString("paramdataafter_tag"), "hrpi_empposorgrel",privacyPropJson))
                .orElse(null);
    }

    /**
     * 创建一个新的能岗流程对象
     * @return 返回创建的能岗流程对象
     */
    public static DynamicObject createPersonFlow() {
        // The id is generated with ORM.genLongId before the flow is saved, so addPersonFlowItem
        // can store it as dataid in a change record row and later code can find the same flow by
        // that id.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hpfs_personflow");
        DynamicObject personFlow = serviceHelper.generateEmptyDynamicObject();
        personFlow.set("id", ORM.create().genLongId("hpfs_personflow"));
        return personFlow;
    }

    /**
     * 构建人员流动信息
     * @param personFlow 人员流动对象
     * @param bill 业务单据对象
     * @param empPosOrgRel 人员岗位组织关系对象
     * @param chgRecord 人员流动记录对象
     * @param flowType 人员流动类型
     */
    public static void buildPersonFlow(DynamicObject personFlow, DynamicObject bill, DynamicObject empPosOrgRel, DynamicObject chgRecord, String flowType) {
        //数据状态
        personFlow.set("datastatus", "0");
        //人员岗位组织信息
        personFlow.set("empposorgrel", empPosOrgRel);
        // Assignment, employee and admin org ids are copied from empPosOrgRel as plain values next
        // to the object reference. empPosOrgRel must not be null, and bill must have a non-null
        // affaction, since its chgcategory is read below.
        personFlow.set("assignment_id", empPosOrgRel.get("assignment_id"));
        personFlow.set("employee_id", empPosOrgRel.get("employee_id"));
        personFlow.set("adminorg_id", empPosOrgRel.get("adminorg_id"));
        //行政组织长编码
        personFlow.set("orglongnumber", empPosOrgRel.get("adminorg.structlongnumber"));
        // adminorghis receives the relation's admin org version id, while orglongnumber above
        // keeps the org's structure long number.
        personFlow.set("adminorghis", empPosOrgRel.get("adminorgvid"));
        //雇佣关系所属集团
        personFlow.set("enterprise", bill.get("bb_e_enterprise"));
        //雇佣关系类型
        personFlow.set("laborreltype", bill.get("bb_e_laborreltype"));
        //变动操作
        personFlow.set("chgaction", bill.get("affaction"));
        //变动事件类型
        personFlow.set("chgcategory", bill.getDynamicObject("affaction").get("chgcategory"));
        //变动事件原因
        personFlow.set("chgreason", bill.get("chgreason"));
        //人员变动记录
        personFlow.set("chgrecord", chgRecord);
        //流入流出
        personFlow.set("flowtype", flowType);
        //时间方面
        Date flowTime;
        // Flow type "1" takes the relation's startdate; every other flow type takes its enddate.
        if (HRStringUtils.equals("1", flowType)) {
            flowTime = empPosOrgRel.getDate("startdate");
        } else {
            flowTime = empPosOrgRel.getDate("enddate");
        }
        personFlow.set("flowtime", flowTime); //流动时间

        // flowtime is stored even when null; in that case the year, quarter, month and week fields
        // are left unset and a warning is logged.
        if(flowTime==null){
            LOG.warn("flowTime is null,flowType is {}", flowType);
            return;
        }
        // All four calendar parts are derived from the same flowtime value, so they always agree
        // with it.
        personFlow.set("flowyear", HRDateTimeUtils.getYear(flowTime)); //年
        personFlow.set("flowquarter", HRDateTimeUtils.getQuarter(flowTime)); //季
        personFlow.set("flowmonth", HRDateTimeUtils.getMonth(flowTime)); //月
        personFlow.set("flowweek", HRDateTimeUtils.getWeek(flowTime)); //周
    }

    /**
     * 添加人员流动条目
     * @param chgRecord 人员变动记录对象
     * @param personFlow 人员流动对象
     * @param assignmentId 任职ID
     */
    public static void addPersonFlowItem(
            DynamicObject chgRecord, DynamicObject personFlow, long assignmentId, String privacyPropJson) {
        // Appends a row to entryentity (not paramentry) that points at hpfs_personflow with change
        // mode 0 and the flow's id as dataid. savePersonFlow and deletePersonFlow later find flows
        // through exactly these rows.
        DynamicObject entryEntityItem = chgRecord.getDynamicObjectCollection("entryentity").addNew();
        // The entity reference is loaded from cache as a bos_entityobject rather than built in
        // memory as getObjectDyByEntityNum does.
        entryEntityItem.set("chgentity", BusinessDataServiceHelper.loadSingleFromCache("hpfs_personflow", "bos_entityobject"));
        entryEntityItem.set("chgmode", "0");
        entryEntityItem.set("dataid", personFlow.getLong("id"));
        entryEntityItem.set("dataafter_tag", CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(
                personFlow,privacyPropJson));
        // Full JSON stays in the *_tag fields and at most 200 characters go into the display
        // fields. The compare fields copy the after JSON, since a newly added flow has no before
        // data to diff against.
        entryEntityItem.set("dataafter", StringUtils.left(entryEntityItem.getString("dataafter_tag"), 200));
        entryEntityItem.set("datacompare_tag", entryEntityItem.get("dataafter_tag"));
        entryEntityItem.set("datacompare", StringUtils.left(entryEntityItem.getString("datacompare_tag"), 200));
        entryEntityItem.set("assignment", assignmentId);
    }

    /**
     * 获取单据的文件映射管理
     *
     * @param bill 单据对象
     * @return 单据的文件映射管理对象，如果未找到则返回null
     */
    public static DynamicObject getBillFileMapManager(DynamicObject bill) {
        /**
         * 通过加载变动事由中的文件映射管理实体中的数据
         *
         * 以便于后续查找文件映射中的数据
         */
        DynamicObject chgAction = bill.getDynamicObject("affaction");
        // The mapping id is read through the bill's affaction, which must be present; an id of 0
        // means no file mapping is set on that action, and null is returned without a query.
        long fileMappingId = chgAction.getLong("filemapping.id");
        if (fileMappingId == 0) {
            LOG.info("getBillFileMapManager: fileMappingId is 0 for bill[{}], chgAction[{}], skip", bill.getLong("id"), chgAction.getLong("id"));
            return null;
        }
        return FileMapManagerRepository.queryById(fileMappingId);
    }

    /**
     * 批量获取单据的文件映射管理信息
     *
     * @param bills 单据集合，包含单据对象动态对象
     * @return 文件映射管理信息的映射，其中键为变动操作ID，值为文件映射管理对象
     */
    public static Map<Long, DynamicObject> batchGetBillFileMapManager(Collection<DynamicObject> bills) {
        // Keys are change action ids and values are file mapping ids; several actions may share a
        // mapping id. Example: bills (mapping 5, action 11) and (mapping 5, action 12) give
        // {11 → 5, 12 → 5}, and the result below is then {11 → mapping 5, 12 → mapping 5}.
        Map<Long, Long> affactionIdFileMappingIdMap = bills.stream().collect(Collectors.toMap(
                bill -> bill.getLong("affaction.id"),
                bill -> bill.getLong("affaction.filemapping.id"),
                (key1, key2) -> key1
        ));
        // 空处理
        if (affactionIdFileMappingIdMap == null || affactionIdFileMappingIdMap.isEmpty()) {
            LOG.info("batchGetBillFileMapManager: affactionIdFileMappingIdMap is empty, skip");
            return new HashMap<>(0);
        }
        Map<Long, DynamicObject> fileMappingMap = FileMapManagerRepository.queryByIds(new HashSet<>(affactionIdFileMappingIdMap.values()), "");
        /**
         * 通过加载变动事由中的文件映射管理实体中的数据
         *
         * 以便于后续查找文件映射中的数据
         */
        Map<Long, DynamicObject> affactionFileMappingMap = new HashMap<>(fileMappingMap.size() * 2);
        // Each action id receives the loaded mapping for its mapping id; mapping ids the
        // repository did not return simply produce no entry.
        affactionIdFileMappingIdMap.forEach((affactionId, fileMappingId) -> {
            DynamicObject fileMapping = fileMappingMap.get(fileMappingId);
            if (fileMapping != null) {
                affactionFileMappingMap.put(affactionId, fileMapping);
            }
        });
        return affactionFileMappingMap;
    }


    /**
     * 处理目标实体映射
     *
     * @param bill         单据对象
     * @param targetEntity 目标实体对象
     * @param fileMapping  文件映射对象
     * @param isBefore     是否处理变动前的字段
     */
    public static void processTargetEntityMapping(DynamicObject bill,
                                                  DynamicObject targetEntity,
                                                  DynamicObject fileMapping,
                                                  DynamicObjectCollection attParamEntry,
                                                  boolean isBefore) {

        // bill must have a non-null affaction, because its id and number are logged before the
        // null check on fileMapping.
        DynamicObject chgAction = bill.getDynamicObject("affaction");

        String entityNumber = targetEntity.getDataEntityType().getName();

        LOG.info("Got bill[id: {}, number: {}], isBefore: {}, entityNumber: {}, chgAction[id={}, number:{}].",
                bill.getString("id"), bill.getString("billno"), isBefore, entityNumber,
                chgAction.getString("id"), chgAction.getString("number")
        );

        // 空处理
        if (fileMapping == null) {
            LOG.warn("fileMapping is null");
            return;
        }
        LOG.info("fileMapping[id={}, number={}].", fileMapping.getString("id"), fileMapping.getString("number"));

        // 遍历文件映射实体中的所有条目项
        DynamicObjectCollection entry = fileMapping.getDynamicObjectCollection("entryentity");

        // Only mapping rows whose targetentity.id string equals the target's entity name and whose
        // source entry is n_extinfo_fields are applied. Each one goes through processMapping with
        // the bill as source, appending attachment rows to the same attParamEntry.
        for (DynamicObject entryItem : entry) {
            String targetEntityNumber = entryItem.getString("targetentity.id");
            String sourceEntryName = entryItem.getString("sourceentry");

            /**
             * 判断目标实体是否一致
             */
            if (HRStringUtils.equals(entityNumber, targetEntityNumber)
                    && HRStringUtils.equals("n_extinfo_fields", sourceEntryName)) {
                // 查找并设置字段属性值
                processMapping(bill, targetEntity, entryItem, attParamEntry, isBefore);
            }
        }
    }

    /**
     * 处理源数据对象到目标数据对象的映射关系
     *
     * @param sourceDy                 源数据对象
     * @param targetDy                 目标数据对象
     * @param fileMappingEntryItem     文件映射实体项
     * @param isBefore                 是否处理变动前的字段
     */
    public static void processMapping(
            DynamicObject sourceDy,
            DynamicObject targetDy,
            DynamicObject fileMappingEntryItem,
            DynamicObjectCollection attParamEntry,
            boolean isBefore) {
        // The ISV id is fetched once and passed to mappingFieldIsSyncBefore for every sub-entry,
        // so ISV-prefixed before and after field tags are recognised.
        String isvId = ISVServiceHelper.getISVInfo().getId();
        // 获取子实体集合
        DynamicObjectCollection subEntry = fileMappingEntryItem.getDynamicObjectCollection("subentryentity");

        // 获取源数据元数据并加载所有字段
        IDataEntityType sourceDataEntityType = sourceDy.getDataEntityType();
        Map<String, String> srcAttachmentPanelKeyNameMap = new HashMap<>(16);
        Set<String> sourceEntityPropertySet;
        // A main entity type exposes getAllFields plus its attachment panel map. Any other source
        // type offers only its direct properties and no panel map, so panel-sourced mappings can
        // never match it.
        if (sourceDataEntityType instanceof MainEntityType) {
            sourceEntityPropertySet = ((MainEntityType) sourceDataEntityType).getAllFields().keySet();
            srcAttachmentPanelKeyNameMap.putAll(AttachmentUtils.getAttachmentPanelMapByFormIdWithThreadLocal(sourceDataEntityType.getName()));
        } else {
            sourceEntityPropertySet = sourceDataEntityType.getProperties().stream().map(IMetadata::getName).collect(Collectors.toSet());
        }
        IDataEntityType targetDyDataEntityType = targetDy.getDataEntityType();
        // The target type is cast to MainEntityType without a check, so targetDy must be a main
        // entity object or this line throws.
        Set<String> targetEntityPropertySet = ((MainEntityType) targetDyDataEntityType).getAllFields().keySet();
        Map<String, String> tarAttachmentPanelKeyNameMap = AttachmentUtils.getAttachmentPanelMapByFormIdWithThreadLocal(targetDyDataEntityType.getName());
        // 获取源字段和目标字段的数据集合
        // 识别其中的mapping属性字段
        Set<Tuple<String, String>> propPairs = new HashSet<>(16);

        // propPairs holds (target, source) pairs, and a HashSet drops exact duplicates; the
        // sub-entry map keeps only the last sub-entry per target field. When two sub-entries map
        // different sources to one target, both pairs remain, both use that one sub-entry for
        // attachment params, and HashSet iteration order decides which copied value lands last.
        Map<String, DynamicObject> filedMappingSubEntryItemMap = new HashMap<>(16);

        // A sub-entry survives three filters: both field names are non-empty; the source is a
        // field or source panel and the target is a field or target panel; and
        // mappingFieldIsSyncBefore returns exactly isBefore.
        subEntry.stream()
                .filter(it -> HRStringUtils.isNotEmpty(it.getString("targetfieldnew.number"))
                        && HRStringUtils.isNotEmpty(it.getString("sourcefieldtag"))
                )
                .filter(
                        it -> {
                            String sourceField = it.getString("sourcefieldtag");
                            String targetField = it.getString("targetfieldnew.number");

                            return (sourceEntityPropertySet.contains(sourceField)
                                    || srcAttachmentPanelKeyNameMap.containsKey(sourceField))
                                    && (targetEntityPropertySet.contains(targetField)
                                    || tarAttachmentPanelKeyNameMap.containsKey(targetField));
                        }
                ).filter(subEntryItem -> {
                    //判断字段映射布局是同步当前值写入数据库前/后
                    Boolean isSyncBefore = mappingFieldIsSyncBefore(subEntryItem, isvId);
                    // A null result, meaning write flag off or a tag matching both before and
                    // after prefixes, excludes the sub-entry from both the before and the after
                    // pass.
                    return isSyncBefore != null && isSyncBefore == isBefore;
                }).forEach(subEntryItem -> {
                    String targetFieldNumber = subEntryItem.getString("targetfieldnew.number");
                    propPairs.add(
                            Tuple.create(targetFieldNumber, subEntryItem.getString("sourcefieldtag"))
                    );
                    filedMappingSubEntryItemMap.put(targetFieldNumber, subEntryItem);
                });

        LOG.info("Got mapping propPairs: {} with source entity: {} and target entity: {}.",
                propPairs, sourceDataEntityType.getName(), targetDyDataEntityType.getName());

        // 设置目标字段值
        propPairs.forEach(propPair -> {
            String targetField = propPair.item1;
            String sourceField = propPair.item2;
            DynamicObject filedMappingSubEntryItem = filedMappingSubEntryItemMap.get(targetField);
            // Only real source fields are copied by value. Panel-only sources skip the copy and
            // rely solely on the attachment parameter row built next, which is attempted for every
            // pair.
            if (sourceEntityPropertySet.contains(sourceField)) {
                setTargetFieldValue(targetDy, targetField, sourceDy.get(sourceField));
            }
            // 组装附件字段参数值
            buildAttachmentFieldParamEntry(attParamEntry, filedMappingSubEntryItem, sourceDy, null, targetDy, null);
        });
    }

    /**
     * Classifies a mapping sub-entry by its source tag: bb_ and b_ (or the ISV-prefixed forms)
     * mark before fields, ba_ and a_ mark after fields. Returns null when writepersoninfo is off.
     * The tag must be non-null; processMapping filters out empty tags before calling this.
     */
    public static Boolean mappingFieldIsSyncBefore(DynamicObject subEntryItem, String isvId) {
        String sourceFieldTag = subEntryItem.getString("sourcefieldtag");
        boolean writePersonInfo = subEntryItem.getBoolean("writepersoninfo");
        if (!writePersonInfo) {
            return null;
        }
        boolean loadPersonInfo = subEntryItem.getBoolean("loadpersoninfo");
        boolean isBeforeField = sourceFieldTag.startsWith("bb_") || sourceFieldTag.startsWith("b_")
                || sourceFieldTag.startsWith(isvId + "_bb_") || sourceFieldTag.startsWith(isvId + "_b_");
        boolean isAfterField = sourceFieldTag.startsWith("ba_") || sourceFieldTag.startsWith("a_")
                || sourceFieldTag.startsWith(isvId + "_ba_") || sourceFieldTag.startsWith(isvId + "_a_");
        // Traces: bb_name gives true; a_name gives false; a plain name with loadpersoninfo true
        // gives true; a plain name with it false falls to the second branch and gives false. Only
        // a tag matching both prefix sets reaches the final null.
        if (!isAfterField && (isBeforeField || loadPersonInfo)) {
            // 非变动后字段，且为变动前字段或【读取人员信息字段】为true
            return true;
        } else if (!isBeforeField) {
            // 非变动前字段
            return false;
        }
        // 同时匹配变动前和变动后前缀，不处理
        return null;
    }


    /**
     * 根据员工信息模型获取对象查询条件
     *
     * @param targetEntityNumber 目标实体编号
     * @param employeeModel      员工信息模型编码
     * @param employeeId         员工ID
     * @param assignmentId       任职ID
     * @param id                 主键
     * @return 查询条件对象
     */
    public static QFilter getQFilterByEmployeeModel(String targetEntityNumber, String employeeModel, long employeeId, long assignmentId, long id) {
        // Starts from an always-false filter, so an unknown entity and model combination matches
        // nothing. hrpi_employee and hrpi_assignment match on their own id before the model is
        // consulted. Attach models match by id when one is given, else by employee.id or
        // assignment.id. Example: ASSIGNMENT_ATTACH model, id 0, assignmentId 7 gives
        // assignment.id = 7.
        QFilter filter = QFilter.of(" 1 != 1");
        if (HRStringUtils.equals("hrpi_employee", targetEntityNumber)) {
            filter = new QFilter("id", QCP.equals, employeeId);
        } else if (HRStringUtils.equals("hrpi_assignment", targetEntityNumber)) {
            filter = new QFilter("id", QCP.equals, assignmentId);
        } else if (HRStringUtils.equals(EmployeeModelConfigTypeEnum.EMPLOYEE_ATTACH_MODEL.getCode(), employeeModel)) {
            if (0L != id) {
                filter = new QFilter("id", QCP.equals, id);
            } else {
                filter = new QFilter("employee.id", QCP.equals, employeeId);
            }
        } else if (HRStringUtils.equals(EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode(), employeeModel)) {
            if (0L != id) {
                filter = new QFilter("id", QCP.equals, id);
            } else {
                filter = new QFilter("assignment.id", QCP.equals, assignmentId);
            }
        }
        return filter;
    }

    /**
     * 根据目标实体分类获取查询条件
     *
     * @param targetEntityNumber 目标实体编号
     * @param classify           实体信息模型对应关系
     * @param ids                主键集合
     * @param employeeIds        员工ID集合
     * @param assignmentIds      任职ID集合
     * @return 查询条件对象
     */
    public static QFilter getQFilterByTargetEntityClassify(String targetEntityNumber, String classify, Set<Long> ids, Set<Long> employeeIds, Set<Long> assignmentIds) {
        // Set version of getQFilterByEmployeeModel. For attach models with ids present the filter
        // is id IN ids OR owner IN owner ids, so rows found either way are returned. Without ids
        // only the owner condition applies. If both sets are empty, the always-false filter
        // remains and the query returns nothing.
        QFilter qFilter = QFilter.of(" 1 != 1");
        if (HRStringUtils.equals("hrpi_employee", targetEntityNumber)) {
            qFilter = new QFilter("id", QCP.in, employeeIds);
        } else if (HRStringUtils.equals("hrpi_assignment", targetEntityNumber)) {
            qFilter = new QFilter("id", QCP.in, assignmentIds);
        } else if (HRStringUtils.equals(EmployeeModelConfigTypeEnum.EMPLOYEE_ATTACH_MODEL.getCode(), classify)) {
            if (!CollectionUtils.isEmpty(ids)) {
                qFilter = new QFilter("id", QCP.in, ids);
                if (!CollectionUtils.isEmpty(employeeIds)) {
                    qFilter = qFilter.or(new QFilter("employee.id", QCP.in, employeeIds));
                }
            } else if (!CollectionUtils.isEmpty(employeeIds)) {
                qFilter = new QFilter("employee.id", QCP.in, employeeIds);
            }
        } else if (HRStringUtils.equals(EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode(), classify)) {
            if (!CollectionUtils.isEmpty(ids)) {
                qFilter = new QFilter("id", QCP.in, ids);
                if (!CollectionUtils.isEmpty(assignmentIds)) {
                    qFilter = qFilter.or(new QFilter("assignment.id", QCP.in, assignmentIds));
                }
            } else if (!CollectionUtils.isEmpty(assignmentIds)) {
                qFilter = new QFilter("assignment.id", QCP.in, assignmentIds);
            }
        }
        return qFilter;
    }

    /**
     * 处理扩展字段
     *
     * @param bill                 单据对象（BillBo）
     * @param fileMappingEntryItem 文件映射实体项
     * @param chgRecord            变动记录
     * @param employeeModel        员工模型
     * @param timelineModelType    时间轴模型类型
     * @param isBefore             是否处理变动前的字段
     */
    public static void processExtendField(DynamicObject bill, DynamicObject fileMappingEntryItem, DynamicObject chgRecord, String employeeModel, String timelineModelType, String privacyPropJson, boolean isBefore) {
        // The before pass reads bb_em_tid.id and bb_a_tid.id; the after pass reads ba_em_tid and
        // ba_a_tid as given.
        String targetEntityNumber = fileMappingEntryItem.getString("targetentity.id");
        long employeeId = bill.getLong(isBefore ? "bb_em_tid.id" : "ba_em_tid");
        long assignmentId = bill.getLong(isBefore ? "bb_a_tid.id" : "ba_a_tid");
        LOG.debug("Process extend field targetEntityNumber:{},employeeModel:{},timelineModelType:{},isBefore:{},employeeId:{},assignmentId:{}", targetEntityNumber, employeeModel, timelineModelType, isBefore, employeeId, assignmentId);
        // In the after pass a zero id falls back to the before id when the matching change type is
        // empty or "0", so an employee or assignment the bill did not change is still found.
        // Example: ba_em_tid 0, ba_em_chgtype "0", bb_em_tid.id 42 gives employeeId 42.
        if(!isBefore){
            String baEmChgType = bill.getString("ba_em_chgtype");
            String baAChgType = bill.getString("ba_a_chgtype");
            LOG.info("baEmChgType:{},baAChgType:{}", baEmChgType, baAChgType);
            if(0L == employeeId && (HRStringUtils.isEmpty(baEmChgType) || HRStringUtils.equals(baEmChgType, "0"))){
                employeeId = bill.getLong("bb_em_tid.id");
                LOG.info("employeeId:{}", employeeId);
            }
            if(0L == assignmentId && (HRStringUtils.isEmpty(baAChgType) || HRStringUtils.equals(baAChgType, "0"))){
                assignmentId = bill.getLong("bb_a_tid.id");
                LOG.info("assignmentId:{}", assignmentId);
            }
        }
        // Without an employee id nothing can be located or created. Assignment-attached entities
        // also need a non-zero assignment id, checked next.
        if (employeeId == 0L) {
            LOG.warn("processExtendField: employeeId is 0 for targetEntity[{}], isBefore[{}], skip", targetEntityNumber, isBefore);
            return;
        }
        if (HRStringUtils.equals(employeeModel, EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode()) && assignmentId == 0L) {
            LOG.warn("processExtendField: assignmentId is 0 for assignment attach targetEntity[{}], isBefore[{}], skip", targetEntityNumber, isBefore);
            return;
        }
        // The effective date becomes startdate for timeline entities that are created here or
        // recorded here for the first time.
        Date effectiveDate = bill.getDate("b_effectivedate"); //生效日期
        // 根据员工信息模型获取对象查询条件
        QFilter filter = getQFilterByEmployeeModel(targetEntityNumber, employeeModel, employeeId, assignmentId, 0L);
        // 查询目标实体对象集合（是否存在）
        HRBaseServiceHelper targetEntityServiceHelper = new HRBaseServiceHelper(targetEntityNumber);
        // The id argument is 0, so attach entities are found by owner. When several rows match,
        // the first is used and all their ids are logged.
        DynamicObject[] targetEntities = targetEntityServiceHelper.loadDynamicObjectArray(new QFilter[]{filter});
        DynamicObject targetEntity = null;
        if(targetEntities.length > 0){
            targetEntity = targetEntities[0];
            if(targetEntities.length > 1){
                LOG.warn("targetEntities ids:{}", Arrays.stream(targetEntities).map(dy -> dy.getLong("id")).collect(Collectors.toList()));
            }
        }else{
            LOG.info("processExtendField: no targetEntity found for entity[{}], employeeId[{}], assignmentId[{}], will create new", targetEntityNumber, employeeId, assignmentId);
        }
        // 变动记录参数分录及附件参数分录
        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
        // paramentry receives the serialized entity change and attparamentry the attachment rows
        // built by processMapping; both are edited in place on chgRecord.
        DynamicObjectCollection attParamEntry = chgRecord.getDynamicObjectCollection("attparamentry");
        if (null == targetEntity) {
            // 目标对象不存在
            DynamicObject chgRecordEntryItem = null;
            // No stored entity exists yet, so an earlier paramentry row for the same entity is
            // looked up. It must match employee_id from its after JSON and, for assignment-attach
            // models, also assignment_id. A second call for the same entity then updates that row
            // instead of adding another.
            for(DynamicObject item : paramEntry){
                if(!HRStringUtils.equals(targetEntityNumber, item.getString("paramchgentity.number"))){
                    continue;
                }
                DynamicObject afterDy = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, item.getString("paramdataafter_tag"), targetEntityNumber,privacyPropJson);
                if(employeeId != afterDy.getLong("employee_id")){
                    continue;
                }
                if(!HRStringUtils.equals(employeeModel, EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode())){
                    chgRecordEntryItem = item;
                    break;
                }
                if(assignmentId == afterDy.getLong("assignment_id")){
                    chgRecordEntryItem = item;
                    break;
                }
            }
            // 获取变动记录分录项
            if (chgRecordEntryItem == null) {
                // No earlier row: a new entity is built with a fresh id, owner ids and, for
                // timeline entities, start and end dates. The mapping is applied and the entity is
                // recorded as mode 0.
                chgRecordEntryItem = paramEntry.addNew();
                targetEntity = targetEntityServiceHelper.generateEmptyDynamicObject();
                long chgRecordEntryItemId = ORM.create().genLongId(targetEntityNumber);
                targetEntity.set("id", chgRecordEntryItemId);
                targetEntity.set("employee_id", employeeId);
                if (HRStringUtils.equals(employeeModel, EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode())) {
                    targetEntity.set("assignment_id", assignmentId);
                }
                //针对时间轴处理生失效日期字段
                if (timelineModelType != null) {
                    setTimelineDateField(targetEntity, effectiveDate);
                }
                //设置任职经历关系字段：人员岗位任职关系
                if(HRStringUtils.equals("hrpi_empjobrel",targetEntityNumber)){
                    // hrpi_empjobrel also gets orgrelseq, taken from the before or after bill
                    // field that matches this pass.
                    targetEntity.set("orgrelseq", bill.getInt(isBefore ? "bb_po_orgrelseq" : "ba_po_orgrelseq")); //人员岗位任职关系
                }
                // 处理映射关系
                processMapping(bill, targetEntity, fileMappingEntryItem, attParamEntry, isBefore);
                //更新同步单据变动记录实体分录
                buildChgRecordEntry(chgRecordEntryItem, "0", targetEntityNumber, null, targetEntity, null, employeeModel, timelineModelType,privacyPropJson);
                return;
            }
            // 变动记录中已有该数据，在变动后数据上更新扩展字段
            targetEntity = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, chgRecordEntryItem.getString("paramdataafter_tag"), targetEntityNumber,privacyPropJson);
            processMapping(bill, targetEntity, fileMappingEntryItem, attParamEntry, isBefore);
            String dataAfter = setDataAfter(chgRecordEntryItem, targetEntity, privacyPropJson);
            setDataCompare(chgRecordEntryItem, chgRecordEntryItem.getString("paramdatabefore_tag"), dataAfter);
            return;
        }
        //更新扩展字段
        long targetId = targetEntity.getLong("id");
        // The stored entity is serialized before any mapping runs, so the record keeps the
        // database state as its before data.
        String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(targetEntity,privacyPropJson);
        // A paramentry row with the same data id is reused when present, and mapping then
        // continues from that row's after data, keeping changes from an earlier pass. A new row
        // instead sets timeline dates on the freshly loaded entity.
        DynamicObject chgRecordEntryItem = paramEntry.stream().filter(item -> targetId == item.getLong("paramdataid")).findFirst().orElse(null);
        if(chgRecordEntryItem == null){
            chgRecordEntryItem = paramEntry.addNew();
            //针对时间轴处理生失效日期字段
            if (timelineModelType != null) {
                setTimelineDateField(targetEntity, effectiveDate);
            }
        }else{
            targetEntity = CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, chgRecordEntryItem.getString("paramdataafter_tag"), targetEntityNumber,privacyPropJson);
        }
        // 处理映射关系
        processMapping(bill, targetEntity, fileMappingEntryItem, attParamEntry, isBefore);
        // Mode 1 stores the database snapshot as before data and the mapped entity as after data.
        // buildChgRecordEntry may reset the row to mode 0 with a new id when a timeline startdate
        // moved.
        buildChgRecordEntry(chgRecordEntryItem, "1", targetEntityNumber, targetEntity, targetEntity, dataBefore, employeeModel, timelineModelType,privacyPropJson);
    }


    /**
     * 比较两个动态对象的差异
     *
     * @param dataBefore      之前的数据的JSON字符串
     * @param dataAfter       之后的数据的JSON字符串
     * @return                返回两个动态对象之间的差异
     */
    public static String diffDynamicObject(String dataBefore, String dataAfter) {
        // The changed fields with their before and after values, as JSON:
        // {"field":{"before":b,"after":a}}, fields in name order; a missing side has no values.
        JSONObject before = HRStringUtils.isEmpty(dataBefore) ? new JSONObject() : JSON.parseObject(dataBefore);
        JSONObject after = HRStringUtils.isEmpty(dataAfter) ? new JSONObject() : JSON.parseObject(dataAfter);
        Set<String> fields = new TreeSet<>(before.keySet());
        fields.addAll(after.keySet());
        JSONObject diff = new JSONObject(true);
        for (String field : fields) {
            if (!Objects.equals(before.get(field), after.get(field))) {
                JSONObject change = new JSONObject(true);
                change.put("before", before.get(field));
                change.put("after", after.get(field));
                diff.put(field, change);
            }
        }
        return JSON.toJSONString(diff, SerializerFeature.WriteMapNullValue);
    }


    /**
     * 执行操作
     *
     * @param dys 动态对象数组，包含要操作的对象
     * @param operateKey 操作键值
     * @return 操作执行的结果
     */
    public static OperationResult executeOperate(DynamicObject[] dys, String operateKey) {
        // Runs the operation locally on the given objects with the default options. dys must be
        // non-empty, because the entity number is taken from its first element.
        OperationServiceImpl operationService = new OperationServiceImpl();
        OperateOption operateOption = buildOperateOption();
        String entityNum = dys[0].getDataEntityType().getName();
        LOG.info("invoke entity:{}, operate:{}, param dys.size:{}", entityNum, operateKey, dys.length);
        OperationResult operationResult = operationService.localInvokeOperation(operateKey, dys, operateOption);
        LOG.info("invoke entity:{}, operate:{}, result: {}", entityNum, operateKey, operationResult);
        return operationResult;
    }

    /**
     * 执行操作
     * <p>
     * 该方法用于执行指定的动作，并可以传递一些参数
     *
     * @param operateKey 动作ID，用于标识要执行的动作
     * @param dys        动态对象数组，包含要操作的对象
     * @param param      参数映射表，包含动作执行所需的参数
     * @return 返回操作结果对象，包含动作执行的结果信息
     */
    public static OperationResult executeOperate(String operateKey, DynamicObject[] dys, Map<String, String> param) {
        // Same as the array overload, except caller variables are set after the defaults. A param
        // keyed ishasright or SpecialDataPerm_CurrentAppId therefore replaces the default value.
        OperationServiceImpl operationService = new OperationServiceImpl();
        OperateOption operateOption = buildOperateOption();
        if (param != null && !param.isEmpty()) {
            param.forEach(operateOption::setVariableValue);
        }
        String entityNum = dys[0].getDataEntityType().getName();
        LOG.info("invoke entity:{}, operate:{}, param dys.size:{}", entityNum, operateKey, dys.length);
        OperationResult operationResult = operationService.localInvokeOperation(operateKey, dys, operateOption);
        LOG.info("invoke entity:{}, operate:{}, result: {}", entityNum, operateKey, operationResult);
        return operationResult;
    }

    /**
     * 根据主键执行操作
     *
     * @param pkIds      要操作的数据
     * @param entityNum  实体编号
     * @param operateKey 操作键值
     * @return 操作执行的结果
     */
    public static OperationResult executeOperate(Object[] pkIds, String entityNum, String operateKey) {
        // Delegates to the private overload with default options, which returns early for an empty
        // id array.
        OperateOption operateOption = buildOperateOption();
        OperationResult operationResult = executeOperate(pkIds, entityNum, operateKey, operateOption);
        LOG.info("invoke entity operate result: {},{},{}", entityNum, operateKey, operationResult);
        return operationResult;
    }

    /**
     * 执行操作
     * <p>
     * 该方法用于执行指定的动作，并可以传递一些参数
     *
     * @param pkIds      要操作的数据
     * @param operateKey 动作ID，用于标识要执行的动作
     * @param entityNum  实体编号
     * @return 返回操作结果对象，包含动作执行的结果信息
     */
    private static OperationResult executeOperate(Object[] pkIds, String entityNum, String operateKey, OperateOption operateOption) {

        LOG.info("invoke entity operate by pkId: {},{},{}", entityNum, operateKey, pkIds);

        OperationServiceImpl operationService = new OperationServiceImpl();

        // A null or empty id array returns a new OperationResult without invoking anything and
        // without setting its success flag; savePersonFlow's empty path, in contrast, sets success
        // to true.
        if (HRArrayUtils.isEmpty(pkIds)) {
            LOG.warn("pkId is null,invoke entity: {} operate:{}", entityNum, operateKey);
            return new OperationResult();
        }

        OperationResult operationResult = operationService.localInvokeOperation(operateKey, entityNum, pkIds, operateOption);

        LOG.info("invoke entity operate result: {},{},{}", entityNum, operateKey, operationResult);

        return operationResult;
    }

    /**
     * 构建操作选项
     *
     * @return 返回构建后的操作选项对象
     */
    private static OperateOption buildOperateOption() {
        // Every operation in this class starts with ishasright set to true and
        // SpecialDataPerm_CurrentAppId set to hpfs; callers add further variables on top of these.
        OperateOption operateOption = OperateOption.create();
        operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
        operateOption.setVariableValue("SpecialDataPerm_CurrentAppId", "hpfs");
        return operateOption;
    }

    /**
     * 仅校验执行操作
     *
     * @param pkIds      要校验的数据主键
     * @param entityNum  实体编号
     * @param operateKey 操作键值
     * @param ignoreWarn 是否忽略警告
     * @return 操作执行的结果
     */
    public static OperationResult executeOperateOnlyValidate(Object[] pkIds, String entityNum, String operateKey, String ignoreWarn) {
        // Adds ignorewarn as given and onlyvalidate true to the default options, then goes through
        // the same id-based call, including its empty-ids shortcut.
        OperateOption operateOption = buildOperateOption();
        // 是否忽略警告
        operateOption.setVariableValue("ignorewarn", ignoreWarn);
        // 仅校验 不保存结果
        operateOption.setVariableValue("onlyvalidate", String.valueOf(true));
        return executeOperate(pkIds, entityNum, operateKey, operateOption);
    }

    /**
     * 删除能岗流动记录
     *
     * @param chgRecords 需要删除能岗流动记录的变动记录数组
     * @return 删除操作的结果
     */
    public static OperationResult deletePersonFlow(DynamicObject[] chgRecords) {
        // Collects the dataid of every entryentity row, across all records, whose entity is
        // hpfs_personflow, and deletes them all in one call. If none are found, the empty-ids
        // shortcut returns without deleting.
        Long[] personFlowIds = Arrays.stream(chgRecords).flatMap(it -> it.getDynamicObjectCollection("entryentity").stream())
                .filter(it -> HRStringUtils.equals("hpfs_personflow", it.getString("chgentity.number")))
                .map(it -> it.getLong("dataid")).toArray(Long[]::new);
        return executeOperate(personFlowIds, "hpfs_personflow", "delete");
    }

    /**
     * 保存能岗流程并设置数据状态
     * @param chgRecords 记录列表，包含需要处理的能岗流程信息
     * @param personFlowDataStatus 需要设置的人员流程数据状态
     * @return 操作结果，包含保存操作的状态和消息
     */
    public static OperationResult savePersonFlow(List<DynamicObject> chgRecords, String personFlowDataStatus) {
        // 遍历每个变更记录，提取能岗流程数据
        List<DynamicObject> personFlowList = new ArrayList<>(chgRecords.size());
        // Reads each personflow row's after JSON, then overlays it onto the matching stored flow
        // or a new empty object. A single save thus updates existing flows and inserts new ones,
        // with the id and the requested datastatus forced on each.
        for (DynamicObject chgRecord : chgRecords) {
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("entryentity")) {
                // 检查是否为hpfs_personflow实体类型的项
                if (HRStringUtils.equals("hpfs_personflow", entryItem.getString("chgentity.number"))) {
                    // 解析json数据, 获取用于持久化的能岗流程实体
                    personFlowList.add(CustomDynamicObjectJsonSerializer.parseDynamicObjectJson(chgRecord, entryItem.getString("dataafter_tag"), entryItem.getString("chgentity.number")));
                }
            }
        }
        // 将能岗流程数据转换为动态对象数组
        DynamicObject[] personFlows = personFlowList.toArray(new DynamicObject[0]);
        // 空处理
        if (HRArrayUtils.isEmpty(personFlows)) {
            // Nothing to save counts as success, so callers need no special case for records
            // without flows.
            LOG.info("savePersonFlow: personFlows is empty, no data to save, return success");
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(true);
            return operationResult;
        }
        // 根据ID从数据库中查询已有能岗流程数据，构建映射
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hpfs_personflow");
        List<Long> personFlowIds = Arrays.stream(personFlows).map(personFlow -> personFlow.getLong("id")).collect(Collectors.toList());
        // One query loads all existing flows by id; if the database returned duplicates, the first
        // one is kept.
        DynamicObject[] dbPersonFlows = serviceHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", QCP.in, personFlowIds)});
        Map<Long, DynamicObject> personFlowMap = new HashMap<>();
        if (HRArrayUtils.isNotEmpty(dbPersonFlows)) {
            personFlowMap = Arrays.stream(dbPersonFlows).collect(Collectors.toMap(dbPersonFlow -> dbPersonFlow.getLong("id"), dbPersonFlow -> dbPersonFlow, (n, o) -> n));
        }
        // 拼装要保存的能岗流程数据
        DynamicObject[] targetPersonFlows = new DynamicObject[personFlows.length];
        for (int i = 0; i < personFlows.length; i++) {
            DynamicObject personFlow = personFlows[i];
            // getOrDefault evaluates its default first, so an empty object is built for every flow
            // even when a stored row exists.
            DynamicObject targetPersonFlow = personFlowMap.getOrDefault(personFlow.getLong("id"), serviceHelper.generateEmptyDynamicObject()); // 获取或创建新的能岗流程实体
            HRDynamicObjectUtils.copy(personFlow, targetPersonFlow); // 复制数据到目标实体
            // The id is set again after copying so the saved row always carries the flow's id,
            // whatever copy did to that field.
            targetPersonFlow.set("id", personFlow.getLong("id")); // 设置实体ID
            targetPersonFlow.set("datastatus", personFlowDataStatus); // 设置数据状态
            targetPersonFlows[i] = targetPersonFlow; // 存储到目标数组
        }
        // 执行保存操作
        return executeOperate(targetPersonFlows, "save");
    }

    /**
     * 保存能岗流程并设置数据状态
     * @param chgRecords 记录列表，包含需要处理的能岗流程信息
     * @param personFlowDataStatus 需要设置的人员流程数据状态
     * @return 操作结果，包含保存操作的状态和消息
     */
    public static OperationResult savePersonFlowWithoutLoadReference(List<DynamicObject> chgRecords, String personFlowDataStatus) {
        // Same steps as savePersonFlow, but parsing uses the variant without reference loading,
        // with one privacy JSON fetched up front and reused, and parse time is logged.
        long startTime = System.currentTimeMillis();
        String privacyPropJson = getPrivacyPropJson();
        // 遍历每个变更记录，提取能岗流程数据
        List<DynamicObject> personFlowList = new ArrayList<>(chgRecords.size());
        for (DynamicObject chgRecord : chgRecords) {
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("entryentity")) {
                // 检查是否为hpfs_personflow实体类型的项
                if (HRStringUtils.equals("hpfs_personflow", entryItem.getString("chgentity.number"))) {
                    // 解析json数据, 获取用于持久化的能岗流程实体
                    personFlowList.add(CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(chgRecord, entryItem.getString("dataafter_tag"), entryItem.getString("chgentity.number"),privacyPropJson));
                }
            }
        }
        LOG.info("savePersonFlowWithoutLoadReference-parseDynamicObjectJsonWithoutLoadReference end cost:{} ms", System.currentTimeMillis() - startTime);
        // 将能岗流程数据转换为动态对象数组
        DynamicObject[] personFlows = personFlowList.toArray(new DynamicObject[0]);
        // 空处理
        if (HRArrayUtils.isEmpty(personFlows)) {
            LOG.info("savePersonFlowWithoutLoadReference: personFlows is empty, no data to save, return success");
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(true);
            return operationResult;
        }
        // 根据ID从数据库中查询已有能岗流程数据，构建映射
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hpfs_personflow");
        List<Long> personFlowIds = Arrays.stream(personFlows).map(personFlow -> personFlow.getLong("id")).collect(Collectors.toList());
        DynamicObject[] dbPersonFlows = serviceHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", QCP.in, personFlowIds)});
        Map<Long, DynamicObject> personFlowMap = new HashMap<>();
        if (HRArrayUtils.isNotEmpty(dbPersonFlows)) {
            personFlowMap = Arrays.stream(dbPersonFlows).collect(Collectors.toMap(dbPersonFlow -> dbPersonFlow.getLong("id"), dbPersonFlow -> dbPersonFlow, (n, o) -> n));
        }
        // 拼装要保存的能岗流程数据
        DynamicObject[] targetPersonFlows = new DynamicObject[personFlows.length];
        for (int i = 0; i < personFlows.length; i++) {
            DynamicObject personFlow = personFlows[i];
            // The same overlay as in savePersonFlow: stored flow or new empty object, copied data,
            // forced id and datastatus.
            DynamicObject targetPersonFlow = personFlowMap.getOrDefault(personFlow.getLong("id"), serviceHelper.generateEmptyDynamicObject()); // 获取或创建新的能岗流程实体
            HRDynamicObjectUtils.copy(personFlow, targetPersonFlow); // 复制数据到目标实体
            targetPersonFlow.set("id", personFlow.getLong("id")); // 设置实体ID
            targetPersonFlow.set("datastatus", personFlowDataStatus); // 设置数据状态
            targetPersonFlows[i] = targetPersonFlow; // 存储到目标数组
        }
        // 执行保存操作
        return executeOperate(targetPersonFlows, "save");
    }


    /**
     * 通过人员变动记录ID列表获取员工ID列表
     *
     * @param chgRecordIdList 人员变动记录ID列表
     * @return 返回员工ID列表
     */
    public static List<Long> getEmpListByChgRecordId(List<Long> chgRecordIdList) {
        // Loads only employee.id for the given records that also have chgcategory.chgevent equal
        // to 1010, then drops zero ids. Duplicates are kept, one per matching record.
        HRBaseServiceHelper chgRecordHelper = new HRBaseServiceHelper("hpfs_chgrecord");
        DynamicObject[] chgRecordArr = chgRecordHelper.queryOriginalArray("employee.id",
                new QFilter[]{new QFilter("id", QCP.in, chgRecordIdList),
                        new QFilter("chgcategory.chgevent", QCP.equals, ChgActionNewConstants.CHG_EVENT_INFO_ONBRD)});
        return Arrays.stream(chgRecordArr).map(dy -> dy.getLong("employee.id"))
                .filter(empId -> empId != 0L)
                .collect(Collectors.toList());
    }

    /**
     * 构建保存批量参数
     *
     * @param chgRecords 变更记录数组，包含需要保存的变更记录
     * @param isReverse 是否为反向操作
     * @return 返回保存批量参数的映射
     */
    public static Map<String, Object> buildSaveBatchParam(DynamicObject[] chgRecords, boolean isReverse) {
        // For each record, the after data of its paramentry rows is grouped by entity number into
        // changeReqData. Mode 2 rows, rows with empty entity numbers, and haos_chargeperson and
        // hpfs_personflow rows are left out. Records with nothing left are omitted from the data
        // list.
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (DynamicObject chgRecord : chgRecords) {
            Map<String, DynamicObjectCollection> changeReqData = new HashMap<>();
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("paramentry")) {
                // 获取指定实体编号的对应分录
                String entityNumber = entryItem.getString("paramchgentity.number");
                long dataId = entryItem.getLong("paramdataid");
                LOG.debug("Start process save batch param item[entityNumber: {}, dataId: {}].", entityNumber, dataId);

                if (HRStringUtils.equals("2", entryItem.getString("paramchgmode"))) {
                    // 过滤删除
                    continue;
                } else if (HRStringUtils.isEmpty(entityNumber)) {
                    LOG.warn("Got empty entityNumber with data: {}.", entryItem.getString("paramdataafter_tag"));
                    continue;
                } else if (HRStringUtils.equals("haos_chargeperson", entityNumber) || HRStringUtils.equals("hpfs_personflow", entityNumber)) {
                    // 负责人和能岗流动数据不在此处理
                } else {
                    // 解析实体中的数据
                    DynamicObject item2 = CustomDynamicObjectJsonSerializer.parseDynamicObjectJson(chgRecord, entryItem.getString("paramdataafter_tag"), entityNumber);
                    // In reverse mode each parsed object's state is marked dirty before it is
                    // queued; the flag stays on the object placed in the payload.
                    if (isReverse) {
                        // do not remove.
                        item2.getDataEntityState().setDirty(true);
                    }
                    // 将实体中的数据放入映射中
                    changeReqData.computeIfAbsent(entityNumber, key -> new DynamicObjectCollection()).add(item2);
                }
            }
            // Each data item pairs a record id with that record's map, so every payload entry maps
            // back to exactly one change record.
            if (!changeReqData.isEmpty()) {
                // 将数据放入映射中以便之后的业务能够接收到该数据进行后续处理
                Map<String, Object> dataItem = new HashMap<>();
                dataItem.put("chgRecordId", chgRecord.getLong("id"));
                dataItem.put("changeReqData", changeReqData);
                // 保存接口请求的数据集合
                dataList.add(dataItem);
            }else{
                LOG.debug("buildSaveBatchParam: changeReqData is empty for chgRecord[{}], skip", chgRecord.getLong("id"));
            }
        }
        return buildParamMap(dataList);
    }

    /**
     * 根据分录表单构建保存批量参数
     *
     * @param chgRecords 变更记录数组
     * @return 返回构建好的参数映射，其中包含保存操作的元数据信息
     */
    public static Map<String, Object> buildSaveBatchParamByEntryEntity(DynamicObject[] chgRecords) {
        // Same grouping, but read from entryentity through chgentity, chgmode and dataafter_tag.
        // Only mode 2 rows and empty entity numbers are skipped, so haos_chargeperson and
        // hpfs_personflow rows are included, and nothing is marked dirty.
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (DynamicObject chgRecord : chgRecords) {
            Map<String, DynamicObjectCollection> changeReqData = new HashMap<>();
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("entryentity")) {
                // 获取指定实体编号的对应分录
                String entityNumber = entryItem.getString("chgentity.number");
                long dataId = entryItem.getLong("dataid");
                LOG.debug("Start process save batch param item[entityNumber: {}, dataId: {}].", entityNumber, dataId);

                if (HRStringUtils.equals("2", entryItem.getString("chgmode"))) {
                    // 过滤删除
                    continue;
                } else if (HRStringUtils.isEmpty(entityNumber)) {
                    LOG.warn("Got empty entityNumber with data:{}.", entryItem.getString("dataafter_tag"));
                    continue;
                }else {
                    // 解析实体中的数据
                    DynamicObject item2 = CustomDynamicObjectJsonSerializer.parseDynamicObjectJson(chgRecord, entryItem.getString("dataafter_tag"), entityNumber);
                    changeReqData.computeIfAbsent(entityNumber, key -> new DynamicObjectCollection()).add(item2);
                }
            }
            if (!changeReqData.isEmpty()) {
                // 将数据放入映射中以便之后的业务能够接收到该数据进行后续处理
                Map<String, Object> dataItem = new HashMap<>();
                dataItem.put("chgRecordId", chgRecord.getLong("id"));
                dataItem.put("changeReqData", changeReqData);
                // 保存接口请求的数据集合
                dataList.add(dataItem);
            }else{
                LOG.debug("buildSaveBatchParamByEntryEntity: changeReqData is empty for chgRecord[{}], skip", chgRecord.getLong("id"));
            }
        }
        return buildParamMap(dataList);
    }


    /**
     * 构建参数映射对象
     * 该方法用于构建一个包含调用者信息、是否全部成功标志以及数据列表的参数映射对象。
     *
     * @param dataList 数据列表，每个元素为一个包含数据信息的映射对象
     * @return 返回构建好的参数映射对象，包含调用者、是否全部成功标志和数据列表
     */
    private static Map<String, Object> buildParamMap(List<Map<String, Object>> dataList) {
        // Wraps the per-record list with caller hpfs and mustAllSuccess false; an empty list still
        // produces the full three-key map.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("caller", "hpfs");
        paramMap.put("mustAllSuccess", false);
        paramMap.put("data", dataList);
        return paramMap;
    }

    /**
     * 构建删除批量参数映射表
     *
     * @param chgRecords 变动记录
     * @return 删除批量参数映射表，包含删除数据的相关信息
     */
    public static Map<String, Object> buildDeleteBatchParam(DynamicObject[] chgRecords) {
        // Works in two passes. First it collects mode 2 rows per record and, across all records,
        // per entity. Then it queries which ids still exist. Only existing ids enter the payload,
        // and mode 2 rows whose data is gone are removed from the records' paramentry.
        // haos_chargeperson rows are neither deleted nor removed.
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<Long, Map<String, List<Long>>> chgRecordDeleteDataIdsMap = new HashMap<>(16);
        Map<String, Set<Long>> dataIdsMap = new HashMap<>(16);
        for (DynamicObject chgRecord : chgRecords) {
            Map<String, List<Long>> deleteDataIdsMap = new HashMap<>();
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("paramentry")) {
                // 判断是否有需要删除的变动
                if (HRStringUtils.equals("2", entryItem.getString("paramchgmode"))) {
                    // 获取指定实体编号的对应分录
                    String chgEntityNum = entryItem.getString("paramchgentity.number");
                    if (HRStringUtils.equals("haos_chargeperson", chgEntityNum)) {
                        // HROS的数据不删除
                        continue;
                    }
                    // A record listing the same id twice keeps both in its own list, while
                    // dataIdsMap deduplicates them for the existence query.
                    long dataId = entryItem.getLong("paramdataid");
                    if (!deleteDataIdsMap.containsKey(chgEntityNum)) {
                        deleteDataIdsMap.put(chgEntityNum, new ArrayList<>(10));
                    }
                    deleteDataIdsMap.get(chgEntityNum).add(dataId);
                    if (!dataIdsMap.containsKey(chgEntityNum)) {
                        dataIdsMap.put(chgEntityNum, new HashSet<>(10));
                    }
                    dataIdsMap.get(chgEntityNum).add(dataId);
                }
            }
            if (!deleteDataIdsMap.isEmpty()) {
                chgRecordDeleteDataIdsMap.put(chgRecord.getLong("id"), deleteDataIdsMap);
            }else{
                LOG.debug("buildDeleteBatchParam: deleteDataIdsMap is empty for chgRecord[{}], skip", chgRecord.getLong("id"));
            }
        }
        if (!chgRecordDeleteDataIdsMap.isEmpty()) {
            Map<String, Set<Long>> existsDataIdsMap = new HashMap<>(16);
            // 过滤要删除得dateId中不存在的数据
            dataIdsMap.forEach((chgEntityNum, dataIds) -> {
                // One existence query per entity covers the ids from all records; an entity with
                // no surviving rows gets no key in existsDataIdsMap.
                DynamicObject[] dys = RepositoryUtils.queryByIds(chgEntityNum, "id", dataIds);
                if (dys.length > 0) {
                    existsDataIdsMap.put(chgEntityNum, Arrays.stream(dys).map(dy -> dy.getLong("id")).collect(Collectors.toSet()));
                }
            });
            LOG.info("chgRecordDeleteDataIdsMap:{},existsDataIdsMap:{}", chgRecordDeleteDataIdsMap, existsDataIdsMap);
            chgRecordDeleteDataIdsMap.forEach((chgRecordId, deleteDataIdsMap) -> {
                Map<String, Object> dataItem = new HashMap<>();
                dataItem.put("chgRecordId", chgRecordId);
                Map<String, Long[]> changeReqData = new HashMap<>(16);
                deleteDataIdsMap.forEach((chgEntityNum, dataIds) -> {
                    // An entity without any existing ids is dropped from this record's map;
                    // otherwise its ids are filtered. Example: ids 1 and 2 where only 2 exists
                    // give [2]. A record keeps its data item even when every entity was dropped,
                    // with an empty changeReqData.
                    if(!existsDataIdsMap.containsKey(chgEntityNum)){
                        LOG.info("buildDeleteBatchParam: entity[{}] not found in existsDataIdsMap, skip delete for chgRecord[{}]", chgEntityNum, chgRecordId);
                        return;
                    }
                    changeReqData.put(chgEntityNum, dataIds.stream().filter(dataId -> existsDataIdsMap.get(chgEntityNum).contains(dataId)).toArray(Long[]::new));
                });
                dataItem.put("changeReqData", changeReqData);
                // 删除接口请求的数据集合
                dataList.add(dataItem);
            });
            // This cleanup mutates the caller's chgRecords, so their paramentry afterwards lists
            // only deletions that are also in the payload.
            for (DynamicObject chgRecord : chgRecords) {
                DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
                //从后遍历到前可以保证删除后的索引是对的
                for (int i = paramEntry.size() - 1; i >= 0; i--) {
                    DynamicObject entryItem = paramEntry.get(i);
                    if (HRStringUtils.equals("2", entryItem.getString("paramchgmode"))) {
                        // 获取指定实体编号的对应分录
                        String chgEntityNum = entryItem.getString("paramchgentity.number");
                        if (HRStringUtils.equals("haos_chargeperson", chgEntityNum)) {
                            // HROS的数据不删除
                            continue;
                        }
                        long dataId = entryItem.getLong("paramdataid");
                        // A row is removed when its entity had no existing ids or its own id was
                        // not found. Example: entity X rows with ids 1 and 2 where only 2 exists:
                        // row 1 is removed, row 2 stays.
                        if (!existsDataIdsMap.containsKey(chgEntityNum) || !existsDataIdsMap.get(chgEntityNum).contains(dataId)) {
                            LOG.warn("remove entryItem chgEntityNum:{},dataId:{}", chgEntityNum, dataId);
                            paramEntry.remove(i);
                        }
                    }
                }
            }
        }
        Map<String, Object> paramMap = buildParamMap(dataList);
        LOG.info("paramMap:{}", paramMap);
        return paramMap;
    }

    /**
     * 根据分录构建删除批量参数映射
     * 该方法遍历传入的变动数组，根据每个变动的数据动作构建一个映射，其中键是实体的编号，值是该实体的待删除数据识别号数组
     *
     * @param chgRecords 变动数组，每个变动包含变动模式和分录列表
     * @return 返回构建的删除批量参数映射，包含所有需要删除的数据实体
     */
    public static Map<String, Object> buildDeleteBatchParamByEntryEntity(DynamicObject[] chgRecords) {
        // Groups the dataids of mode 2 entryentity rows per entity number, with no existence check
        // and no excluded entities.
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (DynamicObject chgRecord : chgRecords) {
            Map<String, Long[]> changeReqData = new HashMap<>();
            for (DynamicObject entryItem : chgRecord.getDynamicObjectCollection("entryentity")) {
                if (HRStringUtils.equals("2", entryItem.getString("chgmode"))) {
                    String key = entryItem.getString("chgentity.number");
                    // The array is rebuilt on each addition by copying the previous array into a
                    // list. Example: ids 5 then 6 for entity X give [5], then [5, 6].
                    List<Long> values = Optional.ofNullable(changeReqData.get(key)).map(Lists::newArrayList).orElseGet(ArrayList::new);
                    values.add(entryItem.getLong("dataid"));
                    changeReqData.put(key, values.toArray(new Long[0]));
                }
            }
            if (!changeReqData.isEmpty()) {
                Map<String, Object> dataItem = new HashMap<>();
                dataItem.put("chgRecordId", chgRecord.getLong("id"));
                dataItem.put("changeReqData", changeReqData);
                dataList.add(dataItem);
            }else{
                LOG.debug("buildDeleteBatchParamByEntryEntity: changeReqData is empty for chgRecord[{}], skip", chgRecord.getLong("id"));
            }
        }
        return buildParamMap(dataList);
    }



    /**
     * 构建变动记录实体
     * 该方法用于根据不同的变动模式(新增、更新、删除)填充变动记录实体，包括变动前后的数据对比信息。
     *
     * @param chgRecordEntry 变动记录实体
     * @param chgMode 变动模式，0 表示新增，1 表示更新，2 表示删除
     * @param chgEntityNum 变动实体的编号
     * @param chgBeforeDy 变动前的动态对象
     * @param chgAfterDy 变动后的动态对象
     * @param dataBefore 变动前的数据，如果为 null，则从 chgBeforeDy 中获取
     */
    public static void buildChgRecordEntry(DynamicObject chgRecordEntry, String chgMode, String chgEntityNum,
                                           DynamicObject chgBeforeDy, DynamicObject chgAfterDy, String dataBefore,
                                           String employeeModel, String timelineModelType, String privacyPropJson) {
        // Fills one paramentry row: mode 0 writes after data only, mode 1 writes before and after,
        // mode 2 writes before only. Any other mode, or a missing object that mode needs, leaves
        // the row with just its mode and entity set.
        LOG.info("buildChgRecordEntry: chgMode={}, chgEntityNum={},employeeModel:{}", chgMode, chgEntityNum, employeeModel);
        // An empty privacy JSON is replaced by a fresh service lookup, so callers may pass null
        // here.
        if(HRStringUtils.isEmpty(privacyPropJson)){
            privacyPropJson = getPrivacyPropJson();
        }
        //变动模式
        chgRecordEntry.set("paramchgmode", chgMode);
        //人员变动数据的实体
        chgRecordEntry.set("paramchgentity", getObjectDyByEntityNum(chgEntityNum));
        // Only properties the after type declares are touched; creator and modifier values that
        // are already set are kept, and empty ones become the current user.
        if (chgAfterDy != null) {
            Set<String> propertyNames = chgAfterDy.getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toSet());
            //获取当前用户
            DynamicObject curUser = HRPIEmployeeServiceHelper.buildCurUserDynamicObject();
            //处理创建人
            if (propertyNames.contains("creator")) {
                DynamicObject creator = chgAfterDy.getDynamicObject("creator");
                if (HRObjectUtils.isEmpty(creator)) {
                    //登录用户
                    chgAfterDy.set("creator", curUser);
                }
            }
            //处理修改人
            if (propertyNames.contains("modifier")) {
                DynamicObject modifier = chgAfterDy.getDynamicObject("modifier");
                if (HRObjectUtils.isEmpty(modifier)) {
                    //登录用户
                    chgAfterDy.set("modifier", curUser);
                }
            }

        }
        //处理以 变动开始日期 为准 的时间轴类型的实体
        if("1".equals(chgMode) && chgAfterDy != null
                && !HRStringUtils.isEmpty(timelineModelType)
                && !HRStringUtils.equals(timelineModelType, TimelineModelTypeEnum.INTERRUPTION_OVERLAP.getType())){
            // For mode 1 timeline entities other than interruption-overlap, dataBefore is
            // deserialized to read its stored startdate, and days are compared rather than times.
            // Example: before 1 Jan, after 1 Feb gives a copied object with a new id, and the
            // row's paramdataid and mode are set to that id and 0. The local chgMode is still "1",
            // so the branch below runs with the copied after object.
            MainEntityType entityType = EntityMetadataCache.getDataEntityType(chgEntityNum);
            DynamicObject dataBeforeDy = (DynamicObject) CustomDataEntitySerializer.deSerializerFromString(dataBefore, entityType,null);
            Date beforeStartDate = Optional.ofNullable(dataBeforeDy).map(dy -> dy.getDate("startdate")).orElse(null);
            Date afterStartDate = chgAfterDy.getDate("startdate");
            if(beforeStartDate != null && afterStartDate != null && !HRDateTimeUtils.dayEquals(beforeStartDate,afterStartDate)){
                long chgEntityId = chgAfterDy.getLong("id");
                long newChgEntityId = ORM.create().genLongId(chgEntityNum);
                DynamicObject newChgEntity = new HRBaseServiceHelper(chgEntityNum).generateEmptyDynamicObject();
                HRDynamicObjectUtils.copy(chgAfterDy, newChgEntity);
                chgAfterDy = newChgEntity;
                chgAfterDy.set("id", newChgEntityId);
                //开始日期变化时使用新id，按新增处理
                chgRecordEntry.set("paramdataid",newChgEntityId);
                chgRecordEntry.set("paramchgmode","0");
                LOG.info("buildChgRecordEntry chgEntityNum={},chgEntityId:{} reset newChgEntityId:{},chgMode=0",chgEntityNum,chgEntityId,newChgEntityId);
            }
        }
        // A caller-supplied dataBefore is stored as is, in full and cut to 200 characters; null
        // means chgBeforeDy is serialized now.
        if ("1".equals(chgMode) && chgBeforeDy != null) {
            long chgBeforeDyId = chgBeforeDy.getLong("id");

            LOG.info("buildChgRecordEntry: chgBeforeDyId={}", chgBeforeDyId);
            //dataBeforeJson空处理
            if (dataBefore == null) {
                dataBefore = setDataBefore(chgRecordEntry, chgBeforeDy, privacyPropJson);
            } else {
                chgRecordEntry.set("paramdatabefore_tag",dataBefore);
                chgRecordEntry.set("paramdatabefore", StringUtils.left(dataBefore, 200));
            }

            //人员变动数据id（开始日期变化按新增处理的行保留新id）
            if (!"0".equals(chgRecordEntry.getString("paramchgmode"))) {
                chgRecordEntry.set("paramdataid", chgBeforeDyId);
            }
            /**
             * 任职经历id参数单独设置
             */
            if ("hrpi_assignment".equals(chgEntityNum) && chgAfterDy != null) {
                // For hrpi_assignment the assignment param is the data id itself; for
                // assignment-attached models it is the object's assignment_id.
                chgRecordEntry.set("paramassignment", chgBeforeDyId);
            } else if (EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode().equals(employeeModel)) {
                chgRecordEntry.set("paramassignment", chgBeforeDy.getLong("assignment_id"));
            }
            //dataAfterJson空处理
            String dataAfter = setDataAfter(chgRecordEntry, chgAfterDy, privacyPropJson);
            //设置字段变化对比
            setDataCompare(chgRecordEntry, dataBefore, dataAfter);
        } else if ("0".equals(chgMode) && chgAfterDy != null) {
            // Mode 0 takes the data id and assignment from the after object and compares against
            // null before data.
            long chgAfterDyId = chgAfterDy.getLong("id");

            LOG.info("buildChgRecordEntry: chgAfterDyId={}", chgAfterDyId);
            //人员变动数据id
            chgRecordEntry.set("paramdataid", chgAfterDyId);
            /**
             * 任职经历id参数单独设置
             */
            if ("hrpi_assignment".equals(chgEntityNum)) {
                chgRecordEntry.set("paramassignment", chgAfterDyId);
            } else if (EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode().equals(employeeModel)) {
                chgRecordEntry.set("paramassignment", chgAfterDy.getLong("assignment_id"));
            }
            //dataAfterJson空处理
            String dataAfter = setDataAfter(chgRecordEntry, chgAfterDy, privacyPropJson);
            //设置字段变化对比
            setDataCompare(chgRecordEntry, null, dataAfter);
        } else if ("2".equals(chgMode) && chgBeforeDy != null) {
            // Mode 2 records only the before side, and the compare step receives null as after
            // data.
            long chgBeforeDyId = chgBeforeDy.getLong("id");
            LOG.info("buildChgRecordEntry: chgBeforeDyId={}", chgBeforeDyId);
            //dataBeforeJson空处理
            if (dataBefore == null) {
                dataBefore = setDataBefore(chgRecordEntry, chgBeforeDy, privacyPropJson);
            } else {
                chgRecordEntry.set("paramdatabefore_tag",dataBefore);
                chgRecordEntry.set("paramdatabefore", StringUtils.left(dataBefore, 200));
            }
            //人员变动数据id
            chgRecordEntry.set("paramdataid", chgBeforeDyId);
            /**
             * 任职经历id参数单独设置
             */
            if ("hrpi_assignment".equals(chgEntityNum) && chgAfterDy != null) {
                chgRecordEntry.set("paramassignment", chgBeforeDyId);
            } else if (HRStringUtils.equals(EmployeeModelConfigTypeEnum.ASSIGNMENT_ATTACH_MODEL.getCode(), employeeModel)) {
                chgRecordEntry.set("paramassignment", chgBeforeDy.getLong("assignment_id"));
            }
            //设置字段变化对比
            setDataCompare(chgRecordEntry, dataBefore, null);
        }
    }

    /**
     * 设置动态对象数据的变更前信息
     *
     * @param entryItem    实体项
     * @param dataBeforeDy 变更前的实体动态数据
     */
    public static String setDataBefore(DynamicObject entryItem, DynamicObject dataBeforeDy, String privacyPropJson) {
        // Serializes with the privacy JSON, stores the full text in paramdatabefore_tag and up to
        // 200 characters in paramdatabefore, and returns the full JSON for the compare step.
        String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(dataBeforeDy,privacyPropJson);
        entryItem.set("paramdatabefore_tag", dataBefore);
        entryItem.set("paramdatabefore", StringUtils.left(dataBefore, 200));
        return dataBefore;
    }

    /**
     * 设置动态对象数据的变更后信息
     *
     * @param entryItem      实体项
     * @param dataAfterDy    变更后的实体动态数据
     */
    public static String setDataAfter(DynamicObject entryItem, DynamicObject dataAfterDy, String privacyPropJson) {
        // Mirror of setDataBefore on the paramdataafter fields; the full JSON is returned for the
        // compare step.
        String dataAfter = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(dataAfterDy,privacyPropJson);
        entryItem.set("paramdataafter_tag",dataAfter);
        entryItem.set("paramdataafter",StringUtils.left(dataAfter, 200));
        return dataAfter;
    }

    /**
     * 设置数据比较结果
     *
     * @param entryItem 实体项
     * @param dataBefore 比较前的数据
     * @param dataAfter 比较后的数据
     */
    public static void setDataCompare(DynamicObject entryItem, String dataBefore, String dataAfter) {
        // 将比较结果存储到实体项中，前200个字符用于展示
        String compare = diffDynamicObject(dataBefore, dataAfter);
        // The full result goes to the _tag field and up to 200 characters to the display field;
        // setChgRecordEntryItemDataCompare does the same with entryentity field names.
        entryItem.set("paramdatacompare_tag", compare);
        entryItem.set("paramdatacompare", StringUtils.left(compare, 200));
    }

    /**
     * 设置变动记录实体项的数据比较结果
     *
     * @param entryItem 实体项
     * @param dataBefore 变动前的动态数据
     * @param dataAfter 变动后的动态数据
     */
    public static void setChgRecordEntryItemDataCompare(DynamicObject entryItem, String dataBefore, String dataAfter) {
        // 将比较后的数据存储到实体项中，前200个字符用于展示
        String compare = diffDynamicObject(dataBefore, dataAfter);
        // Same as setDataCompare, but for entryentity rows, which use datacompare instead of
        // paramdatacompare.
        entryItem.set("datacompare_tag", compare);
        entryItem.set("datacompare", StringUtils.left(compare, 200));
    }

    /**
     * 根据实体编号获取对象数据
     *
     * @param entityNum 实体编号
     * @return 动态对象
     */
    public static DynamicObject getObjectDyByEntityNum(String entityNum) {
        // 使用HR基础服务助手类获取基础服务实例
        HRBaseServiceHelper objectHelper = new HRBaseServiceHelper("bos_entityobject");
        // 生成一个空的动态对象
        DynamicObject dynamicObject = objectHelper.generateEmptyDynamicObject();

        // 设置对象数据的实体编号
        dynamicObject.set("number", entityNum);
        // 设置对象数据的ID
        dynamicObject.set("id", entityNum);
        // 返回构建的对象数据
        return dynamicObject;
    }

    /**
     * 根据实体编码列表获取实体信息模型对应关系
     *
     * @param entityNumList 实体编码列表
     * @return 实体信息模型对应关系
     */
    public static Map<String, String> getEntityAndClassify(List<String> entityNumList) {
        // Maps entity number to employeeModel from the config service. Rows without entityNumber
        // are skipped and duplicate numbers keep the first value. Every kept row needs a non-null
        // employeeModel, since toString is called on it.
        List<Map<String, Object>> entityConfigList = HRPIEmployeeModelConfigServiceHelper.queryConfigByEntityNumberList(entityNumList);
        Map<String, String> entityAndClassify = new HashMap<>();
        if (entityConfigList == null || entityConfigList.isEmpty()) {
            LOG.info("getEntityAndClassify: entityConfigList is null or empty for entityNumList[{}], return empty map", entityNumList);
            return entityAndClassify;
        }
        entityAndClassify = entityConfigList.stream()
                .filter(it -> it.get("entityNumber") != null)
                .collect(Collectors.toMap(it -> it.get("entityNumber").toString(),
                        it -> it.get("employeeModel").toString(),
                        (oldValue, newValue) -> oldValue)
                );
        return entityAndClassify;
    }

    /**
     * 根据字段描述获取参数条目项
     *
     * @param paramEntry 参数条目集合，不能为空
     * @param chgEntityNumber 变动实体编号，用于查询的关键字
     * @param dataId 数据ID，可空，用于查询的关键字
     * @return 返回查询到的参数条目项的Optional包装对象
     */
    public static Optional<DynamicObject> getParamEntryItem(DynamicObjectCollection paramEntry, String chgEntityNumber, String chgMode, Long dataId) {
        // An empty chgMode and a null dataId act as wildcards. findAny does not fix which row is
        // returned when several match.
        return paramEntry.stream().filter(paramEntryItem -> HRStringUtils.equals(chgEntityNumber, paramEntryItem.getString("paramchgentity.number"))
                && (HRStringUtils.isEmpty(chgMode) || HRStringUtils.equals(chgMode, paramEntryItem.getString("paramchgmode")))
                && (dataId == null || dataId.longValue() == paramEntryItem.getLong("paramdataid"))).findAny();
    }

    /**
     * 根据变动记录实体集合获取时间轴模型类型映射
     *
     * @param entityNumbers 变动记录实体
     * @return 时间轴模型类型映射
     */
    public static Map<String, String> getTimelineModelTypeMap(Set<String> entityNumbers) {
        // 查询时间轴实体中继承父类的模板实体
        Map<String, Boolean> timelineEntityNumberMap = TimelineServiceHelper.isInheritTpls(entityNumbers);
        //ID时间轴实体编号映射
        LOG.info("timelineEntityNumberMap:{}", timelineEntityNumberMap);
        // Only entities for which isInheritTpls reports true are looked up, with null treated as
        // false. Those without a timeline config are left out, so a missing key means the entity
        // gets no timeline model type.
        Map<String, String> timelineModelTypeMap = new HashMap<>(16);
        timelineEntityNumberMap.keySet().stream()
                .filter(entityNumber -> timelineEntityNumberMap.get(entityNumber) != null
                        && timelineEntityNumberMap.get(entityNumber))
                .forEach(entityNumber -> {
                    TimelineEntityConf timelineEntityConf = TimelineServiceHelper.queryTimelineEntityConf(entityNumber);
                    if (timelineEntityConf != null) {
                        timelineModelTypeMap.put(entityNumber, timelineEntityConf.getModelTypeEnum().getType());
                    }
                });
        //时间轴类型映射
        LOG.info("timelineModelTypeMap:{}", timelineModelTypeMap);
        //返回时间轴模型类型映射
        return timelineModelTypeMap;
    }

    /**
     * For each bill field holding an object, replaces it with the version stored in versionMap
     * under that object's boid and the formatted date. When the boid has no map the field is left
     * unchanged; when the date has no version the field is set to null. Example: boid 100 with
     * versions for other dates only gives null.
     */
    public static void setFieldVersionDy(DynamicObject bill,Set<String> fields,
                                         Map<Long,Map<String,DynamicObject>> versionMap, Date date){
        if(versionMap == null){
            LOG.warn("versionMap is null,fields:{},date:{}", fields, date);
            return;
        }
        String dateKey = HRDateTimeUtils.formatDate(date);
        fields.stream().filter(field -> bill.getDynamicObject(field) != null).forEach(field -> {
            long boId = Optional.ofNullable(bill.getDynamicObject(field)).map(dy -> dy.getLong("boid")).orElse(0L);
            Map<String,DynamicObject> dateVersionMap = versionMap.get(boId);
            if(dateVersionMap == null){
                LOG.warn("dateVersionMap is null,field:{},boId:{},date:{}",field,boId,date);
                return;
            }
            DynamicObject versionDy = dateVersionMap.get(dateKey);
            long vId = Optional.ofNullable(versionDy).map(dy -> dy.getLong("id")).orElse(0L);
            LOG.debug("field:{},boId:{},vId:{}",field,boId,vId);
            bill.set(field, versionDy);
        });
    }

    /**
     * 变更记录实体复制为同步单据实体（反之亦可）
     * @param sourceEntryItem 源实体
     * @param targetEntryItem 目标实体
     * @param sourceIsParamEntry 源实体是否属于变更记录实体
     * @param targetIsParamEntry 目标实体是否属于变更记录实体
     */
    public static void chgRecordEntryItemCopy(DynamicObject sourceEntryItem, DynamicObject targetEntryItem, boolean sourceIsParamEntry, boolean targetIsParamEntry) {
        // Copies every source property to the target property with the mapped name and skips names
        // the target lacks. Example: paramdataid to a plain entry becomes dataid; dataafter to a
        // param entry becomes paramdataafter. replaceFirst removes the first "param" anywhere in
        // the name. The id is cleared afterwards so the target does not keep the source's id.
        DataEntityPropertyCollection properties = sourceEntryItem.getDynamicObjectType().getProperties();
        properties.forEach(dataEntityProperty -> {
            String fieldName = dataEntityProperty.getName();
            String targetEntryFieldName;
            //名称相同的字段之间复制
            if (sourceIsParamEntry == targetIsParamEntry) {
                targetEntryFieldName = fieldName;
            } else if (sourceIsParamEntry) {
                //源分录字段带param前缀，目标分录字段不带
                targetEntryFieldName = fieldName.replaceFirst("param", "");
            } else {
                //源分录字段不带param前缀，目标分录字段带
                targetEntryFieldName = "param" + fieldName;
            }
            //目标分录字段存在
            if (targetEntryItem.containsProperty(targetEntryFieldName)) {
                targetEntryItem.set(targetEntryFieldName, sourceEntryItem.get(fieldName));
            }
        });
        //目标分录id置空
        targetEntryItem.set("id", null);
    }

    /**
     * 设置时间轴实体的生效日期
     * 此方法用于在处理时间轴数据时，设置数据的起始日期和系统最大日期
     *
     * @param timelineEntity
     *      时间轴实体对象，表示需要设置生效日期的时间轴数据
     * @param startDate
     *      要设置给时间轴实体的起始日期
     */
    public static void setTimelineDateField(DynamicObject timelineEntity, Date startDate) {
        // The segment starts at the given date and runs to the system maximum date, making it
        // open-ended; a null start date is stored as null.
        timelineEntity.set("startdate", startDate);
        timelineEntity.set("enddate", HRDateTimeUtils.getSysMaxDate());
    }

    /**
     * 获取隐私属性JSON字符串
     * @return 隐私属性JSON字符串
     */
    public static String getPrivacyPropJson() {
        // Calls the hrpi service queryChgRecordFieldBlackList with no arguments and casts the
        // result to String. Every call is a fresh service call, so batch code fetches it once and
        // passes it down.
        return (String) HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIDevParamConfigService", "queryChgRecordFieldBlackList", new Object[0]);
    }

    /**
     * Keeps only records that neither revoke another record nor are revoked by one in the same
     * array. Example: A, and B whose recordrevoked is A: B is dropped for revoking and A for being
     * revoked, so the result is empty. Null or empty input returns an immutable empty list.
     */
    public static List<DynamicObject> filterRollBackChgRecords(DynamicObject[] chgRecords) {
        // 空处理
        if (chgRecords == null || chgRecords.length == 0) {
            LOG.info("filterRollBackChgRecords: chgRecords is null or empty, return empty list");
            return Collections.emptyList();
        }
        // 过滤已回滚的变更记录
        List<DynamicObject> chgRecordList = Lists.newArrayListWithExpectedSize(10);
        // 被回滚的变动记录id集合
        List<Long> chgRecordRollBackIds = Arrays.stream(chgRecords).filter(chgRecord -> !HRObjectUtils.isEmpty(chgRecord.get("recordrevoked")))
                .map(chgRecord -> chgRecord.getLong("recordrevoked.id")).collect(Collectors.toList());
        for (DynamicObject chgRecordDy : chgRecords) {
            // 本身不是回滚记录
            long chgRecordRollBackId = chgRecordDy.getLong("recordrevoked.id");
            if (chgRecordRollBackId == 0) {
                // 未标记被回滚的变动记录
                Long chgRecordId = chgRecordDy.getLong("id");
                // Revoked ids are collected only from this array, so a record revoked by a record
                // outside the array is kept.
                if (!chgRecordRollBackIds.contains(chgRecordId)) {
                    // 无回滚的变动记录
                    chgRecordList.add(chgRecordDy);
                }
            }
        }
        return chgRecordList;
    }
}
