// Host stand-in for the hrpi app's employee application SPI implementation, over the store's hrpi_employee rows.
package kd.hr.hrpi.business.spi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.host.HostStore;
import kd.sdk.hr.hrpi.business.internal.spi.EmployeeApplicationSpiService;

public class EmployeeApplicationSpiServiceImpl implements EmployeeApplicationSpiService {

    @Override
    public DynamicObject[] loadDynamicObjectArray(QFilter[] qFilters) {
        return BusinessDataServiceHelper.load("hrpi_employee", qFilters, null, -1);
    }

    /** An employee counts as hired when the store holds an hrpi_employee row with its id. */
    @Override
    public Map<Long, Boolean> checkEmployeeIsHired(Set<Long> empIds) {
        Map<Long, Boolean> hired = new HashMap<>();
        if (empIds != null) {
            for (Long id : empIds) {
                hired.put(id, id != null && HostStore.find("hrpi_employee", id) != null);
            }
        }
        return hired;
    }
}
