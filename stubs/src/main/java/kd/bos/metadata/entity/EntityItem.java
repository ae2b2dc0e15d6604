// Host stand-in for an item (field or entry) of an entity's metadata.
package kd.bos.metadata.entity;

import kd.bos.metadata.AbstractMetadata;

public class EntityItem<T> extends AbstractMetadata {
}
