/*
 * Identifiers for batch organization change bills: bill and page entity names, the tab page and
 * entry entity of each change kind, and the numeric change-type codes for add, parent, info,
 * disable, merge and split. Interface fields are implicitly public static final, so these are
 * shared constants with no behavior.
 */
package kd.sdk.hr.haos.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface OrgBatchChgBillConstants {

    /**
     * 批量合并单
     */
    String ADMIN_ORG_MERGE_PAGE = "homs_batchorgentitymerge";

    /**
     * 批量拆分单
     */
    String ADMIN_ORG_SPLIT_PAGE = "homs_batchorgentitysplit";

    /**
     * 批量新增单据Tabpage
     */
    String TAB_PAGE_AP_ADD = "tabpageap_add";
    /**
     * 批量调整上级单据Tabpage
     */
    String TAB_PAGE_AP_PARENT = "tabpageap_parent";

    /**
     * 批量调整信息单据Tabpage
     */
    String TAB_PAGE_AP_INFO = "tabpageap_info";

    /**
     * 批量撤销单据Tabpage
     */
    String TAB_PAGE_AP_DISABLE = "tabpageap_disable";
    /**
     * Tab page keys for merge and split, which, unlike the other four kinds, also have their own
     * page entities above.
     */
    String TAB_PAGE_AP_MERGE = "tabpageap_merge";
    String TAB_PAGE_AP_SPLIT = "tabpageap_split";


    /**
     * Same string as HAOS_ADMINORGDETAIL below; both refer to the same entity.
     */
    String HAOS_ORG_DETAIL = "haos_adminorgdetail";
    /**
     * 批量组织单据
     */
    String HOMS_ORGBATCHCHGBILL = "homs_orgbatchchgbill";

    /**
     * 组织详情实体
     */
    String HAOS_ADMINORGDETAIL = "haos_adminorgdetail";

    /**
     * 批量新增组织
     */
    String HOMS_BACTHCHGORGENTITYADD = "homs_batchorgentityadd";

    /**
     * 批量调整上级组织
     */
    String HOMS_BACTHCHGORGENTITYPARENT = "homs_batchorgentityparent";

    /**
     * 批量调整信息
     */
    String HOMS_BACTHCHGORGENTITYINFO = "homs_batchorgentityinfo";

    /**
     * 批量撤销组织
     */
    String HOMS_BATCHORGENTITYDISAB = "homs_batchorgentitydisab";


    /**
     * Short keys for the four kinds that have both a tab page and an entry entity; merge and split
     * get no such key.
     */
    String PARENT = "parent";
    String INFO = "info";
    String ADD = "add";
    String DISABLE = "disable";

    /**
     * 变更类型
     */
    Long CHANGE_TYPE_ADD = 1010L;
    /**
     * The codes are boxed Long values beyond the range Long.valueOf caches, so compare them with
     * equals, not ==.
     */
    Long CHANGE_TYPE_PARENT = 1020L;
    Long CHANGE_TYPE_INFO = 1030L;
    Long CHANGE_TYPE_DISABLE = 1040L;
    Long CHANGE_TYPE_MERGE = 1070L;
    Long CHANGE_TYPE_SPLIT = 1080L;

    /**
     * 单据分录
     */
    String ENTRYENTITY_ADD = "entryentity_add";
    /**
     * Entry entity names are "entryentity_" plus the change kind, in step with the "tabpageap_"
     * tab page names.
     */
    String ENTRYENTITY_PARENT = "entryentity_parent";
    String ENTRYENTITY_INFO = "entryentity_info";
    String ENTRYENTITY_DISABLE = "entryentity_disable";

    String ENTRYENTITY_SPLIT = "entryentity_split";
    String ENTRYENTITY_MERGE = "entryentity_merge";
}
