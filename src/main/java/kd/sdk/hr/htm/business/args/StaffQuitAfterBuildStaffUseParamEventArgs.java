/*
 * Event argument raised after quit processing has built its staff-use parameter, handing a third
 * party both the StaffUseInParam and the quit application bill. Both are reachable through
 * setters, so a handler can replace the parameter object entirely or modify it in place.
 */
package kd.sdk.hr.htm.business.args;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;
import kd.sdk.annotation.SdkPublic;

/**
 * 离职构建编制占用参数之后，提供给第三方的事件
 */
@SdkPublic
public class StaffQuitAfterBuildStaffUseParamEventArgs {
    private StaffUseInParam staffUseInParam;
    private DynamicObject quitApply;


    public StaffQuitAfterBuildStaffUseParamEventArgs(StaffUseInParam staffUseInParam, DynamicObject quitApply) {
        this.staffUseInParam = staffUseInParam;
        this.quitApply = quitApply;
    }

    public StaffUseInParam getStaffUseInParam() {
        return staffUseInParam;
    }

    public void setStaffUseInParam(StaffUseInParam staffUseInParam) {
        this.staffUseInParam = staffUseInParam;
    }

    public DynamicObject getQuitApply() {
        return quitApply;
    }

    public void setQuitApply(DynamicObject quitApply) {
        this.quitApply = quitApply;
    }
}
