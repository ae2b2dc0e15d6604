/*
 * Adds a list of staff dimension ids to the control settings; the list starts null and the setter
 * keeps the caller's list itself.
 */
package kd.sdk.hr.haos.common.dto;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class StaffDimensionBaseBo extends StaffControlBo {


    private static final long serialVersionUID = 7897881876548910404L;
    /**
     * 编制维度ID列表
     */
    private List<Long> staffDimensionIdList;

    public List<Long> getStaffDimensionIdList() {
        return staffDimensionIdList;
    }

    public void setStaffDimensionIdList(List<Long> staffDimensionIdList) {
        this.staffDimensionIdList = staffDimensionIdList;
    }
}
