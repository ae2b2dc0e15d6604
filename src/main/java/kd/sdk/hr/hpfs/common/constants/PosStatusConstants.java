package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 岗位状态常量
 *
 */
@SdkPublic
public interface PosStatusConstants {

    /**
     * 在岗
     */
    long ON_BRD = 1010L;

    /**
     * 停职
     */
    long OFF_DUTY = 1020L;

    /**
     * 借调
     */
    long SECONDMENT = 1030L;

    /**
     * 外派
     */
    long DISPATCH = 1040L;

    /**
     * 去任
     */
    long LEAVE = 1050L;

}
