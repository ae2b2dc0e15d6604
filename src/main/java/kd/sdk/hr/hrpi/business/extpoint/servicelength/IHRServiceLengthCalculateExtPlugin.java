package kd.sdk.hr.hrpi.business.extpoint.servicelength;

import kd.sdk.annotation.SdkPlugin;

/**
* 职业信息计算司龄方法扩展接口
*/
@SdkPlugin(name = "职业信息计算司龄方法扩展接口")
public interface IHRServiceLengthCalculateExtPlugin {

	/**
	 * 扩展点编码
	 */
	public static final String EXT_CODE = "kd.sdk.hr.hrpi.business.extpoint.servicelength.IHRServiceLengthCalculateExtPlugin";

	/**
	 * 计算职业信息司龄前触发的事件。
	 */
	default void beforeCalcServiceLength4EmpentrelDys(
			ServiceLengthEventArgs serviceLengthEventArgs) {

	}

}
