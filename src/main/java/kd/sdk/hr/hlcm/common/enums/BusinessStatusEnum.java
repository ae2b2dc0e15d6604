/*
 * Lists the signing-stage business statuses, keyed "1" to "8", each paired with a localized label
 * bridge. getValueByKey finds the first constant whose combKey equals the key and turns its bridge
 * into text with loadKDString. An unmatched key gives an empty string, never null. getDesc hands
 * back the bridge itself, so callers who want text must call loadKDString on it.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 业务状态
 *
 */
@SdkPublic
public enum BusinessStatusEnum {

    /**
     * 待发起签署
     */
    BEGIN("1",new MultiLangEnumBridge("待发起签署","BusinessStatusEnum_0","sdk-hr")),

    /**
     * 待员工确认信息
     */
    CONFIRM("2",new MultiLangEnumBridge("待员工确认信息。","BusinessStatusEnum_1","sdk-hr")),

    /**
     * 待员工签署
     */
    PSIGN("3",new MultiLangEnumBridge("待员工签署","BusinessStatusEnum_2","sdk-hr")),

    /**
     * 待企业签署
     */
    CSIGN("4",new MultiLangEnumBridge("待企业签署","BusinessStatusEnum_3","sdk-hr")),

    /**
     * 待核验结果
     */
    CHECK("5",new MultiLangEnumBridge("待核验结果","BusinessStatusEnum_4","sdk-hr")),

    /**
     * 已终止签署
     */
    STOP("6",new MultiLangEnumBridge("已终止签署","BusinessStatusEnum_5","sdk-hr")),

    /**
     * 已归档
     */
    ARCHIVE("7",new MultiLangEnumBridge("已归档","BusinessStatusEnum_6","sdk-hr")),

    /**
     * 待完成签署
     */
    COMP("8",new MultiLangEnumBridge("待完成签署","BusinessStatusEnum_7","sdk-hr"));

    BusinessStatusEnum(String combKey, MultiLangEnumBridge desc) {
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

    /**
     * Enum constants are shared across the whole JVM, so a key set here changes what every later
     * getValueByKey call matches against.
     */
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
    public static String getValueByKey(String combKey) {
        // For example "4" matches CSIGN and returns its label. "9" matches nothing, so the
        // Optional stays empty and "" is returned.
        return Arrays.stream(BusinessStatusEnum.values()).filter(p -> HRStringUtils.equals(combKey, p.getCombKey())).findFirst()
                        .map(BusinessStatusEnum::getDesc).map(MultiLangEnumBridge::loadKDString).orElse("");
    }
}
