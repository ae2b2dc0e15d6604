/*
 * Field keys for the quit-apply bill, held as string constants on an interface so that
 * implementers can use them unqualified. Plain keys name a field directly. Dotted keys such as
 * org.id or bb_a_tid.adminorg.name reach into a referenced field, so each path constant must stay
 * in step with the base key it extends. The prefixes bb_ and ba_ separate the B-role and A-role
 * copies of the same data. Some values repeat under two names: bb_em_tid.empnumber is both
 * BB_EM_TID_EMPNUMBER and BB_EM_TID_NUMBER, so changing only one of them splits the callers.
 */
package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @Description: 离职申请单字段常量
 */
@SdkPublic
public interface QuitApplyConstants {

    /**
     * These three keys have no doc. Each value is the bare field key, with no path segments.
     */
    public static final String POSITIONTYPE = "positiontype";
    public static final String ISLEADER = "isleader";
    public static final String ISMANAGETYPE = "ismanagetype";
    /**
     * 职等
     */
    public static final String JOB_GRADE = "jobgrade";
    /**
     * 人员工号
     */
    public static final String PERSON_NUMBER = "personnumber";
    /**
     * 人员工号-人员信息
     */
    public static final String BB_EM_TID_EMPNUMBER = "bb_em_tid.empnumber";

    /**
     * HR前页头像
     */
    public static final String HEADSCULPTURE = "headsculpture";
    /**
     * 人员头像-人员信息
     */
    public static final String BB_EM_TID_HEADSCULPTURE = "bb_em_tid.headsculpture";
    /**
     * HR前页姓名
     */
    public static final String NAME = "name";
    /**
     * 姓名(人员信息)
     */
    public static final String BB_EM_TID_NAME = "bb_em_tid.name";
    /**
     * 人员
     */
    public static final String PERSON = "person";
    /**
     * 雇员
     */
    public static final String EMPLOYEE = "employee";
    /**
     * 人员
     */
    public static final String DPE_EMP_ID = "depemp.id";

    /**
     * 国籍
     */
    public static final String NATIONALITY = "nationality";
    /**
     * 性别
     */
    public static final String GENDER = "gender";
    /**
     * Path forms of GENDER that read its name and id. Renaming the gender field means changing all
     * three strings.
     */
    public static final String GENDER_NAME = "gender.name";
    public static final String GENDER_ID = "gender.id";
    /**
     * 级别
     */
    public static final String JOB_LEVEL = "joblevel";
    /**
     * id path under JOB_LEVEL. Keep it in step with that key.
     */
    public static final String JOB_LEVEL_ID = "joblevel.id";
    /**
     * 工作地点
     */
    public static final String BB_PO_WORKPLACE = "bb_po_workplace";
    /**
     * 任职记录-劳动关系
     */
    public static final String BA_E_LABORRELSTATUS = "ba_e_laborrelstatus";
    /**
     * 劳动关系状态
     */
    public static final String BA_E_LABORRELSTATUS_ID = "ba_e_laborrelstatus.id";
    /**
     * 任职记录-用工形式
     */
    public static final String BA_E_LABORRELTYPE = "ba_e_laborreltype";
    /**
     * 用工形式
     */
    public static final String BA_E_LABORRELTYPE_ID = "ba_e_laborreltype.id";
    /**
     * 用工类型名称
     */
    public static final String BA_E_LABORRELTYPE_NAME = "ba_e_laborreltype.name";
    /**
     * 入职日期
     */
    public static final String BB_E_ENTRYDATE = "bb_e_entrydate";
    /**
     * 司龄(年)
     */
    public static final String COMPANY_LEN = "companylen";

    /**
     * 人员信息
     */
    public static final String BB_EM_TID = "bb_em_tid";
    /**
     * 人员信息主键
     */
    public static final String BB_EM_TID_ID = "bb_em_tid.id";
    /**
     * 人员信息工号
     */
    public static final String BB_EM_TID_NUMBER = "bb_em_tid.empnumber";

