/*
 * Holds the shared keys, codes and patterns of the personnel information group module: entity and
 * page identifiers, field names, certificate type codes with their numeric ids, page type and
 * status codes, and keys for caches and page parameters. Nothing here runs. Every member is an
 * interface constant, so each String and primitive field set from a literal is a compile-time
 * constant copied into every class that reads it, and changing one means recompiling those
 * classes. The boxed Long fields are read at run time instead. Certificate codes come in pairs, a
 * string code ending in _S and a number with the same digits, and lookups that move between the
 * two depend on that pairing.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * 信息组模块常量类
 */

@SdkInternal
public interface HspmCommonConstants {

    /**
     *  ---------------------------------------常量--------------------------------------------
     */
    // 人事信息组件(hspm)
    String APP_KEY = "hspm";
    /**
     * The audit and change record keys come in -lbl and -vec pairs with distinct values, so each
     * variant has to be referenced through its own constant.
     */
    String AUDIT_RECORD_LBL = "auditrecord-lbl";
    String AUDIT_RECORD_VEC = "auditrecord-vec";
    String CHANGE_RECORD_VEC = "changerecord-vec";
    String CHANGE_RECORD_LBL = "changerecord-lbl";
    // 岗位类型
    String POSTYPE = "postype";
    // 提示框类型
    String SHOWTYPE = "showType";
    /**
     * Number-like values here are strings, so they are compared with equals against text data;
     * STR_FIVE holding "5" and INT_FIVE holding 5 are not interchangeable.
     */
    String STR_MINUS_ONE = "-1";
    String STR_FOUR = "4";
    String STR_FIVE = "5";
    String ID_AND_INDEX_MAP_STR = "idandindexmapstr";
    String PAGE_HSPM_PEREDUEXP_DG = "hspm_pereduexp_dg";
    /**
     * Holds the same "-1" as STR_MINUS_ONE, so a match against either constant accepts the same
     * value.
     */
    String STR_IN_EFFECTIVE = "-1";
    // 人才云标识
    String HRCS_KEY = "hrcs";
    String APP_ID = "1WXBPN7+OHJZ";
    String HR = "hr";
    String HR_COULD_ID = "11FWSEDXBS99";
    /**学校所在国家混合枚举**/
    String COLLEGE_COUNTRY = "collegecountry";

    // 证书类型标识
    String GRADUATE_CERT = "graduateCert";//毕业证
    /**
     * These keys name certificate kinds by text; the matching string codes and numeric ids follow
     * in the next blocks.
     */
    String DEGREE_CERT = "degreeCert";//学位证
    String DEGREE_REG_CERT = "degreeRegCert";//学位认定证书
    String DEGREE_RECORD_CERT = "degreeRecordCert";//学位备案证书（境外）
    String FOREIGN_DEGREE_RECORD_CERT = "foreignDegreeRecordCert";//外国驻华使（领）馆认证证书（境外）

    // 证书类型编号
    String GRADUATE_CERT_NUMBER = "1010_S";//毕业证
    /**
     * Each code shares its digits with a long id declared a few lines below, for example 1020_S
     * here and DEGREE_CERT_ID 1020L for the degree certificate, and code that moves between code
     * and id relies on that pairing.
     */
    String DEGREE_CERT_NUMBER = "1020_S";//学位证
    String DEGREE_REG_CERT_NUMBER = "1040_S";//学位认定证书
    String DEGREE_RECORD_CERT_NUMBER = "1050_S";//学位备案证书（境外）
    /**
     * The foreign record certificate takes 1030, so declaration order in this block differs from
     * numeric order: 1010, 1020, 1040, 1050, then 1030.
     */
    String FOREIGN_DEGREE_RECORD_CERT_NUMBER = "1030_S";//外国驻华使（领）馆认证证书（境外）

    //OCR 识别模板编号
    String GRADUATE_CERT_OCR_TEMP_NUMBER = "OPM-Diploma"; //毕业证OCR identification template number
    String DEGREE_CERT_OCR_TEMP_NUMBER = "OPM-CertificateOfDegree"; //学位证OCR identification template number
    /**
     * Primitive long ids, compared with ==; the same numbers appear later as boxed Long in the
     * NUMBER_*_ID block, where equals is needed instead.
     */
    long GRADUATE_CERT_ID = 1010L;//毕业证
    long DEGREE_CERT_ID = 1020L;//学位证
    long FOREIGN_DEGREE_RECORD_CERT_ID = 1030L;//外国驻华使（领）馆认证证书
    long DEGREE_REG_CERT_ID = 1040L;//学位认定证书
    long DEGREE_RECORD_CERT_ID = 1050L; // 学位备案证书
    String DEGREE_REG_CERT_OCR_TEMP_NUMBER = "";// 学位认定证书
    String DEGREE_RECORD_CERT_OCR_TEMP_NUMBER = "";
    String FOREIGN_DEGREE_RECORD_CERT_OCR_TEMP_NUMBER = "";

