/*
 * Maps employees to platform users and wraps other hrpi employee queries. The two link queries
 * read hrpi_personuserrel, always add createtime to the selected fields and sort on it. The result
 * is a map per employee or user, wrapped by ResultUtils, and a fail result comes back when nothing
 * matches. The remaining methods either pass their arguments straight to the remote
 * IHRPIEmployeeService, or check their arguments and then delegate to the HREmployeeServiceSupport
 * singleton. Only the static LOG is shared.
 */
package kd.sdk.hr.hrpi.business.helper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.Assert;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hrpi.business.internal.CommonQuerySupport;
import kd.sdk.hr.hrpi.business.internal.support.HREmployeeServiceSupport;
import kd.sdk.hr.hrpi.common.utils.QFilterUtil;
import kd.sdk.hr.hrpi.common.utils.ResultUtils;

/**
 * hrpi-人员信息服务类
 */
@SdkService(name = "人员信息服务帮助类")
public class HRPIEmployeeServiceHelper  {
	/**
	 * Used to log the inputs and results of the user/employee link queries.
	 */
	private static final Log LOG = LogFactory.getLog(HRPIEmployeeServiceHelper.class);
	static final String BOS_USER = "bos_user";
	/**
	 * Entity holding employee-to-platform-user link records, queried by both link methods.
	 */
	static final String HRPI_PERSONUSERREL = "hrpi_personuserrel";
	static final String USER = "user";
	/**
	 * Dotted field path for the employee id; addEmployeeData also copies its value under the plain
	 * "employee" key.
	 */
	static final String EMPLOYEE = "employee.id";

	/**
	 * 根据平台用户ID查询员工
	 * @param userIds : 平台用户ID
	 * @param selectFields : 要查询的字段，为空则查询默认字段；默认查询员工id，平台用户id
	 * @param singleFlag : "1" -> 只返回一个匹配记录；其他 -> 返回以平台用户ID为键的Map
	 */
	public static Map<String,Object> queryEmployeeByUserIds(List<Long> userIds, String selectFields, String singleFlag){
		LOG.info("queryEmployeeByUserIdsParam:{}", userIds);
		// Unlike queryUserIdsByEmployeeIds, there is no empty check here, so the list goes
		// straight into the "in" filter.
		QFilter qf = new QFilter(USER, "in", userIds);
		// Further narrows the rows to those accepted by the QFilterUtil.getEnable condition.
		qf.and(QFilterUtil.getEnable());
		// createtime is always appended because both branches below sort by it; the default
		// selection is employee.id, user and createtime.
		if(StringUtils.isEmpty(selectFields)){
			selectFields = EMPLOYEE + ",user,createtime";
		}else{
			selectFields = selectFields + ",createtime";
		}
		DynamicObject[] dbDy = CommonQuerySupport.getInstance().queryColsInfoByFilter(HRPI_PERSONUSERREL, selectFields, qf);
		// Null and empty results are treated alike and turned into a fail result.
		if(dbDy == null || dbDy.length == 0){
			return ResultUtils.getFail("query data is null.");
		}
		Map<String,Object> success;
		// Only the exact string "1" selects single mode; null or any other value gives the map
		// keyed by user id.
		if("1".equals(singleFlag)) {
			// 如果只返回一个则返回创建时间最大，即最新创建的一条数据
			DynamicObject dbDynamicObject = dbDy.length > 1 ? Arrays.stream(dbDy).sorted((dy1, dy2) -> {
				long timeDiff = dy1.getDate("createtime").getTime() - dy2.getDate("createtime").getTime();
				return timeDiff > 0 ? -1 : timeDiff == 0 ? 0 : 1;
			}).findFirst().get() : dbDy[0];
			// The chosen row is turned into a field map so that it can carry the extra "employee"
			// key.
			Map<String, Object> reMap = dbDynamicObject == null ? Collections.emptyMap() : HRDynamicObjectUtils.convertDynamicObjectToMap(dbDynamicObject);
			addEmployeeData(reMap);
			success = ResultUtils.getSuccess(reMap);
		}else{
			// 列表排序 createtime 升序
			dbDy = Arrays.stream(dbDy).sorted((dy1, dy2) -> {
				long timeDiff = dy1.getDate("createtime").getTime() - dy2.getDate("createtime").getTime();
				return timeDiff > 0 ? 1 : timeDiff == 0 ? 0 : -1;
			}).collect(Collectors.toList()).toArray(new DynamicObject[dbDy.length]);
			Map<Long,Map<String,Object>> retMap = new HashMap<>(dbDy.length);
			Map<String, Object> reMap;
			for(DynamicObject dy : dbDy) {
				reMap = HRDynamicObjectUtils.convertDynamicObjectToMap(dy);
				addEmployeeData(reMap);
				// The map is keyed by user id, so a later row overwrites an earlier one. If user 7
				// has rows from t1 and t2 with t1 before t2, only the t2 row stays. The key is
				// read from the user field, so that field must be in the selection.
				retMap.put(dy.getLong(USER), reMap);
			}
			success = ResultUtils.getSuccess(retMap);
		}
		LOG.info("queryEmployeeByUserIdsReturn:{}", success);
		return success;
	}

