/*
 * Holds one work order's SLA times as filled by SSCSLAServiceImpl.getSLAInfoByIds through its
 * setters. The two String fields carry already-formatted localized day/hour text, which may be
 * empty when hours are missing or under one. The Date fields may be null when the source row
 * lacked them. toString prints every field, and the service logs the whole result map with it.
 * Fields are package-private and have no validation, so any value set is returned as is.
 */
package kd.sdk.hr.ssc.common.dto;

import java.util.Date;

public class SLATimeInfoDTO {
    /**
     * 创建时间
     */
    Date createTime;
    /**
     * 最晚完成时间
     */
    Date latestdFinishTime;
    /**
     * 剩余时间，取SLA的剩余工时，向下取整
     */
    String remainingDays;
    /**
     * 实际完成时间，入参completetime
     */
    Date realFinishTime;
    /**
     * 耗时，入参firstcostwaittime
     */
    String consumingDays;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLatestdFinishTime() {
        return latestdFinishTime;
    }

    public void setLatestdFinishTime(Date latestdFinishTime) {
        this.latestdFinishTime = latestdFinishTime;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    public Date getRealFinishTime() {
        return realFinishTime;
    }

    public void setRealFinishTime(Date realFinishTime) {
        this.realFinishTime = realFinishTime;
    }

    public String getConsumingDays() {
        return consumingDays;
    }

    public void setConsumingDays(String consumingDays) {
        this.consumingDays = consumingDays;
    }

    @Override
    public String toString() {
        return "SLATimeInfoDTO{" +
                "createTime=" + createTime +
                ", latestdFinishTime=" + latestdFinishTime +
                ", remainingDays='" + remainingDays + '\'' +
                ", realFinishTime=" + realFinishTime +
                ", consumingDays='" + consumingDays + '\'' +
                '}';
    }
}
