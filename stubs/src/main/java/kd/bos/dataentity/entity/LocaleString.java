// Host stand-in for the platform's multi-language text value.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;

public class LocaleString extends HashMap<String, String> implements ILocaleString {
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_LANG = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String value) {
        setLocaleValue(value);
    }

    public LocaleString(String lang, String value) {
        put(lang, value);
    }

    public static LocaleString fromMap(Map<String, String> map) {
        LocaleString ls = new LocaleString();
        if (map != null) {
            ls.putAll(map);
        }
        return ls;
    }

    static String currentLang() {
        return RequestContext.get().getLang() == null ? DEFAULT_LANG : RequestContext.get().getLang().name();
    }

    @Override
    public String getLocaleValue() {
        String v = get(currentLang());
        if (v == null) {
            v = get(DEFAULT_LANG);
        }
        if (v == null && !isEmpty()) {
            v = values().iterator().next();
        }
        return v;
    }

    @Override
    public void setLocaleValue(String value) {
        put(currentLang(), value);
    }



    @Override
    public String toString() {
        String v = getLocaleValue();
        return v == null ? "" : v;
    }
}
