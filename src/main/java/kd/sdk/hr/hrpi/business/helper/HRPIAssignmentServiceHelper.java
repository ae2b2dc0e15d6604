/*
 * Static entry points for reading employee assignment records. Card fields are fetched through the
 * remote hrpi service. General assignment queries go to the local HRAssignmentServiceSupport
 * singleton after the arguments are checked. No state is kept between calls.
 */
package kd.sdk.hr.hrpi.business.helper;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.Assert;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hrpi.business.internal.support.HRAssignmentServiceSupport;

/**
 * hrpi-人员任职经历信息服务类
 */
@SdkService(name = "组织分配服务帮助类")
public class HRPIAssignmentServiceHelper {

    /**
     * 批量查询任职记录信息
     * @param assignmentIds 任职记录ids
     * @return Map<任职记录id, Map<字段名, 字段值>>
     */
    public static Map<Long, Map<String, Object>> queryCardFields(Collection<Long> assignmentIds) {
        // Forwards the id collection unchanged as the only element of the argument array; the
        // result map is keyed by assignment id.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIAssignmentService", "queryCardFields",
                new Object[] { assignmentIds });
    }

    /**
     * 查询人员任职经历
     * @param selectFields 查询字段集合
     * @param filter 查询过滤条件
     * @param order 排序规则
     * @return 查询结果集
     */
    public static DynamicObject[] queryAssignmentInfo(String selectFields, QFilter filter, String order){
        // Both checks run before any query, so a null filter or blank field list fails here and
        // never reaches the support class; order is passed on unchecked.
        Assert.notNull(filter);
        Assert.hasText(selectFields);
        return HRAssignmentServiceSupport.getInstance().queryAssignmentInfo(selectFields, filter, order);
    }
}
