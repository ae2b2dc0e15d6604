// Host stand-in for the platform's entity type interface.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public interface IDataEntityType extends IMetadata {
    DataEntityPropertyCollection getProperties();

    ISimpleProperty getPrimaryKey();

    String getExtendName();

    String getAlias();

    IDataEntityType getParent();
}