	/**
	 * 将employee.id的值同时以employee为键放入返回结果
	 * @param reMap
	 */
	private static void addEmployeeData(Map<String, Object> reMap) {
		// Does nothing for a null map or a null employee.id value, so the "employee" key appears
		// only when an id exists.
		if(null != reMap && null != reMap.get(EMPLOYEE)) {
			reMap.put("employee", reMap.get(EMPLOYEE));
		}
	}

	/**
	 * 根据员工ID查询平台用户
	 * @param employeeIds : 员工ID
	 * @param selectFields : 要查询的字段，为空则查询默认字段；默认查询员工id，平台用户id
	 */
	public static Map<String,Object> queryUserIdsByEmployeeIds(List<Long> employeeIds, String selectFields){
		LOG.info("queryUserIdsByEmployeeIdsParam:{}", employeeIds);
		// A null or empty id list returns a fail result before any query is built.
		if(CollectionUtils.isEmpty(employeeIds)){
			return ResultUtils.getFail("query term is null.");
		}
		QFilter qFilter = new QFilter("employee.id", "in", employeeIds);
		if(StringUtils.isEmpty(selectFields)){
			selectFields = EMPLOYEE + ",user,createtime";
		}else{
			selectFields = selectFields + ",createtime";
		}
		DynamicObject[] dbDy = CommonQuerySupport.getInstance().queryColsInfoByFilter(HRPI_PERSONUSERREL, selectFields, qFilter);
		if (dbDy == null || dbDy.length == 0) {
			return ResultUtils.getFail("query data is null.");
		}
		// 列表排序 createtime 升序
		dbDy = Arrays.stream(dbDy).sorted((dy1, dy2) -> {
			long timeDiff = dy1.getDate("createtime").getTime() - dy2.getDate("createtime").getTime();
			return timeDiff > 0 ? 1: timeDiff == 0 ? 0 : -1;
		}).collect(Collectors.toList()).toArray(new DynamicObject[dbDy.length]);
		Map<Long,Map<String,Object>> retMap = new HashMap<>(dbDy.length);
		Map<String, Object> reMap;
		for(DynamicObject dy : dbDy) {
			reMap = HRDynamicObjectUtils.convertDynamicObjectToMap(dy);
			// Keyed by employee.id, which must be among the selected fields for the key to be
			// read.
			retMap.put(dy.getLong(EMPLOYEE), reMap);
		}
		Map<String, Object> success = ResultUtils.getSuccess(retMap);
		LOG.info("queryUserIdsByEmployeeIdsReturn:{}", success);
		return success;
	}

