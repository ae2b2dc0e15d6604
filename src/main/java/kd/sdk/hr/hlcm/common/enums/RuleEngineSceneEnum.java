/*
 * Pairs each contract or agreement scene with two fixed strings: a scene number and a value the
 * field calls its parameter template. The enum has no lookup by either string, so callers pick a
 * constant directly and read both values through the getters. The fields are package-private but
 * are never reassigned within this type.
 */
package kd.sdk.hr.hlcm.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 知识引擎场景枚举
 *
 */
@SdkPublic
public enum RuleEngineSceneEnum {

    /**
     * 合同新签
     */
    CONTRACT_NEW("ContractApplyNew", "hlcm_contractapplynew"),

    /**
     * 合同续签
     */
    CONTRACT_RENEW("ContractRenewal","hlcm_contractapplyrenew"),

    /**
     * 合同变更
     */
    CONTRACT_CHANGE("ContractChange","hlcm_contractapplychange"),

    /**
     * 合同解除
     */
    CONTRACT_CANCEL("TerminationOfContract","hlcm_contractapplycancel"),

    /**
     * 劳动合同约定补充协议 (劳动合同新签)
     */
    EMP_NEW("NewEmploymentAgreements", "hlcm_empprotocolnew"),

    /**
     * 劳动合同约定解除协议(劳动合同解除)
     */
    EMP_CANCEL("TeminationOfEmploymentAgreements","hlcm_empprotocolrelieve"),

    /**
     * 其他附属协议(其他附属协议新签)
     */
    OTHER_NEW("NewOtherAncillaryAgreements","hlcm_otheragreements")

    ;

    /**
     * 场景编号
     */
    String sceneNumber;

    /**
     * 参数模板
     */
    String commonParam;

    public String getSceneNumber() {
        return sceneNumber;
    }

    public String getCommonParam() {
        return commonParam;
    }

    RuleEngineSceneEnum(String sceneNumber, String commonParam) {
        this.sceneNumber = sceneNumber;
        this.commonParam = commonParam;
    }
}
