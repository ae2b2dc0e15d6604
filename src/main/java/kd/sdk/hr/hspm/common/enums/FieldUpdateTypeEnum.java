/*
 * Enumerates the kinds of change to a field, grouped as main fields, entry fields, attachment
 * panels and picture fields, each carrying a lowercase string key.
 */
package kd.sdk.hr.hspm.common.enums;

import kd.sdk.annotation.SdkInternal;

/**
 * 功能描述：字段操作类型
 */

@SdkInternal
public enum FieldUpdateTypeEnum {

    MAIN_FIELD_ADD("main_field_add"),//主字段

    MAIN_FIELD_DEL("main_field_delete"),

    ENTRY_FIELD_ADD("entry_field_add"),//分录字段

    ENTRY_FIELD_UPDATE("entry_field_update"),

    ENTRY_FIELD_UPDATE_DEL("entry_field_update_delete"),

    ENTRY_FIELD_DEL("entry_field_delete"),


    ATTACHMENT_PANEL_ADD("attachment_panel_add"),//附件字段

    ATTACHMENT_PANEL_UN_CHANGE("attachment_panel_un_change"),
    ATTACHMENT_PANEL_DEL("attachment_panel_delete"),


    PIC_FIELD_ADD("pic_field_add"),//图片字段

    PIC_FIELD_UPDATE("pic_field_update"),

    PIC_FIELD_DEL("pic_field_delete");



   /**
    * String key of the change kind, read through getUpdateFieldType; every constant sets it
    * through the one-argument constructor.
    */
   private String updateFieldType;

 FieldUpdateTypeEnum() {
    }

 FieldUpdateTypeEnum(String updateFieldType) {
        this.updateFieldType = updateFieldType;
    }

    public String getUpdateFieldType() {
        return updateFieldType;
    }

	
}
