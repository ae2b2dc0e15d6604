/*
 * Maps the short status codes stored on a bill to constants whose display names come from a
 * MultiLangEnumBridge, so a stored code can be turned into readable text. The static
 * getName(String) scans values() in declaration order and hands off to the instance getName. The
 * instance getName loads the text through the bridge on every call, and nothing is cached.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum RegBillStatusEnum {
    /**
     * Codes do not follow declaration order (APPROVEPASSED is "C" while APPROVING is "D"), and
     * DELETED and PENDING_PERSONNEL_CONFIRM use codes longer than one letter, so compare codes and
     * never ordinals.
     */
    TEMPSTORAGE("A", new MultiLangEnumBridge("暂存", "RegBillStatusEnum_0", "sdk-hr")),
    ALREADYSUBMIT("B", new MultiLangEnumBridge("已提交", "RegBillStatusEnum_1", "sdk-hr")),
    WAITRESUBMIT("G", new MultiLangEnumBridge("待重新提交", "RegBillStatusEnum_2", "sdk-hr")),
    APPROVING("D", new MultiLangEnumBridge("审批中", "RegBillStatusEnum_3", "sdk-hr")),
    APPROVEPASSED("C", new MultiLangEnumBridge("审批通过", "RegBillStatusEnum_4", "sdk-hr")),
    APPROVEREJECTED("E", new MultiLangEnumBridge("审批不通过","RegBillStatusEnum_5","sdk-hr")),
    ABANDONED("F", new MultiLangEnumBridge("已废弃","RegBillStatusEnum_6", "sdk-hr")),
    DELETED("LD", new MultiLangEnumBridge("已删除","RegBillStatusEnum_7", "sdk-hr")),
    PENDING_PERSONNEL_CONFIRM("PPC", new MultiLangEnumBridge("待员工确认", "RegBillStatusEnum_8", "sdk-hr")),
    ;

    private final String code;
    private MultiLangEnumBridge bridge = null;

    RegBillStatusEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null both for a null code and for a code no constant has, so callers cannot tell the
     * two apart. Matching is exact and case-sensitive: "ld" finds nothing, while "LD" gives
     * DELETED's name.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }
        for (RegBillStatusEnum se : values()) {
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
