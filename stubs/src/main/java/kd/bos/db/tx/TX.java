// Host stand-in for transactions: the in-memory store has none, so a transaction is a plain handle.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return TXHandle.open();
    }
}
