/*
 * Holds the outcome of a service-year calculation over a period: a success flag, a list of
 * per-item results and a message. A new instance starts as successful with an empty, modifiable
 * result list.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class PeriodDateServiceYearCalcResult implements Serializable {
    /**
     * Boxed Boolean, so setSuccess(null) is allowed and getSuccess can then return null; unboxing
     * that value would throw.
     */
    private Boolean success = Boolean.TRUE;
    /**
     * The getter returns this same list, so callers may append results to it directly.
     */
    private List<CalcPeriodServiceYearResult> calcPeriodServiceYearResultList = new ArrayList<>(10);
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<CalcPeriodServiceYearResult> getCalcPeriodServiceYearResultList() {
        return calcPeriodServiceYearResultList;
    }

    public void setCalcPeriodServiceYearResultList(List<CalcPeriodServiceYearResult> calcPeriodServiceYearResultList) {
        this.calcPeriodServiceYearResultList = calcPeriodServiceYearResultList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
