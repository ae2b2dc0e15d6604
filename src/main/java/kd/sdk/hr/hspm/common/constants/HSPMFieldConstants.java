/*
 * Lists the property names of HR entities, both plain keys such as "person" and dotted paths such
 * as "person.id" that reach a property of a referenced object. Many plain keys have dotted ".id",
 * ".number" or ".name" variants alongside them. Some names share a value: STARTDATE and
 * START_DATE, ENDDATE and END_DATE, SYSENDDATE and SYS_END_DATE, SERVICELEN and SERVICE_LEN.
 * Because they are compile-time String constants, each pair resolves to the same property wherever
 * it is used.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * @Description HR
 */
@SdkInternal
public interface HSPMFieldConstants {

    /**
     * 字段名称
     */
    String PERSON = "person";
    String EMPLOYEE = "employee";
    String CMPEMP = "cmpemp";
    String DEPEMP = "depemp";
    /**
     * Dotted path to the id of the person reference, while PERSON_ID on the next line is a flat
     * underscored name; the two strings are not interchangeable.
     */
    String PERSONID = "person.id";
    String PERSON_ID = "person_id";
    /**
     * EMPLOYEEID, CMPEMPID and DEPEMPID append ".id" to the reference keys EMPLOYEE, CMPEMP and
     * DEPEMP declared just above.
     */
    String EMPLOYEEID = "employee.id";
    String CMPEMPID = "cmpemp.id";
    String DEPEMPID = "depemp.id";
    String BUSINESSSTATUS ="businessstatus";
    String ISCURRENTVERSION = "iscurrentversion";
    String ISPRIMARY = "isprimary";
    /** 任职经历-用工形式 */
    String LABORREL_TYPE = "laborreltype";
    String ENTERPRISE = "enterprise";
    String ROLE = "role";

    /**
     * Path to the id of the reference named by LABORREL_TYPE.
     */
    String LABORREL_TYPE_ID = "laborreltype.id";
    /** 任职经历-雇佣状态 */
    String LABORREL_STATUS ="laborrelstatus";
    /**
     * The next two lines add ".id" and ".number" to this key, and the same pattern repeats for
     * laborreltypecls and labrelstatusprd.
     */
    String LABREL_STATUSCLS = "labrelstatuscls";
    String LABREL_STATUSCLS_ID ="labrelstatuscls.id";
    String LABREL_STATUSCLS_NUMBER ="labrelstatuscls.number";
    String LABORREL_TYPECLS ="laborreltypecls";
    String LABORREL_TYPECLS_ID = "laborreltypecls.id";
    String LABORREL_TYPECLS_NUMBER = "laborreltypecls.number";
    String LABREL_STATUSPRD = "labrelstatusprd";
    String LABREL_STATUSPRD_ID ="labrelstatusprd.id";
    String LABREL_STATUSPRD_NUMBER ="labrelstatusprd.number";
    String LABORREL_STATUS_ID ="laborrelstatus.id";
    /**
     * Same value as START_DATE, so either name selects the same property.
     */
    String STARTDATE = "startdate";
    /**
     * Same value as SYS_END_DATE.
     */
    String SYSENDDATE = "sysenddate";
    /**
     * Same value as END_DATE.
     */
    String ENDDATE = "enddate";
    String LASTWORKDATE = "lastworkdate";
    String DESCRIPTION = "description";
    /** 任职经历-行政组织 */
    String ADMINORG = "adminorg";
    String ORG = "org";
    String ADMINORGID = "adminorg.id";
    /**
     * Reaches the name of the adminorg reference, just as ADMINORGID reaches its id.
     */
    String ADMINORG_NAME = "adminorg.name";
    /** 任职经历-是否主管 */
    String ISMANAGED = "ismanaged";
    String FILETYPE = "filetype";
    /** 任职经历-职位*/
    String POSITION = "position";
    String STDPOSITION = "stdposition";
    String DARKPOSITION_ID = "darkposition_id";
    String JOB = "job";
     /** 任职经历-职务*/
    String JOB_SCM ="jobscm";
     /** 任职经历-职务层级 */
    String JOB_CLASS = "jobclass";
    String JOB_CLASS_LONG_NAME = "jobclasslongname";
    String JOB_FAMILY = "jobfamily";
    String JOB_SEQ = "jobseq";

