package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hrpi_employee 实体常量
 */
@SdkPublic
public interface EmployeeConstant {

    /**
     * 实体
     */
    String ENTITY = "hrpi_employee";

    /**
     * 员工编号
     */
    String EMP_NUMBER = "empnumber";
    /**
     * 任职经历
     */
    String ASSIGNMENT = "assignment";

    /**
     * 照片
     */
    String HEADSCULPTURE = "headsculpture";

    /**
     * 个人-性别
     */
    String GENDER = "gender";

    /**
     * 个人-身份证号
     */
    String BSED = "bsed";

    /**
     * 履历-是否主要任职
     */
    String IS_PRIMARY = "isprimary";

    /**
     * 老员工信息，标识是不是老员工
     * */
    String OLD_EMPLOYEE = "oldemployee";
}
