package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 *内部读取枚举配置使用
 */
@SdkInternal
public interface ChgEventConstants {

    /**
     * 入职业务
     */
    long EVENT_ONBRD = 1010L;

}
