/*
 * Carries the entity numbers and attachment panel keys for the hrpi and hcf attachment sources as
 * four mutable strings. The class has no validation or defaults, so callers must supply every
 * value they later read.
 */
package kd.sdk.hr.common.bean;

/**
 *@ClassName AttachementDto
 *@Description 附件相关参数
 */
public class AttachementDto {
    /**
     * 人员附件实体
     */
    private String hrpiEntityNumber;
    /**
     * 人员合同附件实体
     */
    private String hcfEntityNumber;
    /**
     * 人员附件附件面板
     */
    private String hrpiAttachmentpanelKey;
    /**
     * 人员附件合同面板
     */
    private String hcfAttachmentpanelKey;

    /**
     * All four values are stored exactly as passed, null or empty included. Nothing checks them
     * here or in the setters.
     */
    public AttachementDto(String hrpiEntityNumber, String hcfEntityNumber, String hrpiAttachmentpanelKey, String hcfAttachmentpanelKey) {
        this.hrpiEntityNumber = hrpiEntityNumber;
        this.hcfEntityNumber = hcfEntityNumber;
        this.hrpiAttachmentpanelKey = hrpiAttachmentpanelKey;
        this.hcfAttachmentpanelKey = hcfAttachmentpanelKey;
    }

    public String getHrpiEntityNumber() {
        return hrpiEntityNumber;
    }

    public void setHrpiEntityNumber(String hrpiEntityNumber) {
        this.hrpiEntityNumber = hrpiEntityNumber;
    }

    public String getHcfEntityNumber() {
        return hcfEntityNumber;
    }

    public void setHcfEntityNumber(String hcfEntityNumber) {
        this.hcfEntityNumber = hcfEntityNumber;
    }

    public String getHrpiAttachmentpanelKey() {
        return hrpiAttachmentpanelKey;
    }

    public void setHrpiAttachmentpanelKey(String hrpiAttachmentpanelKey) {
        this.hrpiAttachmentpanelKey = hrpiAttachmentpanelKey;
    }

    public String getHcfAttachmentpanelKey() {
        return hcfAttachmentpanelKey;
    }

    public void setHcfAttachmentpanelKey(String hcfAttachmentpanelKey) {
        this.hcfAttachmentpanelKey = hcfAttachmentpanelKey;
    }
}
