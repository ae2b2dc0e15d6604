// Host stand-in for the business data service: typed objects loaded from the in-memory store, references filled.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.host.HostStore;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return load(entityName, selectProperties, filters, null);
    }

    /**
     * The selectProperties argument is ignored here, so every field is loaded with its references
     * filled, whereas the platform's version loads only the selected properties.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy) {
        return load(entityName, filters, orderBy, -1);
    }

    /** The stored objects with the given ids, in the order of the ids (missing ones left out). */
    public static DynamicObject[] load(Object[] pks, DynamicObjectType type) {
        List<DynamicObject> out = new ArrayList<>();
        if (pks != null) {
            for (Object pk : pks) {
                DynamicObject[] found = load(type.getName(), new QFilter[] {new QFilter("id", "=", pk)}, null, 1);
                if (found.length > 0) {
                    out.add(found[0]);
                }
            }
        }
        return out.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        DynamicObject[] found = load(new Object[] {pk}, HostStore.type(entityName));
        return found.length == 0 ? null : found[0];
    }

    /**
     * This goes through load on every call rather than through a cache, unlike the platform's
     * version, which serves objects from its cache.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        for (DynamicObject dy : load(entityName, filters, null, -1)) {
            map.put(dy.getPkValue(), dy);
        }
        return map;
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties,
            QFilter[] filters) {
        return loadFromCache(entityName, filters);
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(HostStore.type(entityName));
    }

    /** Replaces the references the objects hold by the stored objects they name. */
    public static void loadRefence(Object[] dataEntities, IDataEntityType type) {
        if (dataEntities == null) {
            return;
        }
        for (Object o : dataEntities) {
            if (o instanceof DynamicObject) {
                fillReferences((DynamicObject) o);
            }
        }
    }

    /** Host-side: copies of the matching stored objects with their references loaded. */
    public static DynamicObject[] load(String entityName, QFilter[] filters, String orderBy, int top) {
        DynamicObject[] rows = HostStore.load(entityName, filters, orderBy, top);
        for (DynamicObject row : rows) {
            fillReferences(row);
        }
        return rows;
    }

    /** Host-side: sets every reference of the object (and of its entry rows) to the stored object it names. */
    public static void fillReferences(DynamicObject dy) {
        for (IDataEntityProperty p : dy.getDynamicObjectType().getProperties()) {
            Object v = dy.getValues().get(p.getName());
            if (p instanceof DynamicComplexProperty && v instanceof DynamicObject) {
                DynamicObject ref = HostStore.reference((DynamicComplexProperty) p, ((DynamicObject) v).getPkValue());
                if (ref != null) {
                    dy.getValues().put(p.getName(), ref);
                }
            } else if (p instanceof DynamicCollectionProperty && v instanceof List) {
                for (Object row : (List<?>) v) {
                    if (row instanceof DynamicObject) {
                        fillReferences((DynamicObject) row);
                    }
                }
            }
        }
    }
}
