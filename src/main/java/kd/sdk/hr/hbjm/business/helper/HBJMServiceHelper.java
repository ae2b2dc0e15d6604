/*
 * Static facade for job queries: the method packs its arguments into an Object array and calls
 * DispatchServiceHelper.invokeBizService with the fixed targets "hrmp", "hbjm" and
 * "IHBJMJobService" plus an operation name, returning the HrApiResponse unchanged.
 */
package kd.sdk.hr.hbjm.business.helper;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.sdk.annotation.SdkService;

/**
 * 职位管理服务
 */
@SdkService(name = "职位管理服务")
public class HBJMServiceHelper {

    /**
     * 通过职位boId和生效日期map查询职位履历版本
     * <pre>
     *     Map&lt;Long, Set&lt;Date&gt;&gt; jobBoIdDateMap
     *         Long职位boId
     *         Set&lt;Date生效日期&gt;
     * </pre>
     * @param jobBoIdDateMap
     * @param selectFields
     */
    public static HrApiResponse<Map<Long, Map<String, DynamicObject>>> queryJobHisInfoByBoidAndDateToMap(
            final Map<Long, Set<Date>> jobBoIdDateMap, final String selectFields) {
        return DispatchServiceHelper.invokeBizService("hrmp", "hbjm", "IHBJMJobService",
                "queryJobHisInfoByBoidAndDateToMap", new Object[] {jobBoIdDateMap, selectFields});
    }
}
