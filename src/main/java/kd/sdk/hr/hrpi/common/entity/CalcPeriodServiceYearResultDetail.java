/*
 * One dated entry in a period result: the calc date, a response code, a year count and a more
 * precise year count. It also carries a point flag that starts as true, which neither constructor
 * changes; only the setter does.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.enums.CalcServiceYearResponseCode;

/**
 * 功能描述：各个子集（各领域）区间计算返回结果明细类
 *
 */
@SdkInternal
public class CalcPeriodServiceYearResultDetail implements Serializable {

    /**
     * 计算日期
     */
    Date calcDate;

    /**
     * 响应码
     *
     * @see CalcServiceYearResponseCode
     */
    CalcServiceYearResponseCode calcServiceYearResponseCode;

    /**
     * 年数
     */
    BigDecimal year;
    /**
     * 精确的年数
     */
    BigDecimal precisionYear;

    /**
     * 标识，默认为true
     */
    Boolean point = Boolean.TRUE;

    /**
     * Leaves every field null except point, which stays true.
     */
    public CalcPeriodServiceYearResultDetail(){}

    /**
     * Takes no point argument, so entries built here have point true until setPoint is called.
     */
    public CalcPeriodServiceYearResultDetail(Date calcDate, CalcServiceYearResponseCode calcServiceYearResponseCode, BigDecimal year,
                                             BigDecimal precisionYear) {
        this.calcDate = calcDate;
        this.calcServiceYearResponseCode = calcServiceYearResponseCode;
        this.year = year;
        this.precisionYear = precisionYear;
    }

    public Date getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(Date calcDate) {
        this.calcDate = calcDate;
    }

    public CalcServiceYearResponseCode getCalcServiceYearResponseCode() {
        return calcServiceYearResponseCode;
    }

    public void setCalcServiceYearResponseCode(CalcServiceYearResponseCode calcServiceYearResponseCode) {
        this.calcServiceYearResponseCode = calcServiceYearResponseCode;
    }

    public BigDecimal getYear() {
        return year;
    }

    public void setYear(BigDecimal year) {
        this.year = year;
    }

    public BigDecimal getPrecisionYear() {
        return precisionYear;
    }

    public void setPrecisionYear(BigDecimal precisionYear) {
        this.precisionYear = precisionYear;
    }

    /**
     * Returns the boxed value, which is null only after setPoint(null).
     */
    public Boolean getPoint() {
        return point;
    }

    public void setPoint(Boolean point) {
        this.point = point;
    }
}
