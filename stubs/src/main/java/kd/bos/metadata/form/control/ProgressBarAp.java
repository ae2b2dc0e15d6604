// Host stand-in for the layout metadata of a progress bar.
package kd.bos.metadata.form.control;

import kd.bos.form.control.Control;
import kd.bos.metadata.form.ControlAp;

public class ProgressBarAp extends ControlAp<Control> {
    private int intervalTime;

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public java.util.Map<String, Object> createControl() {
        java.util.Map<String, Object> m = super.createControl();
        m.put("intervalTime", intervalTime);
        return m;
    }
}
