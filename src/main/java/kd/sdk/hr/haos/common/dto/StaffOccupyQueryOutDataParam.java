/*
 * Holds the staffing counts for one org or dimension entry in a query result. Every field is a
 * plain value with a getter and setter, and no method derives one count from another.
 */
package kd.sdk.hr.haos.common.dto;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;
import kd.sdk.annotation.SdkPublic;

/**
 * @description: 编制统计参数
 */

@SdkPublic
@ApiModel
public class StaffOccupyQueryOutDataParam extends CustomApiBaseModel {

    /**
     * All counts are primitive ints, so a count never set reads as 0 rather than as missing.
     */
    @ApiParam("编制人数")
    private int staffNum;

    @ApiParam("占编人数")
    private int holdStaff;

    @ApiParam("在途占用人数")
    private int inTranHoldStaff;

    @ApiParam("在途释放人数")
    private int inTranReleaseStaff;

    /**
     * Only stored, never computed here: setRemainStaffNum keeps whatever the caller passes.
     * Following the label's formula, staffNum 10, holdStaff 6, inTranHoldStaff 1 and
     * inTranReleaseStaff 1 would give 2, but a caller can store any value, negative ones included.
     */
    @ApiParam("空余编制 = 编制人数-占编人数-在途占用人数-在途释放人数")
    private int remainStaffNum;


    /**
     * These four in-transit breakdowns are independent ints; nothing in this class keeps their sum
     * equal to inTranHoldStaff or inTranReleaseStaff.
     */
    @ApiParam("入职在途人数 （预占用的）")
    private int entryInTransit;

    @ApiParam("调入在途人数 (预占用的)")
    private int transferInTransit;

    @ApiParam("调出在途人数 (预释放 但仍占编的)")
    private int transferOutTransit;

    @ApiParam("离职在途人数 (预释放 但仍占编的)")
    private int departInTransit;


    //参数处理

    private boolean iscontrol;

    public int getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(int staffNum) {
        this.staffNum = staffNum;
    }

    public int getHoldStaff() {
        return holdStaff;
    }

    public void setHoldStaff(int holdStaff) {
        this.holdStaff = holdStaff;
    }

    public int getInTranHoldStaff() {
        return inTranHoldStaff;
    }

    public void setInTranHoldStaff(int inTranHoldStaff) {
        this.inTranHoldStaff = inTranHoldStaff;
    }

    public int getInTranReleaseStaff() {
        return inTranReleaseStaff;
    }

    public void setInTranReleaseStaff(int inTranReleaseStaff) {
        this.inTranReleaseStaff = inTranReleaseStaff;
    }

    public int getRemainStaffNum() {
        return remainStaffNum;
    }

    public void setRemainStaffNum(int remainStaffNum) {
        this.remainStaffNum = remainStaffNum;
    }

    /**
     * The accessors keep the field's odd name, so the bean property is iscontrol. Unlike the
     * counts it has no ApiParam label, and it defaults to false.
     */
    public boolean isIscontrol() {
        return iscontrol;
    }

    public void setIscontrol(boolean iscontrol) {
        this.iscontrol = iscontrol;
    }

    public int getEntryInTransit() {
        return entryInTransit;
    }

    public void setEntryInTransit(int entryInTransit) {
        this.entryInTransit = entryInTransit;
    }

    public int getTransferInTransit() {
        return transferInTransit;
    }

    public void setTransferInTransit(int transferInTransit) {
        this.transferInTransit = transferInTransit;
    }

    public int getTransferOutTransit() {
        return transferOutTransit;
    }

    public void setTransferOutTransit(int transferOutTransit) {
        this.transferOutTransit = transferOutTransit;
    }

    public int getDepartInTransit() {
        return departInTransit;
    }

    public void setDepartInTransit(int departInTransit) {
        this.departInTransit = departInTransit;
    }
}
