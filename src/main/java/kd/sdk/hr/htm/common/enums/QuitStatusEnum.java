/*
 * Maps resignation status codes "0" to "2" to constants that each carry a label style and
 * localized text. STATUS_CACHE turns a stored code into its constant. It follows the same pattern
 * as ActivityStatusEnum, but its labels come from QuitStatusEnum resource keys.
 */
package kd.sdk.hr.htm.common.enums;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * 离职状态枚举
 * 
 */
@SdkPublic
public enum QuitStatusEnum {

    PENDING("0", LabelStyleEnum.PROCESSING), // 待离职
    RESIGNED("1", LabelStyleEnum.FINISHED), // 已离职
    TERMINATED("2", LabelStyleEnum.TERMINATED);// 已终止

    private LabelStyleEnum style;
    private String status;

    /**
     * Keyed by status code and read-only after the static block, so a code with no constant gives
     * null.
     */
    public static final Map<String, QuitStatusEnum> STATUS_CACHE;

    static {
        Map<String, QuitStatusEnum> map = Maps.newHashMapWithExpectedSize(values().length);
        for (QuitStatusEnum statusEnum : values()) {
            map.put(statusEnum.getStatus(), statusEnum);
        }
        STATUS_CACHE = Collections.unmodifiableMap(map);
    }

    QuitStatusEnum(String name, LabelStyleEnum style) {
        status = name;
        this.style = style;
    }

    public LabelStyleEnum getStyle() {
        return style;
    }

    public String getValue() {
        // PENDING's "0" and any code without a case fall to the default label.
        switch (status) {
            case "1":
                return ResManager.loadKDString("已离职", "QuitStatusEnum_0", "sdk-hr", new Object[0]);
            case "2":
                return ResManager.loadKDString("已终止", "QuitStatusEnum_1", "sdk-hr", new Object[0]);
            default:
                return ResManager.loadKDString("待离职", "QuitStatusEnum_2", "sdk-hr", new Object[0]);
        }
    }

    public String getStatus() {
        return status;
    }

}
