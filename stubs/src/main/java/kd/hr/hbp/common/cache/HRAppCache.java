// Host stand-in for the HR app cache: one in-memory map per region, kept for the run.
package kd.hr.hbp.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRAppCache implements IHRAppCache {
    private static final Map<String, HRAppCache> REGIONS = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    static {
        kd.host.HostRunner.onReset(HRAppCache::clearAll);
    }

    public static IHRAppCache get(String region) {
        return REGIONS.computeIfAbsent(region, r -> new HRAppCache());
    }

    /** Host-side: empties every region (a new run). */
    public static void clearAll() {
        REGIONS.values().forEach(r -> r.values.clear());
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    @Override
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
