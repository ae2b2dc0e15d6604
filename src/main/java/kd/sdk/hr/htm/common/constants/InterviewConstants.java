package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 面谈常量接口
 *
 */
@SdkPublic
public interface InterviewConstants {

    /**面谈状态*/
    String INTERVIEW_STATUS = "interviewstatus";
    /** 题目来源 */
    String QUESTION_SOURCE = "questionsource";
}