    /** 教育经历字段 **/
    String HEADS_CULPTURE = "headsculpture";
    //毕业学校
    String GRADUATE_SCHOOL = "graduateschool";
    //学校是否有学籍档案
    String SCHOOL_RECORD = "schoolrecord";
    /**学校是否有学籍档案编号**/
    String SCHOOL_RECORD_NUMBER = "30000010_S";//学校是否有学籍档案编号
    /**
     * Same number as OTHER_SCHOOL_BOID further down; this one is a primitive long, that one a
     * boxed Long.
     */
    long SCHOOL_RECORD_ID = 1386848073895945216L;//是

    /** 语言信息**/
    String OTHERLANGUAGECERT = "otherlanguagecert";

    String LANGUAGECERT = "languagecert";//语言证书
    //语言
    String LANGUAGE = "language";
    /**
     * Holds the same key as LANGUAGE, so either constant names the same field.
     */
    String LANGUAGESKILLS_LANGUAGE = "language";
    /**其他语言证书编码**/
    String OTHER_CERT_NUMBER = "1420_S";
    /**
     * The code just above, 1420_S, shares its digits with OTHER_LANGUAGECERT_ID 1420L further
     * down.
     */
    String CERT_TYPE = "certtype";//证书类型
    String ISAUTHENTICATED = "isauthenticated";// 是否已认证

    // 业务状态
    String BUSINESS_STATUS = "businessstatus";
    String AUTHCERTNUMBER = "authcertnumber";//证书编号
    String NUMBER = "number";//编码
    String PREGETTIME = "pregettime";
    // 教育经历
    String PEREDUEXP = "pereduexp";
    String PAGE_HRPI_PEREDUEXP = "hrpi_pereduexp";

    //教育经历证书
    String PAGE_HRPI_PEREDUEXPCERT = "hrpi_pereduexpcert";
    String IS_MAINWORK = "ismainwork";//是否主修专业
    /**
     * Same value as APP_FORMPLUGIN, so both constants name one module.
     */
    String HR_HSPM_FORMPLUGIN = "hr-hspm-formplugin";
    //是否全日制
    String IS_FULLTIME = "isfulltime";
    //是否境外（学校）
    String IS_OVERSEAS = "isoverseas";
    //是否最高学历
    String IS_HIGHEST_DEGREE = "ishighestdegree";
    /** 其它常量 **/
    // 人员信息
    String HRPI = "hrpi";

    // 基础信息
    String HPFS = "hpfs";

