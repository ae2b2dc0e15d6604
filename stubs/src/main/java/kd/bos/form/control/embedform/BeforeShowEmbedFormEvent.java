// Host stand-in for the event fired before an embed form control shows its page (it can be cancelled).
package kd.bos.form.control.embedform;

import java.util.EventObject;

import kd.bos.form.FormShowParameter;

public class BeforeShowEmbedFormEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final transient FormShowParameter showParameter;
    private boolean cancel;

    public BeforeShowEmbedFormEvent(EmbedForm source, FormShowParameter showParameter) {
        super(source);
        this.showParameter = showParameter;
    }

    public FormShowParameter getShowParameter() {
        return showParameter;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
