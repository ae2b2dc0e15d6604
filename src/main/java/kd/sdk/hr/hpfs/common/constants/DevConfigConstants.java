package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * ro_devconfig的常量
 */
@SdkPublic
public interface DevConfigConstants {

    /**
     * 业务值
     */
    String BUSINESS_VALUE = "businessvalue";
}
