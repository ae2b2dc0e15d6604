/*
 * Gathers the string keys that the contract application pages use: page identifiers,
 * numbering-rule keys, field and entry keys, panel keys, page-cache keys, operation keys and small
 * code values. Every String member is an implicitly public static final compile-time constant, so
 * callers get the literal copied in at compile time, and changing a value means recompiling those
 * callers. Several names hold the same text, so a key is identified by its value, not its name.
 * The three List members are the only ones not inlined; the first read of any of them initializes
 * the interface.
 */
package kd.sdk.hr.hlcm.common.constants;

import com.google.common.collect.Lists;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 * Description:合同相关页面非基础字段标识
 */
@SdkPublic
public interface HLCMContractApplyConstants {

    /**
     * These page keys repeat the "hlcm" text of HLCMConstants.APP_NUMBER as literals rather than
     * building on it, so changing that number leaves them as they are.
     */
    String PAGE_HLCM_CONTRACTAPPLYBASE = "hlcm_contractapplybase";
    String PAGE_HLCM_CONTRACTAPPLYENTRY = "hlcm_contractapplyentry";

    String PAGE_HLCM_CONTRACT = "hlcm_contract";

    /**
     * The value is PAGE_HLCM_CONTRACT's text with "cr" appended, the same pattern used by the two
     * other numbering-rule keys below.
     */
    String NUMBER_RULE_HLCM_CONTRACTCR = "hlcm_contractcr";
    /**
     * Holds exactly the same text as PAGE_HLCM_CONTRACTFILEOTHER, so the two names reach one page,
     * and editing one value without the other splits them apart.
     */
    String PAGE_HLCM_CONTRACTFILEORHER = "hlcm_contractfileother";
    String NUMBER_RULE_HLCM_CONTRACTFILEOTHERCR = "hlcm_contractfileothercr";

    String PAGE_HLCM_CONTRACTFILEEMP = "hlcm_contractfileemp";
    String NUMBER_RULE_HLCM_CONTRACTFILEEMPCR = "hlcm_contractfileempcr";

    String PAGE_HLCM_EMPPROTOCOLNEW = "hlcm_empprotocolnew";
    String PAGE_HLCM_EMPPROTOCOL_RELIEVE = "hlcm_empprotocolrelieve";
    String PAGE_HLCM_EMPPROTOCOL_TERMINATE = "hlcm_empprotocolterminate";
    String PAGE_HLCM_CONTRACTSOURCE = "hlcm_contractsource";

    /**
     * 合同签章管理
     */
    String PAGE_HLCM_CONTRACTAPPLYNEW = "hlcm_contractapplynew";
    String PAGE_HLCM_CONTRACTAPPLYRENEW = "hlcm_contractapplyrenew";
    String PAGE_HLCM_CONTRACTAPPLYCHANGE = "hlcm_contractapplychange";
    /**
     * The stored key ends in "end", not "stop"; any lookup must use the value as written.
     */
    String PAGE_HLCM_CONTRACTAPPLYSTOP = "hlcm_contractapplyend";
    String PAGE_HLCM_CONTRACTAPPLYCANCEL = "hlcm_contractapplycancel";
    String PAGE_HLCM_SIGNMANAGEBASE = "hlcm_signmanagebase";
    String PAGE_HLCM_CONTRACTFILEOTHER = "hlcm_contractfileother";
    String PAGE_HLCM_CONTRACTOTHERHIS= "hlcm_contractotherhis";
    /**
     * 合同变更记录查看页面
     */
    String PAGE_HLCM_CONTRACTHISCARD = "hlcm_contracthiscard";
    //终止确认请登录PC端完成页面
    String PAGE_TERMINATE_CONFIRM = "hlcm_terminateconfirm";
    /**
     * 员工任职经历附属劳动合同、最后一页页面
     */
    String PAGE_AGREEMENTS_ANCILLARY = "hlcm_otheragreements";

    String PAGE_HLCM_ACTIVITY = "hlcm_activity";

    /**
     * These codes are strings, so compare them with equals against the stored text; "1" through
     * "6" are not ints and cannot be ordered numerically as they stand.
     */
    String CONTRACT_NEW = "1";
    String CONTRACT_RENEW = "2";
    String CONTRACT_CHANGE = "3";
    String CONTRACT_CANCEL = "4";
    String CONTRACT_STOP = "5";
    String CONTRACT_PUTOFF = "6";


