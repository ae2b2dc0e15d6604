/*
 * Argument object for IHOMLoginExtPlugin.onCheckUserIdAndPhone. It carries the employee number and
 * phone to check and a boolean answer that a plugin sets through setResult.
 */
package kd.sdk.hr.hom.business.args.onbrd;

import kd.sdk.annotation.SdkPublic;

/**
 * 校验工号和手机号参数实体
 */
@SdkPublic
public class UserIdAndPhoneEventArgs {
    /**
     * 工号
     */
    private String userId;
    /**
     * 手机号
     */
    private String phone;
    /**
     * The answer stays false until a plugin confirms the pair.
     */
    private boolean result;

    public UserIdAndPhoneEventArgs(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
