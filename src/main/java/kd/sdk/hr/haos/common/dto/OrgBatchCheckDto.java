/*
 * Serializable bean carrying one organization row of a batch change bill for checking: ids of the
 * organization, its parent and the bill entry, names, types, change scene and type, version dates
 * and flags. It holds no logic; each getter returns exactly what its setter stored, object fields
 * stay null until set, and tobeDisableFlag starts as false.
 */
package kd.sdk.hr.haos.common.dto;

import java.io.Serializable;
import java.util.Date;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class OrgBatchCheckDto implements Serializable {
    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6961563910372792212L;

    /**
     * ID
     */
    private Long orgId;

    /**
     * BOID
     */
    private Long orgBoId;
    /**
     * 行政组织BOId
     */
    private Long adminOrgBoid;
    /**
     * 上级组织ID
     */
    private Long parentOrgId;
    /**
     * 上级组织AdminOrgBoid
     */
    private Long parentOrgBoId;

    /**
     * 上级组织名称
     */
    private String parentOrgName;
    /**
     * billId, billNo and entryId locate the bill and row being checked; none is derived from
     * another.
     */
    private Long billId;
    private String billNo;
    private Long entryId;
    /**
     * 编码
     */
    private String number;
    /**
     * 变更类型名称
     */
    private String changeTypeName;
    /**
     * localeId is stored apart from the name fields; nothing here chooses a name by locale.
     */
    private String localeId;
    /**
     * 组织名称
     */
    private String name;

    /**
     * name, orgName and orgNameObj are independent; setting one leaves the others unchanged.
     */
    private String orgName;
    /**
     * 组织名称
     */
    private Object orgNameObj;
    /**
     * 组织类型
     */
    private Long orgTypeId;
    /**
     * 组织类型标准id
     */
    private Long orgTypeStdId;
    /**
     * 变更场景
     */
    private Long changeSceneId;
    /**
     * 变更类型
     */
    private Long changeTypeId;
    /**
     * 组织版本开始日期
     */
    private Date orgBsed;
    /**
     * 组织版本结束日期
     */
    private Date orgBsled;
    /**
     * 组织协作类型名称
     */
    private String orgCoopTypeName;
    /**
     * 是否组织被撤销标志
     */
    private boolean tobeDisableFlag;

    /**
     * Boxed Integer, so an unset index is null and unboxing it throws NullPointerException.
     */
    private Integer index;

    /**
     * 成立日期
     */
    private Date establishmentDate;
    /**
     * 生效日期
     */
    private Date effectDate;

    //变更后上级组织bo id

    private Long afterParentBoId;



    /**
     * afterParentBoId is separate from parentOrgBoId; setting one never updates the other.
     */
    public Long getAfterParentBoId() {
        return afterParentBoId;
    }

    public void setAfterParentBoId(Long afterParentBoId) {
        this.afterParentBoId = afterParentBoId;
    }

    public Date getEstablishmentDate() {
        return establishmentDate;
    }

    /**
     * Date setters keep the caller's object itself, so later changes to that Date also show up
     * here.
     */
    public void setEstablishmentDate(Date establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(Date effectDate) {
        this.effectDate = effectDate;
    }

    /**
     * Primitive boolean, so an unset flag reads as false, never null.
     */
    public boolean isTobeDisableFlag() {
        return tobeDisableFlag;
    }

    public void setTobeDisableFlag(boolean tobeDisableFlag) {
        this.tobeDisableFlag = tobeDisableFlag;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getOrgBoId() {
        return orgBoId;
    }

    public void setOrgBoId(Long orgBoId) {
        this.orgBoId = orgBoId;
    }

    public Long getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(Long parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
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

    public Long getOrgTypeId() {
        return orgTypeId;
    }

    public void setOrgTypeId(Long orgTypeId) {
        this.orgTypeId = orgTypeId;
    }

    public Long getChangeSceneId() {
        return changeSceneId;
    }

    public void setChangeSceneId(Long changeSceneId) {
        this.changeSceneId = changeSceneId;
    }

    public Long getChangeTypeId() {
        return changeTypeId;
    }

    /**
     * adminOrgBoid and orgBoId are separate fields; neither setter fills the other.
     */
    public Long getAdminOrgBoid() {
        return adminOrgBoid;
    }

    public void setAdminOrgBoid(Long adminOrgBoid) {
        this.adminOrgBoid = adminOrgBoid;
    }

    /**
     * A Long id; like the Long change-type codes in the bill constants, compare it with equals
     * rather than ==.
     */
    public void setChangeTypeId(Long changeTypeId) {
        this.changeTypeId = changeTypeId;
    }

    public Date getOrgBsed() {
        return orgBsed;
    }

    public void setOrgBsed(Date orgBsed) {
        this.orgBsed = orgBsed;
    }

    public Long getParentOrgBoId() {
        return parentOrgBoId;
    }

    public void setParentOrgBoId(Long parentOrgBoId) {
        this.parentOrgBoId = parentOrgBoId;
    }

    /**
     * Typed as Object, so any value is accepted and readers must cast it themselves.
     */
    public Object getOrgNameObj() {
        return orgNameObj;
    }

    public void setOrgNameObj(Object orgNameObj) {
        this.orgNameObj = orgNameObj;
    }

    public String getOrgCoopTypeName() {
        return orgCoopTypeName;
    }

    public void setOrgCoopTypeName(String orgCoopTypeName) {
        this.orgCoopTypeName = orgCoopTypeName;
    }

    /**
     * orgTypeStdId and orgTypeId are set independently; neither is looked up from the other.
     */
    public Long getOrgTypeStdId() {
        return orgTypeStdId;
    }

    public void setOrgTypeStdId(Long orgTypeStdId) {
        this.orgTypeStdId = orgTypeStdId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Date getOrgBsled() {
        return orgBsled;
    }

    public void setOrgBsled(Date orgBsled) {
        this.orgBsled = orgBsled;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getParentOrgName() {
        return parentOrgName;
    }

    /**
     * Holds only what was set; it is not resolved from parentOrgId.
     */
    public void setParentOrgName(String parentOrgName) {
        this.parentOrgName = parentOrgName;
    }

    public String getChangeTypeName() {
        return changeTypeName;
    }

    /**
     * Not derived from changeTypeId; both must be set separately.
     */
    public void setChangeTypeName(String changeTypeName) {
        this.changeTypeName = changeTypeName;
    }
}