    /**
     * Same text as PANEL_PERSONCARDINFOPANELAP, so either name reaches the same panel.
     */
    String PERSON_CARD_PANEL = "personcardinfopanelap";
    String BILL_HEAD_PANEL = "billheadpanelap";
    String HEAD_VIEW_PANEL = "headviewpanelap";

    /**
     * 合同业务状态
     */
    String BUSINESS_STATUS = "businessstatus";
    /**
     * 合同类型
     */
    String CONTRACT_TYPE = "contracttype";
    /**
     * 合同类别
     */
    String CONTRACT_TYPE_CAT = "contracttypecat";
    /**
     * This key is separate from BUSINESS_STATUS, and the two hold different values.
     */
    String CONTRACT_STATUS = "contractstatus";

    //协议终止人员操作
    String OP_PERTERMINATE = "perterminate";
    //操作：协议终止
    String OP_TERMINATE = "terminate";
    /**
     * 合同业务状态-已终止
     */
    String BUSINESS_STATUS_STOP = "6";



    /**
     * The codes below for this field are "1" and "2"; the same strings also occur in CONTRACT_NEW,
     * CONTRACT_RENEW and the protocol-type codes, so a bare value does not tell which field it
     * came from.
     */
    String SIGN_WAY = "signway";
    /**
     * 供应商生成收件箱口的签署方式
     */
    String SIGN_WAY_ELECTRIC = "1";
    String SIGN_WAY_PAPER = "2";

    /**
     * 发起协议页面引入类型
     */
    String PROTOCOL_TYPE = "protocoltype";
    /**
     * These codes go with PROTOCOL_TYPE, whose key "protocoltype" is also stored in
     * FIELD_PROTOCOL_TYPE.
     */
    String PROTOCOL_TYPE_CONTRACT = "1";
    String PROTOCOL_TYPE_YG = "2";
    String PROTOCOL_TYPE_FS = "3";

    String BUSINESS_TYPE = "businesstype";
    String CANCEL_DATE = "canceldate";
    String CANCEL_REASON = "cancelreason";
    String MAIN_CONTRACT = "maincontract";
    String MAIN_CONTRACT_IMPORT = "maincontractimport";
    String NUMBER = "number";

    /**
     * These three values match FIELD_PROBATION_PERIOD, FIELD_PROBATION_UNIT and
     * FIELD_PROBATION_PERIOD_UNIT, so both sets of names address the same fields.
     */
    String PROBATION_PERIOD = "probationperiod";
    String PROBATION_UNIT = "probationunit";
    String PROBATION_PERIOD_UNIT = "probationperiodunit";
    String EMP_NAME = "empname";
    String BILL_NAME = "billname";
    String SIGN_STATUS = "signstatus";
    String PERIOD_UNIT = "periodunit";
    String HANDLE_STATUS = "handlestatus";
    String TAG_ACTIVE_STATUS  = "activestatus";
    //单据状态
    String BILL_STATUS = "billstatus";
    String FIELD_PROTOCOL_TYPE = "protocoltype";

    //是否存在人事任务
    String FIELD_IS_EXISTS_WORKFLOW = "isexistsworkflow";

    //工作流任务记录
    String FIELD_WF_TASK = "wftask";

    String FIELD_EMP_NUMBER = "empnumber";

    //业务状态
    String FIELD_BUSINESS_STATUS = "businessstatus";

    //结束到某某岗位
    String FIELD_POS_TYPE = "postype";
    //当前岗位
    String FIELD_ORGRELSEQ = "orgrelseq";
    //终止原因
    String FIELD_REASON_TERMINATE = "terminatereason";
    /**
     * The lowercase field keys here differ from the camelCase TAG_REASON_TERMINATE and
     * TAG_REASON_TERMINATE_DESC values; string keys are case-sensitive, so the two sets never
     * match each other.
     */
    String FIELD_REASON_TERMINATEDESC = "terminatereasondesc";
    //终止日期
    String TERMINATE_PERSON = "terminateperson";
    /**
     * TERMINATE_PERSON, TERMINATE_DATE and END_DATE repeat the text of the FIELD_TERMINATE_PERSON,
     * FIELD_TERMINATE_DATE and FIELD_END_DATE keys below.
     */
    String TERMINATE_DATE = "terminatedate";
    String END_DATE = "enddate";

