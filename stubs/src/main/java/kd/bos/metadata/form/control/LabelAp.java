// Host stand-in for the layout metadata of a label.
package kd.bos.metadata.form.control;

import kd.bos.form.control.Control;
import kd.bos.metadata.form.ControlAp;

public class LabelAp extends ControlAp<Control> {
    private int grow = 1;
    private String foreColor;

    public void setGrow(int grow) {
        this.grow = grow;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    @Override
    public java.util.Map<String, Object> createControl() {
        java.util.Map<String, Object> m = super.createControl();
        m.put("grow", grow);
        if (foreColor != null) {
            m.put("fc", foreColor);
        }
        return m;
    }
}
