package kd.sdk.hr.hrpi.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * 人员主数据管理维度配置：维度、是否单行
 *
 */
@SdkInternal
public interface EmployeeModelConfigConstants {

    /**
     * 管理维度
     */
    String EMPLOYEE_MODEL = "employeeModel";

    /**
     * 是否单行
     */
    String IS_SINGLE_ROW = "isSingleRow";

    /**
     * 实体编码
     */
    String ENTITY_NUMBER = "entityNumber";

}
