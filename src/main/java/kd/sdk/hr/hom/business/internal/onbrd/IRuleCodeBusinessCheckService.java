/*
 * Filters generated numbers down to those not already stored: implementations query the matching
 * stored records and then reuse the default set-difference helper.
 */
package kd.sdk.hr.hom.business.internal.onbrd;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;

/**
 * 编码规则业务校验服务类
 *
 */
@SdkInternal
public interface IRuleCodeBusinessCheckService {

    /**
     * 查看编号
     */
    List<String> checkNumber(List<String> oldList);

    /**
     * 获取真实有效的编号
     *
     * @param codeList 生成的编号列表
     * @param old      系统已存在编号实体列表
     * @param prop     字段
     * @return 有效编号
     */
    default List<String> getValidCode(List<String> codeList, DynamicObject[] old, String prop) {
        // Stored values go into a hash set so that each generated code is checked in constant
        // time.
        Set<String> oldSet = Arrays.stream(old).map(obj -> obj.getString(prop)).collect(Collectors.toSet());
        // Keeps codeList order and its duplicates; for example, codes [A, B, C] with B already
        // stored give [A, C].
        return codeList.stream().filter(s -> !oldSet.contains(s)).collect(Collectors.toList());
    }

}
