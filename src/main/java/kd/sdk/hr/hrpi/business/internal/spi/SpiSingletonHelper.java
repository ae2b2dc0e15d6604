/*
 * Caches one service-loader instance per interface class in a concurrent map shared by all
 * callers.
 */
package kd.sdk.hr.hrpi.business.internal.spi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.spi.ServiceLoader;

/**
 * SPI实例获取工具
 */
@SdkInternal
public class SpiSingletonHelper {

    private static Map<Class<?>, Object> singletonMap = new ConcurrentHashMap<>();

    /**
     * 获取 SPI的单例对象
     *
     * @param cls class
     * @return spi 实例
     */
    public static <T> T getSpiSingleton(Class<T> cls) {
        T obj = (T) singletonMap.get(cls);
        if (obj == null) {
            // computeIfAbsent makes concurrent first calls load only once; a null load leaves no
            // entry, so it is tried again next call.
            obj = (T) singletonMap.computeIfAbsent(cls, k -> ServiceLoader.loadSingle(cls));
        }
        return obj;
    }
}
