// Host stand-in for the descriptor of a list's operation column (its cell value is the list of row buttons).
package kd.bos.list.column;

import kd.bos.entity.datamodel.ListField;
import kd.bos.entity.list.column.AbstractColumnDesc;

public class ListOperationColumnDesc extends AbstractColumnDesc {
    public ListOperationColumnDesc(String key) {
        super(key, new ListField(key));
    }
}
