/*
 * Binds one assignment and one service-year type to the data rows and the calculator that computes
 * that service year for a given date. Whenever the calculator is an AbstractServiceYearCalc, the
 * constructor and the list and calculator setters push the current type and row list into it, and
 * setServiceYearType passes the new type on, so the calculator computes on the same inputs this
 * unit holds. calc only hands off to the calculator.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.service.AbstractServiceYearCalc;
import kd.sdk.hr.hrpi.business.service.IServiceYearCalc;
import kd.sdk.hr.hrpi.common.enums.ServiceYearType;

/**
 * 工龄计算单元<br>
 *
 */
@SdkInternal
public class ServiceYearCalcUnit {

	/**
	 * 任职经历的主键ID
	 */
	private long assignmentId;

	/**
	 * 任职组织关系的主键ID
	 */
	private long paramId;

	/**
	 * 工龄类型
	 */
	private ServiceYearType serviceYearType;

	/**
	 * 工龄数据列表
	 */
	private List<DynamicObject> serviceYearDynamicObjectList;

	/**
	 * 工龄计算类型
	 */
	private IServiceYearCalc serviceYearCalc;

	/**
	 * Leaves serviceYearCalc null, so setServiceYearCalc must be called before calc, or calc
	 * throws NullPointerException.
	 */
	public ServiceYearCalcUnit() {

	}


	/**
	 * The fields are assigned before the push below, so the calculator receives exactly the type
	 * and list passed in here; paramId stays 0.
	 */
	public ServiceYearCalcUnit(long assignmentId, ServiceYearType serviceYearType, List<DynamicObject> serviceYearDynamicObjectList, IServiceYearCalc serviceYearCalc) {
		this.assignmentId = assignmentId;
		this.serviceYearType = serviceYearType;
		this.serviceYearDynamicObjectList = serviceYearDynamicObjectList;
		this.serviceYearCalc = serviceYearCalc;
		// The instanceof test is false for null and for other IServiceYearCalc implementations, so
		// those receive no type or rows.
		if (serviceYearCalc instanceof AbstractServiceYearCalc) {
			AbstractServiceYearCalc abstractCalc = (AbstractServiceYearCalc) serviceYearCalc;
			abstractCalc.setServiceYearType(serviceYearType);
			abstractCalc.setServiceYearDynamicObjectList(serviceYearDynamicObjectList);
		}
	}

	/**
	 * 工龄计算
	 *
	 * @param date 统计日期
	 * @return 计算结果
	 */
	public CalcResult calc(Date date) {
		// Returns whatever the calculator produces for the given date; this unit adds no
		// processing of its own.
		return serviceYearCalc.calc(date);
	}


	/**
	 * 工龄计算，结果与 calc 相同
	 *
	 * @param date 统计日期
	 * @return 计算结果
	 */
	public CalcResult calcAndFormat(Date date) {
		return serviceYearCalc.calc(date);

	}

	public long getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(long assignmentId) {
		this.assignmentId = assignmentId;
	}

	public ServiceYearType getServiceYearType() {
		return serviceYearType;
	}

	public void setServiceYearType(ServiceYearType serviceYearType) {
		this.serviceYearType = serviceYearType;
		if (serviceYearCalc instanceof AbstractServiceYearCalc) {
			((AbstractServiceYearCalc) serviceYearCalc).setServiceYearType(serviceYearType);
		}
	}

	public List<DynamicObject> getServiceYearDynamicObjectList() {
		return serviceYearDynamicObjectList;
	}

	/**
	 * Pushes the stored type along with the new list.
	 */
	public void setServiceYearDynamicObjectList(List<DynamicObject> serviceYearDynamicObjectList) {
		this.serviceYearDynamicObjectList = serviceYearDynamicObjectList;
		if (serviceYearCalc instanceof AbstractServiceYearCalc) {
			AbstractServiceYearCalc abstractCalc = (AbstractServiceYearCalc) serviceYearCalc;
			abstractCalc.setServiceYearType(serviceYearType);
			abstractCalc.setServiceYearDynamicObjectList(serviceYearDynamicObjectList);
		}
	}

	public long getParamId() {
		return paramId;
	}

	public void setParamId(long paramId) {
		this.paramId = paramId;
	}

	public IServiceYearCalc getServiceYearCalc() {
		return serviceYearCalc;
	}

	/**
	 * Configures the new calculator with the unit's current type and rows, so it can be swapped at
	 * any time after those are set.
	 */
	public void setServiceYearCalc(IServiceYearCalc serviceYearCalc) {
		this.serviceYearCalc = serviceYearCalc;
		if (serviceYearCalc instanceof AbstractServiceYearCalc) {
			AbstractServiceYearCalc abstractCalc = (AbstractServiceYearCalc) serviceYearCalc;
			abstractCalc.setServiceYearType(serviceYearType);
			abstractCalc.setServiceYearDynamicObjectList(serviceYearDynamicObjectList);
		}
	}
}
