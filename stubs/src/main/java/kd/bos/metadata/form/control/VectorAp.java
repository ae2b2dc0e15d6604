// Host stand-in for the layout metadata of a vector icon.
package kd.bos.metadata.form.control;

import kd.bos.form.control.Control;
import kd.bos.metadata.form.ControlAp;

public class VectorAp extends ControlAp<Control> {
    private String fontClass;
    private int fontSize;
    private boolean clickable;
    private String foreColor;

    public void setfontClass(String fontClass) {
        this.fontClass = fontClass;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    /** Adds the icon's font class, size, colour, clickability and parent to the control's metadata. */
    @Override
    public java.util.Map<String, Object> createControl() {
        java.util.Map<String, Object> m = super.createControl();
        if (fontClass != null) {
            m.put("fontClass", fontClass);
        }
        if (fontSize > 0) {
            m.put("fs", fontSize);
        }
        if (foreColor != null) {
            m.put("fc", foreColor);
        }
        m.put("clickable", clickable);
        if (getParentId() != null) {
            m.put("parentId", getParentId());
        }
        return m;
    }
}
