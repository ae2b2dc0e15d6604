// Host stand-in for the platform's yes/no field property.
package kd.bos.entity.property;

public class BooleanProp extends FieldProp {

    public BooleanProp() {
        setPropertyType(Boolean.class);
        setDefaultValue(false);
    }

    public BooleanProp(String name) {
        super(name, Boolean.class, false);
    }
}
