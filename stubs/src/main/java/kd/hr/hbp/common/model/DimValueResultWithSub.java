// Host stand-in for a data-permission answer: "all" or the permitted dimension values.
package kd.hr.hbp.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimValueResultWithSub implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean all;
    private List<DimValueSubInfo> dimValues = new ArrayList<>();

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public List<DimValueSubInfo> getDimValues() {
        return dimValues;
    }

    public void setDimValues(List<DimValueSubInfo> dimValues) {
        this.dimValues = dimValues;
    }
}
