/*
 * Extends the base show parameter for the roster edit form by passing the result of the employee
 * hire check as "quit" and forcing view-only status when FileViewSupport reports the person has
 * quit.
 */
package kd.sdk.hr.hspm.business.internal.file.handler;

import java.util.Collections;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.internal.spi.EmployeeApplicationSpiService;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;

/**
 * @desc: 花名册编辑界面鉴权逻辑
 */
@SdkInternal
public class ERManFileAttEditViewHandler extends ERManFileAttEditViewBaseHandler {

    public ERManFileAttEditViewHandler(AbstractListPlugin plugin, long pkId, String operateKey) {
        super(plugin, pkId, operateKey);
    }

    /**
     * 花名册编辑页面全局数据初始化
     */
    @Override
    public BillShowParameter buildShowParameter() {
        BillShowParameter formShowParameter = super.buildShowParameter();
        // The map is keyed by employee id; with employee id 0 or no entry, "quit" is set to null.
        Map<Long, Boolean> empHiredMap = EmployeeApplicationSpiService.get().checkEmployeeIsHired(Collections.singleton(this.getEmployeeId()));
        formShowParameter.setCustomParam("quit", empHiredMap.get(this.getEmployeeId()));
        // VIEW here overrides whatever status the base chose, including EDIT for a user with
        // permission.
        if (FileViewSupport.getPersonQuit(this.getView())) {
            formShowParameter.setStatus(OperationStatus.VIEW);
        }
        return formShowParameter;
    }
}
