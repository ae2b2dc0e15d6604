/*
 * Returns the salary maintenance parameters for an organization by forwarding the call to the hpfs
 * app's IHPFSAppConfigService through the HR service dispatcher and casting the reply.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
* 应用参数配置服务帮助类，包括工资信息维护参数
*
*/
@SdkService(name = "应用参数配置服务")
public class HPFSAppConfigServiceHelper {

	/**
	 * 查询工资信息维护参数配置
	 * @param orgId 组织ID
	 * @return Map<String, Boolean> 参数配置
	 */
	public static Map<String, Boolean> querySalaryMaintainParams(Long orgId) {
		return (Map<String, Boolean>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSAppConfigService",
				"querySalaryMaintainParams", new Object[]{orgId});
	}
}
