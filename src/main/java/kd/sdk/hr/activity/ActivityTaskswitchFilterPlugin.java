/*
 * Appends taskswitch != "3" to the list query on every setFilter call. The condition is added
 * after the parent's filters, and it does not depend on any panel selection.
 */
package kd.sdk.hr.activity;

import java.util.List;

import kd.bos.form.events.SetFilterEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

/* 流程办理管理:默认过滤 taskswitch 为 3 的数据*/
public final class ActivityTaskswitchFilterPlugin extends HRDataBaseList {
    private static final Log LOG = LogFactory.getLog(ActivityTaskswitchFilterPlugin.class);

    @Override
    public void setFilter(SetFilterEvent setFilterEvent) {
        super.setFilter(setFilterEvent);
        List<QFilter> qFilters = setFilterEvent.getQFilters();
        qFilters.add(new QFilter("activityins.taskswitch", "!=", "3"));
    }
}
