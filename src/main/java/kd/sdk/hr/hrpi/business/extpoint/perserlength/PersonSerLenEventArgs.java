/*
 * Carries the data of one service-length or year calculation to the extension hooks: the records,
 * the related data per record, the dates, scale and rounding mode, and the field names in
 * otherParams. A hook writes its answer with setResultData; null means "not computed".
 */
package kd.sdk.hr.hrpi.business.extpoint.perserlength;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 司龄工龄计算的事件参数
 */
@SdkPublic
public class PersonSerLenEventArgs {

    /**
     * Records the calculation runs over; set by the three-argument constructor or
     * setPerserlenDyList, null after the no-argument constructor.
     */
    private List<DynamicObject> perserlenDyList;

    /**
     * Keyed by a Long id, each value maps a name to a related DynamicObject; neither constructor
     * fills it, so it stays null until setRelateDataMap is called.
     */
    private Map<Long, Map<String, DynamicObject>> relateDataMap;

    /**
     * Has no setter, so only the three-argument constructor sets it, and it stays null after the
     * no-argument one.
     */
    private Map<String, Object> otherParams;

    private Date startDate;

    private Date endDate;

    /**
     * Scale and rounding mode are boxed and left unset by both constructors, so either may be null
     * when a hook reads it.
     */
    private Integer scale;

    private RoundingMode roundingMode;

    private BigDecimal resultData;

    public PersonSerLenEventArgs() {
        super();
    }

    /**
     * Fills only the records, the end date and otherParams; start date, related data, scale,
     * rounding mode and result stay null until their setters run.
     */
    public PersonSerLenEventArgs(List<DynamicObject> perserlenDyList, Date endDate, Map<String, Object> otherParams) {
        super();
        this.perserlenDyList = perserlenDyList;
        this.endDate = endDate;
        this.otherParams = otherParams;
    }

    public List<DynamicObject> getPerserlenDyList() {
        return perserlenDyList;
    }

    public void setPerserlenDyList(List<DynamicObject> perserlenDyList) {
        this.perserlenDyList = perserlenDyList;
    }

    public Map<Long, Map<String, DynamicObject>> getRelateDataMap() {
        return relateDataMap;
    }

    public void setRelateDataMap(Map<Long, Map<String, DynamicObject>> relateDataMap) {
        this.relateDataMap = relateDataMap;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public RoundingMode getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
    }

    public BigDecimal getResultData() {
        return resultData;
    }

    public void setResultData(BigDecimal resultData) {
        this.resultData = resultData;
    }
}
