// Host stand-in for a list's data provider: a page of the listed entity's stored rows under the list's filters.
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.host.HostStore;

public class ListDataProvider {
    private String entityName;
    private List<QFilter> qFilters = new ArrayList<>();
    private String orderBy;
    private int realCount;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setQFilters(List<QFilter> qFilters) {
        this.qFilters = qFilters;
    }

    public List<QFilter> getQFilters() {
        return qFilters;
    }

    public void setOrderByExpr(String orderBy) {
        this.orderBy = orderBy;
    }

    public DynamicObjectCollection getData(int start, int limit) {
        DynamicObject[] rows = HostStore.load(entityName, qFilters.toArray(new QFilter[0]), orderBy, -1);
        realCount = rows.length;
        DynamicObjectCollection page = new DynamicObjectCollection(HostStore.type(entityName), null);
        for (int i = Math.max(start, 0); i < rows.length && (limit <= 0 || i < start + limit); i++) {
            page.add(rows[i]);
        }
        return page;
    }

    public int getRealCount() {
        return realCount;
    }
}
