/*
 * Form identifiers for the quit pages. Most have the form htm_ plus a page name, and mobile
 * variants carry a mob suffix. The base-data section near the end points at forms outside the htm
 * prefix, such as hbss_workplace or hrpi_employee. Several keys share one value: PAGE_CMPHIS and
 * PAGE_DEPHIS both open haos_adminorghrf7, and PAGE_HTM_QUITAPPLY and PAGE_HTM_QUITAPPLY_EMP
 * repeat values from HTMConstants. Changing a page key therefore means updating every copy of it.
 */
package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @Description: 离职相关页面标识常量
 * 新增页面请大家添加到对应页面下方
 */
@SdkPublic
public interface QuitCommonPageConstants {

    /**
     * 离职申请基础单据页面
     */
    String PAGE_QUIT_APPLY_BASE = "htm_quitapplybasebill";
    /**
     * 终止离职申请页面
     */
    String PAGE_TERM_QUIT_APPLY = "htm_termquitapply";
    /**
     * Same value as HTMConstants.PAGE_HTM_QUITAPPLY, so both must name the same form.
     */
    String PAGE_HTM_QUITAPPLY = "htm_quitapply";
    /**
     * This key and the next two have no doc. Their strings are the literal form ids and use the
     * htm_ prefix like the documented ones.
     */
    String PAGE_PERSONAL_CARD = "htm_personalcard";
    String PAGE_OPERATE_SUCCESS = "htm_operatesuccess";
    /**
     * Differs from PAGE_HTM_QUITAPPLY only by the fast suffix, so the two name separate forms.
     */
    String PAGE_HTM_QUITAPPLYFAST = "htm_quitapplyfast";
    /**
     * 员工离职申请
     */
    String PAGE_HTM_QUITAPPLY_EMP = "htm_quitapplyemp";
    /**
     * 员工离职办理面板_移动面板
     */
    String PAGE_ACTIVITY_PANEL_MOB = "htm_activitypanelmob";
    /**
     * 员工离职办理面板_非移动
     */
    String PAGE_ACTIVITY_PANEL = "htm_activitypanel";
    /**
     * 员工离职申请_移动
     */
    String PAGE_QUIT_APPLY_EMP_MOB = "htm_quitapplyemp_mob";
    /**
     * 协作处理面板
     */
    String PAGE_COOP_HANDLE = "htm_coophandle";
    /** 日志查看 */
    String PAGE_COMMON_LOG_SHOW = "htm_commonlogshow";

    /**
     * 员工面谈管理
     */
    String PAGE_INTERVIEW_MANAGE = "htm_interviewmanage";

    /**
     * 协作管理
     */
    String PAGE_COOP_MANAGE = "htm_coopmanage";

    /**
     * 离职页面公用的协作页
     */
    String PAGE_COOP_COMMON = "htm_coopcommon";

    /**
     * 协作基础页面
     */
    String PAGE_COOP_BASE = "htm_coopbase";
    /**
     * 结算页面
     */
    String PAGE_SETTLEMENT = "htm_settlement";
    /**
     * 竞业协议页面
     */
    String PAGE_NONCOMPETE = "htm_noncompete";
    /**
     * 工作交接页面
     */
    String PAGE_WORKHANDOVER = "htm_workhandover";
    /**
     * 证明管理面板
     */
    String PAGE_CERTIFYMANGE = "htm_certifymange";

    /**
     * 证明管理查看面板
     */
    String PAGE_CERTIFYMANGEVIEW = "htm_certifymangeview";

    /**
     * 证明管理日志查看面板
     */
    String PAGE_CERTIFYMANGELOG = "htm_certifylog";

    /**
     * 面谈处理管理面板
     */
    String PAGE_INTERVIEW_HANDLE = "htm_interviewhandle";

    /**
     * Shares the htm_interview prefix with the handle and manage pages but is a separate form id.
     */
    String PAGE_INTERVIEW_BASE = "htm_interviewbase";

    /**
     * The value is htm_compensation, not a string built from the constant's name. Lookups must use
     * this exact string.
     */
    String PAGE_COMPENSATE = "htm_compensation";

