/*
 * Holds the string keys that the info group configuration forms use to name their entities,
 * columns, controls, buttons, pages, tab operations and record status values. There is no logic
 * here; callers compare or look up these keys against form metadata. Interface fields are
 * implicitly public static final, and the String literals are compile-time constants, so their
 * values are inlined into the classes that use them, and those classes must be recompiled when a
 * value changes. REF_FIELD is an Integer rather than an int, so it is not inlined, and comparisons
 * should use equals. GROUP_CONCAT_KEY is the separator placed between parts of a composite group
 * key, so no part may contain it; for example, joining "a" and "b" gives "a!@#b".
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * hrpi 人力信息组合配置 业务常量
 *
 */
@SdkInternal
public interface MultiViewConfigConstants {

    /**
     * 主实体字段
     */
    String HEAD_ENTITY = "headentity";

    /**
     * 字段名
     */
    String KEY_FIELDNAME = "fieldname";

    /**
     * 可配置值
     */
    String KEY_CONFIGURABLE = "configurable";

    /**
     * 是否显示标签
     */
    String KEY_ISTAGSHOW = "istagshow";

    /**
     * 默认字段
     */
    String DEFAULT_FIELD = "defaultfield";

    /**
     * 新增标签页
     */
    String TAB＿NEW = "tabnew";

    /**
     * 删除标签页
     */
    String TAB_DELETE = "tabdelete";

    /**
     * 实体树根节点
     */
    String ROOT_TREE = "root";

    /**
     * 上移标签页
     */
    String TAB_MOVEUP = "tabmoveup";

    /**
     * 下移标签页
     */
    String TAB_MOVEDOWN = "tabmovedown";

    /**
     * 信息组编辑页面标识
     */
    String PAGE_HSPM_INFOGROUPEDIT_POP = "hspm_infogroupedit_pop";

    /**
     * 新增子信息组页面标识
     */
    String PAGE_HSPM_ADDSUBINFOGROUP_POP = "hspm_addsubinfogroup_pop";

    /**
     * 可选择的信息组字段名
     */
    String KEY_SELECTINFOGROP = "selectinfogrop";

    /**
     * 右边已选择的信息组字段名
     */
    String KEY_SELECTINFOGROPFIELD = "selectinfogropfield";

    /**
     * 左边可选择信息组字段名
     */
    String KEY_SELECTINFOGROP_SIDE = "sideselectinfogrop";

    /**
     * 左边已选择的信息组字段名
     */
    String KEY_SELECTINFOGROPFIELD_SIDE = "sideselectinfogropfield";

    /**
     * 可选择的buttonEditor字段
     */
    String KEY_SELECTHEADFIELD = "selectheadfield";

    /**
     * 确定字段
     */
    String KEY_BTNOK = "btnok";
    /**
     * 文件类型
     */
    String ERFILETYPE = "erfiletype";
    /**
     * 类型
     */
    String CATEGORY = "category";

    /**
     * 父级id
     */
    String NODE_PARENTID = "parentid";

    /**
     * Key of the page info field; FIELD_PAGEINFONUMBER reaches into this same field, so the two
     * must be changed together.
     */
    String FIELD_PAGEINFO = "pageinfo";

    /**
     * Dotted property path made from the FIELD_PAGEINFO key plus ".number", which selects the
     * number property of the referenced page info rather than the whole field.
     */
    String FIELD_PAGEINFONUMBER = "pageinfo.number";

    /**
     * Plain key with no further meaning stated here; its value is the constant name in lower case,
     * like most keys in this interface.
     */
    String VIEWLOCATION = "viewlocation";

    /**
     * hraos 资源子组ID前缀
     */
    String SUBGROUPID_PREX = "sub_";

    /**
     * 信息组实体
     */
    String GROUP_ENTITY = "groupentity";

    /**
     * 主信息组实体
     */
    String MAIN_ENTITY = "maingroupentity";

    /**
     * 副信息组实体
     */
    String SIDE_ENTITY = "sidegroupentity";
    /**
     * 树形
     */
    String TREEVIEW = "treeview";
    /**
     * 表格
     */
    String BOS_LISTF7 = "bos_listf7";

