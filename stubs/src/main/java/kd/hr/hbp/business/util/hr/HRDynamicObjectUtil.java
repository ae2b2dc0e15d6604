// Host stand-in for the HR dynamic-object helper.
package kd.hr.hbp.business.util.hr;

import kd.bos.dataentity.entity.DynamicObject;

public class HRDynamicObjectUtil {

    /** The id a basedata field refers to (0 when empty); a plain id field gives its value. */
    public static long getBasicDataValue(DynamicObject dy, String field) {
        if (dy == null) {
            return 0L;
        }
        Object v = dy.get(field);
        if (v instanceof DynamicObject) {
            Object pk = ((DynamicObject) v).getPkValue();
            return pk instanceof Number ? ((Number) pk).longValue() : 0L;
        }
        return dy.getLong(field);
    }
}
