/*
 * Defines the string keys used by the personal-information approval flow: names of change-record
 * fields (entity, field, old and new value, status, reason), attachment change states, audit
 * actions, picture cache keys and draft markers. As interface fields they are all implicitly
 * public static final compile-time constants, so callers compile in the literal text.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * <p>工作流相关常量</p>

**/
@SdkInternal
public interface ApprovalConstants {


    String GROUP_CONCAT_KEY = "!@#";

    String HEAD_NUM = "0000";

    /**
     * Suffix that starts with a hyphen, so appending it to a group field key such as "edu" gives
     * "edu-entrycache".
     */
    String GROUPFIELD_CACHE_ENDS = "-entrycache";

    /**
     * The value is spelled "submitVerson"; any map read or write must use this exact text.
     */
    String SUBMIT_VERSON = "submitVerson";

    String ENTITY_NAME = "entityname";

    String FIELD_NAME = "fieldname";

    String FIELD_TYPE = "fieldtype";

    String DATA_ID = "dataid";

    String IS_NEW = "isnew";

    String IS_DEL = "isdel";

    String IS_TITLE = "istitle";

    String IS_SUMMARY = "issummary";

    String IS_FIXED_SHOW = "isfixedshow";

    String FIRST_GROUPNUM = "firstgroupnum";

    String FIRST_GROUP = "firstgroup";

    String FIELD_GROUP = "fieldgroup";

    String SECONDGROUP = "secondgroup";

    String SECONDGROUP_NUM = "secondgroupnum";

    /**
     * Same text "change" as AttachConstants.CHANGE and CommonConstants.CHANGE; a class
     * implementing more than one of these interfaces must qualify CHANGE, since the bare name is
     * then ambiguous to the compiler.
     */
    String CHANGE = "change";

    String STATUS = "status";

    String RESULT = "result";

    String NEW_VALUE = "newvalue";

    String OLD_VALUE = "oldvalue";

    String SECONDENTRY_ID = "secondentryid";

    String REASON = "reason";

    String EXTRA_INFO = "extrainfo";

    String INFOGROUP_SHOW = "infogroupshow";

    String IS_MYINFOAPPROVAL = "isMyInfoapproval";

    String G_TEXT = "text";

    String G_ATTACHMENT = "attachment";

    String EDUEXP_NAME = "eduexpName";
    /**
     * 入口参数值
     */
    String AUDIT_RECORD = "auditRecord";
    /**
     * 入口参数值
     */
    String CHANGE_RECORD = "changeRecord";

    String IS_NEW_MODIFY = "isNewModify";

    String IS_AUDIT_FILED = "isauditfiled";

    String BILLNO = "billno";

    String DISPLAYNAME = "displayname";

    String REJECT_REASON = "rejectreason";

    String ENTRY_MODIFY_EXCEPTIONAL = "entrymodifyexceptional";

    /**
     * 原始人员编号
     */
    String ORIGIN_NUM = "originnum";

    /**
     * Has a trailing underscore, so an appended id reads "attachdownloadkey_42".
     */
    String ATTACH_DOWN_KEY = "attachdownloadkey_";


    /**
     * 附件未修改
     */
    String ATTACHMENT_CONTENT_UN_CHANGE = "attachment_content_unchange";

    /**
     * 附件id未发生改变
     */
    String ATTACHMENT_UN_CHANGE = "attachment_unchange";

    /**
     * 附件已更改
     */
    String ATTACHMENT_CHANGE = "attachment_change";

    /**
     * 只有附件ID改变
     */
    String ATTACHMENT_ID_CHANGE = "attachment_change_id";

    /**
     * 主数据未更改
     */
    String MAIN_FIELD_UNCHANGE = "main_field_unchange";

    String F_PK_ID = "fpkid";

    /**
     * Upper-case twin of F_PK_ID; string keys are case-sensitive, so "fpkid" and "FPKID" name
     * different entries.
     */
    String F_PK_U = "FPKID";

    String PK_ID = "pkid";

    String BD_ATTACHMENT = "bd_attachment";

    String HSPM_PERCRE_E = "hspm_percre_e";

    String SAVE_ATT = "saveatt";

    String DELETE_ATT = "deleteatt";

    String ATTACHMENT_PRE = "attachment_panel_";

    String AUDIT_NEW = "audit_new";

    String AUDIT_MODIFY = "audit_modify";

    String AUDIT_DELETE = "audit_delete";

    String LIST = "list";

    String LIST_HEAD = "listhead";

    String SHOW_CHECK_BOX = "showcheckbox";

    String PIC_CACHE_VALUE = "picture_cache_value";

    String PIC_CACHE_OP_VALUE = "picture_cache_op_value";

    String PARAM_FORM_ID = "param_form_id";

    /**
     * Mixed-case value, unlike most keys here; compare it exactly, not with a lower-cased string.
     */
    String REMOVE_IMAGE = "RemoveImage";

    String PIC_REMOVE_KEY = "remove";

    String PIC_FIELD_KEY = "fieldKey";

    String CUSTOM_DATA_FROM_DB = "custom_data_from_db";

    String CUS_DATA_FROM_DB_OP = "custom_data_from_db_op";

    String PIC_NEED_AUDIT = "head_pic_need_audit";

    String OCR_SUCCESS = "ocr_success";

    String THREE_PARENT = "three_parent";

    /**
    * 是否为草稿保存的提交数据
    */
    String IS_FIRST_SUBMIT = "isfirstsubmit";

    /**
     * 分录字段草稿状态
     **/
    String ENTRY_IS_FIRST_SUBMIT = "entryentity.isfirstsubmit";

}
