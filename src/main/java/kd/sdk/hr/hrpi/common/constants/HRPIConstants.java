package kd.sdk.hr.hrpi.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 员工信息常量
 *
 */
@SdkPublic
public interface HRPIConstants {


    /**
     * APP：员工信息
     */
    public static final String APP_HRPI = "hrpi";

    /**
     * 任职经历
     */
    public static final String PAGE_HRPI_ASSIGNMENT = "hrpi_assignment";

    /**
     * 雇佣关系经历
     */
    public static final String PAGE_HRPI_EMPENTREL = "hrpi_empentrel";

    /**
     * 人员任职组织关系
     */
    public static final String PAGE_HRPI_EMPPOSORGREL = "hrpi_empposorgrel";
}
