/*
 * Plugin contract with one required hook that returns nothing, so any outcome has to travel back
 * through the UserIdAndPhoneEventArgs it receives.
 */
package kd.sdk.hr.hom.business.extpoint.onbrd;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hom.business.args.onbrd.UserIdAndPhoneEventArgs;

/**
 * 移动端自定义登录扩展
 *
 */
@SdkPlugin(name = "自定义登录")
public interface IHOMLoginExtPlugin {

    void onCheckUserIdAndPhone(UserIdAndPhoneEventArgs userIdAndPhoneEventArgs);
}
