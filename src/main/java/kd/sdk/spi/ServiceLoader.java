package kd.sdk.spi;

import java.util.Iterator;

/**
 * Finds the implementation registered for an SPI type.
 */
public final class ServiceLoader {
    private ServiceLoader() {
    }

    /**
     * @return the one implementation registered for the type (META-INF/services), or null when none is
     */
    public static <T> T loadSingle(Class<T> type) {
        Iterator<T> it = java.util.ServiceLoader.load(type, Thread.currentThread().getContextClassLoader()).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