    //协议终止原因
    String TAG_REASON_TERMINATE = "terminateReason";
    //协议终止原因描述
    String TAG_REASON_TERMINATE_DESC = "terminateReasonDesc";
    //活动方案
    String ACTIVITY_PLAN = "activityplan";

    /**
     * 任职记录字段
     */
    String FIELD_TERMINATE_DATE = "terminatedate";
    String FIELD_TERMINATE_PERSON = "terminateperson";
    String FIELD_START_DATE = "startdate";
    String FIELD_ENTRY_DATE = "entrydate";
    String FIELD_END_DATE = "enddate";
    String FIELD_ASSIGNMENT = "assignment";
    /**
     * The value equals FIELD_ASSIGNMENT followed by SUFFIX_ID: "assignment" + "_id" gives
     * "assignment_id".
     */
    String FIELD_ASSIGNMENT_ID = "assignment_id";
    String FIELD_EMPLOYEE = "employee";

    String FIELD_TEXT_HIS = "texthis";
    String FIELD_ACTUAL_SIGN_COMPANY = "actualsigncompany";
    String FIELD_ACTUAL_SIGN_COMPANY_HIS = "actualsigncompanyhis";
    String FIELD_RENEW_COUNT = "renewcount";

    String FIELD_PERIOD = "period";
    String FIELD_SUGGESTSIGN_COMPANY = "suggestsigncompany";

    String FIELD_SUGGESTSIGN_COMPANY_HIS = "suggestsigncomphis";
    String FIELD_PERIOD_TYPE = "periodtype";

    String FIELD_BILL_NO = "billno";
    String FIELD_CONTRACT_TEMPLATE = "contracttemplate";

    String CANCELREASONTYPE = "cancelreasontype";
    String FIELD_CONTRACT_NUMBER = "contractnumber";
    String FIELD_OLD_CONTRACT = "oldcontract";
    /**
     * Joins FIELD_OLD_CONTRACT and "id" with a dot, giving "oldcontract.id"; FIELD_ACTIVITY_INS_ID
     * follows the same pattern.
     */
    String FIELD_OLD_CONTRACT_ID = "oldcontract.id";

    String FIELD_SIGNED_DATE = "signeddate";
    String FIELD_ACTUAL_SIGN_DATE = "actualsigndate";

    String PANEL_PERSONCARDINFOPANELAP = "personcardinfopanelap";

    String PANEL_EMPLOYEEINFOPANELAP = "employeeinfopanelap";

    String ACTION_DOWNLOAD = "download";

   /**
    * These keys are camelCase, unlike most keys here, and must be used with exactly this casing.
    */
   String TENANTID = "tenantId";
   String BIZAPP = "bizApp";
   String SCENENUMBER = "sceneNumber";
   String BUNUMBER = "buNumber";
   String EXECUTEPOLICYIDS = "executePolicyIds";
   String INPUTPARAMS = "inputParams";
   String IS_CURRENTVERSION = "iscurrentversion";
   String CARD_TYPE = "cardtype";
   String CARD_NUMBER = "cardnumber";
   String HOUSEHOLD_REGISTER = "householdregister";
   String RESIDENTIAL_ADDRESS = "residentialaddress";
   String EMP_PHONE = "empphone";
    /**
     * Mixed casing: the value ends in a capital "Id", and EXIST_FUTURE_ACTION_ID is all lowercase,
     * so copy each value exactly.
     */
    String UN_SUBMIT_ACTION_ID = "unsubmitactionId";