    /** 离职工作办理转办页面*/
    String PAGE_ACTIVITY_TRANSFER ="htm_activitytransfer";
    /**多人离职工作办理转办页面*/
    String PAGE_ACTIVITY_MULT_TRANSFER ="htm_activitymulttransfer";
    /**多人离职工作办理拒绝页面*/
    String PAGE_ACTIVITY_MULT_REJECT ="htm_activitymultreject";
    /** 离职工作办理拒绝页面*/
    String PAGE_ACTIVITY_REJECT ="htm_activityreject";
    /**
     * 权限项
     */
    String PAGE_PERM_PERMITEM = "perm_permitem";
    /** 员工离职-面谈面板*/
    String PAGE_HTM_INTERVIEW_PANE = "htm_interview_pane";
    /**移动端员工离职处理明细查看*/
    String PAGE_HTM_HANDLECHECK = "htm_handlecheck";
    /**移动端员工离职处理处理单*/
    String PAGE_HTM_QUITHANDLE = "htm_quithandle";
    /**面谈答案填写面板*/
    String PAGE_INTERVIEW_ANSWER = "htm_interviewanswer";
    /**修改离职信息页面标识*/
    String PAGE_MODIFYWUITINFO = "htm_modifyquitinfo";
    /**用户页面标识*/
    String PAGE_BOS_USER= "bos_user";
    /**离职附件信息*/
    String PAGE_QUITFILEINFO = "htm_quitfileinfo";
    /**添加拉入黑名单原因和备注*/
    String PAGE_ADDBLACKLISTREASON = "htm_addblacklistreason";

    /****************************************基础数据***************************************************/
    /**离职类型*/
    String PAGE_QUITTYPE = "htm_quittypenew";
    /**工作地点*/
    String PAGE_WORKPLACE = "hbss_workplace";
    /**公司*/
    String PAGE_CMPHIS = "haos_adminorghrf7";
    /**部门*/
    String PAGE_DEPHIS = "haos_adminorghrf7";
    /**岗位*/
    String PAGE_JOBHIS = "hbjm_jobhr";
    /**职位*/
    String PAGE_POSITION = "hbpm_positionhr";
    /**异动原因*/
    String PAGE_CHGREASON = "hpfs_chgreason";
    /**员工*/
    String PAGE_EMPLOYEE = "hrpi_employee";
    /**劳动关系类型*/
    String PAGE_LABORREL_TYPE = "hbss_laborreltype";
    /**离职指引*/
    String PAGE_QUITGUIDE = "htm_quitguide";
    /**页面标识-离职指引引导页面*/
    String PAGE_QUITGUIDE_CONTEXT="htm_quitguide_context";
    /**
     * Mobile counterpart of PAGE_QUITGUIDE_CONTEXT, differing only by the _mob suffix. This is the
     * same convention as PAGE_QUIT_APPLY_EMP_MOB.
     */
    String PAGE_QUITGUIDE_CONTEXT_MOB="htm_quitguide_context_mob";
    /**多人点提醒*/
    String PAGE_MUL_REMIND = "htm_mulremind";
    /**待办日历*/
    String HTM_TODOTASKCALENDAR="htm_workcalendar";
    /**点击按钮后的操作结果*/
    String HTM_OPERATERESULT="htm_operateresult";
    /**撤销离职申请*/
    String HTM_REVOKEQUITAPPLY="htm_revokequitapply";
    /**档案移交函办理*/
    String PAGE_FILETRANSLETTER_HANDLE = "htm_filetransletterhandle";
    /**单个进行移交函管理*/
    String PAGE_FILETRANSLETTER_MANAGE = "htm_filetranslettermanage";
    /**管理员通知函办理*/
    String PAGE_HTM_ADMINTROLETTER = "htm_admintroletter";
    /**管理员通知函信息*/
    String HTM_ADMINTROLETTER_INFO = "htm_admintroletter_info";
    /**管理员通知函日志*/
    String PAGE_HTM_ADMINTROLETTERLOG = "htm_admintroletterlog";
    /**档案移交函面板*/
    String PAGE_HTM_FILETRANSLETTER_PANE = "htm_filetransletter_pane";
    /**人员任职关系页面标识*/
    String PAGE_HRPI_EMPPOSORGREL = "hrpi_empposorgrel";

}
