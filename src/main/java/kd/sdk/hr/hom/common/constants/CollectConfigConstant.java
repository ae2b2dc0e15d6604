/*
 * Holds string keys for the onboarding information-collection configuration screen: two entry
 * entity keys and the identifier values of three specific info groups.
 */
package kd.sdk.hr.hom.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 入职信息采集-配置界面标识
 */
@SdkPublic
public interface CollectConfigConstant {

    String INFO_GROUP_ENTITY = "infogroupentity";

    String INFO_FIELD_ENTITY = "infofieldentity";

    /**
     * 信息组标识属性值-有无经历
     */
    String GROUP_ID_CANEDUEXP = "1247809451256209408";

    /**
     * 信息组标识属性值-挂靠银行
     */
    String GROUP_ID_CANBANKCARD = "1383497238457755648";

    /**
     * 信息组标识属性值-前工作经历
     */
    String GROUP_ID_CANPREWORK = "1247809742961664000";
}
