/*
 * Static helpers that turn loosely typed values, such as API parameters, into long, int, String
 * and boolean, and turn a DynamicObject or a JavaBean into a map. The scalar converters map null
 * and blank text to 0, null or false and trim text before parsing. deepConvertBeanToMap walks
 * readable bean properties through convertWithDepth and processValue. These two call each other
 * for nested beans, collections, arrays and maps until a depth of 10 is used up. Reflection
 * failures are logged and rethrown as KDBizException.
 */
package kd.sdk.hr.common.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 对象转换工具类
 *
 * 场景示例:
 *   API/接口 入參为对象格式, 入參的类型转换:
 *         String type = ConvertUtils.toString(apiParameter.get("type"));
 *         Long id = ConvertUtils.toLong(apiParameter.get("id"));
 *
 */
public final class ConvertUtils {

    /**
     * toBoolean checks this array before TRUE_ARR, ignoring case; any text found in neither array
     * makes toBoolean throw.
     */
    private static final String[] FALSE_ARR = { "false", "0", "no", "off", "n", "f", "undefined", "disable" };
    private static final String[] TRUE_ARR = { "true", "1", "yes", "on", "y", "t", "ok", "success", "enable" };

    /**
     * An unchecked cast with no conversion; a type mismatch shows up as ClassCastException where
     * the result is assigned.
     */
    public static <T> T convert(Object obj) {
        return (T) obj;
    }

    private static final Log LOG = LogFactory.getLog(ConvertUtils.class);

    /**
     * Example: null or "  " gives 0, 3.9 gives 3 through longValue, true gives 1, a Date gives its
     * epoch milliseconds, and " 42 " is trimmed and parsed to 42; text such as "4.2" makes
     * Long.parseLong throw NumberFormatException.
     */
    public static long toLong(Object value) {
        if (value == null) {
            return 0L;
        } else {
            if (value instanceof Long) {
                return (Long)value;
            } else if (value instanceof Number) {
                return ((Number)value).longValue();
            } else if (value instanceof Boolean) {
                return ((Boolean)value) ? 1L : 0L;
            } else if (value instanceof Date) {
                return ((Date)value).getTime();
            } else {
                return toLong(value.toString().trim());
            }
        }
    }

    private static long toLong(String str) {
        if (str.length() == 0) {
            return 0L;
        } else {
            return Long.parseLong(str);
        }
    }

    /**
     * Same rules as toLong but with no Date branch; a Number is narrowed by intValue, so a Long
     * above Integer.MAX_VALUE wraps around.
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        } else {
            if (value instanceof Number) {
                return ((Number)value).intValue();
            } else {
                return (value instanceof Boolean) ? (((Boolean)value) ? 1 : 0) : toInt(value.toString().trim());
            }
        }
    }

    private static int toInt(String str) {
        if (str.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * A BigDecimal goes through toPlainString, so a value like 1E+3 comes back as "1000" and not
     * in exponent form. Other objects have their text trimmed, and blank text becomes null, so
     * callers only need a null check.
     */
    public static String toString(Object obj) {
        if (obj == null) {
            return null;
        } else {
            if (obj instanceof BigDecimal) {
                return ((BigDecimal)obj).toPlainString();
            }
            String str = obj.toString();
            if (str == null) {
                return null;
            }
            str = str.trim();
            return str.length() == 0 ? null : str;
        }
    }

