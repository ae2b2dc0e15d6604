package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 离职申请单单据状态常量
 *
 */
@SdkPublic
public interface QuitApplyBillStatusConstants {

    /**
     * 保存
     */
    public static final String SAVE = "A";

    /**
     * 提交
     */
    public static final String SUBMIT = "B";

    /**
     * 审批通过
     */
    public static final String AUDITPASS = "C";

    /**
     * 审批中
     */
    public static final String AUDITING = "D";

    /**
     * 审批不通过
     */
    public static final String AUDITNOTPASS = "E";

    /**
     * 作废
     */
    public static final String DISCARD = "F";

    /**
     * 驳回提交
     */
    public static final String REJECTTOSUBMIT = "G";

}
