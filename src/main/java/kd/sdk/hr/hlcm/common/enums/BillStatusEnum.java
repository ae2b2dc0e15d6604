/*
 * Maps the single-letter bill status codes stored on documents to enum constants and their
 * localized labels. Each constant holds a code and a MultiLangEnumBridge. getDesc resolves the
 * label through loadKDString on every call, so the text follows the language in effect at that
 * moment. Both static lookups scan the constants in declaration order and take the first whose
 * code equals the key.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 单据状态
 *
 */
@SdkPublic
public enum BillStatusEnum {

    /**
     * 暂存
     */
    STATUS_STAGING("A",new MultiLangEnumBridge("暂存", "BillStatusEnum_0", "sdk-hr")),

    /**
     * 待重新提交
     */
    STATUS_RESUBMIT("G",new MultiLangEnumBridge("待重新提交", "BillStatusEnum_1", "sdk-hr")),

    /**
     * 已提交
     */
    STATUS_SUBMITED("B",new MultiLangEnumBridge("已提交", "BillStatusEnum_2", "sdk-hr")),

    /**
     * 审批中
     */
    STATUS_APPROVED("D",new MultiLangEnumBridge("审批中", "BillStatusEnum_3", "sdk-hr")),

    /**
     * 审批通过
     */
    STATUS_PASS("C",new MultiLangEnumBridge("审批通过", "BillStatusEnum_4", "sdk-hr")),

    /**
     * 审批不通过
     */
    STATUS_NO_PASS("E",new MultiLangEnumBridge("审批不通过", "BillStatusEnum_5", "sdk-hr")),

    /**
     * 已废弃
     */
    STATUS_DEPRECATED("F",new MultiLangEnumBridge("已废弃", "BillStatusEnum_6", "sdk-hr"));

    // 编号
    private String code;
    // 描述
    private MultiLangEnumBridge desc;

    /**
     * The letters do not follow declaration order: the constants run A, G, B, D, C, E, F.
     */
    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc.loadKDString();
    }

    BillStatusEnum(String code,MultiLangEnumBridge desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据key值获取值
     *
     * @param combKey
     * @return
     */
    public static String getValueByKey(String combKey) {
        // An unmatched key gives an empty string, never null. For example "C" yields the
        // STATUS_PASS label and "X" yields "".
        return Arrays.stream(BillStatusEnum.values()).filter(p -> HRStringUtils.equals(combKey, p.getCode())).findFirst()
                        .map(BillStatusEnum::getDesc).orElse("");
    }

    /**
     * 根据key值获取枚举
     *
     * @param combKey
     * @return
     */
    public static BillStatusEnum getEnumByKey(String combKey) {
        // Unlike getValueByKey, a miss returns null, so callers must check the result. For example
        // "D" gives STATUS_APPROVED and "X" gives null.
        return Arrays.stream(BillStatusEnum.values()).filter(p -> HRStringUtils.equals(combKey, p.getCode())).findFirst()
                .orElse(null);
    }
}
