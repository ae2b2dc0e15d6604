package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hpfs_functionversion 表单对应常量字段
 */
@SdkPublic
public interface FunctionVersionConstants {

    /**
     * 实体标识
     */
    String ENTITY = "hpfs_functionversion";

    /**
     * 单条-快速信息
     */
    String QUICK = "quick";

    /**
     * 单条-详细信息
     */
    String DETAIL = "detail";

    /**
     * 批量
     */
    String BATCH = "batch";

    /**
     * 列表
     */
    String LIST = "list";

    /**
     * 员工信息
     */
    String SELF = "self";

    /**
     * 员工移动信息
     */
    String SELF_MOB = "selfmob";

    /**
     * 人员档案详情-办理
     */
    String HANDLE_DETAIL = "handle_detail";

    /**
     * 人事业务申请详情
     */
    String EMP_APPLY = "emp_apply";

    /**
     * 快速信息变动
     */
    String QUICK_CHANGE_ASSIGNMENT_ID = "quick_change_assignment_id";

    /**
     * 快速信息变动
     */
    String QUICK_CHANGE_EMPLOYEE_ID = "quick_change_employee_id";

    /**
     * 快速信息变动字段
     */
    String QUICK_CHANGE_EMPLOYEE_FIELD = "quick_change_employee_field";

    /**
     * 快速变人员变动
     */
    String QUICK_CHANGE_OP = "quick_change_op";

    /**
     * 同步生效变动记录
     */
    String SYNC_EFFECT_CHANGERECORD = "sync_effect_changerecord";

}
