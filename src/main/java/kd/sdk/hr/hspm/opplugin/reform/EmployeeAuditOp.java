/*
 * Operation plug-in of the info-group pages. It adds the two audit validators and hands the
 * save, saveatt, deleteatt, abandon and confirmchange operations to the strategy that
 * AuditStrategyFactory picks for an EmployeeAuditOperationContext built from the operation's rows,
 * key and option variables. A failed strategy result cancels the operation with its error text.
 */
package kd.sdk.hr.hspm.opplugin.reform;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.strategy.AuditStrategyFactory;
import kd.sdk.hr.hspm.opplugin.reform.validate.EmployeeAuditRejectDataValidator;
import kd.sdk.hr.hspm.opplugin.reform.validate.EmployeeAuditValidator;

/**
 * 人员信息审核操作插件
 */
@SdkPublic
public class EmployeeAuditOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new EmployeeAuditValidator());
        e.addValidator(new EmployeeAuditRejectDataValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dys = e.getDataEntities();
        if (dys == null || dys.length == 0) {
            return;
        }
        String commonTpl = ApprovalBillSupport.getEntityInheritTypeEnum(dys[0].getDataEntityType().getName()).getType();
        EmployeeAuditOperationContext context = new EmployeeAuditOperationContext(commonTpl, dys, e.getOperationKey(), getOption());
        OperationResult result = AuditStrategyFactory.getAuditStrategy(context).doAudit();
        String error = ApprovalBillSupport.handleResultError(result);
        if (HRStringUtils.isNotEmpty(error)) {
            e.setCancel(true);
            e.setCancelMessage(error);
        }
    }
}
