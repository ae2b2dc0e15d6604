/*
 * Per-dimension staff counts for one bill entry and administrative organization, adding entry id,
 * organization boid, combination key id, dimension id and a change type to the inherited counts.
 */
package kd.sdk.hr.haos.common.dto;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class StaffMultiDimensionBo extends StaffCountBo implements Serializable {

    private static final long serialVersionUID = -2635048319236898005L;

    /**
     * 分录ID
     */
    private Long entryId;

    /**
     * 行政组织boId
     */
    private Long adminOrgBoId;

    /**
     * 编制维度与维度值组合key
     */
    private Long keyFieldId;

    /**
     * 变更类型
     */
    private String changeType = "1";

    /**
     * 编制维度id
     */
    private Long dimensionId;

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Long getAdminOrgBoId() {
        return adminOrgBoId;
    }

    public void setAdminOrgBoId(Long adminOrgBoId) {
        this.adminOrgBoId = adminOrgBoId;
    }

    /**
     * Held as given; nothing here builds the key from dimensionId or any other field.
     */
    public Long getKeyFieldId() {
        return keyFieldId;
    }

    public void setKeyFieldId(Long keyFieldId) {
        this.keyFieldId = keyFieldId;
    }

    /**
     * changeType starts as "1", so this returns "1" until the setter replaces it, including with
     * null.
     */
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    /**
     * dimensionId is separate from the inherited staffDimensionIdList; neither updates the other.
     */
    public Long getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(Long dimensionId) {
        this.dimensionId = dimensionId;
    }
}
