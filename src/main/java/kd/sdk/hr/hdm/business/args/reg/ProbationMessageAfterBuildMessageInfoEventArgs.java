/*
 * Mutable holder that passes a workflow MessageInfo to handlers after a probation message is
 * built. A handler can read it or replace it through the setter, and the holder keeps whichever
 * object was set last.
 */
package kd.sdk.hr.hdm.business.args.reg;

import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.sdk.annotation.SdkPublic;

/**
 * @description: 试用期消息-构建消息信息后事件入参
 */
@SdkPublic
public class ProbationMessageAfterBuildMessageInfoEventArgs {

    private MessageInfo messageInfoEventArgs;

    public ProbationMessageAfterBuildMessageInfoEventArgs(MessageInfo messageInfoEventArgs) {
        this.messageInfoEventArgs = messageInfoEventArgs;
    }

    public MessageInfo getMessageInfoEventArgs() {
        return messageInfoEventArgs;
    }


    /**
     * Stores the given reference as is, without taking a copy.
     */
    public void setMessageInfoEventArgs(MessageInfo messageInfoEventArgs) {
        this.messageInfoEventArgs = messageInfoEventArgs;
    }
}
