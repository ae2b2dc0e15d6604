// Host stand-in for a list column showing one field (its visibility is a bit mask of page statuses).
package kd.bos.list;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.control.Control;

public class ListColumn extends Control implements IListColumn {
    private String listFieldKey;
    private LocaleString caption;
    private int visible = 63;

    public ListColumn() {
    }

    public ListColumn(String listFieldKey) {
        this.listFieldKey = listFieldKey;
        this.key = listFieldKey;
    }

    @Override
    public String getListFieldKey() {
        return listFieldKey;
    }

    /** The field key the column shows, as laid out (a reference path such as credentialstype.name stays dotted). */
    public String getFieldKey() {
        return listFieldKey;
    }

    @Override
    public LocaleString getCaption() {
        return caption;
    }

    @Override
    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    @Override
    public int getVisible() {
        return visible;
    }

    @Override
    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return listFieldKey + (visible == 0 ? "(hidden)" : "") + (caption == null ? "" : "=" + caption.getLocaleValue());
    }
}
