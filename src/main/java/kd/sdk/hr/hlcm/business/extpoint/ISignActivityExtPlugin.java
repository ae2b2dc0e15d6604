/*
 * Two no-op hooks that a plugin can override to act after a contract sign bill is built from
 * collaboration data, either generally or when the collaborating side started the activity.
 */
package kd.sdk.hr.hlcm.business.extpoint;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hlcm.business.args.SignActivityAfterBuildCurActivityEventArgs;
import kd.sdk.hr.hlcm.business.args.SignActivityAfterBuildSignBillEventArgs;

@SdkPlugin(name = "合同协作活动扩展点")
public interface ISignActivityExtPlugin {

    /**
     * 合同新增数据后，将数据回传协作方
     *
     * @param eventArgs 入参
     */
    default void afterBuildSignBill(SignActivityAfterBuildSignBillEventArgs eventArgs) {
    }

    /**
     * 协作方发起协作，合同新增数据后，将数据回传协作方
     *
     * @param eventArgs 入参
     */
    default void afterBuildCurActivity(SignActivityAfterBuildCurActivityEventArgs eventArgs) {
    }
}
