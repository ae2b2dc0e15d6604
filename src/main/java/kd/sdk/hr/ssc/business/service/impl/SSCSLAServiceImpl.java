/*
 * Fetches SLA timing rows for a list of work-order ids from the OpenAPI endpoint
 * "/v2/ssc/getTaskTimeById", indexes them by their ID column and turns each into a SLATimeInfoDTO.
 * Creation and completion times are copied through, remaining and consumed hours are formatted as
 * localized day/hour text, and the latest finish time is creation time shifted by the remaining
 * hours in seconds. calcConsumingTime applies the same day/hour format to the gap between two
 * dates. No state is shared between calls apart from the logger.
 */
package kd.sdk.hr.ssc.business.service.impl;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.openapi.common.util.OpenApiSdkUtil;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.hr.ssc.business.service.ISSCSLAService;
import kd.sdk.hr.ssc.common.dto.SLATimeInfoDTO;

public class SSCSLAServiceImpl implements ISSCSLAService {
    private static final Log LOG = LogFactory.getLog(SSCSLAServiceImpl.class);

    /**
     * id集合查询SLA时间信息
     *
     * @param taskIds 工单id
     * @return key：工单id，value：SLA时间信息，没查到SLA时间信息的工单值为null
     * 计算方法：
     * 1、创建时间=CREATETIME，
     * 2、最晚完成时间=CREATETIME+RESTTIME（小时换算为秒），如果RESTTIME是正数，相加，否则相减
     * 3、耗时：FIRSTCOSTWAITTIME（小时）格式化为“xx天xx小时”
     * 4、实际完成时间=COMPLETETIME
     */
    @Override
    public Map<Long, SLATimeInfoDTO> getSLAInfoByIds(List<Long> taskIds) {
        if (HRCollUtil.isEmpty(taskIds)) {
            LOG.warn("###SSCSLAServiceImpl.getSLAInfoByIds, taskIds is empty!", taskIds);
            return Collections.emptyMap();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskIds);// 设置参数
        LOG.info("###SSCSLAServiceImpl.getSLAInfoByIds, ids:{}", taskIds);
        OpenApiResult invokeResult = OpenApiSdkUtil.invoke("/v2/ssc/getTaskTimeById", params);

        LOG.info("###SSCSLAServiceImpl.getSLAInfoByIds, invokeResult:{}", invokeResult);
        // A failed call or empty data returns an empty map, not a map of null entries, so callers
        // must handle both shapes.
        if (Boolean.FALSE.equals(invokeResult.isStatus()) || HRMapUtils.isEmpty((Map) invokeResult.getData())) {
            return Collections.emptyMap();
        }
        // 参数处理
        Map<String, Object> dataMap = (Map) invokeResult.getData();
        List<Map<String, Object>> dataList = (List) dataMap.get("result");

        if (HRCollUtil.isEmpty(dataList)) {
            return Collections.emptyMap();
        }
        // 结果集按工单id转为map
        Map<Long, Map<String, Object>> slaTimeInfoMap = this.convertToDataMap(dataList);
        // Every requested id gets an entry, null when no row matched, and duplicate ids in the
        // input collapse into one key.
        Map<Long, SLATimeInfoDTO> result = new HashMap<>(taskIds.size());
        for (long taskId : taskIds) {
            Map<String, Object> slaTimeInfo = slaTimeInfoMap.get(taskId);
            if (HRObjectUtils.isEmpty(slaTimeInfo)) {
                result.put(taskId, null);
                continue;
            }
            SLATimeInfoDTO slaTimeFieldDto = new SLATimeInfoDTO();
            Date createTime = (Date) slaTimeInfo.get("CREATETIME");// 创建时间
            Date realfinishTime = (Date) slaTimeInfo.get("COMPLETETIME");// 实际完成时间
            BigDecimal remainingHours = (BigDecimal) slaTimeInfo.get("RESTTIME");// 剩余工时
            BigDecimal consumingHours = (BigDecimal) slaTimeInfo.get("FIRSTCOSTWAITTIME");// 耗时小时
            slaTimeFieldDto.setCreateTime(createTime);
            slaTimeFieldDto.setRemainingDays(this.formatDayAndHours(remainingHours));
            // 剩余工时（小时）换算为秒，转成long来运算
            long remainingSeconds = remainingHours == null ? 0L : remainingHours.multiply(new BigDecimal(3600)).longValue();
            Date latestdFinishTime = this.calcLatestdFinishTime(createTime, remainingSeconds);// 计算最晚完成时间
            slaTimeFieldDto.setLatestdFinishTime(latestdFinishTime);
            slaTimeFieldDto.setConsumingDays(this.formatDayAndHours(consumingHours));
            slaTimeFieldDto.setRealFinishTime(realfinishTime);

            result.put(taskId, slaTimeFieldDto);
        }
        LOG.info("###SSCSLAServiceImpl.getSLAInfoByIds, result:{}", result);
        return result;
    }

