// Host stand-in for the platform's user operation utilities: the spelling of a user name.
package kd.bos.sec.user.utils;

public class UserOperationUtils {

    /** Full spelling of a name: letters lower-cased, blanks dropped (the stand-in has no dictionary for other scripts). */
    public static String getFullSpellByName(String name) {
        return name == null ? null : name.replaceAll("\\s+", "").toLowerCase();
    }
}
