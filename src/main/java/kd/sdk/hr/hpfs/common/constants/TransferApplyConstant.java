/*
 * Collects the string keys of the hdm_transferapply entity and its fields as interface constants,
 * so every reader refers to one literal. The keys cover status and workflow flags, termination and
 * rollback details, and two parallel sets of job and organisation keys whose values start with b
 * and a.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hdm_transferapply
 * 转岗申请相关常量
 *
 */
@SdkPublic
public interface TransferApplyConstant {

    String ENTITY = "hdm_transferapply";
    String BILLNO = "billno";
    String ORG = "org";
    String BILLSTATUS = "billstatus";
    /**
     * billstatus, entrybillstatus, transferstatus and the transfer in, out and effect statuses are
     * all separate fields.
     */
    String ENTRYBILLSTATUS = "entrybillstatus";
    String TRANSFERSTATUS = "transferstatus";
    String TRANSFERTYPE = "transfertype";
    String TRANSFERSTAGE = "transferstage";
    String TRANSCLASSIFY = "transclassify";
    String TRANSFERDATE = "transferdate";
    String B_EFFECTIVEDATE = "b_effectivedate";
    String TRANSFEROUTLASTDATE = "transferoutlastdate";
    String CHGREASON = "chgreason";
    String DESCRIPTION = "description";
    String ORIGINATOR = "originator";
    String ISSUBMIT = "issubmit";
    String ISEXISTSWORKFLOW = "isexistsworkflow";
    String WORKFLOWFLAG = "workflowflag";
    String TRANSFERINSTATUS = "transferinstatus";
    String TRANSFEROUTSTATUS = "transferoutstatus";
    String TRANSFEREFFECTSTATUS  = "transfereffectstatus";
    String TERMINATIONREASON = "terminationreason";
    String TERMINATIONDESC = "terminationdesc";
    String TERMINATIONPERSON = "terminationperson";
    String TERMINATIONTYPE = "terminationtype";
    String TERMINATIONTIME = "terminationtime";
    String ROLLBACKREASON = "rollbackreason";
    String BARCODE = "barcode";
    String BMAINORG = "bmainorg";
    String BCOMPANY = "bcompany";
    /**
     * The bb_po_ and bb_su_ keys keep their prefix as part of the stored string; bb_po_job and
     * ba_po_job differ only in that prefix and are different fields.
     */
    String BB_PO_ADMINORG = "bb_po_adminorg";
    String BB_PO_POSITION = "bb_po_position";
    String BB_PO_JOB = "bb_po_job";
    String BB_PO_WORKPLACE = "bb_po_workplace";
    String BB_SU_SUPERIOR = "bb_su_superior";
    /**
     * Each b-prefixed job key, from bevaluationjob to bjoborg, has a matching a-prefixed key with
     * the same suffix, for example bjobgrade and ajobgrade. Adding a field to one set without the
     * other leaves the sets unmatched.
     */
    String BEVALUATIONJOB = "bevaluationjob";
    String BJOBGRADESCM = "bjobgradescm";
    String BJOBGRADE = "bjobgrade";
    String BJOBLEVELSCM = "bjoblevelscm";
    String BJOBLEVEL = "bjoblevel";
    String BJOBSCM = "bjobscm";
    String BJOBFAMILY = "bjobfamily";
    String BJOBCLASS = "bjobclass";
    String BJOBSEQ = "bjobseq";
    String BJOBORG = "bjoborg";
    String BORGLEADER = "borgleader";
    String ACOUNTRY = "acountry";
    String ACOMPANY = "acompany";
    String AORG = "aorg";
    String APOSITION = "aposition";
    String ABASELOCATION = "abaselocation";
    String AJOB = "ajob";
    String AEVALUATIONJOB = "aevaluationjob";
    String AJOBGRADESCM = "ajobgradescm";
    String AJOBGRADE = "ajobgrade";
    String AJOBLEVELSCM = "ajoblevelscm";
    String AJOBLEVEL = "ajoblevel";
    String AJOBSCM = "ajobscm";
    String AJOBFAMILY = "ajobfamily";
    String AJOBCLASS = "ajobclass";
    String AJOBSEQ = "ajobseq";
    String AJOBORG = "ajoborg";
    String BA_PO_WORKPLACE = "ba_po_workplace";
    String BA_PO_JOB = "ba_po_job";
    String AREALITYCOMPANY = "arealitycompany";
    String AREALITYORGLEADER = "arealityorgleader";
    String BA_SU_SUPERIOR = "ba_su_superior";
    String MID = "mid";
    String AFFRECORD = "affrecord";
    String APPDISPATCHNUM = "appdispatchnum";
    String APPREMOVEREL = "appremoverel"; // 申请基本解除合同
    /**
     * The two job class text keys sit apart from the other job class keys but follow the same a
     * and b pairing.
     */
    String AJOBCLASSTEXT = "ajobclasstext";
    String BJOBCLASSTEXT = "bjobclasstext";
    String POSITIONTEST = "positiontest";//岗位测试
}
