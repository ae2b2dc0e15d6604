// Host stand-in: runs an operation on entity objects through its op plug-ins and validators, in the host's order.
package kd.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.entity.validate.ValidateResultCollection;
import kd.bos.orm.query.QFilter;

public final class HostOperations {
    /** Operations that write the objects into the store; "delete" deletes them; others write nothing. */
    private static final Set<String> SAVE_OPS = new LinkedHashSet<>(
        Arrays.asList("save", "submit", "submiteffect", "audit", "unsubmit", "unaudit", "confirmchange"));
    /** "entity.opkey" -> op plug-in or validator classes, in the order registered. */
    private static final Map<String, List<String>> PLUGINS = new LinkedHashMap<>();

    private HostOperations() {
    }

    public static synchronized void reset() {
        PLUGINS.clear();
    }

    /** Registers an op plug-in (or a validator) class for "entity.opkey". */
    public static synchronized void register(String entityDotOpKey, String className) {
        PLUGINS.computeIfAbsent(entityDotOpKey, k -> new ArrayList<>()).add(className);
    }

    /** Loads a scenario's "operations": {"entity.opkey": ["class FQN", ...]}. */
    public static void load(JSONObject operations) {
        if (operations == null) {
            return;
        }
        for (String key : operations.keySet()) {
            Object v = operations.get(key);
            for (Object cls : v instanceof JSONArray ? (JSONArray) v : Arrays.asList(v)) {
                register(key, String.valueOf(cls));
            }
        }
    }

    private static synchronized List<String> plugins(String entity, String opKey) {
        return new ArrayList<>(PLUGINS.getOrDefault(entity + "." + opKey, new ArrayList<>()));
    }

    /** Loads the stored objects by pk and runs the operation on them. */
    public static OperationResult execute(String opKey, String entity, Object[] pkIds, OperateOption option) {
        DynamicObject[] objs = HostStore.load(entity, new QFilter[] {new QFilter("id", "in", Arrays.asList(pkIds))},
            null, -1);
        return execute(opKey, entity, objs, option);
    }

    /**
     * Runs the operation: onPreparePropertys, onAddValidators, each validator, beforeExecuteOperationTransaction,
     * the write (unless onlyvalidate, cancelled or nothing passed), endOperationTransaction (a throw rolls the
     * write back and is rethrown), afterExecuteOperationTransaction. An Error fails its object, a FatalError the
     * whole batch, a Warning its object unless option ignorewarn is true.
     */
    public static OperationResult execute(String opKey, String entity, DynamicObject[] objs, OperateOption option) {
        return execute(opKey, opKey, entity, objs, option);
    }

