package kd.sdk.hr.hrpi.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * 计量年数计算常量
 *
 */
@SdkInternal
public class CalcServiceYearConstant {
    /**
     * 单次支持查询的天数范围
     */
    public static final int MAX_ALLOW_QUERY_DAYS = 370;

    /**
     * 单次支持查询的最大数量
     */
    public static final int MAX_ALLOW_QUERY_COUNT = 250;
}
