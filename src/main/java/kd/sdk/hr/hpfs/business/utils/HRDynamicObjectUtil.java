/*
 * Helpers that read type information and base-data ids from dynamic objects. The collection
 * helpers prefer the collection's own type and fall back to its first element. The two
 * getBasicDataValue overloads work as a pair: the name-based one resolves the property and hands
 * base-data properties to the BasedataProp overload, which takes a Long value directly or
 * otherwise reads the reference id property.
 */
package kd.sdk.hr.hpfs.business.utils;

import java.util.Locale;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class HRDynamicObjectUtil {

    private static final Log LOG = LogFactory.getLog(HRDynamicObjectUtil.class);

    public static String getEntityNumber(DynamicObjectCollection dyColl) {
        DynamicObjectType dynamicObjectType = dyColl.getDynamicObjectType();
        if (!HRObjectUtils.isEmpty(dynamicObjectType)) {
            return dynamicObjectType.getName();
        }

        // This fallback needs at least one element when the collection carries no type, and it
        // returns the extended name rather than the type name.
        return dyColl.get(0).getDataEntityType().getExtendName();
    }

    public static DataEntityPropertyCollection getProperties(DynamicObjectCollection dyColl) {
        DynamicObjectType dynamicObjectType = dyColl.getDynamicObjectType();
        if (!HRObjectUtils.isEmpty(dynamicObjectType)) {
            return dynamicObjectType.getProperties();
        }

        return dyColl.get(0).getDataEntityType().getProperties();
    }

    /**
     * 获取字段对应的基础资料id
     * @param dy 数据实体
     * @param fieldName 字段名
     * @return 基础资料id
     */
    public static long getBasicDataValue(DynamicObject dy, String fieldName) {
        // Properties come from the object's own type, so fieldName must exist on it for the lookup
        // below to yield a property.
        DataEntityPropertyCollection properties = dy.getDynamicObjectType().getProperties();
        IDataEntityProperty dataEntityProperty = properties.get(fieldName);

        if (dataEntityProperty instanceof BasedataProp) {
            return getBasicDataValue(dy, (BasedataProp)dataEntityProperty);
        } else {
            // Non-base-data fields are cast straight to long, so the stored value must be a
            // non-null Long.
            return (long)dataEntityProperty.getValue(dy);
        }
    }

    public static long getBasicDataValue(DynamicObject dy, BasedataProp basedataProp) {
        Object value = basedataProp.getValue(dy);
        // A Long means the property holds the id itself; any other value goes to the refIdProp
        // read.
        if (value instanceof Long) {
            // 存的基础资料ID
            return (long)value;
        } else {
            // On failure, the refIdProp value is read again for the message and the error is
            // wrapped in a KDBizException with code kd.hr.getBasicDataValue.
            try {
                // 值不是ID时从引用ID属性中取值
                return (long)basedataProp.getRefIdProp().getValue(dy);
            } catch (Exception ex) {
                String errorInfo = String.format(Locale.ROOT, "getBasicDataValue error :%s ==== :%s", basedataProp,basedataProp.getRefIdProp().getValue(dy));
                throw new KDBizException(ex, new ErrorCode("kd.hr.getBasicDataValue", errorInfo));
            }
        }
    }

    /**
     * 判断boolean类型字段是否是true
     * @param booleanValue 字段
     * @return true：是true, false:不是true
     */
    public static boolean booleanValueIsTrue(String booleanValue) {
        // Only "1" or "true" counts as true; any other text, for example "0", gives false.
        return HRStringUtils.equals("1", booleanValue)
                || HRStringUtils.equals("true", booleanValue);
    }
}
