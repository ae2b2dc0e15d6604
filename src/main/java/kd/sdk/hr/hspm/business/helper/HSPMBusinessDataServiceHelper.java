/*
 * Loads full entity objects in two steps: it first queries only the "id" column through ORM, then
 * reads complete objects for those ids with a sub-entity type that holds just the requested
 * properties. The two load overloads differ only in how they limit rows: one takes the first top
 * rows, the other takes one page. Both pass their id dataset to loadData, which collects the ids
 * and reads the objects. The remaining methods read enabled ("enable" = "1") and audited ("status"
 * = "C") base data by name or as an id list.
 */
package kd.sdk.hr.hspm.business.helper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.data.BusinessDataReader;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.WithEntityEntryDistinctable;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkService;

@SdkService(name = "分页查询类服务帮助类")
public class HSPMBusinessDataServiceHelper {

    /**
     * Returns at most top objects, in the order the id query returns them for orderBy.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy, int top) {
        // A top of zero or less returns an empty array without running any query.
        if (top > 0) {
            DynamicObjectType type = getSubEntityType(entityName, selectProperties);
            List<Object> idList = new ArrayList<>();
            DataSet ds = ORM.create().queryDataSet("HRPIBusinessDataServiceHelper.load",
                    entityName, "id", filters, orderBy, top, WithEntityEntryDistinctable.get());
            return loadData(type, idList, ds);
        }
        return new DynamicObject[0];
    }

    /**
     * 加载 DynamicObject[]
     * @param type 子实体类型
     * @param idList 用于收集主键的列表
     * @param ds 主键数据集，读取后关闭
     * @return {@link DynamicObject[]}
     */
    public static DynamicObject[] loadData(DynamicObjectType type, List<Object> idList, DataSet ds) {
        // The try-with-resources closes ds even if reading a row throws; ids are appended to
        // idList in dataset order.
        try (ds) {
            ds.forEach(row -> idList.add(row.get(0)));
        }
        // Reads the complete objects for all collected ids, built with the trimmed property set of
        // type.
        return BusinessDataReader.load(idList.toArray(), type, Boolean.FALSE);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy, int pageIndex, int pagesize) {
        // pageIndex is zero-based, so pageIndex 0 is the first page; a negative index or a
        // non-positive size returns an empty array.
        if (pageIndex >= 0 && pagesize > 0) {
            DynamicObjectType type = getSubEntityType(entityName, selectProperties);
            List<Object> idList = new ArrayList<>();
            DataSet ds = ORM.create().queryDataSet("HRPIBusinessDataServiceHelper.load",
                    entityName, "id", filters, orderBy, pageIndex * pagesize, pagesize, WithEntityEntryDistinctable.get());
            return loadData(type, idList, ds);
        }
        return new DynamicObject[0];
    }


    /**
     * 根据名称获取已启用且已审核的基础资料
     * @param entityName 实体标识
     * @param name 名称
     * @return {@link DynamicObject}
     */
    public static DynamicObject getAuditBaseDataByName(String entityName,String name){
        // 根据entityName创建一个HRBaseServiceHelper
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entityName);
        // 创建一个过滤规则
        QFilter qFilter = new QFilter("name", "=",name).and("enable","=","1").and("status","=","C");
        return helper.loadDynamicObject(qFilter);
    }

    /**
     * 查询已启用且已审核的基础资料ID
     * @param entityName 实体标识
     * @return {@link List<Long>}
     */
    public static List<Long> queryAudisBasedataIdList(String entityName){
        QFilter qFilter = new QFilter("enable", "=", "1").and("status", "=", "C");
        Map<Object, DynamicObject> queryBasedataMap = BusinessDataServiceHelper.loadFromCache(entityName, qFilter.toArray());
        // Each cache key is cast to Long, so every primary key of the entity must be a Long.
        return queryBasedataMap.keySet().stream().map(pkId -> (Long)pkId).collect(Collectors.toList());
    }


    private static DynamicObjectType getSubEntityType(String entityName, String selectProperties) {
        // For example, "id, name" becomes {"id", "name"}; whitespace around each name is trimmed
        // and duplicate names collapse in the set.
        String[] properties = selectProperties.split(",");
        Set<String> select = new HashSet<>(properties.length);
        for(String prop : properties) {
            select.add(prop.trim());
        }
        return EntityMetadataCache.getSubDataEntityType(entityName, select);
    }

}
