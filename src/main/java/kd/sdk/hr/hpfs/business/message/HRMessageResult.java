/*
 * Result of sending one HR message: whether it went out, the message id the service gave it and,
 * when it failed, the reason.
 */
package kd.sdk.hr.hpfs.business.message;

import kd.sdk.annotation.SdkPublic;

/**
 * 人事消息发送结果
 */
@SdkPublic
public class HRMessageResult {

    private boolean success;

    private Long messageId;

    private String errorMsg;

    public static HRMessageResult success(Long messageId) {
        HRMessageResult result = new HRMessageResult();
        result.success = true;
        result.messageId = messageId;
        return result;
    }

    public static HRMessageResult fail(String errorMsg) {
        HRMessageResult result = new HRMessageResult();
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
