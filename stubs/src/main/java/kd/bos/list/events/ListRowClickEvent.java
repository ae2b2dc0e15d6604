// Host stand-in for a click on a list row.
package kd.bos.list.events;

import java.util.EventObject;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;

public class ListRowClickEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final ListSelectedRowCollection listSelectedRowCollection;
    private final ListSelectedRow currentListSelectedRow;
    private final int row;
    private boolean cancel;

    public ListRowClickEvent(Object source, int row, ListSelectedRowCollection rows, ListSelectedRow current) {
        super(source);
        this.row = row;
        this.listSelectedRowCollection = rows;
        this.currentListSelectedRow = current;
    }

    public ListSelectedRowCollection getListSelectedRowCollection() {
        return listSelectedRowCollection;
    }

    public ListSelectedRow getCurrentListSelectedRow() {
        return currentListSelectedRow;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
