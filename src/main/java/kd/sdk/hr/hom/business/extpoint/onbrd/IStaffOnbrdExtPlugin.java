/*
 * Plugin contract with two optional hooks. The StaffUseInParamExtendEventArgs hook does nothing by
 * default, and the other hook decides the boolean result of OccupyStaffOrNotEventArgs.
 */
package kd.sdk.hr.hom.business.extpoint.onbrd;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hom.business.args.onbrd.OccupyStaffOrNotEventArgs;
import kd.sdk.hr.hom.business.args.onbrd.StaffUseInParamExtendEventArgs;

/**
 * 入职调用编制二开点
 *
 */
@SdkPlugin(name = "入职调用编制二开埋点")
public interface IStaffOnbrdExtPlugin {

    /**
     * 设置在职参数扩展
     *
     * @param staffUseInParamExtendEventArgs 入职参数扩展实体
     */
    default void onSetStaffUseInParamExtend(StaffUseInParamExtendEventArgs staffUseInParamExtendEventArgs) {
    }

    /**
     * 是否占编入职
     *
     * @param occupyStaffOrNotEventArgs 是否占编入职参数实体
     */
    default void onOccupyStaffOrNot(OccupyStaffOrNotEventArgs occupyStaffOrNotEventArgs) {
        // This repeats the field's initial value of true. An override that neither calls this
        // default nor calls setResult therefore still leaves the answer as true.
        occupyStaffOrNotEventArgs.setResult(true);
    }
}
