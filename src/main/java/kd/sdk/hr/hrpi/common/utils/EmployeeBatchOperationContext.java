/*
 * Keeps a per-thread map from entity key to a collection of copied dynamic objects for one batch
 * operation. set and clear run only when one of the top ten stack frames belongs to the class in
 * ALLOWED_CLASSNAME_SET, while get has no such check. set rebuilds every object from an empty
 * template of its key's entity, so the thread holds new instances rather than the caller's
 * objects. The value stays on the thread until clear is called.
 */
package kd.sdk.hr.hrpi.common.utils;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class EmployeeBatchOperationContext {

    /**
     * withInitial means get never returns null: a thread that was never set, or was cleared,
     * receives a fresh empty HashMap.
     */
    private static final ThreadLocal<Map<String, DynamicObjectCollection>> THREAD_LOCAL =
            ThreadLocal.withInitial(HashMap::new);

    private static final Set<String> ALLOWED_CLASSNAME_SET = ImmutableSet.of("kd.hrmp.hrpi.business.application.generic.impl.bo.BatchOperateExecutor");

    public static void set(final Map<String, DynamicObjectCollection> entityMap) {
        checkAllowedClassName();
        // The copy is built before it is stored, and it replaces any map this thread already
        // holds.
        THREAD_LOCAL.set(copyEntityMap(entityMap));
    }

    private static Map<String, DynamicObjectCollection> copyEntityMap(
        final Map<String, DynamicObjectCollection> entityMap) {
        Map<String, DynamicObjectCollection> copyEntityMap = new HashMap<>();

        entityMap.forEach((key, entityValue) -> {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(key);
            entityValue.forEach(entity -> {
                // Each copy starts as an empty object of the key's entity, and the fields are
                // copied into it. The id is then set explicitly so the copy keeps the source row's
                // id.
                DynamicObject newEmptyDynamicObject = serviceHelper.generateEmptyDynamicObject();
                HRDynamicObjectUtils.copy(entity, newEmptyDynamicObject);
                newEmptyDynamicObject.set("id", entity.get("id"));
                collection.add(newEmptyDynamicObject);
            });
            copyEntityMap.put(key, collection);
        });

        return copyEntityMap;
    }

    public static Map<String, DynamicObjectCollection> get() {
        // Returns the stored map itself, so a caller's changes to it are seen by later callers on
        // the same thread.
        return THREAD_LOCAL.get();
    }

    public static void clear() {
        checkAllowedClassName();
        // remove, rather than storing an empty map, lets the next get on this thread create a new
        // map from withInitial.
        THREAD_LOCAL.remove();
    }

    private EmployeeBatchOperationContext() {
        throw new IllegalStateException("Utility class");
    }

    private static void checkAllowedClassName() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Only ten frames are checked, and they include getStackTrace and this method. The allowed
        // class must therefore sit only a few calls above set or clear.
        boolean isAllowedClass = Arrays.stream(stackTraceElements).limit(10)
                .anyMatch(stackTraceElement -> ALLOWED_CLASSNAME_SET.contains(stackTraceElement.getClassName()));
        if (!isAllowedClass) {
            throw new KDBizException("EmployeeBatchOperationContext error: current call is not allowed.");
        }
    }
}
