/*
 * Maintains the execution-status and error fields of personnel change bills. setPerChgStatusToDy
 * reads the bill's perchgstatus and passes it with a new step code to getPerChgStatus. That method
 * splits the comma-wrapped list, checks the transition through checkPerChgStatus and
 * perChgStatusEquals, merges in the code and returns the rewrapped string, which is written back.
 * setErrorMsg keeps a JSON map in errmsg_tag, keyed by step code and stamped with the current
 * request trace id. getFutureEffectConfigMap separately collects a boolean application parameter
 * for each organisation that has unfinished, future-dated bills.
 */
package kd.sdk.hr.hpfs.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.business.utils.AppParamUtil;
import kd.sdk.hr.hpfs.common.constants.PerChgNewBillTplConstants;
import kd.sdk.hr.hpfs.common.enums.PerChgStatusEnum;

/**
 * 任职单据执行状态相关工具类
 *
 * @see kd.sdk.hr.hpfs.utils.PerChgStatusUtils
 */
@SdkInternal
public class PerChgNewBillUtils implements PerChgNewBillTplConstants
{
    private static final Log LOG = LogFactory.getLog(PerChgNewBillUtils.class);

    /**
     * 向列表字段errmsg_tag追加异常信息
     * <pre>
     * errmsg_tag字段 data 结构： {code:{codeInfo:error,traceId:traceId}}
     * {
     * "10":{"codeInfo":"10步骤错误信息","traceId":"TraceId01"},
     * "11":{"codeInfo":"11步骤错误信息","traceId":"TraceId02"}
     * }
     * </pre>
     *
     * @param billDy    单据
     * @param errorInfo 错误信息
     * @param code      步骤码
     */
    public static void setErrorMsg(DynamicObject billDy, String errorInfo, String code)
    {
        // The existing JSON is parsed and extended rather than replaced, so errors from earlier
        // steps survive. A second error for the same code overwrites only that code's entry.
        String errInfo = billDy.getString("errmsg_tag");
        // The trace id comes from the current request context, so it records the request that
        // reported this step.
        String traceId = RequestContext.get().getTraceId();
        Map<Object, Object> detail = new HashMap<>();
        detail.put("codeInfo", errorInfo);
        detail.put("traceId", traceId);
        Map<String, Object> errMsg = new HashMap<>();
        if (HRStringUtils.isNotEmpty(errInfo))
        {
            // Only non-empty text is parsed; a null or empty field starts from the fresh map
            // above.
            errMsg = SerializationUtils.fromJsonString(errInfo, Map.class);
        }
        errMsg.put(code, detail);
        billDy.set("errmsg_tag", SerializationUtils.toJsonString(errMsg));
    }

    public static void setPerChgStatusToDy(DynamicObject billDy, String code)
    {
        // The merged value is written straight back. If the transition check rejects the code, the
        // previous value is written back unchanged.
        billDy.set("perchgstatus", getPerChgStatus(billDy.getString("perchgstatus"), code));

    }

    /**
     * 获取最新的处理状态：获取现有状态 + 本步骤若为终点或非终点状态：1.去掉本状态所属的非终点 2.去掉本状态所属的终点 3.把状态合并
     *
     * @param beforePerChgStatus
     * @param perChgStatus
     * @return
     */
    public static String getPerChgStatus(String beforePerChgStatus, String perChgStatus)
    {
        LOG.info("beforePerChgStatus:{},perChgStatus：{}",beforePerChgStatus,perChgStatus);
        if (HRStringUtils.isEmpty(perChgStatus))
        {
            throw new KDBizException("perChgStatus is empty");
        }
        List<String> retStatusList = new ArrayList<>(10);

        //成功码单独处理
        if (HRStringUtils.equals(PerChgStatusEnum.SUCCESS.getCode(), perChgStatus))
        {
            // SUCCESS discards every earlier code and skips the transition check, so the result is
            // always the single wrapped success code.
            retStatusList.add(perChgStatus);
        }
        else
        {
            //1.添加现有状态
            if (HRStringUtils.isNotEmpty(beforePerChgStatus))
            {
                retStatusList.addAll(Arrays.asList(beforePerChgStatus.split(",")));
                //去空
                retStatusList.removeIf(HRStringUtils::isEmpty);
            }
            //校验当前状态
            boolean perChgStatusCheckResult = checkPerChgStatus(retStatusList, perChgStatus);
            if (!perChgStatusCheckResult)
            {
                LOG.info("perChgStatusCheckResult is false");
                // A rejected transition returns the input as given, not rewrapped, so a null or
                // unwrapped value passes through unchanged.
                return beforePerChgStatus;
            }
            //2.去掉中间临时状态
            String deCode = PerChgStatusEnum.getAllMappingCodes().get(perChgStatus);
            if (HRStringUtils.isNotEmpty(deCode))
            {
                retStatusList.removeIf(deCode::equals);
            }
            //3.如果当前编码为最小范围成功或失败，则去除进行中
            if (HRStringUtils.equals(PerChgStatusEnum.SMALLEST_SUCCESS.getCode(), perChgStatus)
                    || HRStringUtils.equals(PerChgStatusEnum.SMALLEST_FAIL.getCode(), perChgStatus))
            {
                // A smallest-scope result ends the in-progress phase, so the PROGRESS code is
                // dropped once either result is recorded.
                retStatusList.removeIf(PerChgStatusEnum.PROGRESS.getCode()::equals);
            }
            //4.添加当前状态
            if (!retStatusList.contains(perChgStatus))
            {
                retStatusList.add(perChgStatus);
            }
        }

        // The leading and trailing commas keep the ",code1,code2," format. The list is never empty
        // here, because the current code is always present.
        String afterPerChgStatus = ","+String.join(",", retStatusList) + ",";
        LOG.info("afterPerChgStatus:{}",afterPerChgStatus);
        //返回
        return afterPerChgStatus;
    }

