/*
 * Static wrappers that read employee model configuration from the hrpi service
 * IHRPIEmployeeModelConfigService through HRMServiceHelper, holding no state.
 */
package kd.sdk.hr.hrpi.business.helper;

import java.util.List;
import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * hrpi-人员模型配置相关服务帮助类
 */
@SdkService(name = "人员模型配置服务帮助类")
public class HRPIEmployeeModelConfigServiceHelper {

    /**
     * 获取全部配置信息
     *
     * @return 配置信息
     */
    public static List<Map<String, Object>> listAllConfigMap() {
        // Sends an empty argument array because the remote method takes no parameters.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeModelConfigService", "listAllConfigMap",
                new Object[] {});
    }

    /**
     * 根据实体标识查询配置信息
     * @param entityNumberList 实体标识List
     * @return 配置信息
     */
    public static List<Map<String, Object>> queryConfigByEntityNumberList(List<String> entityNumberList) {
        // The entity numbers are passed as the only argument; matching configs come back as a flat
        // list of maps.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeModelConfigService", "queryConfigByEntityNumberList",
                new Object[] { entityNumberList });
    }
}
