/*
 * Lists reservation states, each with a stored value, a board status key from statusnumber001 to
 * statusnumber003, and a localized label. getEnumByValue maps a stored value back to its constant,
 * and getDesc gives the label for display.
 */
package kd.sdk.hr.hom.common.enums;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 预约状态枚举
 *
 */
@SdkPublic
public enum PreEnrollStatusEnum {

    /**
     * 待预约
     */
    WAIT_RESERVATION("1", "statusnumber001", new MultiLangEnumBridge("待预约", "PreEnrollStatusEnum_0", "sdk-hr")),
    /**
     * 已预约
     */
    HAS_RESERVATION("2", "statusnumber002", new MultiLangEnumBridge("已预约", "PreEnrollStatusEnum_1", "sdk-hr")),
    /**
     * 待确认
     */
    WAIT_CONFIRM_RESERVATION("3", "statusnumber003", new MultiLangEnumBridge("待确认", "PreEnrollStatusEnum_2", "sdk-hr"));

    private String value;

    /**
     * 活动状态枚举标识
     */
    private String statusNumber;

    private final MultiLangEnumBridge multiLangEnumBridge;

    public String getValue() {
        return value;
    }

    public String toString() {
        return this.value;
    }

    public String getStatusNumber() {
        return statusNumber;
    }

    PreEnrollStatusEnum(String value, String statusNumber, MultiLangEnumBridge multiLangEnumBridge) {
        this.value = value;
        this.statusNumber = statusNumber;
        this.multiLangEnumBridge = multiLangEnumBridge;
    }

    /**
     * Compares with getValue().equals(value), so a null value is allowed and returns null, as does
     * an unknown value such as "4"; "2" yields HAS_RESERVATION.
     */
    public static PreEnrollStatusEnum getEnumByValue(String value) {
        PreEnrollStatusEnum[] preEnrollStatusEnums = PreEnrollStatusEnum.values();
        for (PreEnrollStatusEnum preEnrollStatusEnum : preEnrollStatusEnums) {
            if (preEnrollStatusEnum.getValue().equals(value)) {
                return preEnrollStatusEnum;
            }
        }
        return null;
    }

    /**
     * The label is loaded through the bridge on each call.
     */
    public String getDesc(){
        return this.multiLangEnumBridge.loadKDString();
    }

}
