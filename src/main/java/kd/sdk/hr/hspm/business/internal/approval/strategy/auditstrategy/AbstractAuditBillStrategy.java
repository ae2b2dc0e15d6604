/*
 * Template for strategies that stage employee info changes on a "hspm_infoapproval" bill. The
 * constructor loads any existing bill for the employee. doAudit then runs initData, the subclass's
 * buildAuditBillData and the invokeStrategy hook, saves the bill through the "save" operation, and
 * abandons a running workflow once a successful save leaves billstatus "F". Subclasses use
 * addBillDataIfNotExist and addOrUpdateFieldInBillEntry to create the bill and merge each changed
 * field into its "entryentity" rows, reusing a matching row when one exists. Any exception is
 * turned into a failed OperationResult.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.HRBaseConstants;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.PictureAuditSupport;
import kd.sdk.hr.hspm.business.internal.approval.strategy.IAuditStrategy;
import kd.sdk.hr.hspm.common.constants.ApprovalConstants;
import kd.sdk.hr.hspm.common.entity.approval.AssembleAuditBillEntity;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.enums.FieldUpdateTypeEnum;

/**
 * 审核模版处理策略，子类只要实现自己的逻辑即可
 */
@SdkInternal
public abstract class AbstractAuditBillStrategy implements IAuditStrategy, HRBaseConstants, ApprovalConstants {
    private final static Log LOG = LogFactory.getLog(AbstractAuditBillStrategy.class);
    /**
     * Static and shared by all instances; it is used only to generate empty bill objects.
     */
    private static final HRBaseServiceHelper INFOAPPROVAL_HELPER = new HRBaseServiceHelper("hspm_infoapproval");
    protected EmployeeAuditOperationContext context;
    /**
     * Stays null when the employee has no bill yet, until addBillDataIfNotExist creates one;
     * subclasses may also clear it.
     */
    protected DynamicObject auditBillDy;//待审核单据
    protected DynamicObject[] employeeAttEntityDys;//人员信息扩展实体单据
    /**
     * Remains null when the database query finds nothing, so subclasses must allow for a null
     * array.
     */
    protected DynamicObject[] employeeAttDbDys;//数据库中的人员信息扩展实体单据

    public AbstractAuditBillStrategy() {
    }

    public AbstractAuditBillStrategy(EmployeeAuditOperationContext context) {
        this.context = context;
        // The bill is loaded at construction time, so subclass constructors can inspect or discard
        // it before doAudit runs.
        auditBillDy = ApprovalBillSupport.getAuditBill(context.getEmployeeId());
    }

    @Override
    public OperationResult doAudit() {
        try {
            //初始化数据
            initData();
            //构建单据数据
            buildAuditBillData();
            //调用策略
            OperationResult operationResult = invokeStrategy();
            // A null result from the hook counts as success; a failed result is returned as it is,
            // without saving the bill.
            if (operationResult == null || operationResult.isSuccess()) {
                //保存审核单据
                operationResult = saveAuditBill();
                // The workflow is touched only after the bill has been saved successfully, so a
                // failed save leaves any running process alone.
                if (operationResult != null && operationResult.isSuccess()) {
                    //终止流程
                    abandonWorkFlow();
                }
            }

            return operationResult;
        } catch (Exception ex) {
            LOG.error("AbstractAuditBillStrategy#auditBill#_save_error", ex);
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(false);
            operationResult.setMessage(ex.getMessage());
            return operationResult;
        }
    }

    /**
     * The default hook returns null, which sends doAudit straight on to saving the bill.
     */
    protected OperationResult invokeStrategy() {
        //do nothing
        return null;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        //获取本次需要审核的人员信息单据
        employeeAttEntityDys = context.getEmployeeAttEntityDys();
        if (HRArrayUtils.isEmpty(employeeAttEntityDys)) {
            // Thrown so that doAudit's catch reports it as a failed result with this message.
            throw new KDBizException("employeeAttEntityDys is empty.");
        }
        DynamicObject[] dbDys = ApprovalBillSupport.queryEntityDys(context.commonTpl(), context.getEntityServiceHelper(), employeeAttEntityDys);
        if (HRArrayUtils.isNotEmpty(dbDys)) {
            employeeAttDbDys = dbDys;
        }
        // Logs 0 as the id when no bill is loaded yet.
        LOG.info("auditBill#info->{}", auditBillDy == null ? 0L : auditBillDy.getLong("id"));
    }

