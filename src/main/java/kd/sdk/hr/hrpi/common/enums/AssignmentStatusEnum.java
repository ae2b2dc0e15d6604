/*
 * Assignment status states, each stored as a one-character string code.
 */
package kd.sdk.hr.hrpi.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum AssignmentStatusEnum {
	/** 生效 */
	EFFECT("1"),
	/** 失效 */
	INVALID("2"),
	/** 暂停 */
	PAUSE("3");

	private String value;

	AssignmentStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
