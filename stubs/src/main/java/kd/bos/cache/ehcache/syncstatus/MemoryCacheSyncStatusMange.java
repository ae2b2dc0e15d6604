// Host stand-in for the memory-cache sync status: the id of this (single) host instance.
package kd.bos.cache.ehcache.syncstatus;

public class MemoryCacheSyncStatusMange {
    private static final long UID = ProcessHandle.current().pid();

    public static long getUid() {
        return UID;
    }
}
