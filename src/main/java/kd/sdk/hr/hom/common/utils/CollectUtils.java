/*
 * Chooses the inline form size from the view's editformsize custom parameter, falling back to the
 * given default style.
 */
package kd.sdk.hr.hom.common.utils;

import kd.bos.form.IFormView;
import kd.bos.form.StyleCss;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class CollectUtils {

    /**
     * 获取页面尺寸
     */
    public static StyleCss getInlineFormSizeStyle(StyleCss defaultStyleCss,IFormView view) {
        //弹窗尺寸
        String editFormSize = (String) view.getFormShowParameter().getCustomParam("editformsize");
        // A value such as "1200*800" is split at the asterisk, giving width "1200" and height
        // "800"; a missing value or one without an asterisk returns defaultStyleCss.
        if (HRStringUtils.isNotEmpty(editFormSize) && editFormSize.contains("*")){
            String[] split = editFormSize.split("\\*");
            StyleCss inlineStyleCss = new StyleCss();
            inlineStyleCss.setWidth(split[0]);
            inlineStyleCss.setHeight(split[1]);
            return inlineStyleCss;
        }
        return defaultStyleCss;
    }
}
