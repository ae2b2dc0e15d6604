/*
 * Plugin contract with one required void hook, so an implementation can only supply attachments by
 * acting on the AttachmentEventArgs it receives.
 */
package kd.sdk.hr.hom.business.extpoint.onbrd;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hom.business.args.onbrd.AttachmentEventArgs;

@SdkPlugin(name = "入职邀约支持自定义附件发送扩展")
public interface IOnbrdInviteSupportAttachmentExtPlugin {

    /**
     * 邀约发送邮件支持附件扩展
     *
     * @param attachmentEventArgs 附件事件参数实体
     */
    void onAddAttachment(AttachmentEventArgs attachmentEventArgs);
}
