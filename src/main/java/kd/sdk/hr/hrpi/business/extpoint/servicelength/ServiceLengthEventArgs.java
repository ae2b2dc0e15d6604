/*
 * Carries the employment-relation records handed to the service-length extension hook. The
 * constructor and setter store the given list reference itself, so the hook works on the caller's
 * own objects and its changes are visible to the caller.
 */
package kd.sdk.hr.hrpi.business.extpoint.servicelength;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 计算职业信息数据的事件参数
 */
@SdkPublic
public class ServiceLengthEventArgs {

	private List<DynamicObject> empentrelDys;

	public ServiceLengthEventArgs() {
		super();
	}

	public ServiceLengthEventArgs(List<DynamicObject> empentrelDys) {
		super();
		this.empentrelDys = empentrelDys;
	}

	public List<DynamicObject> getEmpentrelDys() {
		return empentrelDys;
	}

	public void setEmpentrelDys(List<DynamicObject> empentrelDys) {
		this.empentrelDys = empentrelDys;
	}

}
