/*
 * Handler for the my-roster and mobile forms. It refuses modify, new and modifyatt while an
 * approval bill for the employee is still in process. When the pk is not a record of the origin
 * entity, it passes it as "masterid" instead.
 */
package kd.sdk.hr.hspm.business.internal.file.handler;

import java.util.Arrays;
import java.util.List;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.common.utils.CommonUtil;

/**
 * @desc: 花名册编辑界面鉴权逻辑
 */
@SdkInternal
public class MyERManFileAttEditViewHandler extends ERManFileAttEditViewBaseHandler {
    /**
     * Keys subject to the in-process check; "view" is never blocked.
     */
    private static final List<String> OPERATE_KEY_LIST = Arrays.asList("modify", "new", "modifyatt");
    private static final String PROCESS_MESSAGE = ResManager.loadKDString("操作失败，该信息组已存在流程中的审批单据。", "EmployeeDataEdit_0", "sdk-hr", new Object[0]);

    public MyERManFileAttEditViewHandler(AbstractListPlugin plugin, long pkId, String operateKey) {
        super(plugin, pkId, operateKey);
    }

    @Override
    public boolean customValidate() {
        // getHasRight is evaluated first, so the approval lookup runs only for users with
        // permission; others fall through to the base rules.
        if (this.getHasRight() && OPERATE_KEY_LIST.contains(this.getOperateKey()) && ApprovalBillSupport.existAuditingEntryByEmp(this.getView(), getEmployeeId())) {
            this.getView().showErrorNotification(PROCESS_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * 花名册形态类型数据处理类
     */
    @Override
    public BillShowParameter buildShowParameter() {

        BillShowParameter formShowParameter = super.buildShowParameter();
        // The origin entity name is derived from the page form id so existence is checked against
        // the stored data, not the page.
        String originName = CommonUtil.getOriginNameByPageName(formShowParameter.getFormId());

        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(originName);
        boolean exists = serviceHelper.isExists(this.getPkId());
        // A pkId absent from the origin entity is sent as "masterid" and the pk cleared, so the
        // form does not try to load it as its own record.
        if (!exists) {
            formShowParameter.setCustomParam("masterid", this.getPkId());
            formShowParameter.setPkId(null);
        }

        return formShowParameter;
    }

}
