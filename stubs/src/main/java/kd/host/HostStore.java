// Host stand-in: the one in-memory store behind every data helper; rows per entity, filters evaluated on them.
package kd.host;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.TextProp;
import kd.bos.orm.query.QFilter;

/**
 * Keeps rows for each entity name in static maps behind one class-wide lock, so one run's state
 * stays visible until reset or restore replaces it. load and query walk an entity's rows, keep
 * those whose dotted paths satisfy the filters, sort them and cut them to top. When a filter or
 * selected field reaches into an entry, one entry row at a time is tested. load returns detached
 * copies, and query returns flat rows holding ids and current-language text. save gives ids to
 * objects and entry rows that lack them, stores a copy under the primary key and records the
 * change. snapshot and restore copy and put back the rows and change log.
 */
public final class HostStore {
    private static final Map<String, MainEntityType> TYPES = new LinkedHashMap<>();
    private static final Map<String, List<DynamicObject>> ROWS = new LinkedHashMap<>();
    private static final Map<String, String> CHANGES = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(900_000_000_000L);

    private HostStore() {
    }

    /** Forgets every type, row and change (a new run). */
    public static synchronized void reset() {
        TYPES.clear();
        ROWS.clear();
        CHANGES.clear();
        IDS.set(900_000_000_000L); // each run generates the same ids, whatever ran before it
    }

