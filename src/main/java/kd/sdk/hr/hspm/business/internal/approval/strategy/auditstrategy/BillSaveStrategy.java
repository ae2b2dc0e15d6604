/*
 * Builds the approval bill for a save of one employee record, or decides that the save skips
 * approval and goes straight to the database. initData records whether a database copy exists
 * (addData) and the page record's id (pkId). buildAuditBillData compares the page object with the
 * database object for main fields, entry collections and attachment-panel fields. It adds rows to
 * the bill's "entryentity" through the inherited addOrUpdateFieldInBillEntry, which calls back
 * into the filter, create and update hooks overridden here. It then prunes unchanged rows and
 * makes sure an "id" row exists only while other rows remain. invokeStrategy reads the directSave
 * flag left by buildAuditBillData, so the build has to run first, and the build depends on
 * initData having filled pkId and addData.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy.DirectSaveStrategy;
import kd.sdk.hr.hspm.common.entity.approval.AssembleAuditBillEntity;
import kd.sdk.hr.hspm.common.entity.approval.CompareChangeEntity;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.enums.FieldUpdateTypeEnum;

/**
 *  @description 保存审批单据处理策略
 */
@SdkInternal
public class BillSaveStrategy extends AbstractAuditBillStrategy {

    /**
     * Used only for info and warn traces of row counts, change flags and the directSave decision.
     */
    private static final Log LOG = LogFactory.getLog(BillSaveStrategy.class);

    /**
     * 当前数据主键id
     */
    private Long pkId;

    /**
     * 是否为新增
     */
    private boolean addData;

    /**
     * 是否直接保存
     */
    private boolean directSave;

    /**
     * 当前操作中未发生变化的分录id(变化结果需还原数据库数据，防止输出无变化的脏数据到审批单据中。)
     */
    private Set<Long> unChangeEntryIds;

    /**
     * All fields keep their Java defaults until initData and buildAuditBillData run, so directSave
     * starts false and unChangeEntryIds starts null.
     */
    public BillSaveStrategy(EmployeeAuditOperationContext context) {
        super(context);
    }

    @Override
    protected void initData() {
        // The superclass call comes first because the next two lines read employeeAttDbDys and
        // employeeAttEntityDys.
        super.initData();
        // addData is true when there is no database array or its first element is null, meaning
        // the page object has no stored copy yet.
        this.addData = employeeAttDbDyNull();
        // pkId comes from the page object, so it is set for new records too; every bill row for
        // this record is later matched by comparing its "dataid" with this value.
        this.pkId = employeeAttEntityDys[0].getLong("id");
    }

    /**
     * Runs in a fixed order: empty check, bill creation, main-field compare, entry rows,
     * attachment rows, pruning, then id repair. Later steps rely on state that earlier steps leave
     * behind, such as unChangeEntryIds and the bill rows themselves.
     */
    @Override
    protected void buildAuditBillData() {

        // 审批字段名称
        List<String> auditFieldList = context.getAuditFieldList();

        // Keeps only the entry-level field names that are also audit fields; an empty result means
        // no entry field needs approval.
        List<String> allEntryFieldProps = ApprovalBillSupport.getAllEntryFieldProps(employeeAttEntityDys[0]);
        List<String> auditEntryName = allEntryFieldProps.stream().filter(auditFieldList::contains)
            .collect(Collectors.toList());

        // 所有附件字段名称（附件面板中所有附件字段）
        List<String> attachmentKeyByFormId = ManFileFormMobSupport.getAttachmentKeyByFormId(context.getEntityName());

        // 审批附件字段名称
        List<String> auditAttachmentList = auditFieldList.stream().filter(attachmentKeyByFormId::contains)
            .collect(Collectors.toList());

        // 所有审批字段都为空，则直接保存
        if (allAuditFieldEmpty(auditFieldList, auditEntryName, auditAttachmentList)) {
            // This is reached only for a new record whose audited fields, entries and attachments
            // all hold no value. It returns before any bill rows exist, so invokeStrategy saves
            // directly.
            this.directSave = true;
            return;
        }

        // Creates auditBillDy when it is absent; later steps still null-check it before touching
        // its rows.
        addBillDataIfNotExist();

        // 检验非审批字段数据是否有变化
        Set<String> notAuditFieldChangeSet = compareMainFieldDataChange(false);
        // The false flag compares fields outside the audit list. Any change there forces
        // directSave further down, unless the record is new and an audit field changed.
        boolean notAuditFieldChange = !CollectionUtils.isEmpty(notAuditFieldChangeSet);

        // 检验审批字段数据是否有变化(需要保存的脏数据id)
        Set<String> auditFieldChangeSet = compareMainFieldDataChange(true);
        // The true flag compares audit fields (all config fields for a new record). When nothing
        // changed, the compare also restores the newvalue of existing main-level rows to their
        // oldvalue.
        boolean auditFieldDataChange = !CollectionUtils.isEmpty(auditFieldChangeSet);

        boolean attachmentDirectSave = false;
        // 如果数据有变化处理审批主字段
        List<String> changeAttachmentKeys = context.getChangeAttachmentKeys();
        boolean attachmentPanelChange = !CollectionUtils.isEmpty(changeAttachmentKeys);
        // Main rows are built when an audit field changed, or when an existing record only changed
        // its attachment panel. In that second case, removeUnChangeBillData keeps the rows because
        // attachmentPanelChange is true.
        if (auditFieldDataChange || (!addData && attachmentPanelChange)) {
            // Status "audit_new" is used for a record without a database copy and "audit_modify"
            // otherwise. The database object passed is null for a new record.
            AssembleAuditBillEntity assembleBillEntity =
                new AssembleAuditBillEntity(addData ? "audit_new" : "audit_modify",
                    FieldUpdateTypeEnum.MAIN_FIELD_ADD.getUpdateFieldType(), employeeAttDbDyNull() ? null : employeeAttDbDys[0], pkId,
                    employeeAttEntityDys[0]);
            assembleBillEntity.setContext(context);
            assembleBillEntity.setAuditBillDy(auditBillDy);
            // The changed-field set is read by filterCreateFieldInBillEntryDy to drop unchanged
            // fields when the context is single-row.
            assembleBillEntity.setChangeAuditFields(auditFieldChangeSet);
            assembleBillEntity.setSingleRow(context.isSingleRow());
            // 主字段加入审批单
            addMainFieldToBillEntry(assembleBillEntity);
        }

        // 处理分录字段
        if (!CollectionUtils.isEmpty(auditEntryName) || addData) {
            // A new record always runs entry handling, so every page entry row is added as new
            // even when no entry field is audited.
            handleEntityEntryData();
        }

        // 处理附件字段
        if (CollectionUtils.isEmpty(auditAttachmentList) && !addData) {
            // This branch is reached only when no attachment field is audited. Direct save is then
            // chosen only if the form has at least one attachment key at all.
            attachmentDirectSave = !CollectionUtils.isEmpty(attachmentKeyByFormId) && CollectionUtils.isEmpty(auditAttachmentList);
        } else {
            // Reached for new records or when attachment fields are audited; it passes the
            // main-field change flag so it can skip work when nothing changed.
            handleAttachment(auditAttachmentList, auditFieldDataChange);
        }

        // 移除未发生变化的数据
        removeUnChangeBillData(auditFieldDataChange, attachmentPanelChange);

        // 补全/清除id
        supplementIdOrClearData();

        // 非审批字段有变化 || 附件字段无需审批
        if (notAuditFieldChange || attachmentDirectSave) {
            // A change to a field that is not audited, or unaudited attachments, sends the whole
            // save straight to the database.
            this.directSave = true;
        }
        // 新增时该场景下需走流程审批
        if (addData && auditFieldDataChange) {
            // This overrides the previous assignment. For example, a new record with a changed
            // audit field and also a changed non-audit field still goes through approval.
            directSave = false;
        }
        LOG.info(
            "auditBill#directSave->{},pkId->{}->notAuditFieldChange->{}->attachmentDirectSave->{},"
                + "attachmentPanelChange->{},auditFieldDataChange->{},singleRow->{}",
            directSave, pkId, notAuditFieldChange, attachmentDirectSave, attachmentPanelChange, auditFieldDataChange,
            context.isSingleRow());
    }

