/*
 * Service-year query steps, with the step size held as a BigDecimal: half a year or a full year.
 */
package kd.sdk.hr.hrpi.common.enums;

import java.math.BigDecimal;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public enum ServiceYearQueryModel {

	HALF_YEAR(BigDecimal.valueOf(0.5)),

	YEAR(BigDecimal.valueOf(1L));

	private BigDecimal value;

	ServiceYearQueryModel(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal getValue() {
		return value;
	}
}
