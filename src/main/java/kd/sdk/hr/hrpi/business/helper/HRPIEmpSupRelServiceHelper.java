/*
 * Static wrappers that fetch reporting relationships from the hrpi service IHRPIEmpSupRelService:
 * org heads, an employee's chargers, and superiors by org, position, assignment or employee. Each
 * method puts its arguments, unchanged and in order, into an Object array for
 * HRMServiceHelper.invokeHRMPService and returns that result as its declared type. No state is
 * kept, so the methods can be called in any order. The date arguments choose the point in time the
 * remote side looks at.
 */
package kd.sdk.hr.hrpi.business.helper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * hrpi-汇报关系相关服务帮助类
 */
@SdkService(name = "汇报关系相关服务帮助类")
public class HRPIEmpSupRelServiceHelper {

    /**
     * 根据组织ID获取主管，填充主管信息
     * @param orgIdList 组织ID
     * @param bizDate 查询日期
     * @return List[主管信息]
     */
    public static List<Map<String,Object>> queryMainChargeInfoByOrg(List<Long> orgIdList, Date bizDate) {
        // The result is one flat list for all orgs passed in, not grouped by org.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryMainChargeInfoByOrg",
                new Object[] { orgIdList, bizDate });
    }

    /**
     * 批量根据人员ID查询负责人信息
     * @param employeeIdList 人员ID
     * @param bizDate 查询日期
     * @return Map[人员ID, List[负责人信息]]
     */
    public static Map<Long, List<Map<String, Object>>> queryChargeByEmployeeIds(List<Long> employeeIdList, Date bizDate) {
        // The list of employee ids and the date travel as two positional arguments; the result is
        // grouped per employee id.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryChargeByEmployeeIds", new Object[] { employeeIdList,
                bizDate });
    }

    /**
     * 批量根据组织ID查询主管信息
     * @param orgIdList 组织ID
     * @param bizDate 查询日期
     * @return Map[组织ID, List[主管信息]]
     */
    public static Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIdList, Date bizDate) {
        // The result is grouped per org id, unlike queryMainChargeInfoByOrg, which returns a flat
        // list.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryChargePersonByOrgId", new Object[] { orgIdList,
                bizDate });
    }

    /**
     * 批量根据任职ID查询主管信息
     * @param empPosOrgRelIds 任职ID
     * @param bizDate 查询日期
     * @return Map[任职ID, List[主管信息]]
     */
    public static Map<Long, List<Map<String, Object>>> queryChargePersonByEmpPosId(List<Long> empPosOrgRelIds, Date bizDate) {
        // Takes assignment ids, not employee ids, and groups the result by them.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryChargePersonByEmpPosId", new Object[] { empPosOrgRelIds,
                bizDate });
    }

    /**
     * 根据组织ID+日期查询主管信息
     * @param params 查询参数
     * @return Map[组织ID+查询日期, List[主管信息]]
     */
    public static Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(List<Map<String, Object>> params) {
        // Each param map carries its own org and date, so one call can ask about different dates;
        // the result keys join org id and date into one string.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryChargePersonByOrgIdAndDate", new Object[] { params });
    }

    /**
     * 根据组织ID获取上级主管信息
     * @param orgIds 组织ID
     * @param queryDate 查询日期
     * @return List[Map[主管id,主管编号,主管姓名,汇报岗id,汇报岗编码,汇报岗名称...], Map[主管id,主管编号,主管姓名,汇报岗id,汇报岗编码,汇报岗名称...], ...]
     */
    public static List<Map<String,Object>> querySuperiorByOrg(List<Long> orgIds, Date queryDate){
        // The result is a flat list of maps that hold superior and reporting-position fields.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "querySuperiorByOrg",
                new Object[]{orgIds, queryDate});
    }

    /**
     * 根据岗位ID获取上级主管信息
     * @param positionIdList 岗位ID
     * @param queryDate 查询日期
     */
    public static Map<Long, List<Map<String, Object>>> querySuperiorByPosition(List<Long> positionIdList, Date queryDate){
        // The result is keyed by position id and holds a list of superiors for each position.
        return HRMServiceHelper.invokeHRMPService("hrpi","IHRPIEmpSupRelService","querySuperiorByPosition",
                new Object[]{positionIdList, queryDate});
    }

    /**
     * 根据任职ID查询上级主管和汇报岗
     * @param params  {任职ID,查询日期}
     * @return Map[任职ID,List[主管和汇报岗信息]]
     */
    public static Map<Long, List<Map<String, Object>>> querySuperiors(List<Map<String, Object>> params) {
        // Like querySuperiorByEmpPosOrgRelId, but each param map carries its own date instead of
        // one shared date.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "querySuperiors", new Object[] { params });
    }

    /**
     * 根据任职ID获取直接上级主管信息
     * @param empPosOrgRelIds  任职ID
     * @param queryDate 查询日期
     * @return Map[任职ID，List[上级主管信息]]
     */
    public static Map<Long, List<Map<String, Object>>> querySuperiorByEmpPosOrgRelId(List<Long> empPosOrgRelIds, Date queryDate){
        // Calls the remote method queryDirectSuperiorByEmpPosOrgRelId, whose name differs from
        // this helper's own.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryDirectSuperiorByEmpPosOrgRelId",
                new Object[] { empPosOrgRelIds, queryDate });
    }

    /**
     * 根据人员ID获取汇报岗上级主管信息
     * @param employeeIds  人员ID
     * @param queryDate 查询日期
     * @return Map[人员ID，上级主管信息]
     */
    public static Map<Long, List<Map<String, Object>>> queryDirectSuperior(List<Long> employeeIds, Date queryDate){
        // The date is applied to every employee id in the list; the result is keyed by employee
        // id.
        return HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmpSupRelService", "queryDirectSuperior",
                new Object[] { employeeIds, queryDate });
    }
}
