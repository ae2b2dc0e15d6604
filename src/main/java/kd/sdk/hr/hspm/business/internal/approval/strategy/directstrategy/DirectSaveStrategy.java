/*
 * Saves an approved change either as a new record or onto the existing one. It uses the save
 * operation for common templates and confirmchange otherwise. Whether the data is new is decided
 * once in initData, after the base class has loaded the stored rows. getOperateDys then either
 * converts the submitted rows or merges them into the first stored row.
 */
package kd.sdk.hr.hspm.business.internal.approval.strategy.directstrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.EmployeeAuditOperationContext;
import kd.sdk.hr.hspm.common.utils.DynamicObjectSupport;

/**
 * 直接保存数据的策略
 *
 */
@SdkInternal
public class DirectSaveStrategy extends AbstractDirectStrategy {
    private final static Log LOG = LogFactory.getLog(DirectSaveStrategy.class);

    private boolean addData;

    public DirectSaveStrategy(EmployeeAuditOperationContext context) {
        super(context);
    }


    @Override
    protected void initData() {
        super.initData();
        addData = employeeAttDbDyNull();
    }

    @Override
    protected DynamicObject[] getOperateDys() {
        //新增数据使用源数据，否则使用DB数据
        if (addData) {
            return ApprovalBillSupport.transfer2OriginDy(context, employeeAttEntityDys, employeeAttDbDys, false);
        } else {
            // The stored id is kept before copying so the merged row still targets the same
            // record.
            long dbPkId = employeeAttDbDys[0].getLong("id");
            List<String> auditFieldList = context.getAuditFieldList();
            // With no audit fields, the rows are converted with the flag true instead of merged.
            if (CollectionUtils.isEmpty(auditFieldList)) {
                return ApprovalBillSupport.transfer2OriginDy(context, employeeAttEntityDys, employeeAttDbDys, true);
            }
            //审核字段及其 _id 字段不参与复制
            Set<String> ignoreKeys = new HashSet<>(16);
            for (String ignoreKey : auditFieldList) {
                ignoreKeys.add(ignoreKey);
                ignoreKeys.add(ignoreKey + "_id");
            }

            LOG.info("auditBill#doInvokeOperation_data_copy_ignore_key-->{}", ignoreKeys);
            //复制审核字段以外的字段到DB数据
            DynamicObjectSupport.copy(employeeAttEntityDys[0], employeeAttDbDys[0], ignoreKeys);
            // Example: audit fields [phone] leave phone and phone_id as stored, while every other
            // field takes the submitted value. The id is then reset to the saved key.
            employeeAttDbDys[0].set("id", dbPkId);
            return employeeAttDbDys;
        }
    }

    @Override
    protected String getOperatorType() {
        if (context.commonTpl()) {
            return "save";
        } else {
            return "confirmchange";
        }
    }

    private boolean employeeAttDbDyNull() {
        return HRArrayUtils.isEmpty(employeeAttDbDys) || employeeAttDbDys[0] == null;
    }

}
