/*
 * Holds the string keys that the personal information view configuration screens share: the keys
 * of controls for tab, field and group operations, callback ids, form ids, entity and property
 * names, page parameter names and setting parameter names. Every member is an implicitly public
 * static final String in an interface with a literal initializer, so each is a compile-time
 * constant and its value is copied into the classes that use it. Those classes must be recompiled
 * after a value changes. Some names hold the same string as others, so any comparison by value
 * treats such a pair as one key. SHOW_VISIBLE_STATUS and LOCK_NEW_EDIT hold comma-separated lists
 * of statuses rather than single keys.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * 个人信息视图配置入口常量
 */
@SdkInternal
public interface FileConfigConstants {
	//新建分页
	public String TAB_HEAD_NEW="tabheadnew";
	//删除分页
	public String TAB_HEAD_DELETE="tabheaddelete";
	//分页上排序
	public String TAB_HEAD_MOVEUP="tabheadmoveup";
	//分页下排序
	public String TAB_HEAD_MOVEDOWN="tabheadmovedown";
	//添加字段
	public String MAIN_LBL_ADDFIELD="mainlbladdfield";
	//删除字段
	public String MAINLBL_DELETE_FIELD="mainlbldeletefield";
	//字段上排序
	public String MAIN_LBL_MOVEUP="mainlblmoveup";
	//字段下排序
	public String MAIN_LBL_MOVEDOWN="mainlblmovedown";
	//分组上排序
	public String MAIN_LBL_UP="mainlblup";
	//分组下排序
	public String MAIN_LBL_DOWN="mainlbldown";
	//添加分组
	public String BTN_ADDGROUP="addgroup";
	//编辑分组
	public String BTN_EDITGROUP="editgroup";
	//删除分组
	public String BTN_DELGROUP="delgroup";
	/**
	 * Holds the same string as ALL_MAIN_ISEDIT, so code that matches on either name reacts to the
	 * other as well; both must change together.
	 */
	public String ALL_MAINIS_EDIT="allmainisedit";
	/**
	 * Same value as ALL_MAIN_ISREQUIRED; the two names are interchangeable wherever the string
	 * itself is compared.
	 */
	public String ALL_MAINIS_REQUIRED="allmainisrequired";
	/**
	 * Same value as ALL_MAIN_ISAUDIT; changing one without the other would split what is now one
	 * key into two.
	 */
	public String ALL_MAINIS_AUDIT="allmainisaudit";
	/**
	 * Unlike most keys here, this callback id is in mixed case, and Java string equality is
	 * case-sensitive, so the exact casing must be kept wherever the id is set or matched.
	 */
	public String DEL_GROUP_CALL_BACK="delGroupCallBack";
	/**
	 * Mixed case like DEL_GROUP_CALL_BACK; a lower-case spelling would not be equal to this value.
	 */
	public String EDIT_GROUP_CALL_BACK="editGroupCallBack";
	//分页回调
	public String HEAD_CALL_BACK="headCallBack";
	//分组回调
	public String GROUP_CALL_BACK="groupCallBack";
	//字段回调
	public String GROUP_FIELD_CALL_BACK="groupFieldCallBack";

	//字段配置界面的标识
	public String HSPM_FILEVIEWFIELD="hspm_fileviewfield";
	//分组配置界面标识
	public String HSPM_FILEVIEWINFOGROUP="hspm_fileviewinfogroup";
    //全局分析地图界面
    public String ANAlY_REGION_FORM_ID="analyregion";

	/**
	 * The value starts with the string of ANAlY_REGION_FORM_ID, so a prefix test on that id would
	 * also accept this one.
	 */
	public String ANAlY_REGION_FORM_ID_ENTITY="analyregionentityaumber";
	//全员分析地图
	public String ANAlY_REGION_FORM_TWO ="analyregiontwo";
    //字段类型
    public String FIELD_REGION_TYPE ="fieldregiontype";
	//分页配置
	public String HEAD_FIELD="fieldfield";
	//分组
	public String GROUP_INFO="groupinfo";
	//字段
	public String GROUP_FIELD="groupfield";

