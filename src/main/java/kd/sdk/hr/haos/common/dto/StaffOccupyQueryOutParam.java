/*
 * Wraps a staffing query result as two maps from a string key to StaffOccupyQueryOutDataParam
 * counts, one for org staffing and one for dimension staffing. Both maps start as empty HashMaps,
 * so callers can fill them through the getters without creating them first.
 */
package kd.sdk.hr.haos.common.dto;

import java.util.HashMap;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;
import kd.sdk.annotation.SdkPublic;

/**
 * @description: 编制查询 出参
 */
@SdkPublic
@ApiModel
public class StaffOccupyQueryOutParam extends CustomApiBaseModel {

    /**
     * The fields have package access, so code in this package can reach them without the
     * accessors; a setter can also replace either map with null.
     */
    @ApiParam("组织编制")
    Map<String, StaffOccupyQueryOutDataParam> adminOrgStaffData = new HashMap<>();

    @ApiParam("维度编制")
    Map<String, StaffOccupyQueryOutDataParam> dimStaffData = new HashMap<>();

    public Map<String, StaffOccupyQueryOutDataParam> getAdminOrgStaffData() {
        return adminOrgStaffData;
    }

    public void setAdminOrgStaffData(Map<String, StaffOccupyQueryOutDataParam> adminOrgStaffData) {
        this.adminOrgStaffData = adminOrgStaffData;
    }

    public Map<String, StaffOccupyQueryOutDataParam> getDimStaffData() {
        return dimStaffData;
    }

    public void setDimStaffData(Map<String, StaffOccupyQueryOutDataParam> dimStaffData) {
        this.dimStaffData = dimStaffData;
    }
}
