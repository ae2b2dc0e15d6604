// Host stand-in for the platform's time-of-day (seconds) field property.
package kd.bos.entity.property;

public class TimeProp extends FieldProp {

    public TimeProp() {
        setPropertyType(Integer.class);
        setDefaultValue(0);
    }

    public TimeProp(String name) {
        super(name, Integer.class, 0);
    }
}
