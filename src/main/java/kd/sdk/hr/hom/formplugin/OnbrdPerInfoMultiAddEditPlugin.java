/*
 * Prefills a new record's "candidate" field from the parent view's "candidateid" parameter, and
 * hides the operation panel after binding.
 */
package kd.sdk.hr.hom.formplugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.sdk.annotation.SdkInternal;

/**
 * EN:Multiple Page Data Collection Edit Page
 * CN:多页面信息采集编辑页
 *
 */
@SdkInternal
public final class OnbrdPerInfoMultiAddEditPlugin extends HRDataBaseEdit {
    @Override
    public void afterCreateNewData(EventObject evt) {
        super.afterCreateNewData(evt);
        IFormView parentView = getView().getParentView();
        // A page with no parent gets no prefilled candidate.
        if(parentView == null){
            return;
        }
        Object candidate = parentView.getFormShowParameter().getCustomParam("candidateid");
        Long candidateId = HRJSONUtils.getLongValOfCustomParam(candidate);
        // The value is set only when the entity has a "candidate" property, so forms without that
        // field are left untouched.
        if(getModel().getDataEntity().containsProperty("candidate")){
            getModel().setValue("candidate", candidateId);
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        getView().setVisible(Boolean.FALSE, new String[]{"operationpanel"});
    }

}