    /**
     * The module names share the hr-hspm- prefix and differ only in the last segment: business,
     * formplugin, common, opplugin.
     */
    String APP_BUSINESS = "hr-hspm-business";
    String APP_FORMPLUGIN = "hr-hspm-formplugin";
    String APP_COMMON = "hr-hspm-common";
    String APP_OPPLUGIN = "hr-hspm-opplugin";
    String KEY_FBASEDATAID = "fbasedataid";
    String HSPM_MULTIVIEW_CONFIG = "hspm_multiviewconfig";
    String HSPM_FILEVIEWCONFIG = "hspm_fileviewconfig";//PC端我的信息、个人信息视图配置
    String HSPM_FILEVIEWCONFIGMOB = "hspm_fileviewconfigmob";//移动端视图配置
    String HSPM_MULTIVIEW_CONFIG_EMP = "hspm_multiviewconfigemp";
    String HSPM_INFOGROUP_PAGEREG = "hspm_infogrouppagereg";
    String HSPM_INFOGROUP_FIELD = "hspm_infogroupfield";
    String HSPM_EMPJOBREL_DG = "hspm_empjobrel_dg";
    /**
     * Page type codes are the strings "1" to "4", so a page type read as text must be compared
     * with equals; PAGETYPE_CARDVIEW holds the same "4" as STR_FOUR.
     */
    String PAGETYPE_DATABASE = "1";
    String PAGETYPE_LIST = "2";
    String PAGETYPE_DYBASE = "3";
    String PAGETYPE_CARDVIEW = "4";//卡片展示，根据维度配置展示的页面
    String HSPM_DYNFILEPAGE = "hspm_dynfilepage";
    String HSPM_DYNFILEHEAD = "hspm_dynfilehead";
    String HSPM_BASICINFO = "hspm_basicinfo";
    String HSPM_PEREDUEXP = "hspm_pereduexp";
    /**
     * The value hspm_erfilelistdv does not repeat the constant's name, so a search for usages
     * should look for both.
     */
    String HSPM_ERFILEQUERYMULTIVIEW = "hspm_erfilelistdv";
    String HSPM_ERMANFILE = "hspm_ermanfile";
    String HRPI_ASSIGNMENT = "hrpi_assignment";
    //人员档案id
    String ERFILEID = "erfileid";
    String FILEVIEW = "fileview";
    /**
     * Holds the same value as HSPM_MYERMAN_FILEREFORM further down.
     */
    String HSPM_MYERMANFILEREFORM = "hspm_myermanfilereform";
    String HSPM_ERMANFILEREFORM = "hspm_ermanfilereform";
    String HRPI_PERSONF7QUERY = "hrpi_personf7query";
    /** 常量 **/
    // 人员维度
    String HRPI_PERSON = "hrpi_person";
    //人员任职维度
    String HRPI_EMPLOYEE = "hrpi_employee";
    //劳动者对象相关维度
    String HSPM_EMPLOYEE_E = "hspm_employee_e";
    // 任职经历维度
    String HRPI_CMPEMP = "hrpi_cmpemp";
    /**
     * The department relation follows the same pattern as the person, employee and cmpemp keys: an
     * entity key here, a .id field key and a plain field name below.
     */
    String HRPI_DEPEMP = "hrpi_depemp";
    // 人员关联字段
    String PERSON_ID_REL = "person.id";
    // 人员任职关联字段
    String EMPLOYEE_ID = "employee.id";
    // 任职经历关联字段
    String CMPEMP_ID = "cmpemp.id";
    /**
     * Each relation key is the plain field name plus .id, so DEPEMP, depemp, gives depemp.id.
     */
    String DEPEMP_ID = "depemp.id";

    String HRPI_TRIALPERIOD = "hrpi_trialperiod";//试用期信息单据
    String HRPI_TRIALPERIODRST = "hrpi_trialperiodrst";//试用期面谈结果
    String HRPI_ERMANFILE = "hrpi_ermanfile";//人员档案信息表
    String HRPI_PERCONTACT = "hrpi_percontact";//联系方式
    /**
     * The value starts with hspm_ although the constant name begins with HRPI, so a startsWith
     * test against CONTAIN_HRPI does not match it.
     */
    String HRPI_PERCONTACT_DV = "hspm_percontact_dv";//联系方式生活信息界面
    String HRPI_ATTACHREVISECON = "hrpi_attachrevisecon";//附件修改申请回写中间表

    //字段对应bo
    String PERSON = "person";
    String DEPEMP = "depemp";
    String EMPLOYEE = "employee";
    String CMPEMP = "cmpemp";
    String EMPENTREL = "empentrel";
    //岗位关联字段
    String FIELD_EMPPOSREL = "empposrel";
    String HRPI_EMPPOSORGREL = "hrpi_empposorgrel";
    String HRPI_EMPORGRELALL = "hrpi_emporgrelall";
    String HRPI_EMPNONENTREL = "hrpi_empnonentrel";

    /**  日期格式  **/
    String YMD = "yyyy-MM-dd"; // 日期格式
    /**
     * Both patterns use Java date letters: MM is month and mm minute, HH the 0 to 23 hour, so hour
     * 15, minute 5, second 0 prints as 15:05:00.
     */
    String YMD_HMS = "yyyy-MM-dd HH:mm:ss"; // 日期时间格式

