// Host stand-in for marking (describing) an attachment.
package kd.bos.form.control.events;

public class AttachmentMarkEvent extends UploadEvent {
    private static final long serialVersionUID = 1L;

    public AttachmentMarkEvent(Object source, Object[] urls, String callbackKey) {
        super(source, urls, callbackKey);
    }
}
