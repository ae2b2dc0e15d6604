// Host stand-in for a list page: the bill form it lists, its selection and its query (filters, rows).
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.host.HostForms;
import kd.host.HostOperations;

public class ListView extends FormView implements IListView {
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
    private Object focusRowPkId;
    private List<QFilter> filters = new ArrayList<>();

    @Override
    public String getBillFormId() {
        String billFormId = parameter instanceof ListShowParameter ? ((ListShowParameter) parameter).getBillFormId() : null;
        return billFormId != null ? billFormId : HostForms.entityOf(getFormId());
    }

    @Override
    public String getEntityId() {
        return HostForms.entityOf(getBillFormId());
    }

    public String getEntityTypeId() {
        return getEntityId();
    }

    @Override
    public Object getFocusRowPkId() {
        return focusRowPkId;
    }

    @Override
    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }

    /** Selects rows by primary key (the host's part when the user ticks rows). */
    public void select(List<Object> pks) {
        selectedRows.clear();
        for (Object pk : pks) {
            ListSelectedRow r = new ListSelectedRow(pk);
            r.setFormID(getBillFormId());
            selectedRows.add(r);
        }
        focusRowPkId = pks.isEmpty() ? null : pks.get(0);
    }

    /** The filters of the last query the list ran. */
    public List<QFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<QFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void refresh() {
        getActions().add("refresh");
    }

    @Override
    protected ListSelectedRowCollection selectedRows() {
        return new ListSelectedRowCollection(selectedRows);
    }

    /** A list runs the operation on its selected rows (loaded from the store). */
    @Override
    protected OperationResult doOperation(FormOperate op) {
        if ("refresh".equals(op.getType())) {
            refresh();
            OperationResult r = new OperationResult();
            r.setSuccess(true);
            return r;
        }
        return HostOperations.execute(op.getType(), getEntityId(), op.getListSelectedData().getPrimaryKeyValues(),
                op.getOption());
    }
}
