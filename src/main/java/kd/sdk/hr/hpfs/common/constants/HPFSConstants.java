/*
 * Names remote service interfaces and the method names used with them, plus the app number and two
 * field keys. Each method-name constant is grouped after the service name it follows, for example
 * GENERATE_PERSON_FLOW after IHPFS_PERSON_FLOW_SERVICE, and CROSS_VALIDATE and
 * GET_ACTION_PERSONAL_CHANGE after IHPFS_PERSON_CHG_SERVICE.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * description: 常量汇总
 */
@SdkPublic
public interface HPFSConstants {

    /**
     * 应用编号
     */
    String APP_NUMBER = "hpfs";

    /**
     * 人事交易流转服务
     */
    String IHPFS_PERSON_FLOW_SERVICE= "IHPFSPersonFlowService";

    /**
     * 生成人事业务
     */
    String GENERATE_PERSON_FLOW= "generatePersonFlow";


    /**
     * 人事变动校验服务
     */
    String IHPFS_PERSON_CHG_SERVICE = "IHPFSPersonChgService";

    /**
     * 交叉校验
     */
    String CROSS_VALIDATE = "crossValidate";

    /**
     * 批量交叉校验
     */
    String CROSS_VALIDATE_BATCH= "crossValidateBatch";

    /**
     * 获取变动校验中需缓存的结算组织单据类型
     */
    String GET_CROSS_VALIDATE_BILLS = "getCrossValidateBills";
    /**
     * 根据单据ID查询变动信息 - hpdi
     */
    String GET_CHGINFO_BY_RECORDID = "getChgInfoByRecordId";
    /**
     * 根据模式ID查询变动信息 - hpdi
     */
    String GET_CHGRULE_BY_ACTIONIDS= "getChgRuleByActionIds";
    /**
     * 根据单据ID查询变动信息明细 - hpdi
     */
    String GET_CHGINFODETAIL_BY_RECORDID= "getChgInfoDetailByRecordId";
    /**
     * 根据单据ID查询操作场景结果 - hpdi
     */
    String GET_ACTION_RES_BY_BILL = "getActionResByBill";
    /**
     * 执行操作场景变动 - hpdi
     */
    String EXECUTE_ACTION_PERSONAL_CHANGE = "executeActionPersonalChange";

    /**
     * 获取操作场景变动结果 - hpdi
     */
    String GET_ACTION_PERSONAL_CHANGE = "getActionPersonalChange";


    /**
     * hpfs无应用编码 在使用 AppMetadataCache.getAppInfo(appNumber)时 需要填写该字段
     */
    String APP_SDK_HR = "sdk-hr";

    /**
     * FBASEDATAID_ID appends .id to this key, giving the dotted path to the id property of
     * whatever this field references.
     */
    String FBASEDATAID = "fbasedataid";

    String FBASEDATAID_ID = "fbasedataid.id";





}
