/*
 * Tracks, for each onboarding collection activity, which information groups have been filled in.
 * The state is kept in one hom_collectgroupstatus record that has an infogroupentry row per group.
 * saveCollectGroupStatus creates that record lazily from the activity's collect configuration
 * history, with every group marked incomplete. The complete, uncomplete and count methods each
 * call it before loading the record, so a first call on an activity with a configuration history
 * always finds a record. completeCollectGroup and unCompleteCollectGroup change the status of the
 * listed groups and write the whole record back, and getCompleteCollectGroup counts the rows
 * marked complete.
 */
package kd.sdk.hr.hom.business.internal.collect.impl;

import java.text.MessageFormat;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.internal.collect.HomCommonRepository;
import kd.sdk.hr.hom.business.internal.collect.ICollectGroupStatusService;
import kd.sdk.hr.hom.business.internal.collect.ICollectService;
import kd.sdk.hr.hom.business.repository.CollectConfigRepository;
import kd.sdk.hr.hom.common.InfoGroupConfigEntity;
import kd.sdk.hr.hom.common.enums.InfoGroupStatusEnum;

/**
 * description: 信息采集组状态接口实现类
 *
 */
@SdkInternal
public class CollectGroupStatusServiceImpl implements ICollectGroupStatusService {
    private static final Log logger = LogFactory.getLog(CollectGroupStatusServiceImpl.class);

    /**
     * 完成信息组填报
     *
     * @param completeInfoGroupId 完成填报信息组ID
     * @param activityId          入职信息采集活动ID
     */
    @Override
    public void completeCollectGroup(List<Long> completeInfoGroupId, Long activityId) {
        //获取采集活动数据
        DynamicObject dyn = HomCommonRepository.queryDynamicObjectByPk("hom_collect", "", activityId);
        // A missing activity ends the call with a warning, and no status is changed.
        if (HRObjectUtils.isEmpty(dyn)) {
            logger.warn("collect activity is empty");
            return;
        }
        // Makes sure the status record exists before it is loaded. On first use every group starts
        // incomplete, and the statuses set below are applied on top of that.
        saveCollectGroupStatus(dyn);

        //修改填报信息组
        DynamicObject collectGroupDyn = HomCommonRepository.
                queryDynamicObject("hom_collectgroupstatus", "", new QFilter("collectactivity", "=", dyn
                        .getLong("id")));
        if (HRObjectUtils.isEmpty(collectGroupDyn)) {
            logger.warn("collect group status is empty");
            return;
        }
        collectGroupDyn.getDynamicObjectCollection("infogroupentry")
                .forEach(dynamicObject -> {
                    // Only rows whose group ID is in the list change. IDs with no matching row are
                    // ignored, rows already complete are set again, and an empty list changes
                    // nothing but still saves.
                    if (completeInfoGroupId.contains(dynamicObject.getLong("infogroup.id"))) {
                        dynamicObject.set("infogroupstatus", InfoGroupStatusEnum.COMPLETE.getStatus());
                    }
                });
        // The whole record is written back, including the rows that were not touched.
        HomCommonRepository.updateDynamicObject("hom_collectgroupstatus", collectGroupDyn);
    }

    /**
     * 撤销完成信息组填报
     *
     * @param infoGroupIds        撤销填报信息组ID
     * @param activityId          入职信息采集活动ID
     */
    @Override
    public void unCompleteCollectGroup(List<Long> infoGroupIds, Long activityId) {
        //获取采集活动数据
        DynamicObject dyn = HomCommonRepository.queryDynamicObjectByPk("hom_collect", "", activityId);
        if (HRObjectUtils.isEmpty(dyn)) {
            logger.warn("collect activity is empty");
            return;
        }
        // Same lazy initialisation as in completeCollectGroup, so undoing also works on an
        // activity that has no record yet.
        saveCollectGroupStatus(dyn);

        //修改填报信息组
        DynamicObject collectGroupDyn = HomCommonRepository.
                queryDynamicObject("hom_collectgroupstatus", "", new QFilter("collectactivity", "=", dyn
                        .getLong("id")));
        if (HRObjectUtils.isEmpty(collectGroupDyn)) {
            logger.warn("collect group status is empty");
            return;
        }
        collectGroupDyn.getDynamicObjectCollection("infogroupentry")
                .forEach(dynamicObject -> {
                    if (infoGroupIds.contains(dynamicObject.getLong("infogroup.id"))) {
                        // Mirrors completeCollectGroup: matching rows go back to the UN_COMPLETE
                        // status.
                        dynamicObject.set("infogroupstatus", InfoGroupStatusEnum.UN_COMPLETE.getStatus());
                    }
                });
        HomCommonRepository.updateDynamicObject("hom_collectgroupstatus", collectGroupDyn);
    }

