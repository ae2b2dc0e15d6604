/*
 * Routes each work-age and service-length calculation for a person to the matching before-method
 * on IPersonSerLenExtPlugin, using callReplace on a proxy. Every public method builds a new proxy
 * through getPluginProxy, passes the caller's PersonSerLenEventArgs on unchanged and returns
 * nothing, so any result travels back inside those args. The lambdas return null to satisfy a
 * value-returning callback; their real work is the plugin call.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.IPersonSerLenExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.PersonSerLenEventArgs;

/**
 * 个人司龄计算相关扩展点
 *
 */
@SdkInternal
public class PersonSerLenSupport {


    /**
     * 员工社会工龄计算
     *
     * @param personSerLenEventArgs
     */
    public static void empSocialWorkAgeCal(PersonSerLenEventArgs personSerLenEventArgs) {
        // The args object is shared with the plugin, so whatever the plugin writes into it is what
        // the caller reads afterward.
        getPluginProxy().callReplace(
                plugin -> {
                    plugin.beforeEmpSocialWorkAgeCal(personSerLenEventArgs);
                    return null;
                }
        );
    }

    /**
     * 员工公司工龄计算
     *
     * @param personSerLenEventArgs
     */
    public static void empCompanyWorkAgeCal(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeEmpCompanyWorkAgeCal(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 员工公司司龄计算
     *
     * @param personSerLenEventArgs
     */
    public static void empComSerCountCal(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeEmpComSerCountCal(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 按月计算公司司龄
     *
     * @param personSerLenEventArgs
     */
    public static void calComSerAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs) {
        // The by-end-date calculations run from here to calJoinComSerCountByEndDate, and each
        // differs only in which before-method it invokes on the plugin.
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeCalComSerAgeByEndDate(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 按月计算公司工龄
     *
     * @param personSerLenEventArgs
     */
    public static void calCompanyWorkAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeCalCompanyWorkAgeByEndDate(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 按月计算社会工龄
     *
     * @param personSerLenEventArgs
     */
    public static void calSocialWorkAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeCalSocialWorkAgeByEndDate(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 按月计算学校工龄
     *
     * @param personSerLenEventArgs
     */
    public static void calWorkYearAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeCalWorkYearAgeByEndDate(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 按月计算入职时间（工龄1）的数据。
     *
     * @param personSerLenEventArgs
     */
    public static void calJoinComSerCountByEndDate(PersonSerLenEventArgs personSerLenEventArgs) {
        getPluginProxy().callReplace(plugin -> {
            plugin.beforeCalJoinComSerCountByEndDate(personSerLenEventArgs);
            return null;
        });
    }

    /**
     * 获取代理对象
     * @return 代理
     */
    public static HRPluginProxy<IPersonSerLenExtPlugin> getPluginProxy() {
        // Unlike the service-length proxy, this one gets null where a default implementation would
        // go. A new proxy is built for each call, with the interface given both as a class and by
        // its full name.
        return new HRPluginProxy<>(null,
                IPersonSerLenExtPlugin.class,
                "kd.sdk.hr.hrpi.business.extpoint.perserlength." + "IPersonSerLenExtPlugin", null);
    }
}
