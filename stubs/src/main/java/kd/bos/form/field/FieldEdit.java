// Host stand-in for a field's editor on a form: its property, and state (must-input, visibility, tips, text).
package kd.bos.form.field;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.Tips;
import kd.bos.form.TipsSupport;
import kd.bos.form.control.Control;

public class FieldEdit extends Control implements TipsSupport {
    /** The field's property on the page's entity type. */
    public IDataEntityProperty getProperty() {
        return view == null || view.getModel() == null ? null : view.getModel().getProperty(key);
    }

    /** The entry the field lies on (null for a header field). */
    public String getEntryControlKey() {
        IDataEntityProperty p = getProperty();
        if (p == null || view.getModel().getDataEntityType().getProperties().containsKey(key)) {
            return null;
        }
        return p.getParent() == null ? null : p.getParent().getName();
    }

    public void setText(String text) {
        record("text", text);
    }

    @Override
    public void addTips(Tips tips) {
        record("tips", tips.state());
    }
}
