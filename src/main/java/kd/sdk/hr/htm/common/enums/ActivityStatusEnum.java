/*
 * Gives approval-flow statuses for management bills, each a code from "0" to "2" paired with a
 * label style. STATUS_CACHE turns a stored code into its constant. That constant then supplies
 * localized text through getValue and styling through getStyle.
 */
package kd.sdk.hr.htm.common.enums;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * 管理单据审批流状态枚举
 * 
 */
@SdkPublic
public enum ActivityStatusEnum {

    PENDING("0", LabelStyleEnum.PROCESSING),
    FINISHED("1", LabelStyleEnum.FINISHED),
    TERMINATED("2", LabelStyleEnum.TERMINATED);

    private String status;
    private LabelStyleEnum style;

    /**
     * Keyed by status code, not constant name. It is read-only, and get returns null for a code
     * with no constant.
     */
    public static final Map<String, ActivityStatusEnum> STATUS_CACHE;

    static {
        Map<String, ActivityStatusEnum> map = Maps.newHashMapWithExpectedSize(ActivityStatusEnum.values().length);
        for (ActivityStatusEnum statusEnum : ActivityStatusEnum.values()) {
            map.put(statusEnum.getStatus(), statusEnum);
        }
        STATUS_CACHE = Collections.unmodifiableMap(map);
    }

    ActivityStatusEnum(String name, LabelStyleEnum style) {
        status = name;
        this.style = style;
    }

    public LabelStyleEnum getStyle() {
        return style;
    }

    public String getValue() {
        // Only "1" and "2" have cases, so PENDING's "0" and any unmatched code fall to the default
        // label.
        switch (status) {
            case "1":
                return ResManager.loadKDString("已完成", "ActivityStatusEnum_0", "sdk-hr", new Object[0]);
            case "2":
                return ResManager.loadKDString("已终止", "ActivityStatusEnum_1", "sdk-hr", new Object[0]);
            default:
                return ResManager.loadKDString("待处理", "ActivityStatusEnum_2", "sdk-hr", new Object[0]);
        }
    }

    public String getStatus() {
        return status;
    }

}
