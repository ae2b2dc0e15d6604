/*
 * Public entry point for on-boarding bill work: checking enrollment, toggling form buttons by it,
 * loading a bill by id, and matching credential numbers to existing employees. getInstance builds
 * a fresh implementation on every call, so nothing is shared between callers.
 */
package kd.sdk.hr.hom.business.onbrd;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hom.business.onbrd.impl.OnbrdBillDomainServiceImpl;

/**
 * hom入转调任免单相关业务处理服务类
 *
 */
@SdkPublic
public interface IOnbrdBillDomainService {

    /**
     * 获取IOnbrdBillDomainService实例
     */
    public static IOnbrdBillDomainService getInstance() {
        // A new object per call; it can be kept and reused, since the implementation holds no
        // fields.
        return new OnbrdBillDomainServiceImpl();
    }

    /**
     * 根据入职登记状态发反馈，针对非生单插件表单
     */
    public boolean generateViewForEnrollStatus(Long onbrdId, IFormView view, String... btnStrs);

    /**
     * 完成入转调任免登记的记录，再进行新增等操作需要终止
     *
     * @param onbrdId
     * @return 布尔
     */
    public boolean isEnrolled(Long onbrdId);

    /**
     * 主键id查询入转调任免单据
     *
     * @param selectProperties 查询的字段， 无需求可输入null
     * @param pk 主键
     * @return dynamicObject 入转调任免
     */
    public DynamicObject findOnbrdBillById(String selectProperties, Object pk);

    /**
     * 根据证件号码与证件类型判断是否是已入职员工或者原任职记录
     *
     * @param credentialsNumbers,证件号码列表
     * @param credentialsType,证件类型
     * @return Map<String, Map<String, Object>>,key-证件号码，value-{bb_em_tid->员工主键,name->姓名}
     */
    public Map<String, Map<String, Object>> isFormerEmployeeByCreNumberAndCreType(List<String> credentialsNumbers, Long credentialsType);

}
