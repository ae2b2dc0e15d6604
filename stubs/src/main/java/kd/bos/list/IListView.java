// Host stand-in for a list page.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.IFormView;

public interface IListView extends IFormView {
    String getBillFormId();

    Object getFocusRowPkId();

    ListSelectedRowCollection getSelectedRows();

    void refresh();
}
