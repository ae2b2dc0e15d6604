package kd.sdk.hr.hrpi.business.service;

import java.util.Date;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.entity.CalcResult;

/**
 * 功能：计量计算接口
 *
 */
@SdkInternal
public interface IServiceYearCalc {

    /**
     * 计量年数计算逻辑实现方法
     *
     * @param calculateDate
     *            计算日期
     * @return CalcResult
     */
    CalcResult calc(Date calculateDate);
}
