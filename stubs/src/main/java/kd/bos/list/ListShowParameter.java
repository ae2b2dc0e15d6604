// Host stand-in for the parameters a list is opened with (the bill form it lists and its filter).
package kd.bos.list;

import java.util.Map;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {
    private static final long serialVersionUID = 1L;
    private String billFormId;
    private ListFilterParameter listFilterParameter = new ListFilterParameter();

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public ListFilterParameter getListFilterParameter() {
        return listFilterParameter;
    }

    public void setListFilterParameter(ListFilterParameter listFilterParameter) {
        this.listFilterParameter = listFilterParameter;
    }

    @Override
    public Map<String, Object> state() {
        Map<String, Object> m = super.state();
        if (billFormId != null) {
            m.put("billFormId", billFormId);
        }
        if (!listFilterParameter.getQFilters().isEmpty()) {
            m.put("filters", String.valueOf(listFilterParameter.getQFilters()));
        }
        return m;
    }
}
