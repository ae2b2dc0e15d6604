/*
 * Application number that every helper passes first to invokeHRService.
 */
package kd.sdk.hr.hdm.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface HDMConstants {

    static String APP_NUMBER = "hdm";
}
