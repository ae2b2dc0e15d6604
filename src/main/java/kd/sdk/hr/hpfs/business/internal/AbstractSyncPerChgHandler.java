/*
 * Runs a batch business sync over a list of bill entities and records a linked status on each one.
 * sync reads the status from getPerChgStatusEnum, logs the entity name and ids, hands the real
 * work to the subclass's customBizSync, and then, if isSetSuccessStatus allows, writes the status
 * code onto every entity. Any exception from those steps is caught, and each entity gets the
 * enum's mapping code and the exception message instead, so callers never see the exception.
 */
package kd.sdk.hr.hpfs.business.internal;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.common.enums.PerChgStatusEnum;
import kd.sdk.hr.hpfs.utils.PerChgNewBillUtils;
import kd.sdk.hr.hpfs.utils.PerChgStatusUtils;

/**
 * 业务数据同步的抽象类
 */
@SdkInternal
public abstract class AbstractSyncPerChgHandler {

    private static final Log LOG = LogFactory.getLog(AbstractSyncPerChgHandler.class);

    public void sync(List<DynamicObject> dataEntities, Object... objects) {
        // An empty or null list returns here, before getPerChgStatusEnum or customBizSync is
        // called.
        if (CollectionUtils.isEmpty(dataEntities)) {
            LOG.warn("dataEntities is empty");
            return;
        }

        PerChgStatusEnum perChgStatusEnum = getPerChgStatusEnum();
        try {
            // The entity name comes from the first element only, so the list is expected to hold a
            // single entity type.
            String entityName = dataEntities.get(0).getDataEntityType().getName();
            // 日志
            Set<Long> ids = dataEntities.stream().map(dataEntity -> dataEntity.getLong("id")).collect(Collectors.toSet());
            LOG.info("sync perChgStatusEnum:{},entityName:{},ids:{}", new Object[]{perChgStatusEnum.getDesc(), entityName, ids});

            // 自定义业务同步
            customBizSync(dataEntities, objects);

            // 批量更新联动状态
            if (isSetSuccessStatus()) {
                dataEntities.forEach(bill -> PerChgNewBillUtils.setPerChgStatusToDy(bill, perChgStatusEnum.getCode()));
            }

        } catch (Exception e) {
            // 失败时写入映射的状态及异常信息
            String mappingCode = perChgStatusEnum.getMappingCode();
            PerChgStatusEnum dePerChgStatusEnum = PerChgStatusEnum.getEnumTypeByCode(mappingCode);
            String message = e.getMessage();
            LOG.error(dePerChgStatusEnum != null ?  dePerChgStatusEnum.getDesc() : message, e);
            // The whole batch is marked with the mapping code as failed, whichever entity caused
            // the exception.
            dataEntities.forEach(bill -> PerChgStatusUtils.setStatusAndMsg(bill, message, mappingCode, false));

        }
    }

    public abstract PerChgStatusEnum getPerChgStatusEnum();

    public abstract void customBizSync(List<DynamicObject> dataEntities, Object... objects);

    /**
     * 是否更改联动状态为成功状态
     */
    public boolean isSetSuccessStatus() {
        // Returning false skips the success-status write, while the failure handling in sync still
        // applies.
        return true;
    }
}
