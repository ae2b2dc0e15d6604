// Host stand-in for the base of list plug-ins.
package kd.bos.list.plugin;

import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.events.ListRowClickListener;

public abstract class AbstractListPlugin extends AbstractFormPlugin implements IListPlugin, ListRowClickListener {
    /** The primary key of the list's focused row. */
    public Object getFocusRowPkId() {
        return getView() instanceof kd.bos.list.IListView ? ((kd.bos.list.IListView) getView()).getFocusRowPkId() : null;
    }

    /** Reloads the list's rows. */
    public void reload() {
        if (getView() instanceof kd.bos.list.IListView) {
            ((kd.bos.list.IListView) getView()).refresh();
        }
    }

    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
    }

    @Override
    public void setFilter(SetFilterEvent e) {
    }

    @Override
    public void beforeCreateListColumns(BeforeCreateListColumnsArgs args) {
    }

    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
    }

    @Override
    public void beforePackageData(BeforePackageDataEvent e) {
    }

    @Override
    public void listRowClick(ListRowClickEvent evt) {
    }

    @Override
    public void listRowDoubleClick(ListRowClickEvent evt) {
    }

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
    }
}
