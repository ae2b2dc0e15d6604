// Host stand-in for the platform's multi-language text: one text per language code.
package kd.bos.dataentity.entity;

import java.util.Map;

public interface ILocaleString extends Map<String, String> {
    /** The text in the current language, else the Chinese one, else any. */
    String getLocaleValue();

    void setLocaleValue(String value);
}
