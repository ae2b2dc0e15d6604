/*
 * Thin static wrappers that pack their arguments into an Object array and forward them to the
 * same-named method of IHPFSPersonChgService in the hpfs app through
 * HRMServiceHelper.invokeHRService. Each untyped reply is cast to a map. No checking or conversion
 * happens here, so the contents of arguments and results are set by the remote service, and a
 * reply that is not a map fails at the cast.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.List;
import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * 已废弃的人事事务变动服务帮助类
 */
@Deprecated
@SdkService(name = "人事事务变动服务")
public class HPFSPersonChgServiceHelper  {


    /**
     * 交叉校验
     * @param params 校验参数
     * @return 校验结果
     */
    public static Map<String , Object> crossValidate(Map<String, Object> params){
        // The params map is passed as one single argument, not spread across several.
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "crossValidate", new Object[]{params});
    }

    /**
     * 批量交叉校验
     * @param params 校验参数
     * @return 校验结果
     */
    public static Map<String , Object> crossValidateBatch(List<Map<String , Object>> params){
        // The whole list travels as one argument and comes back as one combined result map, not
        // one map per entry.
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "crossValidateBatch", new Object[]{params});
    }

    /**
     * 获取交叉校验涉及的单据
     * @param params 查询参数
     * @return 单据数据
     */
    public static  Map<String , Object> getCrossValidateBills(Map<String, Object> params){
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getCrossValidateBills", new Object[]{params});
    }

    /**
     * 根据变动记录Id，得到对应的多个变动信息
     * @param recordId 变动记录Id
     * @return 变动信息
     */
    public static  Map<String , Object> getChgInfoByRecordId(Long recordId){
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getChgInfoByRecordId", new Object[]{recordId});
    }

    /**
     * 根据多个事务变动id， 获取所有的规则
     * @param actionIds 事务变动id
     * @return 变动规则
     */
    public static  Map<String , Object> getChgRuleByActionIds(List<Long> actionIds){
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getChgRuleByActionIds", new Object[]{actionIds});
    }

    /**
     * 根据指定的记录id，得到具体的变动详情
     * @param recordId 变动记录Id
     * @return 变动详情
     */
    public static  Map<String , Object> getChgInfoDetailByRecordId(Long recordId){
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getChgInfoDetailByRecordId", new Object[]{recordId});
    }

    /**
     * 根据单据标识，获取相应的动作和资源ID
     * @param entityName 单据标识
     * @return 动作和资源
     */
    public static  Map<String , Object> getActionResByBill(String entityName){
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getActionResByBill", new Object[]{entityName});
    }

    /**
     * 执行个人变动动作
     * @param params 变动参数
     * @return 执行结果
     */
    public static Map<String, Object> executeActionPersonalChange(Map<String, Object> params) {
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "executeActionPersonalChange" ,new Object[] { params });
    }

    /**
     * Read counterpart to executeActionPersonalChange, forwarded to getActionPersonalChange on the
     * same service.
     */
    public static Map<String, Object> getActionPersonalChange(Map<String, Object> params) {
        return (Map<String, Object> ) HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService", "getActionPersonalChange" ,new Object[] { params });
    }

}
