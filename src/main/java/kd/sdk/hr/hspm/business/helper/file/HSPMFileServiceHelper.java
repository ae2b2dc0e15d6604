/*
 * Forwards each call to the "IFileViewConfigService" of the "hspm" HR service, using a method of
 * the same name. Every method passes its single argument as a one-element Object array and casts
 * the returned Object to its declared type. A result of another runtime type fails with
 * ClassCastException at the caller.
 */
package kd.sdk.hr.hspm.business.helper.file;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkService;

@SdkService(name = "人员信息服务帮助类")
public class HSPMFileServiceHelper {

	public static Map<String, Object> getFileViewById(Map<String, Object> param) {
		return (Map<String, Object>) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "getFileViewById", new Object[]{param});
	}

	public static Set<String> getAllCanCnfFields(Map<String, Object> param) {
		return (Set<String>) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "getAllCanCnfFields", new Object[]{param});
	}

	public static List<Map<String, Object>> getEmbedPageInfo(Map<String, Object> param) {
		return (List<Map<String, Object>>) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "getEmbedPageInfo", new Object[]{param});
	}

	@SdkInternal
	public static DynamicObject[] loadCollectByEmployeeId(List<Long> employeeIds) {
		return (DynamicObject[]) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "loadCollectByEmployeeId", new Object[]{employeeIds});
	}

	@SdkInternal
	public static DynamicObject[] loadProcessCollectByEmployeeId(List<Long> employeeIds) {
		return (DynamicObject[]) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "loadProcessCollectByEmployeeId", new Object[]{employeeIds});
	}
}
