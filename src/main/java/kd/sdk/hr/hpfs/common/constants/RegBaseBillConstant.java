/*
 * Holds the string keys for the hdm_regbasebill entity and its fields as compile-time constants
 * that callers inline instead of repeating literals.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface RegBaseBillConstant {

    String ENTITY = "hdm_regbasebill";

    String BILLNO = "billno";

    String ORG = "org";

    String BILLSTATUS = "billstatus";

    String ENTRYBILLSTATUS = "entrybillstatus";

    String AFFACTION = "affaction";

    String REGSTATUS = "regstatus";

    String REGBILLTYPE = "regbilltype";

    String REGCATEGORY = "regcategory";

    String PREACTUALDATE = "preactualdate";

    String B_EFFECTIVEDATE = "b_effectivedate";

    /**
     * Probation and probationunit form a pair, as do probationex with probationunitex and the two
     * postpone probation keys; each of these keys has its own separate unit key.
     */
    String PROBATION = "probation";

    String PROBATIONUNIT = "probationunit";

    String TRIALSTARTDATE = "trialstartdate";

    String BB_PO_POSITION = "bb_po_position";

    String BB_PO_JOB = "bb_po_job";

    String BB_PO_ADMINORG = "bb_po_adminorg";

    String EMPMANAGEADMINORG = "empmanageadminorg";

    /**
     * bb_a_manageadminorg, ba_a_manageadminorg and empmanageadminorg are three distinct keys; the
     * prefix is part of the stored key, so swapping these constants reads a different field.
     */
    String BB_A_MANAGEADMINORG = "bb_a_manageadminorg";

    String BA_A_MANAGEADMINORG = "ba_a_manageadminorg";

    String REGCOMMENT = "regcomment";

    String COMMENT = "comment";

    String WORKSUM = "worksum";

    String PROBATIONEX = "probationex";

    String PROBATIONUNITEX = "probationunitex";

    String POSTPONEDATE = "postponedate";

    String POSTPONE_PROBATION = "postponeprobation";

    String POSTPONE_PROBATION_UNIT = "postponeprobationunit";

    String POSTPONE_ASK_RESULT = "postponeaskresult";

    String PROBATION_REMARK = "probationremark";

    String SYNCSTATUS = "syncstatus";

    String SUBMITTIME = "submittime";

    String TERM_USER = "termuser";

    String TERM_DATE = "termdate";

    String TERM_REASON = "termreason";

    String IS_VIEW_FLOW = "isviewflow";

    String ISEXISTSWORKFLOW = "isexistsworkflow";

    String ISMOBILE = "ismobile";

    String BDEPENDENCYTYPE = "bdependencytype";

    /**
     * The constant name carries a KEY_ prefix but the value does not; the stored key is
     * ba_e_chgtype.
     */
    String KEY_BA_E_CHGTYPE = "ba_e_chgtype";

    String BA_E_LABORRELSTATUS ="ba_e_laborrelstatus";

    String MID = "mid";

    String AFFRECORD = "affrecord";
    
    String HR_VALIDATE = "hrvalidate";
}
