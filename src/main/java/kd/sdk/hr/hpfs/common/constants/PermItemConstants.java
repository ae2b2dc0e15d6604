package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 人员域权限常量
 */
@SdkPublic
public interface PermItemConstants {

    /**
     * 入调转离
     */
    String ITEM_SYNCPERSON = "2GVDKK5YL6NC";
}
