/*
 * Names the units a probation period can be measured in, keyed "1" to "3", each with a localized
 * label. getValueByKey reads from a VALUES array cached at class load. It returns the label of the
 * matching unit, or "" when no unit matches.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 试用期单位表
 *
 */
@SdkPublic
public enum ProbationUnitEnum {

    /**
     * 月
     */
    MONTH("1",new MultiLangEnumBridge("个月","ProbationUnitEnum_1","sdk-hr")),

    /**
     * 周
     */
    WEEK("2",new MultiLangEnumBridge("周","ProbationUnitEnum_2","sdk-hr")),

    /**
     * 日
     */
    DAY("3",new MultiLangEnumBridge("天","ProbationUnitEnum_3","sdk-hr"));

    private final static ProbationUnitEnum[] VALUES = values();

    ProbationUnitEnum(String combKey, MultiLangEnumBridge desc) {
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
        // The emptiness check sits inside the filter, so it runs once per constant. When
        // HRStringUtils.isNotEmpty rejects the key, no constant passes and "" comes back. For
        // example "2" gives the WEEK label.
        return Arrays.stream(VALUES).filter(p-> HRStringUtils.isNotEmpty(combKey) && HRStringUtils.equals(combKey,p.getCombKey())).findFirst().
                        map(ProbationUnitEnum::getDesc).map(MultiLangEnumBridge::loadKDString).orElse("");
    }
}
