// Host stand-in for the event fired before files are uploaded to an attachment control.
package kd.bos.form.control.events;

import java.util.EventObject;

public class BeforeUploadEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String itemKey;
    private boolean cancel;

    public BeforeUploadEvent(Object source, String itemKey) {
        super(source);
        this.itemKey = itemKey;
    }

    public String getItemKey() {
        return itemKey;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
