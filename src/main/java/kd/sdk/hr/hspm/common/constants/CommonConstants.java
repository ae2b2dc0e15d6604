/*
 * Gathers keys shared across the personnel information center: contact field keys, event and
 * version message keys, page and cache keys, entity and table names, and dotted property paths for
 * base-data and multi-select fields. Besides Strings it holds one int limit and two Long values,
 * and a few values are built with + from literals, which still yields compile-time constants.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * <p>人员信息中心公共使用常量</p>

**/
@SdkInternal
public interface CommonConstants {

    /**
     * Entity key and field key joined by a hyphen: "hrpi_percontact" + "-" + "phone"; the two
     * lines below follow the same pattern.
     */
    String HRPI_PERCONTACT_PHONE = "hrpi_percontact-phone";

    String HRPI_PERCONTACT_PEREMAIL = "hrpi_percontact-peremail";

    String HRPI_PERCONTACT_BUSEMAIL = "hrpi_percontact-busemail";

    /**
     * 消息内容key
     */
    String MSG_CONTENT = "msgcontent";
    /**
     * 事件id
     */
    String EVENT_ID = "eventId";

    /**
     * 返回code
     */
    String CODE = "code";

    /**
     * 前一版本id
     */
    String PRE_VERSION = "preVersion";

    /**
     * 历史版本信息
     */
    String HIS_VERSIONINFO = "hisVersionInfo";

    /**
     * 当前版本
     */
    String CURRENT_VERSION = "currentVersion";

    /**
     * 父节点
     */
    String PARENT = "parent";

    /**
     * 更新
     */
    String UPDATE = "update";

    /**
     * 同步方式
     */
    String SYNC_TYPE = "synctype";

    String PERSON_ID = "personid";

    String TOTAL_TIME = "totaltime";

    String EMPPOSNEW_RECORD = "empposnewrecord";

    String EMPNEW_RECORD = "empnewrecord";

    String TOTAL_TEXT = "totaltext";

    String NEWRECODE_TOTALTIME = "newrecodetotaltime";

    String SCP_NEWRECORD = "scpnewrecord";

    String VALUE_FIXED = "valuefixed";

    String CHGTYPE = "chgtype";

    String VALUE_RANGE = "valrange";

    String VALUE_RANGE_TAG = "valrange_tag";

    String DEP_NAME = "depname";

    String IS_SHOWDISABLED = "isshowdisabled";

    String SEQ = "seq";

    String JOB_CLASS_LONG_NAME = "jobclasslongname";

    /**
     * An int length limit of 2000, the only int here; it is a count, not a key.
     */
    int TEXT_MAX_LEN = 2000;

    String ORG_FUNC_ID = "orgFuncId";

    /**
     * The text "21", held as a String; ORG_VIEW_SCHEME_ID has the same text but is a separate
     * constant.
     */
    String ORG_FUNC = "21";

    String ORG_VIEW_SCHEME_NUMBER = "orgViewSchemeNumber";

    String ORG_VIEW_SCHEME_ID = "21";

    String HSPM_ERFILETYPE = "hspm_erfiletype";

    String T_HRPI_ERFILETYPE = "t_hrpi_erfiletype";

    String T_HSPM_MULTIVIEWCONFIG = "t_hspm_multiviewconfig";

    String DO_SAVE = "do_save";

    String IS_NOT_ALLOWED_EXE = "isNotAllowedExe";

    String FACE_IMAGE = "faceimage";
    //编辑 入参相关
    String EDIT = "edit";

    /***
     * 导师信息缓存
     */
    String TUTOR_CACHE = "tutors";

    String HSPM_SELECTINFOGROUP = "hspm_selectinfogroup";

    String EDIT_LABEL = "edit_label";

    String BTNCANCEL_LABEL = "btncancel_label";

    String BTNSAVE_LABEL = "btnsave_label";

    String BTN_SAVE = "btnsave";

    String COMPANY_TEXT = "companytext";

    String ADMINORG_TEXT = "adminorgtext";

    String POSITION_TEXT = "positiontext";

    String COMPANY_NAME = "company";

    String ADMINORG_NAME = "adminorg";

