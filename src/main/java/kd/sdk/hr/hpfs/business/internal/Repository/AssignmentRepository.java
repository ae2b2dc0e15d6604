/*
 * Static lookups against the hrpi_assignment entity through one shared HRBaseServiceHelper. The
 * single-employee and multi-employee primary lookups apply the same four conditions: an employee
 * match, isprimary "1", enable "1" and isdeleted false. The id-based methods filter on id alone,
 * with no status or deletion check. Array methods either load full objects or, when a property
 * list is given, only those fields.
 */
package kd.sdk.hr.hpfs.business.internal.Repository;

import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 任职数据查询
 */
@SdkInternal
public class AssignmentRepository {

    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hrpi_assignment");

    public static DynamicObject queryPrimaryByEmployeeId(Long empId) {
        QFilter employeeFilter = new QFilter("employee.id", "=", empId);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        QFilter enableFilter = new QFilter("enable", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        // The four conditions are chained with and into one QFilter, because loadDynamicObject
        // takes a single filter here.
        return SERVICE_HELPER.loadDynamicObject(employeeFilter.and(isPrimaryFilter).and(enableFilter).and( isDeletedFilter));
    }

    public static DynamicObject queryById(Long assignmentId){
        QFilter idFilter = new QFilter("id", "=", assignmentId);
        return SERVICE_HELPER.loadDynamicObject(idFilter);
    }

    public static DynamicObject[] queryByIds(Collection<Long> ids) {
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in", ids)});
    }

    /**
     * Loads only the comma-separated fields in properties for the given ids.
     */
    public static DynamicObject[] queryByIds(String properties, Collection<Long> ids) {
        return SERVICE_HELPER.load(properties,new QFilter[]{new QFilter("id", "in", ids)});
    }

    public static DynamicObject[] queryPrimaryByEmployeeIds(List<Long> empIds, String properties) {
        QFilter employeeFilter = new QFilter("employee.id", "in", empIds);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        QFilter enableFilter = new QFilter("enable", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        // An empty or null property string loads full objects, and any other value limits the read
        // to the listed fields.
        if(HRStringUtils.isEmpty(properties)) {
            return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{employeeFilter, isPrimaryFilter, enableFilter, isDeletedFilter});
        } else {
            return SERVICE_HELPER.load(properties,new QFilter[]{employeeFilter, isPrimaryFilter, enableFilter, isDeletedFilter});
        }

    }

    /**
     * Runs the same id query as the one-argument queryByIds.
     */
    public static DynamicObject[] loadDynamicObjectArray(Collection<Long> assignmentIds) {
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in", assignmentIds)});
    }
}
