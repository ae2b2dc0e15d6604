/*
 * Defines the three display categories of an info-group field (text, image, attachment), each with
 * a code word and a numeric-string value.
 */
package kd.sdk.hr.hspm.common.enums;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public enum InfoGroupFieldCategroyEnum {

    TEXT("text","1"),
    IMG("img","2"),
    ATTACH("attach","3");

    private String code;
    private String value;

    InfoGroupFieldCategroyEnum(String code,String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Checks by substring in order, text before img, and everything else falls to ATTACH. For
     * example "richtext" gives TEXT, and "image" gives ATTACH because it lacks "img". code must
     * not be null, since contains is called on it directly.
     */
    public static InfoGroupFieldCategroyEnum getByFuzzyCode(String code) {
        if(code.contains(TEXT.getCode())){
            return TEXT;
        } else if(code.contains(IMG.getCode())){
            return IMG;
        } else {
            return ATTACH;
        }
    }
}
