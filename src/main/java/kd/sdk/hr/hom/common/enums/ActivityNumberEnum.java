/*
 * Maps each activity that can be configured on the collaboration board to a fixed long id, its
 * activity number, the page number of the form that handles it, and a localized display name.
 * getEnumById turns a stored id back into its constant by scanning values() in declaration order.
 * The numbers match the activity keys in HOMConstants and the page numbers match its task keys.
 * ACCOUNT, CONTRACT, EQUIPMENT, JOBCARD and PERMISSION all share hom_activehandle, so the page
 * number alone cannot identify an activity.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Objects;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 协同平台可以在协同看板配置的活动标识
 */
@SdkPublic
public enum ActivityNumberEnum {
    APPOINTMENT(1296911737613900800L,"appointment","hom_reservationbody", new MultiLangEnumBridge("入职预约", "ActivityNumberEnum_0", "sdk-hr")),
    CHECKININFO(1296914540574989312L,"checkininfo","hom_onbrdcheckinbody", new MultiLangEnumBridge("入职报到", "ActivityNumberEnum_1", "sdk-hr")),
    DATAACCEPTANCE(1296914781302762496L,"dataacceptance","hom_acceptmanageall", new MultiLangEnumBridge("资料验收", "ActivityNumberEnum_2", "sdk-hr")),
    INDUCTIONINVITATION(1296915038589758464L,"inductioninvitation","hom_invitesendbill",new MultiLangEnumBridge("入职邀约", "ActivityNumberEnum_3", "sdk-hr")),
    INFOAUDIT(1295624824835577856L,"infoaudit","hom_infoaudit",new MultiLangEnumBridge("信息审核", "ActivityNumberEnum_4", "sdk-hr")),
    INFOCOLLECTION(1295624259862963200L,"infocollection","hom_infocollection",new MultiLangEnumBridge("信息采集", "ActivityNumberEnum_5", "sdk-hr")),
    ACCOUNT(1382612703272515584L,"account","hom_activehandle",new MultiLangEnumBridge("账号开通", "ActivityNumberEnum_6", "sdk-hr")),
    CONTRACT(1382609886260508672L,"contract","hom_activehandle",new MultiLangEnumBridge("合同拟定", "ActivityNumberEnum_7", "sdk-hr")),
    EQUIPMENT(1382613048539232256L,"equipment","hom_activehandle",new MultiLangEnumBridge("设备发放", "ActivityNumberEnum_8", "sdk-hr")),
    JOBCARD(1382612191349323776L,"jobcard","hom_activehandle",new MultiLangEnumBridge("工卡制作", "ActivityNumberEnum_9", "sdk-hr")),
    PERMISSION(1382610200824919040L,"permission","hom_activehandle",new MultiLangEnumBridge("权限开通", "ActivityNumberEnum_10", "sdk-hr"));
    private Long id;
    private String number;
    private String pageNumber;
    private MultiLangEnumBridge bridge;

    ActivityNumberEnum(Long id, String number, String pageNumber, MultiLangEnumBridge bridge) {
        this.id = id;
        this.number= number;
        this.pageNumber = pageNumber;
        this.bridge = bridge;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getNumber() {
        return number;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns null for a null id or for an id no constant carries. Matching uses Long.equals, so
     * boxed values compare by value; for example, 1296911737613900800L yields APPOINTMENT.
     */
    public static ActivityNumberEnum getEnumById(Long id){
        if (Objects.nonNull(id)) {
            for (ActivityNumberEnum activityNumberEnum : ActivityNumberEnum.values()) {
                if (activityNumberEnum.getId().equals(id)) {
                    return activityNumberEnum;
                }
            }
        }
        return null;
    }
    /**
     * Looks up the localized name through the stored bridge on every call; the constructor only
     * keeps the bridge.
     */
    public String getDesc(){
        return bridge.loadKDString();
    }
}
