/*
 * Tells whether a data object's entity type declares a property, so that callers read a field such
 * as "name" or "number" only where the object carries it.
 */
package kd.sdk.hr.hspm.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class PropertyHelper {

    /**
     * 判断动态对象是否存在属性
     * @param dynamicObject 动态对象，为空或无类型时返回false
     * @param propertyName 属性名
     */
    public static boolean existProperty(DynamicObject dynamicObject, String propertyName) {
        if (dynamicObject == null || dynamicObject.getDataEntityType() == null) {
            return false;
        }
        return dynamicObject.getDataEntityType().getProperties().containsKey(propertyName);
    }
}
