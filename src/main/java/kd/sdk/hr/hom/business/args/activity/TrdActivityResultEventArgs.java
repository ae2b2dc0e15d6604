/*
 * Argument object for IActivityDomainExtPlugin.onTriggerTrdActivityNew. The constructors fix the
 * activityDy record, the onbrdbillDyn record and the instance id. The result field is the only
 * value a plugin writes back, through setResult, and the caller reads it afterwards with
 * getResult.
 */
package kd.sdk.hr.hom.business.args.activity;

import kd.bos.dataentity.entity.DynamicObject;

public class TrdActivityResultEventArgs {

    private DynamicObject activityDy;
    private DynamicObject onbrdbillDyn;
    private Long instanceId;
    /**
     * This stays null until someone calls setResult, and the default onTriggerTrdActivityNew
     * writes 0 here.
     */
    private Long result;
    /**
     * Only the four-argument constructor sets this field, so after the three-argument constructor
     * getEntryEntityDy returns null.
     */
    private DynamicObject entryEntityDy;

    public TrdActivityResultEventArgs(DynamicObject activityDy, DynamicObject onbrdbillDyn, Long instanceId) {

        this.activityDy = activityDy;
        this.onbrdbillDyn = onbrdbillDyn;
        this.instanceId = instanceId;
    }
    public TrdActivityResultEventArgs(DynamicObject activityDy, DynamicObject onbrdbillDyn, Long instanceId, DynamicObject entryEntityDy) {
        this.activityDy = activityDy;
        this.onbrdbillDyn = onbrdbillDyn;
        this.instanceId = instanceId;
        this.entryEntityDy = entryEntityDy;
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

    public Long getResult() {
        return result;
    }

    public void setResult(Long result) {
        this.result = result;
    }

    public DynamicObject getEntryEntityDy() {
        return entryEntityDy;
    }
}
