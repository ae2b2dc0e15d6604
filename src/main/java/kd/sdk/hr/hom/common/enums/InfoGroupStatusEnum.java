/*
 * Lists the completion states of an information group, uncompleted "0", completed "1" and rejected
 * "2", exposed as strings by getStatus.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 信息组状态枚举
 *
 */
@SdkPublic
public enum InfoGroupStatusEnum {

    /**
     * 未完成
     */
    UN_COMPLETE("0"),

    /**
     * 已完成
     */
    COMPLETE("1"),

    /**
     * 驳回
     */
    REJECT("2");

    private String status;

    InfoGroupStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
