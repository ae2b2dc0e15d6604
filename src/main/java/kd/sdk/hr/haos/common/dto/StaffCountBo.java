/*
 * Staff counts for a year and each of its twelve months, one field per month, on top of the
 * dimension and control settings. No total is computed or checked, so yearStaff need not equal the
 * sum of the months and every count may be null.
 */
package kd.sdk.hr.haos.common.dto;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class StaffCountBo extends StaffDimensionBaseBo implements Serializable {

    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = -3830248008541878003L;
    /**
     * 年编制
     */
    private Integer yearStaff;

    /**
     * 1月编制
     */
    private Integer monthStaff1;

    /**
     * 2月编制
     */
    private Integer monthStaff2;

    /**
     * 3月编制
     */
    private Integer monthStaff3;

    /**
     * 4月编制
     */
    private Integer monthStaff4;

    /**
     * 5月编制
     */
    private Integer monthStaff5;

    /**
     * 6月编制
     */
    private Integer monthStaff6;

    /**
     * 7月编制
     */
    private Integer monthStaff7;

    /**
     * 8月编制
     */
    private Integer monthStaff8;

    /**
     * 9月编制
     */
    private Integer monthStaff9;

    /**
     * 10月编制
     */
    private Integer monthStaff10;

    /**
     * 11月编制
     */
    private Integer monthStaff11;

    /**
     * 12月编制
     */
    private Integer monthStaff12;

    /**
     * yearStaff is independent of the monthly fields; setting months never updates it.
     */
    public Integer getYearStaff() {
        return yearStaff;
    }

    public void setYearStaff(Integer yearStaff) {
        this.yearStaff = yearStaff;
    }

    /**
     * Months run from 1 to 12 with no indexed access, so reading month n means choosing among the
     * twelve getters.
     */
    public Integer getMonthStaff1() {
        return monthStaff1;
    }

    public void setMonthStaff1(Integer monthStaff1) {
        this.monthStaff1 = monthStaff1;
    }

    public Integer getMonthStaff2() {
        return monthStaff2;
    }

    public void setMonthStaff2(Integer monthStaff2) {
        this.monthStaff2 = monthStaff2;
    }

    public Integer getMonthStaff3() {
        return monthStaff3;
    }

    public void setMonthStaff3(Integer monthStaff3) {
        this.monthStaff3 = monthStaff3;
    }

    public Integer getMonthStaff4() {
        return monthStaff4;
    }

    public void setMonthStaff4(Integer monthStaff4) {
        this.monthStaff4 = monthStaff4;
    }

    public Integer getMonthStaff5() {
        return monthStaff5;
    }

    public void setMonthStaff5(Integer monthStaff5) {
        this.monthStaff5 = monthStaff5;
    }

    public Integer getMonthStaff6() {
        return monthStaff6;
    }

    public void setMonthStaff6(Integer monthStaff6) {
        this.monthStaff6 = monthStaff6;
    }

    /**
     * Each monthly count is a boxed Integer, so an unset month is null and unboxing it throws
     * NullPointerException.
     */
    public Integer getMonthStaff7() {
        return monthStaff7;
    }

    public void setMonthStaff7(Integer monthStaff7) {
        this.monthStaff7 = monthStaff7;
    }

    public Integer getMonthStaff8() {
        return monthStaff8;
    }

    public void setMonthStaff8(Integer monthStaff8) {
        this.monthStaff8 = monthStaff8;
    }

    public Integer getMonthStaff9() {
        return monthStaff9;
    }

    public void setMonthStaff9(Integer monthStaff9) {
        this.monthStaff9 = monthStaff9;
    }

    public Integer getMonthStaff10() {
        return monthStaff10;
    }

    public void setMonthStaff10(Integer monthStaff10) {
        this.monthStaff10 = monthStaff10;
    }

    public Integer getMonthStaff11() {
        return monthStaff11;
    }

    public void setMonthStaff11(Integer monthStaff11) {
        this.monthStaff11 = monthStaff11;
    }

    /**
     * Last monthly accessor; there is no month 0 or 13.
     */
    public Integer getMonthStaff12() {
        return monthStaff12;
    }

    public void setMonthStaff12(Integer monthStaff12) {
        this.monthStaff12 = monthStaff12;
    }
}
