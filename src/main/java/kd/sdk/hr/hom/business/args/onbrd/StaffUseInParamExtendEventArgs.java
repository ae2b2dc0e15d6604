/*
 * Pairs a StaffUseInParam with the onbrdBill record for
 * IStaffOnbrdExtPlugin.onSetStaffUseInParamExtend. The class has no setters, so a plugin can only
 * affect the outcome by editing the StaffUseInParam object it gets from the getter.
 */
package kd.sdk.hr.hom.business.args.onbrd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;
import kd.sdk.annotation.SdkPublic;

/**
 * 入职参数扩展实体
 */
@SdkPublic
public class StaffUseInParamExtendEventArgs {
    /**
     * The getter returns this same reference, and that is how a plugin's edits reach the code that
     * built these arguments.
     */
    private StaffUseInParam staffUseInParam;
    private DynamicObject onbrdBill;
    
    public StaffUseInParamExtendEventArgs(StaffUseInParam staffUseInParam, DynamicObject onbrdBill) {
        this.staffUseInParam = staffUseInParam;
        this.onbrdBill = onbrdBill;
    }

    public StaffUseInParam getStaffUseInParam() {
        return staffUseInParam;
    }

    public DynamicObject getOnbrdBill() {
        return onbrdBill;
    }
}
