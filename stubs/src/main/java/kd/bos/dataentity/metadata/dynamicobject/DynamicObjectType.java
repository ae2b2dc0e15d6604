// Host stand-in for the platform's dynamic entity type: a name and its ordered properties.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType implements IDataEntityType {
    private String name;
    private String alias;
    private IDataEntityType parent;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType() {
    }

    public DynamicObjectType(String name) {
        this.name = name;
        this.alias = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getExtendName() {
        return name;
    }


    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    public void setParent(IDataEntityType parent) {
        this.parent = parent;
    }

    @Override
    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public DynamicProperty getProperty(String propName) {
        IDataEntityProperty p = properties.get(propName);
        return p instanceof DynamicProperty ? (DynamicProperty) p : null;
    }

    /** Adds the property (or replaces one of the same name) and makes this type its parent. */
    public <P extends IDataEntityProperty> P registerProperty(P property) {
        IDataEntityProperty old = properties.get(property.getName());
        if (property instanceof DynamicProperty) {
            DynamicProperty dp = (DynamicProperty) property;
            dp.setParent(this);
            dp.setOrdinal(old == null ? properties.size() : old.getOrdinal());
        }
        if (old != null) {
            properties.set(properties.indexOf(old), property);
        } else {
            properties.add(property);
        }
        if (property instanceof DynamicCollectionProperty) {
            DynamicObjectType item = ((DynamicCollectionProperty) property).getItemType();
            if (item != null && item.getParent() == null) {
                item.setParent(this);
            }
        }
        return property;
    }





    @Override
    public ISimpleProperty getPrimaryKey() {
        IDataEntityProperty pk = properties.get("id");
        return pk instanceof ISimpleProperty ? (ISimpleProperty) pk : null;
    }

    public Object createInstance() {
        return new DynamicObject(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
