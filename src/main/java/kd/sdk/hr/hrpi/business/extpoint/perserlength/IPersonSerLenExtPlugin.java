/*
 * Defines hooks that each run before one service-length calculation. These cover social work age,
 * company work age, relation service count, and the variants that use an end date. All default to
 * no-ops, and each receives a PersonSerLenEventArgs through which a plugin can change how that
 * figure is produced.
 */
package kd.sdk.hr.hrpi.business.extpoint.perserlength;

import kd.sdk.annotation.SdkPlugin;

/**
 * <p>埋点修改司龄工龄集团服务年限计算方式</p>
 */
@SdkPlugin(name = "埋点修改司龄工龄集团服务年限计算方式")
public interface IPersonSerLenExtPlugin {

    /**
     * Like the other extension points, the extension code is the interface's fully qualified name.
     */
    String EXT_CODE = "kd.sdk.hr.hrpi.business.extpoint.perserlength.IPersonSerLenExtPlugin";

    /**
     * 计算员工人员工龄扩展接口
     */
    default void beforeEmpSocialWorkAgeCal(PersonSerLenEventArgs personSerLenEventArgs){}


    /**
     * 计算员工人员司龄扩展接口
     */
    default void beforeEmpCompanyWorkAgeCal (PersonSerLenEventArgs personSerLenEventArgs){}

    /**
     * 计算员工人事关系工龄扩展接口
     */
    default void beforeEmpComSerCountCal(PersonSerLenEventArgs personSerLenEventArgs){}

    /**
     *  根据结束时间计算人员司龄
     * @param personSerLenEventArgs
     */
    default void beforeCalComSerAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs){

    }

    /**
     *  根据结束时间计算人事关系司龄
     * @param personSerLenEventArgs
     */
    default void beforeCalCompanyWorkAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs){}

    /**
     *  根据结束时间计算工龄
     * @param personSerLenEventArgs
     */
    default void beforeCalSocialWorkAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs){}

    /**
     *  根据时间计算服务年限
     * @param personSerLenEventArgs
     */
    default void beforeCalWorkYearAgeByEndDate(PersonSerLenEventArgs personSerLenEventArgs){}


    /**
     *  根据时间计算集团工龄
     * @param personSerLenEventArgs
     */
    default void beforeCalJoinComSerCountByEndDate(PersonSerLenEventArgs personSerLenEventArgs){}
}
