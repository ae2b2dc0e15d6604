/*
 * Optional hook run after the staff-use parameters for a quit are built. The default leaves the
 * event arguments untouched.
 */
package kd.sdk.hr.htm.business.extpoint;

import kd.sdk.hr.htm.business.args.StaffQuitAfterBuildStaffUseParamEventArgs;

public interface IStaffQuitExtPlugin {

    /**
     * 构建编制占用参数后调用，默认不做处理。
     */
    default void afterBuildStaffUseParam(StaffQuitAfterBuildStaffUseParamEventArgs eventArgs){
    }
}
