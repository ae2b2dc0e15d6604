package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 消息模板+消息待发起任务的常量类
 */
@SdkPublic
public interface MessageTemplateConstants {
    /**
     * 面谈转办信息模板
     */
    String HTM_INTERVIEW_TRANSFER = "htm_interview_transfer";
    /**
     * 协作转办信息模板
     */
    String HTM_COOP_TRANSFER = "htm_coop_transfer";
    /**
     * 面谈拒绝消息模板
     */
    String HTM_INTERVIEW_REJECT = "htm_interview_reject";
    /**
     * 协作拒绝消息模板
     */
    String HTM_COOP_REJECT = "htm_coop_reject";
    /**
     * 协作提醒消息模板
     */
    String HTM_COOP_REMIND = "htm_coop_remind";
    /**
     * 面谈提醒消息模板
     */
    String HTM_INTERVIEW_REMIND = "htm_interview_remind";
    /**
     * 离职证明提醒消息模板
     */
    String HTM_CERTIFY_REMIND = "htm_certify_remind";
    /**
     * 协作发起通知消息模板
     */
    String HTM_COOP_TRIGGER = "htm_coop_trigger";
    /**
     * 面谈发起通知消息模板
     */
    String HTM_INTERVIEW_TRIGGER = "htm_interview_trigger";
    /**
     * 离职证明待发起消息模板
     */
    String HTM_CERTIFY_TRIGGER = "htm_certify_trigger";
    /**
     * 管理员通知函办理待发起消息模板
     */
    String HTM_ADMINTROLETTER_TRIGGER = "htm_admintroletter_trigger";
    /**
     * 申请离职待提交消息模板
     */
    String HTM_QUITAPPLY_SUBMIT = "htm_quitapply_submit";
    /**
     * 离职申请待提交消息模板
     */
    String HTM_QUITAPPLY_SUBMIT2 = "htm_quitapply_submit2";
    /**
     * 服务结束时间修改消息模板
     */
    String HTM_MODIFYENDDATE = "htm_modifyenddate";
    /**
     * 待确认离职申请消息模板
     */
    String HTM_QUITAPPLY_CONFIRMQUIT = "htm_quitapply_confirmquit";
    /**
     * 待确认主动离职申请消息模板
     */
    String HTM_QUITAPPLY_CONFIRMQUIT2 = "htm_quitapply_confirmquit2";
    /**
     * 离职生效消息模板
     */
    String HTM_QUITEFFECT = "htm_quiteffect";
    /**
     * 离职申请终止消息模板
     */
    String HTM_QUITAPPLY_TERM = "htm_quitapply_term";
    /**
     * 离职指引待提交通知
     */
    String INFOMODEL_HTM_QUITGUIDEPCPC_SUBMIT = "htm_quitguidepc_submit";

}
