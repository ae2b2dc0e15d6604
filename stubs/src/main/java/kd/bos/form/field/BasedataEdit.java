// Host stand-in for a base-data field's editor (its F7 listeners are kept for the host).
package kd.bos.form.field;

import kd.bos.form.field.events.AfterF7SelectListener;

public class BasedataEdit extends FieldEdit {
    public void addAfterF7SelectListener(AfterF7SelectListener listener) {
        addListener(listener);
    }
}
