package kd.sdk.hr.hom.business.internal.collect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.common.InfoGroupConfigEntity;

/**
 * 员工资料收集服务类
 *
 */
@SdkInternal
public interface ICollectService {
    /**
     * 同步员工提交流程
     *
     * @param onbrdId 员工入职申请单
     */
    void syncSubmitPro(Long onbrdId);

    /**
     * DynamicObject 转对象
     *
     * @param dyn 收集参数组实体对象
     * @return 收集参数组实体对象
     */
    InfoGroupConfigEntity transferDynToEntity(DynamicObject dyn);

    /**
     * 获取发起流程的流程ID
     *
     * @param configEntity 项目參數配置對象
     * @param onbrdId      员工入职申请单
     */
    String getSubmitPro(InfoGroupConfigEntity configEntity, Long onbrdId);
}
