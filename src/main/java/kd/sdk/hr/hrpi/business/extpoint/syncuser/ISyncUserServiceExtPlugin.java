/*
 * Defines the extension point that plugins implement to adjust the user parameters when employees
 * are synced to platform users; the default hook does nothing.
 */
package kd.sdk.hr.hrpi.business.extpoint.syncuser;

import kd.sdk.annotation.SdkPlugin;

/**
 * hrpi-业务-人员信息-事件参数实现
 * 同步员工到系统用户
 */
@SdkPlugin(name = "同步平台用户埋点扩展接口")
public interface ISyncUserServiceExtPlugin {
    /**
     * Scene key formed from this interface's fully qualified name followed by
     * "#updateSyncUserParam".
     */
    public static final String SCENCE = "kd.sdk.hr.hrpi.business.extpoint.syncuser.ISyncUserServiceExtPlugin#updateSyncUserParam";

    /**
     * 更新用户同步的用户参数
     * @param args 事件参数
     */
    default void onUpdateSyncUserParam(SyncUserEventArgs args) {

    }
}
