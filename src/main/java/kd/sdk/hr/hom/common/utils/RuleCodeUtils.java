/*
 * Wraps the code rule service to issue a batch of codes for an entity and to return a code to it.
 * codeRuleHandler builds on getCodeNo, filters the new codes through the entity's check service
 * and asks again for the shortfall until the caller's list reaches the expected total.
 */
package kd.sdk.hr.hom.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.openapi.common.util.CollectionUtil;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hom.business.internal.onbrd.CodeServiceFactory;
import kd.sdk.hr.hom.business.internal.onbrd.IRuleCodeBusinessCheckService;

/**
 * 编码规则组件业务帮助类
 *
 */
@SdkPublic
public class RuleCodeUtils {

    /**
     * 获取编码
     *
     * @param entityId 指定实体标识
     * @param dy       数据包
     * @param count    生成的编码数量
     * @return List<String>
     */
    public static List<String> getCodeNo(String entityId, DynamicObject dy, int count) {
        String[] number = CodeRuleServiceHelper.getBatchNumber(entityId, dy, null, count);
        // An empty or missing batch becomes an empty mutable list, so callers can test for
        // emptiness without a null check.
        if (ArrayUtils.isEmpty(number)) {
            return new ArrayList<>(0);
        }
        return Arrays.stream(number).collect(Collectors.toList());
    }

    /**
     * 编码回收
     *
     * @param dy     数据包
     * @param number 当前编码
     */
    public static void recycleNumber(DynamicObject dy, String number) {
        // The entity identifier comes from the data package's own type, so the code is recycled
        // under the entity that issued it.
        String entityId = dy.getDataEntityType().getName();
        CodeRuleServiceHelper.recycleNumber(entityId, dy, null, number);
    }

    /**
     * 核对编码,若编码组件生成的编码不够应该生成的编码，则继续生成直到够为止
     *
     * @param dy        数据包
     * @param numberList 编码集合
     * @param count  差额数
     * @param expectNum 总数
     */
    public static void codeRuleHandler(DynamicObject dy, List<String> numberList,int count,int expectNum) {
        // With no list to fill there is nothing to collect into, so the method returns without
        // asking for codes.
        if (numberList == null){
            return;
        }
        String entityId = dy.getDataEntityType().getName();
        //编码组件生成的编码
         List<String> code = RuleCodeUtils.getCodeNo(entityId, dy, count);
        // Stops once the code rule service issues nothing, which ends the recursion even when the
        // total has not been reached.
        if (HRCollUtil.isEmpty(code)) {
            return;
        }
        IRuleCodeBusinessCheckService service = CodeServiceFactory.getService(entityId);
        // The entity's check service may drop codes, so fewer than count can be added in one
        // round.
        code = service.checkNumber(code);
        if (CollectionUtil.isNotEmpty(code)) {
            numberList.addAll(code);
        }
        if (numberList.size() == expectNum) {
            return;
        }
        // Asks again for only the missing amount: with expectNum 5, five codes of which the check
        // keeps three leave the size at 3, so the next call requests 2.
        codeRuleHandler(dy,numberList, expectNum-numberList.size(), expectNum);
    }

}
