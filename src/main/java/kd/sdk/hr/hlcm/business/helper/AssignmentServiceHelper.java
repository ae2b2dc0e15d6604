/*
 * Loads probation records for employee assignments in two steps. It first finds each assignment's
 * current, primary, non-deleted position relation to learn its employment stage, then loads the
 * probation rows that match both the assignment and that stage. One eager instance is shared
 * through getInstance. Every read goes through query, and queryOne takes the first row.
 */
package kd.sdk.hr.hlcm.business.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AssignmentServiceHelper {

    /**
     * The class holds no other state, so this one instance created at class load serves every
     * caller.
     */
    private static final AssignmentServiceHelper ASSIGNMENT_REPOSITORY = new AssignmentServiceHelper();

    private AssignmentServiceHelper() {
    }

    public static AssignmentServiceHelper getInstance() {
        return ASSIGNMENT_REPOSITORY;
    }

    /**
     * 根据指派id获取试用期信息
     *
     * @param assignmentId 指派id
     * @return 试用期信息
     */
    public DynamicObject getTrialperiod(long assignmentId) {
        List<QFilter> filters = new ArrayList<>(10);
        // 过滤当前时态的任职经历
        DynamicObject empposorgrel = this.queryOne("hrpi_empposorgrel", "empstage",
                new QFilter("iscurrentdata", "=", "1").and("isprimary", "=", "1")
                        .and("assignment", "=", assignmentId).and(new QFilter("isdeleted", "=", "0")).toArray());
        // This requires a current primary relation that has a stage; when none exists, queryOne
        // returns null and this dereference throws.
        QFilter empstageFilter = new QFilter("empstage", "=", empposorgrel.getDynamicObject("empstage").getLong("id"));
        QFilter assignmentIdFilter = new QFilter("assignment", "=", assignmentId);
        filters.add(assignmentIdFilter);
        filters.add(empstageFilter);
        // Both filters must match, so only probation rows for the assignment's current stage
        // qualify; if several match, queryOne keeps the first one load returns.
        return this.queryOne("hrpi_trialperiod", "id,assignment,startdate,enddate,probation,probationunit,preenddate,trialstartdate",
                filters.toArray(new QFilter[0]));
    }

    public DynamicObject[] getTrialperiods(List<Long> assignmentIds) {
        List<QFilter> filters = new ArrayList<>(10);
        // 过滤当前时态的任职经历
        DynamicObject[] empposorgrels = this.query("hrpi_empposorgrel", "assignment,empstage",
                new QFilter("iscurrentdata", "=", "1").and("isprimary", "=", "1")
                        .and("assignment", "in", assignmentIds).and(new QFilter("isdeleted", "=", "0")).toArray());
        // Assignments without a current primary relation add no stage here instead of throwing,
        // unlike the single-id version; a relation with an empty stage still throws.
        List<Long> empstage = Arrays.stream(empposorgrels).map(e -> e.getDynamicObject("empstage").getLong("id")).collect(Collectors.toList());
        QFilter empstageFilter = new QFilter("empstage", "in", empstage);
        QFilter assignmentIdFilter = new QFilter("assignment", "in", assignmentIds);
        filters.add(assignmentIdFilter);
        filters.add(empstageFilter);
        // As in getTrialperiod, a row must match an assignment together with that assignment's own stage.
        Arrays.stream(empposorgrels).map(e -> new QFilter("assignment", "=", e.getLong("assignment"))
                .and("empstage", "=", e.getDynamicObject("empstage").getLong("id"))).reduce(QFilter::or).ifPresent(filters::add);
        return this.query("hrpi_trialperiod", "id,assignment,startdate,enddate,probation,probationunit,preenddate,trialstartdate",
                filters.toArray(new QFilter[0]));
    }

    public DynamicObject queryOne(String entityName, String selectProperties, QFilter[] filters) {
        DynamicObject[] dynamicObjects = query(entityName, selectProperties, filters);
        // A null result and an empty result both count as no match and give null instead of an
        // exception.
        if (dynamicObjects != null && dynamicObjects.length != 0) {
            return dynamicObjects[0];
        }
        return null;
    }

    /**
     * This is the single point every read in the class passes through; selectProperties is a
     * comma-separated field list.
     */
    public DynamicObject[] query(String entityName, String selectProperties, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entityName, selectProperties, filters);
    }
}
