/*
 * Checks employee numbers against the on-boarding bill entity: it loads the bills already holding
 * any of the given codes in ba_em_empnumber and returns only the unused codes.
 */
package kd.sdk.hr.hom.business.internal.onbrd.impl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.internal.onbrd.HomCommonRepository;
import kd.sdk.hr.hom.business.internal.onbrd.IRuleCodeBusinessCheckService;
import kd.sdk.hr.hom.common.constants.HOMConstants;

/**
 * hom入转调任免单编码规则业务校验接口
 *
 */
@SdkInternal
public class EmpNoCodeServiceImpl implements IRuleCodeBusinessCheckService, HOMConstants {

    /**
     * 查看编号
     */
    @Override
    public List<String> checkNumber(List<String> oldList) {
        // Same bill entity as the candidate check but a different field, which is both selected
        // and filtered so getValidCode can read it.
        DynamicObject[] old = HomCommonRepository.queryDynamicObjectByNumbers("hom_onbrdbillbase", "ba_em_empnumber", "ba_em_empnumber", oldList);
        if (ArrayUtils.isEmpty(old)) {
            // Nothing stored means every code is valid, and the input list itself comes back.
            return oldList;
        }
        return getValidCode(oldList, old, "ba_em_empnumber");
    }

}