    //资格证书维度
    String HRPI_PEROCPQUAL = "hrpi_perocpqual";
    String HRPI_PERCRE = "hrpi_percre";
    //教育经历信息维度
    String HRPI_PEREDUEXPCERT = "hrpi_pereduexpcert";
    //职责范围信息维度
    String HRPI_MANAGINGSCOPE = "hrpi_managingscope";
    //用工关系维度
    String HRPI_EMPENTREL = "hrpi_empentrel";
    //任职岗位关系
    String HRPI_EMPEJOBREL = "hrpi_empjobrel";
    //用工关系类型
    String HBSS_LABORRELTYPE = "hbss_laborreltype";
    //用工关系状态
    String HBSS_LABORRELSTATUS = "hbss_laborrelstatus";
    //岗位类型
    String HBSS_POSTYPE = "hbss_postype";
    //高等院校
    String HBSS_COLLEGE = "hbss_college";
    //毕业证书
    String HBSS_DIPLOMA = "hbss_diploma";
    //学位基本信息
    String HBSS_DEGREE = "hbss_degree";
    String HRPI_BASELOCATION = "hrpi_baselocation";
    String HRPI_CONTRWORKLOC = "hrpi_contrworkloc";
    /**
     * Yes and No are capitalised, and equals is case-sensitive, so a lower-case yes does not match
     * either.
     */
    String YES = "Yes";
    String NO = "No";
    //默认空格
    String DEFAULT_EMPTY = " ";
    //支持私有化插件的扩展场景（PC端人员档案卡片）
    String ERMANFILE_PC_SCENE = "ermanfile_pc_scene";
    // 支持私有化插件的扩展场景（移动端人员档案卡片）
    String ERMANFILE_MOBILE_SCENE = "ermanfile_mobile_scene";
    //非标准试用期信息
    String HRPI_PERNONTSPROP = "hrpi_pernontsprop";
    //标准试用期信息
    String HRPI_PERTSPROP = "hrpi_pertsprop";
    //人员异动区域记录表
    String HRPI_PERREGION = "hrpi_perregion";
    //用工关系记录表
    String HRPI_LABORRELRECORD = "hrpi_laborrelrecord";
    //生效
    String BUSINESSSTATUS_EFFECT = "1";
    //失效
    String BUSINESSSTATUS_LOSE = "2";
    //是否当前版本
    String IS_CURRENTVERSION = "iscurrentversion";
    //单据保存
    String OP_SAVE = "do_save";
    //司龄调整记录
    String HRPI_PERSERLEN = "hrpi_perserlen";
    //附件单据标识
    String ATTACHMENT_PANEL_AP = "attachmentpanelap_std";
    //相关信息配置
    String HSPM_RELATEDCONFIG = "hspm_relatedconfig";
    //从业资格
    String HRPI_PERPRACTQUAL = "hrpi_perpractqual";
    //项目经历（综合）
    String HRPI_EMPPROEXP = "hrpi_empproexp";
    //岗前培训
    String HRPI_EMPTRAINFILE = "hrpi_emptrainfile";
    //语言技能信息
    String HRPI_LANGUAGESKILLS = "hrpi_languageskills";
    //职业资格证书
    String HRPI_PERPROTITLE = "hrpi_perprotitle";
    //工作经历
    String HRPI_PREWORKEXP = "hrpi_preworkexp";
    //紧急联系人
    String HRPI_EMRGCONTACT = "hrpi_emrgcontact";
    //家庭成员信息
    String HRPI_FAMILYMEMB = "hrpi_familymemb";
    //描述
    String DESCRIPTION = "description";
    //与本人关系
    String FAMILYMEMBSHIP = "familymembship";
    //工作单位
    String WORKUNIT = "workunit";
    //电话
    String MOBILEPHONE = "mobilephone";
    //国家或地区
    String COUNTRY = "country";
    //详细地址
    String CONTACTADDR = "contactaddr";
    //联系地址
    String HRPI_PERADDRESS = "hrpi_peraddress";
    //职称评审信息
    String HRPI_PERRPRECORD = "hrpi_perrprecord";
    //爱好
    String HRPI_PERHOBBY = "hrpi_perhobby";
    //兴趣
    String INTEREST = "interest";
    //爱好
    String HOBBY = "hobby";
    String LETTER = "letter";
    String HRPI_RSMPATINV = "hrpi_rsmpatinv";
    String HRPI_RSMPROSKL = "hrpi_rsmproskl";
    //生育信息
    String HRPI_FERTILITYINFO = "hrpi_fertilityinfo";
    //人效报表
    String PAGE_REPORT_QUERY = "hspm_reportquery";
    //离职人效报表
    String PAGE_QUITREPORT_QUERY = "hspm_quitreportquery";
    //人效信息展示平台
    String PAGE_EMP_REPORT = "hspm_empreport";
    //离职人效信息展示平台
    String PAGE_QUITEMP_REPORT = "hspm_quitempreport";
    //人效报表方案模型
    String PAGE_REPORT_PLAN = "hspm_reportplan";
    //人效报表交易数据模型
    String PAGE_TRANSACTION_REPORT = "hspm_transactionreport";
    //人效指标方案配置模型
    String PAGE_TRANSACTION_PLAN = "hspm_transactionplan";
    //人效报表方案展示配置
    String PAGE_DISPLAY_PLAN= "hspm_displayplan";
    //人效报表展示配置
    String PAGE_DISPLAY_CONFIG= "hspm_reportconfig";
    //人效报表方案展示配置
    String PAGE_DISPLAY_PLAN_CONFIG= "hspm_reportplanconfig";
    //审批成功界面
    String HSPM_APPROVALSUCCESS= "hspm_approvalsuccess";
    //审批头界面
    String HSPM_APPROVALHEAD= "hspm_approvalhead";
    //审批主体-字段分组界面
    String HSPM_GROUPFIELDAPPROVAL= "hspm_groupfieldapproval";
    //审批主体-附件分组界面
    String HSPM_ATTACHMENTAPPROVAL= "hspm_attachmentapproval";
    //审批主体-分组附件表
    String HSPM_APPROVAL_ATTACHMENT= "hspm_approval_attachment";
    // 单据标识
    String BO_ID = "boid";
    String SOURCE_VID = "sourcevid";

