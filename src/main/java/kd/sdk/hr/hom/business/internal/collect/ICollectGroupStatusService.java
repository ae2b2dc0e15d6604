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
     * @param infoGroupIds 信息组ID
     * @param activityId   入职信息采集活动ID
     */
    void completeCollectGroup(List<Long> infoGroupIds, Long activityId);

    /**
     * 取消信息参数组完成
     *
     * @param infoGroupIds 信息组ID
     * @param activityId   入职信息采集活动ID
     */
    void unCompleteCollectGroup(List<Long> infoGroupIds, Long activityId);

    /**
     * 保存收集组状态
     *
     * @param groupStatusDy 收集参数组状态实体对象
     */
    void saveCollectGroupStatus(DynamicObject groupStatusDy);


    /**
     * 获取已完成的信息参数组Id
     *
     * @param activityId 入职信息采集活动ID
     */
    Long getCompleteCollectGroup(Long activityId);
}
