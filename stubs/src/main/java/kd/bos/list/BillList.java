// Host stand-in for a list control showing a bill entity's rows (listeners kept for the host's row clicks).
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.list.events.ListRowClickListener;
import kd.bos.mvc.list.ListView;

public class BillList extends Control {
    public String getEntityId() {
        return view == null ? null : view.getEntityId();
    }

    public void addListRowClickListener(ListRowClickListener listener) {
        addListener(listener);
    }

    public void addRowClickListener(RowClickEventListener listener) {
        addListener(listener);
    }

    public ListSelectedRowCollection getSelectedRows() {
        return view instanceof ListView ? ((ListView) view).getSelectedRows() : new ListSelectedRowCollection();
    }

    /** The rows the list shows (its selected rows in this stand-in). */
    public ListSelectedRowCollection getCurrentListAllRowCollection() {
        return getSelectedRows();
    }

    public void refresh() {
        if (view instanceof ListView) {
            ((ListView) view).refresh();
        }
    }
}
