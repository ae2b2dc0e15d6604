/*
 * Defines the string keys used to draw information-group cards on mobile pages: control keys for
 * card containers, title, bracket and content rows, suffixes appended to page or control keys, and
 * keys for the caches and parameters of card operations. All are compile-time string constants
 * inlined into the classes that read them.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * 描述: 移动端卡片绘制常量定义接口
 */
@SdkInternal
public interface MobileDrawConstants {

    /** 过滤参数 **/
    String FILTER_PARAM = "filterParam";

    /** 限制参数 **/
    String LIMIT_PARAM = "LimitParam";

    /** 卡片 **/
    String CARD = "card";

    /** 卡片列表 **/
    String CONTENT_FLEX = "cflext";
    String DEL_FLEX = "delflext";
    String DEL_OP = "del";

    /** 卡片内容 **/
    String CARD_CONTENT = "cardcontent";
    
    /** 卡片内容 - 标题行 **/
    String TITLE_ROW = "title";
    /**
     * Row keys are short codes: tf and tg in the title row, and bk, bkl and bkr for brackets.
     */
    String TITLE_ROW_FIELD = "tf";
    String TITLE_ROW_TAG = "tg";

    String BRACKET_ROW_TAG = "bk";
    String LEFTBRACKET_ROW_TAG = "bkl";
    String RIGHTBRACKET_ROW_TAG = "bkr";

    /** 卡片内容 - 多行内容 **/
    String CONTENT_ROW = "cr";

    /** 页签 **/
    String TAB = "tab";

    /** 单击 **/
    String CLICK = "click";
    String CLICK_DDIT = "clickedit";

    /**
     * Suffixes are appended to a base key: hspm_pereduexp plus MDG_SUFFIX gives
     * hspm_pereduexp_mdg, the value of HspmCommonConstants.PAGE_PEREDUEXP_MDG.
     */
    String MDG_SUFFIX = "_mdg";
    String MDV_SUFFIX = "_mdv";
    String CUR_TABKEY = "curTabKey";
    String DATA_IDS = "data_ids";
    String FIRST_DATAID = "first_dataid";

    String CARD_GROW = "_cardgrow";
    String MOBILEHOMEVECTOR_DATA = "MOBILEHOMEVECTOR_DATA";
    /**
     * Ends in an underscore, like VIEWDETAILOP_PREFIX, so a value appended to it is set off by
     * that underscore.
     */
    String CARDOP_CACHE_PREFIX = "cardOpCache_";
    String HAS_ADDOPERATE = "hasAddOperate";
    String HAS_DELETEOPERATE = "hasDeleteOperate";
    String ENABLE_ENTERDETAIL = "enableEnterDetail";
    String CARD_ADD_SUFFIX = "-addvec";
    String GROUP_NAME = "@groupname";
    String SELECT_INFOGROUP = "selectinfogroup";
    String SELECT_INFOGROUPNUMBER = "selectinfogroupnumber";
    String MULTI_IDS = "multiIds";
    String INFO_GROUP_CARD = "infogroupcard";
    String VIEWDETAILOP_PREFIX = "viewdetailop_";
    String MULTITABADDCHECK_MAP = "multiTabAddCheckMap";


}
