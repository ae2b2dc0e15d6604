/*
 * Stateless static helper that forwards a user id and phone check to the hom app's
 * IMobCommonAppService through HRMServiceHelper.invokeHRService.
 */
package kd.sdk.hr.hom.business.helper.onbrd;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * 移动端登录
 *
 */
@SdkService(name = "玩美入职移动端登录")
public class HOMLoginServiceHelper {

    /**
     * 校验员工工号和手机号
     *
     * @param userId 工号
     * @param phone  手机号
     * @return 是否成功
     */
    public static boolean checkUserIdAndPhone(String userId, String phone) {

        // The reply arrives as an Object and is cast to Boolean and then unboxed, so the service
        // must return a non-null Boolean.
        return (Boolean) HRMServiceHelper.invokeHRService("hom", "IMobCommonAppService", "checkUserIdAndPhone", new Object[]{userId, phone});
    }
}
