// Host stand-in for the event fired before a form opens.
package kd.bos.form.events;

import java.util.EventObject;

public class PreOpenFormEventArgs extends EventObject {
    private static final long serialVersionUID = 1L;
    private boolean cancel;
    private String cancelMessage;

    public PreOpenFormEventArgs(Object source, kd.bos.form.FormShowParameter parameter) {
        super(source);
        this.parameter = parameter;
    }

    private final kd.bos.form.FormShowParameter parameter;

    public kd.bos.form.FormShowParameter getFormShowParameter() {
        return parameter;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }
}
