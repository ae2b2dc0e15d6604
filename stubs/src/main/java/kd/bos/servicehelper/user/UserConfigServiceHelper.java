// Host stand-in for the platform's per-user form settings: kept in memory for the run.
package kd.bos.servicehelper.user;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserConfigServiceHelper {
    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();

    /** Drops every setting the user keeps for the form. */
    public static void clearSetting(long userId, String formId) {
        String prefix = userId + "/" + formId + "/";
        SETTINGS.keySet().removeIf(k -> k.startsWith(prefix));
    }
}
