// Host stand-in for the platform's per-object state: loaded from the store, dirty and changed properties.
package kd.bos.dataentity.entity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityState {
    private final DynamicObject owner;
    private boolean fromDatabase;
    private boolean dirty;
    private boolean pushChanged;
    private final Set<String> dirtyProps = new LinkedHashSet<>();
    private final Set<Integer> bizChanged = new LinkedHashSet<>();

    public DataEntityState(DynamicObject owner) {
        this.owner = owner;
    }

    public boolean getFromDatabase() {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    public boolean isDirty() {
        return dirty || !dirtyProps.isEmpty();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (!dirty) {
            dirtyProps.clear();
        }
    }

    void markDirty(String prop) {
        dirtyProps.add(prop);
    }

    public List<IDataEntityProperty> GetDirtyProperties() {
        List<IDataEntityProperty> list = new ArrayList<>();
        for (String name : dirtyProps) {
            IDataEntityProperty p = owner.getDynamicObjectType().getProperty(name);
            if (p != null) {
                list.add(p);
            }
        }
        return list;
    }


    public void setPushChanged(boolean pushChanged) {
        this.pushChanged = pushChanged;
    }

    public void setBizChanged(int ordinal, boolean changed) {
        if (changed) {
            bizChanged.add(ordinal);
        } else {
            bizChanged.remove(ordinal);
        }
    }


    public boolean isBizChanged(int ordinal) {
        return bizChanged.contains(ordinal);
    }

    public Iterable<IDataEntityProperty> getBizChangedProperties() {
        List<IDataEntityProperty> list = new ArrayList<>();
        for (IDataEntityProperty p : owner.getDynamicObjectType().getProperties()) {
            if (bizChanged.contains(p.getOrdinal())) {
                list.add(p);
            }
        }
        // a live view: removing a property through it unmarks the property
        return new AbstractList<IDataEntityProperty>() {
            @Override
            public IDataEntityProperty get(int index) {
                return list.get(index);
            }

            @Override
            public int size() {
                return list.size();
            }

            @Override
            public IDataEntityProperty remove(int index) {
                bizChanged.remove(list.get(index).getOrdinal());
                return list.remove(index);
            }
        };
    }
}
