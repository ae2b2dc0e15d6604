/*
 * Wraps three lookups, rejected bills, bills by employee and status, and the field map of a form,
 * in a per-instance cache. Each method builds a string key from a fixed prefix plus its arguments.
 * It returns the stored value if that key is present; otherwise it calls ApprovalBillSupport or
 * HREntityHelper and stores the result. Entries are never removed, so results stay fixed for the
 * life of the helper object.
 */
package kd.sdk.hr.hspm.business.helper;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.hr.hbp.business.servicehelper.HREntityHelper;
import kd.hr.hbp.common.util.concurrent.NullableConcurrentHashMap;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;

//业务单据查询工具类，查询结果按键缓存
public class ManFileDataHelper {
	/**
	 * Null results are stored too, and lookups test containsKey instead of checking get for null,
	 * so a cached null is returned without querying again.
	 */
	private Map<String, Object> entityMap = new NullableConcurrentHashMap<>();

	private static final String CHECK_REJECT_ENTITY_NAME = "checkRejectByEntity";

	private static final String GET_BILL_BY_EMP_AND_STATUS = "getBillByEmpAndStatus";

	private static final String GET_ALL_FIELDS = "getAllFields";

	/**
	 * 根据人员信息查询被驳回的单据
	 * @param pkId 主键
	 * @param employeeId 人员
	 * @return DynamicObject
	 */
	public DynamicObject checkRejectByEntityName(long pkId, long employeeId) {
		if (entityMap.containsKey(CHECK_REJECT_ENTITY_NAME + pkId + employeeId)) {
			return (DynamicObject) entityMap.get(CHECK_REJECT_ENTITY_NAME + pkId + employeeId);
		} else {
			// The first argument is passed as null; only pkId and employeeId come from the caller.
			DynamicObject dynamicObject = ApprovalBillSupport.checkRejectByEntityName(null, pkId, employeeId);
			entityMap.put(CHECK_REJECT_ENTITY_NAME + pkId + employeeId, dynamicObject);
			return dynamicObject;
		}
	}


	/**
	 * 根据人员和单据状态查询申请单
	 * @param employeeId 人员
	 * @param entityName 表单标识
	 * @param statusList 单据状态
	 * @return DynamicObject
	 */
	public DynamicObject getBillByEmpAndStatus(Long employeeId, String entityName, List<String> statusList) {
		// The key holds entityName, employeeId and statusList, so each status list
		// is cached separately.
		String key = GET_BILL_BY_EMP_AND_STATUS + entityName + employeeId + statusList;
		if (entityMap.containsKey(key)) {
			return (DynamicObject) entityMap.get(key);
		} else {
			DynamicObject dynamicObject = ApprovalBillSupport.getBillByEmpAndStatus(employeeId, entityName, statusList);
			entityMap.put(key, dynamicObject);
			return dynamicObject;
		}
	}

	/**
	 * 获取单据所有字段
	 * @param formId 表单标识
	 * @return Map<String, IDataEntityProperty>
	 */
	public Map<String, IDataEntityProperty> getAllFields(String formId) {
		// Field maps are cached per formId, and the cached map instance itself is returned to
		// every caller.
		if (entityMap.containsKey(GET_ALL_FIELDS + formId)) {
			return (Map<String, IDataEntityProperty>) entityMap.get(GET_ALL_FIELDS + formId);
		} else {
			Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(formId);
			entityMap.put(GET_ALL_FIELDS + formId, allFields);
			return allFields;
		}
	}

}
