// Host stand-in for the kinds of metadata (form layouts, entities).
package kd.bos.metadata.dao;

public enum MetaCategory {
    Form, Entity
}
