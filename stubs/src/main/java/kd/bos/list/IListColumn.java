// Host stand-in for a column of a list.
package kd.bos.list;

import kd.bos.dataentity.entity.LocaleString;

public interface IListColumn {
    String getKey();

    String getListFieldKey();

    LocaleString getCaption();

    void setCaption(LocaleString caption);

    int getVisible();

    void setVisible(int visible);
}
