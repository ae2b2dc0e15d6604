/*
 * Holds the string key under which an application parameter is stored.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface SystemParamConstants {

    // 未来生效
    String APP_PARAM_FUTURE_EFFECT = "futureeffect";

}
