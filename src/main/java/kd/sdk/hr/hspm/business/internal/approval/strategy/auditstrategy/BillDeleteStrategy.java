/*
 * Turns a delete operation into approval-bill entries. For every record in employeeAttDbDys it
 * adds one entry per main field, per field of each entry row (only when an audited field sits in
 * an entry), and per audited attachment key. All of these are marked audit_delete and go through
 * the inherited addOrUpdateFieldInBillEntry. The overridden hooks then decide which fields get an
 * entry and fill its isnew/isdel/oldvalue/newvalue columns. Last, entries whose dataid belongs to
 * a live record not loaded from the database are stripped from auditBillDy, and their uploaded
 * attachments are removed. The inherited context, employeeAttDbDys, employeeAttEntityDys and
 * auditBillDy are shared by every step.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.property.EntryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.common.entity.approval.AssembleAuditBillEntity;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.enums.FieldUpdateTypeEnum;

/**
 * 操作标记为删除
 *
 */
@SdkInternal
public class BillDeleteStrategy extends AbstractAuditBillStrategy {

    private static final Log LOG = LogFactory.getLog(BillDeleteStrategy.class);

    public BillDeleteStrategy(EmployeeAuditOperationContext context) {
        super(context);
    }

    /**
     * Database deletions are written first and temporary records are pruned last. The pruning
     * therefore runs over every entry the bill holds at that point, whichever step added it.
     */
    @Override
    protected void buildAuditBillData() {
        //DB生成审批单（已存在dy中的为实时编辑数据）
        handleDbDeleteToBillEntry();

        //移除临时数据
        removeTempBillEntryData();
    }

    /**
     * Decides whether a field gets its own bill entry when building the entry. A null property is
     * never recorded.
     */
    @Override
    protected boolean filterCreateFieldInBillEntryDy(AssembleAuditBillEntity assembleAuditBillEntity) {

        String dataOperateStatus = assembleAuditBillEntity.getDataOperateStatus();

        IDataEntityProperty fieldProp = assembleAuditBillEntity.getFieldProp();
        if (fieldProp == null) {
            return false;
        }
        String name = fieldProp.getName();

        // For a delete, title, fixed and summary fields are never recorded. Every other status
        // keeps the parent class rule.
        if ("audit_delete".equals(dataOperateStatus)) {
            //删除的标题、固定、摘要 或者 变更字段列表 的不用记录
            Set<String> titleFields = new HashSet<>(context.getTitleList());
            Set<String> fixedFields = new HashSet<>(context.getFixedFieldList());
            Set<String> summaryFields = new HashSet<>(context.getSummaryList());
            if (fixedFields.contains(name) || titleFields.contains(name) || summaryFields.contains(name)) {
                return false;
            }
            Set<String> auditFields = new HashSet<>(context.getAuditFieldList());
            // Audited fields and the primary key are also excluded. Example: with audit list
            // ["phone"], field "phone" returns false, "id" returns false, and an unlisted "remark"
            // returns true.
            return !auditFields.contains(name) && !"id".equals(name);
        } else {
            return super.filterCreateFieldInBillEntryDy(assembleAuditBillEntity);
        }
    }

