// Host stand-in for the event fired before an attachment is uploaded (it can be cancelled).
package kd.bos.form.control.events;

import java.util.EventObject;

public class BeforeAttachmentUploadEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private boolean cancel;

    public BeforeAttachmentUploadEvent(Object source) {
        super(source);
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
