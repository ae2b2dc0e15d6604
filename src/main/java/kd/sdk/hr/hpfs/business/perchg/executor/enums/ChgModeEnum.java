/*
 * Change modes of a change-record param row (paramchgmode): "0" add, "1" update, "2" delete, the
 * same codes as ChgRecordChgModeConstants.
 */
package kd.sdk.hr.hpfs.business.perchg.executor.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 变动方式
 */
@SdkPublic
public enum ChgModeEnum {

    /**
     * 新增
     */
    ADD_NEW("0"),

    /**
     * 修改
     */
    UPDATE("1"),

    /**
     * 删除
     */
    DELETE("2");

    private final String chgMode;

    ChgModeEnum(String chgMode) {
        this.chgMode = chgMode;
    }

    public String getChgMode() {
        return chgMode;
    }
}
