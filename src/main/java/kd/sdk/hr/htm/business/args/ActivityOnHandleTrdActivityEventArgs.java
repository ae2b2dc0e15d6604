/*
 * Carries the bill, as a mutable DynamicObject, to handlers of a process-node event about
 * third-party data; a handler can replace it through setBillDyn.
 */
package kd.sdk.hr.htm.business.args;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 用于流程节点处理第三方数据的事件
 */
@SdkPublic
public class ActivityOnHandleTrdActivityEventArgs {
    private DynamicObject billDyn;

    public ActivityOnHandleTrdActivityEventArgs(DynamicObject billDyn) {
        this.billDyn = billDyn;
    }

    public DynamicObject getBillDyn() {
        return billDyn;
    }

    public void setBillDyn(DynamicObject billDyn) {
        this.billDyn = billDyn;
    }

}
