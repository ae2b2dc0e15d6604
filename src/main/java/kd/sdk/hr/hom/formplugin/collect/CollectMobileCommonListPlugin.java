/*
 * Mobile list plugin that opens records of the list's bill form as floating mobile bill pages and
 * passes context along to them. Row clicks and the "modifyatt" operation open an existing record,
 * and the "vectoradd" button opens a new one. Every opened page gets a copy of this list's custom
 * parameters, so "viewStatus", "entity" and "groupname" flow through unchanged. The "viewStatus"
 * parameter picks view or edit status for opened pages and hides the "operationap" area here.
 * afterBindData may also ask a parent detail page to run its "activetab" callback.
 */
package kd.sdk.hr.hom.formplugin.collect;

import java.util.EventObject;

import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.OperateOption;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 移动端列表插件
 */
@SdkInternal
public final class CollectMobileCommonListPlugin extends AbstractMobListPlugin {
    @Override
    public void registerListener(EventObject eventObject) {
        super.registerListener(eventObject);
        // Without this registration, clicks on "vectoradd" never reach click() and the add button
        // does nothing.
        this.addClickListeners(new String[]{"vectoradd"});
    }

    @Override
    public void listRowClick(ListRowClickEvent evt) {
        // Cancels the default row-click handling, so only the floating page built below opens.
        evt.setCancel(true);
        ListSelectedRowCollection listSelectedRowCollection = evt.getListSelectedRowCollection();
        // Uses the first selected row and assumes its key is a Long; any other key type fails the
        // cast.
        long pkId = (Long) listSelectedRowCollection.get(0).getPrimaryKeyValue();
        ListShowParameter listShowParameter = (ListShowParameter)this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();
        MobileBillShowParameter changeForm = new MobileBillShowParameter();
        FormShowParameter formShow = this.getView().getFormShowParameter();
        // Copies every custom parameter, so the opened page sees the same viewStatus, entity and
        // groupname as this list.
        changeForm.setCustomParams(formShow.getCustomParams());
        changeForm.getOpenStyle().setShowType(ShowType.Floating);
        changeForm.setFormId(formId);
        String status = (String)formShow.getCustomParam("viewStatus");
        changeForm.setCustomParam("active", "");
        // Only a status equal to OperationStatus.VIEW's text opens the page read-only; null or any
        // other value falls to edit.
        if (HRStringUtils.equals(OperationStatus.VIEW.toString(), status)) {
            changeForm.setStatus(OperationStatus.VIEW);
            changeForm.setBillStatus(BillOperationStatus.VIEW);
        } else {
            changeForm.setStatus(OperationStatus.EDIT);
            changeForm.setBillStatus(BillOperationStatus.EDIT);
        }

        changeForm.setHasRight(true);
        changeForm.setPkId(pkId);
        this.getView().showForm(changeForm);
    }

    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // The label lookup can come back null, so the text is set only when a "groupname" control
        // exists on this layout.
        Label groupName = (Label)this.getControl("groupname");
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        if (groupName != null) {
            groupName.setText((String)formShowParameter.getCustomParam("groupname"));
        }

        String active = (String)formShowParameter.getCustomParam("active");
        if (HRStringUtils.isNotEmpty(active)) {
            IFormView parentView = this.getView().getParentView();
            // The callback is queued only for the two named detail forms, so other parents are
            // left untouched.
            if (parentView != null && (HRStringUtils.equals(parentView.getFormShowParameter().getFormId(), "hom_collectdetailmob") || HRStringUtils.equals(parentView.getFormShowParameter().getFormId(), "hom_scancollectdetailmob"))) {
                parentView.addClientCallBack("activetab");
                // Sends the parent's queued client action now; without this the "activetab"
                // callback stays pending.
                this.getView().sendFormAction(parentView);
            }
        }
        String status = (String)this.getView().getFormShowParameter().getCustomParam("viewStatus");
        if (HRStringUtils.equals(OperationStatus.VIEW.toString(), status)) {
            // In view status the "operationap" area is hidden, matching the read-only pages opened
            // from this list.
            this.getView().setVisible(Boolean.FALSE, new String[]{"operationap"});
        }
    }

    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control)evt.getSource();
        String key = source.getKey();
        if ("vectoradd".equals(key)) {
            String billFormId = ((MobileListShowParameter)this.getView().getFormShowParameter()).getBillFormId();
            MobileBillShowParameter billShowParameter = new MobileBillShowParameter();
            billShowParameter.getOpenStyle().setShowType(ShowType.Floating);
            billShowParameter.setCustomParams(this.getView().getFormShowParameter().getCustomParams());
            billShowParameter.setFormId(billFormId);
            billShowParameter.setHasRight(true);
            // A new record is opened in ADDNEW status, so no primary key is set, unlike the
            // row-click path.
            billShowParameter.setStatus(OperationStatus.ADDNEW);
            billShowParameter.setCustomParam("active", "");
            this.getView().showForm(billShowParameter);
        }

    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate)args.getSource();
        FormShowParameter formShow = this.getView().getFormShowParameter();
        // Every operation gets a fresh option carrying the "entity" parameter, replacing any
        // option the operation already held.
        OperateOption operateOption = OperateOption.create();
        String entityName = (String)formShow.getCustomParam("entity");
        operateOption.setVariableValue("entity", entityName);
        source.setOption(operateOption);
        String operateKey = source.getOperateKey();
        ListShowParameter listShowParameter = (ListShowParameter)this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();
        // "modifyatt" repeats the row-click flow on the operation's selected data, then cancels so
        // the operation itself does not run.
        if ("modifyatt".equals(operateKey)) {
            // Assumes at least one row is selected and that its key is a Long.
            long pkId = (Long) args.getListSelectedData().get(0).getPrimaryKeyValue();
            MobileBillShowParameter changeForm = new MobileBillShowParameter();
            changeForm.setCustomParams(formShow.getCustomParams());
            changeForm.getOpenStyle().setShowType(ShowType.Floating);
            changeForm.setFormId(formId);
            String status = (String)formShow.getCustomParam("viewStatus");
            if (HRStringUtils.equals(OperationStatus.VIEW.toString(), status)) {
                changeForm.setStatus(OperationStatus.VIEW);
                changeForm.setBillStatus(BillOperationStatus.VIEW);
            } else {
                changeForm.setStatus(OperationStatus.EDIT);
                changeForm.setBillStatus(BillOperationStatus.EDIT);
            }

            changeForm.setCustomParam("active", "");
            changeForm.setHasRight(true);
            changeForm.setPkId(pkId);
            this.getView().showForm(changeForm);
            args.setCancel(true);
        }

    }
}
