/*
 * Serializable staffing record with number, name, organization, year, status, cycle and project,
 * plus a list of use-organization entries. It inherits the dimension id list and control settings
 * from its superclasses and, apart from the list, is plain get and set.
 */
package kd.sdk.hr.haos.common.dto;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class StaffBo extends StaffDimensionBaseBo implements Serializable {
    private static final long serialVersionUID = 6969603967779940401L;
    /**
     * Package-private and starts as an empty list, so its getter returns a non-null list unless
     * the setter is given null.
     */
    List<StaffUseOrgBo> useOrgEntryBoList = Lists.newArrayListWithExpectedSize(16);
    private Long staffId;
    /**
     * 人员编制编号
     */
    private String number;
    /**
     * 人员编制名称
     */
    private String name;
    /**
     * 组织
     */
    private Long orgId;
    /**
     * 年份
     */
    private Date year;
    /**
     * Status and enable are kept as Strings; no value is checked here.
     */
    private String staffStatus;

    private String enable;
    /**
     * 所属周期
     */
    private Long staffCycleId;
    /**
     * 所属项目
     */
    private Long staffProjectId;

    /**
     * staffId, number and name are independent; nothing here links them.
     */
    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * A full Date stored by reference, not reduced to a year value.
     */
    public Date getYear() {
        return year;
    }

    public void setYear(Date year) {
        this.year = year;
    }

    public String getStaffStatus() {
        return staffStatus;
    }

    public void setStaffStatus(String staffStatus) {
        this.staffStatus = staffStatus;
    }

    public Long getStaffCycleId() {
        return staffCycleId;
    }

    public void setStaffCycleId(Long staffCycleId) {
        this.staffCycleId = staffCycleId;
    }

    public Long getStaffProjectId() {
        return staffProjectId;
    }

    public void setStaffProjectId(Long staffProjectId) {
        this.staffProjectId = staffProjectId;
    }

    /**
     * Returns the live list, not a copy, so adding through it changes this object.
     */
    public List<StaffUseOrgBo> getUseOrgEntryBoList() {
        return useOrgEntryBoList;
    }

    /**
     * Replaces the list reference, including with null, which drops the empty initial list.
     */
    public void setUseOrgEntryBoList(List<StaffUseOrgBo> useOrgEntryBoList) {
        this.useOrgEntryBoList = useOrgEntryBoList;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