    @Override
    protected OperationResult invokeStrategy() {
        // The flag was set by buildAuditBillData. On the direct path the already built bill is not
        // used, and a fresh DirectSaveStrategy on the same context performs the save.
        if (directSave) {
            DirectSaveStrategy directSaveStrategy = new DirectSaveStrategy(context);
            return directSaveStrategy.doAudit();
        } else {
            return super.invokeStrategy();
        }
    }

    /**
     * A true result marks the field as filtered out by the calling superclass logic; false keeps
     * it for row creation.
     */
    @Override
    protected boolean filterCreateFieldInBillEntryDy(AssembleAuditBillEntity assembleAuditBillEntity) {
        String dataOperateStatus = assembleAuditBillEntity.getDataOperateStatus();
        IDataEntityProperty fieldProp = assembleAuditBillEntity.getFieldProp();
        // Attachment rows are built with a null field property (see addAttachmentToBillEntry), so
        // they always pass this filter.
        if (fieldProp == null) {
            return false;
        }
        String name = fieldProp.getName();
        String updateFieldType = assembleAuditBillEntity.getUpdateFieldType();
        Set<String> fixedFields = new HashSet<>(context.getFixedFieldList());
        Set<String> titleFields = new HashSet<>(context.getTitleList());
        Set<String> summaryFields = new HashSet<>(context.getSummaryList());
        // Fixed, title and summary fields and "id" are always kept, whatever the status or the
        // change set.
        if (fixedFields.contains(name) || titleFields.contains(name) || summaryFields.contains(name) || "id".equals(name)) {
            return false;
        }
        if (FieldUpdateTypeEnum.MAIN_FIELD_ADD.getUpdateFieldType().equals(updateFieldType)
            || FieldUpdateTypeEnum.PIC_FIELD_ADD.getUpdateFieldType().equals(updateFieldType)) {
            boolean singleRow = assembleAuditBillEntity.isSingleRow();
            Set<String> changeAuditField = assembleAuditBillEntity.getChangeAuditFields();
            // 保存时，非审批项置空
            if (!addData && singleRow && !CollectionUtils.isEmpty(changeAuditField) && !changeAuditField.contains(name)) {
                return true;
            }
        }
        // Modify and delete rows keep only fields that are in the audit list.
        if ("audit_modify".equals(dataOperateStatus) || "audit_delete".equals(dataOperateStatus)) {
            Set<String> auditFields = new HashSet<>(context.getAuditFieldList());
            // 在审批字段中的才生效
            return !auditFields.contains(name);
        } else if ("audit_new".equals(dataOperateStatus)) {
            // 新增数据必须保留字段名称
            return fieldProp.getDisplayName() == null;
        } else {
            // Statuses other than the three handled here fall back to the superclass rule.
            return super.filterCreateFieldInBillEntryDy(assembleAuditBillEntity);
        }
    }

