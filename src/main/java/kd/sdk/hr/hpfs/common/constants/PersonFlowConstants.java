package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 人员、员工信息变更流水信息表 常量表
 *
 */
@SdkPublic
public interface PersonFlowConstants {

    /**
     * 实体标识
     */
    String ENTITY = "hpfs_personflow";
    //基础信息
    /**
     * 数据状态
     */
    String DATA_STATUS = "datastatus";

    /**
     * 任职记录
     */
    String EMP_POSORGREL = "empposorgrel";

    /**
     * 任职经历
     */
    String ASSIGNMENT = "assignment";

    /**
     * 员工
     */
    String EMPLOYEE = "employee";

    /**
     * 使用行政组织
     */
    String ADMINORG = "adminorg";

    /**
     * 组织长编码
     */
    String ORG_LONG_NUMBER = "orglongnumber";

    /**
     * 使用行政组织历史
     */
    String ADMINORGHIS = "adminorghis";

    /**
     * 任职企业
     */
    String ENTERPRISE = "enterprise";

    /**
     * 用工类型
     */
    String LABORREL_TYPE = "laborreltype";

    /**
     * 异动记录
     */
    String CHGRECORD = "chgrecord";

    /**
     * 流动类型
     */
    String FLOW_TYPE = "flowtype";

    /**
     * 流动时间
     */
    String FLOW_TIME = "flowtime";

    /**
     * 流动时间-年
     */
    String FLOW_YEAR = "flowyear";

    /**
     * 流动时间-季度
     */
    String FLOW_QUARTER = "flowquarter";

    /**
     * 流动时间-月
     */
    String FLOW_MONTH = "flowmonth";

    /**
     * 流动时间-周
     */
    String FLOW_WEEK = "flowweek";

    /**
     * 异动行为
     */
    String CHG_ACTION = "chgaction";

    /**
     * 异动类别
     */
    String CHG_CATEGORY = "chgcategory";

    /**
     * 异动原因
     */
    String CHG_REASON = "chgreason";

}
