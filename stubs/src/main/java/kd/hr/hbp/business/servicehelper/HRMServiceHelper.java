// Host stand-in for the HR micro-service caller: every call goes to the run's service registry (kd.host.HostServices).
package kd.hr.hbp.business.servicehelper;

import kd.host.HostServices;

public class HRMServiceHelper {

    /** Calls method of an HR app's service; the registry key is "app.service.method". */
    public static Object invokeHRService(String appId, String serviceName, String methodName, Object[] params) {
        return HostServices.invokeTyped(appId + "." + serviceName + "." + methodName, params);
    }

    /** Calls method of an hrmp app's service; the registry key is "app.service.method". */
    @SuppressWarnings("unchecked")
    public static <T> T invokeHRMPService(String appId, String serviceName, String methodName, Object[] params) {
        return (T) HostServices.invokeTyped(appId + "." + serviceName + "." + methodName, params);
    }

    /** Calls method of a service of any cloud's app; the registry key is "app.service.method". */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        return HostServices.invokeTyped(appId + "." + serviceName + "." + methodName, params);
    }
}
