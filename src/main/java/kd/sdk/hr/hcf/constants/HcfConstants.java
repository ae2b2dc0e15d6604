/*
 * Shared string keys for candidate-related entities and the candidate reference field, plus the id
 * of the resident ID card credential type. Interface fields are implicitly public static final.
 */
package kd.sdk.hr.hcf.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface HcfConstants {

    /**
     * Holds the same path string as CANDIDATE_ID, so either name works for filtering on the
     * candidate reference's id.
     */
    String FIELD_CANDIDATEID = "candidate.id";

    /**
     * 人才信息基本信息表
     */
    String HCF_CANDIDATE = "hcf_candidate";
    /**
     * 人员信息
     */
    String CANDIDATE = "candidate";
    String CANDIDATE_ID = "candidate.id";
    /**
     * 语言能力
     */
    String HCF_CANLGABILITY = "hcf_canlgability";
    /**
     * 工作经历
     */
    String HCF_CANPREWORK = "hcf_canprework";
    /**
     * 教育经历
     */
    String HCF_CANEDUEXP = "hcf_caneduexp";
    String HCF_RSMPATINV = "hcf_rsmpatinv";
    /**
     * 证书专业资格
     */
    String HCF_CANCRE = "hcf_cancre";

    /**
     * 证件信息：证件类型的居民身份证
     */
    Long CREDENTIALSTYPE_ID_IDCARD = 1010L;
}
