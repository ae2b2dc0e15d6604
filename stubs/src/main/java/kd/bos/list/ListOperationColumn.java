// Host stand-in for a list's operation column (row buttons).
package kd.bos.list;

public class ListOperationColumn extends ListColumn {
    public ListOperationColumn() {
    }

    public ListOperationColumn(String key) {
        super(key);
    }
}
