// Host stand-in: the runner's "import" step, an entry import on an open page (template check, then back-fill).
package kd.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.mvc.form.FormView;
import kd.hrmp.hies.multientry.common.plugin.impt.AfterBackFillDataEventArgs;
import kd.hrmp.hies.multientry.common.plugin.impt.AfterTemplateValidateEventArgs;
import kd.hrmp.hies.multientry.common.plugin.impt.HREntryImportPlugin;

public final class ImportSteps {
    private ImportSteps() {
    }

    /** Called by the runner: adds the step kind "import". */
    public static void install() {
        HostRunner.STEPS.put("import", ImportSteps::importEntry);
    }

    /**
     * {"import": entry, "page": name or page id (default: the last page opened), "plugins": [import plug-in FQNs],
     * "fields": [template fields of the entry] (default: the fields the rows name), "rows": [{field: value}...]}: the
     * import plug-ins (those named and the page's plug-ins that are import plug-ins) get
     * afterTemplateValidate with the entry fields; each row is then appended to the entry as a new row (id 0) with
     * its values, and the plug-ins get afterBackFillData. Gives the page's state.
     */
    static JSONObject importEntry(JSONObject step, HostRunner.Run run) throws ReflectiveOperationException {
        String entry = step.getString("import");
        FormView view = page(step.get("page"), run);
        List<HREntryImportPlugin> plugins = new ArrayList<>();
        for (IFormPlugin p : view.getPlugins()) {
            if (p instanceof HREntryImportPlugin) {
                plugins.add((HREntryImportPlugin) p);
            }
        }
        JSONArray named = step.getJSONArray("plugins");
        for (Object cls : named == null ? new JSONArray() : named) {
            plugins.add((HREntryImportPlugin) HostRunner.instance(Class.forName(cls.toString())));
        }
        JSONArray rows = step.getJSONArray("rows") == null ? new JSONArray() : step.getJSONArray("rows");
        Collection<String> fields = new LinkedHashSet<>();
        if (step.containsKey("fields")) {
            step.getJSONArray("fields").forEach(f -> fields.add(f.toString()));
        } else {
            rows.forEach(r -> fields.addAll(((JSONObject) r).keySet()));
        }
        Map<String, Collection<String>> entryFields = new LinkedHashMap<>();
        entryFields.put(entry, fields);
        AfterTemplateValidateEventArgs validated = new AfterTemplateValidateEventArgs(view, entryFields);
        plugins.forEach(p -> p.afterTemplateValidate(validated));

        IDataModel model = view.getModel();
        for (Object r : rows) {
            int index = model.createNewEntryRow(entry);
            ((JSONObject) r).forEach((field, value) -> model.setValue(field, HostRunner.convert(value, Object.class, run),
                    index));
        }
        AfterBackFillDataEventArgs filled = new AfterBackFillDataEventArgs(view);
        plugins.forEach(p -> p.afterBackFillData(filled));
        JSONObject out = new JSONObject(true);
        out.putAll(FormSteps.state(view));
        return out;
    }

    private static FormView page(Object ref, HostRunner.Run run) {
        Object v = ref == null ? null : run.vars.get(ref.toString());
        FormView view = v instanceof FormView ? (FormView) v : ref == null ? null : HostForms.view(ref.toString());
        if (view == null && ref == null && !HostForms.views().isEmpty()) {
            view = HostForms.views().get(HostForms.views().size() - 1);
        }
        if (view == null) {
            throw new IllegalArgumentException("no page " + ref);
        }
        return view;
    }
}
