// Host stand-in for the parameters a bill is opened with (adds the primary key and bill status).
package kd.bos.bill;

import java.util.Map;

import kd.bos.form.FormShowParameter;

public class BillShowParameter extends FormShowParameter {
    private static final long serialVersionUID = 1L;
    private Object pkId;
    private BillOperationStatus billStatus;

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }

    public BillOperationStatus getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(BillOperationStatus billStatus) {
        this.billStatus = billStatus;
    }

    @Override
    public Map<String, Object> state() {
        Map<String, Object> m = super.state();
        if (pkId != null) {
            m.put("pkId", pkId);
        }
        if (billStatus != null) {
            m.put("billStatus", billStatus.name());
        }
        return m;
    }
}
