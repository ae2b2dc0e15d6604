// Host stand-in for the object-relational layer: ids, new objects and data-set queries over the in-memory store.
package kd.bos.orm;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.WithEntityEntryDistinctable;
import kd.host.HostStore;

public class ORM {
    private static final ORM INSTANCE = new ORM();

    public static ORM create() {
        return INSTANCE;
    }

    public long genLongId(String entityName) {
        return HostStore.genLongId();
    }

    public long genLongId(IDataEntityType type) {
        return HostStore.genLongId();
    }

    public long[] genLongIds(String entityName, int count) {
        long[] ids = new long[Math.max(count, 0)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = HostStore.genLongId();
        }
        return ids;
    }

    public DynamicObject newDynamicObject(DynamicObjectType type) {
        return new DynamicObject(type);
    }

    public MainEntityType getDataEntityType(String entityName) {
        return HostStore.type(entityName);
    }

    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBy, int top, WithEntityEntryDistinctable distinctable) {
        return new DataSet(HostStore.query(entityName, selectFields, filters, orderBy, top));
    }

    /** Rows from start (0-based) on, at most limit of them. */
    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBy, int start, int limit, WithEntityEntryDistinctable distinctable) {
        DynamicObjectCollection all = HostStore.query(entityName, selectFields, filters, orderBy, -1);
        DynamicObjectCollection page = new DynamicObjectCollection(all.getDynamicObjectType(), null);
        for (int i = Math.max(start, 0); i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return new DataSet(page);
    }
}
