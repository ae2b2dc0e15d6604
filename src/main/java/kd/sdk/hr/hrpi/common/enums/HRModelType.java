/*
 * HR record models, each exposing an integer code.
 */
package kd.sdk.hr.hrpi.common.enums;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public enum HRModelType {

	/**
	 * 员工信息表
	 */
	EMPLOYEE(0),

	/**
	 * 任职经历
	 */
	ASSIGNMENT(1),

	/**
	 * 任职组织关系
	 */
	EMPPOSORGREL(2);

	private int code;

	HRModelType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
