/*
 * Argument object for IOnbrdInviteSupportAttachmentExtPlugin.onAddAttachment. It holds an id plus
 * two lists, one of byte contents and one of names, and all three are stored exactly as the
 * constructor receives them.
 */
package kd.sdk.hr.hom.business.args.onbrd;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 * 附件事件参数实体
 */
@SdkPublic
public class AttachmentEventArgs {
    private String id;
    /**
     * The list is stored by reference, so a plugin that changes it changes the caller's list too.
     * Nothing here checks that its size matches attachmentNames.
     */
    private List<byte[]> attachments;
    private List<String> attachmentNames;

    public AttachmentEventArgs(String id, List<byte[]> attachments, List<String> attachmentNames) {
        this.id = id;
        this.attachments = attachments;
        this.attachmentNames = attachmentNames;
    }

    public String getId() {
        return id;
    }

    public List<byte[]> getAttachments() {
        return attachments;
    }

    public List<String> getAttachmentNames() {
        return attachmentNames;
    }
}