    /** As {@link #execute(String, String, DynamicObject[], OperateOption)}; the type (save, delete...) decides the write. */
    public static OperationResult execute(String opKey, String opType, String entity, DynamicObject[] objs,
        OperateOption option) {
        OperateOption opt = option == null ? OperateOption.create() : option;
        DynamicObject[] all = objs == null ? new DynamicObject[0] : objs;
        String entityName = entity != null ? entity
            : all.length > 0 ? all[0].getDynamicObjectType().getName() : null;
        MainEntityType type = HostStore.type(entityName);
        OperationResult result = new OperationResult();

        List<AbstractOperationServicePlugIn> plugins = new ArrayList<>();
        AddValidatorsEventArgs addArgs = new AddValidatorsEventArgs();
        for (String cls : plugins(entityName, opKey)) {
            Object o = newInstance(cls);
            if (o instanceof AbstractValidator) {
                addArgs.addValidator((AbstractValidator) o);
            } else {
                AbstractOperationServicePlugIn p = (AbstractOperationServicePlugIn) o;
                p.setBillEntityType(type);
                p.setOption(opt);
                p.setOperateKey(opKey);
                p.setOperationResult(result);
                plugins.add(p);
            }
        }
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        plugins.forEach(p -> p.onPreparePropertys(prepare));
        List<AbstractValidator> validators = new ArrayList<>(addArgs.getValidators());
        AddValidatorsEventArgs pluginArgs = new AddValidatorsEventArgs();
        plugins.forEach(p -> p.onAddValidators(pluginArgs));
        validators.addAll(pluginArgs.getValidators());

        ExtendedDataEntity[] extended = new ExtendedDataEntity[all.length];
        for (int i = 0; i < all.length; i++) {
            extended[i] = new ExtendedDataEntity(all[i], i, 0);
        }
        boolean ignoreWarn = "true".equalsIgnoreCase(opt.getVariableValue("ignorewarn"));
        ValidateResultCollection validateResults = result.getValidateResult();
        Set<Integer> failed = new LinkedHashSet<>();
        boolean fatal = false;
        // Only validators registered for "entity.opkey" or added by plug-ins in onAddValidators
        // run here, whereas the platform also adds the validators configured on the operation in
        // the entity's metadata.
        for (AbstractValidator v : validators) {
            v.setDataEntities(extended);
            v.setOption(opt);
            v.setOperateKey(opKey);
            v.setEntityKey(entityName);
            v.validate();
            v.getValidateResult().setValidatorKey(v.getClass().getName());
            validateResults.addValidateError(v.getValidateResult());
            for (OperateErrorInfo info : v.getValidateResult().getAllErrorInfo()) {
                if (info.getLevel() == ErrorLevel.Warning && ignoreWarn) {
                    continue;
                }
                fatal |= info.getLevel() == ErrorLevel.FatalError || info.getDataEntityIndex() == null;
                failed.add(info.getDataEntityIndex());
            }
        }
        List<DynamicObject> passed = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            if (!fatal && !failed.contains(i)) {
                passed.add(all[i]);
            }
        }
        boolean allPassed = passed.size() == all.length;
        if ("true".equalsIgnoreCase(opt.getVariableValue("onlyvalidate")) || passed.isEmpty()) {
            result.setSuccess(allPassed);
            result.setMessage(allPassed ? null : firstMessage(result));
            return result;
        }
        DynamicObject[] targets = passed.toArray(new DynamicObject[0]);
        BeforeOperationArgs before = new BeforeOperationArgs(opKey, targets);
        for (AbstractOperationServicePlugIn p : plugins) {
            p.beforeExecuteOperationTransaction(before);
        }
        if (before.isCancel()) {
            result.setSuccess(false);
            result.setMessage(before.getCancelMessage());
            if (before.getCancelMessage() != null) {
                result.getAllErrorInfo().add(new OperateErrorInfo(opKey, before.getCancelMessage(),
                    ErrorLevel.Error, null));
            }
            return result;
        }
        // Unlike the platform's operation service, which also raises beginOperationTransaction on
        // the plug-ins before the write and rollbackOperation when the transaction rolls back,
        // this stub calls neither: it snapshots the store, and on a RuntimeException it restores
        // the snapshot and rethrows.
        Object snapshot = HostStore.snapshot();
        try {
            write(opType == null ? opKey : opType, entityName, targets);
            EndOperationTransactionArgs end = new EndOperationTransactionArgs(opKey, targets);
            for (AbstractOperationServicePlugIn p : plugins) {
                p.endOperationTransaction(end);
            }
        } catch (RuntimeException e) {
            HostStore.restore(snapshot);
            throw e;
        }
        String billNoField = type instanceof BillEntityType && ((BillEntityType) type).getBillNo() != null
            ? ((BillEntityType) type).getBillNo() : "billno";
        for (DynamicObject o : targets) {
            result.getSuccessPkIds().add(o.getPkValue());
            if (o.getDynamicObjectType().getProperties().containsKey(billNoField)) {
                result.getBillNos().put(o.getPkValue(), o.getString(billNoField));
            }
        }
        AfterOperationArgs after = new AfterOperationArgs(opKey, targets);
        for (AbstractOperationServicePlugIn p : plugins) {
            p.afterExecuteOperationTransaction(after);
        }
        result.setSuccess(allPassed);
        result.setMessage(allPassed ? null : firstMessage(result));
        return result;
    }

    private static void write(String opType, String entity, DynamicObject[] targets) {
        if ("delete".equals(opType)) {
            List<Object> pks = new ArrayList<>();
            for (DynamicObject o : targets) {
                pks.add(o.getPkValue());
            }
            HostStore.delete(entity, new QFilter("id", "in", pks));
        } else if (SAVE_OPS.contains(opType)) {
            HostStore.save(targets);
        }
    }

    private static String firstMessage(OperationResult result) {
        return result.getAllErrorOrValidateInfo().isEmpty() ? null
            : result.getAllErrorOrValidateInfo().get(0).getMessage();
    }

    private static Object newInstance(String cls) {
        try {
            return Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("op plug-in can't be created: " + cls, e);
        }
    }
}
