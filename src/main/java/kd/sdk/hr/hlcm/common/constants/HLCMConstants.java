/*
 * Holds the application number string, which the compiler inlines into every class that reads it.
 */
package kd.sdk.hr.hlcm.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * Description:human resource contract management app constant
 */
@SdkPublic
public interface HLCMConstants {

    String APP_NUMBER = "hlcm";

}
