/*
 * Validation outcomes, each carrying an Integer range exposed by getRange: 1 pass, 2 warning, 3
 * error, 4 confirm.
 */
package kd.sdk.hr.hdm.common.enums.parttime;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum ValidateRangeEnum {
    /**
     * 校验通过
     */
    VALIDATE_PASS(1),
    /**
     * 警告
     */
    VALIDATE_WARN(2),
    /**
     * 错误
     */
    VALIDATE_ERROR(3),
    /**
     * 确认
     */
    VALIDATE_CONFIRM(4);;
    private Integer range;

    ValidateRangeEnum(final Integer range) {
        this.range = range;
    }

    public Integer getRange() {
        return range;
    }
}
