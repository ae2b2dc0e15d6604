// Host stand-in for the HR platform's concurrent map that also takes null keys and values.
package kd.hr.hbp.common.util.concurrent;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NullableConcurrentHashMap<K, V> extends AbstractMap<K, V> {
    private static final Object NULL = new Object();
    private final ConcurrentHashMap<Object, Object> map;

    public NullableConcurrentHashMap() {
        this.map = new ConcurrentHashMap<>();
    }

    /** initialCapacity as for a hash map; the flag (null values allowed) is always on here. */
    public NullableConcurrentHashMap(int initialCapacity, boolean nullable) {
        this.map = new ConcurrentHashMap<>(initialCapacity);
    }

    private static Object wrap(Object o) {
        return o == null ? NULL : o;
    }

    @SuppressWarnings("unchecked")
    private static <T> T unwrap(Object o) {
        return o == NULL ? null : (T) o;
    }

    @Override
    public V get(Object key) {
        return unwrap(map.get(wrap(key)));
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(wrap(key));
    }

    @Override
    public V put(K key, V value) {
        return unwrap(map.put(wrap(key), wrap(value)));
    }

    @Override
    public V remove(Object key) {
        return unwrap(map.remove(wrap(key)));
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
                return new Iterator<Map.Entry<K, V>>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        Map.Entry<Object, Object> e = it.next();
                        return new SimpleEntry<K, V>(unwrap(e.getKey()), unwrap(e.getValue())) {
                            private static final long serialVersionUID = 1L;

                            @Override
                            public V setValue(V value) {
                                map.put(e.getKey(), wrap(value));
                                return super.setValue(value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        it.remove();
                    }
                };
            }

            @Override
            public int size() {
                return map.size();
            }
        };
    }
}
