package kd.sdk.hr.hrpi.business.internal.customvalidate;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleParam;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleResult;

/**
 * 定制职位、员工编号等自定义校验的接口类
 *
 */
@SdkInternal
public interface ICustomValidateService {
    /**
     * 定制校验方法
     */
    CustomValidateRuleResult validate(CustomValidateRuleParam customValidateRuleParam);
}
