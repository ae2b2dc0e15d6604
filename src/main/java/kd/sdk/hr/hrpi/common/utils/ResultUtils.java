/*
 * Builds result maps with a success flag, a message and, when there is one, a data entry. getFail
 * and getSuccess are shortcuts to getResult.
 */
package kd.sdk.hr.hrpi.common.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkInternal;

/**
 * ResultUtils
 *
 */
@SdkInternal
public class ResultUtils {

    private static final Log LOG = LogFactory.getLog(ResultUtils.class);

    public static Map<String, Object> getFail(String message) {
        return getResult(false, message, null);
    }

    public static Map<String, Object> getSuccess(Object data) {
        return getResult(true, null, data);
    }

    public static Map<String, Object> getResult(boolean flag, String message, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", flag);
        // The message key is always present, even when its value is null. The data key is added
        // only for non-null data, so getSuccess(null) returns a map with no data key.
        result.put("message", message);
        if (null != data) {
            result.put("data", data);
        }

        return result;
    }
}
