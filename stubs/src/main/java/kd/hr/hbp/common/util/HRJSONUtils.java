// Host stand-in for the HR platform's JSON helpers: a custom parameter (number or text) read as Long.
package kd.hr.hbp.common.util;

public class HRJSONUtils {

    /** The value as Long: numbers by their long value, texts parsed; null or empty text gives null. */
    public static Long getLongValOfCustomParam(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        return Long.valueOf(text);
    }
}