	/**
	 * Like the other form ids here, the value starts with "hspm_", the same text as
	 * HSPMConstants.APP_NUMBER followed by an underscore.
	 */
	public String HSPM_DYNFILEHEADREFORM="hspm_dynfileheadreform";

	/**
	 * Form id with the "hspm_" prefix; it is a distinct string from HSPM_ERMANFILEMOB, so the two
	 * are never matched as one.
	 */
	public String HSPM_HEADMOBILE="hspm_headmobile";
	//人员档案新界面
	public String HSPM_MYERMANFILEHEADREF="hspm_myermanfileheadref";
	//必填项
	public  String IS_REQUIRED="isrequired";
	/**
	 * Sits among the per-field flags IS_REQUIRED, IS_EDIT and CATEGORY, and is a separate plain
	 * lower-case key.
	 */
	public  String SYS="sys";
	//可编辑
	public  String IS_EDIT="isedit";
	//字段类型
	public  String CATEGORY="category";
	//最多字段数
	public final static String FIELD_MAX＿COUNT="maxcount";
	//页面字段
	public final static String PAGE_NUMBER="pagenumber";
	//文本类型
	public final static String TEXT="1";
	//图片类型
	public final static String IMG="2";
	//附件类型
	public final static String ATTACHMENT="3";
	//实体名称
	public final static String BASE_ENTITY_NAME="baseentityid";
	//基础资料属性自定义1
	public final static String FILE_CUSTO_FIELD="filebase_propcustomfieldone";
	//btnOk
	public final static String BTN_OK="btnok";
	//分页
	public final static String HEAD_ENTITY="headentity";
	//分页名称
	public final static String HEAD_FIELD_NAME="headfieldname";
	//显示审核分页
	public final static String HEAD_IS_AUDIT="headisaudit";
	//排序
	public final static String HEAD_PAGE_NUMBER="headpagenumber";
	//字段标识
	public final static String HEAD_FIELD_NUMBER="headfieldnumber";
	//分页删除提示
	public final static String HEAD_DELETE_FIELD_CONFIRM="headdeletefieldconfirm";
	//字段删除提示
	public final static String FIELD_DELETE_CONFIRM="fielddeleteconfirm";

	/**
	 * Holds the same string as HSPM_ERMANFILEREFORM, so both names refer to the same form id and
	 * must stay equal.
	 */
	public final static String HSPM_ERMANFILERE_FORM = "hspm_ermanfilereform";

	//人员信息视图
	public final static String HSPM_ERMANFILERE_ID = "4KT6EW7AS18S";
	//我的档案人员信息卡片
	public final static String HSPM_MYERMAN_FILEREFORM = "hspm_myermanfilereform";

	/**
	 * Duplicate value of HSPM_ERMANFILERE_FORM; either constant can be used, and a change to one
	 * alone would make them diverge.
	 */
	public final static  String HSPM_ERMANFILEREFORM ="hspm_ermanfilereform";
	/**
	 * Form id paired with HSPM_ERMANFILEMOB_ID below, as HSPM_ERMANFILEREFORM is paired with
	 * HSPM_ERMANFILERE_ID.
	 */
	public final static String HSPM_ERMANFILEMOB ="hspm_ermanfilemob";

