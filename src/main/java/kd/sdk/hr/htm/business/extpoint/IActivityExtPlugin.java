/*
 * Extension point for business activities: implementers must handle triggering and handling of an
 * activity, while sending an activity message is optional.
 */
package kd.sdk.hr.htm.business.extpoint;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.htm.business.args.ActivityOnHandleTrdActivityEventArgs;
import kd.sdk.hr.htm.business.args.ActivityOnSendActivityMessageEventArgs;
import kd.sdk.hr.htm.business.args.ActivityOnTriggerTrdActivityEventArgs;

/**
 * 业务活动插件
 */
@SdkPlugin(name = "业务活动插件")
public interface IActivityExtPlugin {

    /**
     * 活动发起
     */
    void onTriggerTrdActivity(ActivityOnTriggerTrdActivityEventArgs eventArgs);

    /**
     * 消息发送
     */
    default void onSendActivityMessage(ActivityOnSendActivityMessageEventArgs eventArgs){
        // By default only the result is set, to 0, and no message is sent. Override this method to
        // send one.
        eventArgs.setResult(0L);
    }

    /**
     * 处理操作
     */
    void onHandleTrdActivity(ActivityOnHandleTrdActivityEventArgs eventArgs);
}