    //所有学历证书编码
    String NUMBER_1010_S = "1010_S";//毕业证
    /**
     * Codes 1010_S to 1050_S repeat GRADUATE_CERT_NUMBER through FOREIGN_DEGREE_RECORD_CERT_NUMBER
     * above. Each code from 1060_S to 1150_S has a Long id with the same digits below, while
     * 1190_S has none.
     */
    String NUMBER_1020_S = "1020_S";//学位证
    String NUMBER_1030_S = "1030_S";//外国驻华使（领）馆认证证书
    String NUMBER_1040_S = "1040_S";//学位认定证书
    String NUMBER_1050_S = "1050_S";//学位备案证书
    String NUMBER_1060_S = "1060_S";//专业技术职务任职资格证书
    String NUMBER_1070_S = "1070_S";//以高职高专、高中、职高学历参加高职单考单招、职教高考加入的证书
    String NUMBER_1080_S = "1080_S";//以高职高专、高中、职高学历参加自学考试加入的证书
    String NUMBER_1090_S = "1090_S";//以高职高专、高中、职高学历参加成人高考加入的证书
    String NUMBER_1100_S = "1100_S";//以中专(中技)、初中学历参加的证书
    String NUMBER_1110_S = "1110_S";//其他学历证书
    String NUMBER_1120_S = "1120_S";//安全生产考试合格证
    String NUMBER_1130_S = "1130_S";//港澳台学历证书认证
    String NUMBER_1140_S = "1140_S";//会计从业资格证书
    String NUMBER_1150_S = "1150_S";//章程认为需要的教育经历证书
    String NUMBER_1190_S = "1190_S";//其他
    /**
     * Interface fields are public static final whether or not it is written. These are boxed Long,
     * so they are not compile-time constants, and == between two Long objects tests identity,
     * which can fail outside the cached range of -128 to 127, as with 1010L; compare with equals
     * or longValue.
     */
    public static final Long NUMBER_1010_ID = 1010L;//毕业证
    public static final Long NUMBER_1020_ID = 1020L;//学位证
    public static final Long NUMBER_1030_ID = 1030L;//外国驻华使（领）馆认证证书
    public static final Long NUMBER_1040_ID = 1040L;//学位认定证书
    public static final Long NUMBER_1050_ID = 1050L;//学位备案证书
    public static final Long NUMBER_1060_ID = 1060L;//专业技术职务任职资格证书
    public static final Long NUMBER_1070_ID = 1070L;//以高职高专、高中、职高学历参加高职单考单招、职教高考加入的证书
    public static final Long NUMBER_1080_ID = 1080L;//以高职高专、高中、职高学历参加自学考试加入的证书
    public static final Long NUMBER_1090_ID = 1090L;//以高职高专、高中、职高学历参加成人高考加入的证书
    public static final Long NUMBER_1100_ID = 1100L;//以中专(中技)、初中学历参加的证书
    public static final Long NUMBER_1110_ID = 1110L;//其他学历证书
    public static final Long NUMBER_1120_ID = 1120L;//安全生产考试合格证
    public static final Long NUMBER_1130_ID = 1130L;//港澳台学历证书认证
    public static final Long NUMBER_1140_ID = 1140L;//会计从业资格证书
    public static final Long NUMBER_1150_ID = 1150L;//章程认为需要的教育经历证书
    /**
     * Shares its digits with OTHER_CERT_NUMBER 1420_S.
     */
    public static final Long OTHER_LANGUAGECERT_ID = 1420L;//其他语言证书id
    /**
     * Same number as SCHOOL_RECORD_ID, boxed here.
     */
    public static final Long OTHER_SCHOOL_BOID = 1386848073895945216L;//教育经历信息-学校是否有学籍档案"是"