    /**
     * 信息组名称
     */
    String INFOGROUP_NAME = "infogroupname";

    /**
     * 人员信息组页签
     */
    String MAINTAB = "maintab";

    /**
     * 人员附表
     */
    String SIDE_TAB = "sidetab";

    /**
     * 实体
     */
    String ENTITY = "entity";

    /**
     * 参照字段类型
     */
    Integer REF_FIELD = 2;

    /**
     * 所属父分组Id
     */
    String PARENT_GROUP_ID = "parentgroupid";

    /**
     * 分组id
     */
    String GROUP_ID = "groupid";

    /**
     * 组名称
     */
    String GROUP_NAME = "groupname";

    /**
     * 配置关联实体实体标识
     * <p>
     * 1. 信息组全局：人员信息组、人员附表信息组
     */
    String RELATION = "relation";

    /**
     * 配置区域
     * <p>
     * 1. 全局区域: 信息组关联组织范围
     */
    String CONFIGAREA = "configarea";

    /**
     * 全局区域
     * <p>
     * 1. 根据主数据交互矩阵新增,作为主信息组根节点区域
     */
    String MAIN_CONFIGAREA = "mainconfigarea";

    /**
     * 是否全部可以编辑
     * <p>
     * 将树 全设置为可编辑
     */
    String ALL_ISEDIT = "allisedit";

    /**
     * 是否全部必填
     * <p>
     * 将树 全设置为必填
     */
    String ALL_ISREQUIRED = "allisrequired";

    /**
     * 全部是否需要审核
     * <p>
     * 将树 全设置为需要审核
     */
    String ALL_ISAUDIT = "allisaudit";
    /**
     * 是否主区域
     */
    String IS_MAINAREA = "isMainArea";

    /**
     * Holds the same value as KEY_FIELDNAME, so both constants resolve to one column key; changing
     * only one of them would make code that uses the other look up a different column.
     */
    String ENTITY_FIELDNAME = "fieldname";

    /**
     * 信息组实体字段实体
     */
    String PAGE_INFOGROUPFIELD = "hspm_infogroupfield";

    /**
     * 字段是否必填
     * <p>
     * 列标识--信息组是否必填
     */
    String FIELD_ISREQUIRED = "isrequired";

    /**
     * tab页签容器
     */
    String TBMAIN = "tbmain";

    /**
     * 工具栏
     */
    String TABTOOL_BAR = "tabtoolbar";

    /**
     * 预览按钮
     */
    String BTN_PREVIEW = "preview";

    /**
     * 字段类型
     */
    String FIELD_TYPE = "fieldtype";

    /**
     * @Description 主信息组版面控件
     */
    String FIELD = "field";

    /**
     * 表格可编辑按钮标识
     */
    String MAIN_ISEDIT_ALL = "mainiseditall";
    /**
     * 表格必填按钮标识
     */
    String MAIN_ISREQUIRED_ALL = "mainisrequiredall";
    /**
     * 表格审核按钮标识
     */
    String MAIN_ISAUDIT_ALL = "mainisauditall";

    /**
     * 表格是否允许增行
     */
    String MAIN_ISALLOWADD = "mainisallowadd";
    /**
     * 表格可编辑按钮标识--副信息组
     */
    String SIDE_ISEDIT_ALL = "sideiseditall";
    /**
     * 表格必填按钮标识--副信息组
     */
    String SIDE_ISREQUIRED_ALL = "sideisrequiredall";
    /**
     * 表格审核按钮标识--副信息组
     */
    String SIDE_ISAUDIT_ALL = "sideisauditall";

    /**
     * 表格是否允许增行--副信息组
     */
    String SIDE_ISALLOWADD = "sideisallowadd";
    /**
     * 是否允许增行标识
     */
    String IS_ALLOW_ADD = "isallowadd";

    /**
     * 操作编码字段标识
     */
    String KEY_OP = "op";

    /**
     * 参照字段字段名标识
     */
    String REF_KEY = "refkey";

    /**
     * 信息组前置条件,表名
     */
    String TABLE_NAME = "tablename";

