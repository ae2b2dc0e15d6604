/*
 * Gathers the string keys for the hpfs_filemapmanager form: field and entry keys, dotted property
 * paths such as targetfieldnew.number, and a few fixed values and key fragments. As interface
 * fields they are implicitly public static final compile-time constants, so the literal is inlined
 * into callers and a changed value only reaches code that is recompiled. Most keys come as a plain
 * form plus a twin ending in _c. Several names share one value, so those constants are
 * interchangeable in lookups.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * description: hpfs_filemapmanager表单常量
 */
@SdkPublic
public interface FileMapManagerConstants {

    String FIELD_KEY_SOURCE_ENTITY = "sourceentity";

    /**
     * Holds the same value as SOURCEENTRY, so either constant yields the sourceentry key.
     */
    String FIELD_KEY_SOURCE_ENTRY = "sourceentry";

    String PAIRTYPE = "pairtype";

    String FIELD_KEY_TARGET_ENTITY = "targetentity";
    String FIELD_KEY_TABLE_ENTITY = "entryentity";
    String FIELD_KEY_FIELD_ENTITY = "subentryentity";
    String FIELD_KEY_TARGETFIELD = "targetfield";
    String FIELD_KEY_SOURCEFIELD = "sourcefield";


    /**
     * The _c keys mirror the plain ones; for example entryentity_c here equals ENTRYENTITY_C, and
     * subentryentity_c equals SUBENTRYENTITY_C.
     */
    String FIELD_KEY_TABLE_ENTITY_CANDIDITE = "entryentity_c";
    String FIELD_KEY_FIELD_ENTITY_CANDIDITE = "subentryentity_c";
    String FIELD_KEY_SOURCE_ENTITY_C = "sourceentity_c";
    String FIELD_KEY_TARGET_ENTITY_C = "targetentity_c";
    String FIELD_KEY_SOURCE_ENTRY_KEY_C = "sourceentrykey_c";
    /**
     * Dotted keys address a property of a referenced object: targetfieldnew_c.number reads number
     * from the object held in targetfieldnew_c, and targetfieldnew_c.targetentity.number goes one
     * level further.
     */
    String TARGETFIELDNEW_C_NUMBER = "targetfieldnew_c.number";
    String TARGETFIELDNEW_C_ENTRYKEY = "targetfieldnew_c.entrykey";
    String TARGETFIELDNEW_C_TARGETENTITY_NUMBER = "targetfieldnew_c.targetentity.number";



    /**
     * The value is sourcefieldtag_c, the same as SOURCEFIELDTAG_C, and not sourcefield_c, which is
     * SOURCEFIELD_C.
     */
    String FIELD_KEY_SOURCEFIELD_C = "sourcefieldtag_c";

    String FIELD_KEY_SOURCEPRIKEY = "sourceprikey";
    String FIELD_KEY_TARGETPRIKEY = "targetprikey";

    String FIELD_KEY_HISSTATUS = "hisstatus";

    String TARGETFIELDNEW = "targetfieldnew";

    String TARGETFIELDNEW_C = "targetfieldnew_c";

    String TARGETFIELDNEW_C_FIELDTYPE = "targetfieldnew_c.fieldtype";
    String TARGETFIELDNEW_ID = "targetfieldnew.id";
    String TARGETFIELDNEW_C_ID = "targetfieldnew_c.id";
    String TARGETFIELDNEW_C_NAME = "targetfieldnew_c.name";
    String TARGETFIELDNEW_NUMBER = "targetfieldnew.number";

    String TARGETFIELDNEW_FIELDTYPE = "targetfieldnew.fieldtype";
    String TARGETFIELDNEW_TARGETENTITY_NUMBER = "targetfieldnew.targetentity.number";

    String SELECTROWENTITYDY = "selectrowentitydy"; // 记录源单分录勾选
    String ENTRYENTITYDATA = "entryentitydata"; // 当前分录的数据
    String OTHER_ENTRYENTITYDATA = "otherentryentitydata"; // 除当前分录外的其他分录
    String PERSONNELBUSINESSBILLNUMBER = "personnelbusinessbillnumber"; // 业务单据号

    String SOURCEENTRY = "sourceentry";
    String SOURCEENTRY_C = "sourceentry_c"; // 源单分录
    String SUBENTRYENTITY = "subentryentity"; // 单据映射字段
    String SOURCEFIELD = "sourcefield";

