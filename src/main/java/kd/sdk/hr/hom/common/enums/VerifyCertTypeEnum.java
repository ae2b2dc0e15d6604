/*
 * Lists the four certificate check levels, each carrying a value string equal to its constant
 * name.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum VerifyCertTypeEnum {

    /**
     * 正常
     */
    NORMAL("NORMAL"),
    /**
     * 警告
     */
    WARNING("WARNING"),
    /**
     * 超出
     */
    EXCEED("EXCEED"),
    /**
     * 禁止
     */
    FORBIDDEN("FORBIDDEN");

    /**
     * Always the same text as the constant name, for example WARNING holds "WARNING".
     */
    private String value;

    VerifyCertTypeEnum(String normal) {
        this.value = normal;
    }

    public String getValue() {
        return value;
    }
}
