// Host stand-in for the platform's ORM argument checks (IllegalArgumentException when a check fails).
package kd.bos.orm.util;

public class Assert {

    public static void hasText(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("this String argument must have text; it must not be null, empty, or blank");
        }
    }

    public static void notNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("this argument is required; it must not be null");
        }
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