    /**
     * 人员异动信息
     */
    public static final String AFFRECORD = "affrecord";
    /**
     * 人员异动记录-异动事由
     */
    public static final String AFFACTION = "affaction";
    /**
     * Path forms of AFFACTION, reading its id and name.
     */
    public static final String AFFACTION_ID = "affaction.id";
    public static final String AFFACTION_NAME = "affaction.name";
    /**
     * 执行异动方案
     */
    public static final String ACTIVITY_PLAN = "activityplan";
    /**
     * 申请人
     */
    public static final String QUIT_APPLIER = "quitapplier";
    /**
     * 申请日期
     */
    public static final String QUIT_APPLY_DATE = "quitapplydate";
    /**
     * 预计离职日期
     */
    public static final String EXPECT_QUIT_DATE = "expectquitdate";
    /**
     * 二维码
     */
    public static final String BAR_CODE = "barcode";
    /**
     * 离职状态
     */
    public static final String QUIT_STATUS = "quitstatus";
    /**
     * 申请类型
     */
    public static final String APPLY_TYPE = "applytype";
    /**
     * B角手机号
     */
    public static final String B_PHONE = "bphone";
    /**
     * A角手机号
     */
    public static final String A_PHONE = "aphone";
    /**
     * B角邮箱
     */
    public static final String B_EMAIL = "bemail";
    /**
     * A角邮箱
     */
    public static final String A_EMAIL = "aemail";

    /**
     * B角组织-工作任职信息
     */
    public static final String B_HRBU = "bb_a_tid.org";
    /**
     * B角组织-直接字段
     */
    public static final String BB_A_ORG = "bb_a_org";
    /**
     * 组织
     */
    public static final String ORG = "org";
    /**
     * Path forms of ORG. Unlike B_HRBU, these start at the top-level org field, not under
     * bb_a_tid.
     */
    public static final String ORG_ID = "org.id";
    public static final String ORG_NAME = "org.name";

    /**
     * B角管理范围-工作任职信息
     */
    public static final String B_AFFILIATE_ADMINORG = "bb_a_tid.adminorg";
    /**
     * id and name paths that extend B_AFFILIATE_ADMINORG, three segments deep through bb_a_tid.
     */
    public static final String B_AFFILIATE_ADMINORG_ID = "bb_a_tid.adminorg.id";
    public static final String B_AFFILIATE_ADMINORG_NAME = "bb_a_tid.adminorg.name";

    /**
     * B角管理范围-直接字段
     */
    public static final String BB_A_MANAGEADMINORG = "bb_a_manageadminorg";
    /**
     * Two distinct fields: bb_a_manageadminorgbo is its own key, not a path under
     * bb_a_manageadminorg. The id path that follows belongs to the latter.
     */
    public static final String BB_A_MANAGEADMINORG_BO = "bb_a_manageadminorgbo";
    public static final String BB_A_MANAGEADMINORG_ID = "bb_a_manageadminorg.id";

    /**
     * B角员工组-工作任职信息
     */
    public static final String B_EMP_GROUP = "bb_a_tid.persongroup";
    /**
     * B角员工组-直接字段
     */
    public static final String BB_A_EMPGROUP = "bb_a_empgroup";

    /**
     * 终止原因
     */
    public static final String TERMINATION_REASON = "terminationreason";
    /**
     * Bare key, not the same string as TERMINATION_REASON, so the two address different fields.
     */
    public static final String REASON = "reason";

    /**
     * 终止人
     */
    public static final String TERMINATOR = "terminator";
    /**
     * 终止时间
     */
    public static final String TERMINATION_TIME = "terminationtime";
    /**
     * 终止描述
     */
    public static final String TERMINATION_DETAIL = "terminationdetail";
    /**
     * Bare detail key, separate from TERMINATION_DETAIL's terminationdetail.
     */
    public static final String TDETAIL = "detail";
    /**
     * 提交人
     */
    public static final String SUMMITER = "submiter";
    /**
     * 提交日期
     */
    public static final String SUBMITDATE = "submitdate";
    /**
     * 是否确认信息
     */
    public static final String ISCONFIRMED = "isconfirmed";
    /**
     * 合同截止日期
     */
    public static final String CONTRACTENDDATE = "contractenddate";

