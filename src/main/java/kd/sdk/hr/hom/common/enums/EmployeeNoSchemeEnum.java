/*
 * Lists whether a hire with previous work experience keeps the former employee number ("2") or
 * gets a new one ("1"). toString and getValue give that code, and getName gives the localized
 * label.
 */
package kd.sdk.hr.hom.common.enums;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 前工作经历-员工工号方案
 *
 */
@SdkPublic
public enum EmployeeNoSchemeEnum {

	/**
	 * 不继承前工号
	 */
	NEW_EMPLOYEE_NO("1",new MultiLangEnumBridge("不继承前工号", "EmployeeNoSchemeEnum_0", "sdk-hr")), 

	/**
	 * 继承前工号
	 */
	OLD_EMPLOYEE_NO("2", new MultiLangEnumBridge("继承前工号", "EmployeeNoSchemeEnum_1", "sdk-hr")),

	;

	private String value;

	private MultiLangEnumBridge bridge;

	/**
	 * getter  value
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	EmployeeNoSchemeEnum(String value,  MultiLangEnumBridge bridge) {
		this.value = value;
		this.bridge = bridge;
	}

	@Override
	public String toString() {
		return value;
	}
	public String getName(){
        return this.bridge.loadKDString();
	}
	/**
	 * Does a linear search. A null or unknown code returns null, because every constant's value is
	 * non-null and equals(null) is false.
	 */
	public static EmployeeNoSchemeEnum getEnum(String value) {
		for (EmployeeNoSchemeEnum employeeNoSchemeEnum : EmployeeNoSchemeEnum.values()) {
			if (employeeNoSchemeEnum.getValue().equals(value)) {
				return employeeNoSchemeEnum;
			}
		}
		return null;
	}

}
