/*
 * Lists confirmation states, each with a string code from "0" to "2" exposed by getStatus.
 */
package kd.sdk.hr.htm.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 是否已确认
 * 
 */
@SdkPublic
public enum IsConfirmedEnum {
    NOTCONFIRMED("0"), CONFIRMING("1"), CONFIRMED("2");

    private String status;

    IsConfirmedEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
