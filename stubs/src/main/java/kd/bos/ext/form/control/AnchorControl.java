// Host stand-in for an anchor control: the anchors added to it are recorded as its "items".
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.AnchorItems;
import kd.bos.form.control.Control;

public class AnchorControl extends Control {
    @SuppressWarnings("unchecked")
    public void addItems(List<AnchorItems> items) {
        List<Object> recorded = (List<Object>) state().computeIfAbsent("items", k -> new ArrayList<>());
        for (AnchorItems i : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("target", i.getTarget());
            m.put("caption", i.getCaption());
            recorded.add(m);
        }
    }
}
