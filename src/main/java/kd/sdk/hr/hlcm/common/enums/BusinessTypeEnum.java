/*
 * Enumerates the contract business types by string code, with EMPTY as the catch-all. Two lookups
 * share the codes but differ on a miss. getValueByKey returns an empty string, while matcher
 * returns EMPTY, so callers of matcher always get a constant back. The instance method
 * loadKDString is shorthand for resolving the constant's own label.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum BusinessTypeEnum {

    /**
     * 新签
     */
    NEW("1",new MultiLangEnumBridge("新签","BusinessTypeEnum_0","sdk-hr")),

    /**
     * 续签
     */
    RENEW("2",new MultiLangEnumBridge("续签","BusinessTypeEnum_1","sdk-hr")),

    /**
     * 改签
     */
    CHANGE("3",new MultiLangEnumBridge("改签","BusinessTypeEnum_2","sdk-hr")),

    /**
     * 解除
     */
    CANCEL("4",new MultiLangEnumBridge("解除","BusinessTypeEnum_3","sdk-hr")),

    /**
     * 终止
     */
    STOP("5",new MultiLangEnumBridge("终止","BusinessTypeEnum_4","sdk-hr")),

    /**
     * 顺延
     */
    DELAY("6",new MultiLangEnumBridge("顺延","BusinessTypeEnum_5","sdk-hr")),

    /**
     * 初始化
     */
    INIT("8",new MultiLangEnumBridge("初始化","BusinessTypeEnum_8","sdk-hr")),

    /**
     * 空
     */
    EMPTY("0",new MultiLangEnumBridge("空","BusinessTypeEnum_6","sdk-hr"));

    BusinessTypeEnum(String combKey, MultiLangEnumBridge desc) {
        this.combKey = combKey;
        this.desc = desc;
    }

    // code
    String combKey;
    // 描述
    MultiLangEnumBridge desc;

    /**
     * This array is filled once at class initialization, after all constants exist. matcher
     * therefore avoids the array copy that values() makes on each call.
     */
    private final static BusinessTypeEnum[] VALUES = BusinessTypeEnum.values();

    public String getCombKey() {
        return combKey;
    }

    public void setCombKey(String combKey) {
        this.combKey = combKey;
    }

    public MultiLangEnumBridge getDesc() {
        return desc;
    }

    public String loadKDString() {
        return desc.loadKDString();
    }

    public void setDesc(MultiLangEnumBridge desc) {
        this.desc = desc;
    }

    /**
     * 根据key值获取value值
     *
     * @param combKey
     * @return
     */
    public static String getValueByKey(String combKey) {
        // The codes are not contiguous: no constant has "7", so getValueByKey("7") returns "".
        return Arrays.stream(BusinessTypeEnum.values()).filter(p -> HRStringUtils.equals(combKey, p.getCombKey())).findFirst()
                        .map(BusinessTypeEnum::getDesc).map(MultiLangEnumBridge::loadKDString).orElse("");
    }

    /**
     * 匹配
     *
     * @param key
     * @return
     */
    public static BusinessTypeEnum matcher(String key) {
        // For example "2" gives RENEW. "7" matches nothing and falls back to EMPTY, the same
        // constant that "0" matches directly, so the result alone cannot tell the two cases apart.
        return Arrays.stream(VALUES).filter(p -> HRStringUtils.equals(p.getCombKey(), key)).
                findFirst().orElse(EMPTY);
    }
}
