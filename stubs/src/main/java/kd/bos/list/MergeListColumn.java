// Host stand-in for a list column merging several field columns under one caption.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class MergeListColumn extends ListColumn {
    private final List<Control> items = new ArrayList<>();

    public MergeListColumn() {
    }

    public MergeListColumn(String key) {
        super(key);
    }

    public List<Control> getItems() {
        return items;
    }
}
