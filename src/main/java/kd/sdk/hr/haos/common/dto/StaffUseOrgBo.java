/*
 * Serializable bean that extends StaffCountBo with the links for one org's staffing entry: its own
 * and parent entry keys, org and benchmark IDs, totals that include subordinate orgs, three
 * per-dimension lists for position, job and labor, and a map from a Long key to dimension lists.
 * Collections start empty and hasSub starts false. The getters hand out the live collections, and
 * nothing here computes or checks values, so whoever fills the bean must keep them consistent.
 */
package kd.sdk.hr.haos.common.dto;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.annotation.SdkPublic;

/**
 * <p>组织编制数量【关联】变量，用于编制锁定计算<br>
 */
@SdkPublic
public class StaffUseOrgBo extends StaffCountBo implements Serializable {

    /**
     * Pinned so that serialized instances still deserialize after recompiling; changing the fields
     * without care can still break reading of stored data.
     */
    private static final long serialVersionUID = -9146418505320300706L;

    /**
     * 关联序列化数据key
     */
    private Long entryId;

    /**
     * Nothing here checks that this key matches another entry's entryId.
     */
    private Long parentEntryId;

    /**
     * 关联序列化数据key - 是否包含下级
     */
    private Boolean hasSub = Boolean.FALSE;

    /**
     * 组织编制值id
     */
    private Long adminOrgId;

    /**
     * 编制基准
     */
    private Long adminOrgBoId;

    /**
     * 编制基准父级id
     */
    private Long parentOrgBoId;

    /**
     * 当前组织的 下所有级别的编制数据（概念定义的）
     */
    private Integer yearStaffNumWithSub;

    /**
     * 当前组织的 下所有级别的编制数据（实际编制的）
     */
    private Integer staffNumWithSub;

    /**
     * 大组织（编制维度）的 实际编制数据
     */
    List<StaffMultiDimensionBo> positionDimensionBoList = Lists.newArrayListWithExpectedSize(16);
    /**
     * Guava sizes each list for 16 entries; that number is only a starting capacity, not a limit.
     */
    List<StaffMultiDimensionBo> jobDimensionBoList = Lists.newArrayListWithExpectedSize(16);
    List<StaffMultiDimensionBo> laborDimensionBoList = Lists.newArrayListWithExpectedSize(16);


    /**
     * 当前组下下 下的 所有部门的 定岗的 编制（当前单位的 分摊额）
     */
    Map<Long, List<StaffMultiDimensionBo>> multiDimensionMap = new ConcurrentHashMap<>(16);

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Long getParentEntryId() {
        return parentEntryId;
    }

    public void setParentEntryId(Long parentEntryId) {
        this.parentEntryId = parentEntryId;
    }

    public Long getAdminOrgId() {
        return adminOrgId;
    }

    public void setAdminOrgId(Long adminOrgId) {
        this.adminOrgId = adminOrgId;
    }

    /**
     * The two totals are boxed Integers with no default, so they stay null until set and unboxing
     * them before that throws NullPointerException.
     */
    public Integer getYearStaffNumWithSub() {
        return yearStaffNumWithSub;
    }

    public void setYearStaffNumWithSub(Integer yearStaffNumWithSub) {
        this.yearStaffNumWithSub = yearStaffNumWithSub;
    }

    /**
     * Returns the list itself, not a copy, so callers that add to it change this object.
     */
    public List<StaffMultiDimensionBo> getPositionDimensionBoList() {
        return positionDimensionBoList;
    }

    public void setPositionDimensionBoList(List<StaffMultiDimensionBo> positionDimensionBoList) {
        this.positionDimensionBoList = positionDimensionBoList;
    }

    public Long getAdminOrgBoId() {
        return adminOrgBoId;
    }

    public void setAdminOrgBoId(Long adminOrgBoId) {
        this.adminOrgBoId = adminOrgBoId;
    }

    public Long getParentOrgBoId() {
        return parentOrgBoId;
    }

    public void setParentOrgBoId(Long parentOrgBoId) {
        this.parentOrgBoId = parentOrgBoId;
    }

    public List<StaffMultiDimensionBo> getJobDimensionBoList() {
        return jobDimensionBoList;
    }

    public void setJobDimensionBoList(List<StaffMultiDimensionBo> jobDimensionBoList) {
        this.jobDimensionBoList = jobDimensionBoList;
    }

    public List<StaffMultiDimensionBo> getLaborDimensionBoList() {
        return laborDimensionBoList;
    }

    public void setLaborDimensionBoList(List<StaffMultiDimensionBo> laborDimensionBoList) {
        this.laborDimensionBoList = laborDimensionBoList;
    }

    /**
     * Starts as Boolean.FALSE, but setHasSub accepts null, so unboxing the result can throw
     * NullPointerException.
     */
    public Boolean getHasSub() {
        return hasSub;
    }

    public void setHasSub(Boolean hasSub) {
        this.hasSub = hasSub;
    }

    /**
     * The default ConcurrentHashMap rejects null keys and values and allows concurrent updates;
     * setMultiDimensionMap accepts any Map, so these properties hold only while the default is
     * kept.
     */
    public Map<Long, List<StaffMultiDimensionBo>> getMultiDimensionMap() {
        return multiDimensionMap;
    }

    public void setMultiDimensionMap(Map<Long, List<StaffMultiDimensionBo>> multiDimensionMap) {
        this.multiDimensionMap = multiDimensionMap;
    }

    public Integer getStaffNumWithSub() {
        return staffNumWithSub;
    }

    public void setStaffNumWithSub(Integer staffNumWithSub) {
        this.staffNumWithSub = staffNumWithSub;
    }
}