    /**
     * 创建并初始化数据 如果已经存在直接结束
     *
     * @param dynamicObject 入职信息采集活动
     */
    @Override
    public void saveCollectGroupStatus(DynamicObject dynamicObject) {
        if (HRObjectUtils.isEmpty(dynamicObject)) {
            logger.warn("collect activity is empty");
            return;
        }
        long id = dynamicObject.getLong("id");
        // Re-reads the activity by its ID, so the configuration reference comes from stored data
        // rather than from the object passed in.
        dynamicObject = HomCommonRepository.queryDynamicObjectByPk("hom_collect", "", id);
        long collectConfigHisId = dynamicObject.getLong("collectconfighis.id");
        // A zero ID means the activity has no configuration history. There are no groups to
        // initialise, so no record is created.
        if (collectConfigHisId == 0) {
            logger.info(MessageFormat.format("activityId:{0} is not match template", id));
            return;
        }

        try {
            DynamicObject dyn = HomCommonRepository.queryDynamicObject("hom_collectgroupstatus",
                    "id", new QFilter("collectactivity", "=", id));
            // This existence check makes the method idempotent: every call after the first returns
            // here and leaves the existing statuses alone.
            if (!HRObjectUtils.isEmpty(dyn)) {
                logger.info(MessageFormat.format("activityId:{0} is init", id));
                return;
            }

            // The configuration history is converted by CollectServiceImpl.transferDynToEntity,
            // and each group it yields becomes one status row.
            DynamicObject dataEntity = CollectConfigRepository.queryCollectConfigHisById(collectConfigHisId);
            ICollectService collectService = new CollectServiceImpl();
            InfoGroupConfigEntity infoGroupConfigEntity = collectService.transferDynToEntity(dataEntity);
            HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hom_collectgroupstatus");
            DynamicObject collectGroupStatus = hrBaseServiceHelper.generateEmptyDynamicObject();
            collectGroupStatus.set("collectactivity", id);
            // Example: a configuration with three groups yields three rows, all UN_COMPLETE, so
            // getCompleteCollectGroup returns 0 until some are completed.
            infoGroupConfigEntity.getInfoGroupEntityList().forEach(infoGroupEntity -> {
                DynamicObject infogroupentry = collectGroupStatus.getDynamicObjectCollection("infogroupentry").addNew();
                infogroupentry.set("infogroup", infoGroupEntity.getInfoGroupId());
                infogroupentry.set("infogroupstatus", InfoGroupStatusEnum.UN_COMPLETE.getStatus());
            });
            hrBaseServiceHelper.saveOne(collectGroupStatus);
            logger.info(MessageFormat.format("activityId:{0} init data success", id));
        } catch (Exception e) {
            logger.error(MessageFormat.format("activityId:{0} init data fail", id), e);
            throw new KDException(e, new ErrorCode(this.getClass().getName(), e.getMessage()));
        }
    }

    /**
     * 获取完成信息采集组数量
     *
     * @param activityId 入职信息采集活动ID
     * @return 完成信息采集组数量
     */
    @Override
    public Long getCompleteCollectGroup(Long activityId) {
        DynamicObject dyn = HomCommonRepository.queryDynamicObjectByPk("hom_collect", "", activityId);
        // Initialises first, so a fresh activity counts 0 complete groups instead of having no
        // record to read.
        this.saveCollectGroupStatus(dyn);
        DynamicObject collectGroupDyn = HomCommonRepository.
                queryDynamicObject("hom_collectgroupstatus", "", new QFilter("collectactivity", "=", dyn
                        .getLong("id")));
        // Compares each row's status with COMPLETE's status value using equals. Rows with any
        // other value, including null, are not counted.
        return collectGroupDyn.getDynamicObjectCollection("infogroupentry").stream()
                .filter(dynamicObject -> InfoGroupStatusEnum.COMPLETE.getStatus()
                        .equals(dynamicObject.get("infogroupstatus")))
                .count();
    }
}
