/*
 * One computed value for a single query parameter, holding the parameter itself, a response code,
 * the year and a formatted year.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.enums.CalcServiceYearResponseCode;

/**
 * 功能描述：计量计算返回的结果明细
 *
 */
@SdkInternal
public class CalcServiceYearResultDetail implements Serializable {

    /**
     * 计量年数计算条件参数
     */
    private CalcServiceYearQueryParam calcServiceYearQueryParam;

    /**
     * 计量年数响应码
     *
     * @see CalcServiceYearResponseCode
     */
    private CalcServiceYearResponseCode calcServiceYearResponseCode;

    /**
     * 年数
     */
    private BigDecimal year;

    /**
     * 格式化的年数
     */
    private BigDecimal formatYear;

    public CalcServiceYearResultDetail(){}

    /**
     * Sets only the year; formatYear stays null until setFormatYear is called.
     */
    public CalcServiceYearResultDetail(CalcServiceYearQueryParam calcServiceYearQueryParam,
                                       CalcServiceYearResponseCode calcServiceYearResponseCode, BigDecimal year) {
        this.calcServiceYearQueryParam = calcServiceYearQueryParam;
        this.calcServiceYearResponseCode = calcServiceYearResponseCode;
        this.year = year;
    }

    /**
     * Returns the same query parameter object that was stored, which lets a detail be matched back
     * to the request it answers.
     */
    public CalcServiceYearQueryParam getCalcServiceYearQueryParam() {
        return calcServiceYearQueryParam;
    }

    public void setCalcServiceYearQueryParam(CalcServiceYearQueryParam calcServiceYearQueryParam) {
        this.calcServiceYearQueryParam = calcServiceYearQueryParam;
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

    public BigDecimal getFormatYear() {
        return formatYear;
    }

    public void setFormatYear(BigDecimal formatYear) {
        this.formatYear = formatYear;
    }
}
