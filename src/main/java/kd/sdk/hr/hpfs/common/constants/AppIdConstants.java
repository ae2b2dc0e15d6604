package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * <h1>AppId常量</h1> <br>
 * application_id，是平台中全局唯一的字符串，全大写。可以在系统参数->系统参数->系统管理中筛选key为web.appids查到 <br>
 */
@SdkPublic
public interface AppIdConstants {
    /**
     * 高级异动 app id
     */
    String HPFS_APP_ID = "1XL6VIDTDRXN";

    /**
     * 入转调离 app id
     */
    String HOM_APP_ID = "1WXB5G9/BL46";

    /**
     * 花名册 app id
     */
    String HDM_APP_ID = "1WX49GDDDZ0V";

    /**
     * 假勤管理 app id
     */
    String HTM_APP_ID = "1WTT6K3V3TD/";

    /**
     * 离职管理 app id
     */
    String HAM_APP_ID = "1WXBRRPS+/I5";

    /**
    * 社保（国内薪福）
    */
    String HPB_APP_ID = "33SP5UJQXJBZ";
}
