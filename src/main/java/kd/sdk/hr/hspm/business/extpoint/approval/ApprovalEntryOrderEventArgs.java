/*
 * Holds the list of sort parameters that ordering extension plugins append to; it is the single
 * argument passed to beforeGetOrderParam.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 *
 * @Description 员工排序
 */
@SdkPublic
public class ApprovalEntryOrderEventArgs {
    /**
     * 排序参数集合
     */
    List<ApprovalOrderParamEventArgs> ApprovalOrderParamEventArgs;

    public ApprovalEntryOrderEventArgs() {
    }

    /**
     * Stores the given list by reference, so entries a plugin adds through the getter land in the
     * caller's own list.
     */
    public ApprovalEntryOrderEventArgs(List<kd.sdk.hr.hspm.business.extpoint.approval.ApprovalOrderParamEventArgs> approvalOrderParamEventArgs) {
        ApprovalOrderParamEventArgs = approvalOrderParamEventArgs;
    }

    public List<kd.sdk.hr.hspm.business.extpoint.approval.ApprovalOrderParamEventArgs> getApprovalOrderParamEventArgs() {
        return ApprovalOrderParamEventArgs;
    }

    public void setApprovalOrderParamEventArgs(List<kd.sdk.hr.hspm.business.extpoint.approval.ApprovalOrderParamEventArgs> approvalOrderParamEventArgs) {
        ApprovalOrderParamEventArgs = approvalOrderParamEventArgs;
    }
}
