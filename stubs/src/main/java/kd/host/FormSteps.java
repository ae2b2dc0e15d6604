// Host stand-in: the runner's form steps (open a page with plug-ins, fire user events, run a page operation).
package kd.host;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.base.BaseShowParameter;
import kd.bos.base.MobileBaseShowParameter;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.filter.FilterColumn;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.BeforeUploadEvent;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.events.AfterF7SelectEvent;
import kd.bos.form.field.events.AfterF7SelectListener;
import kd.bos.form.operate.MutexHelper;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.IListColumn;
import kd.bos.list.ListColumn;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.events.ListRowClickListener;
import kd.bos.list.plugin.IListPlugin;
import kd.bos.mvc.bill.BillView;
import kd.bos.mvc.bill.MobileBillView;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.mvc.list.ListView;
import kd.bos.mvc.list.MobileListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;

public final class FormSteps {
    private FormSteps() {
    }

    /** Called by the runner: adds the step kinds "open", "event", "operate" and the "forms" section. */
    public static void install() {
        HostRunner.STEPS.put("open", FormSteps::open);
        HostRunner.STEPS.put("event", FormSteps::event);
        HostRunner.STEPS.put("operate", FormSteps::operate);
        HostRunner.SECTIONS.put("forms", (value, run) -> HostForms.load(value));
        HostRunner.onReset(() -> {
            HostForms.reset();
            MutexHelper.reset();
        });
    }

    // ---------------------------------------------------------------- open

    /**
     * {"open": "form|bill|base|list|mobile|mobilebill|mobilebase|mobilelist", "formId", "entity", "plugins": [FQN],
     * "status": "ADDNEW|EDIT|VIEW", "pkId", "customParams", "parent": page, "billFormId", "showType", "values",
     * "as": name}: creates the page and fires preOpenForm, initialize, registerListener, afterCreateNewData (or
     * afterLoadData for a stored object), beforeBindData, afterBindData.
     */
    private static JSONObject open(JSONObject step, HostRunner.Run run) throws Exception {
        String pageType = step.getString("open");
        FormShowParameter p = parameter(pageType);
        FormView view = view(pageType);
        String formId = step.getString("formId") != null ? step.getString("formId") : step.getString("entity");
        p.setFormId(formId);
        p.setPageId(HostForms.newPageId());
        p.setStatus(step.containsKey("status") ? OperationStatus.valueOf(step.getString("status"))
                : step.containsKey("pkId") ? OperationStatus.EDIT : OperationStatus.ADDNEW);
        if (step.containsKey("customParams")) {
            // whole numbers are the host's long ids
            step.getJSONObject("customParams").forEach((k, v) ->
                    p.setCustomParam(k, v instanceof Integer ? (Object) ((Integer) v).longValue() : v));
        }
        if (step.containsKey("showType")) {
            p.getOpenStyle().setShowType(ShowType.valueOf(step.getString("showType")));
        }
        if (step.containsKey("caption")) {
            p.setCaption(step.getString("caption"));
        }
        if (step.containsKey("parent")) {
            FormView parent = page(step.get("parent"), run);
            p.setParentPageId(parent.getPageId());
            p.setParentFormId(parent.getFormId());
        }
        if (p instanceof BillShowParameter && step.containsKey("pkId")) {
            ((BillShowParameter) p).setPkId(HostRunner.plainJson(step.get("pkId")));
        }
        if (p instanceof ListShowParameter) {
            ((ListShowParameter) p).setBillFormId(step.getString("billFormId") != null ? step.getString("billFormId")
                    : HostForms.entityOf(formId));
        }
        String entity = step.getString("entity") != null ? step.getString("entity")
                : HostForms.entityOf(p instanceof ListShowParameter ? ((ListShowParameter) p).getBillFormId() : formId);

        List<IFormPlugin> plugins = new ArrayList<>();
        for (Object cls : list(step.containsKey("plugins") ? step.get("plugins") : step.get("plugin"))) {
            plugins.add((IFormPlugin) HostRunner.instance(Class.forName(cls.toString())));
        }
        MainEntityType type = HostStore.type(entity);
        view.init(p, null); // plug-ins have their view (show parameter, no model yet) when getEntityType fires
        plugins.forEach(pl -> pl.setView(view));
        GetEntityTypeEventArgs typeArgs = new GetEntityTypeEventArgs(type);
        plugins.forEach(pl -> pl.getEntityType(typeArgs));
        if (typeArgs.getNewEntityType() != null) {
            type = typeArgs.getNewEntityType();
        }
        FormModel model = new FormModel(type, view);
        view.init(p, model);
        plugins.forEach(view::addPlugin);
        HostForms.register(view);
        if (step.containsKey("as")) {
            run.vars.put(step.getString("as"), view);
        }

        PreOpenFormEventArgs pre = new PreOpenFormEventArgs(view, p);
        view.fire(pl -> pl.preOpenForm(pre));
        JSONObject out = new JSONObject(true);
        if (pre.isCancel()) {
            out.put("cancelled", pre.getCancelMessage() == null ? true : pre.getCancelMessage());
            out.put("view", state(view));
            return out;
        }
        view.fire(IFormPlugin::initialize);
        view.fire(pl -> pl.registerListener(new EventObject(view)));
        Object pk = p instanceof BillShowParameter ? ((BillShowParameter) p).getPkId() : null;
        DynamicObject stored = pk == null ? null : HostStore.find(type.getName(), pk);
        if (stored != null) {
            model.beginInit();
            model.setData(HostStore.copy(stored));
            setValues(model, step.getJSONObject("values"));
            model.endInit();
            view.fire(pl -> pl.afterLoadData(new EventObject(model)));
            if (p.getStatus() == OperationStatus.EDIT) {
                MutexHelper.require(view);
            }
            for (Map<String, Object> att : AttachmentServiceHelper.getAttachments(formId, pk, null)) {
                // each panel shows the record's stored attachments
                Control panel = view.getControl(String.valueOf(att.get("attachmentPanel")));
                if (panel instanceof AttachmentPanel) {
                    List<Map<String, Object>> data = ((AttachmentPanel) panel).getAttachmentData();
                    data.add(att);
                    ((AttachmentPanel) panel).bindData(data);
                }
            }
        } else if (!(view instanceof ListView)) {
            model.beginInit();
            model.createNewData();
            setValues(model, step.getJSONObject("values"));
            model.endInit();
            view.fire(pl -> pl.afterCreateNewData(new EventObject(model)));
        }
        model.setDataChanged(false);
        view.fire(pl -> pl.beforeBindData(new EventObject(view)));
        view.fire(pl -> pl.afterBindData(new EventObject(view)));
        out.put("pageId", view.getPageId());
        out.put("view", state(view));
        return out;
    }