    /**
     * Handles a field whose bill row already exists; attachment, entry-delete and picture types
     * are treated here, and all others go to the superclass.
     */
    @Override
    protected void updateFieldBillEntryData(AssembleAuditBillEntity assembleBillEntity) {
        String updateFieldType = assembleBillEntity.getUpdateFieldType();
        String attachmentKey = assembleBillEntity.getAttachmentKey();
        Map<String, String> attachmentIdMap = context.getAttachmentIdMap();
        IDataEntityProperty fieldProp = assembleBillEntity.getFieldProp();
        DynamicObject newAuditBillEntryDy = assembleBillEntity.getNewAuditBillEntryDy();
        boolean unChange = FieldUpdateTypeEnum.ATTACHMENT_PANEL_UN_CHANGE.getUpdateFieldType().equals(updateFieldType);
        if (FieldUpdateTypeEnum.ATTACHMENT_PANEL_ADD.getUpdateFieldType().equals(updateFieldType) || unChange) {
            DynamicObjectCollection entryDys = auditBillDy.getDynamicObjectCollection("entryentity");
            for (DynamicObject entryDy : entryDys) {
                // Matches the record's attachment row by field name and dataid, and only rows with
                // an empty "extrainfo"; rows split out with extrainfo are left alone.
                if (attachmentKey.equals(entryDy.getString("fieldname")) && HRStringUtils.isEmpty(entryDy.getString("extrainfo"))
                    && pkId.longValue() == entryDy.getLong("dataid")) {
                    // Takes the id supplied in the attachment id map, or generates a fresh one
                    // when none was supplied.
                    entryDy.set("newvalue", getNewAttachmentId(attachmentIdMap, attachmentKey));
                    entryDy.set("change", "1");
                    if (unChange) {
                        // Unchanged attachment keys still get a newvalue and change "1", but their
                        // status is set to "0".
                        entryDy.set("status", "0");
                    }
                }
            }
        } else if (FieldUpdateTypeEnum.ENTRY_FIELD_UPDATE_DEL.getUpdateFieldType().equals(updateFieldType)) {
            // No existing row object means nothing to update for this deleted entry field.
            if (newAuditBillEntryDy != null) {
                newAuditBillEntryDy.set("isnew", "0");
                newAuditBillEntryDy.set("status", "0");
                newAuditBillEntryDy.set("isdel", "1");

                // Works on a copy so that switching to database reading does not alter the
                // caller's entity; the old value is therefore read from the stored entry row.
                AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
                tempAssembleBillEntity.copyThisEntity(assembleBillEntity);
                tempAssembleBillEntity.setFromDb(true);
                newAuditBillEntryDy.set("oldvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
                newAuditBillEntryDy.set("newvalue", null);
            }
        } else if (FieldUpdateTypeEnum.PIC_FIELD_UPDATE.getUpdateFieldType().equals(updateFieldType)) {
            // Picture rows take their newvalue from the context picture map instead of the field
            // value.
            setPicNewValue(newAuditBillEntryDy, fieldProp);
        } else {
            super.updateFieldBillEntryData(assembleBillEntity);
        }
    }

    /**
     * Fills a freshly created bill row. Status decides which of oldvalue and newvalue are read,
     * and picture and attachment types then override values.
     */
    @Override
    protected void createSpecificEntryFields(AssembleAuditBillEntity assembleBillEntity) {
        DynamicObject newBillEntryDy = assembleBillEntity.getNewAuditBillEntryDy();
        if (newBillEntryDy == null) {
            return;
        }
        String dataOperateStatus = assembleBillEntity.getDataOperateStatus();
        // The copy starts with fromDb false so that getValueStrFromDy reads the page value first;
        // it is flipped to true before reading the database value.
        AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
        tempAssembleBillEntity.copyThisEntity(assembleBillEntity);
        tempAssembleBillEntity.setFromDb(false);
        String attachmentKey = tempAssembleBillEntity.getAttachmentKey();
        String updateFieldType = assembleBillEntity.getUpdateFieldType();
        IDataEntityProperty fieldProp = tempAssembleBillEntity.getFieldProp();

        // Modified rows carry both values: newvalue from the page and oldvalue from the database.
        if ("audit_modify".equals(dataOperateStatus)) {
            newBillEntryDy.set("isnew", "0");
            newBillEntryDy.set("isdel", "0");
            newBillEntryDy.set("newvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
            tempAssembleBillEntity.setFromDb(true);
            newBillEntryDy.set("oldvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
        } else if ("audit_new".equals(dataOperateStatus)) {
            newBillEntryDy.set("isnew", "1");
            newBillEntryDy.set("isdel", "0");
            newBillEntryDy.set("newvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
        } else if ("audit_delete".equals(dataOperateStatus)) {
            newBillEntryDy.set("isnew", "0");
            newBillEntryDy.set("isdel", "1");
            tempAssembleBillEntity.setFromDb(true);
            newBillEntryDy.set("oldvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
        }

        // Runs after the status block, so for a picture row the picture map value replaces the
        // newvalue just computed.
        if(FieldUpdateTypeEnum.PIC_FIELD_ADD.getUpdateFieldType().equals(updateFieldType)){
            setPicNewValue(newBillEntryDy, fieldProp);
        }

        boolean unChange = FieldUpdateTypeEnum.ATTACHMENT_PANEL_UN_CHANGE.getUpdateFieldType().equals(updateFieldType);
        // Attachment rows are handled the same way for new and existing records. The type and name
        // are forced, and the display name is taken from the view's audit attachment configuration
        // when present.
        if (FieldUpdateTypeEnum.ATTACHMENT_PANEL_ADD.getUpdateFieldType().equals(updateFieldType) || unChange) {
            Map<String, String> attachmentIdMap = context.getAttachmentIdMap();
            Map<String, Map<String, Object>> auditAttachmentMap =
                FileViewSupport.getAuditAttachmentField(context.getEntityName(), context.getFileViewId());
            newBillEntryDy.set("fieldtype", FieldTypeEnum.ATTACHMENT.getType());
            newBillEntryDy.set("isauditfiled", "1");
            newBillEntryDy.set("change", "1");
            newBillEntryDy.set("fieldname", attachmentKey);

            Map<String, Object> attachmentMap = auditAttachmentMap.get(attachmentKey);
            if (HRMapUtils.isNotEmpty(attachmentMap)) {
                newBillEntryDy.set("displayname", attachmentMap.get("displayname"));
            }

            // oldValue为主文档的人员附件表的id
            newBillEntryDy.set("oldvalue", pkId);

            long attId = 0;
            // An unchanged key keeps newvalue equal to oldvalue (both pkId). A changed key uses
            // the map id, for example "123" gives 123, or a newly generated id when the key is
            // missing.
            if (unChange) {
                // 未更改原值重置为主文档的人员附件表的id
                attId = pkId;
            } else {
                attId = getNewAttachmentId(attachmentIdMap, attachmentKey);
            }
            newBillEntryDy.set("newvalue", attId);
        }
    }

    /**
     *  设置图片类型新的值
     * @param newBillEntryDy billEntry
     * @param fieldProp 字段名称
     */
    private void setPicNewValue(DynamicObject newBillEntryDy, IDataEntityProperty fieldProp) {
        // Leaves newvalue untouched when the row is absent or the picture map has no non-empty
        // entry under the field's name.
        if (newBillEntryDy == null) {
            return;
        }

        String name = fieldProp.getName();
        Map<String, Map<String, String>> pictureKeyValueMap = context.getPictureKeyValueMap();
        Map<String, String> picValueMap = pictureKeyValueMap.get(name);
        if (HRMapUtils.isNotEmpty(picValueMap)) {
            newBillEntryDy.set("newvalue", picValueMap.get("newvalue"));
        }
    }

    /**
     * 顶部添加数据
     * 更新字段信息到单据分录
     */
    private void addMainFieldToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        // Goes through every non-entry property of the page object with MAIN_FIELD_ADD. Which
        // fields actually become rows is decided by filterCreateFieldInBillEntryDy during
        // addOrUpdateFieldInBillEntry.
        DataEntityPropertyCollection properties = employeeAttEntityDys[0].getDataEntityType().getProperties();
        for (IDataEntityProperty fieldProp : properties) {
            // Entry collections are skipped here because handleEntityEntryData covers them row by
            // row.
            if (fieldProp instanceof EntryProp) {
                continue;
            }
            AssembleAuditBillEntity tmpAssembleBillEntity = new AssembleAuditBillEntity();
            tmpAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, fieldProp, null, null);
            tmpAssembleBillEntity.setUpdateFieldType(FieldUpdateTypeEnum.MAIN_FIELD_ADD.getUpdateFieldType());
            addOrUpdateFieldInBillEntry(tmpAssembleBillEntity);
        }
        LOG.info("auditBill#mainField_add--->{}", auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size());
    }

    /**
     *  底部添加数据
     * @param assembleBillEntity 实体
     */
    private void addEntryFieldToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        // This local pkId shadows the field; handleEntityEntryData sets it to the same value.
        Long pkId = assembleBillEntity.getPkId();
        IDataEntityProperty entityEntryProp = assembleBillEntity.getEntryProp();
        String entryName = entityEntryProp.getName();
        DynamicObjectCollection pageEntryDataColl = employeeAttEntityDys[0].getDynamicObjectCollection(entryName);
        // Empty defaults for a new record mean every page row counts as not stored and is added
        // with ENTRY_FIELD_ADD.
        DynamicObjectCollection dbColl = new DynamicObjectCollection();
        Set<Long> dbIds = new HashSet<>(16);
        if (!employeeAttDbDyNull()) {
            dbColl = employeeAttDbDys[0].getDynamicObjectCollection(entryName);
            dbIds = dbColl.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
        }

        // Stops when the given entry property is not one of the page object's entry properties, so
        // no rows are added for it.
        Optional<IDataEntityProperty> entryProp =
            getEntryNameProps().stream().filter(prop -> entryName.equals(prop.getName())).findFirst();
        if (!entryProp.isPresent()) {
            LOG.warn("auditBill#addOrUpdateEntryFieldToBillEntry->entry:{} props is null,id is:{}", entryName, pkId);
            return;
        }

        if (auditBillDy == null) {
            LOG.warn("auditBill#addOrUpdateEntryFieldToBillEntry->auditBillDy is null");
            return;
        }

        DynamicObjectCollection billEntryDys = auditBillDy.getDynamicObjectCollection("entryentity");
        // Row count before the additions, used only in the log below.
        int beforeSize = CollectionUtils.isEmpty(billEntryDys) ? 0 : billEntryDys.size();

        for (DynamicObject pageEntryDataDy : pageEntryDataColl) {
            long entryId = pageEntryDataDy.getLong("id");
            // A page row whose id is missing from the database collection is treated as a new
            // entry row.
            if (!dbIds.contains(entryId)) {
                addSingleEntryFieldToBillEntry(assembleBillEntity, pageEntryDataDy,
                    FieldUpdateTypeEnum.ENTRY_FIELD_ADD.getUpdateFieldType());
                continue;
            }

            // Stored rows that compareEntryFieldDataUnChange found unchanged are skipped, so no
            // update rows are written for them.
            if (!CollectionUtils.isEmpty(unChangeEntryIds) && unChangeEntryIds.contains(entryId)) {
                continue;
            }
            // Linear search by id; a miss only logs and skips, since dbIds already said the id
            // exists.
            DynamicObject oldInfoDy = dbColl.stream().filter(dy -> pageEntryDataDy.getLong("id") == dy.getLong("id"))
                .findFirst().orElse(null);
            if (oldInfoDy == null) {
                LOG.warn("auditBill#geneEntryCollection error id:{},entryId:{}", pkId, pageEntryDataDy.getLong("id"));
                continue;
            }
            addSingleEntryFieldToBillEntry(assembleBillEntity, pageEntryDataDy, FieldUpdateTypeEnum.ENTRY_FIELD_UPDATE.getUpdateFieldType());
        }
        // 已删除分录id
        Set<Long> delEntryIds = billEntryDys.stream().filter(dy -> pkId != null && pkId.longValue() == dy.getLong("dataid")
            && "true".equals(dy.getString("isdel")) && entryName.equals(dy.getString("secondgroupnum"))).map(dy -> dy.getLong("secondentryid"))
            .collect(Collectors.toSet());

        LOG.info("auditBill###entry_field-->{}-->beforeSize-->{}-->afterSize-->{}--->deleteEntryIds-->{}--->dbEntrySize-->{}",
            CollectionUtils.isEmpty(pageEntryDataColl) ? 0 : pageEntryDataColl.size(), beforeSize,
            CollectionUtils.isEmpty(billEntryDys) ? 0 : billEntryDys.size(), CollectionUtils.isEmpty(delEntryIds) ? 0 : delEntryIds.size(),
            CollectionUtils.isEmpty(dbColl) ? 0 : dbColl.size());

        // A stored entry row whose id is missing from the page, and not already flagged deleted,
        // gets one "audit_delete" row per property. Its values are read from the stored row.
        Set<Long> newIdList = pageEntryDataColl.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
        for (DynamicObject entryDy : dbColl) {
            DataEntityPropertyCollection entryPropColl = entryDy.getDataEntityType().getProperties();
            long oldEntryId = entryDy.getLong("id");

            if (!delEntryIds.contains(oldEntryId) && !newIdList.contains(oldEntryId)) {
                for (IDataEntityProperty fieldProp : entryPropColl) {
                    AssembleAuditBillEntity tempAssembleAuditEntity = new AssembleAuditBillEntity();
                    tempAssembleAuditEntity.copyAndResetThisEntity(assembleBillEntity, fieldProp, entryDy, null);
                    tempAssembleAuditEntity.setDataOperateStatus("audit_delete");
                    tempAssembleAuditEntity.setUpdateFieldType(FieldUpdateTypeEnum.ENTRY_FIELD_UPDATE_DEL.getUpdateFieldType());
                    addOrUpdateFieldInBillEntry(tempAssembleAuditEntity);
                }
            }
        }
    }

    /**
     * 添加单条分录数据
     * @param assembleBillEntity 实体
     * @param pageEntryDataDy 底部分录对象
     */
    private void addSingleEntryFieldToBillEntry(AssembleAuditBillEntity assembleBillEntity, DynamicObject pageEntryDataDy, String updateFieldType) {

        // Adds one bill row request per property of the entry row. ENTRY_FIELD_ADD maps to
        // "audit_new" and ENTRY_FIELD_UPDATE to "audit_modify"; other types keep the status copied
        // from the entity.
        DataEntityPropertyCollection entryPropColl = pageEntryDataDy.getDataEntityType().getProperties();
        for (IDataEntityProperty fieldProp : entryPropColl) {
            AssembleAuditBillEntity tempAssembleAuditEntity = new AssembleAuditBillEntity();
            tempAssembleAuditEntity.copyAndResetThisEntity(assembleBillEntity, fieldProp, pageEntryDataDy, null);
            tempAssembleAuditEntity.setUpdateFieldType(updateFieldType);
            if (FieldUpdateTypeEnum.ENTRY_FIELD_ADD.getUpdateFieldType().equals(updateFieldType)) {
                tempAssembleAuditEntity.setDataOperateStatus("audit_new");
            } else if (FieldUpdateTypeEnum.ENTRY_FIELD_UPDATE.getUpdateFieldType().equals(updateFieldType)) {
                tempAssembleAuditEntity.setDataOperateStatus("audit_modify");
            }
            addOrUpdateFieldInBillEntry(tempAssembleAuditEntity);
        }
    }

    /**
     * 添加审批附件字段到明细数据
     */
    private void addAttachmentToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        // Resetting with a null field property sends the request down the attachment branches of
        // the create and update hooks, keyed by the attachment key.
        AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
        tempAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, null, null, null);
        addOrUpdateFieldInBillEntry(tempAssembleBillEntity);
    }

