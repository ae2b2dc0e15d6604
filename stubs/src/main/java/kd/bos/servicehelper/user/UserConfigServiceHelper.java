// Host stand-in for the platform's per-user form settings: the run keeps none, so clearing is only recorded.
package kd.bos.servicehelper.user;

import kd.host.HostServices;

public class UserConfigServiceHelper {

    /** Drops the settings the user keeps for the form (recorded as "bos.UserConfigService.clearSetting"). */
    public static void clearSetting(long userId, String formId) {
        HostServices.record("bos.UserConfigService.clearSetting", userId, formId);
    }
}
