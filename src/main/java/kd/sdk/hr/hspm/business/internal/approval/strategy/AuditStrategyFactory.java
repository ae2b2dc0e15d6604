/*
 * Maps the operation key on an audit context to the strategy that carries out the change. The
 * three save-type keys and "deleteatt" choose between a bill-based strategy and a direct one. They
 * take the bill path when the context lists audit fields, and the direct path when that list is
 * empty. "abandon" always yields BillAbandonStrategy, and any other key gets a
 * DefaultAuditStrategy. Every call builds a fresh strategy around the given context, and the
 * caller then runs doAudit on it.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy.BillAbandonStrategy;
import kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy.BillDeleteStrategy;
import kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy.BillSaveStrategy;
import kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy.DirectDeleteStrategy;
import kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy.DirectSaveStrategy;

/**
 * 审核策略工厂
 */
@SdkInternal
public class AuditStrategyFactory {
    private final static Log LOG = LogFactory.getLog(AuditStrategyFactory.class);

    /**
     * Keys are matched exactly as given. "confirmchange", "saveatt" and "save" share one chooser,
     * so they behave the same way. Delete without attachments has no entry here and falls through
     * to the default strategy.
     */
    private static final Map<String, Function<EmployeeAuditOperationContext, IAuditStrategy>> AUDIT_STRATEGY_MAP = ImmutableMap.of(
            "confirmchange", AuditStrategyFactory::chooseSaveStrategy,
            "saveatt", AuditStrategyFactory::chooseSaveStrategy,
            "save", AuditStrategyFactory::chooseSaveStrategy,
            "deleteatt", AuditStrategyFactory::chooseDeleteStrategy,
            "abandon", AuditStrategyFactory::chooseAbandonStrategy
    );

    /**
     * 获取审核策略
     */
    public static IAuditStrategy getAuditStrategy(EmployeeAuditOperationContext context) {
        String operationKey = context.getOperateKey();
        // A key that is not in the map returns null here, which leads to the default strategy
        // below without any log line.
        Function<EmployeeAuditOperationContext, IAuditStrategy> strategyFunction = AUDIT_STRATEGY_MAP.get(operationKey);
        if (strategyFunction != null) {
            IAuditStrategy auditStrategy = strategyFunction.apply(context);
            // Every chooser returns a new, non-null instance, so the class name is always
            // available for the log.
            LOG.info("auditBill#judgeAuditStrategyBy-->{}-->getStrategy-->{}", operationKey, auditStrategy.getClass().getSimpleName());
            return auditStrategy;
        }
        return new DefaultAuditStrategy();
    }

    private static IAuditStrategy chooseAbandonStrategy(EmployeeAuditOperationContext context) {
        return new BillAbandonStrategy(context);
    }

    private static IAuditStrategy chooseDeleteStrategy(EmployeeAuditOperationContext context) {
        // Direct deletion happens only when no changed field needs auditing; a non-empty list
        // sends the delete through the approval bill.
        if (CollectionUtils.isEmpty(context.getAuditFieldList())) {
            //只有变更字段都不需要审核，才能直接操作单据，如果变更的字段需要审核，则走单据删除方案
            return new DirectDeleteStrategy(context);
        }
        return new BillDeleteStrategy(context);
    }

    private static IAuditStrategy chooseSaveStrategy(EmployeeAuditOperationContext context) {
        List<String> auditFieldList = context.getAuditFieldList();
        // 有字段需要审核走单据保存，没有字段需要审核则直接保存
        if (!CollectionUtils.isEmpty(auditFieldList)) {
            // At least one field needs auditing, so the change is staged on the approval bill
            // rather than written straight away.
            return new BillSaveStrategy(context);
        }
        return new DirectSaveStrategy(context);
    }
}
