/*
 * Tags a transfer bill with one of four string codes that mark where it came from, read back
 * through getOriginator.
 */
package kd.sdk.hr.hdm.common.enums.transfer;

import kd.sdk.annotation.SdkPublic;

/**
 * description: 调配单来源枚举
 *
 */
@SdkPublic
public enum TransferOriginatorEnum {
    /**
     * 外部调入
     */
    OUT("1"),
    /**
     * 内部调入
     */
    IN("2"),
    /**
     * 人事申请调配单
     */
    APPLY("3"),
    /**
     * 人事业务云
     */
    MY("4"),
    ;
    /**
     * There is no reverse lookup from a code to its constant here, so callers compare
     * getOriginator() values themselves.
     */
    String originator;

    TransferOriginatorEnum(String originator) {
        this.originator = originator;
    }

    public String getOriginator() {
        return originator;
    }
}
