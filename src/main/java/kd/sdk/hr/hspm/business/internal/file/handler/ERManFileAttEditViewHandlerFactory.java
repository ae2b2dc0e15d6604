/*
 * Picks the edit handler subclass from the form id, so callers only deal with the base handler
 * type.
 */
package kd.sdk.hr.hspm.business.internal.file.handler;

import kd.bos.list.plugin.AbstractListPlugin;
import kd.sdk.annotation.SdkInternal;

/**
 * @desc: 花名册编辑页面生成类
 */
@SdkInternal
public class ERManFileAttEditViewHandlerFactory {

    public ERManFileAttEditViewHandlerFactory() {
    }

    /**
     * 花名册插件编辑数据处理类工厂
     * @param plugin 插件类
     * @param pkId 数据主键
     * @param formId 表单id
     * @param operateKey 操作标识
     * @return 花名册数据编辑插件
     */
    public static ERManFileAttEditViewBaseHandler getHandler(AbstractListPlugin plugin, long pkId, String formId, String operateKey) {
        // "hspm_ermanfilereform" gets the standard handler, the my-roster and mobile forms share
        // MyERManFileAttEditViewHandler, and any other id, null included, gets the default
        // handler.
        return ("hspm_ermanfilereform".equals(formId)
                ? new ERManFileAttEditViewHandler(plugin, pkId, operateKey)
                : ("hspm_myermanfilereform".equals(formId) || "hspm_ermanfilemob".equals(formId))
                ? new MyERManFileAttEditViewHandler(plugin, pkId, operateKey)
                : new ERManFileDefaultViewHandler(plugin, pkId, operateKey));
    }
}
