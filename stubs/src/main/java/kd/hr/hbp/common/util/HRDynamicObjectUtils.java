// Host stand-in for the HR platform's DynamicObject helpers: field map of an object, copy between objects.
package kd.hr.hbp.common.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;

public class HRDynamicObjectUtils {

    /** The object's values by property name (a new, changeable map). */
    public static Map<String, Object> convertDynamicObjectToMap(DynamicObject dy) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (IDataEntityProperty prop : dy.getDynamicObjectType().getProperties()) {
            map.put(prop.getName(), dy.get(prop.getName()));
        }
        return map;
    }

    /** Copies every value (entry rows included) of the properties both objects have. */
    public static void copy(DynamicObject source, DynamicObject target) {
        copy(source, target, Collections.emptySet());
    }

    /** Like copy, leaving out the named properties. */
    public static void copy(DynamicObject source, DynamicObject target, Set<String> ignoreProps) {
        if (source == null || target == null) {
            return;
        }
        for (IDataEntityProperty prop : target.getDynamicObjectType().getProperties()) {
            String name = prop.getName();
            if (ignoreProps.contains(name) || !source.getDynamicObjectType().getProperties().containsKey(name)) {
                continue;
            }
            Object value = source.get(name);
            if (prop instanceof DynamicCollectionProperty) {
                DynamicObjectCollection targetRows = target.getDynamicObjectCollection(name);
                targetRows.clear();
                if (value instanceof DynamicObjectCollection) {
                    for (DynamicObject row : (DynamicObjectCollection) value) {
                        DynamicObject newRow = new DynamicObject(targetRows.getDynamicObjectType());
                        copy(row, newRow, ignoreProps);
                        targetRows.add(newRow);
                    }
                }
            } else {
                target.set(name, value);
            }
        }
    }
}
