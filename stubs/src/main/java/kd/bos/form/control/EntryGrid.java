// Host stand-in for an entry grid: column properties are recorded per column.
package kd.bos.form.control;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntryGrid extends Control {
    @SuppressWarnings("unchecked")
    public void setColumnProperty(String columnKey, String property, Object value) {
        Map<String, Object> columns = (Map<String, Object>) state().computeIfAbsent("columns", k -> new LinkedHashMap<>());
        ((Map<String, Object>) columns.computeIfAbsent(columnKey, k -> new LinkedHashMap<>())).put(property, value);
    }
}
