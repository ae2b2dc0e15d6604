// Host stand-in for the permission settings: whether buttons the user has no right to are hidden.
package kd.bos.permission.cache.util;

import kd.host.HostServices;

public class PermCommonUtil {

    /** The permission setting "hide buttons without permission": the run answers "perm.PermCommonUtil.isEnableNoPermBtnHide", else off. */
    public static boolean isEnableNoPermBtnHide() {
        String key = "perm.PermCommonUtil.isEnableNoPermBtnHide";
        return HostServices.has(key) && Boolean.TRUE.equals(HostServices.invoke(key));
    }
}
