/*
 * Thin static wrappers around HRBaseServiceHelper for loading, querying and saving dynamic objects
 * of a named entity. Each call builds a new helper for that entity. An empty selectProperties
 * switches from a field-limited query to a full object load. The id-based methods build an id
 * filter and delegate to these wrappers.
 */
package kd.sdk.hr.hpfs.utils;

import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 实体查询和保存工具类
 */
@SdkInternal
public class RepositoryUtils
{
    /**
     * 系统预置数据过滤条件
     *
     * @return {@link QFilter}
     */
    public static QFilter isSysPreset() {
        // The preset flag is compared with the string "1".
        return new QFilter("issyspreset", "=", "1");
    }


    /**
     * 查询动态对象数组
     * <p>建议使用 HRBaseServiceHelper查询</p>
     *
     * @param entityName      实体名称
     * @param selectProperties 查询字段名
     * @param qFilters         查询条件
     * @return {@link DynamicObject[]} 动态对象
     */
    public static DynamicObject[] queryDynamicObjects(String entityName, String selectProperties, QFilter... qFilters) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // A null or empty field list loads complete objects; otherwise only the listed fields are
        // queried.
        if (HRStringUtils.isEmpty(selectProperties)) {
            return serviceHelper.loadDynamicObjectArray(qFilters);
        }
        return serviceHelper.query(selectProperties, qFilters);
    }

    /**
     * 查询单条件动态对象
     * <p>建议使用 HRBaseServiceHelper查询</p>
     *
     * @param entityName      实体名称
     * @param selectProperties 查询字段名
     * @param qFilters         查询条件
     * @return {@link DynamicObject} 动态对象
     */
    public static DynamicObject queryDynamicObject(String entityName, String selectProperties, QFilter... qFilters) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        if (HRStringUtils.isEmpty(selectProperties)) {
            // Follows the same rule as queryDynamicObjects but returns one object.
            return serviceHelper.loadDynamicObject(qFilters);
        }
        return serviceHelper.queryOne(selectProperties, qFilters);
    }

    /**
     * 加载单条件动态对象
     * <p>建议使用 HRBaseServiceHelper查询</p>
     *
     * @param entityName 实体名称
     * @param qFilters   查询条件
     * @return {@link DynamicObject}
     */
    public static DynamicObject loadDynamicObject(String entityName, QFilter... qFilters) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // Always performs a full load, with no field selection.
        return serviceHelper.loadDynamicObject(qFilters);
    }

    /**
     * 保存动态对象数组
     * <p>建议使用 HRBaseServiceHelper保存</p>
     *
     * @param entityName 实体名称
     * @param dys        动态对象
     */
    public static void saveDynamicObjects(String entityName, DynamicObject[] dys) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // The whole array is handed to one save call on the named entity.
        serviceHelper.save(dys);
    }

    /**
     * 保存动态对象数组
     * <p>建议使用 HRBaseServiceHelper保存</p>
     *
     * @param entityName 实体名称
     * @param dys        动态对象
     */
    public static void saveDynamicObjects(String entityName, List<DynamicObject> dys) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // The list is copied into an array so that both overloads reach the same save call.
        serviceHelper.save(dys.toArray(new DynamicObject[0]));
    }

    /**
     * 查询id集合内的动态对象
     * <p>建议使用 HRBaseServiceHelper查询</p>
     *
     * @param entityName      实体名称
     * @param selectProperties 查询字段名
     * @param ids              id集合
     * @return {@link DynamicObject[]} 动态对象
     */
    public static DynamicObject[] queryByIds(String entityName, String selectProperties, Set<Long> ids) {
        // Builds an "in" filter over the given ids. An empty selectProperties means full objects,
        // as in queryDynamicObjects.
        QFilter filter = new QFilter("id", "in", ids);
        return queryDynamicObjects(entityName, selectProperties, filter);
    }

    /**
     * 根据id查询动态对象
     * <p>建议使用 HRBaseServiceHelper查询</p>
     *
     * @param entityName 实体名称
     * @param id         id
     * @return {@link DynamicObject} 动态对象
     */
    public static DynamicObject queryById(String entityName, Long id) {
        QFilter filter = new QFilter("id", "=", id);
        // Goes through loadDynamicObject, so the result is a full object rather than a field
        // projection.
        return loadDynamicObject(entityName, filter);
    }
}
