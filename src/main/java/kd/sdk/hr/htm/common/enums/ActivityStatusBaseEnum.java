/*
 * Lists approval statuses, each with a numeric string code. REJECTED ("30") is declared after
 * COMPLETED ("40").
 */
package kd.sdk.hr.htm.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 业务数据审批中状态基类
 * 
 */
@SdkPublic
public enum ActivityStatusBaseEnum {

    NOSTART("0"), TOASSIGN("10"), PROCESSING("20"),
    COMPLETED("40"), REJECTED("30"), TERMINATED("50"), SUSPENDED("60"), WITHDRAWED("70");

    private String value;

    ActivityStatusBaseEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the code, so concatenation shows "20" rather than PROCESSING.
     */
    @Override
    public String toString() {
        return value;
    }
}
