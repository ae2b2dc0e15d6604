/*
 * Handles the "abandon" operation. It keeps the loaded bill only if its billstatus is "G", so in
 * every other case there is nothing to change. It removes the bill rows whose dataid belongs to
 * the selected records, or marks the bill "F" when all rows share one dataid. The base class then
 * saves the bill and, because its status is "F", abandons any running workflow.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.common.entity.approval.AssembleAuditBillEntity;

/**
 * 仅处理状态为G的单据，放弃后单据状态置为F
 */
@SdkInternal
public class BillAbandonStrategy extends AbstractAuditBillStrategy {
    private static final Log LOG = LogFactory.getLog(BillAbandonStrategy.class);

    public BillAbandonStrategy(EmployeeAuditOperationContext context) {
        super(context);
        if (auditBillDy == null) {
            return;
        }
        // A bill in any status other than "G" is discarded, and buildAuditBillData then returns
        // early.
        if (!"G".equals(auditBillDy.getString("billstatus"))) {
            auditBillDy = null;
        }
    }

    @Override
    protected void buildAuditBillData() {
        Set<Long> pkIdList;
        // The common template identifies records by primary key, while other templates use their
        // "boid" field. Both ids are collected into a set for the dataid match.
        if (context.commonTpl()) {
            pkIdList = Arrays.stream(employeeAttEntityDys)
                    .map(listSelectedRow -> (Long) listSelectedRow.getPkValue())
                    .collect(Collectors.toSet());
        } else {
            pkIdList = Arrays.stream(employeeAttEntityDys)
                    .map(listSelectedRow -> listSelectedRow.getLong("boid"))
                    .collect(Collectors.toSet());
        }

        // The base class still goes on to save even when no bill is held.
        if (auditBillDy == null) {
            LOG.warn("auditBill#bill_empty");
            return;
        }
        //分录只涉及一条数据时不删除分录，直接将单据状态置为F
        boolean remove = true;
        DynamicObjectCollection entryDys = auditBillDy.getDynamicObjectCollection("entryentity");
        if (!CollectionUtils.isEmpty(entryDys)) {
            Set<Long> dataIds = entryDys.stream().map(dy -> dy.getLong("dataid")).collect(Collectors.toSet());
            // Example: rows with dataids 5 and 5 give a set of size 1, so no rows are removed and
            // the bill becomes "F". Rows with dataids 5 and 7, with 5 selected, drop the row for 5
            // and keep the status.
            if (!CollectionUtils.isEmpty(dataIds) && dataIds.size() == 1) {
                remove = false;
            }
            if (remove) {
                LOG.info("auditBill#before_remove-->{}", entryDys.size());
                entryDys.removeIf(dy -> pkIdList.contains(dy.getLong("dataid")));
                LOG.info("auditBill#after_remove-->{}", entryDys.size());
            }
        }
        // The bill is also marked "F" when removal has emptied every row.
        if (CollectionUtils.isEmpty(entryDys) || !remove) {
            auditBillDy.set("billstatus", "F");
        }
    }

    /**
     * Abandoning only removes or closes rows, so it never creates new ones.
     */
    @Override
    protected void createSpecificEntryFields(AssembleAuditBillEntity assembleBillEntity) {
        //do nothing 放弃变更单时，不需要创建子类独有分录字段
    }
}
