/*
 * Keeps one service instance per interface class in a static ConcurrentHashMap, loading it through
 * ServiceLoader.loadSingle on first request so all later callers share the same object.
 */
package kd.sdk.hr.hspm.business.internal.spi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.spi.ServiceLoader;

/**
 * <p>Spi是单例实现</p>

 */
@SdkInternal
public class SpiSingletonHelper {

    private static Map<Class<?>, Object> singletonMap = new ConcurrentHashMap<>();

    public static <T> T getSpiSingleton(Class<T> cls) {
        Object obj = singletonMap.get(cls);
        if (obj == null) {
            obj = singletonMap.computeIfAbsent(cls, val -> ServiceLoader.loadSingle(cls));
        }
        return (T) obj;
    }
}
