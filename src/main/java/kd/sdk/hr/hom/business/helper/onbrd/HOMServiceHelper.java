/*
 * Stateless static facade for onbrd bill operations that takes two routes. The deprecated methods
 * name the hom app, the IOnbrdService service and a method as strings, call
 * HRMServiceHelper.invokeHRService, and cast the Object reply. The remaining methods delegate to
 * the IOnbrdBillDomainService obtained from getInstance() on every call. No state is shared
 * between calls, so they can be made in any order.
 */
package kd.sdk.hr.hom.business.helper.onbrd;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService;

/**
 * 入职接口服务
 *
 */
@SdkService(name = "入职单服务")
public class HOMServiceHelper {
    /**
     * 根据候选人id获取关联入职申请单
     *
     * @param candidateId 候选人id
     * @return 关联入职申请单
     */
    @Deprecated
    public static DynamicObject getOnbrdBillByCandidateId(Long candidateId) {
        // The service, method and arguments are bound by strings and an Object array, so a
        // mismatch with the remote side only shows up at run time, as an error or a failed cast.
        return (DynamicObject) HRMServiceHelper.invokeHRService("hom", "IOnbrdService", "getOnbrdBillByCandidateId", new Object[]{candidateId});
    }

    /**
     * 创建入职单
     *
     * @param requestMap 创建参数参数
     * @return 入职单
     */
    @Deprecated
    public static Map<String, Object> createOnboardBill(Map<String, Object> requestMap) {
        // This cast is unchecked for the generic types: only the Map type is verified here, and a
        // wrong key or value type fails later, where an entry is used.
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hom", "IOnbrdService", "createOnboardBill", new Object[]{requestMap});
    }

    /**
     * 发起入职
     *
     * @param onboardIds 入职申请单id列表
     * @return 操作结果
     */
    @Deprecated
    public static OperationResult startOnboardBill(List<Long> onboardIds) {
        // The whole id list is sent as a single argument in one remote call.
        return (OperationResult) HRMServiceHelper.invokeHRService("hom", "IOnbrdService", "startOnboardBill", new Object[]{onboardIds});
    }

    public static boolean generateViewForEnrollStatus(Long onbrdId, IFormView view, String... btnStrs) {
        // btnStrs is passed through unchanged, and calling with no button names passes an empty
        // array, not null.
        return IOnbrdBillDomainService.getInstance().generateViewForEnrollStatus(onbrdId, view, btnStrs);
    }

    /**
     * 入职单是否已报到
     *
     * @param onbrdId 入职单id
     * @return 入职单是否已报到
     */
    public static boolean isEnrolled(Long onbrdId) {
        return IOnbrdBillDomainService.getInstance().isEnrolled(onbrdId);
    }

    /**
     * 根据ID查找入职申请单
     *
     * @param selectProperties 需要查询的属性，逗号分隔
     * @param pk               入职申请单ID
     * @return 入职申请单动态对象
     */
    public static DynamicObject findOnbrdBillById(String selectProperties, Object pk) {
        // The parameters are forwarded unchanged, with no emptiness check on selectProperties at
        // this level.
        return IOnbrdBillDomainService.getInstance().findOnbrdBillById(selectProperties, pk);
    }

    /**
     * 根据证件类型和证件号码返回是否为前员工
     *
     * @param credentialsNumbers 证件号码列表
     * @param credentialsType    证件类型
     */
    public static Map<String, Map<String, Object>> isFormerEmployeeByCreNumberAndCreType(List<String> credentialsNumbers, Long credentialsType) {
        // The call delegates directly, and the caller gets back whatever nested map the domain
        // service builds.
        return IOnbrdBillDomainService.getInstance().isFormerEmployeeByCreNumberAndCreType(credentialsNumbers, credentialsType);
    }
}
