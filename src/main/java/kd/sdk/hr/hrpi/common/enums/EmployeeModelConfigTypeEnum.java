/*
 * Employee model configuration types, each mapped to a single-digit string code, with a reverse
 * lookup from code to constant.
 */
package kd.sdk.hr.hrpi.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum EmployeeModelConfigTypeEnum {
	/**
	 * 员工信息附属模型
	 */
	EMPLOYEE_ATTACH_MODEL("0"),
	/**
	 * 任职经历附属模型
	 */
	ASSIGNMENT_ATTACH_MODEL("1"),
	/**
	 * 全球化附属模型
	 */
	GLOBALPERSON_MODE("2"),
	/**
	 * 员工信息模型
	 */
	EMPLOYEE_MODEL("3"),
	/**
	 * 任职经历模型
	 */
	ASSIGNMENT_MODEL("4");

	private final String code;

	EmployeeModelConfigTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Compares the code with each constant in declaration order. A null or unknown code, such as
	 * "5", matches none and throws IllegalArgumentException.
	 */
	public static EmployeeModelConfigTypeEnum getByCode(String code) {
		for (EmployeeModelConfigTypeEnum type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		throw new IllegalArgumentException("无效的模型类型编码：" + code);
	}
}
