/*
 * Defines the four handling statuses, keyed "1" to "4", each with a localized label bridge.
 * getValueByKey scans the constants in order and takes the first whose combKey equals the key. It
 * resolves that constant's label with loadKDString and returns "" when nothing matches.
 */
package kd.sdk.hr.hlcm.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum HandleStatusEnum {

    /**
     * 待提交申请
     */
    TOSUBMIT("1",new MultiLangEnumBridge("待提交申请","HandleStatusEnum_0","sdk-hr")),

    /**
     * 流程进行中
     */
    PROCESSIN("2",new MultiLangEnumBridge("流程进行中","HandleStatusEnum_1","sdk-hr")),

    /**
     * 流程已终止
     */
    PROCESSEND("3",new MultiLangEnumBridge("流程已终止","HandleStatusEnum_2","sdk-hr")),

    /**
     * 已归档
     */
    ARCHIVE("4",new MultiLangEnumBridge("已归档","HandleStatusEnum_3","sdk-hr")),

    /**
     * A comma after the last constant is legal before this lone semicolon, so new constants can be
     * added above it without editing the previous line.
     */
    ;

    HandleStatusEnum(String combKey, MultiLangEnumBridge desc) {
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
        // For example "3" yields the PROCESSEND label and "5" yields "".
        return Arrays.stream(HandleStatusEnum.values()).filter(p->HRStringUtils.equals(combKey,p.getCombKey())).findFirst().map(HandleStatusEnum::getDesc).map(MultiLangEnumBridge::loadKDString).orElse("");
    }
}