    public static synchronized void register(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    public static synchronized boolean isDeclared(String entity) {
        return TYPES.containsKey(entity);
    }

    /** The declared type of an entity; an undeclared one gets a plain basedata type (id, number, name). */
    public static synchronized MainEntityType type(String entity) {
        if (entity == null) {
            return null;
        }
        return TYPES.computeIfAbsent(entity, name -> {
            MainEntityType t = new MainEntityType(name);
            t.registerProperty(new LongProp("id"));
            t.registerProperty(new TextProp("number"));
            t.registerProperty(new TextProp("name"));
            return t;
        });
    }

    public static long genLongId() {
        return IDS.incrementAndGet();
    }

    /** The changed rows, as entity:id -> saved/deleted. */
    public static synchronized Map<String, String> changes() {
        return new LinkedHashMap<>(CHANGES);
    }

    public static synchronized List<DynamicObject> rows(String entity) {
        return ROWS.computeIfAbsent(entity, k -> new ArrayList<>());
    }

    /** The stored object an id refers to, else a bare one holding that id. */
    public static DynamicObject reference(DynamicComplexProperty prop, Object id) {
        String entity = prop instanceof BasedataProp ? ((BasedataProp) prop).getBaseEntityId()
                : prop.getComplexType() == null ? null : prop.getComplexType().getName();
        Object pk = Values.plain(id);
        if (pk == null || Values.equal(pk, 0L) || "".equals(pk)) {
            return null;
        }
        DynamicObject found = entity == null ? null : find(entity, pk);
        if (found != null) {
            return found;
        }
        DynamicObjectType t = prop.getComplexType() != null ? prop.getComplexType() : type(entity);
        return new DynamicObject(t, pk);
    }

    public static synchronized DynamicObject find(String entity, Object pk) {
        for (DynamicObject row : rows(entity)) {
            if (Values.equal(row.getPkValue(), pk)) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- filters

    /** Whether the row matches all the filters (null filters are skipped). */
    public static boolean matches(DynamicObject row, QFilter... filters) {
        // Conditions on fields of one entry hold on the same entry row, as the host's join gives them.
        String entry = null;
        for (QFilter f : filters == null ? new QFilter[0] : filters) {
            List<QFilter> all = new ArrayList<>();
            if (f != null) {
                all.add(f);
                f.getNests(true).forEach(n -> all.add(n.getFilter()));
            }
            for (QFilter one : all) {
                String head = one.getProperty().trim().split("\\.")[0];
                IDataEntityProperty hp = row.getDynamicObjectType().getProperties().get(head);
                if (hp instanceof DynamicCollectionProperty && !(hp instanceof kd.bos.entity.property.MulBasedataProp)
                        && one.getProperty().trim().contains(".")) {
                    entry = head;
                }
            }
        }
        if (entry == null || row.getDynamicObjectCollection(entry).isEmpty()) {
            return matches(path -> resolve(row, path), filters);
        }
        String name = entry;
        for (DynamicObject er : row.getDynamicObjectCollection(entry)) {
            if (matches(path -> path.startsWith(name + ".") ? resolve(er, path.substring(name.length() + 1))
                    : resolve(row, path), filters)) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(Function<String, List<Object>> resolver, QFilter... filters) {
        if (filters == null) {
            return true;
        }
        for (QFilter f : filters) {
            if (f != null && !test(resolver, f)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Function<String, List<Object>> resolver, QFilter f) {
        boolean result = testOne(resolver, f);
        for (QFilter.QFilterNest nest : f.getNests(false)) {
            boolean next = test(resolver, nest.getFilter());
            result = "or".equalsIgnoreCase(nest.getOp()) ? result || next : result && next;
        }
        return result;
    }

    private static boolean testOne(Function<String, List<Object>> resolver, QFilter f) {
        String prop = f.getProperty().trim();
        List<Object> candidates = prop.matches("-?\\d+") ? List.of(Long.parseLong(prop)) : resolver.apply(prop);
        if (candidates.isEmpty()) {
            candidates = new ArrayList<>();
            candidates.add(null);
        }
        for (Object v : candidates) {
            if (compare(v, f.getCP(), f.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNull(Object v) {
        Object p = Values.plain(v);
        return p == null || "".equals(p) || (v instanceof DynamicObject && Values.equal(p, 0L));
    }

    static boolean compare(Object v, String cp, Object expected) {
        switch (cp) {
            case "is null":
                return isNull(v);
            case "is not null":
                return !isNull(v);
            case "in":
                return values(expected).stream().anyMatch(e -> Values.equal(v, e));
            case "not in":
                return values(expected).stream().noneMatch(e -> Values.equal(v, e));
            case "like":
                return like(v, expected);
            case "not like":
                return !like(v, expected);
            case "=":
                return Values.equal(v, expected);
            case "!=":
            case "<>":
                return !Values.equal(v, expected);
            default:
                Integer c = Values.compare(v, expected);
                if (c == null) {
                    return false;
                }
                switch (cp) {
                    case ">":
                        return c > 0;
                    case ">=":
                        return c >= 0;
                    case "<":
                        return c < 0;
                    case "<=":
                        return c <= 0;
                    default:
                        throw new IllegalArgumentException("unsupported operator: " + cp);
                }
        }
    }

    private static boolean like(Object v, Object pattern) {
        Object p = Values.plain(v);
        if (p == null || pattern == null) {
            return false;
        }
        String regex = Pattern.quote(pattern.toString()).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
        return Pattern.compile(regex, Pattern.DOTALL).matcher(p.toString()).matches();
    }

    static List<Object> values(Object expected) {
        List<Object> list = new ArrayList<>();
        if (expected instanceof Collection) {
            list.addAll((Collection<?>) expected);
        } else if (expected != null && expected.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(expected); i++) {
                list.add(Array.get(expected, i));
            }
        } else {
            list.add(expected);
        }
        return list;
    }

    /** Every value a dotted path reaches from an object: through references, and through each row of a collection. */
    public static List<Object> resolve(Object obj, String path) {
        List<Object> out = new ArrayList<>();
        resolveInto(obj, path, out);
        return out;
    }

    private static void resolveInto(Object obj, String path, List<Object> out) {
        if (obj instanceof Collection) {
            for (Object o : (Collection<?>) obj) {
                resolveInto(o, path, out);
            }
            return;
        }
        if (!(obj instanceof DynamicObject)) {
            if (obj != null || !out.isEmpty()) {
                out.add(null);
            }
            return;
        }
        DynamicObject dy = (DynamicObject) obj;
        if (dy.getDynamicObjectType().getProperties().containsKey(path)) {
            out.add(dy.get(path));
            return;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object v = dy.get(path);
            if (v instanceof Collection && !((Collection<?>) v).isEmpty()
                    && ((Collection<?>) v).iterator().next() instanceof DynamicObject
                    && ((DynamicObject) ((Collection<?>) v).iterator().next()).containsProperty("fbasedataid")) {
                for (Object r : (Collection<?>) v) {
                    out.add(((DynamicObject) r).get("fbasedataid"));
                }
            } else {
                out.add(v);
            }
            return;
        }
        Object head = dy.get(path.substring(0, dot));
        String rest = path.substring(dot + 1);
        if (head instanceof Collection && !((Collection<?>) head).isEmpty()
                && ((DynamicObject) ((Collection<?>) head).iterator().next()).containsProperty("fbasedataid")
                && !((DynamicObject) ((Collection<?>) head).iterator().next()).containsProperty(rest.split("\\.")[0])) {
            for (Object r : (Collection<?>) head) {
                resolveInto(((DynamicObject) r).get("fbasedataid"), rest, out);
            }
            return;
        }
        resolveInto(head, rest, out);
    }

    // ---------------------------------------------------------------- reads

    /** Full copies of the stored objects that match, ordered. */
    public static synchronized DynamicObject[] load(String entity, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : rows(entity)) {
            if (matches(row, filters)) {
                found.add(row);
            }
        }
        sort(found, orderBy, (row, field) -> first(resolve(row, field)));
        List<DynamicObject> out = new ArrayList<>();
        for (DynamicObject row : found) {
            if (top > 0 && out.size() >= top) {
                break;
            }
            DynamicObject c = copy(row);
            c.getDataEntityState().setFromDatabase(true);
            out.add(c);
        }
        return out.toArray(new DynamicObject[0]);
    }

    /**
     * Flat rows keyed by the selected names ("org.name", or the alias after "as"); a reference gives its id and a
     * multi-language text its current-language value. Selecting fields of an entry gives one row per entry row.
     */
    public static synchronized DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters,
            String orderBy, int top) {
        MainEntityType mainType = type(entity);
        List<String[]> fields = new ArrayList<>();
        String select = selectFields == null || selectFields.trim().isEmpty() || "*".equals(selectFields.trim())
                ? String.join(",", simpleNames(mainType)) : selectFields;
        String entry = null;
        for (String part : select.split(",")) {
            String f = part.trim();
            if (f.isEmpty()) {
                continue;
            }
            String[] pa = f.split("(?i)\\s+as\\s+");
            String path = pa[0].trim();
            fields.add(new String[] {path, pa.length > 1 ? pa[1].trim() : path});
            String head = path.split("\\.")[0];
            IDataEntityProperty hp = mainType.getProperty(head);
            if (hp instanceof DynamicCollectionProperty && !(hp instanceof kd.bos.entity.property.MulBasedataProp)) {
                entry = head;
            }
        }
        DynamicObjectType rowType = new DynamicObjectType(entity);
        for (String[] f : fields) {
            rowType.registerProperty(new DynamicSimpleProperty(f[1], Object.class, null));
        }
        List<Object[]> joined = new ArrayList<>();
        for (DynamicObject row : rows(entity)) {
            List<Object> entryRows = new ArrayList<>();
            if (entry != null) {
                entryRows.addAll(row.getDynamicObjectCollection(entry));
            }
            if (entryRows.isEmpty()) {
                entryRows.add(null);
            }
            for (Object er : entryRows) {
                String entryName = entry;
                Function<String, List<Object>> resolver = path -> entryName != null && er != null
                        && path.startsWith(entryName + ".") ? resolve(er, path.substring(entryName.length() + 1))
                        : resolve(row, path);
                if (matches(resolver, filters)) {
                    joined.add(new Object[] {row, er});
                }
            }
        }
        String entryName = entry;
        sort(joined, orderBy, (j, field) -> first(entryName != null && j[1] != null && field.startsWith(entryName + ".")
                ? resolve(j[1], field.substring(entryName.length() + 1)) : resolve(j[0], field)));
        DynamicObjectCollection out = new DynamicObjectCollection(rowType, null);
        for (Object[] j : joined) {
            if (top > 0 && out.size() >= top) {
                break;
            }
            DynamicObject flat = new DynamicObject(rowType);
            for (String[] f : fields) {
                Object v = entryName != null && j[1] != null && f[0].startsWith(entryName + ".")
                        ? first(resolve(j[1], f[0].substring(entryName.length() + 1))) : first(resolve(j[0], f[0]));
                flat.set(f[1], flatValue(v));
            }
            out.add(flat);
        }
        return out;
    }

    private static Object flatValue(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        return v;
    }

    private static List<String> simpleNames(DynamicObjectType type) {
        List<String> names = new ArrayList<>();
        for (IDataEntityProperty p : type.getProperties()) {
            if (!(p instanceof DynamicCollectionProperty)) {
                names.add(p.getName());
            }
        }
        return names;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    private static <T> void sort(List<T> list, String orderBy, java.util.function.BiFunction<T, String, Object> get) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<T> cmp = null;
        for (String part : orderBy.split(",")) {
            String[] p = part.trim().split("\\s+");
            if (p[0].isEmpty()) {
                continue;
            }
            boolean desc = p.length > 1 && "desc".equalsIgnoreCase(p[1]);
            Comparator<T> c = (a, b) -> {
                Object va = Values.plain(get.apply(a, p[0]));
                Object vb = Values.plain(get.apply(b, p[0]));
                if (va == null || vb == null) {
                    return va == vb ? 0 : (va == null ? -1 : 1);
                }
                Integer r = Values.compare(va, vb);
                return r == null ? 0 : r;
            };
            if (desc) {
                c = c.reversed();
            }
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) {
            list.sort(cmp);
        }
    }

    // ---------------------------------------------------------------- writes

    /** Saves copies of the objects under their type's entity; objects without an id get one, as do entry rows. */
    public static synchronized Object[] save(DynamicObject... objects) {
        List<Object> ids = new ArrayList<>();
        for (DynamicObject obj : objects) {
            if (obj == null) {
                continue;
            }
            assignIds(obj);
            String entity = obj.getDynamicObjectType().getName();
            List<DynamicObject> rows = rows(entity);
            DynamicObject copy = copy(obj);
            copy.getDataEntityState().setFromDatabase(true);
            boolean replaced = false;
            for (int i = 0; i < rows.size(); i++) {
                if (Values.equal(rows.get(i).getPkValue(), obj.getPkValue())) {
                    rows.set(i, copy);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                rows.add(copy);
            }
            obj.getDataEntityState().setFromDatabase(true);
            CHANGES.put(entity + ":" + obj.getPkValue(), "saved");
            ids.add(obj.getPkValue());
        }
        return ids.toArray();
    }

    private static void assignIds(DynamicObject obj) {
        Object pk = obj.getPkValue();
        if (pk == null || Values.equal(pk, 0L) || "".equals(pk)) {
            obj.setPkValue(genLongId());
        }
        for (IDataEntityProperty p : obj.getDynamicObjectType().getProperties()) {
            if (p instanceof DynamicCollectionProperty && !(p instanceof kd.bos.entity.property.MulBasedataProp)) {
                for (DynamicObject row : obj.getDynamicObjectCollection(p.getName())) {
                    assignIds(row);
                }
            }
        }
    }

    /** Deletes the rows that match; returns how many. */
    public static synchronized int delete(String entity, QFilter... filters) {
        List<DynamicObject> rows = rows(entity);
        int before = rows.size();
        rows.removeIf(row -> {
            boolean hit = matches(row, filters);
            if (hit) {
                CHANGES.put(entity + ":" + row.getPkValue(), "deleted");
            }
            return hit;
        });
        return before - rows.size();
    }

    /** A copy of an object: its own values and entry rows copied, references shared. */
    public static DynamicObject copy(DynamicObject src) {
        DynamicObject c = new DynamicObject(src.getDynamicObjectType());
        for (Map.Entry<String, Object> e : src.getValues().entrySet()) {
            Object v = e.getValue();
            if (v instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = c.getDynamicObjectCollection(e.getKey());
                rows.clear();
                for (DynamicObject r : (DynamicObjectCollection) v) {
                    rows.add(copy(r));
                }
            } else if (v instanceof LocaleString) {
                c.getValues().put(e.getKey(), ((LocaleString) v).clone());
            } else {
                c.getValues().put(e.getKey(), v);
            }
        }
        c.getDataEntityState().setFromDatabase(src.getDataEntityState().getFromDatabase());
        return c;
    }

    /** A copy of every stored row and change, for {@link #restore} when an operation's transaction fails. */
    public static synchronized Object snapshot() {
        Map<String, List<DynamicObject>> rows = new LinkedHashMap<>();
        for (Map.Entry<String, List<DynamicObject>> e : ROWS.entrySet()) {
            List<DynamicObject> list = new ArrayList<>();
            for (DynamicObject row : e.getValue()) {
                list.add(copy(row));
            }
            rows.put(e.getKey(), list);
        }
        return new Object[] {rows, new LinkedHashMap<>(CHANGES)};
    }

    /** Puts back the rows and changes of a {@link #snapshot}. */
    @SuppressWarnings("unchecked")
    public static synchronized void restore(Object snapshot) {
        Object[] s = (Object[]) snapshot;
        ROWS.clear();
        ROWS.putAll((Map<String, List<DynamicObject>>) s[0]);
        CHANGES.clear();
        CHANGES.putAll((Map<String, String>) s[1]);
    }
}
