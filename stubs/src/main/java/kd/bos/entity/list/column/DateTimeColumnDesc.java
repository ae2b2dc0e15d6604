// Host stand-in for a date-time list column's descriptor: the value is [shown text, date].
package kd.bos.entity.list.column;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListField;

public class DateTimeColumnDesc extends AbstractColumnDesc {
    public DateTimeColumnDesc(String key, ListField listField) {
        super(key, listField);
    }

    @Override
    public Object getValue(DynamicObject row) {
        Object v = super.getValue(row);
        if (!(v instanceof Date)) {
            return new Object[] {v, null};
        }
        return new Object[] {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v), v};
    }
}
