/*
 * Serializable base holding the three staff control settings, which every staff bo inherits
 * through StaffDimensionBaseBo.
 */
package kd.sdk.hr.haos.common.dto;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class StaffControlBo implements Serializable {


    private static final long serialVersionUID = -4864336874138536502L;
    /**
     * 人数管控策略
     */
    private String staffControlStrategy;

    /**
     * 弹性人数管控
     */
    private String staffElasticControl;

    /**
     * 弹性人数
     */
    private Integer staffElasticCount;

    public String getStaffControlStrategy() {
        return staffControlStrategy;
    }

    public void setStaffControlStrategy(String staffControlStrategy) {
        this.staffControlStrategy = staffControlStrategy;
    }

    /**
     * Strategy and elastic control are plain Strings; their values are not validated here.
     */
    public String getStaffElasticControl() {
        return staffElasticControl;
    }

    public void setStaffElasticControl(String staffElasticControl) {
        this.staffElasticControl = staffElasticControl;
    }

    /**
     * Boxed Integer: null until set, and unboxing null throws NullPointerException.
     */
    public Integer getStaffElasticCount() {
        return staffElasticCount;
    }

    public void setStaffElasticCount(Integer staffElasticCount) {
        this.staffElasticCount = staffElasticCount;
    }
}
