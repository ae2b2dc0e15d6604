// Host stand-in for a progress bar's tick.
package kd.bos.form.control.events;

import java.util.EventObject;

public class ProgressEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private String text;

    public ProgressEvent(Object source) {
        super(source);
    }

    public void setText(String text) {
        this.text = text;
    }
}
