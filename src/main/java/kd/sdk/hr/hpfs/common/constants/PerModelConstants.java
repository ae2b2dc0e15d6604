/*
 * Gathers the identifiers of person-domain entities, whose values start with "hrpi_", "hspm_",
 * "hpfs_" or "hcf_", and the field keys shared across them, such as "startdate", "isprimary" and
 * "adminorg". A dotted key extends a base key: PERSON + ".id" equals PERSONID, and EMPLOYEE +
 * ".id" equals EMPLOYEEID.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 人员域单据模型id常量
 *
 */
@SdkPublic
public interface PerModelConstants {

    String PAGE_PERSON = "hrpi_person";
    String PAGE_EMPLOYEE = "hrpi_employee";
    String PAGE_FILEMAPMANAGER = "hpfs_filemapmanager";
    String PAGE_CMPEMP="hrpi_cmpemp";
    String PAGE_DEPEMP="hrpi_depemp";

    String PAGE_EMPPOSORGREL = "hrpi_empposorgrel";

    String PAGE_EMPORGRELALL = "hrpi_emporgrelall";

    String PAGE_EMPJOBREL = "hrpi_empjobrel";
    String PAGE_EMPENTREL = "hrpi_empentrel";

    String PAGE_ASSIGNMENT = "hrpi_assignment";

    String PAGE_ASSIGNMENTMAG = "hrpi_assignmentmag";

    /**
     * 档案本身(hspm_ermanfile内部使用hpdi_xxxx由人员域维护信息)
     */
    String PAGE_HSPM_ERMANFILE = "hspm_ermanfile";

    /**
     * 基础字段-人员
     */
    String PERSON = "person";
    String PERSONID = "person.id";

    /**
     * 基础字段-员工
     */
    String EMPLOYEE = "employee";
    String EMPLOYEEID = "employee.id";

    /**
     * 基础字段-任职信息
     */
    String CMPEMP = "cmpemp";

    /**
     * 基础字段-岗位任职
     */
    String DEPEMP = "depemp";

    /**
     * Built the same way as PERSONID and EMPLOYEEID, from DEPEMP + ".id".
     */
    String DEPEMPID = "depemp.id";

    /**
     * 基础字段-直接上级
     */
    String SUPERIOR_EMPLOYEE = "superioremployee";

    /**
     * 基础字段-上级的岗位任职
     */
    String SUPERIOR_DEPEMP = "superiordepemp";

    /**
     * A String, not a number, so it is compared as text. "-2".equals(value) matches, while a
     * numeric -2 or the text "-2.0" does not.
     */
    String HISSTATUS_LOGICALDELETE = "-2";

    /**
     * 异动进销判断方案字段
     */
    String FIELD_BSED = "bsed";

    /**
     * 教育经历单据Id
     */
    String PAGE_PEREDUEXP = "hrpi_pereduexp";

    /**
     * 教育证书单据Id
     */
    String PAGE_PEREDUEXPCERT = "hrpi_pereduexpcert";

    /**
     * 教育证书单据Id(hcf)
     */
    String HCF_PEREDUEXPCERT = "hcf_educertificate";

    /**
     * 教育经历单据Id(hcf)
     */
    String HCF_CANEDUEXP = "hcf_caneduexp";
    String PAGE_PERSERLEN = "hrpi_perserlen";

    /**
     * Same value as PAGE_EMPJOBREL, "hrpi_empjobrel". Both are equal interned literals, so
     * switching between the two makes no difference at run time.
     */
    String PAGE_EMP_JOB_REL = "hrpi_empjobrel";

    /*********************************** 任职公共字段 **********************************/

    /**
     * 基础信息-id
     */
    String FIELD_ID = "id";

    /**
     * 基础信息-名称
     */
    String FIELD_NAME = "name";

    /**
     * 业务状态
     */
    String FIELD_BUSINESSSTATUS = "businessstatus";

    /**
     * 当前版本标识
     */
    String IS_CURRENT_VERSION = "iscurrentversion";

    /**
     * 员工直接上级关系
     */
    String HRPI_EMPSUPREL = "hrpi_empsuprel";

    /**
     * 开始日期
     */
    String START_DATE = "startdate";

    /**
     * 结束日期
     */
    String END_DATE = "enddate";

    /**
     * 是否主任职
     */
    String ISPRIMARY = "isprimary";

    /**
     * 行政组织
     */
    String ADMINORG = "adminorg";

    /**
     * 行政组织-id
     */
    String ADMINORGID = "adminorg.id";

    /**
     * 组织
     */
    String ORG = "org";

    /**
     * 干部信息
     */
    String PAGE_EMP_CADRE = "hrpi_empcadre";

    /**
     * 试用期跟踪
     */
    String PAGE_HRPI_TRIALPERIOD = "hrpi_trialperiod";

    /**
     * 员工导师信息
     */
    String PAGE_EMP_TUTOR = "hrpi_emptutor";


    /**
     * boid字段
     */
    String FIELD_BO_ID = "boid";
}
