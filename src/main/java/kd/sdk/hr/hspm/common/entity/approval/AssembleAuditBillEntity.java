/*
 * Builds and updates rows of an approval bill's "entryentity" collection, one row per field of a
 * personnel change record. createAuditEntryFields appends a row describing the field and its
 * grouping and stores it in newAuditBillEntryDy. updateAuditEntryFields then writes the new value
 * into that row and sets its change and status flags. Each instance carries one field's position
 * (fieldProp, entryProp, entryData) plus shared state such as context and auditBillDy.
 * copyThisEntity and copyAndResetThisEntity clone that state so that per-field instances can be
 * made from a template.
 */
package kd.sdk.hr.hspm.common.entity.approval;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;

@SdkInternal
public class AssembleAuditBillEntity {
    /**
     * 人员异动申请上下文
     */
    private EmployeeAuditOperationContext context;
    /**
     * 审批单
     */
    private DynamicObject auditBillDy;

    /**
     * The field currently being processed; updateAuditEntryFields reads its name, and
     * createAuditEntryFields derives the row's type, display name and base-entity info from it.
     */
    private IDataEntityProperty fieldProp;
    /**
     * 人事基础异动单数据
     */
    private DynamicObject dataEntityDy;
    /**
     * 查询原值单据
     */
    private DynamicObject dataEntityDbDy;

    /**
     * The entry row that holds the field when the field sits inside an entry; its id goes to
     * secondentryid, so it must be non-null whenever entryProp is set.
     */
    private DynamicObject entryData;

    /**
     * Entry property that contains the field; when it is null, the new row gets no second-group
     * columns.
     */
    private IDataEntityProperty entryProp;

    /**
     * Bill row produced by createAuditEntryFields and later filled by updateAuditEntryFields; it
     * must be set before the latter is called.
     */
    private DynamicObject newAuditBillEntryDy;

    /**
     * Passed through to ValueConvertSupport; updateAuditEntryFields toggles it on a copy to read
     * the page value (false) and then the stored value (true).
     */
    private boolean fromDb;

    private String dataOperateStatus;

    private String updateFieldType;
    /**
     * 人事基础异动单pkId
     */
    private Long pkId;
    /**
     * 附件字段key
     */
    private String attachmentKey;
    /**
     * 是否单据体单行
     */
    private boolean singleRow;
    /**
     * 已经变更的异动字段
     */
    private Set<String> changeAuditFields = new HashSet<String>(16);

    public AssembleAuditBillEntity() {
    }

    public AssembleAuditBillEntity(DynamicObject dataEntityData, DynamicObject dataEntityDbData) {
        this.dataEntityDy = dataEntityData;
        this.dataEntityDbDy = dataEntityDbData;
    }

    public AssembleAuditBillEntity(IDataEntityProperty fieldProp) {
        this.fieldProp = fieldProp;
    }

    /**
     * billOperateType is stored as dataOperateStatus; all other fields, including context and
     * auditBillDy, stay null until they are set or copied in.
     */
    public AssembleAuditBillEntity(IDataEntityProperty fieldProp, String billOperateType, String updateFieldType) {
        this.fieldProp = fieldProp;
        this.dataOperateStatus = billOperateType;
        this.updateFieldType = updateFieldType;
    }

    public AssembleAuditBillEntity(String billOperateType, String updateFieldType, DynamicObject dataEntityDbDy, Long pkId, DynamicObject dataEntityDy) {
        this.dataOperateStatus = billOperateType;
        this.updateFieldType = updateFieldType;
        this.dataEntityDbDy = dataEntityDbDy;
        this.pkId = pkId;
        this.dataEntityDy = dataEntityDy;
    }

    /**
     * Copies every field from the template except where an argument overrides it: a non-null
     * fieldProp, entryDataDy or entryProp wins, and a non-empty dataOperateStatus already on this
     * instance is kept. changeAuditFields is assigned by reference, so field names added through
     * either instance appear in both. For example, a template with entryProp A and an argument B
     * ends with B, because the later assignment replaces the first.
     */
    public void copyAndResetThisEntity(AssembleAuditBillEntity assembleAuditBillEntity, IDataEntityProperty fieldProp, DynamicObject entryDataDy, IDataEntityProperty entryProp) {
        this.fieldProp = fieldProp != null ? fieldProp : assembleAuditBillEntity.getFieldProp();
        this.entryData = entryDataDy != null ? entryDataDy : assembleAuditBillEntity.getEntryData();
        this.entryProp = assembleAuditBillEntity.getEntryProp();
        this.newAuditBillEntryDy = assembleAuditBillEntity.getNewAuditBillEntryDy();
        this.fromDb = assembleAuditBillEntity.isFromDb();
        this.dataOperateStatus = HRStringUtils.isNotEmpty(this.dataOperateStatus) ? this.dataOperateStatus : assembleAuditBillEntity.getDataOperateStatus();
        this.entryProp = entryProp != null ? entryProp : assembleAuditBillEntity.getEntryProp();
        this.updateFieldType = assembleAuditBillEntity.getUpdateFieldType();
        this.pkId = assembleAuditBillEntity.getPkId();
        this.attachmentKey = assembleAuditBillEntity.getAttachmentKey();
        this.dataEntityDy = assembleAuditBillEntity.getDataEntityDy();
        this.dataEntityDbDy = assembleAuditBillEntity.getDataEntityDbDy();
        this.context = assembleAuditBillEntity.getContext();
        this.auditBillDy = assembleAuditBillEntity.getAuditBillDy();
        this.changeAuditFields = assembleAuditBillEntity.getChangeAuditFields();
        this.singleRow = assembleAuditBillEntity.isSingleRow();
    }

