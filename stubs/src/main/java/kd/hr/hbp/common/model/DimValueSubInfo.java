// Host stand-in for one permitted dimension value of a data-permission answer, with its "subordinates too" flag.
package kd.hr.hbp.common.model;

import java.io.Serializable;

public class DimValueSubInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private boolean containSub;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isContainSub() {
        return containSub;
    }

    public void setContainSub(boolean containSub) {
        this.containSub = containSub;
    }
}
