/*
 * Response codes for a service-year calculation, each exposing an integer code.
 */
package kd.sdk.hr.hrpi.common.enums;

import java.io.Serializable;

import kd.sdk.annotation.SdkInternal;

/**
 * 计算工龄响应编码枚举<br>
 *
 */
@SdkInternal
public enum CalcServiceYearResponseCode implements Serializable {

	/**
	 * 成功
	 */
	SUCCESS(0),

	/**
	 * 不在计算期间内
	 */
	NOT_IN_CALC_PERIOD(1);

	private int code;

	CalcServiceYearResponseCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
