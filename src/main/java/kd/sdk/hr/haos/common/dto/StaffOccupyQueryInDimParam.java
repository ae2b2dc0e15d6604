/*
 * OpenAPI parameter model, declared through ApiModel and ApiParam, for querying staff occupation
 * in one dimension by administrative organization id, dimension name and dimension value id. The
 * ids are primitive longs, so an absent value reads as 0 and cannot be told apart from an explicit
 * 0.
 */
package kd.sdk.hr.haos.common.dto;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
@ApiModel
public class StaffOccupyQueryInDimParam extends CustomApiBaseModel {
    /**
     * 行政组织ID
     */
    @ApiParam("行政组织ID")
    private long adminOrgId;

    /**
     * 维度标识
     */
    @ApiParam("编制维度标识")
    private String dimName;


    /**
     * 维度值ID
     */
    @ApiParam("维度值ID")
    private long dimValueId;

    public long getAdminOrgId() {
        return adminOrgId;
    }

    public void setAdminOrgId(long adminOrgId) {
        this.adminOrgId = adminOrgId;
    }

    /**
     * dimName is a String with no default, so it is null until set.
     */
    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    /**
     * Returns 0 when no dimension value id was given.
     */
    public long getDimValueId() {
        return dimValueId;
    }

    public void setDimValueId(long dimValueId) {
        this.dimValueId = dimValueId;
    }
}
