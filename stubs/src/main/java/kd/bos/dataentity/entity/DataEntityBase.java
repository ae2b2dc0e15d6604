// Host stand-in for the platform's data entity base class.
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityType;

public abstract class DataEntityBase {
    public abstract IDataEntityType getDataEntityType();

    public abstract DataEntityState getDataEntityState();

    public abstract Object getPkValue();
}
