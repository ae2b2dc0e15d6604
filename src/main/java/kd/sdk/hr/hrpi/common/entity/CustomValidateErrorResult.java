/*
 * Carries the validation errors for one record: its primary key, a list of messages and an error
 * level from the platform's validation package. toString prints all three fields.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.validate.ErrorLevel;
import kd.sdk.annotation.SdkInternal;

/**
 * 自定义构建入参：单据错误提示信息
 *
 */
@SdkInternal
public class CustomValidateErrorResult implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -2464239402634299771L;

	/**
	 * 主键值
	 */
	private Long pkValue;

	/**
	 * 错误提示信息
	 */
	private List<String> errorMsgList = new ArrayList<>(10);

	/**
	 * 错误级别
	 *
	 * @see ErrorLevel
	 */
	private ErrorLevel errorLevel;

	public CustomValidateErrorResult() {

	}

	/**
	 * Keeps the given message list itself in place of the default empty one; a null list is
	 * accepted as is.
	 */
	public CustomValidateErrorResult(Long pkValue, List<String> errorMsgList, ErrorLevel errorLevel) {
		this.pkValue = pkValue;
		this.errorMsgList = errorMsgList;
		this.errorLevel = errorLevel;
	}

	public Long getPkValue() {
		return pkValue;
	}

	public void setPkValue(Long pkValue) {
		this.pkValue = pkValue;
	}

	/**
	 * Returns the live list; a default instance starts with an empty list, so messages can be
	 * added in place.
	 */
	public List<String> getErrorMsgList() {
		return errorMsgList;
	}

	public void setErrorMsgList(List<String> errorMsgList) {
		this.errorMsgList = errorMsgList;
	}

	public ErrorLevel getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(ErrorLevel errorLevel) {
		this.errorLevel = errorLevel;
	}

	@Override
	public String toString() {
		return "CustomValidateErrorResult{" + "pkValue=" + pkValue + ", errorMsgList=" + errorMsgList + ", errorLevel="
				+ errorLevel + '}';
	}


}
