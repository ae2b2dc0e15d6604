/*
 * Asks the hbp history-model service which model an entity is built on (the common template or a
 * history model), through HRMServiceHelper.invokeHRService.
 */
package kd.sdk.hr.hbp.business.helper.history;

import com.alibaba.fastjson.util.TypeUtils;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.constants.history.EntityInheritTypeEnum;
import kd.sdk.annotation.SdkService;

/**
 * 历史模型服务帮助类
 */
@SdkService(name = "历史模型服务帮助类")
public class HisModelServiceHelper {

    /**
     * 查询实体继承的模型类型
     *
     * @param entityNumber 实体标识
     * @return 实体的模型类型
     */
    public static EntityInheritTypeEnum queryEntityModelType(String entityNumber) {
        Object type = HRMServiceHelper.invokeHRService("hbp", "IHisModelService", "queryEntityModelType",
                new Object[]{entityNumber});
        return TypeUtils.castToJavaBean(type, EntityInheritTypeEnum.class);
    }
}
