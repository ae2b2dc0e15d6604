// Host stand-in for the platform's data object cloner: a copy with its own values and entry rows.
package kd.bos.dataentity.entity;

import kd.host.HostStore;

public class CloneUtils {
    private final boolean onlyDbProperty;
    private final boolean clearPrimaryKeyValue;

    public CloneUtils(boolean onlyDbProperty, boolean clearPrimaryKeyValue) {
        this.onlyDbProperty = onlyDbProperty;
        this.clearPrimaryKeyValue = clearPrimaryKeyValue;
    }

    /** A copy of the object; with clearPrimaryKeyValue its id (and its entry rows' ids) are cleared. */
    public Object clone(Object dataEntity) {
        DynamicObject copy = HostStore.copy((DynamicObject) dataEntity);
        if (clearPrimaryKeyValue) {
            clearIds(copy);
        }
        return copy;
    }

    private static void clearIds(DynamicObject dy) {
        dy.setPkValue(0L);
        for (Object v : dy.getValues().values()) {
            if (v instanceof DynamicObjectCollection && !(v instanceof MulBasedataDynamicObjectCollection)) {
                for (DynamicObject row : (DynamicObjectCollection) v) {
                    clearIds(row);
                }
            }
        }
    }
}
