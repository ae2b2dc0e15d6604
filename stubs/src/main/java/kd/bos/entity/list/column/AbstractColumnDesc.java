// Host stand-in for a list column's descriptor: gives a row's shown value of the column's field.
package kd.bos.entity.list.column;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.entity.datamodel.ListField;

public class AbstractColumnDesc {
    private final String key;
    private final ListField listField;
    private int formaType;

    public AbstractColumnDesc(String key, ListField listField) {
        this.key = key;
        this.listField = listField;
    }

    public String getKey() {
        return key;
    }

    public ListField getListField() {
        return listField;
    }

    public int getFormaType() {
        return formaType;
    }

    public void setFormaType(int formaType) {
        this.formaType = formaType;
    }

    /** The row's value of the field as shown: texts in the current language, references by name. */
    public Object getValue(DynamicObject row) {
        Object v = row == null ? null : row.get(key);
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        if (v instanceof DynamicObject) {
            DynamicObject ref = (DynamicObject) v;
            return ref.getDynamicObjectType().getProperties().containsKey("name") ? ref.getString("name")
                    : ref.getPkValue();
        }
        return v;
    }
}
