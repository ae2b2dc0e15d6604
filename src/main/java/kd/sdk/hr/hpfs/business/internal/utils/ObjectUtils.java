/*
 * Null-or-empty checks. isEmpty treats null, an empty String, a Long equal to 0, an OrmLocaleValue
 * with no entries, and an empty Collection as empty; any other value, including Integer 0, is not
 * empty.
 */
package kd.sdk.hr.hpfs.business.internal.utils;

import java.util.Collection;

import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class ObjectUtils {

    /**
     * Checks if is empty.
     *
     * @param obj the obj
     * @return true, if is empty
     */
    public static boolean isEmpty(Object obj) {
        boolean result = false;
        if (obj == null)
            result = true;
        else  if ((obj instanceof String) && (HRStringUtils.isEmpty(obj.toString()))) {
            result =  true;
        } else  if ((obj instanceof Long) && (((Long)obj).compareTo(0L) == 0)) {
            result = true;
        }else  if (obj instanceof OrmLocaleValue && ((OrmLocaleValue)obj).size() < 1){
            result = true;
        }else  if (obj instanceof Collection){
            // Collections are delegated to isCollectionEmpty, which also treats null as empty.
            result = isCollectionEmpty((Collection)obj);
        }
        return result;
    }

    /**
     * 判断集合为空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


}