    @Override
    protected void createSpecificEntryFields(AssembleAuditBillEntity assembleBillEntity) {

        // Fills delete-specific columns on an entry being created; statuses other than
        // audit_delete leave it untouched.
        DynamicObject newBillEntryDy = assembleBillEntity.getNewAuditBillEntryDy();
        String dataOperateStatus = assembleBillEntity.getDataOperateStatus();

        //获取已提交的EntityDbDy,在当前构建的Entity中赋值
        AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
        // The old value is read from a copy flagged fromDb, so the caller's entity keeps its own
        // fromDb setting.
        tempAssembleBillEntity.copyThisEntity(assembleBillEntity);
        tempAssembleBillEntity.setFromDb(true);
        //---------------------赋值
        if ("audit_delete".equals(dataOperateStatus)) {
            newBillEntryDy.set("isnew", "0");
            newBillEntryDy.set("isdel", "1");
            newBillEntryDy.set("oldvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));
            // An attachment-panel delete overwrites the field-level values. The entry becomes an
            // audited, changed attachment row whose fieldname is the attachment key and whose
            // oldvalue is the record's pkId, replacing the converted value set just above.
            if (FieldUpdateTypeEnum.ATTACHMENT_PANEL_DEL.getUpdateFieldType().equals(assembleBillEntity.getUpdateFieldType())) {
                DynamicObject newAuditBillEntryDy = tempAssembleBillEntity.getNewAuditBillEntryDy();
                if (newAuditBillEntryDy != null) {
                    //附件面板变更格式化集合
                    Map<String, Map<String, Object>> auditAttachmentMap = FileViewSupport.getAuditAttachmentField(context.getEntityName(), context.getFileViewId());
                    String attachmentKey = tempAssembleBillEntity.getAttachmentKey();
                    Long pkId = tempAssembleBillEntity.getPkId();
                    newBillEntryDy.set("fieldtype", FieldTypeEnum.ATTACHMENT.getType());

                    newBillEntryDy.set("change", "1");
                    newBillEntryDy.set("isauditfiled", "1");
                    // Display name comes from the audit attachment map for this view. When the key
                    // has no mapping, displayname is left as it was.
                    Map<String, Object> attachmentMap = auditAttachmentMap.get(attachmentKey);
                    if (HRMapUtils.isNotEmpty(attachmentMap)) {
                        newBillEntryDy.set("displayname", attachmentMap.get("displayname"));
                    }
                    newBillEntryDy.set("fieldname", attachmentKey);
                    newBillEntryDy.set("oldvalue", pkId);
                }
            }

        }
    }

    @Override
    protected void updateFieldBillEntryData(AssembleAuditBillEntity assembleBillEntity) {
        // Reworks an existing entry for a delete. It does nothing when the entry is missing or the
        // status is not audit_delete.
        DynamicObject newAuditBillEntryDy = assembleBillEntity.getNewAuditBillEntryDy();
        String billOperateType = assembleBillEntity.getDataOperateStatus();
        String updateFieldType = assembleBillEntity.getUpdateFieldType();
        Long pkId = assembleBillEntity.getPkId();
        if (newAuditBillEntryDy != null && "audit_delete".equals(billOperateType)) {
            //通用状态更新
            newAuditBillEntryDy.set("status", "0");
            newAuditBillEntryDy.set("isnew", "0");
            newAuditBillEntryDy.set("isdel", "1");

            //获取已提交的EntityDbDy,在当前构建的Entity中赋值
            AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
            tempAssembleBillEntity.copyThisEntity(assembleBillEntity);
            tempAssembleBillEntity.setFromDb(true);

            newAuditBillEntryDy.set("oldvalue", ValueConvertSupport.getValueStrFromDy(tempAssembleBillEntity));


            // As in createSpecificEntryFields, an attachment delete stores the record's pkId as
            // oldvalue instead of the converted field value.
            if (FieldUpdateTypeEnum.ATTACHMENT_PANEL_DEL.getUpdateFieldType().equals(updateFieldType)) {
                //附件处理
                newAuditBillEntryDy.set("oldvalue", pkId);

            }
            // A deleted field has no new value, so newvalue is always cleared last.
            newAuditBillEntryDy.set("newvalue", null);

        }
    }

    /**
     * 1. 实时数据删除处理 - 删除标记为新增的数据的 记录提交 的entry ,需要删除 的附件
     */
    private void removeTempBillEntryData() {
        // Live records whose state is not from the database were added during editing and never
        // saved. Their ids identify the bill entries to discard.
        List<DynamicObject> tempDyList = Arrays.stream(employeeAttEntityDys).filter(dy -> !dy.getDataEntityState().getFromDatabase()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(tempDyList)) {
            return;
        }
        Set<Long> tempDelDataIds = tempDyList.stream().map(dynamicObject -> dynamicObject.getLong("id")).collect(Collectors.toSet());

        // Without a bill there is nothing to prune, so the ids are only logged and no attachment
        // is touched.
        if (auditBillDy == null) {
            LOG.warn("auditBill#deleteTempAdd bill is null->{}", tempDelDataIds);
            return;
        }
        DynamicObjectCollection entryDys = auditBillDy.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(entryDys)) {
            return;
        }

        // Kept only so the log can show how many entries the removal below dropped.
        int beforeSize = entryDys.size();
        //1. 删除存在的附件信息
        List<DynamicObject> tempAttList = entryDys.stream().filter(dy -> tempDelDataIds.contains(dy.getLong("dataid")) && HRStringUtils.isEmpty(dy.getString("extrainfo")) && FieldTypeEnum.ATTACHMENT.getType().equals(dy.getString("fieldtype"))).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(tempAttList)) {
            LOG.info("auditBill#deleteTempAttachment size->{}", tempAttList.size());
            // The removals run in a new transaction of their own, which the try-with-resources
            // closes after the loop.
            try (TXHandle txHandle = TX.requiresNew()) {
                //附件API
                for (DynamicObject attDy : tempAttList) {
                    String innerId = attDy.getString("newvalue");
                    if (HRStringUtils.isNotEmpty(innerId)) {
                        // An empty newvalue is skipped. A non-numeric one makes Long.parseLong
                        // throw and ends the removal.
                        long tempId = Long.parseLong(innerId);
                        LOG.warn("auditBill#removeAttachment#removeTemp->remove attachment id:--->{}", tempId);
                        AttachmentServiceHelper.remove(context.getOriginName(), tempId);
                    }
                }
            }
        }

