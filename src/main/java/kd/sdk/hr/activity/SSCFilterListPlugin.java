/*
 * Restricts the list to records whose creator is the current user when the view, or its parent
 * view, was opened with the custom parameter sourceSSCMenu set to "true". When qFilters is null,
 * nothing is added.
 */
package kd.sdk.hr.activity;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.form.IFormView;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

/* 流程办理管理:过滤条件插值*/
public final class SSCFilterListPlugin extends HRDataBaseList {
    private static final String SOURCESSCMENU = "sourceSSCMenu";

    @Override
    public void setFilter(SetFilterEvent setFilterEvent) {
        super.setFilter(setFilterEvent);
        List<QFilter> qFilters = setFilterEvent.getQFilters();
        if(qFilters != null){
            //判断当前任务办理清单是否从共享中心进来
            String sourceSSCMenu = (String)this.getView().getFormShowParameter().getCustomParam(SOURCESSCMENU);
            // The flag is a string parameter, so only the exact text "true" enables the creator
            // filter.
            if(HRStringUtils.equals(Boolean.toString(Boolean.TRUE),sourceSSCMenu)){
                qFilters.add(new QFilter("creator", "=", RequestContext.get().getCurrUserId()));
            } else {
                // If the view's own parameter does not carry the flag, the parent view's parameter
                // is checked instead.
                IFormView parentView = this.getView().getParentView();
                if (parentView != null) {
                    String parentSourceSSCMenu = (String) parentView.getFormShowParameter().getCustomParam(SOURCESSCMENU);
                    if (HRStringUtils.equals(Boolean.toString(Boolean.TRUE), parentSourceSSCMenu)) {
                        // Copying the flag onto this view's own parameter means later setFilter
                        // calls take the direct branch above and no longer depend on the parent
                        // view.
                        this.getView().getFormShowParameter().setCustomParam(SOURCESSCMENU, Boolean.toString(Boolean.TRUE));
                        qFilters.add(new QFilter("creator", "=", RequestContext.get().getCurrUserId()));
                    }
                }
            }
        }
    }
}
