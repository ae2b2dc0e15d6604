/*
 * Static wrappers that forward probation-confirmation bill requests to IRegBillService in the hdm
 * application via HRMServiceHelper.invokeHRService. Each call names the service and the method
 * through the string fields below and wraps its one argument in an Object array.
 */
package kd.sdk.hr.hdm.business.helper.reg;

import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hdm.common.constants.HDMConstants;

/**
 * @Description 转正单据服务
 */
@SdkService(name = "转正单据服务")
public class HDMRegBillServiceHelper {

    private static String IREG_BILL_SERVICE = "IRegBillService";
    private static String GET_REGBILL_BY_ID = "getRegBillById";
    private static String EXECUTE_PERSON_QUIT_EFFECT = "executePersonQuitEffect";

    /**
     * @Description 根据ID查询转正单
     * @Param billPKId
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    public static Map<String, Object> getRegBillById(Long billPKId){
        // billPKId is a boxed Long, so a null ID is passed on unchanged rather than failing here;
        // a non-Map result throws ClassCastException at the cast.
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                IREG_BILL_SERVICE, GET_REGBILL_BY_ID, new Object[] {billPKId});
    }

    /**
     * @Description 离职生效时，处理转正单
     * @Param personQuitMessage
     * @return java.util.Map<java.lang.String,java.lang.Object>
     */
    public static Map<String, Object> executePersonQuitEffect(Map<String, Object> personQuitMessage) {
        // Returns whatever map the service produces, or null when the service returns null.
        return (Map<String, Object>) HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                IREG_BILL_SERVICE, EXECUTE_PERSON_QUIT_EFFECT, new Object[] {personQuitMessage});
    }

}
