// Host stand-in for the platform's dynamic property: a named, typed slot of a DynamicObjectType.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicProperty implements IDataEntityProperty {
    private String name;
    private Class<?> propertyType = Object.class;
    private IDataEntityType parent;
    private int ordinal;
    private String alias;
    private Object defaultValue;

    public DynamicProperty() {
    }

    public DynamicProperty(String name, Class<?> propertyType, Object defaultValue) {
        this.name = name;
        this.propertyType = propertyType == null ? Object.class : propertyType;
        this.defaultValue = defaultValue;
        this.alias = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Class<?> propertyType) {
        this.propertyType = propertyType;
    }

    @Override
    public LocaleString getDisplayName() {
        // The property name stands in for the caption here; the platform's property returns its
        // own configured display name.
        return new LocaleString(name);
    }


    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    public void setParent(IDataEntityType parent) {
        this.parent = parent;
    }

    @Override
    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean isDbIgnore() {
        // Fixed false in this stub, so every property counts as stored; the platform's property
        // reports whether it is kept out of the database.
        return false;
    }


    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue(Object entity) {
        return ((DynamicObject) entity).get(this);
    }

    @Override
    public void setValue(Object entity, Object value) {
        ((DynamicObject) entity).set(this, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
