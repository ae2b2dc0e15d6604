// Host stand-in for the staffing use details answered per query key.
package kd.hr.hbp.common.model.org.staff;

import java.util.LinkedHashMap;

public class StaffQueryOutParamMap extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
