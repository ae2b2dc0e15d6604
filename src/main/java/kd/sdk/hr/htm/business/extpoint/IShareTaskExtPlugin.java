package kd.sdk.hr.htm.business.extpoint;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.htm.business.args.ShareTaskOnDealShareTaskEventArgs;

/**
 * 共享中心任务-业务事件扩展接口
 */
@SdkPlugin(name = "共享中心任务-扩展接口")
public interface IShareTaskExtPlugin {

    /**
     * 共享中心任务处理
     */
    void onDealShareTask(ShareTaskOnDealShareTaskEventArgs eventArgs);
}