    /**
     * 移除未变化的数据
     * @param mainFieldDataChange 主列表变化状态
     * @param attachmentPanelChange 附件面板变化状态
     */
    private void removeUnChangeBillData(boolean mainFieldDataChange, boolean attachmentPanelChange) {
        // Does nothing without a bill or rows.
        if (auditBillDy == null) {
            return;
        }
        DynamicObjectCollection billEntryDys = auditBillDy.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(billEntryDys)) {
            return;
        }

        // Pruning happens only when neither audit fields nor the attachment panel changed;
        // otherwise every row built is kept.
        if (mainFieldDataChange || attachmentPanelChange) {
            return;
        }

        int beforeSize = billEntryDys.size();
        // 移除顶部非审批字段
        billEntryDys.removeIf(
            dy -> HRStringUtils.isEmpty(dy.getString("secondgroupnum")) && !FieldTypeEnum.ATTACHMENT.getType()
                .equals(dy.getString("fieldtype")) && pkId.longValue() == dy.getLong("dataid") && !"id".equals(dy.getString("fieldname")));

        // 移除顶部非审批字段拆开的附件字段
        billEntryDys.removeIf(
            dy -> HRStringUtils.isNotEmpty(dy.getString("extrainfo")) && pkId.longValue() == dy.getLong("dataid") && HRStringUtils
                .isEmpty(dy.getString("secondgroupnum")) && FieldTypeEnum.ATTACHMENT.getType().equals(dy.getString("fieldtype")));
        LOG.info("auditBill#main_field_before_remove--->{}_after_remove--->{}-->pkId-->{}", beforeSize, billEntryDys.size(), pkId);

