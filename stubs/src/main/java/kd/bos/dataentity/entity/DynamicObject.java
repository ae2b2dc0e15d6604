// Host stand-in for the platform's DynamicObject: a property bag typed by a DynamicObjectType.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.host.HostStore;
import kd.host.Values;

public class DynamicObject extends DataEntityBase {
    private DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final DataEntityState state = new DataEntityState(this);
    private Object parent;

    public DynamicObject() {
        this(new DynamicObjectType("dynamic"));
    }

    public DynamicObject(DynamicObjectType type) {
        this.type = type == null ? new DynamicObjectType("dynamic") : type;
    }

    public DynamicObject(DynamicObjectType type, Object pk) {
        this(type);
        setPkValue(pk);
    }

    @Override
    public IDataEntityType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    @Override
    public DataEntityState getDataEntityState() {
        return state;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public boolean containsProperty(String name) {
        return type.getProperties().containsKey(name);
    }

    public Object getPkValue() {
        return values.get(pkName());
    }

    public void setPkValue(Object pk) {
        if (!type.getProperties().containsKey(pkName())) {
            type.registerProperty(new DynamicSimpleProperty("id", Long.class, 0L));
        }
        values.put(pkName(), pk instanceof Number ? (Object) ((Number) pk).longValue() : pk);
    }

    private String pkName() {
        return type.getPrimaryKey() == null ? "id" : type.getPrimaryKey().getName();
    }

    public Object get(IDataEntityProperty property) {
        return get(property.getName());
    }

    public Object get(int ordinal) {
        return get(type.getProperties().get(ordinal).getName());
    }

    /** The value of a property, or of a dotted path through referenced objects (org.name). */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot > 0 && !type.getProperties().containsKey(name)) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(name.substring(dot + 1));
            }
            return null;
        }
        IDataEntityProperty prop = type.getProperty(name);
        if (prop == null) {
            if (name.endsWith("_id") && type.getProperty(name.substring(0, name.length() - 3)) instanceof DynamicComplexProperty) {
                Object ref = get(name.substring(0, name.length() - 3));
                return ref instanceof DynamicObject ? ((DynamicObject) ref).getPkValue() : 0L;
            }
            // An unknown name with no dot gives whatever value is held under it, usually null; the
            // platform's DynamicObject throws when its type has no property of that name.
            return values.get(name);
        }
        String key = prop.getName();
        if (values.containsKey(key)) {
            return values.get(key);
        }
        if (prop instanceof DynamicCollectionProperty) {
            DynamicCollectionProperty cp = (DynamicCollectionProperty) prop;
            DynamicObjectCollection rows = new DynamicObjectCollection(cp.getItemType(), this);
            values.put(key, rows);
            return rows;
        }
        return prop instanceof DynamicProperty ? ((DynamicProperty) prop).getDefaultValue() : null;
    }

    public void set(IDataEntityProperty property, Object value) {
        set(property.getName(), value);
    }

    /** Sets a property; a reference set by its id is looked up in the store. */
    public void set(String name, Object value) {
        int dot = name.indexOf('.');
        if (dot > 0 && !type.getProperties().containsKey(name)) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                ((DynamicObject) head).set(name.substring(dot + 1), value);
            }
            return;
        }
        IDataEntityProperty prop = type.getProperty(name);
        if (prop == null && name.endsWith("_id")
                && type.getProperty(name.substring(0, name.length() - 3)) instanceof DynamicComplexProperty) {
            set(name.substring(0, name.length() - 3), value);
            return;
        }
        // A name the type lacks is added here as a new property of the shared type, typed from the
        // value; the platform's DynamicObject throws instead of widening its type.
        if (prop == null) {
            Class<?> cls = value == null ? Object.class : value.getClass();
            prop = value instanceof DynamicObjectCollection
                    ? new DynamicCollectionProperty(name, ((DynamicObjectCollection) value).getDynamicObjectType())
                    : new DynamicSimpleProperty(name, cls, null);
            type.registerProperty(prop);
        }
        Object stored = value;
        if (prop instanceof DynamicComplexProperty) {
            if (value != null && !(value instanceof DynamicObject)) {
                stored = HostStore.reference((DynamicComplexProperty) prop, value);
            }
        } else if (prop instanceof DynamicCollectionProperty) {
            if (value instanceof DynamicObjectCollection && ((DynamicObjectCollection) value).getParent() == null) {
                DynamicObjectCollection rows = new DynamicObjectCollection(
                        ((DynamicCollectionProperty) prop).getItemType(), this);
                rows.addAll((DynamicObjectCollection) value);
                stored = rows;
            }
        } else {
            stored = Values.coerce(prop.getPropertyType(), value);
        }
        values.put(prop.getName(), stored);
        state.markDirty(prop.getName());
    }

    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : (v instanceof ILocaleString ? ((ILocaleString) v).getLocaleValue() : v.toString());
    }

    public long getLong(String name) {
        BigDecimal v = Values.toBigDecimal(get(name));
        return v == null ? 0L : v.longValue();
    }

    public int getInt(String name) {
        BigDecimal v = Values.toBigDecimal(get(name));
        return v == null ? 0 : v.intValue();
    }

    public boolean getBoolean(String name) {
        Object v = get(name);
        return v != null && Values.toBoolean(v);
    }

    public BigDecimal getBigDecimal(String name) {
        BigDecimal v = Values.toBigDecimal(get(name));
        return v == null ? BigDecimal.ZERO : v;
    }

    public Date getDate(String name) {
        Object v = get(name);
        return v == null ? null : Values.toDate(v);
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObject getDynamicObject(int ordinal) {
        Object v = get(ordinal);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object v = get(name);
        if (v == null && type.getProperty(name) == null) {
            DynamicObjectCollection rows = new DynamicObjectCollection(new DynamicObjectType(name), this);
            set(name, rows);
            return rows;
        }
        return (DynamicObjectCollection) v;
    }

    public ILocaleString getLocaleString(String name) {
        Object v = get(name);
        if (v instanceof ILocaleString) {
            return (ILocaleString) v;
        }
        OrmLocaleValue ls = new OrmLocaleValue();
        if (v != null) {
            ls.setLocaleValue(v.toString());
        }
        return ls;
    }

    /** The values held, by property name (for printing and copying). */
    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
