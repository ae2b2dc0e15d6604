/*
 * Lists the results of a second background check, each carrying the string code exposed by
 * getCode; there is no reverse lookup.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 二次核验背调结果枚举
 */
@SdkPublic
public enum AgainCheckResultsEnum {

    /**
     * 通过
     */
    PASS("1"),
    /**
     * 禁止入职
     */
    PROHIBIT("2"),
    /**
     * 风险预警
     */
    RISK_TIP("3");

    private String code;

    AgainCheckResultsEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