    //主管任职关联字段
    String HRPI_EMPSUPREL = "hrpi_empsuprel";
    //默认头像
    String DEFAULT_IMG = "/images/pc/emotion/default_person_82_82.png";
    //语言证书
    String PAGE_HBSS_LANGUAGECERT = "hbss_languagecert";
    //单据状态字段
    String BILL_STATUS = "billstatus";
    //撤销申请操作编码
    String WITHDRAW = "withdraw";
    // 审批动态
    String HSPM_INFOAPPROVAL = "hspm_infoapproval";
    //学历证书类型
    String PAGE_HBSS_EDUCERTTYPE = "hbss_educerttype";
    //是否成功标识
    String SUCCESS = "success";
    //返回信息标识
    String MESSAGE = "message";
    //人员id
    String PERSON_ID = "personId";
    //当前动作标识
    long PERSON_HPFS_ACTION_ID = 1240L;
    //人员基本信息创建动作  - 人员基础信息推送至人员信息管理
    long PERSON_HPFSTOHRMP_ACTION_ID = 101240L;
    //人员信息动作消息编码
    String PERSON_MSGPUBNO = "MP20220617000759";
    //教育经历单据头多档案页面标识
    String PAGE_PEREDUEXP_MDG = "hspm_pereduexp_mdg";
    //教育经历单据头档案页面标识
    String PAGE_PEREDUEXP_PDG = "hspm_pereduexp_pdg";

    /**
     * The int form of STR_FIVE; a "5" read as text must be parsed before it can be compared with
     * this.
     */
    int INT_FIVE = 5;

