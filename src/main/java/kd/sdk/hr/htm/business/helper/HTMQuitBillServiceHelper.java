/*
 * Static facade over the quit-bill service of the htm app. Each method packs its arguments into an
 * Object array, passes them to HRMServiceHelper.invokeHRService under the IQuitBillQuery service
 * name, and casts whatever comes back. Nothing is held between calls except the fixed service and
 * method names, so the methods can be called in any order.
 */
package kd.sdk.hr.htm.business.helper;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * 离职单相关服务
 */
@SdkService(name = "离职管理离职单")
public class HTMQuitBillServiceHelper {
    /**
     * This one service name is used for every call, including create and submit, not only for
     * queries.
     */
    private static String IQUIT_BILL_QUERY = "IQuitBillQuery";
    /**
     * Method names passed as the third argument of invokeHRService, one for each helper method
     * below.
     */
    private static String QUERY_QUITBILL_BY_ID = "queryQuitBillById";
    private static String CREATE_QUIT_BILL = "createQuitBill";
    private static String SUBMIT_QUIT_BILL = "submitQuitBill";
    private static String SUBMIT_EFFECTIVE_QUIT_BILL = "submitEffectiveQuitBill";

    /**
     * 离职单查询服务
     * @param billId
     * @return Map<String,Object>
     */
    public static Map<String, Object> queryQuitBillById(Long billId) {
        // The result is cast to a map. Any other return type from the service surfaces here as a
        // ClassCastException.
        return (Map<String, Object>)HRMServiceHelper.invokeHRService("htm", IQUIT_BILL_QUERY, QUERY_QUITBILL_BY_ID, new Object[]{billId});
    }

    /**
     * 生成离职单
     * @param quitBillObjs
     * @return OperationResult
     */
    public static OperationResult createQuitBill(List<DynamicObject> quitBillObjs) {
        return (OperationResult)HRMServiceHelper.invokeHRService("htm", IQUIT_BILL_QUERY, CREATE_QUIT_BILL, new Object[]{quitBillObjs});
    }

    /**
     * 提交离职单
     * @param quitBillObjs
     * @param applyType
     * @return OperationResult
     */
    public static OperationResult submitQuitBill(List<DynamicObject> quitBillObjs, String applyType) {
        // applyType travels as the second array element after the bill list, so the order of
        // arguments is fixed by this array.
        return (OperationResult)HRMServiceHelper.invokeHRService("htm", IQUIT_BILL_QUERY, SUBMIT_QUIT_BILL, new Object[]{quitBillObjs, applyType});
    }

    /**
     * 提交生效离职单
     * @param quitBillObjs
     * @return OperationResult
     */
    public static OperationResult submitEffectiveQuitBill( List<DynamicObject> quitBillObjs){
        // Same call shape as submitQuitBill, but without an apply type.
        return (OperationResult) HRMServiceHelper.invokeHRService("htm", IQUIT_BILL_QUERY, SUBMIT_EFFECTIVE_QUIT_BILL, new Object[] { quitBillObjs});
    }
}
