// Host stand-in for a page's cache of strings (and big objects).
package kd.bos.form;

import java.util.List;
import java.util.Map;

public interface IPageCache {
    String get(String key);

    void put(String key, String value);

    void remove(String key);

    void batchRemove(List<String> keys);

    Map<String, String> getAll();

    void putBigObject(String key, String value);

    String getBigObject(String key);

    void removeBigObject(String key);

    String getPageId();
}
