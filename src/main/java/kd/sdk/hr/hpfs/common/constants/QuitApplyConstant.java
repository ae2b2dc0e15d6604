/*
 * Gathers the string keys used to address the htm_quitapply entity and its fields, so callers
 * share one constant instead of repeating literals. ENTITY names the entity itself, and every
 * other constant names a field key on it. Interface members are implicitly public static final, so
 * each value is a compile-time constant inlined into the code that reads it, and changing a value
 * means recompiling those callers.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 离职申请单
 *
 */
@SdkPublic
public interface QuitApplyConstant {
    String ENTITY = "htm_quitapply";
    /**
     * Strings such as billno and org also appear in the other constant interfaces; each interface
     * keeps its own copy, so editing one leaves the others unchanged.
     */
    String BILLNO = "billno";
    String ORG = "org";
    String BILLSTATUS = "billstatus";
    String QUITSTATUS = "quitstatus";
    String APPLYTYPE = "applytype";
    /**
     * Keys with bb_ and ba_ prefixes are kept exactly as stored; the prefix is part of the key, so
     * bb_a_org and org name different fields.
     */
    String BB_EM_TID = "bb_em_tid";
    String EMPLOYEE = "employee";
    String AFFACTION = "affaction";
    String ACTIVITY_PLAN = "activityplan";
    String QUIT_APPLIER = "quitapplier";
    String QUIT_APPLY_DATE = "quitapplydate";
    String EXPECT_QUIT_DATE = "expectquitdate";
    String B_EFFECTIVEDATE = "b_effectivedate";
    String CONTRACTENDDATE = "contractenddate";
    String LASTWORKDATE = "lastworkdate";
    String QUIT_TYPE = "quittype";
    String CHG_REASON = "chgreason";
    String PERSON_REASON = "personreason";
    String QUITREASONDETAIL = "quitreasondetail";
    String PERSON_REASON_DETAIL = "personreasondetail";
    String WHEREABOUTS = "whereabouts";
    String PERSON_WHEREABOUTS = "personwhereabouts";
    String ISCONFIRMED = "isconfirmed";
    String BB_A_TID = "bb_a_tid";
    String BB_A_ORG = "bb_a_org";
    String BB_A_MANAGEADMINORG = "bb_a_manageadminorg";
    String BB_A_EMPGROUP = "bb_a_empgroup";
    String BB_PO_TID = "bb_po_tid";
    String BB_PO_POSITION = "bb_po_position";
    String BB_PO_ADMINORG = "bb_po_adminorg";
    String BB_PO_WORKPLACE = "bb_po_workplace";
    String BB_SU_SUPERIOR = "bb_su_superior";
    String BA_E_LABORRELSTATUS = "ba_e_laborrelstatus";
    String BA_E_LABORRELTYPE = "ba_e_laborreltype";
    String BA_E_STARTDATE = "ba_e_startdate";
    String BB_E_ENTRYDATE = "bb_e_entrydate";
    String BB_A_STARTDATE = "bb_a_startdate";
    String CMPHIS = "cmphis";
    String DEPHIS = "dephis";
    String POSHIS = "poshis";
    String JOBHIS = "jobhis";
    String JOB_LEVEL = "joblevel";
    String NATIONALITY = "nationality";
    String GENDER = "gender";
    String COMPANY_LEN = "companylen";
    String B_PHONE = "bphone";
    String A_PHONE = "aphone";
    String B_EMAIL = "bemail";
    String A_EMAIL = "aemail";
    String BARCODE = "barcode";
    /**
     * The stored key here is submiter, whatever the constant is called, and lookups match that
     * exact string.
     */
    String SUMMITER = "submiter";
    String SUBMITDATE = "submitdate";
    String ACTIVITYSTATUS = "activitystatus";
    String INTERVIEWSTATUS = "interviewstatus";
    String FILETRANSTATUS = "filetranstatus";
    String ADMINTROSTATUS = "admintrostatus";
    String CERTIFICATIONSTATUS = "certificationstatus";
    String ISVIEWFLOW = "isviewflow";
    String TERMINATION_REASON = "terminationreason";
    String TERMINATION_TIME = "terminationtime";
    String TERMINATOR = "terminator";
    String TERMINATION_DETAIL = "terminationdetail";
    String REASON = "reason";
    String DELAY_REASON = "delayreason";
    String ISTOBLACKLIST = "istoblacklist";
    String TOBLACKLISTID = "toblacklistid";
    String TOBLACKLISTREASONDES = "toblacklistreasondes";
    String TOBLACKLISTOPERATOR = "toblacklistoperator";
    String AFFRECORD = "affrecord";
    /**
     * Unlike the plain keys, this value is a dotted path, chgcategory followed by fbasedataid,
     * which reaches a property inside chgcategory.
     */
    String KEY_CHGCATEGORY = "chgcategory.fbasedataid";
    String HEADSCULPTURE = "headsculpture";
    String POSITIONTYPE = "positiontype";
    String ISLEADER = "isleader";
    String ISMANAGETYPE = "ismanagetype";
    
}
