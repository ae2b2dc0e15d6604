package kd.sdk.hr.hom.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * Hom页面相关标识
 *
 */
@SdkPublic
public interface HOMPageConstant {
    /**
     * 证件类型基础资料标识
     */
    String HBSS_CREDENTIALSTYPE = "hbss_credentialstype";
    /**
     * 入职信息采集实体标识
     */
    String COLLECT_ENTITY = "hom_collect";

    /**
     * 入职邀约单的实体标识
     */
    String HOM_INVITESENDBILL = "hom_invitesendbill";
    /**
     * 入职信息采集模板历史清单标识
     */
    String COLLECT_TEMPLATE_HIS = "hom_infocollectconfighis";
}
