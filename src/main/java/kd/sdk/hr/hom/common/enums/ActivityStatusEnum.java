/*
 * Lists the activity operating states with their stored string codes. toString returns the code,
 * so concatenation or logging yields "20" rather than PROCESSING.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Arrays;

import kd.sdk.annotation.SdkPublic;

/***
 * 运营活动状态
 *
 */
@SdkPublic
public enum ActivityStatusEnum {
	/**
	 * 未开始
	 */
	NOSTART("0"),
	/**
	 * 待分配
	 */
	TOASSIGN("10"),
	/**
	 * 进行中
	 */
	PROCESSING("20"),
	/**
	 * 已完结
	 */
	COMPLETED("40"),

	REJECTED("30"),
	/**
	 * 已终止
	 */
	TERMINATED("50");
	private String value;

   private ActivityStatusEnum(String value){
    this.value = value;
   }

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.value;
	}

	/**
	 * Does a linear search by code. An unknown or null code gives null, since equals(null) is
	 * false.
	 */
	public static ActivityStatusEnum getActivityStatusEnum(String activityStatus) {
		return Arrays.stream(values()).filter((activityStatusEnum) -> {
			return activityStatusEnum.getValue().equals(activityStatus);
		}).findFirst().orElse(null);
	}
}
