/*
 * Maps the codes "1" to "3" to the way an application was raised, with display text loaded through
 * MultiLangEnumBridge. Its codes and texts match RegBillTypeEnum. However, its lookup returns null
 * rather than an empty string for unknown codes, and it takes its text from the bridge instead of
 * from a switch.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>
 *     申请类型
 * </p>
 */
@SdkPublic
public enum RegTypeEnum {
    APPLY_SELF("1", new MultiLangEnumBridge("员工申请", "RegTypeEnum_0", "sdk-hr")),
    APPLY_HR("2", new MultiLangEnumBridge("代办申请", "RegTypeEnum_1", "sdk-hr")),
    APPLY_QUICK("3", new MultiLangEnumBridge("快速申请", "RegTypeEnum_2", "sdk-hr")),
    ;

    private final String code;
    private MultiLangEnumBridge bridge = null;

    RegTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }


    /**
     * Uses an exact, case-sensitive match, and both a null input and an unknown code give null.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }
        for (RegTypeEnum se : values()) {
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
