/*
 * Default handler for the hook that runs before service length is calculated, writing
 * "servicelength" onto each employment-relation record in place. Every record first gets a base
 * length from its own dates. Records whose "serviceagescheme" is "2" are then grouped with the
 * employee's other records through the shared "mid" value, which is looked up from the employee
 * table. The base length of such a record is replaced by the sum of its own span and the spans of
 * older records in its chain. Records that resolve to nothing keep their base value.
 */
package kd.sdk.hr.hrpi.business.extpoint.servicelength.defaultimpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.hr.HRDynamicObjectUtil;
import kd.hr.hbp.common.hr.HRPerserlenConstants;
import kd.hr.hbp.common.hr.HRQFilterUtil;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.IHRServiceLengthCalculateExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.ServiceLengthEventArgs;
import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;
import kd.sdk.hr.hrpi.common.utils.HRBusinessDataUtil;

/**
 * 职业信息计算司龄方法扩展默认实现
 */
@SdkInternal
public class HRServiceLengthCalculateServiceImpl implements IHRServiceLengthCalculateExtPlugin {

	private static final Log LOGGER = LogFactory.getLog(HRServiceLengthCalculateServiceImpl.class);

	/**
	 * 人员信息服务工具类
	 */
	private static final HRBaseServiceHelper EMPLOYEE_SERVICEHELPER = new HRBaseServiceHelper(
			"hrpi_employee");

	/**
	 * 职业信息服务工具类
	 */
	private static final HRBaseServiceHelper EMPENTREL_SERVICEHELPER = new HRBaseServiceHelper(
			"hrpi_empentrel");

	@Override
	public void beforeCalcServiceLength4EmpentrelDys(
			ServiceLengthEventArgs serviceLengthEventArgs) {
		// The list must be non-null, and its elements are mutated directly.
		List<DynamicObject> empentrelDys = serviceLengthEventArgs.getEmpentrelDys();
		// 职业信息状态id与关联范围id的映射
		Map<Long, Long> laborrelStatusAndPrdMap = HRPerSerLenSupport.getLaborrelStatusAndPrdMap();

		// This runs for every record before any filtering, so each of the early returns below
		// still leaves a base length on each record.
		empentrelDys.forEach(dy -> initServicelength(dy, laborrelStatusAndPrdMap));

		// 过滤司龄计算方式为“续前”的员工数据
		List<DynamicObject> continuationDys = empentrelDys.stream()
				.filter(dy -> "2".equals(dy.getString("serviceagescheme")))
				.collect(Collectors.toList());
		if (CollectionUtils.isEmpty(continuationDys)) {
			return;
		}
		// 所有员工id与mid的映射
		Map<Long, Long> empIdAndMidMap = new HashMap<>(16);
		// Also fills empIdAndMidMap, which doCalcServiceLength reads later.
		DynamicObject[] oldEmpentrelDys = this.findEmpEntInfo(continuationDys, empIdAndMidMap);
		if (HRArrayUtils.isEmpty(oldEmpentrelDys)) {
			return;
		}

		// 职业信息boid（新增数据为id）为key，司龄为value
		Map<Long, BigDecimal> serviceLengthMap = this.doCalcServiceLength(continuationDys, empIdAndMidMap, oldEmpentrelDys);

		if (serviceLengthMap.size() == 0) {
			return;
		}

		// 将司龄设置到职业信息中
		this.setServiceLengthToRelateData(empentrelDys, serviceLengthMap);
	}