    /**
     * 预置条件
     * <p>
     * 只有预置条件足够特征才能确定唯一人，否则表格初始化时，需先删除预置条件符合的记录
     */
    String PRE_SET = "preset";

    /**
     * 必填字段
     */
    String REQUIRED_FIELDS = "requiredfields";

    /**
     * 当前生效记录数据状态
     * <p>
     * 默认当前生效记录数据状态为 1新增待审批 2变更审批中 3 在职
     */
    String CUS_STAUTS = "cus_status";

    /**
     * 当前生效记录数据状态新增待审批
     */
    String CUS_ADDNEW = "cus_addnew";

    /**
     * 当前生效记录数据状态变更审批中
     */
    String CUS_EDIT = "cus_edit";

    /**
     * 当前生效记录数据状态在职
     */
    String CUS_VIEW = "cus_view";

    /**
     * Follows the cus_ prefix of CUS_ADDNEW, CUS_EDIT and CUS_VIEW, but it is not among the three
     * default statuses listed for CUS_STAUTS.
     */
    String CUS_EXPIRE = "cus_expire";
    /**
     * 元数据属性-字段允许输入最小值
     */
    String FIELD_MIN = "min";

    /**
     * 元数据属性-字段允许输入最大值
     */
    String FIELD_MAX = "max";

    /**
     * 元数据属性-字段允许精度
     */
    String FIELD_PRECISION = "precision";

    /**
     * 元数据属性-字段允许位数
     */
    String FIELD_SCALE = "scale";

    /**
     * 元数据属性-字段允许最大位数
     */
    String FIELD_MAXCOUNT = "maxcount";

    /**
     * 参考属性信息 存储Id
     */
    String GUIDE_FLEX = "guideflex";

    /**
     * 员工
     */
    String EMPLOYEE = "employee";

    /**
     * Key with no documented meaning here; like the other keys, it must match the form metadata
     * exactly, including case.
     */
    String BUSINESS_TYPE = "businesstype";

    /**
     * 图表的Id
     */
    String G_ID = "gid";

    /**
     * 过滤字段
     */
    String FILTER_FIELDS = "filterfields";

    /**
     * 不可编辑字段
     */
    String NOTEDITABLE_FIELDS = "notEditableFields";

    /**
     * Uses camelCase like IS_MAINAREA and NOTEDITABLE_FIELDS, while most keys are all lower case;
     * key lookups are case-sensitive strings, so copy the value exactly.
     */
    String TOTAL_GROUP = "totalGroup";

    /**
     * 是否编辑
     */
    String IS_EDIT = "isedit";

    /**
     * 是否需要审核
     */
    String MAIN_ISAUDITTEXT = "mainisaudittext";
    /**
     * 是否可编辑
     */
    String MAIN_ISEDITTEXT = "mainisedittext";
    /**
     * 字段名称
     */
    String MAIN_FIELDNAMETEXT = "mainfieldnametext";

    /**
     * 是否不定期
     */
    String IS_NOFIXEDTERM = "isnofixedterm";
    /**
     * 到期日期
     */
    String EXPIRATION_DATE = "expirationdate";


    /** 动态表单参照列表新增前操作key */
    String OP_KEY = "opKey";

    /** 高级分组相关部分 */
    /** 界面是否开启高级分组 */
    String ENABLE_MULTILEVELMENU = "enablemultilevelmenu";

    /** 高级分组分割组 */
    String MULTI_LEVELMENUFLEX = "multilevelmenuflex";

    /** 一级分组名称 */
    String ONE_LEVELMENU = "onelevelmenu";

    /** 二级分组名称 */
    String TWO_LEVELMENU = "twolevelmenu";

    /** 高级分组存储实体 */
    String MULTI_LEVELMENUENTITY = "multilevelmenuentity";

    /** 多级菜单 */
    String MULTI_LEVELMENU = "multilevelmenu";

    /** 高级多级分组中的groupkey的拼接字符串 */
    String GROUP_CONCAT_KEY = "!@#";

    /** 高级分组界面当前状态（行编辑和行浏览） */
    String MULTI_LEVELMENU_STATUS = "multilevelmenustatus";

}