    /**
     * Unlike copyAndResetThisEntity, this leaves changeAuditFields and singleRow untouched, so a
     * fresh instance keeps its own empty set and false.
     */
    public void copyThisEntity(AssembleAuditBillEntity assembleAuditBillEntity) {
        this.fieldProp = assembleAuditBillEntity.getFieldProp();
        this.entryData = assembleAuditBillEntity.getEntryData();
        this.entryProp = assembleAuditBillEntity.getEntryProp();
        this.newAuditBillEntryDy = assembleAuditBillEntity.getNewAuditBillEntryDy();
        this.fromDb = assembleAuditBillEntity.isFromDb();
        this.dataOperateStatus = assembleAuditBillEntity.getDataOperateStatus();
        this.entryProp = assembleAuditBillEntity.getEntryProp();
        this.context = assembleAuditBillEntity.getContext();
        this.auditBillDy = assembleAuditBillEntity.getAuditBillDy();
        this.updateFieldType = assembleAuditBillEntity.getUpdateFieldType();
        this.pkId = assembleAuditBillEntity.getPkId();
        this.attachmentKey = assembleAuditBillEntity.getAttachmentKey();
        this.dataEntityDy = assembleAuditBillEntity.getDataEntityDy();
        this.dataEntityDbDy = assembleAuditBillEntity.getDataEntityDbDy();
    }

    /**
     * Needs newAuditBillEntryDy and fieldProp to be set, normally by createAuditEntryFields; the
     * key field "id" is skipped.
     */
    public void updateAuditEntryFields() {
        DynamicObject billEntryDy = getNewAuditBillEntryDy();
        IDataEntityProperty fieldProp = getFieldProp();
        String fieldName = fieldProp.getName();
        if ("id".equals(fieldName)) {
            return;
        }
        // Read before it is overwritten so that the row's previous value can be compared with the
        // new one.
        Object billOldValue = billEntryDy.get("newvalue");
        // Working on a copy lets fromDb be flipped without changing this instance's own flag.
        AssembleAuditBillEntity tmpAssembleBillEntity = new AssembleAuditBillEntity();
        tmpAssembleBillEntity.copyThisEntity(this);
        tmpAssembleBillEntity.setFromDb(false);
        Object newPageValue = ValueConvertSupport.getValueStrFromDy(tmpAssembleBillEntity);
        billEntryDy.set("newvalue", newPageValue);
        // Marks the row changed when the value differs from what the row held, or when its status
        // is already "true"; this method never clears the flag.
        if (ApprovalBillSupport.checkValueChange(billOldValue, newPageValue) || "true".equals(billEntryDy.getString("status"))) {
            billEntryDy.set("change", "1");
        }
        tmpAssembleBillEntity.setFromDb(true);
        Object oldDbValue = ValueConvertSupport.getValueStrFromDy(tmpAssembleBillEntity);
        // If the bill's status is "G" and the page value equals the stored value, the row's status
        // is reset to "0" and its reason is cleared; with a null bill or any other status, the row
        // is left as it is.
        if (this.auditBillDy != null && "G".equals(this.auditBillDy.getString("billstatus"))
                && !ApprovalBillSupport.checkValueChange(newPageValue, oldDbValue)) {
            billEntryDy.set("status", "0");
            billEntryDy.set("reason", null);
        }
    }

