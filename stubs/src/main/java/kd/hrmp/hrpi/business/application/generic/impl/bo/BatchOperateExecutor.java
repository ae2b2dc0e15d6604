// Host stand-in for the hrpi batch-operation executor: saves a batch of stored rows with the batch in EmployeeBatchOperationContext.
package kd.hrmp.hrpi.business.application.generic.impl.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.host.HostStore;
import kd.sdk.hr.hrpi.business.internal.support.HRServiceLengthCalculateSupport;
import kd.sdk.hr.hrpi.common.utils.EmployeeBatchOperationContext;

public class BatchOperateExecutor {

    /**
     * Loads the named rows per entity and puts the batch into the context; the employment rows
     * (hrpi_empentrel) get their service length computed; every row is saved; the context is
     * cleared. Answers the saved ids per entity.
     */
    public static Map<String, List<Object>> execute(Map<String, List<Long>> idsByEntity) {
        Map<String, DynamicObjectCollection> batch = new LinkedHashMap<>();
        idsByEntity.forEach((entity, ids) -> batch.put(entity, new DynamicObjectCollection(HostStore.type(entity), null,
                Arrays.asList(BusinessDataServiceHelper.load(entity, new QFilter[] {new QFilter("id", "in", ids)}, null, -1)))));
        EmployeeBatchOperationContext.set(batch);
        try {
            DynamicObjectCollection empentrels = batch.get("hrpi_empentrel");
            if (empentrels != null) {
                HRServiceLengthCalculateSupport.calcServiceLength4EmpentrelDys(new ArrayList<>(empentrels));
            }
            Map<String, List<Object>> saved = new LinkedHashMap<>();
            batch.forEach((entity, rows) -> saved.put(entity,
                    Arrays.asList(HostStore.save(rows.toArray(new DynamicObject[0])))));
            return saved;
        } finally {
            EmployeeBatchOperationContext.clear();
        }
    }
}
