// Host stand-in for a container's layout metadata: a control holding child controls.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class ContainerAp extends ControlAp<Control> {
    private final List<ControlAp<?>> items = new ArrayList<>();

    public List<ControlAp<?>> getItems() {
        return items;
    }
}