    /**
     * 校验当前状态
     *
     * @param beforePerChgStatus
     * @param perChgStatus
     * @return
     */
    public static boolean checkPerChgStatus(List<String> beforePerChgStatus, String perChgStatus)
    {
        // The transition rules are as follows. UNEXECUTED is accepted only on an empty list, and
        // PROGRESS only when the list is exactly UNEXECUTED. SMALLEST_FAIL is accepted only from
        // exactly PROGRESS, and SMALLEST_SUCCESS from exactly PROGRESS or exactly SMALLEST_FAIL.
        // Every other code is accepted from any state.
        if (HRStringUtils.equals(PerChgStatusEnum.UNEXECUTED.getCode(), perChgStatus))
        {
            return CollectionUtils.isEmpty(beforePerChgStatus);
        }
        else if (HRStringUtils.equals(PerChgStatusEnum.PROGRESS.getCode(), perChgStatus))
        {
            return perChgStatusEquals(beforePerChgStatus, PerChgStatusEnum.UNEXECUTED.getCode());
        }
        else if (HRStringUtils.equals(PerChgStatusEnum.SMALLEST_FAIL.getCode(), perChgStatus))
        {
            return perChgStatusEquals(beforePerChgStatus, PerChgStatusEnum.PROGRESS.getCode());
        }
        else if (HRStringUtils.equals(PerChgStatusEnum.SMALLEST_SUCCESS.getCode(), perChgStatus))
        {
            return perChgStatusEquals(beforePerChgStatus, PerChgStatusEnum.PROGRESS.getCode())
                    || perChgStatusEquals(beforePerChgStatus, PerChgStatusEnum.SMALLEST_FAIL.getCode());
        }
        else
        {
            return true;
        }
    }

    /**
     * 事务状态=
     *
     * @param beforePerChgStatus
     * @param perChgStatus
     * @return
     */
    public static boolean perChgStatusEquals(List<String> beforePerChgStatus, String perChgStatus)
    {
        // True only for a list holding exactly one entry equal to the given code, so [PROGRESS, x]
        // does not count as PROGRESS.
        return !CollectionUtils.isEmpty(beforePerChgStatus) && beforePerChgStatus.size() == 1
                && beforePerChgStatus.contains(perChgStatus);
    }

    /**
     * 构造未来生效配置：orgId -> futureEffectConfig
     * <p>仅处理非成功状态且生效日期晚于当前时间的单据所属组织</p>
     *
     * @param dataEntities 员工信息
     * @return {@link Map}<{@link Long}, {@link Boolean}>
     */
    public static Map<Long, Boolean> getFutureEffectConfigMap(final DynamicObject[] dataEntities)
    {
        // A null or empty input yields an immutable empty map.
        if (dataEntities == null || dataEntities.length == 0)
        {
            LOG.warn("dataEntities is empty");
            return Collections.emptyMap();
        }
        Map<Long, Boolean> futureEffectConfigMap = new HashMap<>(dataEntities.length);

        // 获取单据中不是成功状态且未来生效的人员
        // orgIdSet 存放组织id值
        Set<Long> orgIdSet = Arrays.stream(dataEntities)
                .filter(dataEntity -> !PerChgStatusUtils.perChgStatusEquals(dataEntity.getString("perchgstatus"), PerChgStatusEnum.SUCCESS))
                .filter(dataEntity -> dataEntity.getDate("b_effectivedate") != null && HRDateTimeUtils.isAfterNow(dataEntity.getDate("b_effectivedate")))
                .map(dataEntity -> dataEntity.getLong("org.id"))
                .filter(orgId -> orgId != 0L)
                .collect(Collectors.toSet());

        // There is one application-parameter lookup per distinct organisation. Organisations that
        // were not collected have no key, so get returns null for them.
        for (Long orgIdValue : orgIdSet)
        {
            // map(orgid，配置值)
            long orgId = orgIdValue;
            // 获取应用参数
            Object futureEffect = AppParamUtil.getAppParam("1XL6VIDTDRXN", orgId, "futureeffect");
            // The parameter value is cast to Boolean, so a null parameter is stored as null.
            futureEffectConfigMap.put(orgId, (Boolean) futureEffect);
        }
        LOG.info("futureEffectConfigMap:{}", futureEffectConfigMap);
        return futureEffectConfigMap;
    }
}
