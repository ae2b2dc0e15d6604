// Host stand-in for the entity metadata cache: entity types as the run declared them.
package kd.bos.entity;

import java.util.Collection;

import kd.host.HostStore;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityName) {
        return HostStore.type(entityName);
    }

    /** The entity's type; the stand-in does not trim it to the selected properties. */
    public static MainEntityType getSubDataEntityType(String entityName, Collection<String> properties) {
        return HostStore.type(entityName);
    }
}
