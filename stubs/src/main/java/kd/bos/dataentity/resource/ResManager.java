// Host stand-in for the platform's resource manager: gives the given (Chinese) text, formatted with the args.
package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;

public class ResManager {

    /** The given text; "{n}" replaced by args[n] and "%s"-style placeholders formatted when args are given. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        String result = text;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        if (result.indexOf('%') >= 0) {
            try {
                result = String.format(result, args);
            } catch (java.util.IllegalFormatException e) {
                // not a format string: keep the text
            }
        }
        return result;
    }

    public static LocaleString getLocaleString(String text, String key, String project) {
        return new LocaleString(text);
    }
}
