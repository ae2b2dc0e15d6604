/*
 * Runs an approved employee-data change straight against the entity and then, if nothing failed,
 * may mark the employee's data collection as collected. doAudit drives the steps in a fixed order.
 * initData loads the submitted rows and their stored counterparts. doInvokeOperation then asks the
 * subclass for the rows and the operation name and runs that operation. updateCollectStatus comes
 * last. Subclasses share the context and the two arrays, and initData must fill them before
 * getOperateDys or getOperatorType is called.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.model.history.param.HisModelOPParam;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.helper.file.HSPMFileServiceHelper;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.strategy.IAuditStrategy;
import kd.sdk.hr.hspm.common.constants.HSPMConstants;

/**
 * 直接修改数据相关的子类的策略
 *
 */
@SdkInternal
public abstract class AbstractDirectStrategy implements IAuditStrategy {
    private static final Log LOG = LogFactory.getLog(AbstractDirectStrategy.class);

    private final static String ERR_TIP = ResManager.loadKDString("数据转换异常，请联系管理员。", "AbstractDirectStrategy_0", "sdk-hr", new Object[0]);
    //上下文
    protected EmployeeAuditOperationContext context;
    //实际操作数据
    protected DynamicObject[] employeeAttEntityDys;
    //数据库中查出的数据
    protected DynamicObject[] employeeAttDbDys;

    public AbstractDirectStrategy(EmployeeAuditOperationContext context) {
        this.context = context;
    }

    /**
     * The order matters because both later steps read the arrays set by initData. When there are
     * no rows to operate on, a null result is returned, and the collect-status step has still run.
     */
    @Override
    public OperationResult doAudit() {
        try {
            initData();
            OperationResult operationResult = doInvokeOperation();
            updateCollectStatus(operationResult);
            return operationResult;
        } catch (Exception ex) {
            // Any exception becomes a failed result carrying the exception message. This includes
            // one thrown by the collect-status update after the operation itself succeeded.
            LOG.error("auditBill#AbstractDirectStrategy#doAudit_save_error", ex);
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(false);
            operationResult.setMessage(ex.getMessage());
            return operationResult;
        }
    }

    /**
     * 更新被复核人资料收集状态为已收集
     *
     */
    private void updateCollectStatus(OperationResult operationResult) {
        // Only an explicit failure stops the update; a null result still goes on.
        if (operationResult != null && !operationResult.isSuccess()) {
            return;
        }
        if (HRArrayUtils.isEmpty(employeeAttEntityDys)) {
            LOG.warn("auditBill#AbstractDirectStrategy#updateCollectStatus_employeeId_empty");
            return;
        }

        List<Long> employeeIds = new ArrayList(4);
        // For the employee entities the rows are the employee records themselves, so only the
        // first row's id is used. Other entities reach the employee through their employee
        // reference.
        if ("hrpi_employee".equals(context.getEntityName()) || "hspm_employee_e".equals(context.getEntityName())) {
            DynamicObject dy = employeeAttEntityDys[0];
            employeeIds.add(dy.getLong("id"));
        } else {
            employeeIds = Arrays.stream(employeeAttEntityDys).map(dy -> dy.getLong("employee.id")).collect(Collectors.toList());
        }

        if (CollectionUtils.isEmpty(employeeIds)) {
            LOG.warn("auditBill#AbstractDirectStrategy#updateCollectStatus_employeeId_empty");
            return;
        }

        DynamicObject[] dys = HSPMFileServiceHelper.loadCollectByEmployeeId(employeeIds);
        if (HRArrayUtils.isEmpty(dys)) {
            return;
        }

        // Only the first collect record is examined; the set holds the embedded entity numbers it
        // collected.
        DynamicObject collectDy = dys[0];
        DynamicObjectCollection entityDys = collectDy.getDynamicObjectCollection("collectcontententryentity");
        Set<String> collectEntitySet = entityDys.stream()
                .map(dy -> dy.getString("embedentitynum")).collect(Collectors.toSet());
        long fileViewId = FileViewSupport.getFileViewIdByAssignmentId(context.getAssignmentId(), context.getEmployeeId(), "1");

        // With no file view found, the status is updated without reading any audit configuration.
        if (fileViewId == 0) {
            toUpdateStatus(employeeIds, fileViewId, new HashMap<>(), collectEntitySet);
            return;
        }
        Map<String, Boolean> entityAuditMap = FileViewSupport.getEntityFieldAuditInfo(fileViewId, "1");
        // An empty audit configuration also updates at once.
        if (HRMapUtils.isEmpty(entityAuditMap)) {
            toUpdateStatus(employeeIds, fileViewId, entityAuditMap, collectEntitySet);
            return;
        }

        //配置的实体是否都不在收集的实体范围内 true表示两者不存在交集
        Set<String> configEntitySet = entityAuditMap.keySet();
        // Example: with collected {A, B} and config {A:false, C:true}, nothing is updated, because
        // A overlaps the config and B has no entry, which counts as needing audit. With config
        // {A:false, B:false}, nothing needs audit, so the status is updated.
        boolean collectEntityAllNotCnf = configEntitySet.stream().noneMatch(collectEntitySet::contains);

        //获取实际提交变更的所有实体的审批配置 true|null 都表示实体需要审批，false表示不需要审批。
        boolean hasAuditEntity = collectEntitySet.stream().map(entityAuditMap::get).anyMatch(needAudit -> needAudit == null || needAudit);
        //没有需要审批的实体，或配置的实体都不在收集范围内时，更新收集状态为已收集
        if (!hasAuditEntity || collectEntityAllNotCnf) {
            toUpdateStatus(employeeIds, fileViewId, entityAuditMap, collectEntitySet);
        }
    }


