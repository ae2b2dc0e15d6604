// Host stand-in for a data set: rows of a query read from the in-memory store.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class DataSet implements Iterable<Row>, AutoCloseable {
    private final List<String> fields = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    /** Host-side: a data set over flat query rows, columns in the order of the selected names. */
    public DataSet(DynamicObjectCollection flatRows) {
        if (flatRows.getDynamicObjectType() != null) {
            flatRows.getDynamicObjectType().getProperties().forEach(p -> fields.add(p.getName()));
        }
        for (DynamicObject r : flatRows) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = r.get(fields.get(i));
            }
            rows.add(values);
        }
    }

    @Override
    public Iterator<Row> iterator() {
        Iterator<Object[]> it = rows.iterator();
        return new Iterator<Row>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Row next() {
                Object[] values = it.next();
                return new Row() {
                    @Override
                    public Object get(int index) {
                        return values[index];
                    }

                    @Override
                    public Object get(String field) {
                        int i = fields.indexOf(field);
                        return i < 0 ? null : values[i];
                    }
                };
            }
        };
    }

    /**
     * Does nothing in this stub, since the rows sit in a list. The platform's data set must be
     * closed to free its query resources.
     */
    @Override
    public void close() {
    }
}
