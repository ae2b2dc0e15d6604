/*
 * Names the hrpi_assignment entity, its multilingual companion hrpi_assignmentmag, and the
 * property keys read from it. A reference property has a plain key and a path form made by
 * appending ".id". For example, EMPLOYEE_ID is "employee.id", which reads the referenced record's
 * id and not the record itself.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hrpi_assignment 实体常量
 */
@SdkPublic
public interface AssignmentConstant {
    /**
     * 任职经历主实体
     */
    String ENTITY = "hrpi_assignment";

    /**
     * 任职经历多语基础实体
     */
    String ENTITY_MAG = "hrpi_assignmentmag";
    /**
     * 单据编号
     */
    String NUMBER = "number";
    /**
     * 员工
     */
    String EMPLOYEE = "employee";
    /**
     * 员工
     */
    String EMPLOYEE_ID = EMPLOYEE + ".id";
    /**
     * 是否主任职
     */
    String IS_PRIMARY = "isprimary";
    /**
     * 开始日期
     */
    String START_DATE = "startdate";
    /**
     * 行政组织
     */
    String ADMIN_ORG = "adminorg";
    /**
     * 行政组织
     */
    String ADMIN_ORG_ID = ADMIN_ORG + ".id";
    /**
     * 任职组织
     */
    String ORG = "org";
    /**
     * 任职组织
     */
    String ORG_ID = ORG + ".id";
    /**
     * 国家
     */
    String COUNTRY = "country";
    /**
     * 国家
     */
    String COUNTRY_ID = COUNTRY + ".id";
    /**
     * 员工类型
     */
    String PERSON_GROUP = "persongroup";
    /**
     * 员工类型
     */
    String PERSON_GROUP_ID = PERSON_GROUP + ".id";
    /**
     * 任职组织类型
     */
    String ORG_TYPE = "orgtype";
    /**
     * 任职类型
     */
    String ASSIGNMENT_STATUS = "assignmentstatus";
    /**
     * 是否最新改动数据
     */
    String IS_CURRENT_DATA = "iscurrentdata";

    /**
     * Unlike the reference keys around it, this key has no ".id" path form in this interface.
     */
    String BUSINESS_TYPE = "businesstype";

    /**
     * PRIMARY_ASSIGNMENT follows the usual pattern: the path below it is "primaryassignment.id".
     */
    String PRIMARY_ASSIGNMENT = "primaryassignment";

    String PRIMARY_ASSIGNMENT_ID = PRIMARY_ASSIGNMENT + ".id";
}