   String FIELD_CROSS_ACTION="crossaction";
   String CROSS_QUITE_ACTION_ID = "crossquiteactionId";
   String CROSS_TRANSFER_ACTION_ID = "crosstransferactionId";
   String CROSS_RETIRE_ACTION_ID = "crossretireactionId";
   String EXIST_FUTURE_ACTION_ID = "existfutureactionid";
    /**
     * ENTRYENTITY_TEXTHIS is this key and ENTRY_TEXT_HIS joined by a dot: "entryentity" + "." +
     * "texthis".
     */
    String ENTRY_ENTITY = "entryentity";
    String FIELD_IS_DONE = "isdone";
    /**
     * Each list is an ArrayList built once when the interface is initialized, and every caller
     * shares that one instance, so an element added or removed through one reference is seen by
     * all. The codes are compared as strings.
     */
    List<String> QUITE_NUMBERS = Lists.newArrayList("1020","1180","1190");
    List<String> TRANSFER_NUMBERS = Lists.newArrayList("1040","1050","1060");
    List<String> RETIRE_NUMBERS = Lists.newArrayList("1200");
    // 文本历史子表字段
   String ENTRY_SEQ = "seq";
   String ENTRY_OP_PERSON = "opperson";
   String ENTRY_OP_DATE = "opdate";
   String ENTRY_REMARK = "remark";
   String ENTRY_TEXT_HIS = "texthis";
   /**
    * "UTF-8" is a standard charset name that Java always supports, so encoding calls given this
    * name find it.
    */
   String ENCODE_UTF8 = "UTF-8";
   /**
    * Keys such as FIELD_ORG_ID, FIELD_LOCATION_ID and FIELD_NATIONALITY_ID end with this suffix,
    * but they are written out as literals rather than built from it.
    */
   String SUFFIX_ID = "_id";
   String FIELD_PROBATION_START_DATE = "probationstartdate";
   String FIELD_PROBATION_END_DATE = "probationenddate";
   String FIELD_PROBATION_PERIOD = "probationperiod";
   String FIELD_PROBATION_UNIT = "probationunit";
   String FIELD_PROBATION_PERIOD_UNIT = "probationperiodunit";
   String FIELD_SIGNED_COMPANY = "signedcompany";
   String FIELD_SIGNED_COMPANY_HIS = "signedcompanyhis";
   String FIELD_DEPARTMENT = "department";
   String FIELD_DEPARTMENT_HIS = "departmenthis";
   String FIELD_POSITION = "position";
   String FIELD_POSTION_HIS = "postionhis";
   String FIELD_CUR_COMPANY = "curcompany";
   String FIELD_CUR_DEPT = "curdept";
   String FIELD_CUR_POSITION = "curpostion";
   String FIELD_CUR_JOB = "curjob";
   String FIELD_JOB = "job";
   String FIELD_ERMANORG = "ermanorg";
   String FIELD_ADMINORORG = "adminororg";
   String FIELD_ERMANPERORG = "ermanperorg";
   String FIELD_BASELOCATION = "baselocation";
   String FIELD_LOCATION_ID = "location_id";
   String FIELD_NATIONALITY_ID = "nationality_id";
   String FIELD_NATION = "nation";
   String PAGECACHE_TAG_SECONDARYPOPS = "secondaryPops";
    String PANEL_TYPE = "paneltype";
    String PAGE_CACHE_ER_MAN_FILE_ID = "pagecacheermanfileid";
    //合同编号
    String FIELD_CONTRACT_NO = "contractno";

    //PREsignDocUrl
    String FIELD_PRE_SIGN_DOC_URL = "presigndocurl";

   /**
    * Same text as HOUSEHOLD_REGISTER and RESIDENTIAL_ADDRESS above.
    */
   String CONTRACT_HOUSEHOLD_REGISTER = "householdregister";
   String CONTRACT_RESIDENTIAL_ADDRESS = "residentialaddress";

   String FILED_SIGN_DATE = "signdate";

    String PAGE_CONTRACT_PAPER_COMP_CHECK = "hlcm_papersign_comp";

    String FIELD_ACTIVITY_INS = "activityins";
    /**
     * ACTIVITYINS further down holds the same "activityins" text as FIELD_ACTIVITY_INS.
     */
    String FIELD_ACTIVITY_INS_ID = "activityins.id";

    String FIELD_PROCESS_TIME = "processtime";
    String FIELD_PROCESS_STATUS = "processstatus";

    /**缓存所选的法人实体列表*/
    String CACHE_SELECT_COMPANY = "cacheselectcompany";
    /**缓存所选的签署方式*/
    String CACHE_SELECT_SIGN_WAY = "cacheselectsignway";
    /**缓存人员基本信息*/
    String CACHE_ER_MAN_FILE_ID = "cacheermanfileid";
    /**缓存生成页面所选的合同类型*/
    String CACHE_SELECT_CONTRACT_TYPE = "cacheselectcontracttype";
    /**实际签署公司*/
    String FIELD_ACTUAL_SIGN_COMPANY_LAW_ENTITY_ID = "actualsigncompany.lawentity.id";
    /**
     * Three keys joined by dots: FIELD_ACTUAL_SIGN_COMPANY_HIS, then "lawentity", then "id".
     */
    String FIELD_ACTUAL_SIGN_COMPANY_HIS_LAW_ENTITY_ID = "actualsigncompanyhis.lawentity.id";
    //签署原因
    String FIELD_SIGN_REASON = "signreason";

