/*
 * Carries the bill of a shared-service-center task, as a mutable DynamicObject, to handlers that
 * deal with the task; a handler can replace it through setBillDyn.
 */
package kd.sdk.hr.htm.business.args;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 共享中心任务处理事件
 */
@SdkPublic
public class ShareTaskOnDealShareTaskEventArgs {
    private DynamicObject billDyn;

    public ShareTaskOnDealShareTaskEventArgs(DynamicObject billDyn) {
        this.billDyn = billDyn;
    }

    public DynamicObject getBillDyn() {
        return billDyn;
    }

    public void setBillDyn(DynamicObject billDyn) {
        this.billDyn = billDyn;
    }

}
