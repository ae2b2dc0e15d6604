/*
 * Request for a year calculation, naming the model type, the measure type and the list of query
 * parameters to compute.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.enums.HRModelType;
import kd.sdk.hr.hrpi.common.enums.ServiceYearType;

/**
 * 计算服务参数
 *
 */
@SdkInternal
public class CalcServiceYearParam implements Serializable {

    /**
     * 人事模型类型
     */
    private HRModelType hrModelType;
    /**
     * 计量年数类型
     */
    private ServiceYearType serviceYearType;
    /**
     * 查询条件参数列表
     */
    private List<CalcServiceYearQueryParam> calcServiceYearQueryParamList = new ArrayList<>(10);

    public HRModelType getHrModelType() {
        return hrModelType;
    }

    public ServiceYearType getServiceYearType() {
        return serviceYearType;
    }

    public void setServiceYearType(ServiceYearType serviceYearType) {
        this.serviceYearType = serviceYearType;
    }

    public void setHrModelType(HRModelType hrModelType) {
        this.hrModelType = hrModelType;
    }

    /**
     * Returns the live list, which starts empty, so callers can add entries to it directly.
     */
    public List<CalcServiceYearQueryParam> getCalcServiceYearQueryParamList() {
        return calcServiceYearQueryParamList;
    }

    /**
     * Replaces the list reference without copying; passing null leaves the request with no list.
     */
    public void setCalcServiceYearQueryParamList(List<CalcServiceYearQueryParam> calcServiceYearQueryParamList) {
        this.calcServiceYearQueryParamList = calcServiceYearQueryParamList;
    }
}
