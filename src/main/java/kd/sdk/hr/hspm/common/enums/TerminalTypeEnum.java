/*
 * Names the self-service terminals a personnel file is viewed from, each with the string code the
 * file pages pass around as their source: "1" for the PC page and "2" for the mobile page.
 */
package kd.sdk.hr.hspm.common.enums;

import kd.sdk.annotation.SdkInternal;

/**
 * 功能描述：员工自助查看档案的终端类型
 */
@SdkInternal
public enum TerminalTypeEnum {

    SELF_PC("1"),//员工自助PC端

    SELF_MOBILE("2");//员工自助移动端

    private final String code;

    TerminalTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
