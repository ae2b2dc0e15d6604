// Host stand-in for an attachment field's editor.
package kd.bos.form.field;

import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.UploadListener;

public class AttachmentEdit extends FieldEdit {
    public void addBeforeUploadListener(BeforeAttachmentUploadListener listener) {
        addListener(listener);
    }

    public void addUploadListener(UploadListener listener) {
        addListener(listener);
    }
}
