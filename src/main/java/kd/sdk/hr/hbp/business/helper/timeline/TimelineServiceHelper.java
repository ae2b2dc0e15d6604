/*
 * Asks the hbp timeline service which entities inherit a timeline template and how a timeline
 * entity is configured, through HRMServiceHelper.invokeHRService.
 */
package kd.sdk.hr.hbp.business.helper.timeline;

import java.util.Map;
import java.util.Set;

import kd.hr.hbp.business.service.timeline.dao.TimelineEntityConf;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * 时间轴服务帮助类
 */
@SdkService(name = "时间轴服务帮助类")
public class TimelineServiceHelper {

    /**
     * 判断实体是否继承时间轴模板
     *
     * @param entityNumbers 实体标识
     * @return 实体标识：是否继承时间轴模板
     */
    public static Map<String, Boolean> isInheritTpls(Set<String> entityNumbers) {
        return (Map<String, Boolean>) HRMServiceHelper.invokeHRService("hbp", "ITimelineService", "isInheritTpls",
                new Object[]{entityNumbers});
    }

    /**
     * 查询时间轴实体配置
     *
     * @param entityNumber 实体标识
     * @return 时间轴实体配置，无配置时为null
     */
    public static TimelineEntityConf queryTimelineEntityConf(String entityNumber) {
        return (TimelineEntityConf) HRMServiceHelper.invokeHRService("hbp", "ITimelineService",
                "queryTimelineEntityConf", new Object[]{entityNumber});
    }
}
