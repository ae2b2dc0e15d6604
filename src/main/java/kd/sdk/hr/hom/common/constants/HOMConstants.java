/*
 * Gathers the hom app's shared string identifiers: the app number, remote service and method
 * names, collaboration-platform activity and task keys, status keys, and the page, panel and
 * button keys of the check-in and reservation info panels. As interface fields they are implicitly
 * public static final compile-time constants. CheckinPanelBtnParamsEnum bundles the panel and
 * button keys into one constant per panel. The activity and task keys reappear as literals in
 * ActivityNumberEnum.
 */
package kd.sdk.hr.hom.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * Hom的一些静态配置信息，包含但不限于组件标识、协同平台接口等
 *
 */
@SdkPublic
public interface HOMConstants {
    /**
     * hom 组件标识
     */
    String APP_NUMBER = "hom";

    /**
     * 移动端paas接口
     */
    String IMOB_COMMON_APP_SERVICE = "IMobCommonAppService";

    /**
     * 校验手机号和身份证号的方法名
     */
    String CHECK_USERID_AND_PHONE = "checkUserIdAndPhone";

    String IONBRD_SERVICE = "IOnbrdService";

    String GET_ONBRD_BILL_BY_CANDIDATE_ID = "getOnbrdBillByCandidateId";

    /** 创建入职单的方法名 */
    String CREATE_ONBOARD_BILL = "createOnboardBill";
    
    String START_ONBOARD_BILL = "startOnboardBill";
    /**
     * 人力云协同平台活动标识
     */
    String APPOINTMENT = "appointment";
    /**
     * These strings match the number field of the ActivityNumberEnum constants with the same
     * names.
     */
    String CHECKININFO = "checkininfo";
    String DATAACCEPTANCE = "dataacceptance";
    String INDUCTIONINVITATION = "inductioninvitation";
    String INFOAUDIT = "infoaudit";
    String INFOCOLLECTION = "infocollection";
    String ACCOUNT = "account";
    String CONTRACT = "contract";
    String EQUIPMENT = "equipment";
    String JOBCARD = "jobcard";
    String PERMISSION = "permission";

    /**
     * 人力云协同平台任务标识
     */
    String HOM_ONBRDCHECKINBODY = "hom_onbrdcheckinbody";
    /**
     * These keys appear as pageNumber values in ActivityNumberEnum, and HOM_INVITESENDBILL equals
     * HOMPageConstant.HOM_INVITESENDBILL.
     */
    String HOM_RESERVATIONBODY = "hom_reservationbody";
    String HOM_ACCEPTMANAGEALL = "hom_acceptmanageall";
    String HOM_ACTIVEHANDLE = "hom_activehandle";
    String HOM_INVITESENDBILL = "hom_invitesendbill";


    /**
     * 人力云协同平台任务相关
     */
    String STATUS_NUMBER_001 = "statusnumber001";
    /**
     * These values are repeated as literals, not references, in the statusNumber fields of
     * CheckinStatusEnum, PreEnrollStatusEnum, CollectApproveStatusEnum and
     * CollectManageStatusEnum, so changing a value here does not change those enums.
     */
    String STATUS_NUMBER_002 = "statusnumber002";
    String STATUS_NUMBER_003 = "statusnumber003";
    String STATUS_NUMBER_004 = "statusnumber004";
    String STATUS_NUMBER_005 = "statusnumber005";

    /** -------------报到信息--------------*/
    String HOM_CHECKININFO = "hom_checkininfo";
    /**
     * The six keys of this block, and the six of the reservation block below, are passed in this
     * order as the six constructor arguments of CheckinPanelBtnParamsEnum.
     */
    String CHECKININFOPANEL = "checkininfopanel";
    String BTN_CHECKIN_MODIFY = "btn_checkinmodity";
    String BTN_CHECKIN_CLOSE = "btn_checkinclose";
    String BTN_CHECKIN_SAVE = "btn_checkinsave";
    String CHECKIN_PAGE_ID_NAME = "checkinsavepageidname";

    /** -------------预约信息--------------*/
    String HOM_RESERVATIONINFO = "hom_reservationinfo";
    String RESERVATIONINFOPANEL = "reservationinfopanel";
    String BTN_RESERVATION_INFO_MODIFY = "btn_reservationinfomodify";
    String BTN_RESERVATION_INFO_CLOSE = "btn_reservationinfoclose";
    String BTN_RESERVATION_INFO_SAVE = "btn_reservationinfosave";
    String RESERVATION_INFO_PAGE_ID_NAME = "reservationinfopageidname";

    String HOM_ONBRDBILLBASE = "hom_onbrdbillbase";
    String BA_EM_EMPNUMBER = "ba_em_empnumber";
    String CANDIDATENUMBER = "candidatenumber";
    String HOM_CANDIDATENUMBER = "hom_candidatenumber";
    String HOM_EMPLOYEENO = "hom_employeeno";
}