    String FIELD_ORG_MODEL = "orgmodel";

   String FIELD_POSITION_MODEL="positionmodel";

    String FIELD_ORG = "org";
    /**
     * FIELD_ORG plus SUFFIX_ID: "org" + "_id".
     */
    String FIELD_ORG_ID = "org_id";
   String FIELD_AFFILIATE_ADMIN_ORG_ID = "affiliateadminorg_id";
   String FIELD_EMP_GROUP_ID = "empgroup_id";

    //启动流程提前提交页面
   String OP_PRE_SUBMIT = "presubmit";
    //启动流程提前提交页面
   String OP_PRE_SUBMIT_EFFECT = "presubmiteffect";
    //启动流程提前撤销页面
   String OP_PRE_UN_SUBMIT = "preunsubmit";
    //附委托协议附件面板
   String ATTACHMENT_PANEL = "attachmentpanel";
   String ACTIVITYINS = "activityins";
    //人员文本历史
   String ENTRYENTITY_TEXTHIS = "entryentity.texthis";
   /**
    * The "old" prefix gives this key a different value from EMP_PHONE.
    */
   String OLD_EMP_PHONE = "oldempphone";

   String SIGN_MODE = "signmode";
   String EMPSIGNSTATUS="empsignstatus";
   String COMPSIGNSTATUS="compsignstatus";
   /**
    * The entry versions put "entry" in front of the header keys, so "empsignstatus" becomes
    * "entryempsignstatus"; the two stay separate keys.
    */
   String ENTRY_EMPSIGNSTATUS="entryempsignstatus";
   String ENTRY_COMPSIGNSTATUS="entrycompsignstatus";

   /**
    * The name and the stored text differ ("signtasknumber", "signfile"), so look these two keys up
    * by value.
    */
   String FIELD_BILL_CONTRACT_NO = "signtasknumber";
   String FIELD_BILL_SIGN_DOC_URL = "signfile";

    // 签约分录字段
   String ENTRY_FIELD_PERIOD_TYPE = "entryperiodtype";
   /**
    * Entry counterparts of the header keys, made by putting "entry" in front, for example
    * "startdate" becomes "entrystartdate".
    */
   String ENTRY_FIELD_START_DATE = "entrystartdate";
   String ENTRY_PERIOD_UNIT = "entryperiodunit";
   String ENTRY_FIELD_PERIOD = "entryperiod";
   String ENTRY_FIELD_END_DATE = "entryenddate";
    String ENTRY_CONTRACT_TYPE = "entrycontracttype";
   String ENTRY_CONTRACT_NUMBER = "entrycontractnumber";
   String ENTRY_ATTACHMENT = "entryattachment";

    //是否其他劳动合同
   String IS_SIGNOTHER = "issignother";
    //合同模板
   String FIELD_CONTRACTEMPLATE = "contractemplate";
    //合同模板lastversion
   String FIELD_CONTRACTEMPLATE_VID = "contractemplate.vid";
    //合同模板版本history
   String FIELD_CONTRACTEMPLATEHIS = "contractemplatehis";
    //其他协议
   String FIELD_OTHERPROTOCOL = "otherprotocol";
    //是否签署其他劳动协议
   String IS_SIGNPROTOCOL = "issignprotocol";
    //发起方
   String SIGN_COMPANY = "signcompany";
    //计划离职日期/计划离职日期
    String PLAN_END_DATE = "planenddate";

    /**
     * 合同档案标识ID
     */
    String CONTRACT_ID= "contractid";

    /**
     * Another page key with the "hlcm_" prefix, kept as a literal like those at the top.
     */
    String PAGE_HLCM_BILLCONTRACTINFO = "hlcm_billcontractinfo";
    /**
     * Web端跳过校验是否有有权限应用授权的校验标识
     */
   String IS_SKIP_LICENCE="isSkipLicence";
   /**
    * Snake_case with underscores, unlike the flat lowercase and camelCase keys elsewhere; copy it
    * exactly.
    */
   String EMBED_PARENT_INFO ="embed_parent_info";
}
