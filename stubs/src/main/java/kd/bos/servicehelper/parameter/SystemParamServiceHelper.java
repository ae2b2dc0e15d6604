// Host stand-in for the system parameter service: app parameters come from the run's service registry.
package kd.bos.servicehelper.parameter;

import java.util.Map;

import kd.bos.entity.param.AppParam;
import kd.host.HostServices;

public class SystemParamServiceHelper {

    /**
     * The parameter named paramKey among the app's parameters for the org: the run answers
     * "bos.SystemParamService.loadAppParameter" (called with appId, orgId) with a map paramKey -> value.
     */
    public static Object loadAppParameterFromCache(AppParam appParam, String paramKey) {
        Object params = HostServices.invoke("bos.SystemParamService.loadAppParameter", appParam.getAppId(),
                appParam.getOrgId());
        return params instanceof Map ? ((Map<?, ?>) params).get(paramKey) : null;
    }
}
