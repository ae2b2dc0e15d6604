// Host stand-in for the platform's field-handle interface (a field with default values).
package kd.bos.entity.property;

public interface IFieldHandle {
    Object getDefValue();

    FieldDefValue getDefValue2();

    /** The list column descriptor of this field (gives a row's shown value). */
    default kd.bos.entity.list.column.AbstractColumnDesc getListColumnDesc(kd.bos.entity.datamodel.ListField field) {
        return new kd.bos.entity.list.column.AbstractColumnDesc(field.getKey(), field);
    }

    /** Sets this field's value on the data object. */
    default void setFieldValue(kd.bos.entity.datamodel.IDataModel model, kd.bos.dataentity.entity.DynamicObject dataEntity,
            Object value) {
        dataEntity.set(((kd.bos.dataentity.metadata.IDataEntityProperty) this).getName(), value);
    }
}
