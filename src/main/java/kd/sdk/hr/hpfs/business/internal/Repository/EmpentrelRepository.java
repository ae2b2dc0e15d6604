/*
 * Reads hrpi_empentrel rows for one or many employees, keeping only rows whose iscurrentdata flag
 * is "1", with no isdeleted check. Both methods share one static HRBaseServiceHelper.
 */
package kd.sdk.hr.hpfs.business.internal.Repository;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class EmpentrelRepository {

    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hrpi_empentrel");

    /**
     * 根据人员ID查询当前数据
     * @param empId 人员ID
     * @return 当前数据
     */
    public static DynamicObject queryByEmployeeId(Long empId) {
        QFilter employeeFilter = new QFilter("employee.id", "=", empId);
        QFilter currentFilter = new QFilter("iscurrentdata", "=", "1");
        return SERVICE_HELPER.loadDynamicObject(employeeFilter.and(currentFilter));
    }

    public static DynamicObject[] queryBysEmployeeIds(Collection<Long> empIds) {
        QFilter employeeFilter = new QFilter("employee.id", "in", empIds);
        QFilter currentFilter = new QFilter("iscurrentdata", "=", "1");
        // Every current row that matches is returned, so an employee with several current rows
        // appears more than once.
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{employeeFilter, currentFilter});
    }
}
