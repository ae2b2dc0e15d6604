// Host stand-in for a container control: its child controls are those the form's layout puts in it.
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.form.control.Control;
import kd.host.HostForms;

public class Container extends Control {
    /** The child controls, from the declared layout (top-level items for the root). */
    public List<Control> getItems() {
        List<Control> list = new ArrayList<>();
        if (view == null) {
            return list;
        }
        List<JSONObject> children = new ArrayList<>();
        if (HostForms.ROOT.equals(key)) {
            children.addAll(HostForms.items(view.getFormId()));
        } else {
            JSONObject item = HostForms.item(view.getFormId(), key);
            JSONArray items = item == null ? null : item.getJSONArray("items");
            if (items != null) {
                items.forEach(o -> children.add((JSONObject) o));
            }
        }
        for (JSONObject c : children) {
            Control control = view.getControl(c.getString("key"));
            if (control != null) {
                list.add(control);
            }
        }
        return list;
    }
}