    /**
     * 构建人员变更申请单数据
     */
    protected abstract void buildAuditBillData();

    /**
     * 生成空的单据(空单据还未保存)
     */
    protected void addBillDataIfNotExist() {
        // An existing bill is reused as it is; a new one is only built in memory and is persisted
        // later by saveAuditBill.
        if (auditBillDy != null) {
            return;
        }
        DynamicObject bill = INFOAPPROVAL_HELPER.generateEmptyDynamicObject();
        bill.set("billstatus", "A");
        bill.set("auditstatus", "A");
        bill.set("employee", context.getEmployeeId());
        bill.set("assignment", context.getAssignmentId());
        // The creator and the modifier are both set to the current request user.
        bill.set("creator", RequestContext.get().getCurrUserId());
        bill.set("modifier", RequestContext.get().getCurrUserId());
        bill.set("org", context.getOrgId());
        bill.set("affiliateadminorg", context.getAdminOrgId());
        bill.set("adminorg", context.getAdminOrgId());
        auditBillDy = bill;
    }

    /**
     * 添加或者更新（变更字段）分录表
     * @param assembleBillEntity 封装字段
     */
    protected void addOrUpdateFieldInBillEntry(AssembleAuditBillEntity assembleBillEntity) {
        //初始化字段属性信息
        IDataEntityProperty fieldProp = assembleBillEntity.getFieldProp();
        AssembleAuditBillEntity tmpAssembleBillEntity = new AssembleAuditBillEntity(fieldProp);
        // From here on the method works on tmpAssembleBillEntity, not on the argument.
        tmpAssembleBillEntity.copyAndResetThisEntity(assembleBillEntity, null, null, null);

        // 校验人员信息表的变更字段是否已经生成了分录（包括子表的可能）
        DynamicObject existBillEntryDy = getFieldExistBillEntryDy(tmpAssembleBillEntity);
        // Picture fields get an explicit update type, PIC_FIELD_UPDATE for an existing row and
        // PIC_FIELD_ADD for a new one, before the row is handled.
        boolean picField = PictureAuditSupport.pictureField(fieldProp);
        if (existBillEntryDy != null) {
            if (picField) {
                tmpAssembleBillEntity.setUpdateFieldType(FieldUpdateTypeEnum.PIC_FIELD_UPDATE.getUpdateFieldType());
            }
            tmpAssembleBillEntity.setNewAuditBillEntryDy(existBillEntryDy);
            //更新已经存在的分录表头和字段数据
            updateFieldBillEntryData(tmpAssembleBillEntity);
        } else {
            //新增分录
            if (picField) {
                tmpAssembleBillEntity.setUpdateFieldType(FieldUpdateTypeEnum.PIC_FIELD_ADD.getUpdateFieldType());
            }
            addMinUnitFieldBillEntryData(tmpAssembleBillEntity);
        }
    }

    /**
     * 查找单据上已存在的变更字段分录：
     * 1、附件字段：按实体名、附件标识和数据主键匹配
     * 2、主表字段：按实体名、字段名和数据主键匹配（排除附件类型）
     * 3、子表字段：按字段名和子表行id匹配
     * @param assembleBillEntity 封装字段
     * @return 已存在的分录，不存在时为null
     */
    private DynamicObject getFieldExistBillEntryDy(AssembleAuditBillEntity assembleBillEntity) {
        // With no bill there are no rows to match, so every field takes the add path.
        if (auditBillDy == null) {
            return null;
        }
        Long pkId = assembleBillEntity.getPkId();
        DynamicObjectCollection billEntryDys = auditBillDy.getDynamicObjectCollection("entryentity");
        DynamicObject pageEntryDataDy = assembleBillEntity.getEntryData();
        IDataEntityProperty fieldProp = assembleBillEntity.getFieldProp();
        IDataEntityProperty entityEntryProp = assembleBillEntity.getEntryProp();
        String attachmentKey = assembleBillEntity.getAttachmentKey();
        // Attachment case: there is no field property, and the row's fieldname is compared with
        // the attachment key. Rows with a secondgroupnum or a different dataid are ignored.
        if (HRStringUtils.isNotEmpty(attachmentKey) && fieldProp == null) {
            return billEntryDys.stream().filter(billEntryDy -> context.getEntityName().equals(billEntryDy.get("entityname"))
                    && attachmentKey.equals(billEntryDy.get("fieldname"))
                    && HRStringUtils.isEmpty(billEntryDy.getString("secondgroupnum"))
                    && pkId != null && pkId == billEntryDy.getLong("dataid")).findFirst().orElse(null);
        } else if (entityEntryProp == null) {
            String fieldName = fieldProp.getName();
            return billEntryDys.stream().filter(billEntryDy -> context.getEntityName().equals(billEntryDy.get("entityname"))
                    && fieldName.equals(billEntryDy.get("fieldname"))
                    && !FieldTypeEnum.ATTACHMENT.getType().equals(billEntryDy.getString("fieldtype"))
                    && HRStringUtils.isEmpty(billEntryDy.getString("secondgroupnum"))
                    && pkId != null && pkId == billEntryDy.getLong("dataid")
            ).findFirst().orElse(null);
        } else if (pageEntryDataDy != null) {
            //校验子表：需要比较字段名称和行数据id
            String fieldName = fieldProp.getName();
            // Sub-table rows are matched only by field name and secondentryid; entityname and
            // dataid are not compared.
            long entryId = pageEntryDataDy.getLong("id");
            return billEntryDys.stream()
                    .filter(dy -> fieldName.equals(dy.getString("fieldname")))
                    .filter(dy -> entryId == dy.getLong("secondentryid"))
                    .findFirst().orElse(null);
        } else {
            // An entry property without row data never matches, so a new row is added.
            return null;
        }
    }