	/**
	 * Maps employee id to mid for the given records, then returns the current, valid records of
	 * every employee sharing those mids. Returns null when no mid or no employee is found.
	 */
	private DynamicObject[] findEmpEntInfo(List<DynamicObject> continuationDys, Map<Long, Long> empIdAndMidMap) {
		Set<Long> empMidSet = new HashSet<>(continuationDys.size());

		// 拷贝集合
		List<DynamicObject> copyList = new ArrayList<>(continuationDys);
		copyList.addAll(continuationDys);
		// 新增的数据在数据库没有记录直接查询用mid不一定能找到
		List<DynamicObject> newDys = copyList.stream().filter(dy -> 0L == dy.getLong("boid"))
				.collect(Collectors.toList());
		if (null != newDys && newDys.size() > 0) {
			newDys.forEach(newDy -> {
				// A new record with mid 0 is logged and left out of the map, so its chain cannot
				// be resolved later.
				if (0L == newDy.getLong("mid")) {
					LOGGER.warn("findEmpEntInfo newDy mid is zero, fid is {}", newDy.get("id"));
					return;
				}
				// New records take their mid from the record itself instead of a database lookup.
				empIdAndMidMap.put(HRDynamicObjectUtil.getBasicDataValue(newDy, "employee"),
						newDy.getLong("mid"));
			});
			copyList.removeAll(newDys);
		}

		// 编辑的人员查询出来
		List<Long> empIds = copyList.stream()
				.map(dy -> HRDynamicObjectUtil.getBasicDataValue(dy, "employee"))
				.collect(Collectors.toList());
		if (null != empIds && empIds.size() > 0) {
			// Saved records get their mid by querying the employee table by id.
			QFilter empQFilter = new QFilter("id", "in", empIds);
			DynamicObject[] empDys = EMPLOYEE_SERVICEHELPER
					.query("id,mid", new QFilter[] { empQFilter });
			if (null == empDys || empDys.length == 0) {
				LOGGER.warn("findEmpEntInfo queryEmp result is empty");
			} else {
				empIdAndMidMap.putAll(Arrays.stream(empDys)
						.collect(Collectors.toMap(emp -> emp.getLong("id"), emp -> emp.getLong("mid"))));
			}
		}

		empMidSet.addAll(empIdAndMidMap.values().stream().collect(Collectors.toSet()));

		if (empMidSet.size() == 0) {
			return null;
		}
		QFilter midFilter = new QFilter("mid", "in", empMidSet);
		// Widens from mids to all current, valid employee ids that share them, so records from
		// earlier employments are included.
		DynamicObject[] empMidDys = EMPLOYEE_SERVICEHELPER.query("id,mid",
				new QFilter[] { midFilter, HRQFilterUtil.getDataStatusFilter(), HRQFilterUtil.getCurrentQf() });

		if (HRArrayUtils.isEmpty(empMidDys)) {
			return null;
		}

		Set<Long> allEmpIds = Arrays.stream(empMidDys).map(dy -> dy.getLong("id"))
				.collect(Collectors.<Long>toSet());

		// 查出所有已保存的职业信息
		QFilter allEmpQFilter = new QFilter("employee", "in", allEmpIds);
		
		// "employee.mid" is selected because doCalcServiceLength groups on it.
		DynamicObject[] oldEmpentrelDys = EMPENTREL_SERVICEHELPER.query(
				"id,boid,person,entservicelen,employee.mid,servicelength,adjustlength,startdate,enddate,iscurrentversion,serviceagescheme,boid,labrelstatusprd",
				new QFilter[] { allEmpQFilter, HRQFilterUtil.getDataStatusFilter(),
						HRQFilterUtil.getCurrentQf() });

		return oldEmpentrelDys;
	}

	/**
	 * Writes each chain total back, using the same key that doCalcServiceLength uses: boid, or id
	 * when boid is 0. A record with no entry in the map is left unchanged.
	 */
	private void setServiceLengthToRelateData(List<DynamicObject> empEntDys,
			Map<Long, BigDecimal> serviceLengthMap) {
		for (DynamicObject dy : empEntDys) {
			String serviceAgeScheme = dy.getString("serviceagescheme");
			if (!"2".equals(serviceAgeScheme)) {
				continue;
			}
			long boId = dy.getLong("boid");
			if (boId == 0) {
				boId = dy.getLong("id");
			} else {
				boId = dy.getLong("boid");
			}
			BigDecimal serLen = serviceLengthMap.get(boId);
			if(serLen != null) {
				dy.set("servicelength", serLen);
			}
		}
	}

