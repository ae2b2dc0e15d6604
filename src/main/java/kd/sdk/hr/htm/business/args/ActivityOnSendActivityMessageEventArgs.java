/*
 * Event argument passed when a process node sends an activity message. It holds the apply bill,
 * the node id, the process instance id and the sla code for when the message is sent, plus a long
 * result for the handler. Every field has a setter, so whatever a handler stores is what any later
 * reader of the same object sees.
 */
package kd.sdk.hr.htm.business.args;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class ActivityOnSendActivityMessageEventArgs {

    private DynamicObject applyDy;
    private Long activityId;
    private Long activityInsId;
    // 消息发送时机
    private int sla;
    // 返回值
    private long result = 0;

    /**
     * The constructor leaves result at 0. The ids are boxed Long values and may be null, while sla
     * is a primitive int.
     */
    public ActivityOnSendActivityMessageEventArgs(DynamicObject applyDy, Long activityId, Long activityInsId, int sla) {
        this.applyDy = applyDy;
        this.activityId = activityId;
        this.activityInsId = activityInsId;
        this.sla = sla;
    }

    /**
     * 获取申请业务对象单据
     * @return DynamicObject 申请业务单据
     */
    public DynamicObject getApplyDy() {
        return applyDy;
    }

    /**
     * 设置申请业务对象单据
     */
    public void setApplyDy(DynamicObject applyDy) {
        this.applyDy = applyDy;
    }

    /**
     * 获取当前触发消息事件的流程节点
     * @return 流程节点id
     */
    public Long getActivityId() {
        return activityId;
    }

    /**
     * 设置当前触发消息事件的流程节点
     */
    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * 获取当前触发消息事件的流程实例id
     * @return 流程实例id
     */
    public Long getActivityInsId() {
        return activityInsId;
    }

    /**
     * 设置当前触发消息事件的流程实例id
     */
    public void setActivityInsId(Long activityInsId) {
        this.activityInsId = activityInsId;
    }

    /**
     * 获取当前消息的控制时机
     * @return int
     */
    public int getSla() {
        return sla;
    }

    /**
     * 设置当前消息的控制时机
     */
    public void setSla(int sla) {
        this.sla = sla;
    }

    /**
     * 获取返回值的状态
     * @return long
     */
    public long getResult() {
        return result;
    }

    /**
     * 设置返回值的状态
     */
    public void setResult(long result) {
        this.result = result;
    }
}
