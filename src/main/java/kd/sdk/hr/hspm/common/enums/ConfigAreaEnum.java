/*
 * Names the two areas of a file view configuration, the main area and the side bar. Each carries
 * the prefix its configuration keys start with, such as "mainall" or "sideiseditall".
 */
package kd.sdk.hr.hspm.common.enums;

import kd.sdk.annotation.SdkInternal;

/**
 * 功能描述：档案视图配置区域
 */
@SdkInternal
public enum ConfigAreaEnum {

    MAIN("main"),//主区域

    SIDE("side");//侧边栏

    private final String code;

    ConfigAreaEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
