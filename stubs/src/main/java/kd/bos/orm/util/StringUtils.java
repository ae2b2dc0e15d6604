// Host stand-in for the platform's ORM string helpers.
package kd.bos.orm.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
