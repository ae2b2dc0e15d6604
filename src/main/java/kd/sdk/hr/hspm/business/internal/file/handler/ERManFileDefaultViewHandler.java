/*
 * Uses the base handler's validation, permission and status rules unchanged, adding no parameters.
 */
package kd.sdk.hr.hspm.business.internal.file.handler;

import kd.bos.list.plugin.AbstractListPlugin;
import kd.sdk.annotation.SdkInternal;

/**
 * @desc: 花名册编辑页面默认处理类
 */
@SdkInternal
public class ERManFileDefaultViewHandler extends ERManFileAttEditViewBaseHandler {
    public ERManFileDefaultViewHandler(AbstractListPlugin plugin, Long pkId, String operateKey) {
        super(plugin, pkId, operateKey);
    }
}
