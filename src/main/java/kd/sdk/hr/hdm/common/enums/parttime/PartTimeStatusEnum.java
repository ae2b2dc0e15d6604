/*
 * Part-time process statuses, each pairing a string code with a multilingual display name. The
 * static getName(code) scans the constants for a matching code and returns the localized name, or
 * null when the code is null or unknown.
 */
package kd.sdk.hr.hdm.common.enums.parttime;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 兼职流程状态
 */
@SdkPublic
public enum PartTimeStatusEnum {

    PROCESS("0", new MultiLangEnumBridge("兼职流程中","PartTimeStatusEnum_0","sdk-hr")),

    ALREADY("1", new MultiLangEnumBridge("已兼职","PartTimeStatusEnum_1","sdk-hr")),

    /**
     * Code "-1" uses resource key suffix _2, but lookup goes by code only, so getName("2") returns
     * null.
     */
    TERMINATE("-1", new MultiLangEnumBridge("兼职流程终止","PartTimeStatusEnum_2","sdk-hr")),

    ;


    private final String code;
    private MultiLangEnumBridge bridge = null;

    PartTimeStatusEnum(final String code, final MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    public static String getName(final String code) {
        if(code == null) {
            return null;
        }
        for (final PartTimeStatusEnum se : PartTimeStatusEnum.values()) {
            if(code.equals(se.getCode())) {
                return se.getName();
            }
        }
        return null;
    }

    public String getName(){
        return bridge.loadKDString();
    }

}
