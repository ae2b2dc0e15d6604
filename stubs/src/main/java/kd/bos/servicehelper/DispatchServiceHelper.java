// Host stand-in for the platform's cross-app service dispatcher: calls go to the run's service registry.
package kd.bos.servicehelper;

import kd.host.HostServices;

public class DispatchServiceHelper {

    /** Calls method of a service of an app of a cloud; the registry key is "app.service.method". */
    @SuppressWarnings("unchecked")
    public static <T> T invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... paras) {
        return (T) HostServices.invokeTyped(appId + "." + serviceName + "." + methodName, paras);
    }
}
