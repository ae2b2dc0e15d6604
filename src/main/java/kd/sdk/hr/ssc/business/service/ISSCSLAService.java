/*
 * The SLA times of shared-service work orders. getSLAInfoByIds answers, per work-order id, a
 * SLATimeInfoDTO with the creation, latest finish and real finish times and the remaining and
 * consumed time as localized day/hour text; calcConsumingTime gives the time between two dates in
 * the same day/hour form. SSCSLAServiceImpl implements it over the "/v2/ssc/getTaskTimeById"
 * OpenAPI endpoint.
 */
package kd.sdk.hr.ssc.business.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.sdk.hr.ssc.common.dto.SLATimeInfoDTO;

/**
 * 共享服务工单SLA时间服务
 */
public interface ISSCSLAService {

    /**
     * id集合查询SLA时间信息
     *
     * @param taskIds 工单id
     * @return key：工单id，value：SLA时间信息
     */
    Map<Long, SLATimeInfoDTO> getSLAInfoByIds(List<Long> taskIds);

    /**
     * 计算两个时间之间的耗时，格式为“xx天xx小时”
     */
    String calcConsumingTime(Date beginDate, Date completeTime);
}
