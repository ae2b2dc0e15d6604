/*
 * Maps each onboarding rule-engine scene to the fixed scene code string that getSceneNumber
 * returns, covering collaboration templates, notice and to-do messages, login and welcome
 * settings, outsourcing transfer steps, activity sign-up checks and re-onboarding results. Each
 * constant is built once with its code, and the code cannot change afterwards because there is no
 * setter.
 */
package kd.sdk.hr.hom.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 规则引擎场景编码枚举
 *
 */
@SdkPublic
public enum RuleEngineSceneNumberEnum {
    /**
     * 规则协同模版
     */
    RULE_COLLECT_TEMPLATE("HOMSCE_COLLECT_TEMPLATE"),
    /**
     * 规则协同模版-消息配置
     */
    COLLECT_NOTICE_MESSAGE("HOMSCE_COLLECT_NOTICE_MESSAGE"),
    /**
     * 规则协同模版-协同任务消息配置
     */
    COLLECT_TASK_NOTICE_MESSAGE("HOMSCE_COLLECT_TASK_NOTICE_MESSAGE"),

    /**
     * 规则协同模版配置-待办通过消息
     */
    COLLECT_APPROVE_PASS("HOMSCE_COLLECT_PASS_MESSAGE"),
    /**
     * 规则协同模版配置-待办失败消息
     */
    COLLECT_APPROVE_FAIL("HOMSCE_COLLECT_FAIL_MESSAGE"),
    /**
     * 规则协同模版配置-待办驳回消息
     */
    COLLECT_APPROVE_REJECT("HOMSCE_COLLECT_REJECT_MESSAGE"),
    /**
     * 登录提醒消息配置
     */
    LOGIN_REMIND_MESSAGE("HOMSCE_LOGIN_REMIND_MESSAGE"),
    /**
     * 欢迎消息配置
     */
    HOMSCE_WELCOME_MESSAGE("HOMSCE_WELCOME_MESSAGE"),
    /**
     * 欢迎函模版配置
     */
    WELCOME_LETTER_TPL("HOMSCE_WELCOME_LETTER"),
    /**
     * 迎接方案模版配置
     */
    GUIDANCE_SCHEME("HOMSCE_GUIDANCE_SCHEME"),

    /**
     * 办理 任命通知消息
     */
    NOTICE_APPOINTMENT("HOMSCE_APPOINTMEN_NOTICE_MESSAGE"),

    /**
     * 办理 确认通知消息
     */
    NOTICE_CONFIRM("HOMSCE_CONFIRM_NOTICE_MESSAGE"),

    /**
     * 办理 解约通知消息
     */
    NOTICE_TERMINATION("HOMSCE_TERMINATION_NOTICE_MESSAGE"),

    /**
     * 办理 外包移交单 流程提交
     */
    MANAGE_NOTICE_TRANSFER("HOMSCE_COOPE_MANAGE_NOTICE_TRANSFER"),

    /**
     * 办理 外包移交单 执行移交
     */
    DO_NOTICE_TRANSFER("HOMSCE_COOPE_DO_NOTICE_TRANSFER"),

    UNDO_NOTICE("HOMSCE_CO0PE_UNDO_NOTICE"),

    /**
     * 登录配置
     */
    HOMSCE_LOGIN_CONGIF("HOMSCE_LOGIN_CONGIF"),

    /**
     * 报名参与活动配置
     */
    HOMSCE_ELIGIBLE_ACTIVITY("HOMSCE_ELIGIBLE_ACTIVITY"),

    /**
     * 报名完成资格审核通过消息
     */
    HOMSCE_CHECK_PASS_MESSAGE("HOMSCE_CHECK_PASS_MESSAGE"),

    /**
     * 报名完成资格审核未通过消息
     */
    HOMSCE_CHECK_FAIL_MESSAGE("HOMSCE_CHECK_FAIL_MESSAGE"),
    /**
     * 师带徒待办消息
     */
    HOMSCE_TEACHER_MESSAGE("HOMSCE_TEACHER_MESSAGE"),

    /**
     * 责任人待办消息
     */
    HOMSCE_RESPONSIBLE_MESSAGE("HOMSCE_RESPONSIBLE_MESSAGE"),
    /**
     * 入职流程负责人待办消息
     */
    HOMSCE_LEADER_MESSAGE("HOMSCE_LEADER_MESSAGE"),
    /**
     * 再入职审核
     */
    HOMSCE_REBOARD_EXAMINE("HOMSCE_REBOARD_EXAMINE"),
    /**
     * 再入职成功
     */
    HOMSCE_REBOARD_SUCCEED("HOMSCE_REBOARD_SUCCEED"),
    /**
     * 活动相关消息发放
     */

    HOMSCE_ACTIVITY_MESSAGE("HOMSCE_ACTIVITY_MESSAGE");
    /**
     * Scene code held by the constant, stored exactly as written in its declaration; it is never
     * changed after construction.
     */
    private String sceneNumber;

    /**
     * Only the constant declarations above call this constructor, so every code is fixed when the
     * enum class loads.
     */
    RuleEngineSceneNumberEnum(String sceneNumber){
        this.sceneNumber = sceneNumber;
    }

    /**
     * Returns the scene code rather than the constant name, and the two differ for many entries;
     * for example NOTICE_APPOINTMENT returns HOMSCE_APPOINTMEN_NOTICE_MESSAGE.
     */
    public String getSceneNumber() {
        return sceneNumber;
    }
}
