/*
 * Checks candidate numbers against the on-boarding bill entity. It fetches the bills whose
 * candidatenumber is among the given codes and returns only the codes that no bill uses yet.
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
public class CandidateNoCodeServiceImpl implements IRuleCodeBusinessCheckService, HOMConstants {

    /**
     * 查看编号
     */
    @Override
    public List<String> checkNumber(List<String> oldList) {
        // Selects and filters on the same field so that getValidCode can read candidatenumber back
        // from the loaded rows.
        DynamicObject[] old = HomCommonRepository.queryDynamicObjectByNumbers("hom_onbrdbillbase", "candidatenumber", "candidatenumber", oldList);
        //系统中不存在任何生成的编号时，全部编号有效
        if (ArrayUtils.isEmpty(old)) {
            // No stored match means every code is free, and the caller's own list instance is
            // returned rather than a copy.
            return oldList;
        }
        return getValidCode(oldList, old, "candidatenumber");
    }

}