    private void toUpdateStatus(List<Long> employeeIds, long fileViewId, Map<String, Boolean> entityAuditMap, Set<String> collectEntitySet) {
        // Sets the employees' collection status with code 60, then publishes the returned message
        // map with the send-collect-message flag added.
        Map<String, Object> msgMap = ApprovalBillSupport.updateCollectStatus(employeeIds, null, HSPMConstants.AUDIT_PASSED, false);
        msgMap.put("sendcollectmessage", "1");
        ApprovalBillSupport.sendEventSub(msgMap);
        LOG.info("auditBill#AbstractDirectStrategy#save#updateCollectStatus_finish,fileViewId | {},configEntity | {}, collectEntity | {}", fileViewId, entityAuditMap, collectEntitySet);
    }

    /**
     * 获取审核提交操作类型
     *
     * @return 审核提交操作类型
     */
    protected abstract String getOperatorType();

    /**
     * 获取实体操作数据
     *
     * @return 实体数据
     */
    protected abstract DynamicObject[] getOperateDys();

    /**
     * An empty lookup leaves employeeAttDbDys unchanged, which is null on a fresh instance.
     * Subclasses rely on that to detect new data.
     */
    protected void initData() {
        employeeAttEntityDys = context.getEmployeeAttEntityDys();
        DynamicObject[] dbDys = ApprovalBillSupport.queryEntityDys(context.commonTpl(), context.getEntityServiceHelper(),
                employeeAttEntityDys);
        if (HRArrayUtils.isNotEmpty(dbDys)) {
            employeeAttDbDys = dbDys;
        }
    }

    private OperationResult doInvokeOperation() {
        OperateOption operateOption = OperateOption.create();
        setOperateOption(operateOption);
        operateOption.setVariableValue("logBizCustomVal", "employee");
        //获取实体操作数据
        DynamicObject[] operateDys = getOperateDys();
        // getOperateDys is called before getOperatorType. An empty result is only logged, and no
        // operation is invoked.
        if (HRArrayUtils.isEmpty(operateDys)) {
            LOG.warn("auditBill#doInvokeOperation_data is null-——{}", getOperatorType());
            return null;
        }
        String operatorType = getOperatorType();
        // Only confirmchange receives the attachment panel information, and only when the context
        // has some.
        if ("confirmchange".equals(operatorType)) {
            String attachmentPanelInfo = context.getAttachmentPanelInfo();
            if (HRStringUtils.isNotEmpty(attachmentPanelInfo)) {
                operateOption.setVariableValue("attachmentpanel", attachmentPanelInfo);
            }
        }
        return ApprovalBillSupport.doInvokeOperation(operatorType, operateDys, operateOption);
    }

    private void setOperateOption(OperateOption operateOption) {
        //非通用模板时，传入历史模型操作参数
        if (!context.commonTpl()) {
            // Non-common templates go through the history model, so the operation gets a
            // serialized parameter with the business-object change flag on.
            HisModelOPParam hisModelOPParam = new HisModelOPParam();
            hisModelOPParam.setBoChange(true);
            operateOption.setVariableValue("hisOpParam", SerializationUtils.toJsonString(hisModelOPParam));
        }
    }
}