    String EMPNUMBER = "empnumber";
    /**
     * 汇报关系类型
     */
    String HBPM_REPORTCORELTYPE = "hbpm_reportcoreltype";

    String PAGE_DEP_ID = "cachepagedepid";

    /**
     * Property path formed by SUPER_DEP plus ".id": "superiordepemp" + ".id".
     */
    String SUPER_DEP_ID = "superiordepemp.id";

    String SUPER_DEP = "superiordepemp";

    String COMPARE_FIELD = "comparefield";

    String IGNORE_COMPARE_FIELD = "ignorecomparefield";

    String CALLBACK_SUPERIOROK = "callbacksuperiorok";

    String DEL_CALLBACK_SUPERIOROK = "delcallbacksuperiorok";

    String SUPERIOR_EMP = "superioremployee";

    String SUPERIOR_NUMBER = "superiorempnumber";

    String FILE_ID = "fileids";

    String EMPENTREL_PRD_ID = "empentrel.labrelstatusprd.id";
    /**
     * Boxed Long 1010L; REP_ID holds the same number, and equals compares it with other Long
     * values.
     */
    Long ON_PRD = 1010L;
   /** 所属行政 */
    String AFFILIATE_ADMINORG = "affiliateadminorg";
    /** 文件查询*/
    String HSPM_ERFILEQUERY = "hspm_erfilequery";
    /** 信息组*/
    String EMP_GROUP = "empgroup";
    /** 人员信息表*/
    String HBSS_CMPEMP = "hbsscmpemp";
    /**图片属性  */
    String PROP = "properties";
    /**原始头像id用于比较是否已修改  */
    String OLD_PIC_PATH = "oldpicpathcache";
    /**原始人像面id用于比较是否已修改  */
    String OLD_FACEIMAGE_PATH = "oldfaceimagepathcache";
    /**原始国徽面id用于比较是否已修改  */
    String OLD_REVERSEIMAGE_PATH = "oldreverseimagepathcache";
    String REVERSE_IMAGE = "reverseimage";
    /**
     * Concatenated literals fold at compile time, so this is "fbasedataid.id", equal to MUL_BASE +
     * ".id".
     */
    String MUL_BASE_ID = "fbasedataid" + "." + "id";
    String MUL_BASE = "fbasedataid";
    /**
     * A one-character String, not a char; as a regex (for example in String.split) "$" means end
     * of input, so it needs quoting there.
     */
    String CHAR_DOR = "$";
    String LABOR_RELTYPE_MUL = "laborreltypemul";
    /**
     * Equals LABOR_RELTYPE_MUL + "." + MUL_BASE, i.e. "laborreltypemul.fbasedataid";
     * LABORREL_TATUS_ID is built the same way from LABORREL_TATUS.
     */
    String LABOR_RELTYPE_MULID = "laborreltypemul" + "." + "fbasedataid";
    String LABORREL_TATUS = "laborreltatus";
    String LABORREL_TATUS_ID = "laborreltatus" + "." + "fbasedataid";
    String BASEDATAFIELD_ID = "basedatafield_id";
    String QUIT = "quit";
    String MUL_SUPERIOR = "mulsuperior";
    String REPORTTYPE_ID = "reporttype.id";
    Long REP_ID = 1010L;
    /**
     * Same text as ApprovalConstants.CHANGE; the bare name is ambiguous in a class implementing
     * both interfaces.
     */
    String CHANGE = "change";
    /** 嵌入式表单*/
    String EMBEDFORM_PANEL = "embedform_panel";
    String USER_ID = "userid";
    /** 业务自定义参数*/
    String BIZ_CUSTOM_VAL = "bizcustomval";
    /** 时间轴日志表 */
    String TIME_LINE_LOG = "hbp_timelinelog";
    /** 人员信息修改表 */
    String HRPI_OPERATE_LOG = "hrpi_operatelog";
    String MODIFY_CONTENT = "modifycontent";
    String OP_DATE = "opdate";
    String USER_NAME = "username";
    /**
     * The four-letter text "null", which is what String.valueOf gives for a null reference; it is
     * not itself a null value.
     */
    String NULL_STR = "null";

}
