// Host stand-in for the reference cache switch (the stand-in loads references from the store uncached).
package kd.bos.orm.datamanager;

public class CachedLoadReferenceObjectManager {
    private static final ThreadLocal<Boolean> DISABLED = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static void disableRefBasedataCache(boolean disable) {
        DISABLED.set(disable);
    }
}
