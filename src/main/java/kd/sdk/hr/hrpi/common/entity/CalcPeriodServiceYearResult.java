/*
 * Holds the outcome of a period calculation for one model type, parameter id and assignment id,
 * together with a list of detail entries. success builds a filled instance from those four values,
 * while fail returns one with every field null. There is no flag, so a failed result differs from
 * a success only by its null fields.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.List;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.enums.HRModelType;

/**
 * 功能描述： 各个子集（各领域）区间计算返回结果类
 *
 */
@SdkInternal
public class CalcPeriodServiceYearResult implements Serializable {


    /**
     * Model type the result belongs to; null on a result from fail.
     */
    private HRModelType hrModelType;

    /**
     * Both identifiers are stored exactly as given to success; this class never checks them.
     */
    private Long paramId;

    private Long assignmentId;

    private List<CalcPeriodServiceYearResultDetail> calcPeriodServiceYearResultDetailList;

    public CalcPeriodServiceYearResult(){}

    public CalcPeriodServiceYearResult(HRModelType hrModelType, Long paramId,Long assignmentId,
                                       List<CalcPeriodServiceYearResultDetail> calcPeriodServiceYearResultDetailList) {
        this.hrModelType = hrModelType;
        this.paramId = paramId;
        this.assignmentId = assignmentId;
        this.calcPeriodServiceYearResultDetailList = calcPeriodServiceYearResultDetailList;
    }

    public HRModelType getHrModelType() {
        return hrModelType;
    }

    public void setHrModelType(HRModelType hrModelType) {
        this.hrModelType = hrModelType;
    }

    public Long getParamId() {
        return paramId;
    }

    public void setParamId(Long paramId) {
        this.paramId = paramId;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public List<CalcPeriodServiceYearResultDetail> getCalcPeriodServiceYearResultDetailList() {
        return calcPeriodServiceYearResultDetailList;
    }

    public void setCalcPeriodServiceYearResultDetailList(List<CalcPeriodServiceYearResultDetail> calcPeriodServiceYearResultDetailList) {
        this.calcPeriodServiceYearResultDetailList = calcPeriodServiceYearResultDetailList;
    }


    /**
     * 成功
     * @param hrModelType
     * @param paramId
     * @param assignmentId
     * @param calcPeriodServiceYearResultDetailList
     * @return
     */
    public static CalcPeriodServiceYearResult success(HRModelType hrModelType, Long paramId, Long assignmentId,
                                               List<CalcPeriodServiceYearResultDetail> calcPeriodServiceYearResultDetailList){
        // Stores the given list itself without copying, so later changes to that list show in the
        // result.
        return new CalcPeriodServiceYearResult(
                hrModelType, paramId, assignmentId, calcPeriodServiceYearResultDetailList);
    }

    /**
     * 失败
     * @return
     */
    public static CalcPeriodServiceYearResult fail(){
        // Every field is null, including the detail list, so code reading the details must check
        // for null first.
        return new CalcPeriodServiceYearResult();
    }

}
