/*
 * One query of a year calculation: the record the years are computed for and the date they are
 * computed at.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.Date;

import kd.sdk.annotation.SdkInternal;

/**
 * 计量年数计算条件参数
 *
 */
@SdkInternal
public class CalcServiceYearQueryParam implements Serializable {

    /**
     * 计算对象id
     */
    private Long id;

    /**
     * 计算日期
     */
    private Date calcDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(Date calcDate) {
        this.calcDate = calcDate;
    }
}
