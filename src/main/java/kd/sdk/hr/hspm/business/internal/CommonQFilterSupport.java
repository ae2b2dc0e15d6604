/*
 * Builds labor-relation filters from cached base data. Each method loads enabled ("enable" = "1")
 * and audited ("status" = "C") records from a base-data entity through
 * BusinessDataServiceHelper.loadFromCache, using only the "id" field. It then collects those ids
 * into a set. The public methods wrap that set as an "in" filter on a property the caller names.
 * The protected method returns the raw id set for the working-state records.
 */
package kd.sdk.hr.hspm.business.internal;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.annotation.SdkInternal;

/**
 * 劳动关系相关的通用过滤条件
 */
@SdkInternal
public class CommonQFilterSupport {

	/**
	 * 劳动关系状态为在职的ID
	 */
	private static final Long WORKING_STATE_ID = 1010L;

	/**
	 * Selects labor-relation statuses whose "labrelstatusprd" equals WORKING_STATE_ID, then
	 * returns their ids and not a filter.
	 */
	protected static Set<Long> queryLaborrelstatusWorkingState() {
		Set<Long> laborrelStatus = new HashSet<>();
		QFilter qFilter = new QFilter("labrelstatusprd", "=", WORKING_STATE_ID);
		QFilter enableFilter = new QFilter("enable", "=", "1");
		QFilter statusFilter = new QFilter("status", "=", "C");
		Map<Object, DynamicObject> entityCfMap = BusinessDataServiceHelper.loadFromCache("hbss_laborrelstatus", "id",
				new QFilter[] { qFilter,enableFilter,statusFilter});
		// A null or empty result leaves the set empty, so the caller receives an empty set and not
		// null.
		if (!CollectionUtils.isEmpty(entityCfMap)) {
			entityCfMap.values().forEach(labrel -> laborrelStatus.add(labrel.getLong("id")));
		}
		return laborrelStatus;
	}


	/**
	 * 根据劳动关系类型分类查询劳动关系类型
	 * @param selectProperty 属性字段
	 * @param labreltypeclsList 劳动关系类型分类List
	 * @return QFilter
	 */
	public static QFilter getLaborreltypeByClsList(String selectProperty, List<Long> labreltypeclsList){
		Set<Long> laborreltype = new HashSet<>();
		// The caller's category list goes straight into an "in" condition; the category filter and
		// the two base-data filters must all match.
		QFilter qFilter = new QFilter("laborreltypecls", "in", labreltypeclsList);
		QFilter enableFilter = new QFilter("enable", "=", "1");
		QFilter statusFilter = new QFilter("status", "=", "C");
		Map<Object, DynamicObject> entityCfMap = BusinessDataServiceHelper.loadFromCache("hbss_laborreltype", "id",
				new QFilter[] { qFilter,enableFilter,statusFilter});
		if (!CollectionUtils.isEmpty(entityCfMap)) {
			entityCfMap.values().forEach(labrel -> laborreltype.add(labrel.getLong("id")));
		}
		// When no type matches, the returned filter is an "in" on an empty set.
		return new QFilter(selectProperty, "in", laborreltype);
	}

	/**
	 * 根据劳动关系状态分类查询劳动关系状态
	 * @param selectProperty 属性字段
	 * @param labrelstatusclsList 劳动关系状态分类List
	 * @return QFilter
	 */
	public static QFilter getLaborrelstatusByClsList(String selectProperty, List<Long> labrelstatusclsList){
		Set<Long> labrelstatus = new HashSet<>();
		// Same steps as getLaborreltypeByClsList, but on "hbss_laborrelstatus" and filtered by
		// "labrelstatuscls".
		QFilter qFilter = new QFilter("labrelstatuscls", "in", labrelstatusclsList);
		QFilter enableFilter = new QFilter("enable", "=", "1");
		QFilter statusFilter = new QFilter("status", "=", "C");
		Map<Object, DynamicObject> entityCfMap = BusinessDataServiceHelper.loadFromCache("hbss_laborrelstatus", "id",
				new QFilter[] { qFilter,enableFilter,statusFilter});
		if (!CollectionUtils.isEmpty(entityCfMap)) {
			entityCfMap.values().forEach(labrel -> labrelstatus.add(labrel.getLong("id")));
		}
		// The result is built on selectProperty, for example a status field of the caller's own
		// entity, not on the status entity's "id".
		return new QFilter(selectProperty, "in", labrelstatus);
	}
}
