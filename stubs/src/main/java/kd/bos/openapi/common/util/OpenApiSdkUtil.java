// Host stand-in for the platform's open-api caller: a call to an api path goes to the run's service registry.
package kd.bos.openapi.common.util;

import java.util.Map;

import kd.bos.openapi.common.result.OpenApiResult;
import kd.host.HostServices;

public class OpenApiSdkUtil {

    /** The registered answer of the path, read as an OpenApiResult ({"status":..., "data":..., "message":...}). */
    public static OpenApiResult invoke(String apiPath, Map<String, Object> params) {
        return (OpenApiResult) HostServices.convert(HostServices.invoke(apiPath, params), OpenApiResult.class);
    }
}
