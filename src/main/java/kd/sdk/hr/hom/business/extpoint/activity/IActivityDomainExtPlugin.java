/*
 * Plugin contract with three hooks that all receive activity argument objects and return nothing.
 * onTriggerTrdActivity and onHandleTrdActivity must be implemented, while onTriggerTrdActivityNew
 * has a default.
 */
package kd.sdk.hr.hom.business.extpoint.activity;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hom.business.args.activity.TrdActivityEventArgs;
import kd.sdk.hr.hom.business.args.activity.TrdActivityResultEventArgs;
import kd.sdk.hr.hom.business.args.activity.TrdActivityhandleEventArgs;

/**
 * 入职活动扩展点
 *
 */
@SdkPlugin(name = "入职活动扩展点")
public interface IActivityDomainExtPlugin {

    void onTriggerTrdActivity(TrdActivityEventArgs trdActivityEventArgs);

    default void onTriggerTrdActivityNew(TrdActivityResultEventArgs trdActivityResultEventArgs) {
        // Writing 0L here means a caller reading getResult gets 0 rather than null when an
        // implementation does not override this hook.
        trdActivityResultEventArgs.setResult(0l);
    }

    void onHandleTrdActivity(TrdActivityhandleEventArgs trdActivityhandleEventArgs);
}