    /**
     * 计算两个时间之间的耗时
     *
     * @return 格式为“xx天xx小时”；任一时间为空或耗时不足一小时时返回空字符串
     */
    @Override
    public String calcConsumingTime(Date beginDate, Date completeTime) {
        String dayStr = ResManager.loadKDString("天", "SSCSLAServiceImpl_0", "sdk-hr");
        String hourStr = ResManager.loadKDString("小时", "SSCSLAServiceImpl_1", "sdk-hr");
        // 校验，如果开始时间或结束时间为空，则返回空
        if (HRObjectUtils.isEmpty(beginDate) || HRObjectUtils.isEmpty(completeTime)) {
            return "";
        }
        // 计算总秒数
        long consumingTime = (completeTime.getTime() - beginDate.getTime()) / 1000L;
        // 计算天数
        long days = consumingTime / (24 * 3600);
        // 计算小时数
        long hours = (consumingTime % (24 * 3600)) / 3600;
        // A gap of under an hour, including a zero gap, yields an empty string rather than "0小时".
        if (days == 0 && hours == 0) {
            return "";
        } else if (days == 0) {
            return hours + hourStr;
        } else {
            return days + dayStr + hours + hourStr;
        }
    }


    /**
     * 转为以id为key的map
     *
     * @param dataList 入参
     * @return kv = 工单id-SLA时间信息
     */
    private Map<Long, Map<String, Object>> convertToDataMap(List<Map<String, Object>> dataList) {
        Map<Long, Map<String, Object>> slaTimeInfoJsonMap = Maps.newHashMapWithExpectedSize(dataList.size());
        for (Map<String, Object> item : dataList) {
            slaTimeInfoJsonMap.put((Long) item.get("ID"), item);
        }
        return slaTimeInfoJsonMap;
    }

    /**
     * 将小时数格式化为“xx天xx小时”，向下取整
     *
     * @return 为空或不足一小时时返回空字符串
     */
    private String formatDayAndHours(BigDecimal totalHours) {
        String dayStr = ResManager.loadKDString("天", "SSCSLAServiceImpl_0", "sdk-hr");
        String hourStr = ResManager.loadKDString("小时", "SSCSLAServiceImpl_1", "sdk-hr");

        // 校验总小时数是否为空
        if (HRObjectUtils.isEmpty(totalHours)) {
            return "";
        }
        // 计算总天数，向下取整
        BigDecimal days = totalHours.divide(BigDecimal.valueOf(24), 0, RoundingMode.DOWN);
        // 计算剩余小时数，向下取整
        BigDecimal hours = totalHours.remainder(BigDecimal.valueOf(24)).setScale(0, RoundingMode.DOWN);
        // Values between -1 and 1 hour format as an empty string, the same as a missing value.
        if (days.compareTo(BigDecimal.ZERO) == 0 && hours.compareTo(BigDecimal.ZERO) == 0) {
            return "";
        }
        if (days.compareTo(BigDecimal.ZERO) == 0) {
            return hours + hourStr;
        }
        return days + dayStr + hours + hourStr;
    }

    /**
     * 计算最晚完成时间，若是正数，则beginDate + remainingSeconds，如果是负数，则 beginDate - Abs(remainingSeconds)
     *
     * @param beginDate        开始时间
     * @param remainingSeconds 剩余工时，单位秒
     * @return 最晚完成时间，剩余秒数为0时直接返回开始时间
     */
    private Date calcLatestdFinishTime(Date beginDate, long remainingSeconds) {
        if (HRObjectUtils.isEmpty(remainingSeconds)) {
            return beginDate;
        }
        Instant instant = beginDate.toInstant();
        // 将Instant转换为默认区域的LocalDateTime，获取当前系统的默认时区
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDateTime localBeginDateTime = LocalDateTime.ofInstant(instant, zoneId);
        LocalDateTime result;
        // The sign picks plus or minus, so an overdue task with negative remaining hours gets a
        // finish time before its creation time.
        if (remainingSeconds >= 0) {
            result = localBeginDateTime.plusSeconds(remainingSeconds);
        } else {
            result = localBeginDateTime.minusSeconds(Math.abs(remainingSeconds));
        }

        ZonedDateTime zonedDateTime = result.atZone(zoneId);
        return Date.from(zonedDateTime.toInstant());
    }
}
