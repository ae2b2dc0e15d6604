/*
 * Builds layout metadata for dynamically drawn roster edit pages: a wrapping row flex panel and a
 * gray label. DRAW_THREAD is a per-thread holder for a DrawTransferDTO exposed to callers.
 */
package kd.sdk.hr.hspm.business.internal.file.ermanfile.drawutil;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.control.HRFlexPanelAp;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.dto.DrawTransferDTO;

/**
 * @desc: 花名册编辑场景 动态布局 数据标工具类
 */
@SdkInternal
public class ApCreateUtils {
    private static final Log LOG = LogFactory.getLog(ApCreateUtils.class);
    public static final ThreadLocal<DrawTransferDTO> DRAW_THREAD = new ThreadLocal();

    public static FlexPanelAp createFlexAp(String key, String name) {
        // Grows and shrinks with its parent, wraps children into rows aligned to the start, with a
        // 10px bottom margin.
        return ((HRFlexPanelAp.Builder) (new HRFlexPanelAp.Builder(key)).setGrow(1).setShrink(1).setWrap(true).setMarginBottom("10px")).setJustifyContent("flex-start").setDirection("row").setAlignItems("flex-start").setAlignContent("flex-start").setName(name).build();
    }

    public static LabelAp createLabelAp(String labelKey, String labelName) {
        // Id and key both take labelKey; grow 0 keeps the label at its natural width in a flex
        // row.
        LabelAp labelAp = new LabelAp();
        labelAp.setId(labelKey);
        labelAp.setKey(labelKey);
        labelAp.setName(new LocaleString(labelName));
        labelAp.setGrow(0);
        labelAp.setForeColor("#666666");
        return labelAp;
    }
}
