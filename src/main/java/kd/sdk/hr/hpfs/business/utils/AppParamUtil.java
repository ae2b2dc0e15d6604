/*
 * Reads application parameters from the parameter cache by app id, business unit and key. It also
 * offers a boolean helper for the common HPFS app that falls back to per-key defaults when the
 * stored value is not a Boolean.
 */
package kd.sdk.hr.hpfs.business.utils;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.common.constants.HPFSParamsConfigConstants;
import kd.sdk.hr.hpfs.common.enums.AppParamEnum;

/**
 * 获取应用参数的工具类。
 * 各个产品请根据自己的appId使用
 */
@SdkPublic
public class AppParamUtil {

    /**
     * 获取特殊参数
     * @param appId 参数appId
     * @param orgId 业务单元ID
     * @param paramKey 参数KEY
     * @return obj
     */
    public static Object getAppParam(String appId, Long orgId, String paramKey) {
        // The AppParam only scopes the lookup by app and org; paramKey then selects the value
        // within that scope.
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        return SystemParamServiceHelper.loadAppParameterFromCache(apm, paramKey);
    }

    /**
     * 获取HPFSApp下面的boolean参数
     * @param orgId 业务单元ID
     * @param paramKey 参数KEY
     * @return 参数值，未取到boolean值时按默认为true的参数判断
     */
    public static boolean getHpfsAppParamOfBoolean(Long orgId, String paramKey){
        Object value = getAppParam(AppParamEnum.COMMON.getAppId(), orgId, paramKey);
        if (value instanceof Boolean) {
            return (boolean) value;
        }

        // A missing or non-Boolean value defaults to true only for keys listed in the two constant
        // sets; for example, a key in neither set whose value is null returns false.
        if (HPFSParamsConfigConstants.SALARY_COMP_FIELDS.contains(paramKey) ||
                HPFSParamsConfigConstants.CONTRACT_DEFAULT_TRUE_FIELDS.contains(paramKey)) {
            return true;
        }
        return false;
    }

}
