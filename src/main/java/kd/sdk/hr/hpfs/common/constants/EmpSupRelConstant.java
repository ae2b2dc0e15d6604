package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hrpi_empsuprel 实体常量
 **/
@SdkPublic
public interface EmpSupRelConstant {
    /**
     * 实体id hrpi_empsuprel
     */
    String ENTITY = "hrpi_empsuprel";

    /**
     * 结束日期
     */
    String END_DATE = "enddate";

    /**
     * 员工id
     */
    String EMPLOYEE_ID = "employee.id";

    /**
     * 上级id
     */
    String SUPERIOR_EMPLOYEE_ID = "superioremployee.id";

    /**
     * 任职经历id
     */
    String ASSIGNMENT_ID = "assignment.id";

    /**
     * 上级任职经历id
     */
    String SUPERIOR_ASSIGNMENT_ID = "superiorassign.id";
}