	/**
	 * 构建当前用户动态对象
	 */
	public static DynamicObject buildCurUserDynamicObject() {
		// Takes the user id of the current request context.
		long currUserId = RequestContext.get().getCurrUserId();
		// Builds an empty bos_user object and sets only its id, giving a reference to the current
		// user without loading the record.
		DynamicObject currUser = new HRBaseServiceHelper(BOS_USER).generateEmptyDynamicObject();
		currUser.set("id", currUserId);
		return currUser;
	}

	/**
	 * 根据员工ID查询员工信息
	 * @param employeeIds 员工ID集合
	 * @return List[Map[员工ID,员工编号,国家地区...], Map[员工ID,员工编号,国家地区...], ...]
	 */
	public static List<Map<String,Object>> queryEmployees(List<Long> employeeIds){
		return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeService", "queryEmployees",
				new Object[]{employeeIds});
	}

	/**
	 * 批量查询员工
	 * @param checkList 查询子句
	 * @param queryMode 查询类型
	 * @return List[Map[员工ID,员工编号,员工姓名...], Map[员工ID,员工编号,员工姓名...], ...]
	 */
	public static List<Map<String,Object>> checkEmployeeByOpt(List<Map<String,Object>> checkList,String queryMode){
		// queryMode is passed through unchanged, and the remote side reads it together with the
		// check clauses.
		return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeService", "checkEmployeeByOpt",
				new Object[]{checkList, queryMode});
	}

	/**
	 * 计算服务年限
	 *
	 * @param employeeIds
	 *            员工ID列表
	 * @param startDate
	 *            服务年限区间起始时间
	 * @param endDate
	 *            服务年限区间截止时间
	 * @param precision
	 *            精度
	 */
	public static Map<Long, Map<String, Map<String, Double>>> queryServiceLenByDateRange(List<Long> employeeIds,
																						 Date startDate, Date endDate, BigDecimal precision){
		// The four arguments keep this order in the array. The result is keyed by employee id and
		// then by two string levels, ending in Double values.
		return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeService", "queryServiceLenByDateRange",
				new Object[]{employeeIds, startDate, endDate, precision});
	}

	/**
	 * 根据员工信息同步平台用户
	 * @param employeeIds	员工ID集合
	*/
	public static Map<Long, Map<String, Object>> syncEmployeeToSysUser(Set<Long> employeeIds){
		// Syncs the given employees to platform users on the remote side; the result is keyed by
		// employee id.
		return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeService", "syncEmployeeToSysUser",
				new Object[]{employeeIds});
	}

	/**
	 * 查询员工信息
	 * @param selectFields 查询字段集合
	 * @param qfilter 查询过滤条件
	 * @param order 排序规则
	 * @return 查询结果集
	 */
	public static DynamicObject[] queryEmployeeInfo(String selectFields, QFilter qfilter, String order){
		// The filter must be non-null and the field list must contain text; otherwise the
		// assertion fails before any query.
		Assert.notNull(qfilter);
		Assert.hasText(selectFields);
		return HREmployeeServiceSupport.getInstance().queryEmployeeInfo(selectFields, qfilter, order);
	}

        /**
         * 根据员工工号，查询员工主实体信息
         * @param empNumbers 员工工号的集合
         * @param selectFields 需要查询的属性，逗号分隔
         * @param qfilter
         *            已经获取好的过滤条件对象(可以扩展需要的过滤条件)
         * @return 查询到的员工主实体的DynamicObject[]
         */
    public static DynamicObject[] queryEmpEntRelByEmpNumbers(Set<String> empNumbers, String selectFields, QFilter qfilter) {
        // Logs all three inputs but checks none of them before delegating, unlike
        // queryEmployeeInfo.
        LOG.info("HRPIEmployeeServiceHelper queryEmpEntRelByEmpNumbersParam:{}, selectFields:{}, qfilter:{}", empNumbers, selectFields, qfilter);

        return HREmployeeServiceSupport.getInstance().queryEmpEntRelByEmpNumbers(empNumbers, selectFields, qfilter);
    }
}
