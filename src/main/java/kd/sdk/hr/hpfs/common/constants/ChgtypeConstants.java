package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * <h1>变动类型常量</h1> <br>
 */
@SdkPublic
public interface ChgtypeConstants {
    /**
     * 无变动
     */
    String NO_CHANGE = "0";
    /**
     * 删除
     */
    String DELETE = "1";
    /**
     * 新增
     */
    String NEW = "2";
    /**
     * 变动
     */
    String CHANGE = "3";
    /**
     * 终止
     */
    String TERMINATION = "4";
    /**
     * 失效
     */
    String INVALID = "5";
}
