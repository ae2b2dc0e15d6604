/*
 * Maps the string codes "1" to "3" to month, week and day units. A code becomes unit text through
 * the same pair of static and instance getName methods as the other code enums.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum RegDateUnitEnum {
    /**
     * The month text is 个月 rather than 月, so it reads correctly after a count, as in 3个月.
     */
    MONTH("1", new MultiLangEnumBridge("个月", "RegDateUnitEnum_0", "sdk-hr")),
    WEEK("2", new MultiLangEnumBridge("周", "RegDateUnitEnum_1", "sdk-hr")),
    DAY("3", new MultiLangEnumBridge("天", "RegDateUnitEnum_2", "sdk-hr")),
    ;

    private final String code;
    private MultiLangEnumBridge bridge = null;

    RegDateUnitEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for a null code or an unmatched one such as "4", and never throws on these
     * inputs.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }
        for (RegDateUnitEnum se : values()) {
            if (code.equals(se.getCode())) {
                return se.getName();
            }
        }
        return null;
    }

    public String getName() {
        return bridge.loadKDString();
    }
}
