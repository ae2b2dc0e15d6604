/*
 * Bundles, for the reservation-info and check-in-info panels, the page number, panel target key,
 * modify, close and save button keys, and page-id parameter name, all taken from HOMConstants. A
 * caller holding only a page number gets the whole set through getEnumByName and then reads the
 * getters, so one code path serves both panels.
 */
package kd.sdk.hr.hom.common.enums;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hom.common.constants.HOMConstants;

/**
 * 预约信息、报到信息面板的页面及按钮参数
 */
@SdkPublic
public enum CheckinPanelBtnParamsEnum {

    /**
     * The argument order must match the constructor: page number, target key, modify, close, save,
     * page-id name.
     */
    RESERVATION_INFO(HOMConstants.HOM_RESERVATIONINFO, HOMConstants.RESERVATIONINFOPANEL, HOMConstants.BTN_RESERVATION_INFO_MODIFY, HOMConstants.BTN_RESERVATION_INFO_CLOSE, HOMConstants.BTN_RESERVATION_INFO_SAVE, HOMConstants.RESERVATION_INFO_PAGE_ID_NAME),
    CHECKIN_INFO(HOMConstants.HOM_CHECKININFO,HOMConstants.CHECKININFOPANEL,HOMConstants.BTN_CHECKIN_MODIFY,HOMConstants.BTN_CHECKIN_CLOSE,HOMConstants.BTN_CHECKIN_SAVE,HOMConstants.CHECKIN_PAGE_ID_NAME);

    private String pageNumber;
    private String targetKey;
    private String btnModify;
    private String btnClose;
    private String btnSave;
    private String pageIdName;

    CheckinPanelBtnParamsEnum(String pageNumber, String targetKey, String btnModify, String btnClose, String btnSave, String pageIdName) {
        this.pageNumber = pageNumber;
        this.targetKey = targetKey;
        this.btnModify = btnModify;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.pageIdName = pageIdName;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public String getBtnModify() {
        return btnModify;
    }

    public String getBtnClose() {
        return btnClose;
    }

    public String getBtnSave() {
        return btnSave;
    }

    public String getPageIdName() {
        return pageIdName;
    }


    /**
     * Despite its name, this matches on pageNumber, not the enum name; for example,
     * "hom_checkininfo" gives CHECKIN_INFO. Null or empty input returns null before the loop, as
     * does any unmatched page number.
     */
    public static CheckinPanelBtnParamsEnum getEnumByName(String pageNumber) {
        if (HRStringUtils.isNotEmpty(pageNumber)) {
            for (CheckinPanelBtnParamsEnum btnParamsEnum : CheckinPanelBtnParamsEnum.values()) {
                if (HRStringUtils.equals(pageNumber, btnParamsEnum.getPageNumber())) {
                    return btnParamsEnum;
                }
            }
        }
        return null;
    }
}
