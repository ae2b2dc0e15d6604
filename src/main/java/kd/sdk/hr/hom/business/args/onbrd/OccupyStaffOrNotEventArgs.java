/*
 * Argument object for IStaffOnbrdExtPlugin.onOccupyStaffOrNot. It wraps an onbrdBill record and a
 * boolean answer that a plugin may change through setResult.
 */
package kd.sdk.hr.hom.business.args.onbrd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 是否占编入职参数实体
 */
@SdkPublic
public class OccupyStaffOrNotEventArgs {
    private DynamicObject onbrdBill;
    /**
     * The field starts as true, so the answer is true if no plugin ever calls setResult.
     */
    private boolean result = true;

    public OccupyStaffOrNotEventArgs(DynamicObject onbrdBill) {
        this.onbrdBill = onbrdBill;
    }

    public DynamicObject getOnbrdBill() {
        return onbrdBill;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
