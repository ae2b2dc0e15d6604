/*
 * Lists status codes stored as numeric strings. Each task has a success value ending in 0 and a
 * failure value ending in 5, such as 120 and 125; the exceptions are 10, 20, 35, 99 and 200.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface PerChgNewBillTplConstants {

    /**
     * Same value as FileMapManagerConstants.TARGETENTITY_NUMBER.
     */
    String TARGETENTITY_NUMBER = "targetentity.number";
    /**
     * The codes are strings, so compare them with equals. Ordering them with compareTo is lexical
     * and would put 99 after 200 and 35 after 185.
     */
    String PER_CHG_STATUS = "perchgstatus";
    /**
     * 10未开始
     */
    String NOT_EXE = "10";
    /**
     * 20执行中
     */
    String EXE_PRO = "20";
    /**
     * 人员同步考勤任务成功
     */
    String SYN_ATTMENT_S = "120";
    /**
     * 人员同步考勤任务失败
     */
    String SYN_ATTMENT_F = "125";
    /**
     * 状态变更任务成功
     */
    String SYN_STATUS_CHG_S = "130";
    /**
     * 状态变更任务失败
     */
    String SYN_STATUS_CHG_F = "135";
    /**
     * 回填任职版本任务成功
     */
    String SYN_ORG_VER_CHG_S = "140";
    /**
     * 回填任职版本任务失败
     */
    String SYN_ORG_VER_CHG_F = "145";
    /**
     * 回填员工信息任务成功
     */
    String SYN_STAFF_MSG_S = "150";
    /**
     * 回填员工信息任务失败
     */
    String SYN_STAFF_MSG_F = "155";
    /**
     * 更新人员业务单任务成功
     */
    String SYN_MAN_BILL_S = "160";
    /**
     * 更新人员业务单任务失败
     */
    String SYN_MAN_BILL_F = "165";
    /**
     * 是否进入影响人员业务成功
     */
    String SYN_BLACKLIST_S = "170";
    /**
     * 是否进入影响人员业务失败
     */
    String SYN_BLACKLIST_F = "175";
    /**
     * 更新单据成功
     */
    String SYN_SIGN_S = "180";
    /**
     * 更新单据失败
     */
    String SYN_SIGN_F = "185";
    /**
     * 人员同步成功
     */
    String SYN_SMALLEST_SUCCESS = "200";
    /**
     * 人员同步失败
     */
    String SYN_SMALLEST_FAIL = "35";
    /**
     * 成功
     */
    String SYN_SUCCESS = "99";
}
