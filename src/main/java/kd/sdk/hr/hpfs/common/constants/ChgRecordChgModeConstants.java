/*
 * String codes "0" for add, "1" for update and "2" for delete. ChgtypeConstants gives "1" and "2"
 * other meanings.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ChgRecordChgModeConstants {

    /**
     * 新增
     */
    String NEW = "0";

    /**
     * 修改
     */
    String UPDATE = "1";

    /**
     * 删除
     */
    String DELETE = "2";
}
