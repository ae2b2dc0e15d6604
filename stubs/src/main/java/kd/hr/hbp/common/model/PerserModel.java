// Host stand-in for the service-length model: one person's inputs and results of a company service-years count.
package kd.hr.hbp.common.model;

import java.math.BigDecimal;
import java.util.Date;

public class PerserModel {
    private Long perserlenId = 0L;
    private Long personId = 0L;
    private Long employeeId = 0L;
    private Date joincomDate;
    private Date useDate;
    private BigDecimal adjustTime;
    private BigDecimal comserCount;
    private BigDecimal lastComserCount;

    public Long getPerserlenId() {
        return perserlenId;
    }

    public void setPerserlenId(Long perserlenId) {
        this.perserlenId = perserlenId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Date getJoincomDate() {
        return joincomDate;
    }

    public void setJoincomDate(Date joincomDate) {
        this.joincomDate = joincomDate;
    }

    public Date getUseDate() {
        return useDate;
    }

    public void setUseDate(Date useDate) {
        this.useDate = useDate;
    }

    public BigDecimal getAdjustTime() {
        return adjustTime;
    }

    public void setAdjustTime(BigDecimal adjustTime) {
        this.adjustTime = adjustTime;
    }

    public BigDecimal getComserCount() {
        return comserCount;
    }

    public void setComserCount(BigDecimal comserCount) {
        this.comserCount = comserCount;
    }

    public BigDecimal getLastComserCount() {
        return lastComserCount;
    }

    public void setLastComserCount(BigDecimal lastComserCount) {
        this.lastComserCount = lastComserCount;
    }

    @Override
    public String toString() {
        return "PerserModel{person=" + personId + ", employee=" + employeeId + ", joincomDate=" + joincomDate
                + ", useDate=" + useDate + ", comserCount=" + comserCount + ", lastComserCount=" + lastComserCount + "}";
    }
}
