// Host stand-in for a transaction handle: remembers the rollback mark, writes are not undone.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {
    private static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();
    private final TXHandle outer;
    private boolean rollback;

    private TXHandle(TXHandle outer) {
        this.outer = outer;
    }

    static TXHandle open() {
        TXHandle h = new TXHandle(CURRENT.get());
        CURRENT.set(h);
        return h;
    }

    /** The innermost open handle, or null outside a transaction. */
    public static TXHandle get() {
        return CURRENT.get();
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    @Override
    public void close() {
        CURRENT.set(outer);
    }
}
