// Host stand-in for the platform's function-permission checks: answers from the permission items a run grants.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PermissionServiceHelper {
    /** The permission item that the callers check for viewing. */
    private static final String VIEW_ITEM = "47150e89000000ac";
    private static final List<JSONObject> GRANTS = new ArrayList<>();

    /** Host side: a run's "permissions", [{"entity":..., "item":..., optional "user", "app"}]; null clears. */
    public static synchronized void setPermissions(JSONArray grants) {
        GRANTS.clear();
        if (grants != null) {
            for (int i = 0; i < grants.size(); i++) {
                GRANTS.add(grants.getJSONObject(i));
            }
        }
    }

    private static synchronized boolean granted(long userId, String appId, String entityNum, String permItemId) {
        for (JSONObject g : GRANTS) {
            if (matches(g, "user", String.valueOf(userId)) && matches(g, "app", appId)
                && matches(g, "entity", entityNum) && matches(g, "item", permItemId)) {
                return true;
            }
        }
        return false;
    }

    /** A grant without the key grants every value of it; a check without the value (null) takes any. */
    private static boolean matches(JSONObject grant, String key, String value) {
        return !grant.containsKey(key) || value == null || grant.getString(key).equals(value);
    }

    public static boolean checkPermission(long userId, String appId, String entityNum, String permItemId) {
        return granted(userId, appId, entityNum, permItemId);
    }

    public static boolean hasSpecificPerm(long userId, String entityNum, String permItemId) {
        return granted(userId, null, entityNum, permItemId);
    }

    public static boolean hasSpecificPerm(long userId, String userType, String appId, String entityNum,
        String permItemId) {
        return granted(userId, appId, entityNum, permItemId);
    }

    public static boolean hasViewPermission(long userId, String appId, String entityNum) {
        return granted(userId, appId, entityNum, VIEW_ITEM);
    }
}
