// Host stand-in for the platform's integer field property.
package kd.bos.entity.property;

public class IntegerProp extends FieldProp {

    public IntegerProp() {
        setPropertyType(Integer.class);
        setDefaultValue(0);
    }

    public IntegerProp(String name) {
        super(name, Integer.class, 0);
    }
}
