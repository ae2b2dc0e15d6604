package kd.sdk.hr.hspm.business.internal.approval.strategy;

import kd.bos.entity.operate.result.OperationResult;
import kd.sdk.annotation.SdkInternal;

/**
 * @描述 审核单据的策略
 */
@SdkInternal
public interface IAuditStrategy {

    /**
     * 执行审核操作
     */
    OperationResult doAudit();


}
