// Host stand-in for a control's layout metadata (key, name, visibility) as a form declares it.
package kd.bos.metadata.form;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.metadata.AbstractMetadata;

public class ControlAp<T extends Control> extends AbstractMetadata {
    private boolean invisible;
    private boolean hidden;
    private String visible;

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The statuses (comma-separated) the control shows in; blank shows it in none. */
    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /** The control's metadata as sent to a page (key, name, visibility and the type's own settings). */
    public Map<String, Object> createControl() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", getKey());
        m.put("key", getKey());
        m.put("type", getClass().getSimpleName());
        if (getName() != null) {
            m.put("name", getName().getLocaleValue());
        }
        if (invisible || hidden) {
            m.put("vi", 0);
        }
        return m;
    }
}
