// Host stand-in for the event fired on the parent when a shown child form closes.
package kd.bos.form.events;

import java.util.EventObject;

public class ClosedCallBackEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String actionId;
    private final Object returnData;
    private final kd.bos.form.IFormView view;

    public ClosedCallBackEvent(Object source, kd.bos.form.IFormView view, String actionId, Object returnData) {
        super(source);
        this.view = view;
        this.actionId = actionId;
        this.returnData = returnData;
    }

    public String getActionId() {
        return actionId;
    }

    public Object getReturnData() {
        return returnData;
    }

    public kd.bos.form.IFormView getView() {
        return view;
    }
}
