/*
 * Carries the input of a staffing query: a query date, the admin org IDs to look up, and either a
 * flag asking for all multi-dimension staffing data or an explicit list of dimension parameters.
 * Each field has a plain getter and setter, and nothing here validates or cross-checks them.
 */
package kd.sdk.hr.haos.common.dto;

import java.util.Date;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * @description: 编制查询 入参
 */
@SdkPublic
@ApiModel
public class StaffOccupyQueryInParam extends CustomApiBaseModel {
    /**
     * Defaults to the current date passed through HRDateTimeUtils.truncateDate, evaluated once
     * when the object is built; setQueryDate can replace it, null included.
     */
    @ApiParam("查询日期")
    private Date queryDate = HRDateTimeUtils.truncateDate(new Date());

    @ApiParam("行政组织ID")
    private List<Long> adminOrgList;

    /**
     * Primitive boolean, so it reads false unless a caller sets it.
     */
    @ApiParam("是否查询所有多维编制数据")
    private boolean queryAllDim;

    @ApiParam("多维编制参数")
    private List<StaffOccupyQueryInDimParam> dimParamList;


    public Date getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    public List<Long> getAdminOrgList() {
        return adminOrgList;
    }

    public void setAdminOrgList(List<Long> adminOrgList) {
        this.adminOrgList = adminOrgList;
    }

    public boolean isQueryAllDim() {
        return queryAllDim;
    }

    public void setQueryAllDim(boolean queryAllDim) {
        this.queryAllDim = queryAllDim;
    }

    public List<StaffOccupyQueryInDimParam> getDimParamList() {
        return dimParamList;
    }

    public void setDimParamList(List<StaffOccupyQueryInDimParam> dimParamList) {
        this.dimParamList = dimParamList;
    }
}
