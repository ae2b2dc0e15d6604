/*
 * Mutable event holder handed to the sync-user hook, pairing the platform UserParam that a plugin
 * may change with the person DynamicObject it relates to.
 */
package kd.sdk.hr.hrpi.business.extpoint.syncuser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.permission.model.UserParam;
import kd.sdk.annotation.SdkPublic;

/**
 * hrpi-业务-人员信息-同步员工到系统用户事件参数对象
 */
@SdkPublic
public class SyncUserEventArgs {
    private UserParam userParam;
    private DynamicObject personDy;

    /**
     * Leaves both fields null until the setters are called.
     */
    public SyncUserEventArgs(){}

    public SyncUserEventArgs(UserParam userParam, DynamicObject personDy) {
        this.userParam = userParam;
        this.personDy = personDy;
    }

    public UserParam getUserParam() {
        return userParam;
    }

    /**
     * Replaces the reference held here, so a plugin can swap in a whole new UserParam instead of
     * editing the existing one.
     */
    public void setUserParam(UserParam userParam) {
        this.userParam = userParam;
    }

    public DynamicObject getPersonDy() {
        return personDy;
    }

    public void setPersonDy(DynamicObject personDy) {
        this.personDy = personDy;
    }

}
