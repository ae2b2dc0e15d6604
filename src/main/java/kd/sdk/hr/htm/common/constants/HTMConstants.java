/*
 * Shared identifiers for the htm app: its app number, quit-apply page keys and field keys.
 */
package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 离职服务常量
 *
 */
@SdkPublic
public interface HTMConstants {

    String APP_NUMBER = "htm";
    /**离职申请单*/
    String PAGE_HTM_QUITAPPLY = "htm_quitapply";
    /**
     * Employee-side quit apply page key.
     */
    String PAGE_HTM_QUITAPPLY_EMP = "htm_quitapplyemp";
    String COOP_STATUS = "coopstatus";
    //离职申请单是否申领离职证明确认
    String APPLY_CERTISSUESTATUS = "quitapply.certissuestatus";
}
