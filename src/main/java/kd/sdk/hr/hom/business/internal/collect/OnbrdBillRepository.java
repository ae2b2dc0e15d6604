/*
 * Looks up records of the hom_onbrdbilltpl entity by primary key. All calls share one
 * HRBaseServiceHelper held in a static constant, and there is no other state.
 */
package kd.sdk.hr.hom.business.internal.collect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 入职单数据仓库
 *
 */
@SdkInternal
public class OnbrdBillRepository {

    /**
     * 读取人事服务助手对象
     */
    private static final HRBaseServiceHelper HOM_ONBRDBILLTPL_HELPER = new HRBaseServiceHelper("hom_onbrdbilltpl");

    /**
     * 根据ID查找入职申请单
     *
     * @param selectProperties 需要查询的属性，逗号分隔
     * @param pk               入职申请单ID
     * @return 入职申请单动态对象
     */
    public static DynamicObject findOnbrdBillById(String selectProperties, Object pk) {
        // With an empty property list, the full object is loaded through an id filter. Otherwise
        // loadOne reads only the listed comma-separated properties for pk, so other fields are not
        // present on the result.
        if (HRStringUtils.isEmpty(selectProperties)) {
            return HOM_ONBRDBILLTPL_HELPER.loadDynamicObject(new QFilter("id", "=", pk));
        }
        return HOM_ONBRDBILLTPL_HELPER.loadOne(selectProperties, pk);
    }
}
