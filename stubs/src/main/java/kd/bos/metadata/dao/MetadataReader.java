// Host stand-in for the metadata reader: a form's design metadata is its layout as the run declared it.
package kd.bos.metadata.dao;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.metadata.AbstractMetadata;

public class MetadataReader {

    public MetadataReader(boolean readOnly) {
    }

    /** The form metadata of the id (see MetadataDao.readRuntimeMeta); the design type is not needed for it. */
    public AbstractMetadata readMeta(String id, DynamicObjectType designType, boolean includeInherit) {
        return MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
    }
}