    private static FormShowParameter parameter(String pageType) {
        switch (pageType == null ? "form" : pageType) {
            case "bill":
                return new BillShowParameter();
            case "base":
                return new BaseShowParameter();
            case "list":
                return new ListShowParameter();
            case "mobile":
                return new MobileFormShowParameter();
            case "mobilebill":
                return new MobileBillShowParameter();
            case "mobilebase":
                return new MobileBaseShowParameter();
            case "mobilelist":
                return new MobileListShowParameter();
            default:
                return new FormShowParameter();
        }
    }

    private static FormView view(String pageType) {
        switch (pageType == null ? "form" : pageType) {
            case "bill":
            case "base":
                return new BillView();
            case "list":
                return new ListView();
            case "mobile":
                return new MobileFormView();
            case "mobilebill":
            case "mobilebase":
                return new MobileBillView();
            case "mobilelist":
                return new MobileListView();
            default:
                return new FormView();
        }
    }

    private static void setValues(FormModel model, JSONObject values) {
        if (values == null) {
            return;
        }
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof JSONArray && model.getDataEntityType().getAllEntities().containsKey(key)) {
                for (Object row : (JSONArray) v) {
                    int i = model.createNewEntryRow(key);
                    for (Map.Entry<String, Object> e : ((JSONObject) row).entrySet()) {
                        model.setValue(e.getKey(), HostRunner.plainJson(e.getValue()), i);
                    }
                }
            } else {
                model.setValue(key, HostRunner.plainJson(v));
            }
        }
    }

    // ---------------------------------------------------------------- events

    /** {"event": kind, "page": name or page id, ...}: fires a user event on the page; see the cases below. */
    private static JSONObject event(JSONObject step, HostRunner.Run run) throws Exception {
        FormView view = page(step.get("page"), run);
        String kind = step.getString("event");
        JSONObject out = new JSONObject(true);
        switch (kind) {
            case "propertyChanged": {
                // {"field", "value", "row"}: the user changes a value (fires propertyChanged when it changed)
                view.getModel().setValue(step.getString("field"), HostRunner.plainJson(step.get("value")),
                        step.containsKey("row") ? step.getIntValue("row") : -1);
                break;
            }
            case "click": {
                Control c = control(view, step.getString("key"));
                for (ClickListener l : c.getListeners(ClickListener.class)) {
                    l.click(new EventObject(c));
                }
                break;
            }
            case "beforeItemClick":
            case "itemClick": {
                // {"key": toolbar, "item": item key, "operationKey"}: before, then the click, then the operation
                Control c = control(view, step.getString("key"));
                String item = step.getString("item");
                String opKey = step.getString("operationKey");
                BeforeItemClickEvent before = new BeforeItemClickEvent(c, item, opKey);
                for (ItemClickListener l : c.getListeners(ItemClickListener.class)) {
                    l.beforeItemClick(before);
                }
                out.put("cancel", before.isCancel());
                if ("itemClick".equals(kind) && !before.isCancel()) {
                    ItemClickEvent click = new ItemClickEvent(c, item, opKey);
                    for (ItemClickListener l : c.getListeners(ItemClickListener.class)) {
                        l.itemClick(click);
                    }
                    if (opKey != null && !opKey.isEmpty()) {
                        out.put("result", HostRunner.toJson(result(view.invokeOperation(opKey))));
                    }
                }
                break;
            }
            case "listRowClick":
            case "listRowDoubleClick": {
                // {"pks": [selected pks], "row": index}: the list's selection, then the row click
                ListView list = (ListView) view;
                List<Object> pks = new ArrayList<>();
                list(step.get("pks")).forEach(o -> pks.add(HostRunner.plainJson(o)));
                list.select(pks);
                int row = step.containsKey("row") ? step.getIntValue("row") : 0;
                ListSelectedRowCollection rows = list.getSelectedRows();
                ListSelectedRow current = row < rows.size() ? rows.get(row) : null;
                ListRowClickEvent e = new ListRowClickEvent(view, row, rows, current);
                List<ListRowClickListener> listeners = new ArrayList<>();
                for (IFormPlugin pl : view.getPlugins()) {
                    if (pl instanceof ListRowClickListener) {
                        listeners.add((ListRowClickListener) pl);
                    }
                }
                Control billList = view.getControl(step.getString("key") != null ? step.getString("key") : "billlistap");
                if (billList != null) {
                    billList.getListeners(ListRowClickListener.class).stream().filter(l -> !listeners.contains(l))
                            .forEach(listeners::add);
                }
                for (ListRowClickListener l : listeners) {
                    if ("listRowClick".equals(kind)) {
                        l.listRowClick(e);
                    } else {
                        l.listRowDoubleClick(e);
                    }
                }
                out.put("cancel", e.isCancel());
                break;
            }
            case "filterContainerInit": {
                FilterContainerInitArgs args = new FilterContainerInitArgs(view);
                listPlugins(view).forEach(pl -> pl.filterContainerInit(args));
                List<Object> columns = new ArrayList<>();
                for (FilterColumn c : args.getCommonFilterColumns()) {
                    columns.add(c.state());
                }
                out.put("commonFilterColumns", HostRunner.toJson(columns));
                break;
            }
            case "setFilter": {
                // {"filters": [[prop, op, value]...], "orderBy", "load": true}: the list's query filters,
                // then (with load) its rows from the data provider
                List<QFilter> filters = new ArrayList<>();
                if (view.getFormShowParameter() instanceof ListShowParameter) {
                    filters.addAll(((ListShowParameter) view.getFormShowParameter()).getListFilterParameter().getQFilters());
                }
                for (Object f : list(step.get("filters"))) {
                    JSONArray a = (JSONArray) f;
                    filters.add(new QFilter(a.getString(0), a.getString(1), HostRunner.plainJson(a.get(2))));
                }
                SetFilterEvent e = new SetFilterEvent(view, filters, step.getString("orderBy"));
                listPlugins(view).forEach(pl -> pl.setFilter(e));
                if (view instanceof ListView) {
                    ((ListView) view).setFilters(e.getQFilters());
                }
                List<String> shown = new ArrayList<>();
                e.getQFilters().forEach(f -> shown.add(String.valueOf(f)));
                out.put("filters", shown);
                if (step.getBooleanValue("load")) {
                    BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs(view);
                    listPlugins(view).forEach(pl -> pl.beforeCreateListDataProvider(args));
                    ListDataProvider provider = args.getListDataProvider() != null ? args.getListDataProvider()
                            : new ListDataProvider();
                    provider.setEntityName(view.getEntityId());
                    provider.setQFilters(e.getQFilters());
                    provider.setOrderByExpr(e.getOrderBy());
                    out.put("rows", HostRunner.toJson(provider.getData(0, step.containsKey("limit")
                            ? step.getIntValue("limit") : 0)));
                }
                break;
            }
            case "beforeCreateListColumns": {
                // {"columns": [field keys]}: the list's columns, as plug-ins leave them
                List<IListColumn> columns = new ArrayList<>();
                for (Object k : list(step.get("columns"))) {
                    columns.add(new ListColumn(k.toString()));
                }
                BeforeCreateListColumnsArgs args = new BeforeCreateListColumnsArgs(view, columns);
                listPlugins(view).forEach(pl -> pl.beforeCreateListColumns(args));
                List<String> shown = new ArrayList<>();
                args.getListColumns().forEach(c -> shown.add(String.valueOf(c)));
                out.put("columns", shown);
                break;
            }
            case "packageData": {
                // {"col", "pk" (a stored row of the page's entity) or "row": {values}, "value" or "opItems"}: the cell's shown value
                DynamicObject row = step.containsKey("pk") ? HostStore.find(view.getEntityId(), HostRunner.plainJson(step.get("pk")))
                        : HostRunner.newObject(HostStore.type(view.getEntityId()),
                                step.getJSONObject("row") == null ? new JSONObject() : step.getJSONObject("row"), null);
                String col = step.getString("col");
                Object value = step.containsKey("value") ? HostRunner.plainJson(step.get("value")) : row == null ? null : row.get(col);
                Control source = view.getControl(col);
                Object eventSource = source != null ? source : new ListColumn(col);
                if (step.containsKey("opItems")) {
                    // an operation column: {"opItems": [operation keys]} are its row buttons, all visible
                    List<kd.bos.form.operatecol.OperationColItem> items = new ArrayList<>();
                    for (Object k : list(step.get("opItems"))) {
                        kd.bos.form.operatecol.OperationColItem item = new kd.bos.form.operatecol.OperationColItem();
                        item.setOperationKey(k.toString());
                        items.add(item);
                    }
                    eventSource = new kd.bos.list.column.ListOperationColumnDesc(col);
                    value = items;
                }
                PackageDataEvent e = new PackageDataEvent(eventSource, col, row, step.getIntValue("rowIndex"), value);
                view.fire(pl -> pl.packageData(e));
                out.put("formatValue", HostRunner.toJson(e.getFormatValue()));
                break;
            }
            case "confirmCallBack": {
                // {"callBackId", "result": "Yes|No|OK|Cancel", "value"}
                String id = step.getString("callBackId");
                ConfirmCallBackListener l = view.getConfirm(id);
                MessageBoxClosedEvent e = new MessageBoxClosedEvent(view, id,
                        MessageBoxResult.valueOf(step.getString("result") == null ? "Yes" : step.getString("result")),
                        step.getString("value"));
                if (l != null && l.getPlugin() instanceof IFormPlugin) {
                    ((IFormPlugin) l.getPlugin()).confirmCallBack(e);
                } else {
                    view.fire(pl -> pl.confirmCallBack(e));
                }
                break;
            }
            case "closedCallBack": {
                // {"child": a shown form's page, or "actionId" and "returnData"}: the child closed
                String actionId = step.getString("actionId");
                Object data = HostRunner.plainJson(step.get("returnData"));
                CloseCallBack cb = null;
                if (step.containsKey("child")) {
                    FormView child = page(step.get("child"), run);
                    cb = child.getFormShowParameter().getCloseCallBack();
                    data = step.containsKey("returnData") ? data : child.getReturnData();
                    actionId = actionId != null ? actionId : cb == null ? null : cb.getActionId();
                } else {
                    for (FormShowParameter shown : view.getShownForms()) {
                        if (shown.getCloseCallBack() != null && shown.getCloseCallBack().getActionId().equals(actionId)) {
                            cb = shown.getCloseCallBack();
                        }
                    }
                }
                ClosedCallBackEvent e = new ClosedCallBackEvent(view, view, actionId, data);
                if (cb != null && cb.getPlugin() instanceof IFormPlugin) {
                    ((IFormPlugin) cb.getPlugin()).closedCallBack(e);
                } else {
                    view.fire(pl -> pl.closedCallBack(e));
                }
                break;
            }
            case "afterF7Select": {
                // {"key": field, "pks": [picked pks]}
                Control c = control(view, step.getString("key"));
                ListSelectedRowCollection rows = new ListSelectedRowCollection();
                list(step.get("pks")).forEach(pk -> rows.add(new ListSelectedRow(HostRunner.plainJson(pk))));
                AfterF7SelectEvent e = new AfterF7SelectEvent(c, rows);
                for (AfterF7SelectListener l : c.getListeners(AfterF7SelectListener.class)) {
                    l.afterF7Select(e);
                }
                break;
            }
            case "upload":
            case "remove": {
                // {"key": attachment control, "urls": [...], "uid"}: before-upload checks, then the upload (or removal)
                Control c = control(view, step.getString("key"));
                Object[] urls = list(step.get("urls")).toArray();
                boolean cancel = false;
                if ("upload".equals(kind)) {
                    BeforeAttachmentUploadEvent ba = new BeforeAttachmentUploadEvent(c);
                    c.getListeners(BeforeAttachmentUploadListener.class).forEach(l -> l.beforeAttachmentUpload(ba));
                    BeforeUploadEvent bu = new BeforeUploadEvent(c, step.getString("key"));
                    c.getListeners(UploadListener.class).forEach(l -> l.beforeUpload(bu));
                    cancel = ba.isCancel() || bu.isCancel();
                }
                if (!cancel) {
                    UploadEvent e = new UploadEvent(c, urls, step.getString("callbackKey"));
                    e.setItemKey(step.getString("key"));
                    e.setUid(step.getString("uid"));
                    for (UploadListener l : c.getListeners(UploadListener.class)) {
                        if ("upload".equals(kind)) {
                            l.upload(e);
                        } else {
                            l.remove(e);
                        }
                    }
                    cancel = e.isCancel();
                }
                if (!cancel && c instanceof AttachmentPanel) {
                    // the panel holds the uploaded files, and no longer the removed ones (by uid)
                    List<Map<String, Object>> data = ((AttachmentPanel) c).getAttachmentData();
                    for (Object url : urls) {
                        Map<String, Object> file = (JSONObject) url;
                        if ("upload".equals(kind)) {
                            data.add(file);
                        } else {
                            data.removeIf(a -> Objects.equals(a.get("uid"), file.get("uid")));
                        }
                    }
                    ((AttachmentPanel) c).bindData(data);
                }
                out.put("cancel", cancel);
                break;
            }
            case "hyperlink": {
                // {"field", "row", "pk"}: a hyperlink cell of a list row
                ListSelectedRow current = new ListSelectedRow(HostRunner.plainJson(step.get("pk")));
                HyperLinkClickArgs args = new HyperLinkClickArgs(new BillListHyperLinkClickEvent(view,
                        step.getString("field"), step.getIntValue("row"), current));
                listPlugins(view).forEach(pl -> pl.billListHyperLinkClick(args));
                out.put("cancel", args.isCancel());
                break;
            }
            case "close": {
                // the user closes the page: beforeClosed, then the page closes unless a plug-in cancelled
                kd.bos.form.events.BeforeClosedEvent e = new kd.bos.form.events.BeforeClosedEvent(view);
                view.fire(pl -> pl.beforeClosed(e));
                out.put("cancel", e.isCancel());
                if (!e.isCancel()) {
                    view.close();
                }
                break;
            }
            default:
                out.put("result", HostRunner.toJson(plugin(view, kind, step, run)));
        }
        out.put("view", state(view));
        return out;
    }

    /** Any other event: {"event": plug-in method, "args": [...]} called on each plug-in that has it. */
    private static Object plugin(FormView view, String method, JSONObject step, HostRunner.Run run) throws Exception {
        JSONArray args = step.getJSONArray("args") == null ? new JSONArray() : step.getJSONArray("args");
        Object result = null;
        boolean found = false;
        for (IFormPlugin pl : view.getPlugins()) {
            for (java.lang.reflect.Method m : pl.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = HostRunner.convert(args.get(i), m.getGenericParameterTypes()[i], run);
                    }
                    result = m.invoke(pl, values);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            throw new IllegalArgumentException("unknown event: " + method);
        }
        return result;
    }

    // ---------------------------------------------------------------- operate

    /** {"operate": opKey, "page", "option": {name: value}, "pks": [list selection]}: the page runs the operation. */
    private static JSONObject operate(JSONObject step, HostRunner.Run run) throws Exception {
        FormView view = page(step.get("page"), run);
        OperateOption option = OperateOption.create();
        JSONObject opts = step.getJSONObject("option");
        if (opts != null) {
            opts.forEach((k, v) -> option.setVariableValue(k, String.valueOf(v)));
        }
        if (view instanceof ListView && step.containsKey("pks")) {
            List<Object> pks = new ArrayList<>();
            list(step.get("pks")).forEach(o -> pks.add(HostRunner.plainJson(o)));
            ((ListView) view).select(pks);
        }
        OperationResult result = view.invokeOperation(step.getString("operate"), option);
        JSONObject out = new JSONObject(true);
        out.put("result", HostRunner.toJson(result(result)));
        out.put("view", state(view));
        return out;
    }

    private static Object result(OperationResult r) {
        if (r == null) {
            return "cancelled";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", r.isSuccess());
        if (r.getMessage() != null) {
            m.put("message", r.getMessage());
        }
        List<String> errors = new ArrayList<>();
        r.getAllErrorOrValidateInfo().forEach(i -> errors.add(i.getMessage()));
        if (!errors.isEmpty()) {
            m.put("errors", errors);
        }
        return m;
    }

    // ---------------------------------------------------------------- view state

    /** The page as the run prints it: model values, controls' state, cache, messages, shown forms, filters. */
    public static JSONObject state(FormView view) {
        JSONObject s = new JSONObject(true);
        s.put("pageId", view.getPageId());
        s.put("formId", view.getFormId());
        s.put("status", view.getStatus() == null ? null : view.getStatus().name());
        s.put("customParams", HostRunner.toJson(view.getFormShowParameter().getCustomParams()));
        if (view.getModel() != null && view.getModel().getDataEntity() != null) {
            s.put("model", HostRunner.toJson(view.getModel().getDataEntity()));
            s.put("dataChanged", view.getModel().getDataChanged());
        }
        s.put("controls", HostRunner.toJson(view.getControlStates()));
        s.put("pageCache", HostRunner.toJson(((kd.bos.form.PageCache) view.getPageCache()).state()));
        s.put("messages", HostRunner.toJson(view.getMessages()));
        List<Object> shown = new ArrayList<>();
        view.getShownForms().forEach(f -> shown.add(f.state()));
        s.put("shownForms", HostRunner.toJson(shown));
        if (view instanceof ListView) {
            List<String> filters = new ArrayList<>();
            ((ListView) view).getFilters().forEach(f -> filters.add(String.valueOf(f)));
            s.put("filters", filters);
        }
        if (!view.getActions().isEmpty()) {
            s.put("actions", HostRunner.toJson(view.getActions()));
        }
        s.put("mutex", MutexHelper.lockOf(view.getPageId()));
        if (view.getReturnData() != null) {
            s.put("returnData", HostRunner.toJson(view.getReturnData()));
        }
        if (view.isClosed()) {
            s.put("closed", true);
        }
        return s;
    }

    // ---------------------------------------------------------------- helpers

    /** A page by the name an open step kept it under ("as"), or by page id. */
    private static FormView page(Object ref, HostRunner.Run run) {
        Object v = ref == null ? null : run.vars.get(ref.toString());
        FormView view = v instanceof FormView ? (FormView) v : ref == null ? null : HostForms.view(ref.toString());
        if (view == null) {
            List<FormView> all = HostForms.views();
            if (ref == null && !all.isEmpty()) {
                return all.get(all.size() - 1);
            }
            throw new IllegalArgumentException("no page " + ref);
        }
        return view;
    }

    private static Control control(FormView view, String key) {
        Control c = view.getControl(key);
        if (c == null) {
            throw new IllegalArgumentException("no control " + key + " on " + view.getFormId());
        }
        return c;
    }

    private static List<IListPlugin> listPlugins(FormView view) {
        List<IListPlugin> list = new ArrayList<>();
        for (IFormPlugin pl : view.getPlugins()) {
            if (pl instanceof IListPlugin) {
                list.add((IListPlugin) pl);
            }
        }
        return list;
    }

    private static List<Object> list(Object v) {
        if (v == null) {
            return new ArrayList<>();
        }
        return v instanceof JSONArray ? (JSONArray) v : List.of(v);
    }
}
