package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * description: hpfs_config 表单
 */
@SdkPublic
public interface HPFSConfigKeyConstants {

    /**
     * 数据脱敏-开关
     */
    String DESENSITIZE_ENABLE = "desensitize_enable";

    /**
     * 过滤单页签取值的配置key,用多单据分页
     */
    String FILTER_SINGLE_PAGE_KEYS = "filter_single_page_keys";


    /**
     * 调任调出是否校验职级调整
     */
    String HDM_TRANSFER_IN_AND_OUT_REQUIRE_AJOBGRADE = "hdm_transfer_in_and_out_require_ajobgrade";
    /**
     * 注册年度升级通知开关入职
     */
    String HDM_REG_UPGRADE_NOTIFY = "hdm_reg_upgrade_notify";
    /**
     * 工作流是否确认终止后关闭入职通知单
     */
    String HOM_ISFINISHWORKFLOW = "hom_isfinishworkflow";
    /**
     * 工作流是否确认终止后关闭招聘申请单
     */
    String HTM_ISFINISHWORKFLOW = "htm_isfinishworkflow";
    /**
     * 四舍五入 - 全年
     */
    String HSPM_BUSINESS_YEAR_ROUNDING_MODE = "hspm_business_year_rounding_mode";
    /**
     * 是否允许信息类型修改
     */
    String HSPM_BUSINESS_IS_ALLOW_INFOCLASS_EDIT = "hspm_business_is_allow_infoclass_edit";
    /**
     * 确认聘书领取后
     */
    String CONFIRM_APPOINTMENT_WRITTEN = "confirm_appointment_written";
    /**
     * 是否显示"更新"按钮
     */
    String HSPM_ERMANFILE_UPDATEBUTTON_SHOW = "hspm_ermanfile_updatebutton_show";
    /**
     * 是否显示"履历修改"按钮
     */
    String HSPM_ERMANFILE_REVISEBUTTON_SHOW = "hspm_ermanfile_revisebutton_show";
    /**
     * 是显示第三方application的修改按钮
     */
    String REVISEBUTTON_INOTHERAPPID_SHOW = "revisebutton_inotherappid_show";
    /**
     * 支持履历修改的实体number
     */
    String HSPM_SUPPORT_REVISE_ENTITYNUMBER = "hspm_support_revise_entitynumber";
    /**
     * 人员异动履历新增或者修改单据成功后，是否自动维护人事任用记录
     */
    String STAFF_ADMINORG = "staff_adminorg";

    /**
     * 合同签署方式
     */
    String HLCM_SIGN_MODE = "hlcm_sign_mode";

    /**
     * 调任单-流程生效，是否自动异动
     */
    String HDM_TRANSFER_HPFS_AUTOEFFECT = "hdm_transfer_hpfs_autoeffect";

    /**
     * pdf签署
     */
    String HLCM_SIGN_BY_PDF = "hlcm_sign_by_pdf";
    /**
     * 工龄起始日取值字段
     */
    String PERSERLEN_STARTDATE_FIELD = "perserlen_startdate_field";
    /**
     * 用工关系新建业务单调用执行的操作ID
     */
    String EMPJOBREL_ACTION_ID = "empjobrel_action_id";
    /**
     * 现阶段主要是移动端离职类型取值
     * 值为true时
     * 提交按钮有下拉红框显示 离职类型
     * 移动端需要显示 选择列表
     */
    String HTM_QUITAPPLY_V2_SHOW_WHEREABOUTS = "htm_quitapply_v2_whereabouts_show";


}
