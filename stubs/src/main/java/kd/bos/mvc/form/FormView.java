// Host stand-in for a form page: parameter, model, cache, plug-ins; controls' state, messages and shown forms recorded.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.OperateOption;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.PageCache;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operate.MutexHelper;
import kd.bos.form.plugin.IFormPlugin;
import kd.host.HostForms;
import kd.host.HostOperations;

public class FormView implements IFormView, IClientViewProxy {
    protected FormShowParameter parameter;
    protected IDataModel model;
    protected PageCache pageCache;
    protected final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> controlStates = new LinkedHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<Object> actions = new ArrayList<>();
    private final Map<String, ConfirmCallBackListener> confirms = new LinkedHashMap<>();
    private Object returnData;
    private boolean closed;
    private OperationStatus status;

    /** Sets the page up (the host's part when it opens a form). */
    public void init(FormShowParameter parameter, IDataModel model) {
        this.parameter = parameter;
        this.model = model;
        this.pageCache = new PageCache(parameter.getPageId());
        this.status = parameter.getStatus();
    }

    public void addPlugin(IFormPlugin plugin) {
        plugin.setView(this);
        plugins.add(plugin);
    }

    public List<IFormPlugin> getPlugins() {
        return plugins;
    }

    /** Fires an event on every plug-in of the page, in order. */
    public void fire(Consumer<IFormPlugin> event) {
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            event.accept(p);
        }
    }

    /** The recorded state of a control (visible, enable, text...). */
    public Map<String, Object> controlState(String key) {
        return controlStates.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    public Map<String, Map<String, Object>> getControlStates() {
        return controlStates;
    }

    public List<Map<String, Object>> getMessages() {
        return messages;
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public List<Object> getActions() {
        return actions;
    }

    public ConfirmCallBackListener getConfirm(String callBackId) {
        return confirms.get(callBackId);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public String getPageId() {
        return parameter.getPageId();
    }

    @Override
    public String getEntityId() {
        return model != null && model.getDataEntityType() != null ? model.getDataEntityType().getName()
                : HostForms.entityOf(parameter.getFormId());
    }

    @Override
    public String getFormId() {
        return parameter.getFormId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends FormShowParameter> T getFormShowParameter() {
        return (T) parameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    /** The control of that key (the form's declared controls, fields and entries), else null. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        if (key == null) {
            return null;
        }
        Control c = controls.get(key);
        if (c == null) {
            c = HostForms.newControl(this, key);
            if (c != null) {
                controls.put(key, c);
            }
        }
        return (T) c;
    }

    @Override
    public Control getRootControl() {
        return getControl(HostForms.ROOT);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        if (type == IPageCache.class) {
            return (T) pageCache;
        }
        if (type.isInstance(this)) {
            return (T) this;
        }
        return null;
    }

    @Override
    public IFormView getParentView() {
        return HostForms.view(parameter.getParentPageId());
    }

    @Override
    public IFormView getParentViewNoPlugin() {
        return getParentView();
    }

    @Override
    public IFormView getView(String pageId) {
        return HostForms.view(pageId);
    }

    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return HostForms.view(pageId);
    }

    @Override
    public OperationStatus getStatus() {
        return status;
    }

    /** Changes the page's current status (the status it was opened with stays on its parameter). */
    @Override
    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String k : keys) {
            controlState(k).put("visible", visible);
        }
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        for (String k : keys) {
            controlState(k).put("enable", enable);
        }
    }

    @Override
    public void setEnable(Boolean enable, int rowIndex, String... keys) {
        for (String k : keys) {
            if (rowIndex < 0) {
                controlState(k).put("enable", enable);
            } else {
                controlState(k).put("enable[" + rowIndex + "]", enable);
            }
        }
    }

    /**
     * Only records the request, while the platform pushes the model's values to the client's
     * controls here; this stub never does that.
     */
    @Override
    public void updateView() {
        actions.add("updateView");
    }

    @Override
    public void updateView(String key) {
        actions.add("updateView:" + key);
    }

    /** Merges the metadata into the control's recorded metadata. */
    @Override
    @SuppressWarnings("unchecked")
    public void updateControlMetadata(String key, Map<String, Object> metadata) {
        Map<String, Object> meta = (Map<String, Object>) controlState(key).computeIfAbsent("metadata",
                k -> new LinkedHashMap<String, Object>());
        if (metadata != null) {
            meta.putAll(metadata);
        }
    }

    @Override
    public void sendFormAction(IFormView view) {
        actions.add("sendFormAction:" + (view == null ? null : view.getPageId()));
    }

    @Override
    public void addClientCallBack(String actionId) {
        actions.add("clientCallBack:" + actionId);
    }

    @Override
    public void addAction(String action, Object param) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put(action, param);
        actions.add(a);
    }

    /** Records a client-side property of a field (shown in the control's state). */
    @Override
    public void setFieldProperty(String key, String property, Object value) {
        controlState(key).put(property, value);
    }

    @Override
    public void invokeControlMethod(String key, String method, Object... params) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put(key + "." + method, params == null ? null : java.util.Arrays.asList(params));
        actions.add(a);
    }

    /** Records the form to show; its page id and parent page are set as the host does. */
    @Override
    public void showForm(FormShowParameter p) {
        if (p.getPageId() == null) {
            p.setPageId(HostForms.newPageId());
        }
        if (p.getParentPageId() == null) {
            p.setParentPageId(getPageId());
        }
        if (p.getParentFormId() == null) {
            p.setParentFormId(getFormId());
        }
        shownForms.add(p);
    }

    /**
     * Only sets the closed flag, while the platform closes the page on the client; here no page
     * goes away and no closing events reach the plug-ins.
     */
    @Override
    public void close() {
        closed = true;
    }

    /**
     * Keeps the data on this view. The platform hands it to the parent's closed callback when this
     * page closes, which this stub never does.
     */
    @Override
    public void returnDataToParent(Object data) {
        this.returnData = data;
    }

    @Override
    public Object getReturnData() {
        return returnData;
    }

    @Override
    public void setReturnData(Object data) {
        this.returnData = data;
    }

    private void message(String type, String text, Object extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("text", text);
        if (extra != null) {
            m.put("detail", extra);
        }
        messages.add(m);
    }

    @Override
    public void showErrorNotification(String message) {
        message("error", message, null);
    }

    @Override
    public void showTipNotification(String message) {
        message("tip", message, null);
    }

    @Override
    public void showSuccessNotification(String message) {
        message("success", message, null);
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options) {
        showConfirm(message, null, options, ConfirmTypes.Default, null, null);
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options, ConfirmCallBackListener callBack) {
        showConfirm(message, null, options, ConfirmTypes.Default, callBack, null);
    }

    @Override
    public void showConfirm(String message, String detail, MessageBoxOptions options, ConfirmTypes types,
            ConfirmCallBackListener callBack) {
        showConfirm(message, detail, options, types, callBack, null);
    }

    /**
     * Records the confirm and keeps its listener under its callback id. Unlike the platform, no
     * dialog shows and the listener is never called here; getConfirm only looks it up.
     */
    @Override
    public void showConfirm(String message, String detail, MessageBoxOptions options, ConfirmTypes types,
            ConfirmCallBackListener callBack, Map<Integer, String> buttonCaptions) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "confirm");
        m.put("text", message);
        if (detail != null) {
            m.put("detail", detail);
        }
        m.put("options", options == null ? null : options.name());
        m.put("callBackId", callBack == null ? null : callBack.getCallBackId());
        messages.add(m);
        if (callBack != null) {
            confirms.put(callBack.getCallBackId(), callBack);
        }
    }

    @Override
    public OperationResult invokeOperation(String operationKey) {
        return invokeOperation(operationKey, OperateOption.create());
    }

    /**
     * Runs an operation of the page: beforeDoOperation on the plug-ins (a cancel stops it), the operation on the
     * page's data through the operation host, then afterDoOperation with its result.
     */
    @Override
    public OperationResult invokeOperation(String operationKey, OperateOption option) {
        FormOperate op = new FormOperate(this, operationKey, HostForms.operationType(getFormId(), operationKey), option);
        op.setListSelectedData(selectedRows());
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(op, op.getListSelectedData());
        fire(p -> p.beforeDoOperation(before));
        if (before.isCancel()) {
            return null;
        }
        OperationResult result = doOperation(op);
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(op, operationKey, result, op.getListSelectedData());
        fire(p -> p.afterDoOperation(after));
        return result;
    }

    /** The rows an operation acts on: none for a form page (a list gives its selection). */
    protected ListSelectedRowCollection selectedRows() {
        return new ListSelectedRowCollection();
    }

    /** The operation on the page's data object (a list runs it on its selected rows). */
    protected OperationResult doOperation(FormOperate op) {
        if ("modify".equals(op.getType())) {
            OperationResult r = new OperationResult();
            r.setSuccess(MutexHelper.require(this));
            if (r.isSuccess()) {
                setStatus(OperationStatus.EDIT);
            }
            return r;
        }
        if ("close".equals(op.getType())) {
            BeforeClosedEvent e = new BeforeClosedEvent(this);
            fire(p -> p.beforeClosed(e));
            OperationResult r = new OperationResult();
            r.setSuccess(!e.isCancel());
            closed |= r.isSuccess();
            return r;
        }
        if ("refresh".equals(op.getType()) || model == null || model.getDataEntity() == null) {
            OperationResult r = new OperationResult();
            r.setSuccess(true);
            return r;
        }
        OperationResult r = HostOperations.execute(op.getOperateKey(), op.getType(), getEntityId(),
                new kd.bos.dataentity.entity.DynamicObject[] {model.getDataEntity(true)}, op.getOption());
        if (r.isSuccess() && !"delete".equals(op.getType())) {
            model.setDataChanged(false);
        }
        return r;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getFormId() + ", " + getPageId() + ")";
    }
}
