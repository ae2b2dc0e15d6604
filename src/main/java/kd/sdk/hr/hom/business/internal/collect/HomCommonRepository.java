/*
 * Generic read and update helpers that work for any entity name. Each call builds a new
 * HRBaseServiceHelper for that entity and then either loads the whole record or queries only the
 * listed properties. Unlike OnbrdBillRepository, no helper is cached between calls.
 */
package kd.sdk.hr.hom.business.internal.collect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class HomCommonRepository {


    public static DynamicObject queryDynamicObjectByPk(String entityName, String selectProperties, Object pk) {

        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // An empty property list loads the full object through loadDynamicObject. Otherwise
        // queryOne fetches only the named fields, so fields that are not listed are absent from
        // the result.
        if (HRStringUtils.isEmpty(selectProperties)) {
            return serviceHelper.loadDynamicObject(new QFilter("id", "=", pk));
        }
        return serviceHelper.queryOne(selectProperties, new QFilter[]{new QFilter("id", "=", pk)});
    }

    /**
     * 更新动态对象
     */
    public static void updateDynamicObject(String entityName, DynamicObject dynamicObject) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // The object is written through a helper bound to entityName, so the caller must pass the
        // entity that the object belongs to.
        serviceHelper.updateDataOne(dynamicObject);
    }

    public static DynamicObject queryDynamicObject(String entityName, String selectProperties, QFilter... qFilters) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // This uses the same split as queryDynamicObjectByPk, but the caller supplies the filters.
        // Calling with no filters passes an empty array.
        if (HRStringUtils.isEmpty(selectProperties)) {
            return serviceHelper.loadDynamicObject(qFilters);
        }
        return serviceHelper.queryOne(selectProperties, qFilters);
    }
}
