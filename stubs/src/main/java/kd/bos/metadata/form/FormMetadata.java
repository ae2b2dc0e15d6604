// Host stand-in for a form's layout metadata: all its controls, parents before children.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class FormMetadata extends AbstractMetadata {
    private final List<ControlAp<?>> items = new ArrayList<>();
    private String entityId;

    /** Every control of the form (each container's children follow it; they are also the container's items). */
    public List<ControlAp<?>> getItems() {
        return items;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