    /**
     * Requires auditBillDy, context and dataEntityDy to be non-null; each call appends one new
     * row, so calling it twice for the same field yields two rows.
     */
    public void createAuditEntryFields() {
        IDataEntityProperty entryProp = getEntryProp();
        DynamicObject entryData = getEntryData();
        IDataEntityProperty fieldProp = getFieldProp();
        EmployeeAuditOperationContext context = this.context;
        DynamicObjectCollection billEntry = this.auditBillDy.getDynamicObjectCollection("entryentity");
        DynamicObject newDy = billEntry.addNew();
        String fieldName = null;
        if (fieldProp != null) {
            fieldName = fieldProp.getName();
            FieldTypeEnum fieldTypeByCode = FieldTypeEnum.getFieldTypeByCode(fieldProp.getClass().getName());
            newDy.set("fieldtype", fieldTypeByCode == null ? null : fieldTypeByCode.getType());
            if (fieldProp instanceof BasedataProp) {
                newDy.set("extrainfo", ((BasedataProp) fieldProp).getBaseEntityId());
            } else if (fieldProp instanceof MulBasedataProp) {
                newDy.set("extrainfo", ((MulBasedataProp) fieldProp).getBaseEntityId());
            }
            newDy.set("displayname", fieldProp.getDisplayName());
            newDy.set("fieldname", fieldName);
            // Audit membership is checked first, so a field listed in both the audit and config
            // lists gets "1", not "2"; a field in neither list gets "0".
            String auditFieldFlag = "0";
            if (new HashSet<>(context.getAuditFieldList()).contains(fieldName)) {
                auditFieldFlag = "1";
            } else if (new HashSet<>(context.getConfigFieldList()).contains(fieldName)) {
                auditFieldFlag = "2";
            }
            newDy.set("isauditfiled", auditFieldFlag);
        }
        // When fieldProp is null, fieldName stays null, and these flags are set only if a list
        // itself contains null.
        Set<String> titles = new HashSet<String>(context.getTitleList());
        if (titles.contains(fieldName)) {
            newDy.set("istitle", "1");
        }
        Set<String> summary = new HashSet<>(context.getSummaryList());
        if (summary.contains(fieldName)) {
            newDy.set("issummary", "1");
        }
        Set<String> fixedFields = new HashSet(context.getFixedFieldList());
        if (fixedFields.contains(fieldName)) {
            newDy.set("isfixedshow", "1");
        }
        String displayName = this.dataEntityDy.getDataEntityType().getDisplayName().toString();
        // The context's entity name fills both entityname and firstgroupnum, while firstgroup
        // takes the display name of the change record's type.
        newDy.set("entityname", context.getEntityName());
        newDy.set("firstgroupnum", context.getEntityName());
        newDy.set("firstgroup", displayName);
        newDy.set("isfirstsubmit", "1");
        newDy.set("dataid", getPkId());
        // Second-group columns are written only for fields inside an entry; entryData is then read
        // without a null check.
        if (getEntryProp() != null) {
            newDy.set("secondentryid", entryData.getLong("id"));
            newDy.set("secondgroup", entryProp.getDisplayName());
            newDy.set("secondgroupnum", entryProp.getName());
        }
        // Stored so that a following updateAuditEntryFields call fills this same row.
        setNewAuditBillEntryDy(newDy);
    }

    public EmployeeAuditOperationContext getContext() {
        return context;
    }

    public void setContext(EmployeeAuditOperationContext context) {
        this.context = context;
    }

    public DynamicObject getAuditBillDy() {
        return auditBillDy;
    }

    public void setAuditBillDy(DynamicObject auditBillDy) {
        this.auditBillDy = auditBillDy;
    }

    public IDataEntityProperty getFieldProp() {
        return this.fieldProp;
    }

    public void setFieldProp(IDataEntityProperty fieldProp) {
        this.fieldProp = fieldProp;
    }

    public DynamicObject getDataEntityDbDy() {
        return dataEntityDbDy;
    }

    public void setDataEntityDbDy(DynamicObject dataEntityDbDy) {
        this.dataEntityDbDy = dataEntityDbDy;
    }

    public DynamicObject getDataEntityDy() {
        return dataEntityDy;
    }

    public void setDataEntityDy(DynamicObject dataEntityDy) {
        this.dataEntityDy = dataEntityDy;
    }

    public DynamicObject getEntryData() {
        return entryData;
    }

    public void setEntryData(DynamicObject entryData) {
        this.entryData = entryData;
    }

    public IDataEntityProperty getEntryProp() {
        return this.entryProp;
    }

    public void setEntryProp(IDataEntityProperty entryProp) {
        this.entryProp = entryProp;
    }

    public DynamicObject getNewAuditBillEntryDy() {
        return newAuditBillEntryDy;
    }

    public void setNewAuditBillEntryDy(DynamicObject newAuditBillEntryDy) {
        this.newAuditBillEntryDy = newAuditBillEntryDy;
    }

    public boolean isFromDb() {
        return fromDb;
    }

    public void setFromDb(boolean fromDb) {
        this.fromDb = fromDb;
    }

    public String getDataOperateStatus() {
        return dataOperateStatus;
    }

    public void setDataOperateStatus(String dataOperateStatus) {
        this.dataOperateStatus = dataOperateStatus;
    }

    public String getUpdateFieldType() {
        return updateFieldType;
    }

    public void setUpdateFieldType(String updateFieldType) {
        this.updateFieldType = updateFieldType;
    }

    public Long getPkId() {
        return pkId;
    }

    public void setPkId(Long pkId) {
        this.pkId = pkId;
    }

    public String getAttachmentKey() {
        return attachmentKey;
    }

    public void setAttachmentKey(String attachmentKey) {
        this.attachmentKey = attachmentKey;
    }

    public boolean isSingleRow() {
        return singleRow;
    }

    public void setSingleRow(boolean singleRow) {
        this.singleRow = singleRow;
    }

    /**
     * Returned and replaced by reference, so callers change the instance's own set.
     */
    public Set<String> getChangeAuditFields() {
        return changeAuditFields;
    }

    public void setChangeAuditFields(Set<String> changeAuditFields) {
        this.changeAuditFields = changeAuditFields;
    }
}
