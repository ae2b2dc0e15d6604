/*
 * Runs a data-collection edit page that is opened from another page, with the info-group
 * definition passed in the "param" custom parameter. After binding, it records its own page id in
 * the base page's cache under a key built from the group number and "seq". It also shows the AI
 * hint controls when AI collection is enabled for the onboarding bill and the caller has not
 * suppressed them. After a successful "modify" it opens an edit dialog, and after "delete" it
 * refreshes the parent. After "save" it either refreshes an ancestor and closes (edit mode) or
 * returns "success" to the parent (add mode).
 */
package kd.sdk.hr.hom.formplugin;

import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.field.AttachmentEdit;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.common.InfoGroupEntity;
import kd.sdk.hr.hom.common.utils.CertAgentRecognitionUtils;
import kd.sdk.hr.hom.common.utils.CollectUtils;

/**
 * EN:Multi-entry data collection edit page
 * CN:多分录数据采集编辑页
 */
@SdkInternal
public final class CollectMultiDataEdit extends CollectCommonEdit implements BeforeAttachmentUploadListener {
    @Override
    public void afterBindData(EventObject e) {
        // The base class binds first; the page-id registration and hint visibility are applied on
        // top of that result.
        super.afterBindData(e);
        putGroupPageIdCache();
        boolean hasConfig = true;
        // The AI check is made against this view's onboarding bill; when it is disabled the hints
        // keep whatever visibility the form design gives them.
        if (!CertAgentRecognitionUtils.enableHomAICollectByOnbrdBill(this.getView())) {
            hasConfig = false;
        }
        if(hasConfig) {
            // A missing "not_show_ai_tips" defaults to "0", so the hints show. Only a value whose
            // toString is exactly "1" hides them, so an Integer 1 works as well as the string.
            Object noTip = this.getView().getFormShowParameter().getCustomParams().getOrDefault("not_show_ai_tips", "0");
            if (!HRStringUtils.equals(noTip.toString(), "1")) {
                // The hint controls are only ever made visible here, never hidden, so they must
                // start hidden for the flag to have any effect.
                this.getView().setVisible(true, new String[]{"ocrtip"});
                this.getView().setVisible(true, new String[]{"labelapai"});
            }
        }
    }
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        // 获取操作结果
        OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
        // A null or failed result skips every follow-up step, so a failed save neither closes the
        // page nor returns data.
        if (operationResult == null || !operationResult.isSuccess()) {
            return;
        }
        FormShowParameter showParameter = this.getView().getFormShowParameter();
        // getUpdateViewKey falls back to this form's own id, so "modify" reopens the same form
        // unless "detailpage" names another one.
        if (getUpdateViewKey() != null && HRStringUtils.equals("modify", operateKey)) {
            DynamicObject dynamicObject = this.getModel().getDataEntity();
            BaseShowParameter formShowParameter = new BaseShowParameter();
            formShowParameter.setFormId(getUpdateViewKey());
            // The dialog size style is derived from the dialog's existing inline CSS and the
            // current view.
            formShowParameter.getOpenStyle().setInlineStyleCss(CollectUtils.getInlineFormSizeStyle(formShowParameter.getOpenStyle().getInlineStyleCss(), this.getView()));
            // The dialog loads the saved row by the current entity's "id" and opens it in edit
            // status.
            formShowParameter.setPkId(dynamicObject.getLong("id"));
            formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
            formShowParameter.setStatus(OperationStatus.EDIT);
            // All caller parameters ("param", "basepageid", "seq" and so on) are copied first.
            // "isEdit" is then added so that the dialog's own save takes the edit branch below.
            formShowParameter.getCustomParams().putAll(showParameter.getCustomParams());
            formShowParameter.setCustomParam("isEdit", true);
            this.getView().showForm(formShowParameter);
        }
        if (HRStringUtils.equals("delete", operateKey)) {
            IFormView parentView = this.getView().getParentView();
            if (parentView != null) {
                // The parent runs "refresh", and sendFormAction pushes that parent's pending
                // actions to the client in this response.
                parentView.invokeOperation("refresh");
                this.getView().sendFormAction(parentView);
            }
        }
        if (HRStringUtils.equals("save", operateKey)) {
            // 编辑保存时刷新父页面并关闭当前页面，新增保存时将结果返回父页面
            if (showParameter.getCustomParam("isEdit") != null) {
                IFormView parentView = this.getView().getParentView();
                if (parentView != null) {
                    // When the parent itself has a parent, that outer view is refreshed instead.
                    // Otherwise the direct parent is refreshed and also switched back to view
                    // status.
                    if (parentView.getParentView() != null) {
                        parentView.getParentView().invokeOperation("refresh");
                        this.getView().sendFormAction(parentView.getParentView());
                    } else {
                        parentView.invokeOperation("refresh");
                        parentView.setStatus(OperationStatus.VIEW);
                        this.getView().sendFormAction(parentView);
                    }
                    // The page closes only when a parent exists; with no parent it stays open
                    // after saving.
                    this.getView().close();
                }
            } else {
                this.getView().returnDataToParent("success");
            }
        }

    }

    /**
     * Returns the "detailpage" parameter, or this form's id when that parameter is empty; for
     * example, with no "detailpage" a modify reopens this same form.
     */
    private String getUpdateViewKey() {
        String updatePage = (String) this.getView().getFormShowParameter().getCustomParam("detailpage");
        if(HRStringUtils.isEmpty(updatePage)){
            updatePage = this.getView().getFormShowParameter().getFormId();
        }
        return updatePage;
    }

    protected InfoGroupEntity getInfoGroupEntityData() {
        // Requires "param" to be present as a JSONObject; it is re-serialised and parsed into
        // InfoGroupEntity.
        JSONObject jsonObject = (JSONObject) getView().getFormShowParameter().getCustomParam("param");
        InfoGroupEntity infoGroupEntity = JSONObject.parseObject(jsonObject.toJSONString(), InfoGroupEntity.class);
        initEntityCache(infoGroupEntity);
        return infoGroupEntity;
    }

    private void initEntityCache(InfoGroupEntity infoGroupEntity) {
        // The cache is filled only once per page; later calls with a different entity leave the
        // stored map and group id unchanged.
        if (HRStringUtils.isEmpty(getPageCache().get("entityFieldMap"))) {
            // Fields are grouped by page key; for example, fields f1 and f2 on key A and f3 on key
            // B give {A:[f1,f2], B:[f3]}.
            Map<String, List<InfoGroupEntity.InfoGroupField>> map = infoGroupEntity
                    .getInfoGroupFieldList()
                    .stream()
                    .collect(Collectors.groupingBy(InfoGroupEntity.InfoGroupField::getPageKey));
            getPageCache().put("entityFieldMap", SerializationUtils.toJsonString(map));
            getPageCache().put("groupId", String.valueOf(infoGroupEntity.getInfoGroupId()));
        }
    }

    private void putGroupPageIdCache() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        String basePageId = (String) formShowParameter.getCustomParam("basepageid");
        String seq = (String) formShowParameter.getCustomParam("seq");
        // The base page is looked up by id; if it is not found, nothing is cached.
        IFormView view = this.getView().getView(basePageId);
        if (view != null) {
            JSONObject jsonObject = (JSONObject) formShowParameter.getCustomParam("param");
            InfoGroupEntity infoGroupEntity = JSONObject.parseObject(jsonObject.toJSONString(), InfoGroupEntity.class);
            // The key is "entryap" plus the lower-cased group number plus seq as given; for
            // example, group number "EDU" with seq "2" gives "entryapedu2".
            view.getPageCache().put("entryap" + infoGroupEntity.getInfoGroupNumber().toLowerCase() + seq, this.getView().getPageId());
        }
    }

    @Override
    public void registerListener(EventObject eventObject) {
        super.registerListener(eventObject);
        // The upload listener is attached only when this form has an "attachmentfield" control.
        AttachmentEdit attachmentEdit = (AttachmentEdit) getControl("attachmentfield");
        if (attachmentEdit != null) {
            attachmentEdit.addBeforeUploadListener(this);
        }
    }

    @Override
    public void beforeAttachmentUpload(BeforeAttachmentUploadEvent beforeAttachmentUploadEvent) {
        // Records the page id of the view that owns the uploading control under "att_page_id" in
        // this page's cache; the upload itself is not cancelled.
        AttachmentEdit attachmentEdit = (AttachmentEdit) beforeAttachmentUploadEvent.getSource();
        String pageId = attachmentEdit.getView().getPageId();
        IPageCache pageCache = this.getView().getPageCache();
        pageCache.put("att_page_id", pageId);
    }

}
