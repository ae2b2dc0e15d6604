/*
 * Carries the activity ids handed to IActivityDomainExtPlugin.onHandleTrdActivity. The list
 * reference is stored and returned as passed, so a change made by either side is seen by the
 * other.
 */
package kd.sdk.hr.hom.business.args.activity;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 * 第三方活动扩展处理点事件参数
 */
@SdkPublic
public class TrdActivityhandleEventArgs {
    private List<Long> activityIds;

    public TrdActivityhandleEventArgs(List<Long> activityIds) {
        this.activityIds = activityIds;
    }

    public List<Long> getActivityIds() {
        return activityIds;
    }

}
