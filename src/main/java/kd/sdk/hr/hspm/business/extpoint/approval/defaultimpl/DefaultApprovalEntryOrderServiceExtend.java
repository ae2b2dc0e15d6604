/*
 * Fallback ordering plugin that leaves the args untouched, so when it runs no extension sort
 * parameters are produced and the order-by map comes back empty.
 */
package kd.sdk.hr.hspm.business.extpoint.approval.defaultimpl;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.extpoint.approval.ApprovalEntryOrderEventArgs;
import kd.sdk.hr.hspm.business.extpoint.approval.IApprovalEntryOrderExtPlugin;

@SdkInternal
public class DefaultApprovalEntryOrderServiceExtend implements IApprovalEntryOrderExtPlugin {

    @Override
    public void beforeGetOrderParam(ApprovalEntryOrderEventArgs args) {
        // doNothing
    }

}
