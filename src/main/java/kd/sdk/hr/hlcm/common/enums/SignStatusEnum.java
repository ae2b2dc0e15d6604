/*
 * Lists the signing statuses, keyed "1" to "5", each with a localized label bridge. Like the
 * probation-unit lookup, getValueByKey rejects an empty key inside the filter. Otherwise it
 * returns the label of the first constant whose combKey equals the key, and any miss gives ""
 * rather than null.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum SignStatusEnum {
    /**
     * 待签署
     */
    TO_SIGN("1",new MultiLangEnumBridge("待签署","SignStatusEnum_1","sdk-hr")),

    /**
     * 员工已签署
     */
    P_SIGNED("2",new MultiLangEnumBridge("员工已签署","SignStatusEnum_2","sdk-hr")),

    /**
     * 企业已签署
     */
    C_SIGNED("3",new MultiLangEnumBridge("企业已签署","SignStatusEnum_3","sdk-hr")),

    /**
     * 已完成签署
     */
    COMPLETE_SIGN("4",new MultiLangEnumBridge("已完成签署","SignStatusEnum_4","sdk-hr")),

    /**
     * 已终止签署
     */
    STOP_SIGNED("5",new MultiLangEnumBridge("已终止签署","SignStatusEnum_5","sdk-hr"))

    ;

    SignStatusEnum(String combKey, MultiLangEnumBridge desc) {
        this.combKey = combKey;
        this.desc = desc;
    }

    // code
    String combKey;
    // 描述
    MultiLangEnumBridge desc;

    public String getCombKey() {
        return combKey;
    }

    public void setCombKey(String combKey) {
        // Changing a key here alters the shared constant, so every later lookup sees the new
        // value.
        this.combKey = combKey;
    }

    public MultiLangEnumBridge getDesc() {
        return desc;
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
    public static String getValueByKey(String combKey){
        // For example "4" yields the COMPLETE_SIGN label, while "" and "6" both yield "".
        return Arrays.stream(SignStatusEnum.values()).filter(p->HRStringUtils.isNotEmpty(combKey) && HRStringUtils.equals(combKey,p.getCombKey())).findFirst().
                        map(SignStatusEnum::getDesc).map(MultiLangEnumBridge::loadKDString).orElse("");
    }
}
