/*
 * Extension point that ordering plugins implement; each call may add entity names with their sort
 * fields and directions to the given args.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import kd.sdk.annotation.SdkPlugin;

@SdkPlugin(name = "员工审批扩展接口")
public interface IApprovalEntryOrderExtPlugin {

    String APPROVAL_ENTRY_ORDER = "kd.sdk.hr.hspm.business.extpoint.approval.IApprovalEntryOrderExtPlugin";



    /**
     *
     * 向入参的排序参数集合中添加实体及其排序字段、排序规则
     *
     * @param args 排序参数
     */
    void beforeGetOrderParam(ApprovalEntryOrderEventArgs args);
}
