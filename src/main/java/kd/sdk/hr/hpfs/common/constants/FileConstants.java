/*
 * String keys for employee-file pages. They cover header and page property names, page-panel keys,
 * and data-source type codes "1" to "4" for PAGETYPE_*. The codes are strings, so compare them
 * with equals; the integer 1 will not match "1". Some values repeat under two names: TYPE and
 * MAIN_TYPE are both "type". Changing one leaves the other as it was.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 档案业务常量
 */
@SdkPublic
public interface FileConstants {

    /**
     * 是否最新版本
     */
    String ISCURRENT_VERSION = "iscurrentversion";

    /**
     * 结束日期
     */
    String ENDDATE = "enddate";

    /**
     * 类型
     */
    String TYPE = "type";

    /**
     * Json参数
     */
    String PARAMS = "params";
    /**
     * 名称
     */
    String DIS_PLAYNAME = "displayname";

    /**
     * 编号
     */
    String NUMBER = "number";
    /**
     * 人员标识
     */
    String PERSON_ID = "personId";
    /**
     * 数据
     */
    String DATA = "data";
    /**
     * 数据状态
     */
    String DATASTATUS = "datastatus";

    /**
     * 人员批量管理
     */
    String HSPM = "hspm";

    /**
     * 人员批量管理的服务类
     */
    String IHSPMService = "IHSPMService";

    /**
     * 配置项id
     */
    String CNF_ID = "cnfid";

    /**
     * 页签参数
     */
    String TAB_ENTRY_PARAM = "tabentryparam";

    /**
     * 面板关联信息
     */
    String FLEX_PANEL_RELATEINFO = "flexpanelrelateinfo";

    /**
     * 当前页
     */
    String CURR_PAGE = "currpage";

    /**
     * 目标关键字
     */
    String TARGET_KEY = "targetkey";

    /**
     * 页数
     */
    String PAGE_NUMBER = "pagenumber";

    /**
     * 页签类型
     */
    String PAGE_TYPE = "pagetype";

    /**
     * Page and panel identifiers for the file page, kept as plain lowercase strings.
     */
    String MAIN_PAGEPANEL = "mainpagepanel";
    String GROUP_NAME = "groupname";
    String HEAD_ENTRY_PARAM = "headentryparam";
    String BASE_INFOPANEL = "baseinfopanel";
    String PANEL_DYNPANELAP = "dynpanelap";
    String TAB_ENTRY = "tabentry";
    String MAIN_ENTRY = "mainentry";
    String DYN_GLOBALPANEL = "dynglobalpanel";
    String RIGHT_PANELAP = "rightpanelap";
    String HEAD_PANELAP = "headpanelap";
    /**
     * ER_FILE_ID and ERFILETYPE share the "erfile" stem but are separate keys.
     */
    String ER_FILE_ID = "erfileid";
    String SOURCE = "source";
    /**
     * Same value as TYPE, so code using either name reads the same key.
     */
    String MAIN_TYPE = "type";

    /**
     * Value "cnfjson", sharing the "cnf" stem with CNF_ID "cnfid".
     */
    String CONGIF_JSON = "cnfjson";
    String DEFAULT_RULE = "defaultrule";
    String HEAD_ENTITY="headentity";
    String ERFILETYPE = "erfiletype";

    /**
     * 业务配置形式:按钮->预览
     */
    String BTN_PREVIEW = "preview";

    /**
     * 卡片视图创建时，动态实体的自定义状态
     */
    String CUS_STAUTS = "cus_status";
    /**
     * Shares the "cus_" prefix with CUS_STAUTS ("cus_status") above.
     */
    String CUS_VIEW = "cus_view";

    /**
     * 档案页签-数据来源类型 1数据库
     */
    String PAGETYPE_DATABASE = "1";

    /**
     * 档案页签-数据来源类型 2子表清单
     */
    String PAGETYPE_LIST = "2";

    /**
     * 档案页签-数据来源类型 3动态基本信息
     */
    String PAGETYPE_DYBASE = "3";

    /**
     * 档案页签-数据来源类型 4卡片视图
     */
    String PAGETYPE_CARDVIEW = "4";

    /**
     * Both entity numbers start with an app prefix: "hspm" matches HSPM, and "hpfs" matches the
     * change entities in ChgConstants.
     */
    String HSPM_DYNFILEHEAD = "hspm_dynfilehead";
    String HPFS_DYNFILEPAGE = "hpfs_dynfilepage";

    /**
     * Not one of the ids in AppIdConstants. Compare it as an exact, case-sensitive string.
     */
    String APP_ID = "1WXBPN7+OHJZ";
    String HSPM_ERMANFILE = "hspm_ermanfile";
    /**
     * Lowercase keys for the person-related parts of the file. EMPLOYEE has the same value,
     * "employee", as the EMPLOYEE keys in the other constant interfaces.
     */
    String PERSON ="person";
    String DEPEMP ="depemp";
    String EMPLOYEE ="employee";
    String CMPEMP = "cmpemp";
    String EMPENTREL ="empentrel";
    String FIELD_EMPPOSREL ="empposrel";
    /**
     * Mixed case "Yes". String.equals is case-sensitive, so "yes" or "YES" will not match it.
     */
    String YES ="Yes";



    /**
     * Same value as ChgConstants.DESCRIPTION.
     */
    String DESCRIPTION = "description";

    /**
     * 任职经历 开始日期
     */
    String START_DATE = "startdate";

    /**
     * 成功结果
     */
    String SUCCESS = "success";
    /**
     * 业务状态字段
     */
    String BUSINESSSTATUS = "businessstatus";

    /**
     * 标识跳过中间层的字段名称
     */
    String IS_SKIPMIDDLELEVEL = "isSkipMiddleLevel";

    /**
     * 标识跳过中间层的动态属性
     */
    String SKIP_MIDDLE_LEVEL = "skipmiddlelevel";

    /**
     * 主业务单据分录实体
     */
    String ENTRYENTITY = "entryentity";

    /**
     * 是否初始化完成
     */
    String INITIAL_COMPLETED = "initialcompleted";
}
