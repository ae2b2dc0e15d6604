// Host stand-in for a column of a list's common filter panel (multi-select, combo items).
package kd.bos.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.form.field.ComboItem;

public class CommonFilterColumn extends FilterColumn {
    private boolean canRemove = true;
    private boolean multi;
    private List<ComboItem> comboItems = new ArrayList<>();

    public CommonFilterColumn() {
    }

    public CommonFilterColumn(String fieldName) {
        super(fieldName);
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public List<ComboItem> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }

    @Override
    public Map<String, Object> state() {
        Map<String, Object> m = super.state();
        m.put("multi", multi);
        m.put("canRemove", canRemove);
        m.put("comboItems", comboItems.stream().map(i -> {
            Map<String, Object> item = new java.util.LinkedHashMap<>();
            item.put("id", i.getId());
            item.put("value", i.getValue());
            item.put("caption", i.getCaption() == null ? null : i.getCaption().getLocaleValue());
            return item;
        }).collect(Collectors.toList()));
        return m;
    }
}
