/*
 * Static wrappers for generic person-data operations. Batch save and delete go through the remote
 * hrpi service IHRPIPersonGenericService. Attachment queries check their arguments and then use
 * the local HRPersonGenericServiceSupport singleton. No state is kept.
 */
package kd.sdk.hr.hrpi.business.helper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.Assert;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hrpi.business.internal.support.HRPersonGenericServiceSupport;

/**
 * hrpi-人员通用接口服务帮助类
 */
@SdkService(name = "人员通用接口服务帮助类")
public class HRPIPersonGenericServiceHelper {

    /**
     * 批量保存信息
     * @param paramMap 请求Map
     * @return 保存结果Map
     */
    public static Map<String, Object> saveBatch(Map<String, Object> paramMap){
        // The whole request map is passed as the single argument; its structure is read only by
        // the remote service.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonGenericService", "saveBatch",
                new Object[]{paramMap});
    }

    /**
     * 批量删除信息
     * @param paramMap 请求Map
     * @return 删除结果Map
     */
    public static Map<String, Object> deleteBatch(Map<String, Object> paramMap){
        // Has the same single-map calling form as saveBatch and returns the remote result map
        // unchanged.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonGenericService", "deleteBatch",
                new Object[]{paramMap});
    }

    /**
     * 查询人员附件信息
     * @param entityNumber 传入业务实体
     * @param selectFields 查询字段集合
     * @param filter 查询过滤条件
     * @param order 排序规则
     * @return 查询结果集
     */
    public static DynamicObject[] queryAttachInfo(String entityNumber, String selectFields, QFilter filter, String order){
        // The filter, field list and entity number are all required; order may be empty. If any
        // check fails, the support class is never reached.
        Assert.notNull(filter);
        Assert.hasText(selectFields);
        Assert.hasText(entityNumber);
        return HRPersonGenericServiceSupport.getInstance().queryAttachInfo(entityNumber, selectFields, filter, order);
    }
}
