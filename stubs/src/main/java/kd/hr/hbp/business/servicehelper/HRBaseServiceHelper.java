// Host stand-in for the HR base data helper: reads and writes one entity's rows in the in-memory store.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.host.HostStore;

/**
 * query/queryOne/load* answer typed objects of the entity (references loaded, dotted paths readable);
 * queryOriginal* answer flat rows keyed by the selected names.
 */
public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public static HRBaseServiceHelper create(String entityName) {
        return new HRBaseServiceHelper(entityName);
    }

    public String getEntityName() {
        return entityName;
    }

    private static QFilter[] byPk(Object pk) {
        return new QFilter[] {new QFilter("id", "=", pk)};
    }

    private static QFilter[] one(QFilter filter) {
        return new QFilter[] {filter};
    }

    private DynamicObject[] find(QFilter[] filters, String orderBy, int top) {
        return BusinessDataServiceHelper.load(entityName, filters, orderBy, top);
    }

    private static DynamicObject first(DynamicObject[] found) {
        return found.length == 0 ? null : found[0];
    }

    // ---------------------------------------------------------------- typed reads

    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        // The selected properties are ignored here, as in every typed read of this stub, so the
        // whole stored object comes back, while the real helper loads only the properties it is
        // given.
        return find(filters, null, -1);
    }

    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top) {
        return find(filters, orderBy, top);
    }

    public DynamicObject queryOne(String selectProperties, QFilter[] filters) {
        return first(find(filters, null, 1));
    }

    public DynamicObject queryOne(String selectProperties, QFilter filter) {
        return first(find(one(filter), null, 1));
    }

    public DynamicObject queryOne(String selectProperties, Object pk) {
        return first(find(byPk(pk), null, 1));
    }

    public DynamicObject queryOne(Object pk) {
        return first(find(byPk(pk), null, 1));
    }

    public DynamicObject[] load(QFilter[] filters) {
        return find(filters, null, -1);
    }

    public DynamicObject[] load(QFilter[] filters, String orderBy) {
        return find(filters, orderBy, -1);
    }

    public DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return find(filters, null, -1);
    }

    public DynamicObject[] load(String selectProperties, QFilter[] filters, String orderBy) {
        return find(filters, orderBy, -1);
    }

    public DynamicObject loadOne(String selectProperties, QFilter[] filters) {
        return first(find(filters, null, 1));
    }

    public DynamicObject loadOne(String selectProperties, QFilter filter) {
        return first(find(one(filter), null, 1));
    }

    public DynamicObject loadOne(String selectProperties, Object pk) {
        return first(find(byPk(pk), null, 1));
    }

    public DynamicObject loadSingle(Object pk) {
        return first(find(byPk(pk), null, 1));
    }

    public DynamicObject loadDynamicObject(QFilter filter) {
        return first(find(one(filter), null, 1));
    }

    public DynamicObject loadDynamicObject(QFilter[] filters) {
        return first(find(filters, null, 1));
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return find(filters, null, -1);
    }

    public DynamicObject[] loadDynamicObjectArray(Object[] pks) {
        return find(one(new QFilter("id", "in", Arrays.asList(pks))), null, -1);
    }

    public DynamicObject[] loadDynamicObjectArray(String entityName, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entityName, filters, null, -1);
    }

    public boolean isExists(QFilter[] filters) {
        return find(filters, null, 1).length > 0;
    }

    public boolean isExists(QFilter filter) {
        return isExists(one(filter));
    }

    public boolean isExists(Object pk) {
        return HostStore.find(entityName, pk) != null;
    }

    public int count(String entityName, QFilter[] filters) {
        return HostStore.load(entityName, filters, null, -1).length;
    }

    // ---------------------------------------------------------------- flat reads

    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return HostStore.query(entityName, selectFields, filters, null, -1).toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOriginalOne(String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = HostStore.query(entityName, selectFields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---------------------------------------------------------------- new objects and writes

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(HostStore.type(entityName));
    }

    /** An empty collection of the entry's row type, owned by the object. */
    public DynamicObjectCollection generateEmptyEntryCollection(DynamicObject parent, String entryName) {
        DynamicObjectCollection rows = parent.getDynamicObjectCollection(entryName);
        return new DynamicObjectCollection(rows.getDynamicObjectType(), parent);
    }

    public Object[] save(DynamicObject[] objects) {
        return HostStore.save(objects);
    }

    public Object saveOne(DynamicObject object) {
        Object[] ids = HostStore.save(object);
        return ids.length == 0 ? null : ids[0];
    }

    public void updateDataOne(DynamicObject object) {
        HostStore.save(object);
    }

    public void deleteOne(Object pk) {
        HostStore.delete(entityName, byPk(pk));
    }

    public int deleteByFilter(QFilter[] filters) {
        return HostStore.delete(entityName, filters);
    }
}