        //2.删除临时新增字段数据
        entryDys.removeIf(dynamicObject -> tempDelDataIds.contains(dynamicObject.getLong("dataid")));
        LOG.info("auditBill#deleteTemp->beforeSize:{}#######afterSize###:{}##pkId->{}", beforeSize, entryDys.size(), auditBillDy.getLong("id"));
    }

    /**
     * 1. 数据库删除数据新增处理
     */
    private void handleDbDeleteToBillEntry() {
        // With no database records there is nothing to delete, and addBillDataIfNotExist is not
        // called either.
        if (HRArrayUtils.isEmpty(employeeAttDbDys)) {
            return;
        }

        // Runs before this.auditBillDy is handed to any of the entities built below.
        addBillDataIfNotExist();

        //处理主字段删除数据
        AssembleAuditBillEntity assembleBillEntity = new AssembleAuditBillEntity(null, "audit_delete", FieldUpdateTypeEnum.MAIN_FIELD_DEL.getUpdateFieldType());
        assembleBillEntity.setContext(context);
        assembleBillEntity.setAuditBillDy(this.auditBillDy);
        deleteMainFieldToBillEntry(assembleBillEntity);

        //处理分录字段数据(变更字段不在分录中的，不处理分录)
        List<String> allEntryFieldProps = ApprovalBillSupport.getAllEntryFieldProps(employeeAttDbDys[0]);
        String hasEntryField = allEntryFieldProps.stream().filter(new HashSet<>(context.getAuditFieldList())::contains).findAny().orElse(null);
        if (HRStringUtils.isNotEmpty(hasEntryField)){
            AssembleAuditBillEntity assembleEntryBillEntity = new AssembleAuditBillEntity(null, "audit_delete", FieldUpdateTypeEnum.ENTRY_FIELD_DEL.getUpdateFieldType());
            assembleEntryBillEntity.setAuditBillDy(this.auditBillDy);
            assembleEntryBillEntity.setContext(context);
            deleteEntryFieldToBillEntry(assembleEntryBillEntity);
        }


        // Only audited fields that are attachment keys of the entity's form get attachment
        // deletions. Without any, the method ends here.
        List<String> auditFieldList = context.getAuditFieldList();
        List<String> attachmentKeyByFormId = ManFileFormMobSupport.getAttachmentKeyByFormId(context.getEntityName());
        List<String> auditAttachmentList = auditFieldList.stream().filter(attachmentKeyByFormId::contains).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(auditAttachmentList)) {
            return;
        }

        //处理附件的删除数据
        handleDeleteAttachment(auditAttachmentList);

    }

    /**
     * 1. 附件删除数据的DB数据变更处理
     */
    private void handleDeleteAttachment(List<String> auditAttachmentList) {
        //缓存实时的数据
        Map<Long, DynamicObject> entityMap =
                Arrays.stream(employeeAttEntityDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));

        // One entry is built per record and audited attachment key. Example: 2 records and 2 keys
        // give 4 calls.
        for (DynamicObject entityDbDy : employeeAttDbDys) {
            long pkId = entityDbDy.getLong("id");
            DynamicObject entityDy = entityMap.get(pkId);
            for (String attachmentKey : auditAttachmentList) {
                // entityDy is null when no live record shares this id.
                AssembleAuditBillEntity assembleBillEntity = new AssembleAuditBillEntity("audit_delete", FieldUpdateTypeEnum.ATTACHMENT_PANEL_DEL.getUpdateFieldType(), entityDbDy, pkId, entityDy);
                assembleBillEntity.setAttachmentKey(attachmentKey);
                assembleBillEntity.setAuditBillDy(this.auditBillDy);
                assembleBillEntity.setContext(context);
                this.deleteAttachmentToBillEntry(assembleBillEntity);
            }
        }
        // The null guard only protects the log line, because deleteAttachmentToBillEntry passes
        // this.auditBillDy on unchecked.
        LOG.info("auditBill#attachment_delete--->{}", auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size());
    }

    /**
     * 1. 主实体数据DB数据变更处理
     */
    private void deleteMainFieldToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        //缓存实时的数据
        Map<Long, DynamicObject> entityMap =
                Arrays.stream(employeeAttEntityDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));
        // Every non-entry property of every database record goes through
        // addOrUpdateFieldInBillEntry. Entry collections are skipped because
        // deleteEntryFieldToBillEntry walks them row by row.
        for (DynamicObject entityDbDy : employeeAttDbDys) {
            DataEntityPropertyCollection properties = entityDbDy.getDataEntityType().getProperties();
            for (IDataEntityProperty fieldProp : properties) {
                if (fieldProp instanceof EntryProp) {
                    continue;
                }
                DynamicObject entityDy = entityMap.get(entityDbDy.getLong("id"));
                AssembleAuditBillEntity tmpAssembleBillEntity = new AssembleAuditBillEntity();
                // The shared template is copied per field, so each entry gets its own property,
                // pkId and record pair without touching the template.
                tmpAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, fieldProp, null, null);
                tmpAssembleBillEntity.setPkId(entityDbDy.getLong("id"));
                tmpAssembleBillEntity.setDataEntityDbDy(entityDbDy);
                tmpAssembleBillEntity.setDataEntityDy(entityDy);
                addOrUpdateFieldInBillEntry(tmpAssembleBillEntity);
            }
        }
        LOG.info("auditBill#mainField_delete--->{}", auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size());
    }

    /**
     * 1. 删除分录数据DB数据变更处理
     */
    private void deleteEntryFieldToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        //缓存数据
        Map<Long, DynamicObject> entityMap = Arrays.stream(employeeAttEntityDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));
        // Entry properties are taken from the first record's type and reused for all records.
        List<IDataEntityProperty> entryList = employeeAttDbDys[0].getDataEntityType().getProperties().stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
        Arrays.stream(employeeAttDbDys).forEach(entityDbDy -> {
            long pkId = entityDbDy.getLong("id");
            DynamicObject entityDy = entityMap.get(pkId);
            entryList.forEach(entityProperty -> {
                // For each record, each row of each entry, and each field of that row yields one
                // entity. The entity carries the row and its entry property so the bill entry can
                // point back to it.
                DynamicObjectCollection entryDys = entityDbDy.getDynamicObjectCollection(entityProperty.getName());
                for (DynamicObject entryDataDy : entryDys) {
                    DataEntityPropertyCollection entryFieldProps = entryDataDy.getDataEntityType().getProperties();
                    for (IDataEntityProperty fieldProp : entryFieldProps) {
                        AssembleAuditBillEntity tmpAssembleBillEntity = new AssembleAuditBillEntity();
                        tmpAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, fieldProp, entryDataDy, entityProperty);
                        tmpAssembleBillEntity.setDataEntityDbDy(entityDbDy);
                        tmpAssembleBillEntity.setDataEntityDy(entityDy);
                        // The pkId is the owning record's id, not the row's, so all rows of one
                        // record share a dataid.
                        tmpAssembleBillEntity.setPkId(pkId);
                        addOrUpdateFieldInBillEntry(tmpAssembleBillEntity);
                    }
                }
            });
        });
        LOG.info("auditBill#entryField_delete--->{}", auditBillDy == null ? 0 : auditBillDy.getDynamicObjectCollection("entryentity").size());
    }

    /**
     * 1. 删除附件数据DB数据变更处理
     */
    private void deleteAttachmentToBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        AssembleAuditBillEntity tempAssembleBillEntity = new AssembleAuditBillEntity();
        // No field property or entry row is set. The attachment key and pkId already set by
        // handleDeleteAttachment identify what is deleted.
        tempAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, null, null, null);
        addOrUpdateFieldInBillEntry(tempAssembleBillEntity);
    }

}
