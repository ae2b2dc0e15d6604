package kd.sdk.hr.common.plugin.embed;

import kd.sdk.annotation.SdkPublic;

/**
 * 嵌入面板移动端主档单据表单插件模板
 *
 */
@SdkPublic
public abstract class AbstractEmbedPanelMobBillTplEdit extends AbstractEmbedPanelBillTplEdit {
}
