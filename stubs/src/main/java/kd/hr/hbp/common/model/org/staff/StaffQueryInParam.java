// Host stand-in for one query of staffing use details (the SDK passes it through unread).
package kd.hr.hbp.common.model.org.staff;

import java.io.Serializable;

public class StaffQueryInParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
