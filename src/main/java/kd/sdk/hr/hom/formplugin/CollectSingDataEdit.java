/*
 * Controls a single-record collection form that is embedded in a parent page. A cancel with
 * unsaved changes is stopped and replaced by a confirmation, and answering Yes switches to view
 * status and refreshes. A cancel without changes goes straight to view status. After a successful
 * operation, "modifyatt" switches to edit, "save" switches back to view, and "cancel" re-shows the
 * parent's embedded form named by "embedform_panel". On bind the page hides its operation panel
 * and, when opened with "basepageid", registers its page id in that base page's cache.
 */
package kd.sdk.hr.hom.formplugin;

import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.HashMap;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.embedform.EmbedForm;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.common.InfoGroupEntity;

/**
 * EN:Single entry data capture edit page
 * CN:单据体(单分录)数据采集编辑页
 *
 */
@SdkInternal
public final class CollectSingDataEdit extends CollectCommonEdit {
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate op = ((FormOperate) args.getSource());
        String operateKey = op.getOperateKey();
        //取消按钮的点击
        if(HRStringUtils.equals(operateKey,"cancel")){
            // With unsaved changes, the cancel is stopped by setCancel(true), so afterDoOperation
            // never sees this attempt; the confirmation callback decides what happens next.
            if(this.getModel().getDataChanged()){
                // Maps message-box result values to custom captions, relabelling Cancel as a
                // return to editing and Yes as leaving without saving.
                HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
                btnNameMaps.put(MessageBoxResult.Cancel.getValue(),
                        ResManager.loadKDString("返回编辑","CollectSingDataEdit_0","sdk-hr",new Object[0]));
                btnNameMaps.put(MessageBoxResult.Yes.getValue(),
                        ResManager.loadKDString("直接退出","CollectSingDataEdit_1","sdk-hr",new Object[0]));
                // The %s is filled with the line separator, so the warning appears on two lines.
                String msg = String.format(ResManager.loadKDString("检测到您有更改内容，是否不保存直接退出？%s若不保存，将丢失这些更改。",
                    "CollectSingDataEdit_2", "sdk-hr", new Object[0]), System.lineSeparator());
                String changeDesc = this.getModel().getChangeDesc();
                // The callback id "closeBack" is the one confirmCallBack matches.
                ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener("closeBack", this);
                this.getView().showConfirm(msg, changeDesc, MessageBoxOptions.OKCancel, ConfirmTypes.Save,
                    confirmCallBacks,btnNameMaps);
                args.setCancel(true);
            }else{
                // With no changes there is no prompt; the cancel operation continues, so
                // afterDoOperation also handles it.
                this.getView().setStatus(OperationStatus.VIEW);
                this.getView().updateView();
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        // A null result ends handling; each branch below also requires success.
        if(afterDoOperationEventArgs.getOperationResult() == null){
            return;
        }
        if (afterDoOperationEventArgs.getOperationResult().isSuccess()
                && HRStringUtils.equals("modifyatt", afterDoOperationEventArgs.getOperateKey())) {
            // 编辑
            this.getView().setStatus(OperationStatus.EDIT);
        }else if (afterDoOperationEventArgs.getOperationResult().isSuccess()
            && HRStringUtils.equals("save", afterDoOperationEventArgs.getOperateKey())) {
            // 保存
            this.getView().setStatus(OperationStatus.VIEW);
            // updateView redraws the controls for the new view status.
            this.getView().updateView();
        }else if (afterDoOperationEventArgs.getOperationResult().isSuccess()
            && HRStringUtils.equals("cancel", afterDoOperationEventArgs.getOperateKey())) {
            // 取消，重新显示父页面中的嵌入表单
            IFormView parentView = this.getView().getParentView();
            IFormView embedView = this.getView();
            // Both a parent view and an "embedform_panel" key are needed before the embedded form
            // can be re-shown.
            Object embedFormPanel = embedView.getFormShowParameter().getCustomParam("embedform_panel");
            if (parentView != null && embedFormPanel != null) {
                EmbedForm embedForm = parentView
                        .getControl((String) embedView.getFormShowParameter().getCustomParam("embedform_panel"));
                if (embedForm != null) {
                    embedForm.showForm();
                    // sendFormAction delivers the parent's re-shown embedded form to the client.
                    this.getView().sendFormAction(parentView);
                }
            }
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent evt) {
        super.confirmCallBack(evt);
        String callBackId = evt.getCallBackId();
        // Only Yes acts, by reloading through "refresh" in view status, which drops the edits;
        // choosing Cancel leaves the page in edit with its changes.
        if(HRStringUtils.equals(callBackId, "closeBack") && evt.getResult() == MessageBoxResult.Yes){
            this.getView().setStatus(OperationStatus.VIEW);
            this.getView().invokeOperation("refresh");
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        //同步打开页面缓存
        putGroupPageIdCache();
        // The operation panel is always hidden for this page.
        getView().setVisible(Boolean.FALSE, new String[]{"operationpanel"});
    }

    private void putGroupPageIdCache() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        String basePageId = (String) formShowParameter.getCustomParam("basepageid");
        // Without "basepageid" nothing is registered.
        if(HRStringUtils.isEmpty(basePageId)){
            return;
        }
        IFormView view = this.getView().getView(basePageId);
        if (view != null) {
            JSONObject jsonObject = (JSONObject) formShowParameter.getCustomParam("param");
            if(jsonObject != null){
                InfoGroupEntity infoGroupEntity = JSONObject.parseObject(jsonObject.toJSONString(), InfoGroupEntity.class);
                // Unlike the multi-entry page, a missing "param" is tolerated here. The key is
                // "field" plus the group id, so group id 100 gives "field100".
                view.getPageCache().put("field" + infoGroupEntity.getInfoGroupId(), this.getView().getPageId());
            }
        }
    }
}
