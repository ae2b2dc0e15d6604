package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 记录生效状态常量
 */
@SdkPublic
public interface ChgRecordDataStatusConstants {

    /**
     * 提交
     */
    String SUBMITTED = "0";

    /**
     * 待生效
     */
    String PENDING_EFFECT = "2";

    /**
     * 已修改
     */
    String MODIFIED = "1";

    /**
     * 已废弃
     */
    String DISCARDED = "4";
}
