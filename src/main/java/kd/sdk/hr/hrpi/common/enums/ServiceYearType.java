/*
 * Kinds of service-year field, each mapped to an integer code from 0 to 4 in declaration order.
 */
package kd.sdk.hr.hrpi.common.enums;

import kd.sdk.annotation.SdkInternal;

/**
 * 工龄字段类型<br>
 *
 */
@SdkInternal
public enum ServiceYearType {

	/**
	 * 社会工龄
	 */
	SOCIALWORKAGE(0),

	/**
	 * 公司工龄
	 */
	COMSERVICEYEAR(1),

	/**
	 * 司龄
	 */
	COMSERCOUNT(2),

	/**
	 * 职级工龄
	 */
	WORKYEAR(3),

	/**
	 * 入职年龄(五险一金)
	 */
	JOINCOMSERCOUNT(4);

	private int code;

	ServiceYearType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
