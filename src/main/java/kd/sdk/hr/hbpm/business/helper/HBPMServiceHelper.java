/*
 * Static facade for position queries: every method packs its arguments into an Object array and
 * calls DispatchServiceHelper.invokeBizService with the fixed targets "hrmp", "hbpm" and
 * "IPositionService" plus an operation name, returning the HrApiResponse unchanged. No state is
 * held and no argument is checked locally, so null or empty lists, dates and field strings reach
 * the remote service as given. The array order is the contract: because the arguments travel as an
 * untyped Object array, they must match the parameter order of the named remote operation and
 * nothing checks this at compile time.
 */
package kd.sdk.hr.hbpm.business.helper;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.sdk.annotation.SdkService;

/**
 * 岗位管理服务
 */
@SdkService(name = "岗位管理服务")
public class HBPMServiceHelper {

    /**
     * 使用组织id集查询标准岗位
     * @param orgIdList
     * @param selectFields
     * @param containsHis 是否包含历史版本
     */
    public static HrApiResponse<List<Map<String, Object>>> queryStandardPositionByOrg(final List<Long> orgIdList,
                                                         final String selectFields, boolean containsHis){
        // containsHis is autoboxed to Boolean inside the array, and selectFields travels as one
        // string whose format is whatever the remote operation accepts.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryStandardPositionByOrg",
                new Object[] {orgIdList, selectFields, containsHis});
    }

    /**
     * 通过岗位id和起止日期查询岗位履历版本
     * @param positionIdList
     * @param startDate
     * @param endDate
     * @param selectFields
     */
    public static HrApiResponse<Map<Long, List<DynamicObject>>> queryPositionHisVersion(final List<Long> positionIdList, final Date startDate,
                                                      final Date endDate, final String selectFields){
        // The two dates are sent in start-then-end order, so swapping the arguments swaps the
        // bounds of the queried period.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPositionHisVersion",new Object[] {positionIdList,startDate,endDate,selectFields});
    }

    /**
     * 通过岗位编码和日期查询岗位履历版本
     *
     * @param numberList
     * @param date
     * @param selectFields
     */
    public static HrApiResponse<List<DynamicObject>> queryPositionHisByNumber(final List<String> numberList, final Date date, final String selectFields){
        // Looks up by position number strings rather than ids, for a single date, and returns a
        // flat list instead of a map.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPositionHisByNumber",new Object[] {numberList,date,selectFields});
    }

    /**
     * 通过岗位id和日期查询岗位履历版本
     * @param positionIdList
     * @param date
     * @param selectFields
     */
    public static HrApiResponse<Map<String, Object>> queryPositionHisByMap(final List<Long> positionIdList, final Date date, final String selectFields){
        // This overload invokes the remote operation named queryPositionHis, not
        // queryPositionHisByMap. Both overloads share the Java name, so overload resolution on the
        // first argument type (List versus Map) decides which remote operation runs.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPositionHis",new Object[] {positionIdList,date,selectFields});
    }

    /**
     * 通过岗位boId和生效日期map查询岗位履历版本
     * <pre>
     *     Map&lt;Long, Set&lt;Date&gt;&gt; positionBoIdDateMap
     *         Long岗位boId
     *         Set&lt;Date生效日期&gt;
     * </pre>
     * @param positionBoIdDateMap
     * @param selectFields
     */
    public static HrApiResponse<Map<String, Object>> queryPositionHisByMap(final Map<Long, Set<Date>> positionBoIdDateMap, final String selectFields){
        // Each boId may carry several effective dates, for example {1001L -> {dateA, dateB}} asks
        // about two dates of one position in a single call; the whole map is sent as one array
        // element.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPositionHisByMap",new Object[] {positionBoIdDateMap,selectFields});
    }

    /**
     * 查询行政组织下的岗位
     * @param adminorgIdList
     * @param selectFields
     */
    public static HrApiResponse<List<DynamicObject>> queryPositionByOrgIds(final List<Long> adminorgIdList, final String selectFields){
        // Takes administrative organization ids and, unlike queryStandardPositionByOrg, has no
        // history flag.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPositionByOrgIds", new Object[]{adminorgIdList, selectFields});
    }

    /**
     * 使用岗位id查询岗位基本信息
     * @param positionIdList
     * @param selectFields
     */
    public static HrApiResponse<List<DynamicObject>> queryPosition(final List<Long> positionIdList, final String selectFields){
        // Plain lookup by position id with no date argument.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryPosition", new Object[]{positionIdList, selectFields});
    }

    /**
     * 使用组织id查询负责人岗位信息
     * @param adminOrgIdList
     * @param selectFields
     */
    public static HrApiResponse<List<DynamicObject>> queryOrgLeaderPosition(final List<Long> adminOrgIdList, final String selectFields){
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryOrgLeaderPosition", new Object[]{adminOrgIdList, selectFields});
    }

    /**
     * 使用岗位boid、日期查询岗位版本的职级职等范围
     * @param boidList
     * @param date
     */
    public static HrApiResponse<Map<String, Object>> queryJobLevelGradeRangeAndScmOfPositionVersion(final List<Long> boidList, final Date date){
        // Takes no selectFields, so the returned field set is fixed by the remote operation; the
        // date picks which version's range is read.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryJobLevelGradeRangeAndScmOfPositionVersion", new Object[]{boidList, date});
    }

    /**
     * 根据岗位id查询所有下级岗位的履历版本
     *
     * @param positionIdList
     * @param date
     * @param selectFields
     */
    public static HrApiResponse<Map<Long, List<DynamicObject>>> queryAllChildPositionHis(final List<Long> positionIdList, final Date date, final String selectFields){
        // Like queryPositionHisVersion it yields a Long-keyed map of lists, but for one date
        // instead of a range.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryAllChildPositionHis", new Object[]{positionIdList, date, selectFields});
    }

    /**
     * 查询所有上级岗位组织关系
     * @param date
     * @param positionIds
     * @param roletypeId
     */
    public static HrApiResponse<List<DynamicObject>> queryAllParentRelations(final Date date, final List<Long> positionIds, final Long roletypeId) {
        // Here the date comes first in both the signature and the array. roletypeId is a boxed
        // Long and can be sent as null, since nothing checks it locally.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryAllParentRelations", new Object[]{date, positionIds, roletypeId});
    }

    /**
     * 查询所有下级岗位组织关系
     * @param date
     * @param positionIds
     * @param roletypeId
     */
    public static HrApiResponse<List<DynamicObject>> queryAllChildRelations(final Date date, final List<Long> positionIds, final Long roletypeId){
        // Mirror of queryAllParentRelations with the same argument order, differing only in the
        // remote operation name.
        return DispatchServiceHelper.invokeBizService("hrmp", "hbpm", "IPositionService",
                "queryAllChildRelations", new Object[]{date, positionIds, roletypeId});
    }
}
