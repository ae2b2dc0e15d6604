/*
 * Decides whether an entity is a history model by checking its type for a boid property, and
 * memoizes the answer per entity name in the hr-sdk application cache. The string overload builds
 * an empty object only to reach its type, then shares the cached check.
 */
package kd.sdk.hr.hpfs.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class HisDynamicUtils {

    private HisDynamicUtils () {}

    private final static IHRAppCache cache = HRAppCache.get("hr-sdk");

    /**
     * 通过实体编号判断是否是历史数据动态实体
     *
     * @param entityNumber 实体编号
     * @return true/false
     */
    public static boolean isHisModel(String entityNumber) {
        DynamicObject dy = HRBaseServiceHelper.create(entityNumber).generateEmptyDynamicObject();
        return isHisModel(dy.getDynamicObjectType());
    }


    /**
     * 通过动态对象类型判断是否历史数据动态实体
     *
     * @param dynamicObjectType 动态对象类型
     * @return true/false
     */
    public static boolean isHisModel(DynamicObjectType dynamicObjectType) {
        String entityNumber = dynamicObjectType.getName();
        // Both true and false answers are cached, so a type is checked only once while its entry
        // lasts; null means there is no entry yet.
        Boolean exist = cache.get(entityNumber, Boolean.class);
        if (null != exist) {
            return exist;
        }
        DataEntityPropertyCollection properties = dynamicObjectType.getProperties();
        for (IDataEntityProperty property : properties) {
            String name = property.getName();
            // Matching is an exact string compare of each property name against boid.
            if ("boid".equals(name)) {
                cache.put(entityNumber, true);
                return true;
            }
        }
        cache.put(entityNumber, false);
        return false;
    }

}
