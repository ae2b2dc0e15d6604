// Host stand-in for the entry-import event after the template check: the page and the entry fields of the template.
package kd.hrmp.hies.multientry.common.plugin.impt;

import java.util.Collection;
import java.util.Map;

import kd.bos.form.IFormView;

public class AfterTemplateValidateEventArgs {
    private final IFormView formView;
    private final Map<String, Collection<String>> entryFields;

    public AfterTemplateValidateEventArgs(IFormView formView, Map<String, Collection<String>> entryFields) {
        this.formView = formView;
        this.entryFields = entryFields;
    }

    public IFormView getFormView() {
        return formView;
    }

    /** Entry name -> the fields of that entry the template holds. */
    public Map<String, Collection<String>> getEntryFields() {
        return entryFields;
    }
}
