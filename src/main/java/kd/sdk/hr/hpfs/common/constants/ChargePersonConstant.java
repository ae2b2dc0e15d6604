package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * haos_chargeperson 实体常量
 */
@SdkPublic
public interface ChargePersonConstant {
    /**
     * 责任人单据主实体
     */
    String ENTITY = "haos_chargeperson";

    /**
     * 任职责任人分录实体
     */
    String MUL_EMPLOYEE = "mulemployee";

    /**
     * 行政组织
     */
    String ADMIN_ORG = "adminorg";

    /**
     * 行政组织
     */
    String ADMIN_ORG_ID = ADMIN_ORG + ".id";

    /**
     * 雇佣/任职经历
     */
    String EMP_POS_ORG_REL = "empposorgrel";

    /**
     * 雇佣/任职经历
     */
    String EMP_POS_ORG_REL_ID = EMP_POS_ORG_REL + ".id";

    /**
     * 岗位
     */
    String EMP_POS_ORG_REL_POSITION_ID = EMP_POS_ORG_REL + ".position.id";

    /**
     * 任职经历
     */
    String EMP_POS_ORG_REL_ASSIGNMENT_ID = EMP_POS_ORG_REL + ".assignment.id";

    /**
     * 雇佣经历序号
     */
    String EMP_POS_ORG_REL_ORG_REL_SEQ = EMP_POS_ORG_REL + ".orgrelseq";

    /**
     * 记录来源
     */
    String CHANGE_SOURCE = "changesource";

    /**
     * 记录来源
     */
    String CHANGE_SOURCE_ID = CHANGE_SOURCE + ".id";

    /**
     * 生效日期
     */
    String EFFDT = "effdt";

    /**
     * 失效日期
     */
    String LEFFDT = "leffdt";

    /**
     * 数据状态
     */
    String DATA_STATUS = "datastatus";

    /**
     * 来源：直接录入
     */
    long SOURCE_MANUAL = 1040;
}
