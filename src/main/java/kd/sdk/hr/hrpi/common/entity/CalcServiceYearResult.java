/*
 * Result of a year calculation for one model type: a list of details, each tied to its query
 * parameter, plus a success flag and an error message. A new instance starts as successful, with
 * an empty detail list and no message.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.enums.HRModelType;

/**
 * 功能描述：计量年数计算结果
 *
 */
@SdkInternal
public class CalcServiceYearResult implements Serializable {

    /**
     * 人事模型类型
     */
    private HRModelType hrModelType;

    /**
     * 明细值
     */
    private List<CalcServiceYearResultDetail> calcServiceYearResultDetailList = new ArrayList<>();

    /**
     * 错误信息
     */
    private String message;

    /**
     * 成功标识
     */
    private Boolean success = Boolean.TRUE;

    public CalcServiceYearResult(){}

    /**
     * Leaves success at TRUE and the message null; the given list replaces the default one, so
     * passing null leaves no list at all.
     */
    public CalcServiceYearResult(HRModelType hrModelType, List<CalcServiceYearResultDetail> calcServiceYearResultDetailList) {
        this.hrModelType = hrModelType;
        this.calcServiceYearResultDetailList = calcServiceYearResultDetailList;
    }

    public HRModelType getHrModelType() {
        return hrModelType;
    }

    public void setHrModelType(HRModelType hrModelType) {
        this.hrModelType = hrModelType;
    }

    public List<CalcServiceYearResultDetail> getCalcServiceYearResultDetailList() {
        return calcServiceYearResultDetailList;
    }

    public void setCalcServiceYearResultDetailList(List<CalcServiceYearResultDetail> calcServiceYearResultDetailList) {
        this.calcServiceYearResultDetailList = calcServiceYearResultDetailList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Boxed, so a null can be stored through the setter.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
