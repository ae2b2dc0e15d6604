/*
 * Extension hook whose two no-op default methods let a plugin override only the send stage it
 * needs.
 */
package kd.sdk.hr.hpfs.business.message.extpoint;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IHRMessageExtPlugin {

    default void beforeSend(HRMessageBeforeSendEventArgs args){};

    default void afterSend(HRMessageAfterSendEventArgs args){};
}
