/*
 * Deletes the stored data for an approved change. The submitted rows and their stored counterparts
 * are converted into origin objects, with the flag true, and handed to the delete operation.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;

/**
 * 直接删除数据的策略
 *
 */
@SdkInternal
public class DirectDeleteStrategy extends AbstractDirectStrategy {

    public DirectDeleteStrategy(EmployeeAuditOperationContext context) {
        super(context);
    }

    @Override
    protected DynamicObject[] getOperateDys() {
        return  ApprovalBillSupport.transfer2OriginDy(context, employeeAttEntityDys, employeeAttDbDys,true);
    }

    @Override
    protected String getOperatorType() {
        return "delete";
    }
}
