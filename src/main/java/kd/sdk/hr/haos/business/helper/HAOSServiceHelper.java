/*
 * Exposes haos organization, charge-person, structure-project and staffing services as static
 * methods. Each is a single DispatchServiceHelper.invokeBizService call to cloud hrmp and app
 * haos, naming a service and a method and packing the parameters into an Object array in
 * declaration order. No method holds state, checks its input or catches failures, so whatever the
 * remote call returns or throws reaches the caller apart from a cast. Casts to generic types are
 * unchecked and a wrong shape shows only when contents are read, while casts to arrays or plain
 * classes fail at once with ClassCastException.
 */
package kd.sdk.hr.haos.business.helper;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.hr.hbp.common.model.org.staff.StaffResponse;
import kd.hr.hbp.common.model.org.staff.StaffUseParam;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;
import kd.sdk.hr.haos.common.dto.StaffBo;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

/**
 * The class has no fields and every method is static, so it is used without an instance.
 */
@SdkService(name = "基础组织服务")
public class HAOSServiceHelper {
    // 1.简要查询批量获取组织版本信息，获取kd.bos.dataentity.entity.DynamicObject
    public static Map<Long, DynamicObject> queryAdminOrgDetailInfoByBoidToMap(List<Long> orgboIdList, Date queryDate, String selectFields) {
        // The list, date and field string go out in that order. The map is cast without checking,
        // so its Long keys and DynamicObject values are only assumed.
        return (Map<Long, DynamicObject>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminOrgDetailInfoByBoidToMap", new Object[]{orgboIdList, queryDate, selectFields});
    }

    // 1.1.入参为组织boId,查询日期，返回组织信息
    public static Map<Long, Map<String, DynamicObject>> queryAdminOrgDetailInfoByBoidToMap(Map<Long, Set<Date>> orgBoIdDateMap, String selectFields) {
        // Sends the same remote method name as the three-argument overload above, differing only
        // in a two-element argument array. The Set of dates per boId lets one call ask for several
        // dates per org.
        return (Map<Long, Map<String, DynamicObject>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminOrgDetailInfoByBoidToMap", new Object[]{orgBoIdDateMap, selectFields});
    }

    // 1.2.简要查询批量获取组织版本信息，入参采用组织编码，查询日期
    public static Map<Long, DynamicObject> queryAdminOrgDetailInfoByNumberToMap(List<String> orgNumberList, Date queryDate, String selectFields) {
        // Same shape as the boId lookup but sends org numbers to a separately named remote method.
        // The result is still typed as keyed by Long.
        return (Map<Long, DynamicObject>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminOrgDetailInfoByNumberToMap", new Object[]{orgNumberList, queryDate, selectFields});
    }

    // 2.简要查询下级组织
    public static List<Map<String, Object>> querySubOrgToList(List<Long> idList, Date queryDate, Integer type) {
        // The Integer type is forwarded as given, null included; nothing here interprets it.
        return (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "querySubOrgToList", new Object[]{idList, queryDate, type});
    }

    // 3.根据组织id和编码以及组织层级查询组织列表
    public static Map<String, Map<String, Object>> querySubOrgByIdAndStrProIdToMap(List<Long> idList, List<String> longNumberList, Integer type, Date queryDate, Long structProjectId) {
        // Arguments go out as idList, longNumberList, type, queryDate, structProjectId, an order
        // unlike queryStructInfoByProId below. Keep them aligned with the remote signature when
        // editing.
        return (Map<String, Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "querySubOrgByIdAndStrProIdToMap", new Object[]{idList, longNumberList, type, queryDate, structProjectId});
    }

    // 4.根据版本id批量查询boid
    public static List<Long> queryAdminBoIdByIdToList(List<Long> idList) {
        // The result is a bare List<Long> with nothing here mapping each entry back to a version
        // id sent.
        return (List<Long>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminBoIdByIdToList", new Object[]{idList});
    }

    // 4.1.查询组织时间段内的组织版本信息
    public static Map<Long, List<Map<String, Object>>> queryAdminOrgVersionByTimePeriodToMap(Date startDate, Date endDate, List<Long> orgBoIdList){
        // The date pair comes before the boId list here, the reverse of most other queries in this
        // class.
        return (Map<Long, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminOrgVersionByTimePeriodToMap", new Object[]{startDate, endDate, orgBoIdList});
    }

    // 4.2.批量查询组织历史
    public static DynamicObject[] queryAdminOrgHisByBoids(List<Long> adminOrgIdList) {
        // A non-array result fails this cast immediately, while null passes through.
        return (DynamicObject[]) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminOrgHisByBoids", new Object[]{adminOrgIdList});
    }

    /**
     * start and limit are autoboxed to Integer in the argument array; their paging meaning is left
     * to the remote method.
     */
    public static Map<String, Object> queryChangeAdminOrgInfoByDateToMap(Date startDate, Date endDate, int start, int limit) {
        return (Map<String, Object>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryChangeAdminOrgInfoByDateToMap", new Object[]{startDate, endDate, start, limit});
    }

    // 4.3.组织简要信息查询服务
    public static Map<String, Object> queryAllAdminOrgInfoToMap(int start, int limit) {
        // Paged with the same start and limit pair as the previous method, but with no date range.
        return (Map<String, Object>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAllAdminOrgInfoToMap", new Object[]{start, limit});
    }

    // 5.根据组织id批量获取组织所在指定结构
    public static Map<String, Map<String, Object>> queryOrgStructToMap(List<Long> idList, Date startDate, boolean neetLongNumber) {
        // neetLongNumber is boxed to Boolean and forwarded untouched.
        return (Map<String, Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", "queryOrgStructToMap", new Object[]{idList, startDate, neetLongNumber});
    }

    // 6.根据组织id查询其负责人
    public static Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> idList, Date startDate) {
        return (Map<Long, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSChargePersonService", "queryChargePersonByOrgId", new Object[]{idList, startDate});
    }

    // 6.1.批量查询历史负责人信息
    public static Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> idList, Date startDate) {
        return (Map<Long, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSChargePersonService", "queryPastChargeByOrgId", new Object[]{idList, startDate});
    }

    // 6.2.批量查询负责人信息（包含上级）
    public static Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> idList, Date startDate) {
        return (Map<Long, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSChargePersonService", "queryChargeWithParentByOrgId", new Object[]{idList, startDate});
    }

    // 6.3.批量查询负责人信息（包含上级），指定结构方案
    public static Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> idList, Date startDate, Long proId) {
        // Shares its remote method name with the two-argument overload above. A null proId still
        // yields a three-element array, so it does not turn into the two-argument call.
        return (Map<Long, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSChargePersonService", "queryChargeWithParentByOrgId", new Object[]{idList, startDate, proId});
    }

    //7.批量查询负责人信息（入参中附带查询日期）
    public static Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(List<Map<String, Object>> paraList) {
        // Each map in paraList carries its own query values, so one call can mix dates. The result
        // is keyed by String, not Long.
        return (Map<String, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSChargePersonService", "queryChargePersonByOrgIdAndDate", new Object[]{paraList});
    }

    //8.查询多个组织在指定结构方案中的信息
    public static Map<String, Map<String, Object>> queryStructInfoByProId(List<Long> idList, Date queryDate, Long projectId, boolean includeLongNumber) {
        return (Map<String, Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStructProjectService", "queryStructInfoByProId", new Object[]{idList, queryDate, projectId, includeLongNumber});
    }

    //9.按层级查询组织在指定结构方案中的信息
    public static Map<String,Map<String,Object>> queryStructInfoByProIdAndLevel(List<Long> idList,Date queryDate,Long strproId,Integer level){
        // level is sent as a boxed Integer, so null is forwarded rather than defaulted.
        return (Map<String, Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStructProjectService", "queryStructInfoByProIdAndLevel", new Object[]{idList, queryDate, strproId,level});
    }

    //10.根据结构方案id查询结构方案
    public static Map<String,Map<String,Object>> queryStructProjectById(List<Long> ids) {
        return (Map<String, Map<String, Object>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStructProjectService", "queryStructProjectById", new Object[]{ids});
    }

    //11.查询结构的根节点
    public static Map<String,Object> queryRootByStructId(Long structId,Date queryDate){
        // Returns one map for a single structure rather than a map per id.
        return (Map<String, Object>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStructProjectService", "queryRootByStructId", new Object[]{structId, queryDate});
    }

    //12. 查询编制占用信息
    public static StaffResponse<StaffQueryOutParamMap> getStaffUseInfoDetail(List<StaffQueryInParam> inParams) {
        // The StaffResponse wrapper comes back as the remote side built it; nothing here unwraps
        // it.
        return (StaffResponse<StaffQueryOutParamMap>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "getStaffUseInfoDetail", new Object[]{inParams});
    }

    //13.查询使用组织占用信息
    public static StaffResponse<Map<String, Map<String, Object>>> queryUseStaffInfo(Date queryTime, List<Long> useOrgIds) {
        return (StaffResponse<Map<String, Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryUseStaffInfo", new Object[]{queryTime, useOrgIds});
    }

    //14. 查询岗位占用信息
    public static StaffResponse<Map<String, Map<String, Object>>> queryPositionStaffInfo(Date queryTime, List<Long> positionList) {
        return (StaffResponse<Map<String, Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryPositionStaffInfo", new Object[]{queryTime, positionList});
    }

    //15.查询动态维度占用信息
    public static StaffResponse<Map<String, Map<String, Object>>> queryDimStaffInfo(Date queryTime, String dimName, List<Long> orgList, List<Long> dimIdList) {
        return (StaffResponse<Map<String, Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryDimStaffInfo", new Object[]{queryTime, dimName, orgList, dimIdList});
    }

    // 16. 批量查询组织（含下级）编制信息
    public static StaffResponse<Map<Long, Integer>> queryIncludeSubStaffInfo(Date queryTime, List<Long> orgList) {
        // The cast does not check the Long keys or Integer values until they are read.
        return (StaffResponse<Map<Long, Integer>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryIncludeSubStaffInfo", new Object[]{queryTime, orgList});
    }

    //17.查询编制动态维度列表
    public static StaffResponse<List<Map<String, Object>>> queryStaffDynamicdimension(String staffBill) {
        return (StaffResponse<List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryStaffDynamicdimension", new Object[]{staffBill});
    }

    //18.同步单个人员编制数据
    public static StaffResponse<String> syncOnePersonStaff(long person, Date syncDate){
        // The person id is a primitive long, so unlike syncStaffByStaffId a caller cannot send
        // null.
        return (StaffResponse<String>)DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService",
                "syncOnePersonStaff", new Object[]{person, syncDate});
    };

    //1.预占
    public static HrApiResponse staffPreOccupy(StaffUseParam staffUseParam) {
        // staffPreOccupy, staffEffectOccupy and staffAbortOccupy share StaffUseParam and
        // IHAOSStaffUseService and differ only in the method name sent. Picking the wrong one
        // raises no local error.
        return (HrApiResponse) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffUseService", "staffPreOccupy",new Object[]{staffUseParam});
    }

    //2.生效占用
    public static HrApiResponse staffEffectOccupy(StaffUseParam staffUseParam) {
        return (HrApiResponse) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffUseService", "staffEffectOccupy",new Object[]{staffUseParam});
    }

    //3.占用中止
    public static HrApiResponse staffAbortOccupy(StaffUseParam staffUseParam){
        return (HrApiResponse) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffUseService", "staffAbortOccupy",new Object[]{staffUseParam});
    }

    //4.查询协同上级
    public static List<Map<String, Object>> queryCooprelationParentToList(List<Long> orgTeamIdList, Date queryDate, Long coopType){
        // coopType is a boxed Long and may be null. This goes to the batch org query service, not
        // the staff use service.
        return (List<Map<String, Object>>)DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService",
                "queryCooprelationParentToList", new Object[]{orgTeamIdList, queryDate,coopType});
    }

    //5.按条件查询组织版本信息
    public static DynamicObject[] queryOrgDetailDys(String selectFields, QFilter qFilter, String orderBy){
        // The caller's QFilter and orderBy go out unchanged, and null values are forwarded as
        // null.
        return (DynamicObject[]) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService","queryOrgDetailDys",new Object[]{selectFields, qFilter, orderBy});
    }

    /**
     * <p>查流程中的组织
     * @return  List<OrgBatchCheckDto>
     */
    public static List<OrgBatchCheckDto> queryBillProcessOrgList(){
        // Sends an empty argument array.
        return (List<OrgBatchCheckDto>)DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService","queryBillProcessOrgList",new Object[]{});
    }

    // 编制动态维度查询服务
    public static StaffResponse<StaffOccupyQueryOutParam> queryDimStaffInfo(StaffOccupyQueryInParam staffQueryInParam) {
        // Shares the remote name queryDimStaffInfo with the four-argument overload. This one sends
        // a single StaffOccupyQueryInParam and expects a StaffOccupyQueryOutParam payload.
        return (StaffResponse<StaffOccupyQueryOutParam>) DispatchServiceHelper.
                invokeBizService("hrmp", "haos", "IHAOSStaffService", "queryDimStaffInfo", new Object[]{staffQueryInParam});
    }

    public static HRMServiceResult queryStaffByIdSDK(Long staffId) {
        return (HRMServiceResult) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IStaffExternalService",
                "queryStaffByIdSDK", new Object[]{staffId});
    }

    public static HRMServiceResult validateStaff(StaffBo staffBoIn) {
    	// The remote method called is validateStaffSDK, not the Java name. It takes the same
    	// StaffBo type as saveStaff.
    	return (HRMServiceResult) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IStaffExternalService",
                "validateStaffSDK", new Object[]{staffBoIn});
    }

    public static HRMServiceResult saveStaff(StaffBo staffBoIn) {
        // Calls saveStaffSDK. Nothing here runs validateStaff first, so any check before saving is
        // up to the caller.
        return (HRMServiceResult) DispatchServiceHelper.invokeBizService("hrmp", "haos", "IStaffExternalService",
                "saveStaffSDK", new Object[]{staffBoIn});
    }


    public static StaffResponse<String> syncStaffByStaffId(Long staffId, Date startDate){
        // Unlike syncOnePersonStaff, the id is a boxed Long, so null is forwarded as given.
        return (StaffResponse<String>)DispatchServiceHelper.invokeBizService("hrmp", "haos", "IHAOSStaffService", "syncStaffByStaffId", new Object[]{staffId, startDate});
    }

}