    //信息项缓存
    String ENTRY_CACHE = "entrycache";
    //字段名称
    String FIELD_NAME = "fieldname";
    //数据id
    String DATA_ID = "dataid";
    //新值
    String NEW_VALUE = "newvalue";
    //旧值
    String OLD_VALUE = "oldvalue";
    //信息组实体名称
    String ENTRY_NAME = "entityName";
    //维度对象
    String FIRST_GROUPNUM = "firstgroupnum";
    //申请理由
    String REASON = "reason";
    //数据状态（新增)
    String IS_NEW = "isnew";
    String GROUP_NUMBER = "groupnumber";
    String FIELD_TYPE = "fieldtype";
    //附件
    String ATTACHMENT_PROP = "AttachmentProp";
    //图片
    String PICTURE_PROP = "PictureProp";
    //教育经历维度
    String HSPM_PEREDUEXP_MDG = "hspm_pereduexp_mdg";
    /**
     * Negative codes are strings too: STR_NTHREE holds "-3", next to STR_MINUS_ONE holding "-1".
     */
    String STR_NTHREE = "-3";
    //单据头表达式参数
    String EXP_PARAMS = "expParams";
    //是否需要审核
    String IS_AUDIT = "isaudit";
    //审核模型中的审核可见字段标识分录头
    String AUDIT_FIELD = "audit_field";
    //审核模型中的审核可见字段标识分录项
    String CONFIG_FIELD = "config_field";
    //配置信息-标题字段
    String TITLE_FIELD = "title_field";
    //配置信息-固定展示字段
    String FIXED_FIELD = "fixed_field";
    //配置信息-概要展示字段
    String SUMMARY_FIELD = "summary_field";
    //是否标题
    String IS_TITLE = "istitle";
    //是否概要
    String IS_SUMMARY = "issummary";
    //是否固定
    String IS_FIXED_SHOW = "isfixedshow";
    //审核
    String CONFIRM = "confirm";
    //信息组审核不通过界面
    String NOTPASSINFO = "notpassinfo";
    //审核不通过理由页面
    String NOTPASSPANEL = "notpasspanel";
    String MTOOLBARAP = "mtoolbarap";
    //返回我主页按钮
    String SWITCHTOHOME = "switchtohome";
    //查看详细按钮
    String OPENMOREPANEL = "openmorepanel";
    String CLOSEPANEL = "closepanel";
    String HSPM_MOBERHOME = "hspm_moberhome";
    String HSPM_MYERMANFILE = "hspm_myermanfile";
    String HSPM_CHANGERECORD = "hspm_changerecord";
    String OLD_HEAD_PIC = "oldheadpic";
    String BEFORE = "before";
    String AFTER = "after";
    String REJECTRECORD = "rejectrecord";
    String LABEL_AP = "labelap";
    String EMPTY = "";
    /**
     * BLANK and DEFAULT_EMPTY both hold one space, so String.isEmpty returns false for them, while
     * trim reduces them to nothing.
     */
    String BLANK = " ";
    String FACE_IMAGE = "faceimage";
    String ATTACH_VISIBLE_PARAMS = "1111";
    // 变更字段操作方式 删除更新3
    String CHG_MODE_DEL = "3";
    // 变更字段操作方式 无变化 4
    String CHG_MODE_NO = "4";
    //变动类型
    String VARIATION_TYPE = "variationtype";
    /**
     * Same number as PERSON_HPFSTOHRMP_ACTION_ID, boxed here as Long, so equals is needed to
     * compare two such objects.
     */
    Long VARIATION_TYPE_101240 = 101240L;
    //待重新提交申请单，单据状态 State Waiting Resubmit
    String BILLSTATUS_WAIT_RESUBMIT = "G";
    //hrpi_
    String CONTAIN_HRPI = "hrpi_";
    //hspm_
    String CONTAIN_HSPM = "hspm_";
    //旧档案数据
    String OLD_DB_DATA = "oldDbData";
    //查询字段
    String QUERY_FIELDS = "queryFields";
    //人员证件类型
    String CREDENTIALS_TYPE = "credentialstype";
    //原有的专业信息
    String PRE_MAJOR_ID = "preMajorId";
    //不可删除
    String UNABLE_DELETE = "unableDelete";
    /*
    分组页面标识
    */
    String PDV = "pdv";
    /**
     * PDG equals the last segment of PAGE_PEREDUEXP_PDG, hspm_pereduexp_pdg.
     */
    String PDG = "pdg";
    String INITSTATUS = "initstatus";
    String ASSIGNMENT = "assignment";
    //批量处理-初始化批次
    String INITBATCH = "initbatch";
    //批量处理-初始化状态：已完成
    String INITSTATUS_FINISH = "2";
    //提示面板
    String HEAD_TIPS_PANEL = "headtipspanel";
    //审核不通过提示
    String NOT_PASS_VECTOR = "notpassvector";

