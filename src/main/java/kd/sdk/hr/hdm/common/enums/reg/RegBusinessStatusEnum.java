/*
 * Lists the stages of a probation-to-regular record, keyed by four-digit string codes, with each
 * display name loaded through its MultiLangEnumBridge. The static getName(String) finds the
 * constant by exact code and passes the call to the instance getName.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum RegBusinessStatusEnum {
    WAIT_REG("1010", new  MultiLangEnumBridge("待转正", "RegBusinessStatusEnum_0", "sdk-hr")),
    REGING("1020", new  MultiLangEnumBridge("转正流程中", "RegBusinessStatusEnum_1", "sdk-hr")),
    REG_PENDINGTOBEVALID("1030", new  MultiLangEnumBridge("转正待生效", "RegBusinessStatusEnum_2", "sdk-hr")),
    /**
     * Code 1035 sits between 1030 and 1040, while its resource key ends in _5. Neither the codes
     * nor the keys follow declaration order, so always look constants up by code.
     */
    TERMINATE_REG("1035", new  MultiLangEnumBridge("终止转正", "RegBusinessStatusEnum_5", "sdk-hr")),
    ALREADY_REGED("1040", new  MultiLangEnumBridge("已转正", "RegBusinessStatusEnum_3", "sdk-hr")),
    REJECT_REG("1050", new  MultiLangEnumBridge("不予转正", "RegBusinessStatusEnum_4", "sdk-hr")),
    ;

    private final String code;
    private MultiLangEnumBridge bridge = null;

    RegBusinessStatusEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null code returns null early, and an unmatched code such as "1060" also falls through to
     * null.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }
        for (RegBusinessStatusEnum se : values()) {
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
