/*
 * Looks up hrpi_empposorgrel rows that reference an employee and an assignment, by assignment, by
 * employee or by row id. Most queries keep only non-deleted rows and add flag checks: isprimary,
 * isseqlatestrecord, iscurrentdata, or a startdate to enddate range that contains today, depending
 * on the method. Single-value methods wrap the matching batch method and return its first element
 * or null. Two employee queries read through BusinessDataServiceHelper.loadFromCache rather than
 * the shared helper.
 */
package kd.sdk.hr.hpfs.business.internal.Repository;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class EmpposorgrelRepository {
    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hrpi_empposorgrel");

    public static DynamicObject queryByAssignmentId(Long assignment) {
        // Delegates to the batch query with a singleton set. It returns null when nothing matches;
        // if several rows match, the array order decides which one is returned.
        DynamicObject[] objects = queryByAssignmentIds(Collections.singleton(assignment));
        return objects.length > 0 ? objects[0] : null;
    }

    /**
     * Returns only rows flagged both primary and latest in their sequence, with no date or
     * current-data check.
     */
    public static DynamicObject[] queryByAssignmentIds(Collection<Long> assignmentIds) {
        QFilter assignmentFilter = new QFilter("assignment.id", "in", assignmentIds);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        QFilter isseqlatestrecordFilter = new QFilter("isseqlatestrecord", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[] {assignmentFilter, isPrimaryFilter, isseqlatestrecordFilter, isDeletedFilter});
    }

    @Deprecated
    public static DynamicObject[] queryByEmployeeId(List<Long> employeeIds) {
        QFilter employeeFilter = new QFilter("employee.id", "in", employeeIds);
        // The date derived from now is compared against both bounds inclusively, so a row
        // qualifies when startdate <= date <= enddate.
        Date date = HRDateTimeUtils.dateFormatDate(new Date());
        QFilter dateFilter = new QFilter("startdate", "<=", date)
                .and(new QFilter("enddate", ">=", date));
        QFilter posStatusFilter = new QFilter("posstatus.poststatecls", "=", 1010L);
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        // loadFromCache returns a map, and a null or empty result becomes an empty array so
        // callers can always check length.
        Map<Object, DynamicObject> result = BusinessDataServiceHelper.loadFromCache("hrpi_empposorgrel", new QFilter[] {employeeFilter, dateFilter, posStatusFilter, isDeletedFilter});
        if (result == null || result.size() < 1) {
            return new DynamicObject[0];
        }
        return result.values().toArray(new DynamicObject[0]);
    }

    /**
     * Same query as queryByEmployeeId without the posstatus condition, so rows of any position
     * status inside the date range are returned.
     */
    public static DynamicObject[] queryByEmployeeIds(List<Long> employeeIds) {
        QFilter employeeFilter = new QFilter("employee.id", "in", employeeIds);
        Date date = HRDateTimeUtils.dateFormatDate(new Date());
        QFilter dateFilter = new QFilter("startdate", "<=", date)
                .and(new QFilter("enddate", ">=", date));
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        Map<Object, DynamicObject> result = BusinessDataServiceHelper.loadFromCache("hrpi_empposorgrel", new QFilter[] {employeeFilter, dateFilter, isDeletedFilter});
        if (result == null || result.size() < 1) {
            return new DynamicObject[0];
        }
        return result.values().toArray(new DynamicObject[0]);
    }

    public static DynamicObject queryById(Long id){
        QFilter idFilter = new QFilter("id", "=", id);
        return SERVICE_HELPER.loadDynamicObject(new QFilter[]{ idFilter});
    }

    public static DynamicObject[] queryByIds(Set<Long> ids) {
        QFilter idFilter = new QFilter("id", "in", ids);
        // Reads only the id, employee and assignment fields.
        return SERVICE_HELPER.load("id,employee,assignment", new QFilter[]{idFilter});
    }

    public static DynamicObject[] load(String selectProperties, Collection<Long> ids) {
        QFilter filter = new QFilter("id", "in", ids);
        // An empty or null property string loads full objects; otherwise only the listed fields
        // are read.
        return HRStringUtils.isEmpty(selectProperties) ?
                SERVICE_HELPER.loadDynamicObjectArray(filter.toArray())
                : SERVICE_HELPER.load(selectProperties, filter.toArray());
    }

    public static DynamicObject[] load(String selectProperties, QFilter[] filters) {
        // Callers supply all conditions, so no isdeleted or flag check is added here.
        return HRStringUtils.isEmpty(selectProperties) ? SERVICE_HELPER.load(filters)
                : SERVICE_HELPER.load(selectProperties, filters);
    }

    public static DynamicObject queryPrimaryByEmployeeId(Long employeeId) {
        // Returns the first row from queryPrimaryByEmployeeIds for the single id, or null when
        // none matches.
        DynamicObject[] empposorgrels = queryPrimaryByEmployeeIds(Collections.singletonList(employeeId));
        return empposorgrels.length > 0 ? empposorgrels[0] : null;
    }

    public static DynamicObject[] queryPrimaryByEmployeeIds(Collection<Long> employeeId) {
        QFilter employeeFilter = new QFilter("employee.id", "in", employeeId);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        // The row and its referenced assignment must both be primary, so a primary row under a
        // non-primary assignment is excluded.
        QFilter isAssignPrimaryFilter = new QFilter("assignment.isprimary", "=", "1");
        QFilter isseqlatestrecordFilter = new QFilter("isseqlatestrecord", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[] {employeeFilter, isPrimaryFilter, isAssignPrimaryFilter, isDeletedFilter, isseqlatestrecordFilter});
    }

    public static DynamicObject[] queryByAssignmentIds(List<Long> assignmentIds, int orgRelseq, String property) {
        QFilter assignmentFilter = new QFilter("assignment.id", "in", assignmentIds);
        // Combined with isseqlatestrecord, this returns the latest record with the given orgrelseq
        // value. There is no date or iscurrentdata check, and property is passed straight to load.
        QFilter seqFilter = new QFilter("orgrelseq", "=", orgRelseq);
        QFilter isseqlatestrecordFilter = new QFilter("isseqlatestrecord", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        // no filter on current data
        return SERVICE_HELPER.load(property, new QFilter[] {assignmentFilter, seqFilter,isseqlatestrecordFilter, isDeletedFilter});
    }

    /**
     * Unlike queryPrimaryByEmployeeIds, this method checks iscurrentdata instead of the
     * assignment's primary flag.
     */
    public static DynamicObject[] queryCurrentPrimaryByEmployeeIds(String properties, Collection<Long> employeeId) {
        QFilter employeeFilter = new QFilter("employee.id", "in", employeeId);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        QFilter isseqlatestrecordFilter = new QFilter("isseqlatestrecord", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        QFilter isCurrentFilter = new QFilter("iscurrentdata", "=", "1");
        if (HRStringUtils.isNotEmpty(properties)) {
            return SERVICE_HELPER.load(properties, new QFilter[] {employeeFilter, isPrimaryFilter, isCurrentFilter, isDeletedFilter, isseqlatestrecordFilter});
        }
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[] {employeeFilter, isPrimaryFilter, isCurrentFilter, isDeletedFilter, isseqlatestrecordFilter});
    }

    public static DynamicObject queryCurrentEffectivePrimaryByEmployeeId(Long employeeId) {
        QFilter employeeFilter = new QFilter("employee.id", "=", employeeId);
        QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
        QFilter isAssignPrimaryFilter = new QFilter("assignment.isprimary", "=", "1");
        Date date = HRDateTimeUtils.dateFormatDate(new Date());
        QFilter dateFilter = new QFilter("startdate", "<=", date)
                .and(new QFilter("enddate", ">=", date));
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);

        // Only these four fields are loaded, so callers reading other fields from the result get
        // nothing useful.
        String properties = String.join(",", "posstatus", "isprimary", "orgrelseq", "postype");
        // The date range takes the place of the isseqlatestrecord check used elsewhere, and the
        // first matching row, or null, is returned.
        DynamicObject[] results = SERVICE_HELPER.load(properties, new QFilter[] {employeeFilter, isPrimaryFilter, isAssignPrimaryFilter, dateFilter, isDeletedFilter});
        return results.length > 0 ? results[0] : null;
    }

}