    String APP_SDK_HR = "sdk-hr";
    String HSS_BUSINESSOFFICE = "hss_businessoffice";
    String SERVICE_AGE_SCHEME = "serviceagescheme";
    //司龄调整字段
    String ADJUST_LENGTH = "adjustlength";
    //信息组-分录
    String ENTRY_ICON = "container2";
    String LABELAP_AUDIT = "flexpanelap3";
    String LABELAP_AUDIT_VIEW = "labelap3";
    //是否全拼
    String FULL_PIN_YIN = "fullpinyin";
    //照片字段
    String PICTURE_FIELD = "picturefield";
    //是否无期限
    String IS_NO_FIXED_TERM = "isnofixedterm";
    String SHOW_LIST = "showlist";
    //信息组-证件信息
    String HSPM_PERCRE = "hspm_percre";
    String BD_CURRENCY = "bd_currency";
    String CURRENCY_VALUE = "27";//币种默认值
    String AMOUNT_PROP = "AmountProp";//金额
    String ISNOFIXEDTERM_AUDIT = "isnofixedterm_audit";
    String DEFAULT_PREFIX = "defaultprefix";
    /**
     * Holds the same entityName as ENTRY_NAME. ENTITY_PAGE_NUMBER and ENTITY_NUMBER differ only in
     * case, entityNumber against entitynumber, so they are different map keys.
     */
    String ENTITY_NAME = "entityName";
    String TEXT_PROP = "TextProp";
    // 变更任职经历与岗位关联字段 动作编码
    String CHG_EMP_JOB = "1310_S_empjobrel_";
    // 变更任职经历与岗位关联字段 当前动作
    Long JOB_ACTION_ID = 1360L;
    //排序
    String SORT = "sort";
    // 提交校验 默认排序
    int DEFAULT_SORT = 999999;
    //有附件变更
    String HAS_ATTACH_CHANGE = "hasAttachChange";
    //有字段变更
    String HAS_FIELD_CHANGE = "hasFieldChange";
    //导师信息
    String HRPI_EMPTUTOR = "hrpi_emptutor";
    String TUTOR = "tutor";
    /**
     * Follows the .id pattern: TUTOR, tutor, plus .id.
     */
    String TUTOR_ID = "tutor.id";
    //Read HTML for Plain Text 读取Html获取纯文本
    String GET_PLAINTEXT = "getPlainText";
    //附件页面参数
    String ATTACH_PARAMS = "attachParams";
    // 是否从初始化单据打开
    String IS_FROM_INIT_OPEN = "isfrominitopen";
    String IS_PREVIEW = "ispreview";
    //视图标签
    String label = "label";
    // 工作角色服务类
    String IHRPI_WORKROLE_SERVICE = "IHRPIWorkRoleService";
    //添加主管-监听标识
    String ADD_SUPERIOR = "addSuperior";
    //实体
    String ENTITY = "entity";
    //更新主管 监听标识
    String UPDATE_SUPERIOR = "updateSuperior";
    //失效主管 监听标识
    String EXPIRE_SUPERIOR = "expireSuperior";
    //删除主管
    String DEL_SUPERIOR = "delSuperior";
    //主管任职经历视图
    String HSPM_EMPSUPREL_DV = "hspm_empsuprel_dv";
    //按钮新增
    String BUTTON_ADD = "button_add";
    //提示不在审核期限时间提示语
    String NOT_PSS_HINT = "notpsshint";
    //审核中界面提示文字
    String AUDITING_HINT = "auditinghint";
    //修改附件操作
    String MODIFYATT_OP = "modifyatt";
    //嵌入标识
    String EMBED_NUMBER = "embednumber";
    //实体标识
    String ENTITY_NUMBER = "entitynumber";
    //配置信息自助标识
    String EMPLOYEE_SELF = "employeeself";
    //模型配置信息表单id标识
    String ANAlY_FORM_ID = "analyformid";
    //模型配置表单单据标识
    String ANAlY_FORM_SEC_ID = "analyformsecid";
    // 人员档案卡片移动端标识
    String HSPM_ERMANFILEMOB = "hspm_ermanfilemob";
    // 我的人员档案卡片标识
    String HSPM_MYERMAN_FILEREFORM = "hspm_myermanfilereform";
    String FORM = "form";
    String LIST = "list";
    /**
     * Lower-case showtype differs from SHOWTYPE's showType; keys are case-sensitive, so the two do
     * not address the same entry.
     */
    String SHOW_TYPE = "showtype";
    //sourcenumber
    String SOURCE_NUMBER = "sourcenumber";
    //abandon
    String ABANDON = "abandon";
    String VIEW_OP = "view";
    String DATA_CHANGE = "datachange";
    String EDIT_INIT_DATA = "editinitdata";
    /**
     * These keys use camel case, unlike most keys here, and a map lookup must use the exact case.
     */
    String ENTITY_ID = "entityId";
    String ENTITY_PAGE_NUMBER = "entityNumber";
    String HEAD_PAGE_ID = "headpageid";
    // 移动端人事自助页变更界面  变更头字段标识
    String CHANGE_HEAD_FIELD = "change_head_field";
    // 移动端信息组数据编辑界面  附件面板标识
    String ATTACHMENT_PANEL = "attachmentpanel";
    // 移动端信息组数据编辑界面  隐藏提示面板标识
    String HIDDEN_CHANGE_TIP = "hidden_change_tip";
    // PC 端信息组数据编辑界面  隐藏提示面板标识
    String HIDDEN_CHANGE_TIP_PC = "hidden_change_tip_pc";
    // 删除附件数据集合
    String DELETE_ATTFIELD_IDS_MAP = "deleteAttFieldIdsMap";
    // 人员信息页面id
    String EMPLOYEE_PAGE_ID = "employeepageid";
    // 是否单行
    String IS_SINGLE_ROW = "isSingleRow";
    // 单行
    String SINGLE_ROW = "singleRow";
    /**
     * A full-width colon for Chinese text. It is a different character from the ASCII colon, so a
     * split on ':' does not find it.
     */
    String COLON_CN = "：";


}
