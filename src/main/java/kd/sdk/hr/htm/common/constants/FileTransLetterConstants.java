package kd.sdk.hr.htm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 档案移交函模板常量
 *
 */
@SdkPublic
public interface FileTransLetterConstants {
    /**
     * 档案移交消息模板
     */
    String MSG_TPL_HTM_FILETRANSLETTER_TRANSFER = "htm_filetransletter_transfer";
    /**
     * 档案移交消息待发起消息
     */
    String MSG_TPL_HTM_FILETRANSLETTER_TRIGGER = "htm_filetransletter_trigger";
    /**
     * 拒绝消息
     */
    String MSG_TPL_HTM_FILETRANSLETTER_REJECT = "htm_filetransletter_reject";
    /**
     * 离职申请单-是否申领移交函确认
     */
    String FIELD_FILETRANSTATUS = "filetranstatus";
}
