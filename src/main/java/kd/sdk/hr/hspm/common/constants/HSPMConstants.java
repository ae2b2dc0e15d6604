/*
 * Names hspm items: the app number, a form id, the service name and the method names that are
 * called by string, keys for the information collection pages and the collection status codes.
 * PAGE_HSPM_FILEVIEWCONFIGTPL holds the same value as FileConfigConstants.HSPM_FILEVIEWCONFIGTPL.
 * All members are compile-time String constants, so callers hold copies of the values.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * @Description 常量接口
 */
@SdkInternal
public interface HSPMConstants {

    /**
     * 应用编码
     */
    String APP_NUMBER = "hspm";
    /**
     * “编辑默认显示字段”表单id
     */
    String PAGE_HSPM_FILEVIEWCONFIGTPL = "hspm_fileviewconfigtpl";
    /**
     * hspm服务标识
     */
    String IHSPM_SERVICE = "IHSPMService";

    /**
     * 根据pkid返回人员档案对象集合
     */
    String GET_ERMANFILE = "getErmanfile";
    /**
     * 根据pkIds返回人员对象集合（可根据参数来让其控制是否返回历史版本档案）
     */
    String LIST_ERMANFILES_BY_PKIDS = "listErManFilesByPkIds";
    /**
     * 根据人员id返回当前人员任职经历主任职信息
     */
    String GET_PRIMARY_ERMANFILE = "getPrimaryErmanfFile";

    /**
     * 根据人员ids返回当前人员任职经历主任职信息
     */
    String LIST_PRIMARY_ERMANFILE = "listPrimaryErmanFile";

    /**
     * 根据档案id返回列表卡片字段数据
     */
    String GET_CARD_FIELDS = "getCardFields";

    /**
     * 根据部门兼岗id返回档案对象
     */
    String GET_ERMANFILE_BY_DEPEMPID = "getErmanFileByDepempId";
    /**
     * 根据人员工号返回当前人员任职经历主任职信息
     */
    String LIST_PRIMARY_ERMANFILE_BY_EMPNUMBER = "listPrimaryErmanFilesByEmpnumber";

    /**
     * 根据任职经历id返回任职经历关联的档案id
     */
    String GET_ERMANFILEID_BY_EMPORGREL = "getErmanFileIdByEmporgRel";

    /**
     * 获取人员信息链接 ，根据档案id，用户id和权限
     */
    String JUMP_ERMANFILE_DETAIL = "jumpErManFileDetail";
    /**
     * 获取人员信息视图中的分页信息
     */
    String GET_INFO_GROUP_CONFIG = "getInfoGroupConfig";
    /**
     * 根据申请类型和业务状态返回人员档案数量
     */
    String COUNT_ERMANFILES_BY_TYPECLSANDSTATUSCLS = "countErmanFilesByTypeclsAndStatuscls";
    /**
     * 根据申请类型和业务状态查询相关人员的档案列表
     */
    String LIST_ERMANFILES_BY_TYPECLSANDSTATTUSCLS = "listErmanFilesByTypeclsAndStatuscls";
    /**
     * 收集  实体
     */
    String COLLECT_ENTITY_NUM = "collect_entity_num";
    /**
     * 内嵌分页
     */
    String TAB_EMBED_ENTITY = "tab_embed_entity";
    /**
     * 内嵌分页实体
     */
    String EMBED_AND_ENTITY = "embed_and_entity";
    /**
     * 收集配置界面
     */
    String TAB_EMBED_ENTITY_CNF = "tab_embed_entity_config";
    /**
     * 内容
     */
    String COLLECT_LABEL = "collect_label";
    /**
     * 内容
     */
    String FLEX_COLLECT_CONTENT = "flex_collect_content";

    /**
     * Uses underscores, while COLLECT_CONTENT_ENTITY further down is a run-together lower-case
     * key; the two are different strings.
     */
    String COLLECT_CONTENT_LABEL = "collect_content_label";

    /**
     * One of the snake_case keys of the collection block, distinct from every other value here.
     */
    String NEED_COLLECT_ENTITY_FIRST = "need_collect_entity_first";

    /**
     * EMPLOYEE_FILE, SELF_PC and SELF_MOBILE are three distinct values, so a comparison by
     * equality tells them apart only while their exact spelling is kept.
     */
    String EMPLOYEE_FILE = "employee_file";

    String SELF_PC = "self_pc";

    /**
     * Differs from SELF_PC only in its suffix.
     */
    String SELF_MOBILE = "self_mobile";

    /**
     * 配置的字段id
     */
    String INFO_APPROVAL_NO = "infoapprovalno";

    /**
     * Pairs with INFO_APPROVAL_NO; the two values differ only in their last two letters.
     */
    String INFO_APPROVAL_ID = "infoapprovalid";
    /**
     * 收集状态
     */
    String COLLECT_STATUS = "collectstatus";
    /**
     * 收集状态 下拉框
     */
    String QUERY_COLLECT_STATUS = "querycollectstatus";
    /**
     * 待提交
     */
    String WAIT_SUBMIT = "20";
    /**
     * 已提交
     */
    String SUBMIT_TED = "40";
    /**
     * 已通过
     */
    String AUDIT_PASSED = "60";
    /**
     * 收集内容
     */
    String COLLECT_CONTENT_ENTITY = "collectcontententryentity";
    /**
     * 返回 实体标识
     */
    String EMBED_ENTITY_NUM = "embedentitynum";
    /**
     * 发送收集消息
     */
    String SEND_COLLECT_MESSAGE = "sendcollectmessage";
}
