/*
 * Static wrappers that forward part-time bill requests to IPartBillService in the hdm application
 * through HRMServiceHelper.invokeHRService. The string fields name the service and its methods,
 * and each call passes its single argument as an Object array.
 */
package kd.sdk.hr.hdm.business.helper.parttime;

import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hdm.common.constants.HDMConstants;

@SdkService(name = "兼职单据服务")
public class HDMPartBillServiceHelper {

    private static String IPART_BILL_SERVICE = "IPartBillService";
    private static String QUERY_POSITION_INFO_BY_ID = "queryPositionInfoById";
    private static String QUIT_NOTICE = "quitNotice";


    /**
     * @Description 根据兼职单ID查询岗位信息
     * @Param billPKId
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    public static Map<String, Object> queryPositionInfoById(Long billPKId){
        // The cast to Map is checked at runtime: a non-Map result throws ClassCastException here,
        // while a null result passes through as null.
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                IPART_BILL_SERVICE, QUERY_POSITION_INFO_BY_ID, new Object[] {billPKId});
    }

    /**
     * @Description 人员离职通知
     * @Param quitInfo
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    public static Map<String, Object> quitNotice(Map<String, Object> quitInfo){
        // quitInfo goes in as the only element of the argument array, so the service receives the
        // map itself.
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                IPART_BILL_SERVICE, QUIT_NOTICE, new Object[] {quitInfo});
    }

}
