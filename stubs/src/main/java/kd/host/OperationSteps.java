// Host stand-in: the runner's "operate" step and the scenario's "operations" and "permissions" sections.
package kd.host;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public final class OperationSteps {
    private OperationSteps() {
    }

    /** Called by the runner: adds the step kind, the sections and their resets. */
    public static void install() {
        // A step naming a "page" is the form host's operation on that page; one naming an "entity" is this one.
        HostRunner.StepKind onPage = HostRunner.STEPS.get("operate");
        HostRunner.STEPS.put("operate", (step, run) -> onPage != null && step.containsKey("page") && !step.containsKey("entity")
            ? onPage.run(step, run) : operate(step, run));
        HostRunner.SECTIONS.put("operations", (value, run) -> HostOperations.load((JSONObject) value));
        HostRunner.SECTIONS.put("permissions", (value, run) -> PermissionServiceHelper.setPermissions((JSONArray) value));
        HostRunner.onReset(HostOperations::reset);
        HostRunner.onReset(() -> PermissionServiceHelper.setPermissions(null));
    }

    /**
     * {"operate": "save", "entity": "x", "ids": [stored pks] or "rows": [{field: value} | {"$dy"..} | {"$var"..}],
     * "option": {"name": "value"}, "as": "var"}: runs the operation (op plug-ins as the "operations" section names
     * them) and gives the OperationResult and the stored rows of the successful pks.
     */
    static JSONObject operate(JSONObject step, HostRunner.Run run) {
        String opKey = step.getString("operate");
        String entity = step.getString("entity");
        OperateOption option = OperateOption.create();
        JSONObject opt = step.getJSONObject("option");
        if (opt != null) {
            opt.forEach((k, v) -> option.setVariableValue(k, v instanceof String ? (String) v
                : com.alibaba.fastjson.JSON.toJSONString(v)));
        }
        OperationResult result;
        if (step.containsKey("ids")) {
            result = OperationServiceHelper.executeOperate(opKey, entity, step.getJSONArray("ids").toArray(), option);
        } else {
            List<DynamicObject> objs = new ArrayList<>();
            for (Object row : step.getJSONArray("rows")) {
                JSONObject r = (JSONObject) row;
                objs.add(r.containsKey("$dy") || r.containsKey("$var")
                    ? (DynamicObject) HostRunner.convert(r, DynamicObject.class, run)
                    : HostRunner.newObject(HostStore.type(entity), r, null));
            }
            result = OperationServiceHelper.executeOperate(opKey, entity, objs.toArray(new DynamicObject[0]), option);
        }
        if (step.containsKey("as")) {
            run.vars.put(step.getString("as"), result);
        }
        JSONObject out = new JSONObject(true);
        out.put("result", HostRunner.toJson(result));
        JSONArray saved = new JSONArray();
        for (Object pk : result.getSuccessPkIds()) {
            DynamicObject row = HostStore.find(entity, pk);
            if (row != null) {
                saved.add(HostRunner.toJson(row));
            }
        }
        out.put("saved", saved);
        return out;
    }
}