    /**
     * 任职记录-公司
     */
    public static final String CMPHIS = "cmphis";
    /**
     * id and name paths under CMPHIS.
     */
    public static final String CMPHIS_ID = "cmphis.id";
    public static final String CMPHIS_NAME = "cmphis.name";

    /**
     * 任职经历-部门
     */
    public static final String DEPHIS = "dephis";
    /**
     * Three paths under DEPHIS, reading id, boid and name. The boid path differs from the id path
     * only in its last segment.
     */
    public static final String DEPHIS_ID = "dephis.id";
    public static final String DEPHIS_BOID = "dephis.boid";
    public static final String DEPHIS_NAME = "dephis.name";

    /**
     * 任职经历-职位
     */
    public static final String POSHIS = "poshis";
    /**
     * name and id paths under POSHIS.
     */
    public static final String POSHIS_NAME = "poshis.name";
    public static final String POSHIS_ID = "poshis.id";

    /**
     * 任职记录-岗位
     */
    public static final String JOBHIS = "jobhis";
    /**
     * id path under JOBHIS.
     */
    public static final String JOBHIS_ID = "jobhis.id";

    /**
     * 任务进度
     */
    public static final String ACTIVITYSTATUS = "activitystatus";
    /**
     * 员工离职面谈进度
     */
    public static final String INTERVIEWSTATUS = "interviewstatus";
    /**
     * 是否申领移交函
     */
    public static final String FILETRANSTATUS = "filetranstatus";
    /**
     * 是否申领管理员通知函
     */
    public static final String ADMINTROSTATUS = "admintrostatus";
    /**
     * 是否申领离职证明状态
     */
    public static final String CERTISSUESTATUS = "certissuestatus";
    /**
     * 证明办理状态
     */
    public static final String CERTIFICATIONSTATUS = "certificationstatus";
    /**
     * 关键节点-是否查看过流程
     */
    public static final String ISVIEWFLOW = "isviewflow";


    /**
     * 业务事由
     */
    public static final String CHG_REASON = "chgreason";
    /**
     * id path under CHG_REASON.
     */
    public static final String CHG_REASON_ID = "chgreason.id";

    /**
     * 个人事由
     */
    public static final String PERSON_REASON = "personreason";
    /**
     * 离职类型
     */
    public static final String QUIT_TYPE = "quittype";
    /**
     * 离职类型主键
     */
    public static final String QUIT_TYPE_ID = "quittype.id";
    /**
     * 公司离职去向
     */
    public static final String WHEREABOUTS = "whereabouts";
    /**
     * 个人离职去向
     */
    public static final String PERSON_WHEREABOUTS = "personwhereabouts";
    /**
     * 离职类型描述
     */
    public static final String QUITREASONDETAIL = "quitreasondetail";
    /**
     * 个人离职类型描述
     */
    public static final String PERSON_REASON_DETAIL = "personreasondetail";
    /**
     * 建议离职日期
     */
    public static final String LASTWORKDATE = "lastworkdate";

    /**
     * 组织负责人
     */
    public static final String ORGLEADER = "orgleader";

    /**
     * 二级领导
     */
    public static final String ORGLEADER2 = "orgleader2";
    /**
     * 员工直接上级
     */
    public static final String SUPERIOR = "superior";
    /**
     * 延期离职原因
     */
    public static final String DELAY_REASON = "delayreason";
    /**
     * Field key without the htm_ prefix that the page key PAGE_QUIT_APPLY_BASE carries, so the two
     * strings are not interchangeable.
     */
    public static final String QUITAPPLYBASEBILL = "quitapplybasebill";

    /**
     * HR企业云任职信息工号
     */
    public static final String HRIP_PERSON_NUMBER = "person.number";

