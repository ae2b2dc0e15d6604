// Host stand-in for formatting a flex (auxiliary property) field's value for display.
package kd.bos.form.flex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.FlexProp;

public final class FlexValueFormatUtils {
    private FlexValueFormatUtils() {
    }

    /** One {"alias", "value"} per property of the row's flex value object (its name as the value of references). */
    public static Object getListDisplayValue(DynamicObject row, FlexProp prop, String basePropertyKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object v = row == null ? null : row.get(prop.getName());
        if (v instanceof DynamicObject) {
            for (Map.Entry<String, Object> e : ((DynamicObject) v).getValues().entrySet()) {
                if ("id".equals(e.getKey())) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("alias", e.getKey());
                Object value = e.getValue();
                item.put("value", value instanceof DynamicObject ? ((DynamicObject) value).getString("name") : value);
                list.add(item);
            }
        }
        return list;
    }
}
