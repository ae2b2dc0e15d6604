/*
 * Describes resignation application types, each with a code, a page and a prefix. LOOKUP_MAP turns
 * a stored code into its constant, and getDescription turns a code directly into localized text.
 * APPLY and QUICK share the page "htm_quitapply" and differ only in code and prefix.
 */
package kd.sdk.hr.htm.common.enums;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * 离职申请类型
 * 
 */
@SdkPublic
public enum QuitApplyTypeEnum {

    APPLY("0", "htm_quitapply", "LVE"),
    QUICK("1", "htm_quitapply", "QVE"),
    EMP("2", "htm_quitapplyemp", "ELV");

    /**
     * Holds the type code rather than the constant name: getName returns "0" for APPLY, while the
     * built-in name() returns "APPLY".
     */
    private String name;

    private String value;

    private String prefix;

    /**
     * Keyed by code and read-only after the static block. get yields null for an unknown code or
     * for null.
     */
    public static final Map<String, QuitApplyTypeEnum> LOOKUP_MAP;

    static {
        Map<String, QuitApplyTypeEnum> lookupMap = Maps
            .newHashMapWithExpectedSize(QuitApplyTypeEnum.values().length);
        for (QuitApplyTypeEnum value : EnumSet.allOf(QuitApplyTypeEnum.class)) {
            lookupMap.put(value.getName(), value);
        }
        LOOKUP_MAP = Collections.unmodifiableMap(lookupMap);
    }

    public static QuitApplyTypeEnum getEnumByName(String name) {
        return LOOKUP_MAP.get(name);
    }


    QuitApplyTypeEnum(String name, String value, String prefix) {
        this.name = name;
        this.value = value;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }


    public String getPrefix() {
        return prefix;
    }

    public String getValue() {
        return value;
    }


    public static String getDescription(String name) {
        QuitApplyTypeEnum quitApplyTypeEnum = getEnumByName(name);
        // A null or unknown code returns an empty string rather than throwing, because the lookup
        // yields null before the switch is reached.
        if (quitApplyTypeEnum == null) {
            return "";
        }
        switch (quitApplyTypeEnum) {
            case APPLY:
                return ResManager.loadKDString("代办申请", "QuitApplyTypeEnum_0", "sdk-hr", new Object[0]);
            case QUICK:
                return ResManager.loadKDString("快速申请", "QuitApplyTypeEnum_1", "sdk-hr", new Object[0]);
            case EMP:
                return ResManager.loadKDString("员工申请", "QuitApplyTypeEnum_2", "sdk-hr", new Object[0]);
            // Not reached with the three current constants. A constant added without its own case
            // would get an empty string here.
            default:
                return "";
        }
    }
}
