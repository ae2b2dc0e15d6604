// Host stand-in: the runner that does the host's part. No argument: lists the SDK modules; a scenario file: runs it.
package kd.host;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.PictureProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.lang.Lang;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkModule;

public final class HostRunner {
    /** A kind of scenario step: gets the step and the run, gives the step's output (result, view state...). */
    public interface StepKind {
        JSONObject run(JSONObject step, Run run) throws Exception;
    }

    /** A top-level scenario section (beyond context/entities/rows/services/extensions/steps). */
    public interface Section {
        void load(Object value, Run run) throws Exception;
    }

    /** One run of a scenario: its variables (step results kept with "as"). */
    public static final class Run {
        public final Map<String, Object> vars = new LinkedHashMap<>();
        public final JSONObject scenario;

        Run(JSONObject scenario) {
            this.scenario = scenario;
        }
    }

    public static final Map<String, StepKind> STEPS = new LinkedHashMap<>();
    public static final Map<String, Section> SECTIONS = new LinkedHashMap<>();
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static final SerializeConfig JSON_CONFIG = new SerializeConfig();

    static {
        STEPS.put("call", HostRunner::call);
        JSON_CONFIG.put(DynamicObject.class, (serializer, object, fieldName, fieldType, features) ->
                serializer.write(toJson(object)));
        JSON_CONFIG.put(DynamicObjectType.class, (serializer, object, fieldName, fieldType, features) ->
                serializer.write(((DynamicObjectType) object).getName()));
        // The form, operation and import hosts add their step kinds and sections from their own classes.
        for (String cls : new String[] {"kd.host.FormSteps", "kd.host.OperationSteps", "kd.host.ImportSteps"}) {
            try {
                Class.forName(cls).getMethod("install").invoke(null);
            } catch (ClassNotFoundException e) {
                // that host part is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private HostRunner() {
    }

    /** Registers something to forget at the start of every run (a host part's own state). */
    public static void onReset(Runnable reset) {
        RESETS.add(reset);
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            for (Class<?> c : findModules()) {
                SdkModule m = c.getAnnotation(SdkModule.class);
                System.out.println(c.getName() + "\tcloud=" + m.cloud() + "\tapp=" + m.app() + "\tname=" + m.name()
                        + "\tdesc=" + m.desc());
            }
            return;
        }
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        System.out.println(JSON.toJSONString(run(json), SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
    }

    // ---------------------------------------------------------------- modules

    /** The classes annotated @SdkModule on the class path, by name. */
    public static List<Class<?>> findModules() throws IOException, URISyntaxException {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = HostRunner.class.getClassLoader().getResources("kd/sdk");
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                Path base = Paths.get(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(Paths.get(url.toURI()))) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(
                            base.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "")));
                }
            } else if ("jar".equals(url.getProtocol())) {
                String file = url.getPath().substring(5, url.getPath().indexOf('!'));
                try (JarFile jar = new JarFile(file)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        String n = e.nextElement().getName();
                        if (n.startsWith("kd/sdk/") && n.endsWith(".class")) {
                            names.add(n.replace('/', '.').replaceAll("\\.class$", ""));
                        }
                    }
                }
            }
        }
        List<Class<?>> modules = new ArrayList<>();
        for (String n : names) {
            try {
                Class<?> c = Class.forName(n, false, HostRunner.class.getClassLoader());
                if (c.isAnnotationPresent(SdkModule.class)) {
                    modules.add(c);
                }
            } catch (Throwable e) {
                // a class that can't be linked here is not a module
            }
        }
        return modules;
    }

    // ---------------------------------------------------------------- scenarios

    /** Runs a scenario (JSON text) and gives its output: each step's result or error, changed rows, service calls. */
    public static synchronized JSONObject run(String scenarioJson) {
        JSONObject scenario = JSON.parseObject(scenarioJson, Feature.OrderedField);
        HostStore.reset();
        HostServices.reset();
        HostExtensions.reset();
        RESETS.forEach(Runnable::run);
        Run run = new Run(scenario);
        setContext(scenario.getJSONObject("context"));
        JSONArray entities = scenario.getJSONArray("entities");
        if (entities != null) {
            for (Object e : entities) {
                HostStore.register(declare((JSONObject) e));
            }
        }
        loadRows(scenario.getJSONObject("rows"));
        JSONObject services = scenario.getJSONObject("services");
        if (services != null) {
            services.forEach(HostServices::register);
        }
        JSONObject extensions = scenario.getJSONObject("extensions");
        if (extensions != null) {
            extensions.forEach((k, v) -> {
                for (Object cls : v instanceof JSONArray ? (JSONArray) v : List.of(v)) {
                    HostExtensions.register(k, cls.toString());
                }
            });
        }
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Section> s : SECTIONS.entrySet()) {
            if (scenario.containsKey(s.getKey())) {
                try {
                    s.getValue().load(scenario.get(s.getKey()), run);
                } catch (Exception e) {
                    throw new IllegalArgumentException("section " + s.getKey() + ": " + e, e);
                }
            }
        }
        JSONArray steps = new JSONArray();
        JSONArray stepList = scenario.getJSONArray("steps");
        for (Object o : stepList == null ? new JSONArray() : stepList) {
            steps.add(runStep((JSONObject) o, run));
        }
        out.put("steps", steps);
        JSONArray changes = new JSONArray();
        HostStore.changes().forEach((k, v) -> {
            JSONObject c = new JSONObject(true);
            String entity = k.substring(0, k.lastIndexOf(':'));
            String id = k.substring(k.lastIndexOf(':') + 1);
            c.put("entity", entity);
            c.put("id", id);
            c.put("state", v);
            if ("saved".equals(v)) {
                c.put("row", toJson(HostStore.find(entity, id)));
            }
            changes.add(c);
        });
        out.put("changes", changes);
        out.put("calls", toJson(HostServices.calls()));
        return out;
    }

    private static JSONObject runStep(JSONObject step, Run run) {
        JSONObject out;
        String kind = null;
        for (String k : step.keySet()) {
            if (STEPS.containsKey(k)) {
                kind = k;
                break;
            }
        }
        try {
            if (kind == null) {
                throw new IllegalArgumentException("unknown step kind: " + step.keySet());
            }
            out = STEPS.get(kind).run(step, run);
        } catch (Throwable e) {
            Throwable t = e;
            while ((t instanceof InvocationTargetException || t instanceof java.lang.reflect.UndeclaredThrowableException)
                    && t.getCause() != null) {
                t = t.getCause();
            }
            out = new JSONObject(true);
            out.put("error", t.getClass().getSimpleName() + ": " + t.getMessage());
        }
        JSONObject result = new JSONObject(true);
        result.put("step", kind == null ? "?" : kind);
        result.putAll(out);
        return result;
    }

    private static void setContext(JSONObject ctx) {
        RequestContext rc = new RequestContext();
        if (ctx != null) {
            if (ctx.containsKey("userId")) {
                rc.setUserId(ctx.getString("userId"));
            }
            if (ctx.containsKey("userName")) {
                rc.setUserName(ctx.getString("userName"));
            }
            if (ctx.containsKey("orgId")) {
                rc.setOrgId(ctx.getLongValue("orgId"));
            }
            if (ctx.containsKey("lang")) {
                rc.setLang(Lang.valueOf(ctx.getString("lang")));
            }
            if (ctx.containsKey("tenantId")) {
                rc.setTenantId(ctx.getString("tenantId"));
            }
            if (ctx.containsKey("accountId")) {
                rc.setAccountId(ctx.getString("accountId"));
            }
            if (ctx.containsKey("traceId")) {
                rc.setTraceId(ctx.getString("traceId"));
            }
        }
        RequestContext.setShared(rc);
    }

    // ---------------------------------------------------------------- entity types and rows

    /** An entity type from its declaration: name, bill flag and fields (see README). */
    public static MainEntityType declare(JSONObject decl) {
        String name = decl.getString("name");
        MainEntityType type = decl.getBooleanValue("bill") ? new BillEntityType(name) : new MainEntityType(name);
        type.setAppId(decl.getString("appId"));
        type.setInheritPath(decl.getString("inheritPath"));
        declareFields(type, decl.getJSONObject("fields"));
        return type;
    }

    private static void declareFields(EntityType type, JSONObject fields) {
        if (type.getProperty("id") == null) {
            type.registerProperty(new LongProp("id"));
        }
        if (fields == null) {
            return;
        }
        for (Map.Entry<String, Object> f : fields.entrySet()) {
            type.registerProperty(property(f.getKey(), f.getValue()));
        }
    }

    private static IDataEntityProperty property(String name, Object spec) {
        if (spec instanceof JSONObject) {
            JSONObject o = (JSONObject) spec;
            boolean sub = o.containsKey("subentry");
            EntryType item = new EntryType(name);
            if (!o.containsKey("seq")) {
                item.registerProperty(new LongProp("id"));
                item.registerProperty(new IntegerProp("seq"));
            }
            declareFields(item, o.getJSONObject(sub ? "subentry" : "entry"));
            return sub ? new SubEntryProp(name, item) : new EntryProp(name, item);
        }
        String s = spec.toString();
        String arg = s.contains(":") ? s.substring(s.indexOf(':') + 1) : null;
        switch (s.contains(":") ? s.substring(0, s.indexOf(':')) : s) {
            case "text":
                return new TextProp(name);
            case "localetext":
                return new FieldProp(name, OrmLocaleValue.class, null);
            case "long":
                return new LongProp(name);
            case "int":
                return new IntegerProp(name);
            case "decimal":
                DecimalProp decimal = new DecimalProp(name);
                if (arg != null) {
                    decimal.setScale(Integer.parseInt(arg.trim()));
                }
                return decimal;
            case "boolean":
                return new BooleanProp(name);
            case "date":
            case "datetime":
                return new DateTimeProp(name);
            case "time":
                return new TimeProp(name);
            case "combo":
                return new ComboProp(name);
            case "picture":
                return new PictureProp(name);
            case "attachment":
                return new AttachmentProp(name);
            case "basedata":
                return new BasedataProp(name, arg);
            case "flex":
                return new FlexProp(name, arg);
            case "mulbasedata":
                return new MulBasedataProp(name, arg);
            default:
                throw new IllegalArgumentException("unknown field type " + s + " of " + name);
        }
    }

    private static void loadRows(JSONObject rows) {
        if (rows == null) {
            return;
        }
        List<Object[]> refs = new ArrayList<>();
        for (Map.Entry<String, Object> e : rows.entrySet()) {
            MainEntityType type = HostStore.type(e.getKey());
            for (Object r : (JSONArray) e.getValue()) {
                DynamicObject dy = newObject(type, (JSONObject) r, refs);
                dy.getDataEntityState().setFromDatabase(true);
                HostStore.rows(e.getKey()).add(dy);
            }
        }
        for (Object[] ref : refs) {
            ((DynamicObject) ref[0]).set((String) ref[1], ref[2]);
        }
    }

    /** A new object of the type from JSON values; references are set at once, or kept in refs to set later. */
    public static DynamicObject newObject(DynamicObjectType type, JSONObject values, List<Object[]> refs) {
        DynamicObject dy = new DynamicObject(type);
        for (Map.Entry<String, Object> v : values.entrySet()) {
            IDataEntityProperty p = type.getProperty(v.getKey());
            Object value = v.getValue();
            if (p instanceof MulBasedataProp) {
                for (Object id : (JSONArray) value) {
                    DynamicObject item = dy.getDynamicObjectCollection(v.getKey()).addNew();
                    Object pk = id instanceof JSONObject ? ((JSONObject) id).get("id") : id;
                    if (refs == null) {
                        item.set("fbasedataid", pk);
                    } else {
                        refs.add(new Object[] {item, "fbasedataid", pk});
                    }
                }
            } else if (p instanceof DynamicCollectionProperty) {
                DynamicObjectType itemType = ((DynamicCollectionProperty) p).getItemType();
                for (Object row : (JSONArray) value) {
                    dy.getDynamicObjectCollection(v.getKey()).add(newObject(itemType, (JSONObject) row, refs));
                }
            } else if (p instanceof DynamicComplexProperty) {
                Object pk = value instanceof JSONObject ? ((JSONObject) value).get("id") : value;
                if (refs == null) {
                    dy.set(v.getKey(), pk);
                } else {
                    refs.add(new Object[] {dy, v.getKey(), pk});
                }
            } else if (p != null && ILocaleString.class.isAssignableFrom(p.getPropertyType()) && value instanceof JSONObject) {
                OrmLocaleValue text = new OrmLocaleValue();
                ((JSONObject) value).forEach((lang, t) -> text.put(lang, String.valueOf(t)));
                dy.set(v.getKey(), text);
            } else if (p != null && ILocaleString.class.isAssignableFrom(p.getPropertyType()) && value != null) {
                dy.set(v.getKey(), new OrmLocaleValue(value.toString()));
            } else if (value instanceof JSONObject && ((JSONObject) value).containsKey("$date")) {
                dy.set(v.getKey(), Values.toDate(((JSONObject) value).get("$date")));
            } else {
                dy.set(v.getKey(), value);
            }
        }
        return dy;
    }

    // ---------------------------------------------------------------- call steps

    private static JSONObject call(JSONObject step, Run run) throws Exception {
        String target = step.getString("call");
        int dot = target.lastIndexOf('.');
        Class<?> cls = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        JSONArray args = step.getJSONArray("args") == null ? new JSONArray() : step.getJSONArray("args");
        Exception last = null;
        // overloads in a fixed order; one whose parameter doesn't fit the JSON value's kind is passed over
        for (Method m : Stream.of(cls.getMethods()).sorted(Comparator.comparing(Method::toString)).toArray(Method[]::new)) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values;
            try {
                values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = argument(args.get(i), m.getGenericParameterTypes()[i], m.getParameterTypes()[i], i, run);
                }
            } catch (RuntimeException e) {
                last = e;
                continue;
            }
            Object on = step.containsKey("on") ? convert(step.get("on"), cls, run) : null;
            Object self = Modifier.isStatic(m.getModifiers()) ? null : on != null ? on : instance(cls);
            Object result = m.invoke(self, values);
            if (step.containsKey("as")) {
                run.vars.put(step.getString("as"), result);
            }
            JSONObject out = new JSONObject(true);
            out.put("result", toJson(result));
            return out;
        }
        throw new IllegalArgumentException("no method " + target + " taking " + args.size() + " argument(s)"
                + (last == null ? "" : ": " + last));
    }

    /** The object an instance method runs on: getInstance(), a no-arg constructor, or an interface's defaults. */
    public static Object instance(Class<?> cls) throws ReflectiveOperationException {
        if (cls.isInterface() && HostExtensions.has(cls.getName())) {
            return HostExtensions.proxy(cls);
        }
        if (cls.isInterface()) {
            InvocationHandler h = (proxy, method, a) -> {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, a);
                }
                if (method.getDeclaringClass() == Object.class) {
                    return "toString".equals(method.getName()) ? cls.getSimpleName() : null;
                }
                throw new UnsupportedOperationException(method.getName() + " has no default");
            };
            return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[] {cls}, h);
        }
        try {
            Method gi = cls.getMethod("getInstance");
            if (Modifier.isStatic(gi.getModifiers())) {
                return gi.invoke(null);
            }
        } catch (NoSuchMethodException e) {
            // no factory method: construct it
        }
        java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** A JSON argument as a value of the given type; $var, $dy, $new, $filter and $date objects are resolved. */
    public static Object convert(Object json, Type type, Run run) {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            if (o.containsKey("$var")) {
                return run.vars.get(o.getString("$var"));
            }
            if (o.containsKey("$dy")) {
                DynamicObject found = HostStore.find(o.getString("$dy"), o.get("id"));
                return found == null ? null : HostStore.copy(found);
            }
            if (o.containsKey("$new")) {
                JSONObject values = new JSONObject(true);
                values.putAll(o);
                values.remove("$new");
                return newObject(HostStore.type(o.getString("$new")), values, null);
            }
            if (o.containsKey("$filter")) {
                JSONArray f = o.getJSONArray("$filter");
                return new QFilter(f.getString(0), f.getString(1), plainJson(f.get(2)));
            }
            if (o.containsKey("$date")) {
                return Values.toDate(o.getString("$date"));
            }
            if (o.containsKey("$ctor")) {
                try {
                    return construct(o.containsKey("$class") ? Class.forName(o.getString("$class")) : type,
                            o.getJSONArray("$ctor"), run);
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("no class " + o.getString("$class"), e);
                }
            }
        }
        if (json instanceof JSONArray && type instanceof Class && ((Class<?>) type).isArray()
                && !((Class<?>) type).getComponentType().isPrimitive()) {
            JSONArray a = (JSONArray) json;
            Object arr = Array.newInstance(((Class<?>) type).getComponentType(), a.size());
            for (int i = 0; i < a.size(); i++) {
                Array.set(arr, i, convert(a.get(i), ((Class<?>) type).getComponentType(), run));
            }
            return arr;
        }
        if (json instanceof JSONArray && type instanceof java.lang.reflect.ParameterizedType
                && Collection.class.isAssignableFrom((Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType())) {
            Type item = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
            Collection<Object> items = java.util.Set.class.isAssignableFrom(
                    (Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType())
                    ? new java.util.LinkedHashSet<>() : new ArrayList<>();
            for (Object o : (JSONArray) json) {
                items.add(convert(o, item, run));
            }
            return items;
        }
        if (json instanceof JSONObject && type instanceof java.lang.reflect.ParameterizedType
                && ((java.lang.reflect.ParameterizedType) type).getRawType() == Map.class && hasSpecial(json)) {
            // a map holding $dy/$var/$new/$filter/$date objects: converted entry by entry
            Type[] targs = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < targs.length; i++) {
                if (targs[i] instanceof java.lang.reflect.WildcardType) {
                    targs[i] = ((java.lang.reflect.WildcardType) targs[i]).getUpperBounds()[0];
                }
            }
            Map<Object, Object> map = new LinkedHashMap<>();
            ((JSONObject) json).forEach((k, v) -> map.put(convert(k, targs[0], run), convert(v, targs[1], run)));
            return map;
        }
        if (json == null) {
            return type == long.class ? 0L : type == int.class ? 0 : type == boolean.class ? Boolean.FALSE : null;
        }
        if (type == Object.class) {
            return plainJson(json);
        }
        if (type == Date.class && json instanceof String) {
            return Values.toDate(json);
        }
        return JSON.parseObject(JSON.toJSONString(json), type);
    }

    /** Argument i of a method or constructor: fails where the value doesn't fit the parameter (a number is no date). */
    private static Object argument(Object json, Type type, Class<?> p, int i, Run run) {
        Object value = convert(json, type, run);
        if (json instanceof Number && Date.class.isAssignableFrom(p) || value != null && !p.isPrimitive() && !p.isInstance(value)) {
            throw new IllegalArgumentException("argument " + i + " is no " + p.getName());
        }
        return value;
    }

    /** {"$ctor": [args], "$class": optional class}: an object made by the constructor taking that many arguments. */
    private static Object construct(Type type, JSONArray args, Run run) {
        Class<?> cls = type instanceof Class ? (Class<?>) type : (Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType();
        RuntimeException mismatch = null;
        for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
            if (c.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                try {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = argument(args.get(i), c.getGenericParameterTypes()[i], c.getParameterTypes()[i], i, run);
                    }
                } catch (RuntimeException e) {
                    mismatch = e; // an overload whose arguments don't convert: try the next one
                    continue;
                }
                try {
                    return c.newInstance(values);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("can't construct " + cls.getName() + ": " + e, e);
                }
            }
        }
        if (mismatch != null) {
            throw mismatch;
        }
        throw new IllegalArgumentException("no constructor of " + cls.getName() + " taking " + args.size());
    }

    /** Whether a JSON value holds a $dy, $var, $new, $filter or $date object somewhere inside. */
    private static boolean hasSpecial(Object json) {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            for (String k : new String[] {"$dy", "$var", "$new", "$filter", "$date"}) {
                if (o.containsKey(k)) {
                    return true;
                }
            }
            return o.values().stream().anyMatch(HostRunner::hasSpecial);
        }
        return json instanceof JSONArray && ((JSONArray) json).stream().anyMatch(HostRunner::hasSpecial);
    }

    /** JSON numbers as the host keeps them (ints as longs), arrays as lists. */
    static Object plainJson(Object v) {
        if (v instanceof Integer) {
            return ((Integer) v).longValue();
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (Object o : (JSONArray) v) {
                list.add(plainJson(o));
            }
            return list;
        }
        return v;
    }

    // ---------------------------------------------------------------- output

    /** A value as JSON: objects as their values (references by id, number and name), collections as lists. */
    public static Object toJson(Object v) {
        return toJson(v, 0);
    }

    private static Object toJson(Object v, int depth) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Integer
                || v instanceof BigDecimal || v instanceof Double) {
            return v;
        }
        if (v instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) v);
            boolean midnight = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0;
            return new SimpleDateFormat(midnight ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format((Date) v);
        }
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        if (v instanceof DynamicObject) {
            DynamicObject dy = (DynamicObject) v;
            JSONObject o = new JSONObject(true);
            if (depth > 0) {
                o.put("id", toJson(dy.getPkValue(), depth));
                for (String k : new String[] {"number", "name"}) {
                    if (dy.getValues().get(k) != null) {
                        o.put(k, toJson(dy.getValues().get(k), depth));
                    }
                }
                return o;
            }
            for (Map.Entry<String, Object> e : dy.getValues().entrySet()) {
                Object value = e.getValue();
                o.put(e.getKey(), value instanceof Collection ? toJson(value, 0) : toJson(value, depth + 1));
            }
            return o;
        }
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            ((Map<?, ?>) v).forEach((k, val) -> o.put(String.valueOf(k), toJson(val, depth)));
            return o;
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object o : (Collection<?>) v) {
                a.add(toJson(o, depth));
            }
            return a;
        }
        if (v.getClass().isArray()) {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Array.getLength(v); i++) {
                a.add(toJson(Array.get(v, i), depth));
            }
            return a;
        }
        if (v instanceof Number || v instanceof Character) {
            return v;
        }
        if (v instanceof Enum || v instanceof QFilter || v instanceof Class) {
            return v.toString();
        }
        try {
            return JSON.parse(JSON.toJSONString(v, JSON_CONFIG, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteDateUseDateFormat));
        } catch (RuntimeException | StackOverflowError e) {
            return v.toString();
        }
    }
}
