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

    @Override
    public kd.bos.entity.list.column.AbstractColumnDesc getListColumnDesc(kd.bos.entity.datamodel.ListField field) {
        return new kd.bos.entity.list.column.DateTimeColumnDesc(field.getKey(), field);
    }
}
