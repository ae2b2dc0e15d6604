/*
 * Runs one in-list query against a named entity and returns either full objects or only the chosen
 * fields.
 */
package kd.sdk.hr.hom.business.internal.onbrd;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class HomCommonRepository {

    /**
     * 根据被查询单据、查询字段、查询key、数据列表查询
     */
    public static DynamicObject[] queryDynamicObjectByNumbers(String entityName, String selectProperties, String prop, List<String> list) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // A single filter matches rows whose prop value is in list, and the caller's list is
        // passed straight through.
        QFilter[] qFilters = {new QFilter(prop, "in", list)};
        // An empty field list loads every property; otherwise only the listed fields are read, so
        // callers must include prop to read it back.
        if (HRStringUtils.isEmpty(selectProperties)) {
            return serviceHelper.loadDynamicObjectArray(qFilters);
        }
        return serviceHelper.query(selectProperties, qFilters);
    }

}
