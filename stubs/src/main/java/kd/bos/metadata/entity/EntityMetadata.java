// Host stand-in for an entity's metadata: one item per field of the declared entity type.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.entity.businessfield.BasedataField;

public class EntityMetadata extends AbstractMetadata {
    private final List<EntityItem<?>> items = new ArrayList<>();

    /** The entity itself (its key is the entity name). */
    public EntityItem<?> getRootEntity() {
        EntityItem<Object> root = new EntityItem<>();
        root.setKey(getKey());
        root.setId(getId());
        return root;
    }

    public List<EntityItem<?>> getItems() {
        return items;
    }

    /** The metadata of an entity type: its fields (base-data fields with their base entity). */
    public static EntityMetadata of(MainEntityType type) {
        EntityMetadata meta = new EntityMetadata();
        meta.setId(type.getName());
        meta.setKey(type.getName());
        for (Map.Entry<String, IDataEntityProperty> f : type.getAllFields().entrySet()) {
            EntityItem<?> item;
            if (f.getValue() instanceof BasedataProp) {
                BasedataField b = new BasedataField();
                b.setBaseEntityId(((BasedataProp) f.getValue()).getBaseEntityId());
                item = b;
            } else {
                item = new EntityItem<>();
            }
            item.setKey(f.getKey());
            item.setId(f.getKey());
            meta.items.add(item);
        }
        return meta;
    }
}
