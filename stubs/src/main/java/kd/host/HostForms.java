// Host stand-in: the forms a run declares (layout, controls, operation types) and the open pages by page id.
package kd.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.control.Control;
import kd.bos.mvc.form.FormView;

public final class HostForms {
    /** Key of a form's root control. */
    public static final String ROOT = "$root";
    private static final Map<String, JSONObject> FORMS = new LinkedHashMap<>();
    private static final Map<String, FormView> VIEWS = new LinkedHashMap<>();
    private static final AtomicLong PAGES = new AtomicLong();
    /** Layout item types -> control classes. */
    private static final Map<String, String> CONTROLS = new LinkedHashMap<>();

    static {
        String c = "kd.bos.form.control.";
        String k = "kd.bos.form.container.";
        for (String t : new String[] {"FlexPanelAp", "ContainerAp", "AdvConAp", "FieldsetPanelAp", "PanelAp"}) {
            CONTROLS.put(t, k + "Container");
        }
        CONTROLS.put("TabAp", k + "Tab");
        CONTROLS.put("TabPageAp", k + "TabPage");
        CONTROLS.put("FormRoot", k + "FormRoot");
        CONTROLS.put("ButtonAp", c + "Button");
        CONTROLS.put("LabelAp", c + "Label");
        CONTROLS.put("VectorAp", c + "Vector");
        CONTROLS.put("ProgressBarAp", c + "ProgressBar");
        CONTROLS.put("HtmlAp", c + "Html");
        CONTROLS.put("ToolbarAp", c + "Toolbar");
        CONTROLS.put("AttachmentPanelAp", c + "AttachmentPanel");
        CONTROLS.put("EntryAp", c + "EntryGrid");
        CONTROLS.put("EmbedFormAp", c + "embedform.EmbedForm");
        CONTROLS.put("CardEntryAp", "kd.bos.form.cardentry.CardEntry");
        CONTROLS.put("BillListAp", "kd.bos.list.BillList");
        CONTROLS.put("ListCardViewAp", "kd.bos.list.ListCardView");
        CONTROLS.put("AnchorControlAp", "kd.bos.ext.form.control.AnchorControl");
    }

    private HostForms() {
    }

    public static synchronized void reset() {
        FORMS.clear();
        VIEWS.clear();
        PAGES.set(0);
        PAGES.set(0);
    }

    /**
     * Loads a scenario's "forms": {"formId": {"entity": name, "caption": text, "items": [layout items],
     * "controls": {key: control class}, "operations": {opKey: operation type}}}. A layout item is
     * {"key", "type" (e.g. FlexPanelAp, ButtonAp, AnchorControlAp), "name", "visible", "hidden", "invisible",
     * "items": [children]}.
     */
    public static synchronized void load(Object forms) {
        JSONObject all = (JSONObject) forms;
        for (String formId : all.keySet()) {
            FORMS.put(formId, all.getJSONObject(formId));
        }
    }

    public static synchronized JSONObject form(String formId) {
        return formId == null ? null : FORMS.get(formId);
    }

    public static synchronized boolean isDeclared(String formId) {
        return FORMS.containsKey(formId);
    }

    /** The entity a form shows: the declared one, else the entity of the same name. */
    public static String entityOf(String formId) {
        JSONObject f = form(formId);
        return f != null && f.getString("entity") != null ? f.getString("entity") : formId;
    }

    /** The operation type of an operation key of the form (declared, else the key itself). */
    public static String operationType(String formId, String opKey) {
        JSONObject f = form(formId);
        JSONObject ops = f == null ? null : f.getJSONObject("operations");
        return ops != null && ops.getString(opKey) != null ? ops.getString(opKey) : opKey;
    }

    public static String newPageId() {
        return "page" + PAGES.incrementAndGet();
    }

    public static synchronized void register(FormView view) {
        VIEWS.put(view.getPageId(), view);
    }

    public static synchronized FormView view(String pageId) {
        return pageId == null ? null : VIEWS.get(pageId);
    }

    public static synchronized List<FormView> views() {
        return new ArrayList<>(VIEWS.values());
    }

    /** The layout items of a form, as declared (top level). */
    public static List<JSONObject> items(String formId) {
        JSONObject f = form(formId);
        List<JSONObject> list = new ArrayList<>();
        JSONArray items = f == null ? null : f.getJSONArray("items");
        if (items != null) {
            for (Object o : items) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** The declared layout item of a key, searched through the whole layout tree. */
    public static JSONObject item(String formId, String key) {
        return find(items(formId), key);
    }

    private static JSONObject find(List<JSONObject> items, String key) {
        for (JSONObject i : items) {
            if (key.equals(i.getString("key"))) {
                return i;
            }
            JSONArray children = i.getJSONArray("items");
            if (children != null) {
                List<JSONObject> list = new ArrayList<>();
                children.forEach(o -> list.add((JSONObject) o));
                JSONObject found = find(list, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A new control of a page: a declared control (by "controls" or the layout's item type), the root, a list's
     * "billlistap", a field or entry of the form's entity (field edits, entry grid); null for a key the form
     * doesn't have.
     */
    public static Control newControl(FormView view, String key) {
        String formId = view.getFormId();
        String cls = null;
        JSONObject f = form(formId);
        JSONObject declared = f == null ? null : f.getJSONObject("controls");
        JSONObject item = ROOT.equals(key) ? null : item(formId, key);
        if (declared != null && declared.getString(key) != null) {
            cls = declared.getString(key);
        } else if (item != null) {
            String type = item.getString("control") != null ? item.getString("control") : item.getString("type");
            cls = type == null ? "kd.bos.form.control.Control" : CONTROLS.getOrDefault(type, type);
        } else if (ROOT.equals(key)) {
            cls = "kd.bos.form.container.FormRoot";
        } else if ("billlistap".equals(key) && view instanceof kd.bos.mvc.list.ListView) {
            cls = "kd.bos.list.BillList";
        } else {
            IDataEntityProperty p = null;
            EntityType type = view.getModel() == null ? null : view.getModel().getDataEntityType();
            if (type != null) {
                p = type.findProperty(key);
                if (p == null && type.getAllEntities().containsKey(key)) {
                    cls = "kd.bos.form.control.EntryGrid";
                }
            }
            if (p instanceof DynamicCollectionProperty && !(p instanceof MulBasedataProp)) {
                cls = "kd.bos.form.control.EntryGrid";
            } else if (p instanceof MulBasedataProp) {
                cls = "kd.bos.form.field.MulBasedataEdit";
            } else if (p instanceof BasedataProp) {
                cls = "kd.bos.form.field.BasedataEdit";
            } else if (p instanceof AttachmentProp) {
                cls = "kd.bos.form.field.AttachmentEdit";
            } else if (p != null) {
                cls = "kd.bos.form.field.FieldEdit";
            }
        }
        if (cls == null) {
            return null;
        }
        if (!cls.contains(".")) {
            String simple = "." + cls;
            cls = CONTROLS.values().stream().filter(v -> v.endsWith(simple)).findFirst()
                    .orElse("kd.bos.form.control" + simple);
        }
        try {
            Control c = (Control) Class.forName(cls).getDeclaredConstructor().newInstance();
            c.setKey(key);
            c.setView(view);
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("control class of " + key + " can't be created: " + cls, e);
        }
    }
}
