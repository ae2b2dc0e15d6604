package kd.sdk.hr.hom.business.internal.collect;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;

/**
 * 员工资料收集管理信息参数组状态服务
 *
 */
@SdkInternal
public interface ICollectGroupStatusService {
    /**
     * 填写完成信息参数组
     *
     * @param onbrdIds 入职id list
     * @param groupId  参数组id
     */
    void completeCollectGroup(List<Long> onbrdIds, Long groupId);

    /**
     * 取消信息参数组完成
     *
     * @param onbrdIds 入职id list
     * @param groupId  参数组id
     */
    void unCompleteCollectGroup(List<Long> onbrdIds, Long groupId);

    /**
     * 保存收集组状态
     *
     * @param groupStatusDy 收集参数组状态实体对象
     */
    void saveCollectGroupStatus(DynamicObject groupStatusDy);


    /**
     * 获取已完成的信息参数组Id
     *
     * @param onbrdId 入职id
     */
    Long getCompleteCollectGroup(Long onbrdId);
}
