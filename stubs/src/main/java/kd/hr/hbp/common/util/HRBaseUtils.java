// Host stand-in for the HR platform's base helpers: the "no permission" message.
package kd.hr.hbp.common.util;

import kd.bos.dataentity.resource.ResManager;

public class HRBaseUtils {

    public static String getNoPermMsg() {
        return ResManager.loadKDString("无权限访问。", "HRBaseUtils_0", "hrmp-hbp-common");
    }
}
