/*
 * Loads assignment records from hrpi_assignment, always leaving out deleted rows and adding the
 * caller's filter when one is given; InstanceGenUtil supplies one shared instance.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.sdk.annotation.SdkInternal;

/**
 * 兼职服务支持类
 *
 */
@SdkInternal
public class HRAssignmentServiceSupport {

    public static HRAssignmentServiceSupport getInstance() {
        return (HRAssignmentServiceSupport) InstanceGenUtil.getSingletonInstance(HRAssignmentServiceSupport.class);
    }

    public DynamicObject[] queryAssignmentInfo(String selectFields, QFilter filter, String order) {
        List<QFilter> filters = new ArrayList<>();
        filters.add(new QFilter("isdeleted", QCP.equals, false));
        // A null filter is skipped, leaving only the isdeleted = false condition, so passing null
        // returns every undeleted record in the given order.
        Optional.ofNullable(filter).ifPresent(filters::add);

        return BusinessDataServiceHelper.load("hrpi_assignment", selectFields, filters.toArray(new QFilter[0]), order);
    }
}
