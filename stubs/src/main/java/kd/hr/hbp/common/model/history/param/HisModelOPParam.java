// Host stand-in for the history-model operation parameter (sent as the "hisOpParam" option variable).
package kd.hr.hbp.common.model.history.param;

public class HisModelOPParam {
    private boolean boChange;

    public boolean isBoChange() {
        return boChange;
    }

    public void setBoChange(boolean boChange) {
        this.boChange = boChange;
    }
}
