// Host stand-in for a base-data field's metadata.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.EntityItem;

public class BasedataField extends EntityItem<Object> {
    private String baseEntityId;

    /** The metadata of the referenced base-data entity. */
    public kd.bos.metadata.entity.EntityMetadata getRefBaseEntityMeta() {
        return kd.bos.metadata.entity.EntityMetadata.of(kd.host.HostStore.type(baseEntityId));
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }
}
