/*
 * Argument passed to IHRMessageExtPlugin.beforeSend, carrying the request and its MessageInfo; the
 * cancel flag is its only mutable part, which a plugin sets and the caller reads back through
 * isCancel.
 */
package kd.sdk.hr.hpfs.business.message.extpoint;

import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.business.message.HRMessageRequest;

@SdkPublic
public class HRMessageBeforeSendEventArgs {

    private final HRMessageRequest request;
    private final MessageInfo      messageInfo;
    /**
     * Starts false in the constructor, so nothing is cancelled unless a plugin calls
     * setCancel(true).
     */
    private boolean        cancel;

    public HRMessageBeforeSendEventArgs(HRMessageRequest request, MessageInfo messageInfo) {
        this.request = request;
        this.messageInfo = messageInfo;
        this.cancel = false;
    }

    public HRMessageRequest getRequest() {
        return request;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
