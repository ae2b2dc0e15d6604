// Host stand-in for the page cache: one in-memory map per page; big objects are kept beside the plain entries.
package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PageCache implements IPageCache {
    private final String pageId;
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, String> bigObjects = new LinkedHashMap<>();

    public PageCache(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    /** A plain entry, else a big object of that key (the host reads both by key). */
    @Override
    public String get(String key) {
        String v = values.get(key);
        return v != null ? v : bigObjects.get(key);
    }

    @Override
    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }

    @Override
    public void batchRemove(List<String> keys) {
        if (keys != null) {
            keys.forEach(this::remove);
        }
    }

    @Override
    public Map<String, String> getAll() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public void putBigObject(String key, String value) {
        if (value == null) {
            bigObjects.remove(key);
        } else {
            bigObjects.put(key, value);
        }
    }

    @Override
    public String getBigObject(String key) {
        return bigObjects.get(key);
    }

    @Override
    public void removeBigObject(String key) {
        bigObjects.remove(key);
    }

    /** Plain entries and big objects, for the run's output. */
    public Map<String, Object> state() {
        Map<String, Object> m = new LinkedHashMap<>(values);
        if (!bigObjects.isEmpty()) {
            m.put("$big", new LinkedHashMap<>(bigObjects));
        }
        return m;
    }
}
