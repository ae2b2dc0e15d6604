package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 岗位类别常量
 *
 */
@SdkPublic
public interface PosTypeConstants {

    /**
     * 全职雇佣
     */
    Long FULL_TIME_EMPLOYMENT_CATEGORY = 1010L;

    /**
     * 外派
     */
    Long DISPATCH = 1040L;

    /**
     * 岗位类别id
     */
    String POST_CATEGORY_ID = "postcategory.id";

}
