/*
 * Clears business-change tracking on a DynamicObject for a given set of field names, in two passes
 * over its data entity state. The first pass removes matching properties from the biz-changed
 * collection. The second resets the biz-changed flag, by ordinal, for matching dirty properties.
 */
package kd.sdk.hr.common.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PropertyChangeIgnoreUtils {

    /**
     * 忽略指定字段
     * @param dataEntity 实体数据
     * @param ignoreFieldNames 忽略字段集合
     */
    public static void ignoreChangedProperties(DynamicObject dataEntity, Collection<String> ignoreFieldNames) {
        // A null entity or a null or empty name set leaves the entity untouched.
        if (dataEntity == null || ignoreFieldNames == null || ignoreFieldNames.isEmpty()) {
            return;
        }
        // 忽略业务上变动的字段
        final Iterable<IDataEntityProperty> bizChangedProps = dataEntity.getDataEntityState().getBizChangedProperties();
        // Removing through the iterator, not the collection, keeps the walk valid while entries
        // are dropped.
        final Iterator<IDataEntityProperty> iterator = bizChangedProps.iterator();
        while (iterator.hasNext()) {
            final IDataEntityProperty p = iterator.next();
            if (ignoreFieldNames.contains(p.getName())) {
                iterator.remove();
            }
        }
        // 去除脏数据标记
        final List<IDataEntityProperty> dataEntityProperties = dataEntity.getDataEntityState().GetDirtyProperties();
        // Names are matched exactly through contains, so case must agree.
        for (IDataEntityProperty property : dataEntityProperties) {
            if(ignoreFieldNames.contains(property.getName())){
                dataEntity.getDataEntityState().setBizChanged(property.getOrdinal(), false);
            }
        }
    }
}
