// Host stand-in for the listener asked before an attachment is uploaded.
package kd.bos.form.control.events;

public interface BeforeAttachmentUploadListener extends java.util.EventListener {
    default void beforeAttachmentUpload(BeforeAttachmentUploadEvent evt) {
    }
}
