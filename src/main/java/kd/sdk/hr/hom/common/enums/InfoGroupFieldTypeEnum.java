/*
 * Lists how an information field is entered, plain text "0", photo "1" or attachment "2", with
 * getFieldType returning that code; there is no reverse lookup.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 信息字段输入型枚举
 *
 */
@SdkPublic
public enum InfoGroupFieldTypeEnum {


    /**
    * 纯文本
    */
    TEXT("0"),

    /**
     * 照片
     */
    IMAGE("1"),

    /**
     * 附件
     */
    ATTACH("2"),
    ;

    private String fieldType;

    public String getFieldType() {
        return fieldType;
    }

    InfoGroupFieldTypeEnum(String fieldType) {
        this.fieldType = fieldType;
    }
}
