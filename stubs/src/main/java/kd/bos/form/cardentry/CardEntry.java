// Host stand-in for a card entry: per-row child visibility and custom properties are recorded.
package kd.bos.form.cardentry;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.control.EntryGrid;

public class CardEntry extends EntryGrid {
    @SuppressWarnings("unchecked")
    public void setChildVisible(boolean visible, int rowIndex, String... keys) {
        Map<String, Object> rows = (Map<String, Object>) state().computeIfAbsent("rows", k -> new LinkedHashMap<>());
        Map<String, Object> row = (Map<String, Object>) rows.computeIfAbsent(String.valueOf(rowIndex), k -> new LinkedHashMap<>());
        for (String k : keys) {
            row.put(k + ".visible", visible);
        }
    }

    @SuppressWarnings("unchecked")
    public void setCustomProperties(String key, int rowIndex, Map<String, Object> properties) {
        Map<String, Object> rows = (Map<String, Object>) state().computeIfAbsent("rows", k -> new LinkedHashMap<>());
        Map<String, Object> row = (Map<String, Object>) rows.computeIfAbsent(String.valueOf(rowIndex), k -> new LinkedHashMap<>());
        row.put(key + ".custom", properties);
    }
}
