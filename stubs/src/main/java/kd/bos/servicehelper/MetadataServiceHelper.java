// Host stand-in for the metadata service: entity types as the run declared them.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;
import kd.host.HostStore;

public class MetadataServiceHelper {

    public static MainEntityType getDataEntityType(String entityName) {
        return HostStore.type(entityName);
    }
}
