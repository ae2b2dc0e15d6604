/*
 * Fallback for unmatched operation keys: it only logs a warning and returns null, so the caller
 * receives no OperationResult and nothing is saved.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkInternal;

/**
 * 默认的审核策略啥也不干
 */
@SdkInternal
public class DefaultAuditStrategy implements IAuditStrategy {
    private final static Log LOG = LogFactory.getLog(DefaultAuditStrategy.class);

    @Override
    public OperationResult doAudit() {
        LOG.warn("auditBill#get_default_DefaultAuditStrategy");
        return null;
    }
}
