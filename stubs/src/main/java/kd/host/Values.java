// Host stand-in support: converts and compares loosely typed values the way the host's fields and filters do.
package kd.host;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;

/**
 * Converts loosely typed values to field types and compares them; coerce picks a converter by
 * target class and returns the input unchanged when a number can't be read, while compare first
 * reduces both sides with plain (reference to pk, locale text, enum name), then orders dates, then
 * booleans, then numbers, and otherwise falls back to string order, so compare("10", 9) is 1 but
 * compare("10", "9") is negative; equal holds only when compare gives 0.
 */
public final class Values {
    private Values() {
    }

    /** Converts a value to the given field class: numbers, booleans ("1"/"true"), dates ("yyyy-MM-dd[ HH:mm:ss]"). */
    public static Object coerce(Class<?> type, Object v) {
        if (v == null || type == null || type == Object.class || type.isInstance(v)) {
            return v;
        }
        if (type == Long.class || type == long.class) {
            return toBigDecimal(v) == null ? v : toBigDecimal(v).longValue();
        }
        if (type == Integer.class || type == int.class) {
            return toBigDecimal(v) == null ? v : toBigDecimal(v).intValue();
        }
        if (type == BigDecimal.class) {
            return toBigDecimal(v) == null ? v : toBigDecimal(v);
        }
        if (type == Boolean.class || type == boolean.class) {
            return toBoolean(v);
        }
        if (type == Date.class) {
            return toDate(v);
        }
        if (ILocaleString.class.isAssignableFrom(type) && v instanceof String) {
            return new kd.bos.dataentity.entity.OrmLocaleValue((String) v);
        }
        if (type == String.class) {
            return v instanceof ILocaleString ? ((ILocaleString) v).getLocaleValue() : String.valueOf(v);
        }
        return v;
    }

    public static BigDecimal toBigDecimal(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Number) {
            return new BigDecimal(v.toString());
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof DynamicObject) {
            return toBigDecimal(((DynamicObject) v).getPkValue());
        }
        if (v instanceof String) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Boolean toBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        String s = String.valueOf(v).trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static Date toDate(Object v) {
        if (v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            String pattern = s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            try {
                return new SimpleDateFormat(pattern).parse(s.replace('T', ' '));
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /** The comparable form of a value: a reference's pk, a locale text, a number, a date's time, a boolean. */
    public static Object plain(Object v) {
        if (v instanceof DynamicObject) {
            return plain(((DynamicObject) v).getPkValue());
        }
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v;
    }

    /** Compares two values loosely (numbers with numbers, "1"/true, dates); null when they can't be ordered. */
    public static Integer compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b ? Integer.valueOf(0) : null;
        }
        if (a instanceof Date || b instanceof Date) {
            Date da = toDate(a);
            Date db = toDate(b);
            return da == null || db == null ? null : Integer.valueOf(da.compareTo(db));
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Boolean.compare(toBoolean(a), toBoolean(b));
        }
        BigDecimal na = toBigDecimal(a);
        BigDecimal nb = toBigDecimal(b);
        if ((a instanceof Number || b instanceof Number) && na != null && nb != null) {
            return na.compareTo(nb);
        }
        if (na != null && nb != null && !(a instanceof String && b instanceof String)) {
            return na.compareTo(nb);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    public static boolean equal(Object a, Object b) {
        Integer c = compare(a, b);
        return c != null && c == 0;
    }
}
