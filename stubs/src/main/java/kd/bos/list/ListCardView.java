// Host stand-in for a mobile list's card layout: its child controls, column properties recorded.
package kd.bos.list;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.container.Container;

public class ListCardView extends Container {
    @SuppressWarnings("unchecked")
    public void setColumnProperty(String columnKey, String property, Object value) {
        Map<String, Object> columns = (Map<String, Object>) state().computeIfAbsent("columns", k -> new LinkedHashMap<>());
        ((Map<String, Object>) columns.computeIfAbsent(columnKey, k -> new LinkedHashMap<>())).put(property, value);
    }
}
