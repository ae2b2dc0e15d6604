// Host stand-in for the platform's date/time field property.
package kd.bos.entity.property;

public class DateTimeProp extends FieldProp {

    public DateTimeProp() {
        setPropertyType(java.util.Date.class);
        setDefaultValue(null);
    }

    public DateTimeProp(String name) {
        super(name, java.util.Date.class, null);
    }
}
