// Host stand-in for the HR base of bill plug-ins with embed form pages: opens them and hands their data to operations.
package kd.hr.hbp.formplugin.web;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.embedform.BeforeShowEmbedFormEvent;
import kd.bos.form.control.embedform.EmbedForm;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.host.HostForms;

public class AbstractHREmbedFormEditPlugin extends HRDataBaseEdit {
    /** The option variable carrying the embedded pages' data: {child form id: [object JSON, ...]}. */
    private static final String EMBED_DATA = "embed_data";

    /** The keys of the embed form controls whose pages this plug-in manages. */
    protected List<String> getEmbedFormKeys() {
        return new ArrayList<>();
    }

    /** The embed form keys whose pages are not opened with the page. */
    protected List<String> getSkipEmbedFormKeys() {
        return new ArrayList<>();
    }

    /** Called with the collected embedded data before it goes into the operation's option; entries may be dropped. */
    protected void onBeforeCollectEmbedData(Map<String, List<String>> embedData) {
    }

    /** Fired before an embed form control shows its page; cancelling keeps it from showing. */
    public void beforeShowEmbedForm(BeforeShowEmbedFormEvent event) {
    }

    /** The open embedded page (a page opened from this one) of the form, or null. */
    protected IFormView getEmbedPageView(String formId) {
        for (IFormView v : HostForms.views()) {
            if (formId != null && formId.equals(v.getFormId())
                && getView().getPageId().equals(v.getFormShowParameter().getParentPageId())) {
                return v;
            }
        }
        return null;
    }

    /** After binding, each embed form control not skipped shows its form (beforeShowEmbedForm first). */
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        List<String> skip = getSkipEmbedFormKeys();
        for (String key : getEmbedFormKeys()) {
            EmbedForm embedForm = skip != null && skip.contains(key) ? null : getView().getControl(key);
            if (embedForm == null || embedForm.getRefFormNumber() == null) {
                continue;
            }
            FormShowParameter p = new FormShowParameter();
            p.setFormId(embedForm.getRefFormNumber());
            p.setPageId(getView().getPageId() + "." + key);
            p.setStatus(getView().getFormShowParameter().getStatus());
            p.getOpenStyle().setShowType(ShowType.InContainer);
            p.getOpenStyle().setTargetKey(key);
            BeforeShowEmbedFormEvent event = new BeforeShowEmbedFormEvent(embedForm, p);
            beforeShowEmbedForm(event);
            if (!event.isCancel()) {
                getView().showForm(p);
            }
        }
    }

    /** Puts the data of the open embedded pages into the operation's option as embed_data. */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        if (!(args.getSource() instanceof FormOperate)) {
            return;
        }
        Map<String, List<String>> embedData = new LinkedHashMap<>();
        for (String key : getEmbedFormKeys()) {
            EmbedForm embedForm = getView().getControl(key);
            IFormView child = embedForm == null ? null : getEmbedPageView(embedForm.getRefFormNumber());
            if (child != null && child.getModel() != null) {
                embedData.computeIfAbsent(child.getFormId(), k -> new ArrayList<>()).add(
                    CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(child.getModel().getDataEntity(true), null));
            }
        }
        onBeforeCollectEmbedData(embedData);
        if (!embedData.isEmpty()) {
            ((FormOperate) args.getSource()).getOption().setVariableValue(EMBED_DATA, JSON.toJSONString(embedData));
        }
    }
}
