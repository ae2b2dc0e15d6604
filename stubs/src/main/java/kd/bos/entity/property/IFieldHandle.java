// Host stand-in for the platform's field-handle interface (a field with default values).
package kd.bos.entity.property;

public interface IFieldHandle {
    Object getDefValue();

    FieldDefValue getDefValue2();
}
