/*
 * Event argument for a process node triggering a third-party activity. It carries the apply bill,
 * the node id, the process instance id and the sla code. Unlike the message-event arguments it has
 * no result field, so a handler can only change these four values through the setters.
 */
package kd.sdk.hr.htm.business.args;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 流程节点触发第三方活动的事件参数
 */
@SdkPublic
public class ActivityOnTriggerTrdActivityEventArgs {
    private DynamicObject applyDy;
    private Long activityId;
    private Long activityInsId;
    private int sla;

    /**
     * The ids are boxed Long and may be null; sla is a primitive int.
     */
    public ActivityOnTriggerTrdActivityEventArgs(DynamicObject applyDy, Long activityId, Long activityInsId, int sla) {
        this.applyDy = applyDy;
        this.activityId = activityId;
        this.activityInsId = activityInsId;
        this.sla = sla;
    }

    public DynamicObject getApplyDy() {
        return applyDy;
    }

    public void setApplyDy(DynamicObject applyDy) {
        this.applyDy = applyDy;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityInsId() {
        return activityInsId;
    }

    public void setActivityInsId(Long activityInsId) {
        this.activityInsId = activityInsId;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }
}
