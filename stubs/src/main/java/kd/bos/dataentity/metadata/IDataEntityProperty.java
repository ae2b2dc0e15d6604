// Host stand-in for the platform's entity property interface.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty extends IMetadata {
    Class<?> getPropertyType();

    LocaleString getDisplayName();

    IDataEntityType getParent();

    int getOrdinal();

    String getAlias();

    boolean isDbIgnore();

    Object getValue(Object entity);

    void setValue(Object entity, Object value);

    default void setValueFast(Object entity, Object value) {
        setValue(entity, value);
    }
}
