/*
 * Immutable argument handed to IHRMessageExtPlugin.afterSend, pairing the request that was sent
 * with the result it produced; both references are fixed at construction and exposed only through
 * getters.
 */
package kd.sdk.hr.hpfs.business.message.extpoint;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.business.message.HRMessageRequest;
import kd.sdk.hr.hpfs.business.message.HRMessageResult;

@SdkPublic
public class HRMessageAfterSendEventArgs {

    private final HRMessageRequest  request;
    private final HRMessageResult   result;

    public HRMessageAfterSendEventArgs(HRMessageRequest  request, HRMessageResult   result) {
        this.request = request;
        this.result = result;
    }

    public HRMessageRequest getRequest() {
        return this.request;
    }

    public HRMessageResult getResult() {
        return this.result;
    }
}