    String SOURCEFIELDTAG = "sourcefieldtag";
    String SOURCEFIELDTAG_C = "sourcefieldtag_c";
    String LOADPERSONINFO = "loadpersoninfo";
    String LOADPERSONINFO_C = "loadpersoninfo_c";
    String WRITEPERSONINFO = "writepersoninfo";
    String WRITEPERSONINFO_C = "writepersoninfo_c";

    String ISPKID = "ispkid";
    String ISPKID_C = "ispkid_c";


    String N_EXTINFO_FIELDS = "n_extinfo_fields"; // 扩展业务单字段组
    String N_EXTINFO = "n_extinfo"; // 扩展业务单字段
    /**
     * These three are fragments rather than whole keys; for example ba_a_org in OnbrdInfoConstant
     * contains _a_, and bb_em_tid ends with _tid.
     */
    String CONTAIN_A = "_a_";
    String CONTAIN_B = "_b_";
    String SUFFIX_TID = "_tid";

    String DONOTHING_SAVE = "donothing_save"; // 业务单禁止保存到home

    String TARGETENTITY_ID = "targetentity.id";
    String TARGETENTITY_C_ID = "targetentity_c.id";
    String HPFS_PERSONFIELD = "hpfs_personfield";
    String FIELDTYPE = "fieldtype";
    String ENTRY_KEY = "entrykey";
    String FIELDTYPE_KEY = "fieldtypekey";
    String HPFS_FIELDRELATION = "hpfs_fieldrelation";
    /**
     * The value is hpfs_fieldrelationc, with no underscore before the c, so it cannot be built by
     * appending _c to HPFS_FIELDRELATION.
     */
    String HPFS_FIELDRELATION_C = "hpfs_fieldrelationc";
    String SRCENTRYFIELDRELATION = "srcentryfieldrelation";
    String SRCENTRYFIELDRELATION_C = "srcentryfieldrelation_c";
    String PERSONNELBUSINESSBILL = "personnelbusinessbill";
    String BILLINFOGROUP = "billinfogroup";
    String SRCENTRYISSYSPRESET = "srcentryissyspreset";
    String HPFS_FILEMAPMANAGER = "hpfs_filemapmanager";
    String TARGETENTITY_C = "targetentity_c";
    String SOURCEENTITY_C = "sourceentity_c";
    String SOURCEENTITY_C_ID = "sourceentity_c.id";
    String  SOURCEENTITY_C_NUMBER = "sourceentity_c.number";
    String SOURCEENTITY_C_NAME = "sourceentity_c.name";
    String ENTRYENTITY_C = "entryentity_c";
    String SUBENTRYENTITY_C = "subentryentity_c";
    String SOURCEFIELD_C = "sourcefield_c";
    /**
     * Same value as PERSONNELBUSINESSBILL.
     */
    String PERSON_BUSI_BILL = "personnelbusinessbill";
    String ISEDIT = "isedit";
    String ISEDIT_C = "isedit_c";
    String TARGETFIELDNEW_NAME = "targetfieldnew.name";
    String TARGETENTRYTAG_C = "targetentrytag_c";
    String TARGETENTITY_NAME="targetentity.name";
    String  TARGETENTITY_NUMBER= "targetentity.number";
    String TARGETENTITY_C_NAME = "targetentity_c.name";
    String SOURCEPRIKEY_C = "sourceprikey_c";
    String BILLINFOGROUP_C = "billinfogroup_c";
    String TARGETPRIKEY_C = "targetprikey_c";
    String SRCENTRYISSYSPRESET_C = "srcentryissyspreset_c";
    String TARGETENTITY_C_NUMBER = "targetentity_c.number";
    /**
     * SCENE is the key, and SCENE_HCF and SCENE_EXTBILL are its two values here; String.equals is
     * case-sensitive, so extbill would not match extBill.
     */
    String SCENE = "scene"; // 使用场景
    String SCENE_HCF = "hcf"; // 表单扩展
    String SCENE_EXTBILL = "extBill"; // 业务扩展
    String BILL_INFO_COMBO = "billinfocombo"; // 业务信息组合
    String BLACK_LIST_FIELD = "blackListField"; // 黑名单字段
    String FIELDTYPE_C = "fieldtype_c";










}