	/**
	 * Returns a map from record key to chain total. Example: the current span is 2 years, the
	 * previous record (scheme "2") spans 3 years, and the one before that (scheme "1") spans 1.5
	 * years. The total is 6.5, and the walk stops at the scheme "1" record.
	 */
	private Map<Long, BigDecimal> doCalcServiceLength(List<DynamicObject> continuationDys,
			Map<Long, Long> empIdAndMidMap, DynamicObject[] oldEmpentrelDys) {

		final Map<Long, BigDecimal> totalServiceLengthMap = new HashMap<>(16);
		// 续前的员工，当前版本的职业信息数据，按mid分组
		Map<Long, List<DynamicObject>> midEmpentrelMap = Arrays.stream(oldEmpentrelDys)
				.collect(Collectors.groupingBy(conDy -> conDy.getLong("employee.mid")));
		Map<Long, Long> empMidMap = Arrays.stream(oldEmpentrelDys)
				.collect(Collectors.toMap(conDy -> conDy.getLong("employee.id"),
						conDy -> conDy.getLong("employee.mid")));
		// Ids found on the saved records override or extend the earlier mapping.
		empIdAndMidMap.putAll(empMidMap);
		// 对于不同员工的续前数据
		for (DynamicObject conDy : continuationDys) {
			long boId = conDy.getLong("boid");

			// A boid already computed is skipped. New records have boid 0, so they are never
			// skipped here.
			if (boId > 0 && null != totalServiceLengthMap.get(boId)) {
				continue;
			}

			BigDecimal lastServiceLength = new BigDecimal(0);

			long empId = HRDynamicObjectUtil.getBasicDataValue(conDy, "employee");
			Date sData = conDy.getDate("startdate");
			Date eDate = conDy.getDate("enddate");
			BigDecimal adjLen = conDy.getBigDecimal("adjustlength");
			// 结束日期为最大日期时按当前日期计算
			try {
				Date maxDateSub = HRDateTimeUtils.addDay(HRDateTimeUtils.parseDate("2999-12-31"), -1);
				// Any end date after the day before 2999-12-31 is treated as open-ended and
				// measured up to now.
				if (eDate.after(maxDateSub)) {
					eDate = (new Date());
				}
			} catch (Exception esc) {
				LOGGER.error("dateError", esc);
			}
			lastServiceLength = lastServiceLength.add(calcServiceLength(sData, eDate, adjLen));

			Long mid = empIdAndMidMap.get(empId);
			// Without a mid, the record gets no entry and keeps the base length set in
			// initServicelength.
			if (mid == null || mid == 0L) {
				continue;
			}
			// 续前人员挂在mid对应的职业信息
			List<DynamicObject> oldEmpentrelTmpDys = midEmpentrelMap.get(mid);
			if (oldEmpentrelTmpDys == null || oldEmpentrelTmpDys.size() == 0) {
				continue;
			}
			// 将历史人员数据按照入职日期降序排序
			oldEmpentrelTmpDys.sort(this::compare);
			for (DynamicObject oldEmpentrelDy : oldEmpentrelTmpDys) {
				Date startDate = oldEmpentrelDy.getDate("startdate");
				long lastBoId = oldEmpentrelDy.getLong("boid");
				// 老数据起始日期在当前数据的之后、自己本条数据不用统计
				if (startDate == null || sData.before(startDate) || lastBoId == boId) {
					continue;
				}
				BigDecimal adjustLength = oldEmpentrelDy.getBigDecimal("adjustlength");
				Date endDate = oldEmpentrelDy.getDate("enddate");
				if(endDate == null) {
					continue;
				}
				lastServiceLength = lastServiceLength
						.add(calcServiceLength(startDate, endDate, adjustLength));
				// 老数据的司龄计算起始如果也是续前，需要继续往上找，否则不用找了
				String serviceAgeScheme = oldEmpentrelDy.getString("serviceagescheme");
				// Only a predecessor that is also scheme "2" lets the chain continue further back.
				if (!"2".equals(serviceAgeScheme)) {
					break;
				}
			}
			// 单条的职业信息id和司龄的映射关系
			if(boId == 0) {
				totalServiceLengthMap.put(conDy.getLong("id"), lastServiceLength);
			}else {
				totalServiceLengthMap.put(boId, lastServiceLength);
			}

		}
		return totalServiceLengthMap;
	}

	/**
	 * Sets the base length. It is skipped when laborrelstatus is 0 or there is no start date. The
	 * end is the record's end date when the status maps to the ended scope, and the current time
	 * otherwise.
	 */
	private void initServicelength(DynamicObject dynamicObject,
			Map<Long, Long> laborrelStatusAndPrdMap) {
		if (0L == HRDynamicObjectUtil.getBasicDataValue(dynamicObject, "laborrelstatus")
				|| null == dynamicObject.getDate("startdate")) {
			return;
		}

		long laborrelstatusId = HRDynamicObjectUtil.getBasicDataValue(dynamicObject,
				"laborrelstatus");
		Long labrelstatusprdId = laborrelStatusAndPrdMap.get(laborrelstatusId);
		// 关联范围为结束的状态取结束日期，其余使用当前日期
		Date enddate = HRPerserlenConstants.VALUE_LABRELSTATUSPRD_END.equals(labrelstatusprdId)
				? dynamicObject.getDate("enddate") : new Date();
		Date startdate = dynamicObject.getDate("startdate");
		BigDecimal adjustlength = dynamicObject.getBigDecimal("adjustlength");

		BigDecimal serviceLength = HRBusinessDataUtil.getServiceLength(enddate, startdate,
				adjustlength);
		dynamicObject.set("servicelength", serviceLength);
	}

	/**
	 * Descending comparator on start date. It never returns 0, so equal dates get an arbitrary
	 * order.
	 */
	private int compare(DynamicObject dynamicObject, DynamicObject dynamicObject1) {
		return dynamicObject.getDate("startdate").after(dynamicObject1.getDate("startdate")) ? -1
				: 1;
	}

	/**
	 * 计算职业信息司龄
	 * 
	 * @param startdate
	 *            职业信息起始日期
	 * @param enddate
	 *            职业信息结束日期
	 * @param adjustlength
	 *            调整司龄
	 * @return 司龄
	 */
	private BigDecimal calcServiceLength(Date startdate, Date enddate, BigDecimal adjustlength) {
		// The year difference is rounded to the decimal scale of the "servicelength" field, and
		// then the adjustment is added.
		int scale = HRBusinessDataUtil.getFieldScale("hrpi_empentrel", "servicelength");
		BigDecimal year = HRPerSerLenSupport.calcYearsDiffNew(enddate, startdate,
				Integer.valueOf(scale));
		return year.add(adjustlength);
	}
}
