/*
 * Names the keys of the dynamic form and archive-view configuration: ids of the configuration and
 * view, tab, head and main entries, dynamic region and field attributes, panel ids, relation types
 * and preview and mobile/PC view markers. Some keys share text: FLEX_PANEL_RELATEINFO and
 * FLEX_PANELRELATEINFO are both "flexpanelrelateinfo", TYPE and MAIN_TYPE are both "type", and
 * EDIT_UPDATE is "edit", so each pair reads one map entry. ITEM_MODIFY repeats the text of
 * AttachConstants.ITEM_MODIFY, and VIRTURAL_PREVIEW_USER is the only Long, 1L.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * <p>动态表单配置 常量</p>

 */
@SdkInternal
public interface DynConfigConstants {

    /**基本*/
    String CNF_ID = "cnfid";

    /**
     * Short tag compared by exact text; MDV_VIEW "mdv" and DY_VIEW "dv" differ only in the leading
     * "m", so a prefix or contains test on "dv" matches both.
     */
    String MDV_VIEW = "mdv";

    /**页签分录参数*/
    String TAB_ENTRY_PARAM = "tabentryparam";

    /**弹性面板关联信息*/
    String FLEX_PANEL_RELATEINFO = "flexpanelrelateinfo";

    /**动态单据参数*/
    String CURR_PAGE = "currpage";

    //业务编号
    String TARGET_KEY = "targetkey";
    //页签编号
    String PAGE_NUMBER = "pagenumber";
    // 页面类型(卡片、列表)
    String PAGE_TYPE = "pagetype";
    //类型（表单视图、列表视图）
    String TYPE = "type";

    //单据下所有面板
    String MAIN_PAGEPANEL = "mainpagepanel";
    //页签下所有分组
    String GROUP_NAME ="groupname";

    //页签参数
    String PARAMS = "params";

    /**
     * Same text as ApprovalConstants.PK_ID, so either constant reads the same entry.
     */
    String PKID = "pkid";

    // 头部附加下侧hashmap
    String HEAD_ENTRY_PARAM = "headentryparam";
    //附加下节点基础信息
    String BASE_INFOPANEL = "baseinfopanel";
    // 附加下动态面板new
    String PANEL_DYNPANELAP = "dynpanelap";

    // 页签分录
    String TAB_ENTRY = "tabentry";

    // 单据主体分录
    String MAIN_ENTRY = "mainentry";
    // 快捷面板分录
    String HEAD_ENTRY = "headentry";

    /**---动态档案---**/
    // 头信息
    String DYNFILE_HEAD = "dynfilehead";

    /**---动态组件属性---**/
    //动态范围
    String REGIONS_SCOPE = "regionsscope";
    //单据头实体
    String HEAD_ENTITY = "headentity";
    //分录实体（页签）
    String GROUPS = "groups";
    //字段集合
    String FIELDS = "fields";
    //实体字段
    String FIELD = "field";

    /**---动态组件---**/
    //动态范围编号
    String PNUMBER = "pnumber";
    //表单id
    String MAPPING_FORMID = "mappingFormid";
    //表单单据id
    String FORMID = "formid";
    //表单类型
    String SINGLE = "single";
    //分录实体
    String FIELD_ENTITY = "fieldentity";
    //元素顺序
    String SEQ = "seq";


    /**---字段属性---**/
    //分组名称
    String G_NAME = "gname";
    //面板
    String P_NAME = "pname";
    //字段名称
    String DIS_PLAYNAME = "displayname";
    /*** 是否编辑*/
    String IS_EDIT = "isedit";
    /*** 是否审核*/
    String IS_AUDIT = "isaudit";
    /*** 是否必填*/
    String IS_REQUIRED = "isrequired";

    /**---面板---**/
    //动态面板
    String DYN_GLOBALPANEL = "dynglobalpanel";
    //单据增加的面板
    String RIGHT_PANELAP = "rightpanelap";
    //弹性面板关联元素 hashmap
    String FLEX_PANELRELATEINFO = "flexpanelrelateinfo";
    //单据附加的面板
    String HEAD_PANELAP = "headpanelap";

    /*****--------档案视图动态表单配置元数据----------*****/
    /**=====样机====**/

    String ER_FILE_ID = "erfileid";

    /** 文件关联关系类型 */
    String SOURCE = "source";

    /**
     * Two-letter tags; DIA_LOG is "dg", not "dialog", while the PC and mobile view keys further
     * down use longer words.
     */
    String DY_VIEW = "dv";

    String DIA_LOG = "dg";

    /**
     * Lower-case "file"; string keys are case-sensitive, so "File" would not match.
     */
    String FILE = "file";
    /**关联关系类型 文件还是动态 */
    String MAIN_TYPE = "type";

    /**树形存储配置*/
    String CONGIF_JSON = "cnfjson";

    /**档案对应动态视图*/
    String IS_DIA = "isdia";

    /** 跨实体 */
    String ACROSS_ENTITY = "across_entity";

    /** 映射字段集合 */
    String ORIG_FIELD = "origfield";

    /***预览标识*/
    String PRE_VIEW = "preview";
    //虚拟预览用户Id
    Long VIRTURAL_PREVIEW_USER = 1L;

    /**默认的标签类型*/
    String DEFAULT_RULE = "defaultrule";

    /** 刷新模式-编辑刷新*/
    String EDIT_UPDATE = "edit";

    /** 字段列表 */
    String FIELD_LIST = "fieldlist";

    /** PC端动态视图 */
    String DY_VIEW_PC = "dyviewpc";

    /** PC端档案 */
    String DIALOG_PC = "dialogpc";

    /** 移动端动态视图 */
    String DY_VIEW_MOBILE = "dyviewmobile";

    /** 移动端视图 */
    String DIALOG_MOBILE = "dialogmobile";

    /** 弹窗连接的页签 */
    String DIALOG_PAGENUMBER = "dialogpagenumber";
    //==============异动相关==================
    // 信息条目修改
    String ITEM_MODIFY = "4715a0df000000ac";


    /** 首次打开 */
    String IS_FIRST = "isFirstOpen";
    /** 入口参数 关联动态表对应分录关系id */
    String ENTRY_ID = "entryId";
}
