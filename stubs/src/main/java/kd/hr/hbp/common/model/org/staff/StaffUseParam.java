// Host stand-in for the staffing-use parameter of transfers (the SDK hands it to extensions unread).
package kd.hr.hbp.common.model.org.staff;

import java.io.Serializable;

public class StaffUseParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