	//人员信息视图-移动端
	public final static String HSPM_ERMANFILEMOB_ID = "4KVYSVDCOWNP";
	//是否为员工本人
	public final static String EMPLOYEE_SELF ="employeeself";
	//档案id
	public final static String FILE_ID ="fileId";
	//配置id
	public final static String CONFIG_ID ="configId";
	//是否需要查询所有状态
	public final static String QUERY_ALL_STATUS ="queryAllStatus";
	//默认方案
	public final static String DEFAULT_CONFIG ="defaultConfig";
	//data
	public final static String DATA ="data";
	//分组名称
	public final static String MAIN_GROUP_NAME ="maingroupname";
	//分组标识
	public final static String MAIN_GROUP_NUMBER ="maingroupnumber";
	//字段配置entity
	public final static String MAIN_GROUP_ENTITY ="maingroupentity";
	//用于记录当前分组全部是否可编辑
	public final static String MAIN_ALLIS_EDIT ="mainallisedit";
	//记录当前分组全部选中
	public final static String MAIN_ALLIS_AUDIT ="mainallisaudit";
	//记录当前分组是否必填
	public final static String MAIN_ALLIS_REQUIRED ="mainallisrequired";
	//记录全部是否可编辑
	public final static String ALL_MAIN_ISEDIT ="allmainisedit";
	//记录全部是否选中
	public final static String ALL_MAIN_ISAUDIT ="allmainisaudit";
	//记录全部是否必填
	public final static String ALL_MAIN_ISREQUIRED ="allmainisrequired";
	//分组实体
	public final static String GROUP_ENTITY ="groupentity";
	//字段实体
	public final static String FIELD_ENTITY ="fieldentity";
	//分组切换
	public final static String MAIN_AREA_TREE = "mainareatree";
	//root
	public final static String TREE_ROOT = "root";
	//treeCache
	public final static String TREE_CACHE_ROOT = "cachetreeroot";
	//编辑分组
	public final static String HSPM_FILEVIEW_GROUPEDIT = "hspm_fileviewgroupedit";
	//全屏分页
	public final static String MAIN_TAB = "maintab";
	//内嵌分页类型
	public final static String TAB_TYPE = "tabtype";
	//内嵌分页-文本
	public final static String TAB_TEXT = "tabtext";
	//内嵌分页-图片
	public final static String TAB_IMG = "tabimg";
	//内嵌分页-附件
	public final static String TAB_ATTACH = "tabattach";
	//实体
	public final static String ENTRY = "entry";
	//内嵌分页-文本
	public final static String TAB_TEXT_ENTRY = "tabtextentry";
	//内嵌分页-图片
	public final static String TAB_IMG_ENTRY = "tabimgentry";
	//内嵌分页-附件
	public final static String TAB_ATTACH_ENTRY = "tabattachentry";
	//选择页面字段
	public final static String SELECT_FIELD = "selectfield";
	//分组列表
	public final static String SELECT_GROUP = "selectgroup";
	//过滤分组
	public final static String FILTER_GROUP = "filtergroup";
	//年限
	public final static String TIME_RANGE = "timerangeprop";
	//自定义属性
	public final static String QUERY_CUS_PROP = "querycusprop";
	//名称
	public final static String FIELD_NAME = "fieldname";
	//标识
	public final static String FIELD_NUMBER = "fieldnumber";
	//是否显示
	public final static String IS_AUDIT = "isaudit";
	//显示名称
	public final static String DISPLAY_NAME = "displayname";
	//显示顺序
	public final static String SHOW_NUM = "shownum";
	//分组标识
	public final static String GROUP_NUMBER = "groupnumber";
	//分组名称
	public final static String GROUP_NAME = "groupname";
	//全选按钮点击后切换条件
	public final static String ALL_IS_EDIT = "allisedit";
	//是否必录
	public final static String ALL_IS_REQUIRED = "allisrequired";
	//是否显示
	public final static String ALL_IS_AUDIT = "allisaudit";
	//控制显示字段页面控件可见
	public final static String SHOW_VISIBLE_VIEW = "showvisibleview";
	//控制显示字段参数新增显示的状态 show
	public final static String SHOW_PARAM = "show";
	//控制显示字段可见状态参数集合值
	public final static String SHOW_VISIBLE_STATUS = "new,edit,view,init";
	//控制显示字段页面控件查看
	public final static String SHOW_LOCK_VIEW = "showlockview";
	//只有新增编辑时控件才能查看
	public final static String LOCK_NEW_EDIT = "new,edit";
	//个人信息视图PC
	public final static String HSPM_FILE_VIEW_PC = "HSPM_FILE_VIEW_PC";
	//个人信息视图
	public final static String HSPM_FILE_VIEW = "HSPM_FILE_VIEW";
	//个人信息视图-移动端
	public final static String HSPM_FILE_VIEW_MOBILE = "HSPM_FILE_VIEW_MOBILE";