    /***************************************** 黑名单字段 *********************************************/
    /**
     * 拉入黑名单
     */
    public static final String ISTOBLACKLIST = "istoblacklist";
    /**
     * 拉入黑名单，原因
     */
    public static final String TOBLACKLISTID = "toblacklistid";
    /**
     * 拉入黑名单，备注
     */
    public static final String TOBLACKLISTREASONDES = "toblacklistreasondes";
    /**
     * 拉入黑名单，操作人
     */
    public static final String TOBLACKLISTOPERATOR = "toblacklistoperator";
    /**
     * id path under TOBLACKLISTOPERATOR. Keep its prefix in step with that key.
     */
    public static final String TOBLACKLISTOPERATOR_ID = "toblacklistoperator.id";

    /**
     * 生效日期
     */
    public static final String B_EFFCTIVEDATE = "b_effectivedate";

    /**
     * 劳动关系状态名称,分别对应B角和A角
     */
    public static final String BB_E_LABORRELSTATUS_NAME = "bb_e_laborrelstatus.name";
    /**
     * The ba_ form, for the A role. BA_E_LABORRELSTATUS and BA_E_LABORRELSTATUS_ID share the same
     * ba_e_laborrelstatus base.
     */
    public static final String BA_E_LABORRELSTATUS_NAME = "ba_e_laborrelstatus.name";

    /**
     * Base segment of the bb_a_tid paths in B_HRBU, B_AFFILIATE_ADMINORG and B_EMP_GROUP. Renaming
     * it means changing those paths too.
     */
    public static final String BB_A_TID = "bb_a_tid";
    /**
     * 任职信息开始日期
     */
    public static final String BA_E_STARTDATE = "ba_e_startdate";
    /**
     * The bb_ prefix marks the B-role counterpart of BA_E_STARTDATE, following the bb/ba split
     * shown by the labor-status name pair above.
     */
    public static final String BB_A_STARTDATE = "bb_a_startdate";

    /**
     * 上级
     */
    public static final String BB_SU_SUPERIOR = "bb_su_superior";
    /**
     * 变动事件filter字段
     */
    public static final String KEY_CHGCATEGORY_CHGEVENT_ID = "chgcategory.fbasedataid.chgevent.id";
    /**
     * Same chgcategory.fbasedataid prefix that KEY_CHGCATEGORY_CHGEVENT_ID extends with
     * chgevent.id, so both must change together.
     */
    public static final String KEY_CHGCATEGORY = "chgcategory.fbasedataid";
    /**
     * B角人员任职记录
     */
    public static final String BB_PO_TID = "bb_po_tid";
    /**
     * B角人员任职记录的主键
     */
    public static final String BB_PO_TID_ID = "bb_po_tid.id";

    /**
     * B角人员基本信息岗位
     */
    public static final String BB_PO_POSITION = "bb_po_position";
    /**
     * B角人员基本信息岗位主键
     */
    public static final String BB_PO_POSITION_ID = "bb_po_position.id";
    /**
     * Sibling of BB_PO_POSITION_ID; the two differ only in the sub-property read from
     * bb_po_position.
     */
    public static final String BB_PO_POSITION_BOID = "bb_po_position.boid";

    /**
     * B角人员基本信息管理范围
     */
    public static final String BB_PO_ADMINORG = "bb_po_adminorg";
    /**
     * B角人员基本信息管理范围id
     */
    public static final String BB_PO_ADMINORG_ID = "bb_po_adminorg.id";
    /**
     * B角人员基本信息管理范围boid
     */
    public static final String BB_PO_ADMINORG_BOID = "bb_po_adminorg.boid";

    /**
     * B角人员姓名字段名
     */
    public static final String BB_EM_TID_NAME_FIELDNAME = "bb_em_tid_name";

    /**
     * 单据编号
     */
    public static final String BILL_NO = "billno";

    /**
     * 管理范围
     */
    public static final String EMPMANAGEADMIN_ID = "empmanageadminorg.id";
    /**
     * Reads the id of the empmanageadminorgbo field. It is not a boid sub-property in the way that
     * DEPHIS_BOID is.
     */
    public static final String EMPMANAGEADMIN_BOID = "empmanageadminorgbo.id";


}
