/*
 * Static wrappers that call two services of the hdm application through invokeHRService.
 * ITransferQuery serves the reads by ID, and ITransferService handles resignation processing.
 */
package kd.sdk.hr.hdm.business.helper.transfer;

import java.util.List;
import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hdm.common.constants.HDMConstants;

@SdkService(name = "调动单据服务")
public class HDMTransferServiceHelper {

    private static String ITRANSFER_QUERY = "ITransferQuery";
    private static String GET_TRANSERBILL_BY_ID="getTranserBillById";
    private static String LIST_TRANSERBILL_BY_ID="listTranserBillById";

    private static String ITRANSFER_SERVICE = "ITransferService";
    private static String DEAL_PERSON_QUIT = "dealPersonQuit";


    /**
     * @Description 离职生效时，处理调动单
     * @Param quitInfo
     * @return java.util.Map<java.lang.String,Object>
     */
    public static  Map<String, Object> dealPersonQuit(Map<String, Object> quitInfo){
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                ITRANSFER_SERVICE, DEAL_PERSON_QUIT, new Object[] {quitInfo});
    }

    /**
     * The remote name comes from GET_TRANSERBILL_BY_ID, which is spelled differently from this
     * method; the service sees the constant, not the Java name. The primitive id is autoboxed into
     * the argument array.
     */
    public static Map<String, Object> getTransferBillById(long id){
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                ITRANSFER_QUERY, GET_TRANSERBILL_BY_ID, new Object[] {id});
    }

    /**
     * The whole list travels as one argument, not spread across the array, and the answer is a
     * single map rather than one result per id.
     */
    public static Map<String, Object> listTransferBillById(List<Long> ids){
        return (Map<String, Object>)HRMServiceHelper.invokeHRService(HDMConstants.APP_NUMBER,
                ITRANSFER_QUERY, LIST_TRANSERBILL_BY_ID, new Object[] {ids});
    }
}