    /** 任职经历-职位状态 */
    String POSSTATUS = "posstatus";
    /**
     * POSITIONID and POSITIONNAME add ".id" and ".name" to POSITION.
     */
    String POSITIONID = "position.id";
    String POSITIONNAME = "position.name";
    /** 任职经历-证件类型 */
    String CREDENTIALSTYPE = "credentialstype";
    /** 任职经历-证件类型id*/
    String CREDENTIALSTYPEID = "credentialstype.id";
    /** 任职经历-主要负责人*/
    String MAINPEOINCHARGE = "mainpeoincharge";
    /** 任职经历-头像*/
    String HEADSCULPTURE = "headsculpture";
    /** 任职经历-性别 */
    String GENDER = "gender";
    /** 任职经历-入职后在本企业的连续工龄 */
    String ENTSERVICELEN = "entservicelen";
    String NATIONALITY = "nationality";
    String FOLK = "folk";
    String GENDERID = "gender.id";
    /** 任职经历-员工类型 */
    String POSTYPE = "postype";
    String POSTYPEID = "postype.id";
    /** 任职经历-入职后在本企业的连续年资 */
    String SERVICELENGTH = "servicelength";
    /**
     * Same value as SERVICE_LEN but different from SERVICELENGTH ("servicelength").
     */
    String SERVICELEN = "servicelen";
    /** 任职经历-工作地点 */
    String LOCATION = "location";
    String COMPANY = "company";
    /** 职位表-管辖范围 */
    String MANAGINGSCOPE = "managingscope";
    /** 职位表-岗位类别 */
    String APOSITIONTYPE = "apositiontype";
    /** 职位表-岗位类别描述 */
    String APOSITIONTYPEDESC = "apositiontypedesc";
    /**任职经历-联系方式 */
    String PHONE = "phone";
    /**任职经历-邮箱 */
    String EMAIL = "email";
    /**任职经历-个人邮箱*/
    String PEREMAIL = "peremail";
    /** 任职经历-聚合月份 */
    String EMPLOYEE_MID = "employee.mid";
    /**
     * Last segment of EMPLOYEE_MID, used when the property is read directly rather than through
     * employee.
     */
    String MID = "mid";
    /**
     * 人员索引id
     */
    String PERSONINDEXID = "personindexid";
    /**
     * PERSONINDEXID read through the person reference.
     */
    String PERSON_PERSONINDEXID = "person.personindexid";
    /**
     * 有效经历-开始时间
     */
    String START_DATE = "startdate";
    /**
     * 有效经历-结束时间
     */
    String END_DATE = "enddate";
    String SYS_END_DATE = "sysenddate";
    /**
     * 合同到期了还有多少天
     */
    String GET_TIME ="gettime";

    /**
     * 离职原因-结束日期
     */
    String EXPIRATION_DATE = "expirationdate";
    /**
     * 从业资格证书-注册时间
     */
    String REGISTRATE_DATE ="registratedate";
    /**
     * 专利域-发证日期
     */
    String ISSUE_DATE ="issuedate";

    /**
     * 专业技术职称-获得日期
     */
    String AWARD_TIME ="awardtime";
    /**
     * 异动-进入上调时间
     */
    String FIRST_TIME = "firsttime";
    /**
     * Paired with FIRST_TIME.
     */
    String SECOND_TIME = "secondtime";
    /**
     * 证书域-发证日期
     */
    String CERT_ISSUE_DATE = "certissuedate";
    /**
     * 个人信息-出生日期
     */
    String BIRTHDAY ="birthday";
    /**
     *个人信息-年龄
     */
    String AGE = "age";
    /**
     * 任职经历-入司日期
     */
    String ADJUST_COM_TIME = "adjustcomtime";
    /**
     * 任职经历-参加工作时间
     */
    String ADJUST_WORK_TIME = "adjustworktime";
    /**
     * 任职经历-参加工作年龄
     */
    String ADJUST_WORK_AGE ="adjustworkage";

    /**
     * 合同域-生效日期
     */
    String BEGIN_SERVICE_DATE = "beginservicedate";
    /**
     * 个人信息-参加工作日期
     */
    String JOIN_WORK_TIME = "joinworktime";

    /**
     * 婚育域-登记时间
     */
    String MARRIAGE_REGIST_DATE = "marriageregistdate";
    String SERVICE_LEN = "servicelen";
    /**
     * 勾选“截至目前，这是我的购房记录”-无截至日期
     */
    String IS_UNTIL_NOW = "isuntilnow";
    String IS_IDENTITY = "isidentity";
    String IS_MAJOR = "ismajor";
    String DATASTATUS = "datastatus";
    /**
     * 任职经历-业务使用单元
     */
    String HR_BU = "hrbu";
    String JOBLEVEL_SCM = "joblevelscm";
    String JOBLEVEL = "joblevel";
    /**
     *  任职经历-职等方案
     */
    String JOBGRADE_SCM = "jobgradescm";
    String JOBGRADE = "jobgrade";
    String VARIATIONTYPE = "variationtype";
    /**
     * 工作经历-成员加入党派时间
     */
    String JOIN_PARTY_DATE = "joinpartydate";
    /**
     * 个人信息-毕业时间
     */
    String GRADUTION_DATE="gradutiondate";
    /**
     * 个人信息-子女数量
     */
    String CHILDREN_NUMBER = "childrennumber";
    /**
     * 个人信息Tab页-参加工作年资/工龄
     */
    String WORK_YEAR = "workyear";
    /**
     * 任职经历-参与社保缴纳工龄
     */
    String SOCIAL_WORKAGE="socialworkage";
    /**
     * 个人信息-教育经历
     */
    String PER_EDUEXP = "pereduexp";
    /**
     * 个人信息-工号
     */
    String EMP_NUMBER="empnumber";
    /**
     * FILE_BUSINESS_STATUS and FILE_END_DATE are separate strings from BUSINESSSTATUS and ENDDATE,
     * so they name different properties.
     */
    String FILE_BUSINESS_STATUS="filebusinessstatus";
    String FILE_END_DATE = "fileenddate";

}
