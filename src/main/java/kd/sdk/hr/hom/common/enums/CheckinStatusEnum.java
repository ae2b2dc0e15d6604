/*
 * Lists check-in states, each with a stored value, a collaboration-board status key and a
 * localized label. toString returns the value, and getEnumByValue maps a stored value back to its
 * constant. CHECKIN_EXCEPTION and CHECKIN_WAIT_CONFIRM share statusnumber005, so a status key
 * cannot be mapped back to one constant.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 报到状态枚举
 *
 */
@SdkPublic
public enum CheckinStatusEnum {
    /**
     * 待报到
     */
    WAIT_CHECKIN("2","statusnumber001", new MultiLangEnumBridge("待报到", "CheckinStatusEnum_1", "sdk-hr")),
    /**
     * 已报到
     */
    HAS_CHECKIN("3","statusnumber002", new MultiLangEnumBridge("已报到", "CheckinStatusEnum_2", "sdk-hr")),
    /**
     * 报到异常
     */
    CHECKIN_EXCEPTION("4","statusnumber005", new MultiLangEnumBridge("报到异常", "CheckinStatusEnum_3", "sdk-hr")),
    /**
     * 待确认
     */
    CHECKIN_WAIT_CONFIRM("5","statusnumber005", new MultiLangEnumBridge("待确认", "CheckinStatusEnum_4", "sdk-hr"));

    private String value;

    private String statusNumber;

    private final MultiLangEnumBridge multiLangEnumBridge;

    public String getValue() {
        return this.value;
    }

    public String getStatusNumber() {
        return statusNumber;
    }

    CheckinStatusEnum(String value, String statusNumber, MultiLangEnumBridge multiLangEnumBridge) {
        this.value = value;
        this.statusNumber = statusNumber;
        this.multiLangEnumBridge = multiLangEnumBridge;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The value must be non-null because equals is called on it; an unmatched value such as "1"
     * yields null.
     */
    public static CheckinStatusEnum getEnumByValue(String value){
        return Arrays.stream(CheckinStatusEnum.values())
                .filter(checkinStatusEnum -> value.equals(checkinStatusEnum.getValue()))
                .findFirst()
                .orElse(null);
    }
    public String getDesc(){
        return this.multiLangEnumBridge.loadKDString();
    }
}
