/*
 * Adds a multi-select yes/no filter on activityins.taskswitch to the list's common filter panel,
 * then rewrites the taskswitch conditions that panel produces before the list query runs.
 * filterContainerInit builds the column only when the hrcs_activityins entity has a taskswitch
 * property. setFilter walks every top-level QFilter and its nested filters and applies the same
 * rewrite to each condition on that property. The option values "true" and "false" are never
 * compared with taskswitch directly: they become comparisons against "3", or a condition on
 * property "1" with value 1.
 */
package kd.sdk.hr.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.ComboItem;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

/* 流程办理管理通用的过滤条件插值*/
public final class ActivitySSCFilterPlugin extends HRDataBaseList {
    private static final Log LOG = LogFactory.getLog(ActivitySSCFilterPlugin.class);
    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
        super.filterContainerInit(args);
        /*增加公共筛选字段*/
        DynamicProperty taskSwitchProp = EntityMetadataCache.getDataEntityType("hrcs_activityins").getProperty("taskswitch");
        // If taskswitch does not exist on hrcs_activityins, the panel keeps only the columns the
        // parent built.
        if (!HRObjectUtils.isEmpty(taskSwitchProp)) {
            List<FilterColumn> commonFilterColumns = args.getCommonFilterColumns();
            CommonFilterColumn taskSwitchColumn = new CommonFilterColumn("activityins.taskswitch");
            taskSwitchColumn.setKey("activityins.taskswitch");
            taskSwitchColumn.setCaption(ResManager.getLocaleString("是否进入共享","ActivitySSCFilterPlugin_0", "sdk-hr"));
            taskSwitchColumn.setMustInput(false);
            taskSwitchColumn.setCanRemove(false);
            taskSwitchColumn.setType("enum");
            // Because the column is multi-select, setFilter handles both a single string value and
            // a list of chosen values.
            taskSwitchColumn.setMulti(true);

            List<ComboItem> comboItems = new ArrayList<>();
            ComboItem comboItem1 = new ComboItem();
            // Item ids (3 and 1) differ from the stored values "true" and "false", and setFilter
            // reads only the value.
            comboItem1.setId(String.valueOf(3));
            comboItem1.setValue(String.valueOf(Boolean.TRUE));
            comboItem1.setCaption(ResManager.getLocaleString("是","ActivitySSCFilterPlugin_1", "sdk-hr"));
            ComboItem comboItem2 = new ComboItem();
            comboItem2.setId(String.valueOf(1));
            comboItem2.setValue(String.valueOf(Boolean.FALSE));
            comboItem2.setCaption(ResManager.getLocaleString("否","ActivitySSCFilterPlugin_2", "sdk-hr"));
            comboItems.add(comboItem1);
            comboItems.add(comboItem2);
            taskSwitchColumn.setComboItems(comboItems);
            // This preselects "否", so the first query narrows to taskswitch != "3" unless the user
            // changes the selection.
            taskSwitchColumn.setDefaultValue(String.valueOf(Boolean.FALSE));

            commonFilterColumns.add(taskSwitchColumn);
        }
    }

    @Override
    public void setFilter(SetFilterEvent setFilterEvent) {
        super.setFilter(setFilterEvent);
        List<QFilter> qFilters = setFilterEvent.getQFilters();
        LOG.info("###ActivitySSCFilterPlugin.start-setFilter={}",qFilters);

        for (QFilter qFilter : qFilters) {
            LOG.debug("###ActivitySSCFilterPlugin.before-setFilter={}",qFilter);
            // Only the panel's own key is rewritten, and conditions on other properties pass
            // through untouched.
            if ("activityins.taskswitch".equals(qFilter.getProperty())) {
                Object value = qFilter.getValue();
                // A single "false" (alone or as the only chosen value) flips the operator to != and
                // then gets the value "3", giving taskswitch != "3". A list holding both "true" and
                // "false" is replaced as described in the next step. Any other value, such as "true"
                // alone, keeps its operator and has its value replaced by "3".
                if (Boolean.FALSE.toString().equals(value) || Collections.singletonList(Boolean.FALSE.toString()).equals(value)){//FALSE 对应 taskswitch != 3
                    qFilter.__setCP("!=");
                }else if(value instanceof List && ((List<?>) value).contains("true") && ((List<?>) value).contains("false")){
                    // When both options are chosen, the condition becomes property "1" equal to 1,
                    // so it no longer compares taskswitch. The continue also skips the
                    // nested-filter pass and the after-log for this top-level filter.
                    qFilter.__setCP("=");
                    qFilter.__setProperty("1");
                    qFilter.__setValue(1);
                    continue;
                }
                qFilter.__setValue("3");
            }
            // getNests(true) returns the filters nested under this condition. Each one on
            // taskswitch gets the same three-way rewrite as the top-level filter.
            List<QFilter.QFilterNest> qFilterNestList = qFilter.getNests(true);
            //过滤重新设置
            Iterator<QFilter.QFilterNest> qFilterNestIterator = qFilterNestList.iterator();
            while (qFilterNestIterator.hasNext()){
                QFilter.QFilterNest qFilterNest = qFilterNestIterator.next();
                QFilter filter = qFilterNest.getFilter();
                if ("activityins.taskswitch".equals(filter.getProperty())){
                    Object value = filter.getValue();
                    if (Boolean.FALSE.toString().equals(value) || Collections.singletonList(Boolean.FALSE.toString()).equals(value)){//FALSE 对应 taskswitch != 3
                        filter.__setCP("!=");
                    }else if(value instanceof List && ((List<?>) value).contains("true") && ((List<?>) value).contains("false")){
                        filter.__setCP("=");
                        filter.__setProperty("1");
                        filter.__setValue(1);
                        LOG.debug("###ActivitySSCFilterPlugin.remove-qFilterNestIterator={}",qFilterNestList);
                        // Here continue only skips the value assignment for this nest, and the
                        // loop goes on with the remaining nests.
                        continue;
                    }
                    filter.__setValue("3");
                }
            }
            LOG.debug("###ActivitySSCFilterPlugin.after-setFilter={}",qFilter);
        }
        LOG.info("###ActivitySSCFilterPlugin.end-setFilter={}",setFilterEvent.getQFilters());
    }
}
