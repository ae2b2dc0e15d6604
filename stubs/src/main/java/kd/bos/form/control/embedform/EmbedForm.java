// Host stand-in for the control that shows another form inside a page; the layout item's "formId" names it.
package kd.bos.form.control.embedform;

import com.alibaba.fastjson.JSONObject;

import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.host.HostForms;

public class EmbedForm extends Control {
    /** The form shown in this control: the "formId" of its layout item, or null. */
    public String getRefFormNumber() {
        JSONObject item = view == null || key == null ? null : HostForms.item(view.getFormId(), key);
        return item == null ? null : item.getString("formId");
    }

    /** The entity of the form shown in this control. */
    public String getRefEntityNumber() {
        String formId = getRefFormNumber();
        return formId == null ? null : HostForms.entityOf(formId);
    }

    /** Shows the control's form again inside it (page id: the page's id "." the control key). */
    public void showForm() {
        String formId = getRefFormNumber();
        if (formId == null || view == null) {
            return;
        }
        FormShowParameter p = new FormShowParameter();
        p.setFormId(formId);
        p.setPageId(view.getPageId() + "." + key);
        p.getOpenStyle().setShowType(ShowType.InContainer);
        p.getOpenStyle().setTargetKey(key);
        view.showForm(p);
    }
}
