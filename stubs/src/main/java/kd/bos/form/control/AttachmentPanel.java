// Host stand-in for an attachment panel: its attachment data and listeners; state recorded on the view.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.Tips;
import kd.bos.form.TipsSupport;

import kd.bos.form.control.events.AttachmentMarkListener;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.UploadListener;

public class AttachmentPanel extends Control implements TipsSupport {
    public IDataEntityProperty getProperty() {
        return view == null || view.getModel() == null ? null : view.getModel().getProperty(key);
    }

    public String getEntryControlKey() {
        Object entry = state().get("entryKey");
        return entry == null ? null : entry.toString();
    }

    @Override
    public void addTips(Tips tips) {
        record("tips", tips.state());
    }

    public void addUploadListener(UploadListener listener) {
        addListener(listener);
    }

    public void addBeforeUploadListener(BeforeAttachmentUploadListener listener) {
        addListener(listener);
    }

    public void addMarkListener(AttachmentMarkListener listener) {
        addListener(listener);
    }

    /** The attachments shown (as bound, else none). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getAttachmentData() {
        Object data = state().get("attachments");
        return data instanceof List ? new ArrayList<>((List<Map<String, Object>>) data) : new ArrayList<>();
    }

    public void bindData(Object data) {
        record("attachments", data);
    }
}
