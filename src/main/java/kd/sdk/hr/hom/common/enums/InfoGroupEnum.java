/*
 * Lists the standard information groups with their numbers S001 to S012.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 信息组枚举
 *
 */
@SdkPublic
public enum InfoGroupEnum {

    /**
     * 基本信息组
     */
    BASE_INFO("S001"),

    /**
     * 联系方式信息组
     */
    CONTACT_INFO("S002"),

    /**
     * 证件信息组
     */
    CERTIFICATE_INFO("S003"),

    /**
     * 教育经历信息组
     */
    EDUCATIONAL_EXPERIENCE("S004"),

    /**
     * 紧急联系人信息组
     */
    EMERGENCY_CONTACT("S005"),

    /**
     * 亲属信息
     */
    FAMILY_INFO("S006"),

    /**
     * 语言能力
     */
    LANGUAGE_ABILITY("S007"),

    /**
     * 之前工作经历
     */
    PREVIOUS_WORK_EXPERIENCE("S008"),

    /**
     * 体检信息
     */
    PHYSICAL_EXAMINATION_INFO("S009"),

    /**
     * 专利发明信息组
     */
    PATENTED_INVENTION("S010"),

    /**
     * 工卡信息组
     */
    JOB_CARD_INFO("S011"),

    /**
     * 银行信息组
     */
    BANK_INFO("S012"),


    ;

    private String number;

    InfoGroupEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Each enum constant is a single shared instance, so this setter changes the number every
     * caller sees for that constant for the rest of the JVM's life. Later getNumber calls return
     * the new value.
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