    /**
     * 已存在分录更新变更字段
     */
    protected void updateFieldBillEntryData(AssembleAuditBillEntity assembleBillEntity) {
        assembleBillEntity.updateAuditEntryFields();
    }

    /**
     * 构建信息项的最小属性分录数据
     */
    private void addMinUnitFieldBillEntryData(AssembleAuditBillEntity assembleBillEntity) {
        IDataEntityProperty fieldProp = assembleBillEntity.getFieldProp();
        if (fieldProp != null) {
            String name = fieldProp.getName();
            FieldTypeEnum fieldTypeByCode = FieldTypeEnum.getFieldTypeByCode(fieldProp.getClass().getName());
            // An unknown field type is only logged; row creation still continues.
            if (fieldTypeByCode == null) {
                LOG.warn("auditBill#createBillEntryData_fieldType not exist->{}-->{}", name, fieldProp.getClass().getName());
            }
        } else {
            //不是附件字段时记录警告
            String updateFieldType = assembleBillEntity.getUpdateFieldType();
            // A missing field property is expected for attachment-panel updates, so only other
            // update types log a warning.
            if (HRStringUtils.isNotEmpty(updateFieldType) && !updateFieldType.contains("attachment_panel_")) {
                LOG.warn("auditBill#createBillEntryData_fieldProp is null->{}", assembleBillEntity.getPkId());
            }
        }
        //子类可跳过分录创建
        if (filterCreateFieldInBillEntryDy(assembleBillEntity)) {
            return;
        }
        assembleBillEntity.createAuditEntryFields();
        //创建子类独有字段
        createSpecificEntryFields(assembleBillEntity);
    }

    /**
     * 创建子类独有字段
     */
    protected abstract void createSpecificEntryFields(AssembleAuditBillEntity assembleBillEntity);

    /**
     * 是否跳过创建分录字段
     */
    protected boolean filterCreateFieldInBillEntryDy(AssembleAuditBillEntity assembleAuditBillEntity) {
        return false;
    }

    /**
     * 保存审核单据
     */
    private OperationResult saveAuditBill() {
        OperateOption operateOption = OperateOption.create();
        // Only the single current bill is saved; the entries built earlier are saved with it.
        DynamicObject[] dys = new DynamicObject[]{auditBillDy};
        return ApprovalBillSupport.doInvokeOperation("save", dys, operateOption);
    }

    /**
     * 终止工作流
     */
    private void abandonWorkFlow() {
        // The workflow is abandoned only when the saved bill has billstatus "F", its
        // isexistsworkflow flag is set, and a process keyed by the bill id is still running.
        if ("F".equals(auditBillDy.getString("billstatus"))) {
            String businessKey = auditBillDy.getString("id");
            if (auditBillDy.getBoolean("isexistsworkflow")
                    && WorkflowServiceHelper.inProcess(businessKey)) {
                LOG.info("abandonWorkFlow businessKey:{}", businessKey);
                WorkflowServiceHelper.abandonByBusienssKey(businessKey);
            }
        }
    }
}
