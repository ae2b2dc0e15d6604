// Host stand-in for the HR apps' extension-point caller (see PluginProxy): registered extensions, else the default.
package kd.hr.hbp.business.service.diff;

import kd.bos.extplugin.PluginProxy;

public class HRPluginProxy<T> extends PluginProxy<T> {

    /** defaultImpl may be null (no default); filter is not used by the stand-in. */
    public HRPluginProxy(T defaultImpl, Class<T> type, String scene, Object filter) {
        super(defaultImpl, type, scene);
    }
}
