/*
 * Reads rows of any named entity through HRBaseServiceHelper, either by one id, by a set of ids or
 * by a filter the caller supplies, and returns the selected columns or whole loaded objects.
 * getInstance hands out one shared instance. Every method builds a fresh helper for the given
 * entity, so no state is kept between calls.
 */
package kd.sdk.hr.hrpi.business.internal;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkInternal;

/**
 * 通用查询信息
 *
 */
@SdkInternal
public class CommonQuerySupport {

    private CommonQuerySupport() {
    }

    /**
     * Holder class: INSTANCE is created when this nested class is first initialised, which happens
     * on the first getInstance call, and JVM class initialisation makes that creation happen once
     * even with concurrent callers.
     */
    private static class CommonQueryInstance {
        private static CommonQuerySupport INSTANCE = new CommonQuerySupport();
    }

    public static CommonQuerySupport getInstance() {
        return CommonQueryInstance.INSTANCE;
    }

    public DynamicObject[] queryColsInfoById(String entityName, Set<String> cols, Set<Long> idSet) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(entityName);
        // Columns are joined with commas in the set's iteration order, so {"id","name"} may give
        // "id,name" or "name,id".
        return hrBaseServiceHelper.query(StringUtils.join(cols.toArray(), ","), new QFilter[]{new QFilter("id", QCP.in, idSet)});
    }

    public DynamicObject loadInfoById(String entityName, Long id) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(entityName);
        return hrBaseServiceHelper.loadDynamicObject(new QFilter[]{new QFilter("id", QCP.equals, id)});
    }

    public DynamicObject[] loadInfoByIds(String entityName, Set<Long> idSet) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(entityName);
        return hrBaseServiceHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", QCP.in, idSet)});
    }

    public DynamicObject[] queryColsInfoByFilter(String entityName, Set<String> cols, QFilter filter) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(entityName);
        return hrBaseServiceHelper.queryOriginalArray(StringUtils.join(cols.toArray(), ","), new QFilter[]{filter});
    }

    public DynamicObject[] queryColsInfoByFilter(String entityName, String cols, QFilter filter) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(entityName);
        return hrBaseServiceHelper.queryOriginalArray(cols, new QFilter[]{filter});
    }
}
