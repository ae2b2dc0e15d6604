/*
 * Opens the personnel detail tab for the assignment shown on a personnel file form. It reads the
 * assignment id from the current model and loads that assignment's employee. It then shows the
 * "hspm_assignmenttab" form in a new main tab, with the assignment and employee ids as custom
 * parameters and the employee name in the caption.
 */
package kd.sdk.hr.hspm.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.sdk.hr.hrpi.business.helper.HRPIAssignmentServiceHelper;

public class ERManFileShowFormV2Utils {
    private static final Log LOG = LogFactory.getLog(ERManFileShowFormV2Utils.class);
    private static final String TARGET_FORM_ID = "hspm_assignmenttab";

    /**
     * 从档案页面打开人员信息详情（V2版本）
     * 
     * @param view 当前视图
     */
    public static void showFromERManFileDetail(IFormView view) {
        long assignmentId = view.getModel().getDataEntity().getLong("bb_a_tid.id");
        long ba_a_tid = view.getModel().getDataEntity().getLong("ba_a_tid");
        // "ba_a_tid" wins when non-zero; otherwise the id read from "bb_a_tid" is used.
        assignmentId = ba_a_tid == 0 ? assignmentId : ba_a_tid;
        
        // Both sources being zero means there is nothing to open, so the method logs and returns
        // without showing a form.
        if (assignmentId == 0) {
            LOG.warn("ba_a_tid is 0, cannot navigate to assignment detail");
            return;
        }

        DynamicObject[] assignments = HRPIAssignmentServiceHelper.queryAssignmentInfo("id,employee", 
                new QFilter("id", "=", assignmentId), null);

        if (HRArrayUtils.isEmpty(assignments)) {
            LOG.warn("assignment not found for id: {}", assignmentId);
            return;
        }
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(TARGET_FORM_ID);
        showParameter.setCustomParam("assignment", assignmentId);
        // Only the first returned row is used; the filter is on the primary id, so at most one row
        // is expected.
        showParameter.setCustomParam("employee", assignments[0].getLong("employee.id"));
        
        // The employee name fills the "%s" placeholder of the localized caption.
        String caption = ResManager.loadKDString("人员信息详情-%s", "ERManFileShowFormV2Utils_0", 
                "sdk-hr", assignments[0].getString("employee.name"));
        showParameter.setCaption(caption);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        
        view.showForm(showParameter);
    }
}
