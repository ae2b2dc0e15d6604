// Host stand-in: the one registry of other apps' services; answers come from the scenario, every call is recorded.
package kd.host;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

import kd.bos.exception.KDBizException;

public final class HostServices {
    private static final Map<String, Object> ANSWERS = new LinkedHashMap<>();
    private static final List<Map<String, Object>> CALLS = new ArrayList<>();

    private HostServices() {
    }

    public static synchronized void reset() {
        ANSWERS.clear();
        CALLS.clear();
        DECLARED.clear();
        DECLARED.putAll(BUILT_IN);
    }

    /** Registers the answer of "app.Service.method" (or an open-api path); a generic "$type" declares its type. */
    public static synchronized void register(String key, Object answer) {
        ANSWERS.put(key, answer);
        if (answer instanceof JSONObject && String.valueOf(((JSONObject) answer).get("$type")).contains("<")) {
            declare(key, ((JSONObject) answer).getString("$type"));
        }
    }

    /** Records a call a stand-in handled itself (no answer is looked up), e.g. a message it would send. */
    public static synchronized void record(String key, Object... args) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("service", key);
        call.put("args", args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args)));
        CALLS.add(call);
    }

    /** Whether the run registered an answer for the key. */
    public static synchronized boolean has(String key) {
        return ANSWERS.containsKey(key);
    }

    public static synchronized List<Map<String, Object>> calls() {
        return new ArrayList<>(CALLS);
    }

    /**
     * Records the call and gives the registered answer: {"$error": msg} throws, {"$byArg": {json-of-first-arg: answer}}
     * answers per first argument. An unregistered service throws the host's business exception naming it.
     */
    public static Object invoke(String key, Object... args) {
        Object answer;
        synchronized (HostServices.class) {
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("service", key);
            call.put("args", args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args)));
            CALLS.add(call);
            if (isLicenceCheck(key)) {
                return Boolean.FALSE;
            }
            if (!ANSWERS.containsKey(key)) {
                throw new KDBizException("service not available: " + key);
            }
            answer = ANSWERS.get(key);
        }
        if (answer instanceof JSONObject) {
            JSONObject obj = (JSONObject) answer;
            if (obj.containsKey("$error")) {
                throw new KDBizException(obj.getString("$error"));
            }
            if (obj.containsKey("$byArg")) {
                JSONObject byArg = obj.getJSONObject("$byArg");
                Object first = args == null || args.length == 0 ? null : args[0];
                String k = first instanceof String ? (String) first : JSON.toJSONString(first);
                return byArg.get(k);
            }
        }
        return answer;
    }

    /**
     * The declared answer types of remote services whose callers cast the answer to a type other than their own
     * return type (the host knows its services' interfaces); keyed like the registry.
     */
    private static final Map<String, String> DECLARED = new LinkedHashMap<>();

    static {
        DECLARED.put("hrcs.IHRCSBizDataPermissionService.getEntityDimValueWithSub",
                "kd.hr.hbp.common.model.DimValueResultWithSub");
        DECLARED.put("hrcs.IHRCSBizDataPermissionService.getAuthorizedOrgTeamsF7",
                "kd.hr.hbp.common.model.AuthorizedOrgTeamResult");
        DECLARED.put("hraic.ICertificateRecognitionService.recognitionCertificate",
                "kd.bos.openapi.common.result.CustomApiResult");
        DECLARED.put("hbjm.IHBJMJobService.queryJobLevelGradeRangeByIds", "kd.hr.hbp.common.api.HrApiResponse");
        DECLARED.put("hbjm.IHBJMJobLevelService.queryJobLevelHisinfo",
                "kd.hr.hbp.common.api.HrApiResponse<java.util.Map<java.lang.Long, java.lang.Long>>");
        DECLARED.put("hbjm.IHBJMJobGradeService.queryJobGradeHisinfo",
                "kd.hr.hbp.common.api.HrApiResponse<java.util.Map<java.lang.Long, java.lang.Long>>");
        DECLARED.put("hrpi.IHRPIEmpSupRelService.querySuperiors",
                "java.util.Map<java.lang.Long, java.util.List<java.util.Map<java.lang.String, java.lang.Object>>>");
        DECLARED.put("hrpi.IHRPIEmpSupRelService.queryDirectSuperiorByEmpPosOrgRelId",
                "java.util.Map<java.lang.Long, java.util.List<java.util.Map<java.lang.String, java.lang.Object>>>");
        DECLARED.put("hbjm.IHBJMJobService.getJobInfoByOrgIds", "[Lkd.bos.dataentity.entity.DynamicObject;");
        DECLARED.put("hbpm.IPositionService.queryPositionHisByMap", "kd.hr.hbp.common.api.HrApiResponse<java.util.Map<"
                + "java.lang.String, java.util.Map<java.lang.Long, java.util.Map<java.lang.String, kd.bos.dataentity.entity.DynamicObject>>>>");
    }

    /** The declared types above; a run's own declarations are dropped at the next reset. */
    private static final Map<String, String> BUILT_IN = new LinkedHashMap<>(DECLARED);

    /**
     * Adds the declared answer type of a remote service, for callers that cast the answer: a class name or a generic
     * type of class names, e.g. "java.util.Map<java.lang.Long, java.util.List<java.lang.Object>>".
     */
    public static synchronized void declare(String key, String className) {
        DECLARED.put(key, className);
    }

    /** A licence check (any service method naming a licence) is answered "not licensed", whatever is registered. */
    static boolean isLicenceCheck(String key) {
        String method = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        return method.contains("license") || method.contains("licence");
    }

    /**
     * Calls the registry and converts the answer to the type the SDK reads: the class the answer names by "$type",
     * else the service's declared type, else the generic return type of the SDK method that made the call.
     */
    public static Object invokeTyped(String key, Object... args) {
        Object answer = invoke(key, args);
        Type type = DECLARED.containsKey(key) ? parseType(DECLARED.get(key)) : callerReturnType();
        return convert(answer, type);
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return Object.class;
        }
    }

    /** A type from its name: a class name, or a generic type "a.B<c.D, e.F<g.H>>". */
    static Type parseType(String s) {
        s = s.trim();
        int lt = s.indexOf('<');
        if (lt < 0) {
            return classOf(s);
        }
        List<Type> args = new ArrayList<>();
        int depth = 0;
        int from = lt + 1;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>' && depth > 0) {
                depth--;
            } else if ((c == ',' && depth == 0) || (c == '>' && i == s.length() - 1)) {
                args.add(parseType(s.substring(from, i)));
                from = i + 1;
            }
        }
        return new com.alibaba.fastjson.util.ParameterizedTypeImpl(args.toArray(new Type[0]), null,
                classOf(s.substring(0, lt).trim()));
    }

    /** The generic return type of the nearest SDK (kd.sdk) method on the stack. */
    static Type callerReturnType() {
        Optional<StackWalker.StackFrame> frame = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> f.getClassName().startsWith("kd.sdk.")).findFirst());
        if (!frame.isPresent()) {
            return Object.class;
        }
        StackWalker.StackFrame f = frame.get();
        try {
            Method m = f.getDeclaringClass().getDeclaredMethod(f.getMethodName(), f.getMethodType().parameterArray());
            return m.getGenericReturnType();
        } catch (NoSuchMethodException | UnsupportedOperationException e) {
            return Object.class;
        }
    }

    /**
     * Converts a JSON answer to a type. Special objects: {"$type": class, ...} (an object of that class),
     * {"$dy": entity, "id": pk} (a copy of the stored row), {"$entity": entity, field: value...} (a new object of
     * that entity), {"$date": "yyyy-MM-dd[ HH:mm:ss]"}. Untyped values keep the host's kinds: whole numbers as Long,
     * decimals as BigDecimal, objects as maps. A shape that doesn't fit the type is left untyped.
     */
    public static Object convert(Object v, Type type) {
        if (v == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.containsKey("$type")) {
                Map<Object, Object> rest = new LinkedHashMap<>(m);
                Class<?> named = classOf(String.valueOf(rest.remove("$type")));
                return convert(rest, named.isAssignableFrom(raw) && raw != Object.class ? type : named);
            }
            if (m.containsKey("$date")) {
                return Values.toDate(m.get("$date"));
            }
            if (m.containsKey("$dy")) {
                DynamicObject row = HostStore.find(String.valueOf(m.get("$dy")), Values.plain(m.get("id")));
                return row == null ? null : HostStore.copy(row);
            }
            if (m.containsKey("$entity") || raw == DynamicObject.class) {
                return toDynamicObject(m);
            }
        }
        if (raw == Object.class || raw == void.class
                || raw.isInstance(v) && !(v instanceof Map) && !(v instanceof Collection)) {
            return plainValue(v);
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(v instanceof Map)) {
                return plainValue(v);
            }
            Type kt = typeArg(type, 0);
            Type vt = typeArg(type, 1);
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put(scalar(e.getKey(), rawClass(kt)), convert(e.getValue(), vt));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
            if (!(v instanceof Collection)) {
                return plainValue(v);
            }
            Type et = raw.isArray() ? componentType(type) : typeArg(type, 0);
            List<Object> items = new ArrayList<>();
            for (Object item : (Collection<?>) v) {
                items.add(convert(item, et));
            }
            if (raw.isArray()) {
                Object arr = Array.newInstance(rawClass(et), items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(arr, i, items.get(i));
                }
                return arr;
            }
            if (DynamicObjectCollection.class.isAssignableFrom(raw)) {
                DynamicObjectCollection rows = new DynamicObjectCollection();
                items.forEach(o -> rows.add((DynamicObject) o));
                return rows;
            }
            return java.util.Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>(items) : items;
        }
        if (v instanceof Map) {
            return raw.isInterface() || Modifier.isAbstract(raw.getModifiers()) ? plainValue(v)
                    : toBean((Map<?, ?>) v, raw, type);
        }
        return v instanceof Collection ? plainValue(v) : scalar(v, raw);
    }

    private static Object scalar(Object v, Class<?> raw) {
        if (v == null || raw == Object.class || raw.isInstance(v)) {
            return plainValue(v);
        }
        if (raw == Date.class) {
            return Values.toDate(v);
        }
        return TypeUtils.cast(v, raw, null);
    }

    /** An untyped answer value in the host's kinds (Long, BigDecimal, Date, maps, lists). */
    private static Object plainValue(Object v) {
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.containsKey("$date") || m.containsKey("$dy") || m.containsKey("$entity") || m.containsKey("$type")) {
                return convert(v, Object.class);
            }
            Map<Object, Object> map = new LinkedHashMap<>();
            m.forEach((k, x) -> map.put(k, plainValue(x)));
            return map;
        }
        if (v instanceof JSONArray || v instanceof List && !(v instanceof DynamicObjectCollection)) {
            List<Object> list = new ArrayList<>();
            ((List<?>) v).forEach(x -> list.add(plainValue(x)));
            return list;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte || v instanceof BigInteger) {
            return ((Number) v).longValue();
        }
        if (v instanceof Double || v instanceof Float) {
            return new BigDecimal(v.toString());
        }
        return v;
    }

    /** A DynamicObject from a map: of the "$entity" type when named, else of an ad hoc type holding the keys. */
    private static DynamicObject toDynamicObject(Map<?, ?> m) {
        Object entity = m.get("$entity");
        DynamicObjectType t = entity == null ? new DynamicObjectType("answer") : HostStore.type(String.valueOf(entity));
        DynamicObject dy = new DynamicObject(t);
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String name = String.valueOf(e.getKey());
            if (name.startsWith("$")) {
                continue;
            }
            IDataEntityProperty prop = t.getProperty(name);
            Object value = e.getValue();
            if (prop instanceof DynamicCollectionProperty && value instanceof Collection) {
                DynamicObjectCollection rows = dy.getDynamicObjectCollection(name);
                for (Object item : (Collection<?>) value) {
                    DynamicObject row = rows.addNew();
                    if (item instanceof Map) {
                        ((Map<?, ?>) item).forEach((k, x) -> row.set(String.valueOf(k), plainValue(x)));
                    }
                }
            } else if (value instanceof Map && !((Map<?, ?>) value).containsKey("$date")) {
                Object id = ((Map<?, ?>) value).get("id");
                dy.set(name, prop == null ? toDynamicObject((Map<?, ?>) value) : plainValue(id == null ? value : id));
            } else {
                dy.set(name, plainValue(value));
            }
        }
        return dy;
    }

    /** A bean of the class filled from the map by its setters (else fields), values converted to their types. */
    private static Object toBean(Map<?, ?> m, Class<?> raw, Type type) {
        Object bean;
        try {
            java.lang.reflect.Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            return JSON.parseObject(JSON.toJSONString(m), type);
        }
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String name = String.valueOf(e.getKey());
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                Method set = null;
                for (Method x : raw.getMethods()) {
                    if (x.getName().equals(setter) && x.getParameterCount() == 1) {
                        set = x;
                        break;
                    }
                }
                if (set != null) {
                    set.invoke(bean, convert(e.getValue(), resolve(set.getGenericParameterTypes()[0], type)));
                    continue;
                }
                Field f = findField(raw, name);
                if (f != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(bean, convert(e.getValue(), resolve(f.getGenericType(), type)));
                }
            } catch (ReflectiveOperationException | RuntimeException ex) {
                throw new IllegalArgumentException("answer field " + name + " does not fit " + raw.getName(), ex);
            }
        }
        return bean;
    }

    private static Field findField(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A member's type with the owner's type variables replaced by the owner's actual type arguments. */
    private static Type resolve(Type member, Type owner) {
        if (member instanceof TypeVariable && owner instanceof ParameterizedType) {
            TypeVariable<?>[] vars = rawClass(owner).getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                if (vars[i].getName().equals(((TypeVariable<?>) member).getName())) {
                    return ((ParameterizedType) owner).getActualTypeArguments()[i];
                }
            }
        }
        return member;
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) t).getRawType());
        }
        if (t instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments().length > i) {
            return ((ParameterizedType) t).getActualTypeArguments()[i];
        }
        return Object.class;
    }

    private static Type componentType(Type t) {
        if (t instanceof GenericArrayType) {
            return ((GenericArrayType) t).getGenericComponentType();
        }
        Class<?> c = rawClass(t).getComponentType();
        return c == null ? Object.class : c;
    }
}
