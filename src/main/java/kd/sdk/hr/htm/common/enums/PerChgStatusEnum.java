/*
 * Lists SUCCESS, WARNING and ERROR person-change statuses, each with a string code from "0" to "2"
 * read through getStatus.
 */
package kd.sdk.hr.htm.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 人员转换状态
 * 
 */
@SdkPublic
public enum PerChgStatusEnum {

    SUCCESS("0"), WARNING("1"), ERROR("2");

    private String status;


    PerChgStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
