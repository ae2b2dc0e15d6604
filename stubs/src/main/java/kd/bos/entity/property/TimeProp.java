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

    /** The display text of the object's value: seconds of the day as HH:mm:ss, null when unset. */
    public Object getBasePropDisplayValue(kd.bos.dataentity.entity.DynamicObject obj) {
        Object v = obj.get(getName());
        if (!(v instanceof Number)) {
            return v;
        }
        int s = ((Number) v).intValue();
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
