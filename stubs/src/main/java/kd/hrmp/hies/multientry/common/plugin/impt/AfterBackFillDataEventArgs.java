// Host stand-in for the entry-import event after the imported rows were filled into the page's entry.
package kd.hrmp.hies.multientry.common.plugin.impt;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;

public class AfterBackFillDataEventArgs {
    private final IFormView formView;

    public AfterBackFillDataEventArgs(IFormView formView) {
        this.formView = formView;
    }

    public IFormView getFormView() {
        return formView;
    }

    public IDataModel getDataModel() {
        return formView.getModel();
    }
}
