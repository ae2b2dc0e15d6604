/*
 * Outcome of one year-count calculation: a success flag, the raw year, the year rounded for
 * display, the number of decimals used, and a message. success fills the numbers and leaves the
 * message null. fail sets success to false, nulls both numbers, sets precision to zero and keeps
 * the message.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 计量年数计算结果
 *
 */
public class CalcResult implements Serializable {
    private Boolean success = Boolean.TRUE;
    private BigDecimal year;
    private BigDecimal formatYear;
    private int decimalPrecision;
    private String message;

    public CalcResult() {

    }

    /**
     * The primitive success argument is boxed into the Boolean field.
     */
    public CalcResult(boolean success, BigDecimal year, BigDecimal formatYear, int decimalPrecision, String message) {
        this.success = success;
        this.year = year;
        this.formatYear = formatYear;
        this.decimalPrecision = decimalPrecision;
        this.message = message;
    }

    /**
     * Unboxes the field, which starts as TRUE and is only ever assigned from a primitive here, so
     * it cannot be null.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public int getDecimalPrecision() {
        return decimalPrecision;
    }

    public void setDecimalPrecision(int decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 成功
     * @param year
     * @param formatYear
     * @param decimalPrecision
     * @return
     */
    public static CalcResult success(BigDecimal year, BigDecimal formatYear, int decimalPrecision){
        return new CalcResult(true, year, formatYear, decimalPrecision, null);
    }

    /**
     * 失败
     * @param message
     * @return
     */
    public static CalcResult fail(String message){
        // doCalc calls this with an empty message, so failures from there carry no text.
        return new CalcResult(false, null, null, 0, message);
    }

}