    /**
     * A Number is tested through intValue, so 0.5 is false and 2 is true. Text must match one of
     * the word lists, ignoring case: "Yes" is true and "OFF" is false, while the string "2" throws
     * KDBizException.
     */
    public static boolean toBoolean(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Number) {
            return ((Number)obj).intValue() != 0;
        }
        String str = obj.toString().trim();
        if (str.length() == 0) {
            return false;
        }
        if (checkStrExistIgnoreCase(FALSE_ARR, str)) {
            return false;
        } else if (checkStrExistIgnoreCase(TRUE_ARR, str)) {
            return true;
        } else {
            throw new KDBizException("invalid boolean string '" + str + "'.");
        }
    }

    private static boolean checkStrExistIgnoreCase(String[] checkArr, final String tar) {
        return Stream.of(checkArr).filter(it -> it.equalsIgnoreCase(tar)).findAny().isPresent();
    }

    /**
     * The non-null filter is needed because Collectors.toMap rejects null values, so null
     * properties are left out instead of mapped to null; the result has no ordering promise.
     */
    public static Map<String, Object> toMap(DynamicObject dy) {
        return dy.getDataEntityType().getProperties().stream().map(IDataEntityProperty::getName)
                .filter(key -> Objects.nonNull(dy.get(key))).collect(Collectors.toMap(key -> key, key -> dy.get(key)));
    }


    /**
     * Builds a new mutable ArrayList, so adding to it does not touch the array; a null array
     * throws NullPointerException from Arrays.stream.
     */
    public static <E> List<E> toList(E[] array) {
        List<E> transferList = new ArrayList<>();
        Arrays.stream(array).forEach(arr -> transferList.add(arr));
        return transferList;

    }

    /**
     * The array's component type is the nearest class shared by the non-null elements (Object for
     * an empty list), so a List of String gives a String[].
     */
    public static <E> E[] toArray(List<E> list) {
        Class<?> type = null;
        for (E e : list) {
            if (e != null) {
                type = type == null ? e.getClass() : type;
                while (!type.isInstance(e)) {
                    type = type.getSuperclass();
                }
            }
        }
        return list.toArray((E[]) java.lang.reflect.Array.newInstance(type == null ? Object.class : type, 0));
    }


    // 递归 Model to Map
    // [step-1] 前置检查
    // [step-2] bean 转 map
    //          1.if value 空判断
    //          2. 处理特定类型(collection/map) or 自定义bean+递归
    //          3. 默认非自定义bean
    public static Map<String, Object> deepConvertBeanToMap(Object bean) {
        // Allows ten levels of nested beans; a bean deeper than that comes back as an empty map
        // and raises no error.
        int depth = 10;
        return convertWithDepth(bean, depth);
    }

    // [convertWithDepth] bean to map
    private static Map<String, Object> convertWithDepth(Object bean, int maxDepth) {
        // The LinkedHashMap keeps properties in the order Introspector returns them.
        Map<String, Object> result = new LinkedHashMap<>();
        // Recursion stops when maxDepth reaches 0, so a bean that nests too deep or refers to
        // itself ends as an empty map and does not loop.
        if (bean == null || maxDepth <= 0) {
            return result;
        }

        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(bean.getClass());
        } catch (Exception e) {
            LOG.error("transfer#getBeanInfo#error", e);
            throw new KDBizException("transfer error");
        }
        if (beanInfo == null) {
            return result;
        }

        for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {

            String key = pd.getName();

            // 跳过class属性
            if ("class".equals(key)) {
                // getClass() is a readable property on every object; without this skip each map
                // would carry a Class entry that would then be introspected as a bean.
                continue;
            }

            Method getter = pd.getReadMethod();
            // Write-only properties have no getter and are left out of the map.
            if (getter != null) {
                Object value = null;
                try {
                    value = getter.invoke(bean);
                } catch (Exception e) {
                    LOG.error("transfer#invoke#error", e);
                    throw new KDBizException("transfer invoke error");
                }

                // 递归处理每个属性值
                result.put(key, processValue(value, maxDepth - 1));
            }
        }
        return result;
    }

    // [processValue] value类型判断
    private static Object processValue(Object value, int remainingDepth) {

        // Only nested beans reach convertWithDepth and use up a level. Elements of collections,
        // arrays and maps keep the same remainingDepth, so a list of beans does not count as a
        // level. Any failure here is logged and rethrown as KDBizException.
        try {
            if (value == null) {
                return null;
            }
            // 处理集合类型
            if (value instanceof Collection) {
                // Every Collection, including a Set, becomes a List.
                return ((Collection<?>)value).stream().map(item -> processValue(item, remainingDepth)).collect(Collectors.toList());
            }
            // 处理数组类型
            if (value.getClass().isArray()) {
                // 特定处理long[]/int[]
                if (value instanceof long[]) {
                    // Primitive long and int arrays cannot be cast to Object[], so they are boxed
                    // into lists first.
                    return Arrays.stream((long[])value).boxed().collect(Collectors.toList());
                } else if (value instanceof int[]) {
                    return Arrays.stream((int[])value).boxed().collect(Collectors.toList());
                }
                return Arrays.stream((Object[])value).map(item -> processValue(item, remainingDepth))
                        .collect(Collectors.toList());
            }
            // 处理Map类型
            if (value instanceof Map) {
                // Keys stay as they are and only values are converted. The result is a new
                // LinkedHashMap that accepts null values and keeps the source map's iteration order.
                return ((Map<?, ?>)value).entrySet().stream().collect(
                        () -> new LinkedHashMap<Object, Object>(),
                        (m, e) -> m.put(e.getKey(), processValue(e.getValue(), remainingDepth)), Map::putAll
                );
            }
            // 处理普通自定义对象
            if (isCustomObject(value)) {
                return convertWithDepth(value, remainingDepth);
            }

        } catch (Exception ex) {
            LOG.error("transfer#processValue#error", ex);
            throw new KDBizException("transfer processValue error");
        }

        // 默认非自定义对象
        return value;
    }

    // [isCustomObject] 判断自定义类
    private static boolean isCustomObject(Object obj) {
        // Everything that is not a String, Number or Boolean counts as a bean, so a value such as
        // a Date is also introspected and replaced by a map of its readable properties.
        return !(obj instanceof String) && !(obj instanceof Number) && !(obj instanceof Boolean);
    }
}
