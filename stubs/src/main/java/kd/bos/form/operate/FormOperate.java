// Host stand-in for an operation a form page runs (its key, type, option and page).
package kd.bos.form.operate;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.IFormView;

public class FormOperate extends AbstractOperate {
    private final IFormView view;
    private final String operateKey;
    private final String type;
    private OperateOption option;
    private ListSelectedRowCollection listSelectedData = new ListSelectedRowCollection();

    public FormOperate(IFormView view, String operateKey, String type, OperateOption option) {
        this.view = view;
        this.operateKey = operateKey;
        this.type = type;
        this.option = option == null ? OperateOption.create() : option;
    }

    public IFormView getView() {
        return view;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public String getType() {
        return type;
    }

    public OperateOption getOption() {
        return option;
    }

    public void setOption(OperateOption option) {
        this.option = option;
    }

    public ListSelectedRowCollection getListSelectedData() {
        return listSelectedData;
    }

    public void setListSelectedData(ListSelectedRowCollection listSelectedData) {
        this.listSelectedData = listSelectedData;
    }

    /** The list row the operation acts on: the first selected one, or null. */
    public ListSelectedRow getListFocusRow() {
        return listSelectedData.isEmpty() ? null : listSelectedData.get(0);
    }
}
