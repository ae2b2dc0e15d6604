/*
 * Defines the hooks for service-length calculation. Both take a PersonSerLenEventArgs and do
 * nothing by default, so an implementation writes its results into the args instead of returning
 * them.
 */
package kd.sdk.hr.hrpi.business.extpoint.perserlength;

import kd.sdk.annotation.SdkPlugin;

/**
 * @see <p>服务年限计算扩展插件接口</p>
 */
@SdkPlugin(name = "服务年限计算扩展接口")
public interface IHRPerserLenthCalculateExtPlugin {

    String YEARDIFF_EXT_CODE = "kd.sdk.hr.hrpi.business.extpoint.perserlength.IHRPerserLenthCalculateExtPlugin";

    /**
     * 批量计算两个日期间的工龄
     * @param personSerLenEventArgs
     */
    default void onCalcComsercount4PersenDys(PersonSerLenEventArgs personSerLenEventArgs){}

    /**
     * 计算两个日期间的年数
     * @param personSerLenEventArgs
     */
    default void  onCalcYearDiff(PersonSerLenEventArgs personSerLenEventArgs){};


}
