// Host stand-in for the HR platform's concurrent set that also takes null.
package kd.hr.hbp.common.util.concurrent;

import java.util.AbstractSet;
import java.util.Iterator;

public class NullableConcurrentHashSet<E> extends AbstractSet<E> {
    private final NullableConcurrentHashMap<E, Boolean> map = new NullableConcurrentHashMap<>();

    @Override
    public boolean add(E e) {
        return map.put(e, Boolean.TRUE) == null;
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public boolean remove(Object o) {
        return map.remove(o) != null;
    }

    @Override
    public Iterator<E> iterator() {
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }
}
