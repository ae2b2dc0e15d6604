// Host stand-in for the platform's ORM helpers: the data entity type of a design-time metadata class.
package kd.bos.dataentity.utils;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public final class OrmUtils {
    private OrmUtils() {
    }

    /** A type named after the class (design metadata is read by its class, not by its fields). */
    public static DynamicObjectType getDataEntityType(Class<?> cls) {
        return new DynamicObjectType(cls.getSimpleName());
    }
}
