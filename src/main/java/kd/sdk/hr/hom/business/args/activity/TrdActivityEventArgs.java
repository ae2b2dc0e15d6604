/*
 * Bundles two DynamicObject records and an instance id for
 * IActivityDomainExtPlugin.onTriggerTrdActivity. The constructor sets the fields once and there
 * are no setters, so a plugin can only read them or change the records themselves.
 */
package kd.sdk.hr.hom.business.args.activity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 第三方活动扩展事件参数
 */
@SdkPublic
public class TrdActivityEventArgs {
    private DynamicObject activityDy;
    private DynamicObject onbrdbillDyn;
    /**
     * This is a boxed Long, so it may be null, and callers that unbox it must check first.
     */
    private Long instanceId;

    public TrdActivityEventArgs(DynamicObject activityDy, DynamicObject onbrdbillDyn, Long instanceId) {
        this.activityDy = activityDy;
        this.onbrdbillDyn = onbrdbillDyn;
        this.instanceId = instanceId;
    }

    public DynamicObject getActivityDy() {
        return activityDy;
    }

    public DynamicObject getOnbrdbillDyn() {
        return onbrdbillDyn;
    }

    public Long getInstanceId() {
        return instanceId;
    }
}
