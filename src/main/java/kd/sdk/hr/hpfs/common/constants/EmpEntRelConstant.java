package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hrpi_empentrel实体常量
 */
@SdkPublic
public interface EmpEntRelConstant {
    /**
     * 实体id hrpi_empentrel
     */
    String ENTITY = "hrpi_empentrel";

    /**
     * 是否最新版本
     */
    String IS_CURRENT_DATA = "iscurrentdata";

    /**
     * 员工
     */
    String EMPLOYEE = "employee";

    /**
     * 开始日期
     */
    String START_DATE = "startdate";

    /**
     * 结束日期
     */
    String END_DATE = "enddate";

    /**
     * 入职日期
     */
    String ENTRY_DATE = "entrydate";

    /**
     * 聘用公司
     */
    String ENTERPRISE = "enterprise";

    /**
     * 劳动关系类型
     */
    String LABOR_REL_TYPE = "laborreltype";

    /**
     * 劳动关系状态
     */
    String LABOR_REL_STATUS = "laborrelstatus";
}
