// Host stand-in for the HR entity metadata helper.
package kd.hr.hbp.business.servicehelper;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.host.HostStore;

public class HREntityHelper {

    /** Every field of the entity and its entries, by name. */
    public static Map<String, IDataEntityProperty> getAllFields(String entityName) {
        return HostStore.type(entityName).getAllFields();
    }
}
