/*
 * Lists onboarding arrival states with string codes "1" to "4"; toString returns the code.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Arrays;

import kd.sdk.annotation.SdkPublic;

/**
 * 到岗状态枚举
 *
 */
@SdkPublic
public enum OnbrdStatusEnum {



    WAIT_START("1"),

    /**
     * 待报到
     */
    WAIT_ONBRD("2"),

    /**
     * 已报到
     */
    HAS_ONBRD("3"),

    /**
     * 已分手
     */
    BREAK_UP("4");


    private String value;



    OnbrdStatusEnum(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * An unmatched or null value makes Optional.get throw NoSuchElementException, so callers must
     * pass a known code; "3" yields HAS_ONBRD.
     */
    public static OnbrdStatusEnum getOnbrdStatusEnumByValue(String value){
      return   Arrays.stream(OnbrdStatusEnum.values()).filter(onbrdStatusEnum -> onbrdStatusEnum.getValue().equals(value)).findFirst().get();
    }
}
