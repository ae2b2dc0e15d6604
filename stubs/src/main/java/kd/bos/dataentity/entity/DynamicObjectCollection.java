// Host stand-in for the platform's list of DynamicObjects (entry rows, query results).
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Collection;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
    private transient DynamicObjectType type;
    private transient Object parent;

    public DynamicObjectCollection() {
    }

    public DynamicObjectCollection(DynamicObjectType type, Object parent) {
        this.type = type;
        this.parent = parent;
    }

    public DynamicObjectCollection(DynamicObjectType type, Object parent, Collection<? extends DynamicObject> rows) {
        this(type, parent);
        addAll(rows);
    }

    public DynamicObjectType getDynamicObjectType() {
        if (type == null && !isEmpty()) {
            return get(0).getDynamicObjectType();
        }
        return type;
    }


    public Object getParent() {
        return parent;
    }

    /** Adds a new row of the item type, with its seq set to the row's position. */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(getDynamicObjectType());
        add(row);
        if (row.getDynamicObjectType() != null && row.getDynamicObjectType().getProperties().containsKey("seq")) {
            row.set("seq", size());
        }
        return row;
    }

    @Override
    public boolean add(DynamicObject row) {
        if (row != null && parent instanceof DynamicObject && row.getParent() == null) {
            row.setParent(parent);
        }
        return super.add(row);
    }

}
