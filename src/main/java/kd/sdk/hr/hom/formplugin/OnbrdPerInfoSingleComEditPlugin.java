/*
 * Runs a single-form collection edit page. Before binding, it resolves the onboarding bill id:
 * from the record's own "id" on "hom_checkinfo", otherwise from the "onbrdid" parameter. It then
 * hands that id, this view and "tbmain" to the onboarding domain service. New records take their
 * candidate from the parent's "candidateid". A cancel with unsaved changes is stopped for
 * confirmation, and Yes refreshes in view status. After a successful "save" the page returns to
 * view, and after "cancel" it re-shows the parent's embedded form.
 */
package kd.sdk.hr.hom.formplugin;

import java.util.EventObject;
import java.util.HashMap;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.embedform.EmbedForm;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService;

/**
 * EN:Single Form Data Acquisition Edit Page
 * CN:单表单信息采集编辑页
 *
 */
@SdkInternal
public final class OnbrdPerInfoSingleComEditPlugin extends HRDataBaseEdit {
    private static final String CANCEL = "cancel";
    @Override
    public void beforeBindData(EventObject evt) {
        super.beforeBindData(evt);
        String entityId = getView().getEntityId();
        String onbrdIdStr;
        // On "hom_checkinfo" the bound record is itself the bill, so its id is used.
        if(HRStringUtils.equals(entityId, "hom_checkinfo")){
            onbrdIdStr = getModel().getDataEntity().getString("id");
        }else{
            // "onbrdid" must be present and hold numeric text, for example "123" becomes 123L;
            // otherwise the parse throws before binding.
            onbrdIdStr = getView().getFormShowParameter().getCustomParam("onbrdid").toString();
        }
        Long onbrdId = Long.parseLong(onbrdIdStr);
        // The domain service receives the bill id, this view and the "tbmain" key before the data
        // is bound.
        IOnbrdBillDomainService.getInstance().generateViewForEnrollStatus(onbrdId, this.getView(), "tbmain");
    }

    @Override
    public void afterCreateNewData(EventObject evt) {
        super.afterCreateNewData(evt);
        IFormView parentView = getView().getParentView();
        if(parentView == null){
            return;
        }
        Object candidate = getView().getParentView().getFormShowParameter().getCustomParam("candidateid");
        Long candidateId = HRJSONUtils.getLongValOfCustomParam(candidate);
        // The candidate is set only when the entity has a "candidate" property; without a parent
        // view nothing is set.
        if(getModel().getDataEntity().containsProperty("candidate")){
            getModel().setValue("candidate", candidateId);
        }
    }
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate op = ((FormOperate) args.getSource());
        String operateKey = op.getOperateKey();
        //取消按钮的点击
        if(HRStringUtils.equals(operateKey, CANCEL)){
            // With unsaved changes the cancel is stopped, and confirmCallBack, matched by
            // "closeBack", handles the user's answer.
            if(this.getModel().getDataChanged()){
                HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
                btnNameMaps.put(MessageBoxResult.Cancel.getValue(),
                        ResManager.loadKDString("返回编辑","OnbrdPerInfoComEditPlugin_0","sdk-hr",new Object[0]));
                btnNameMaps.put(MessageBoxResult.Yes.getValue(),
                        ResManager.loadKDString("直接退出","OnbrdPerInfoComEditPlugin_1","sdk-hr",new Object[0]));
                // The %s is filled with the line separator, so the warning appears on two lines.
                String msg = String.format(ResManager.loadKDString("检测到您有更改内容，是否不保存直接退出？%s若不保存，将丢失这些更改。",
                    "OnbrdPerInfoComEditPlugin_2", "sdk-hr", new Object[0]), System.lineSeparator());
                String changeDesc = this.getModel().getChangeDesc();
                ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener("closeBack", this);
                this.getView().showConfirm(msg, changeDesc, MessageBoxOptions.OKCancel, ConfirmTypes.Save,
                    confirmCallBacks,btnNameMaps);
                args.setCancel(true);
            }else{
                // With no changes the page goes straight to view status, and the cancel continues
                // into afterDoOperation.
                this.getView().setStatus(OperationStatus.VIEW);
                this.getView().updateView();
            }
        }else if(HRStringUtils.equals(operateKey, "modifyatt")){
            // "modifyatt" switches to edit before the operation runs, whatever its outcome.
            this.getView().setStatus(OperationStatus.EDIT);
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        if(afterDoOperationEventArgs.getOperationResult() == null){
            return;
        }
        // Only successful results are handled; the "save" and "cancel" checks are separate, but
        // the keys differ, so at most one of them runs.
        if (afterDoOperationEventArgs.getOperationResult().isSuccess()) {
            if (HRStringUtils.equals("save", afterDoOperationEventArgs.getOperateKey())) {
                this.getView().setStatus(OperationStatus.VIEW);
                this.getView().updateView();
            }
            if(HRStringUtils.equals(CANCEL, afterDoOperationEventArgs.getOperateKey())){
                // 取消，重新显示父页面中的嵌入表单
                IFormView parentView = this.getView().getParentView();
                IFormView embedView = this.getView();
                Object embedFormPanel = embedView.getFormShowParameter().getCustomParam("embedform_panel");
                // Both a parent view and an "embedform_panel" key are needed before the parent's
                // embedded form is re-shown and sent to the client.
                if (parentView != null && embedFormPanel != null) {
                    EmbedForm embedForm = parentView
                        .getControl((String) embedView.getFormShowParameter().getCustomParam("embedform_panel"));
                    if (embedForm != null) {
                        embedForm.showForm();
                        this.getView().sendFormAction(parentView);
                    }
                }
            }
        }
    }


    @Override
    public void confirmCallBack(MessageBoxClosedEvent evt) {
        super.confirmCallBack(evt);
        String callBackId = evt.getCallBackId();
        // Only Yes acts, reloading through "refresh" in view status, which discards the edits; any
        // other answer keeps the page in edit.
        if(HRStringUtils.equals(callBackId, "closeBack") && evt.getResult() == MessageBoxResult.Yes){
            this.getView().setStatus(OperationStatus.VIEW);
            this.getView().invokeOperation("refresh");
        }
    }
}