	/**
	 * Like the other HSPM_FILE_VIEW keys, the value is the constant's own name in upper case,
	 * unlike the lower-case form and field keys in this interface.
	 */
	public final static String HSPM_FILE_VIEW_EMP = "HSPM_FILE_VIEW_EMP";
	//setting参数-业务应用
	public final static String BIZ_APP= "bizApp";
	//setting参数-场景
	public final static String SCENE_NUMBER= "sceneNumber";
	//setting参数-业务单元
	public final static String BU_NUMBER= "buNumber";
	//setting参数- 输入参数
	public final static String INPUT_PARAMS= "inputParams";
	//来源标识
	public final static String ORI_NUMBER = "orinumber";
	//默认组织编码
	public final static String ORG_DEFAULT = "1010_S";
	//配置表
	public final static String HSPM_FILEVIEWCONFIGTPL = "hspm_fileviewconfigtpl";
	//配置id
	public final static String GET_CONFIG_ID = "getconfigid";
	//分组实体
	public final static String MAIN_ENTRY ="mainentry";
	//分页实体
	public final static String HEAD_ENTRY ="headentity";
	//分组集合
	public final static String GROUPS ="groups";
	//分组名称
	public final static String G_NAME ="gname";
	//字段集合
	public final static String FIELDS ="fields";
	//字段名称
	public final static String P_NAME ="pname";
	//字段标识
	public final static String P_NUMBER ="pnumber";
	//来源标识
	public final static String SOURCE_NUMBER ="sourcenumber";
	//页面标识
	public final static String MAIN_PAGE_NUMBER ="mainpagenumber";
	//refKey
	public final static String REF_KEY ="refkey";
	//必填项校验
	public final static String MUST_FIELD ="mustfields";
	//字段类型标识
	public final static String FIELD_TYPE ="fieldtype";
	//类型
	public final static String TYPE ="type";
	//必填项界面标识
	public final static String MUST_FIELD_KEY ="mustfieldkey";
	//可编辑界面标识
	public final static String EDIT_FIELD_KEY ="editfieldkey";
	//全部必填字段缓存标识
	public final static String ALL_FIELD_KEY ="allfieldmustkeycache";
	//控制锁定控件界面标识
	public final static String ALL_LOCK_FIELD_KEY ="allfieldlockkeycache";
	//分组必填字段校验
	public final static String GROUP_MUSIT_CLICK_KEY="groupclickkey";
	//分组内字段勾选计数器
	public final static String MAIN_SELECT_NUM="mainselectnum";
	//分组内字段总数计数器
	public final static String MAIN_TOTAL_NUM="maintotalnum";
	/**
	 * MAIN_ALLIS_EDIT, MAIN_ALLIS_AUDIT, MAIN_ALLIS_REQUIRED and MAIN_ALLOP_FLEX all begin with
	 * this string, so changing it alone leaves those values without this shared start.
	 */
	public final static String PRE_ALL_MAIN="mainall";
	//分组类型控制全选
	public final static String MAIN_ALLOP_FLEX="mainallopflex";
	//子页面分页标识
	public final static String FILE_PAGE_INFO = "filepageinfo";
	//实体字段父级id
	public final static String PARENT_ID = "parentid";
	//实体字段分页标识
	public final static String EMBED_NUMBER = "embednumber";
	//分页实体标识
	public final static String ENTITY_NUMBER = "entitynumber";
	//子页面分页标识
	public final static String TAB = "tab";
	//子页面分页排序
	public final static String EMBED_SEQ = "embedseq";
	//内嵌分页单个图片分页审核使能
	public final static String TAB_TEXT_ISAUDIT = "tabtextisaudit";
	//内嵌分页单个图片分页编辑使能
	public final static String TAB_TEXT_ISEDIT = "tabtextisedit";
	//内嵌分页单个图片分页字段标识
	public final static String TAB_FIELD_NUMBER = "tabtextfieldnumber";
	//单个图片分页实体标识
	public final static String TAB_ENTITY_NUBMER = "tabtextentitynumber";
	//程序异常补偿
	public final static String MODIFY_EXCEPTIONAL = "modifyexceptional";
}