        int beforeEntrySize = billEntryDys.size();
        // 移除底部不变化的分录数据
        billEntryDys.removeIf(dy -> !CollectionUtils.isEmpty(unChangeEntryIds) && pkId != null && pkId.longValue() == dy.getLong("dataid")
            && HRStringUtils.isNotEmpty(dy.getString("secondgroupnum")) && unChangeEntryIds.contains(dy.getLong("secondentryid")));
        LOG.info("auditBill#entry_before_remove--->{}_after_remove--->{}-->pkId-->{}", beforeEntrySize, billEntryDys.size(), pkId);

        // 移除不变化的附件面板数据
        Set<String> unChangeAttKeys = new HashSet<>(context.getUnChangeAttachmentKeys());
        int beforeAttSize = billEntryDys.size();
        // Drops main-level attachment rows for this record whose field name is listed as unchanged
        // in the context.
        billEntryDys.removeIf(
            dy -> !CollectionUtils.isEmpty(unChangeAttKeys) && HRStringUtils.isEmpty(dy.getString("secondgroupnum")) && FieldTypeEnum.ATTACHMENT
                .getType().equals(dy.getString("fieldtype")) && unChangeAttKeys.contains(dy.getString("fieldname")) && pkId != null
                && pkId.longValue() == dy.getLong("dataid"));
        LOG.info("auditBill#attachment_before_remove--->{}_after_remove--->{}-->pkId-->{}", beforeAttSize, billEntryDys.size(), pkId);

    }

    /**
     * 处理附件 将单附件新增到单据模型中
     * @param mainFieldDataChange 主字段数据是否变化
     */
    private void handleAttachment(List<String> auditAttachmentList, boolean mainFieldDataChange) {

        // Both conditions must hold to skip. A main-field change still rebuilds attachment rows
        // even when the panel itself did not change.
        boolean currOpUnChangeAttachment = context.isCurrOpUnChangeAttachmentPanel();
        // 无附件面板信息变化
        if (currOpUnChangeAttachment && !mainFieldDataChange) {
            return;
        }

        Set<String> unChangeAttachmentKeys = new HashSet<>(context.getUnChangeAttachmentKeys());

        for (String attachmentKey : auditAttachmentList) {
            AssembleAuditBillEntity assembleBillEntity =
                new AssembleAuditBillEntity(addData ? "audit_new" : "audit_modify",
                    FieldUpdateTypeEnum.ATTACHMENT_PANEL_ADD.getUpdateFieldType(), employeeAttDbDyNull() ? null : employeeAttDbDys[0], pkId,
                    employeeAttEntityDys[0]);
            // Unchanged keys still get a row, typed ATTACHMENT_PANEL_UN_CHANGE, so their newvalue
            // is reset to pkId instead of a new attachment id.
            if (unChangeAttachmentKeys.contains(attachmentKey)) {
                assembleBillEntity.setUpdateFieldType(FieldUpdateTypeEnum.ATTACHMENT_PANEL_UN_CHANGE.getUpdateFieldType());
            }
            assembleBillEntity.setAttachmentKey(attachmentKey);
            assembleBillEntity.setContext(context);
            assembleBillEntity.setAuditBillDy(auditBillDy);
            addAttachmentToBillEntry(assembleBillEntity);
        }
        LOG.info("auditBill#attachment_add--->{},changeKey--->{},audit attachmentKey--->{}",
            auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size(), unChangeAttachmentKeys,
            auditAttachmentList);
    }

    /**
     * 获取附件id，未传入时生成新的id
     * @param attachmentIdMap 附件id信息
     * @param attachmentKey 附件字段名称
     * @return attFileId
     */
    private long getNewAttachmentId(Map<String, String> attachmentIdMap, String attachmentKey) {
        // A null or empty map value triggers id generation keyed by the context origin name. A
        // non-numeric string makes Long.parseLong throw NumberFormatException.
        String attIdStr = attachmentIdMap.get(attachmentKey);
        long attId;
        if (HRStringUtils.isEmpty(attIdStr)) {
            attId = ORM.create().genLongId(context.getOriginName());
        } else {
            attId = Long.parseLong(attIdStr);
        }
        return attId;
    }

    /**
     * 保存数据，处理分录
     */
    private void handleEntityEntryData() {
        // Handles each entry collection in turn; the loop is empty when the entity has no entry
        // properties.
        DataEntityPropertyCollection properties = employeeAttEntityDys[0].getDataEntityType().getProperties();
        List<IDataEntityProperty> entryList = properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
        for (IDataEntityProperty entryDataEntityProp : entryList) {
            String entryName = entryDataEntityProp.getName();
            // Must run before addEntryFieldToBillEntry for the same entry, because it sets
            // unChangeEntryIds, which the add step uses to skip unchanged rows.
            compareEntryFieldDataUnChange(entryName);
            AssembleAuditBillEntity assembleBillEntity =
                new AssembleAuditBillEntity(employeeAttEntityDys[0], employeeAttDbDyNull() ? null : employeeAttDbDys[0]);
            assembleBillEntity.setEntryProp(entryDataEntityProp);
            assembleBillEntity.setPkId(pkId);
            assembleBillEntity.setAuditBillDy(auditBillDy);
            assembleBillEntity.setContext(context);
            addEntryFieldToBillEntry(assembleBillEntity);
        }

        LOG.info("auditBill#entryField_add--->{}", auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size());
    }

    /**
     * 补充id或清除缺失数据
     */
    private void supplementIdOrClearData() {
        // Nothing to repair without a bill or rows.
        if (auditBillDy == null) {
            return;
        }
        DynamicObjectCollection billEntry = auditBillDy.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(billEntry)) {
            return;
        }

        // otherData is every row of this record except the id row. hasDataId looks only for a
        // main-level id row, one with no secondgroupnum.
        List<DynamicObject> otherData =
            billEntry.stream().filter(dy -> !"id".equals(dy.getString("fieldname")) && pkId.longValue() == dy.getLong("dataid"))
                .collect(Collectors.toList());
        // 存在id
        Optional<DynamicObject> hasDataId = billEntry.stream().filter(
            dy -> "id".equals(dy.getString("fieldname")) && pkId.longValue() == dy.getLong("dataid") && HRStringUtils
                .isEmpty(dy.getString("secondgroupnum"))).findAny();

        // Other rows exist without an id row, so one is added with "new" or "modify" according to
        // addData.
        if (!hasDataId.isPresent() && !CollectionUtils.isEmpty(otherData)) {
            ApprovalBillSupport.setUpdateIdInBillEntry(auditBillDy, employeeAttEntityDys[0],
                addData ? "new" : "modify");
        }

        // For example, if pruning left only the id row for pkId, that row is removed too, leaving
        // no rows for this record.
        if (CollectionUtils.isEmpty(otherData) && hasDataId.isPresent()) {
            LOG.info("auditBill#before_remove_dirty-->{}-->{}", pkId, billEntry.size());
            // 当且仅当无其他字段数据且id字段存在时，移除id字段数据
            billEntry.removeIf(dy -> "id".equals(dy.getString("fieldname")) && pkId.longValue() == dy.getLong("dataid"));
            LOG.info("auditBill#after_remove_dirty-->{}-->{}", pkId, billEntry.size());
        }
    }

    /**
     * 处理未变化的分录数据
     * @param entryName 分录名称
     */
    private void compareEntryFieldDataUnChange(String entryName) {
        // Returns before assigning unChangeEntryIds when there is no bill, so the previous value
        // stays.
        if (auditBillDy == null) {
            return;
        }

        Set<Long> dbIdSet = new HashSet<>(16);
        Set<Long> currUnChangeEntryIds = new HashSet<>(16);
        DynamicObjectCollection billEntry = auditBillDy.getDynamicObjectCollection("entryentity");
        DynamicObjectCollection dbCollect = null;

        // With no database copy, dbIdSet stays empty and dbCollect stays null, which the branches
        // below treat as an empty stored collection.
        if (!employeeAttDbDyNull()) {
            dbCollect = employeeAttDbDys[0].getDynamicObjectCollection(entryName);
            dbIdSet = dbCollect.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
        }

        // 审批字段数据
        List<String> auditFieldList = context.getAuditFieldList();
        // 底部分录页面数据集合
        DynamicObjectCollection pageCollect = employeeAttEntityDys[0].getDynamicObjectCollection(entryName);

        Set<Long> entryNewIds = pageCollect.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());

        DataEntityPropertyCollection entryProps = pageCollect.getDynamicObjectType().getProperties();

        List<String> entryFields = entryProps.stream().map(IMetadata::getName).collect(Collectors.toList());
        // Only the audit fields that belong to this entry count. With none, it returns early and
        // leaves unChangeEntryIds as it was.
        Set<String> entryAuditFields = auditFieldList.stream().filter(entryFields::contains).collect(Collectors.toSet());

        if (CollectionUtils.isEmpty(entryAuditFields)) {
            return;
        }

        if (!CollectionUtils.isEmpty(billEntry)) {
            Set<Long> finalDbIds = dbIdSet;
            // Finds this entry's bill rows whose secondentryid is neither stored nor on the page,
            // and removes them as stale.
            List<DynamicObject> tmpCollection = billEntry.stream().filter(
                dy -> pkId != null && pkId.longValue() == dy.getLong("dataid") && entryName.equals(dy.getString("secondgroupnum"))
                    && !finalDbIds.contains(dy.getLong("secondentryid")) && !entryNewIds.contains(dy.getLong("secondentryid")))
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(tmpCollection)) {
                LOG.info("auditBill#geneEntryCollection_removeAll id:{}", pkId);
                billEntry.removeAll(tmpCollection);
            }
        }

        // When only one side has rows, every row is added or deleted, so no row is recorded as
        // unchanged.
        if (CollectionUtils.isEmpty(pageCollect) && !CollectionUtils.isEmpty(dbCollect)) {
            setEntryPkIdChange();
        } else if (!CollectionUtils.isEmpty(pageCollect) && CollectionUtils.isEmpty(dbCollect)) {
            setEntryPkIdChange();
        } else if (!CollectionUtils.isEmpty(pageCollect) && !CollectionUtils.isEmpty(dbCollect)) {
            // The merge keeps the first stored row when ids repeat.
            Map<Long, DynamicObject> dbMap = dbCollect.stream()
                .collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));
            Set<Long> dbIds = dbMap.keySet();
            Set<Long> pageIds = pageCollect.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
            for (DynamicObject pageEntryDy : pageCollect) {
                long entryId = pageEntryDy.getLong("id");

                DynamicObject dbDyObj = dbMap.get(entryId);

                // A page row that is not stored counts as a change and is not recorded.
                if (dbDyObj == null) {
                    setEntryPkIdChange();
                    continue;
                }

                Set<String> unChangeAuditFields =
                    ApprovalBillSupport.getUnChangeAuditField(new CompareChangeEntity(pageEntryDy, dbDyObj, auditFieldList));

                // 分录审批字段完全未变化
                if (unChangeAuditFields.containsAll(entryAuditFields) && entryAuditFields.containsAll(unChangeAuditFields)) {
                    revertEntryOldValue(billEntry, pageEntryDy, unChangeAuditFields);
                    currUnChangeEntryIds.add(entryId);
                    continue;
                }
                setEntryPkIdChange();
            }

            // Stored ids missing from the page mean a deletion, which counts as a change.
            if (!pageIds.containsAll(dbIds)) {
                setEntryPkIdChange();
            }
        }
        // 所有未变化的分录集合
        this.unChangeEntryIds = currUnChangeEntryIds;
    }

    /**
     *  还原oldvalue
     * @param billEntry 审批单据分录
     * @param pageEntryDy 页面数据
     * @param unChangeAuditFields 未变化的审批字段
     */
    private void revertEntryOldValue(DynamicObjectCollection billEntry, DynamicObject pageEntryDy, Set<String> unChangeAuditFields) {

        // Returns when the bill has no rows to revert.
        if (CollectionUtils.isEmpty(billEntry)) {
            return;
        }
        long entryId = pageEntryDy.getLong("id");
        for (String unChangeField : unChangeAuditFields) {
            // Matches a bill row by field name and secondentryid only; the first match wins.
            DynamicObject existBillEntryDy =
                billEntry.stream().filter(dy -> unChangeField.equals(dy.getString("fieldname"))).filter(dy -> entryId == dy.getLong("secondentryid"))
                    .findFirst().orElse(null);
            if (existBillEntryDy == null) {
                continue;
            }
            String oldValue = existBillEntryDy.getString("oldvalue");
            String newValue = existBillEntryDy.getString("newvalue");
            // Rows whose values are already equal are left as they are. Otherwise newvalue is
            // overwritten with oldvalue, and change and status are set to "0".
            if (HRStringUtils.equals(oldValue, newValue)) {
                continue;
            }
            existBillEntryDy.set("change", "0");
            existBillEntryDy.set("status", "0");
            existBillEntryDy.set("newvalue", oldValue);
        }
    }

    /**
     * 从未变化的分录id中移除当前主键id
     */
    private void setEntryPkIdChange() {
        // Removes pkId from the current set when it is non-empty; a null or empty set is left as
        // is.
        if (!CollectionUtils.isEmpty(unChangeEntryIds)) {
            unChangeEntryIds.remove(pkId);
        }
    }

    /**
     * 获取分录名称属性
     * @return props
     */
    private List<IDataEntityProperty> getEntryNameProps() {
        DataEntityPropertyCollection properties = employeeAttEntityDys[0].getDataEntityType().getProperties();
        // Filters on property type, so it returns the same entry list that handleEntityEntryData
        // iterates.
        return properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
    }

    /**
     * 是否数据库数据为空
     * @return true 空 false 非空
     */
    private boolean employeeAttDbDyNull() {
        // True when the database array is empty or its first slot is null; this is the same test
        // that sets addData.
        return HRArrayUtils.isEmpty(employeeAttDbDys) || employeeAttDbDys[0] == null;
    }

    /**
     * 校验所有审批字段数据是否为空
     * @param auditFieldList 主列表审批字段集合
     * @param allEntryFieldProps 分录名称
     * @param auditAttachmentList 审批附件面板字段集合
     * @return true 空 false 不为空
     */
    private boolean allAuditFieldEmpty(List<String> auditFieldList, List<String> allEntryFieldProps, List<String> auditAttachmentList) {
        // 非新增数据视为不为空
        if (!this.addData) {
            // Existing records never take the "all empty" shortcut, so the check below runs only
            // for new records.
            return false;
        }

        boolean auditFieldValueEmpty = true;
        DataEntityPropertyCollection properties = employeeAttEntityDys[0].getDataEntityType().getProperties();

        Map<String, Object> auditFieldNameAndValMap = new HashMap<>(16);

        // 遍历主列表
        for (IDataEntityProperty property : properties) {
            String fieldName = property.getName();

            if (property instanceof EntryProp || !auditFieldList.contains(fieldName)) {
                continue;
            }

            // Stops at the first audited main field that holds a value; only non-entry properties
            // in the audit list are checked.
            auditFieldValueEmpty = anyAuditFieldEmpty(employeeAttEntityDys[0], fieldName, property, auditFieldNameAndValMap);
            if (!auditFieldValueEmpty) {
                break;
            }
        }

        if (!auditFieldValueEmpty) {
            LOG.info("auditBill#main field has not empty-->{}--> all audit main field-->{}", auditFieldNameAndValMap, auditFieldList);
            return false;
        }

        // Entry collections are checked only when the caller found at least one audited entry
        // field, and only while everything is still empty.
        if (!CollectionUtils.isEmpty(allEntryFieldProps)) {
            // 遍历所有分录
            List<IDataEntityProperty> entryList = properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
            for (IDataEntityProperty entryDataEntityProp : entryList) {
                if (!auditFieldValueEmpty) {
                    break;
                }

                String entryName = entryDataEntityProp.getName();
                DynamicObjectCollection entryDys = employeeAttEntityDys[0].getDynamicObjectCollection(entryName);

                if (CollectionUtils.isEmpty(entryDys)) {
                    continue;
                }

                auditFieldValueEmpty = entryAuditFieldValueEmpty(auditFieldList, auditFieldNameAndValMap, entryDys);
            }
        }

        if (!auditFieldValueEmpty) {
            LOG.info("auditBill#entry field has not empty-->{}--> all audit entry field-->{}", auditFieldNameAndValMap, allEntryFieldProps);
            return false;
        }

        // An attachment counts as filled only when its map value is non-empty and not "0". For
        // example, {att1:"0"} leaves the record empty, while {att1:"55"} does not.
        Map<String, String> attachmentIdMap = context.getAttachmentIdMap();
        if (!CollectionUtils.isEmpty(auditAttachmentList)) {
            for (String attachmentName : auditAttachmentList) {
                String attachmentId = attachmentIdMap.get(attachmentName);
                if (HRStringUtils.isNotEmpty(attachmentId) && !"0".equals(attachmentId)) {
                    auditFieldValueEmpty = false;
                    auditFieldNameAndValMap.put(attachmentName, attachmentId);
                }
            }
        }

        LOG.info("auditBill#audit field-->{} empty,-->attachment info-->{} audit attachment field-->{}", auditFieldValueEmpty, auditFieldNameAndValMap,
            auditAttachmentList);
        return auditFieldValueEmpty;
    }

    /**
     * 判断所有分录值是否为空
     * @param auditFieldList 审批字段属性
     * @param auditFieldNameAndValMap 数据变化信息
     * @param entryDys 底部分录DY
     * @return true 空 false 不为空
     */
    private boolean entryAuditFieldValueEmpty(List<String> auditFieldList, Map<String, Object> auditFieldNameAndValMap,
        DynamicObjectCollection entryDys) {
        // Within each entry row, checking stops at the first audit field that holds a value; empty
        // rows are skipped by the caller.
        boolean auditFieldValueEmpty = true;
        for (DynamicObject entryDy : entryDys) {
            DataEntityPropertyCollection entryPropColl = entryDy.getDataEntityType().getProperties();
            for (IDataEntityProperty entryProp : entryPropColl) {
                String entryFiledName = entryProp.getName();
                if (!auditFieldList.contains(entryFiledName)) {
                    continue;
                }
                auditFieldValueEmpty = anyAuditFieldEmpty(entryDy, entryFiledName, entryProp, auditFieldNameAndValMap);
                if (!auditFieldValueEmpty) {
                    break;
                }
            }
            if (!auditFieldValueEmpty) {
                break;
            }
        }
        return auditFieldValueEmpty;
    }

    /**
     * 判读数据是否为空
     * @param dy 单据DY
     * @param fieldName 字段名称
     * @param property 字段属性
     * @param auditFieldNameAndValMap 数据信息
     * @return true 空 false 不为空
     */
    private boolean anyAuditFieldEmpty(DynamicObject dy, String fieldName, IDataEntityProperty property,
        Map<String, Object> auditFieldNameAndValMap) {
        // boolean字段视为不为空
        if (property instanceof BooleanProp) {
            // A boolean field always counts as holding a value, so a new record with any audited
            // boolean field is never all empty.
            return false;
        }

        // Non-empty values are recorded in the map only for the log lines of the caller.
        Object obj = dy.get(fieldName);

        // 小数字段值为0时视为空
        if (decimalPropValueZero(property, obj)) {
            return true;
        }

        if (HRObjectUtils.isEmpty(obj)) {
            return true;
        }
        auditFieldNameAndValMap.put(fieldName, obj);
        return false;
    }

    /**
     * 判断值是否为0
     * @param property 字段属性
     * @param obj 数据
     * @return true 在其范围内为0 false 不为0
     */
    private boolean decimalPropValueZero(IDataEntityProperty property, Object obj) {
        // Uses compareTo for BigDecimal, so 0.00 counts as zero even though BigDecimal.equals
        // would treat it as different. Values that are not decimal properties, or are of other
        // types, return false.
        if (property instanceof DecimalProp) {
            if (obj instanceof BigDecimal) {
                return ((BigDecimal)obj).compareTo(BigDecimal.ZERO) == 0;
            } else if (obj instanceof Integer) {
                return ((Integer)obj).intValue() == 0;
            } else if (obj instanceof Long) {
                return ((Long)obj).longValue() == 0;
            }
        }
        return false;
    }

    /**
     * 对比主字段主列表数据是否有变化
     * @param auditFieldChange 是否判定审批字段变化
     * @return 变化的字段集合
     */
    private Set<String> compareMainFieldDataChange(boolean auditFieldChange) {
        // A generated empty object stands in for the database copy of a new record, so every
        // filled page value compares as changed.
        DynamicObject dbDy = context.getEntityServiceHelper().generateEmptyDynamicObject();
        if (!employeeAttDbDyNull()) {
            dbDy = employeeAttDbDys[0];
        }
        // The false branch compares with the audit list marked as excluded and returns the changed
        // non-audit fields.
        if (!auditFieldChange) {
            CompareChangeEntity compareChangeEntity =
                new CompareChangeEntity(employeeAttEntityDys[0], dbDy, context.getAuditFieldList(), context.getConfigFieldList(), false);
            compareChangeEntity.setAuditFields(new HashSet<>(context.getAuditFieldList()));
            ApprovalBillSupport.checkNotAuditFieldChanged(compareChangeEntity);
            return compareChangeEntity.getChangeFields();
        } else {
            // A new record checks every config field, while an existing record checks only audit
            // fields; picture values are compared through the picture map.
            List<String> changFieldList = addData ? context.getConfigFieldList() : context.getAuditFieldList();
            CompareChangeEntity compareChangeEntity =
                new CompareChangeEntity(employeeAttEntityDys[0], dbDy, changFieldList, context.getConfigFieldList(), true);
            compareChangeEntity.setPictureKeyValueMap(context.getPictureKeyValueMap());
            compareChangeEntity.setAuditFields(new HashSet<>(context.getAuditFieldList()));
            ApprovalBillSupport.checkAuditFieldChanged(compareChangeEntity);
            Set<String> changeFields = compareChangeEntity.getChangeFields();
            // With no change, this record's main-level bill rows for unchanged audit fields get
            // their newvalue reset to oldvalue, undoing values left from an earlier operation.
            if (CollectionUtils.isEmpty(compareChangeEntity.getChangeFields())) {
                // 当未变化时，此时需要还原oldvalue
                if (auditBillDy != null) {
                    DynamicObjectCollection billEntry = auditBillDy.getDynamicObjectCollection("entryentity");
                    Set<String> unChangeFields =
                        ApprovalBillSupport.getUnChangeAuditField(new CompareChangeEntity(employeeAttEntityDys[0], dbDy, context.getAuditFieldList()));
                    revertOldValue(unChangeFields, billEntry, pkId);
                }

                LOG.info("auditBill#compareDataUnChange,employee is -->{},pkId is -->{},-->addData-->{},-->attachmentPanel-->{},fieldChange--->{}",
                    context.getEmployeeId(), pkId, addData, context.isCurrOpUnChangeAttachmentPanel(), context.isDataChange());
            }
            return changeFields;
        }
    }

    /**
     * 还原oldValue
     * @param unChangeFields 本次无变化数据
     * @param billEntry 审批单据分录
     * @param pkId 主键
     */
    private void revertOldValue(Set<String> unChangeFields, DynamicObjectCollection billEntry, long pkId) {
        // Touches only rows of this record with an empty secondgroupnum, that is main-level rows.
        // For listed fields it sets change and status to "0" and copies oldvalue into newvalue.
        for (DynamicObject entryDy : billEntry) {
            String secondNum = entryDy.getString("secondgroupnum");
            if (pkId == entryDy.getLong("dataid") && !HRStringUtils.isNotEmpty(secondNum)) {
                String oldValue = entryDy.getString("oldvalue");
                String fieldName = entryDy.getString("fieldname");
                if (unChangeFields.contains(fieldName)) {
                    entryDy.set("change", "0");
                    entryDy.set("status", "0");
                    entryDy.set("newvalue", oldValue);
                }
            }
        }
    }
}
