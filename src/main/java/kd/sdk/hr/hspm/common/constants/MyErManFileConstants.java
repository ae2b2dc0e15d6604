package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * Description: 我的档案业务常量
 *
 */
@SdkInternal
public interface MyErManFileConstants {

    /**
     * 员工共享中心应用
     */
    String HSSC_APPKEY = "hssc";

    /**
     * 档案ID
     */
    String ERFILE_ID = "erfileId";

}
