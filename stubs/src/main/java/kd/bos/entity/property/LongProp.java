// Host stand-in for the platform's whole-number field property.
package kd.bos.entity.property;

public class LongProp extends FieldProp {

    public LongProp() {
        setPropertyType(Long.class);
        setDefaultValue(0L);
    }

    public LongProp(String name) {
        super(name, Long.class, 0L);
    }
}
