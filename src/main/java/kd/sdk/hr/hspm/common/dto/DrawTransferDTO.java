/*
 * Carries a single view status value between dynamic form drawing steps.
 */
package kd.sdk.hr.hspm.common.dto;

import kd.sdk.annotation.SdkInternal;

/**
 * 动态表单转换的DTO对象，用于参数传输
 */
@SdkInternal
public class DrawTransferDTO {

    /**
     * Leaves viewCusStatus null until setViewCusStatus is called.
     */
    public DrawTransferDTO() {
    }

    /**
     * Sets the status at creation; the value is stored as given, without any check.
     */
    public DrawTransferDTO(String viewCusStatus) {
        this.viewCusStatus = viewCusStatus;
    }

    /**
     * 查看的数据状态：
     * 1. 新增待审批
     * 2. 变更审批中
     * 3. 生效中
     */
    private String viewCusStatus;

    public String getViewCusStatus() {
        return viewCusStatus;
    }

    public void setViewCusStatus(String viewCusStatus) {
        this.viewCusStatus = viewCusStatus;
    }
}
