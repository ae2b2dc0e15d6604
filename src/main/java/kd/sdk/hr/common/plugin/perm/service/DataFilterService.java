/*
 * Resolves the current user's permission scope over admin organizations and builds query filters
 * for job grade and job level sequences. The permission methods ask the hrcs permission service
 * for the user's dimension values on a form and turn them into a DimValueResultDTO that means
 * either all organizations or an explicit org id list. Expanding orgs to their subordinates goes
 * through OrgUnitServiceHelper, and converting ids to boIds goes through BizMserviceInvokeService.
 * The filter builders return null when no sequence id is found, so callers must check for null
 * before combining filters. One shared instance is held, created lazily by the nested holder
 * class.
 */
package kd.sdk.hr.common.plugin.perm.service;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.model.AuthorizedOrgTeamResult;
import kd.hr.hbp.common.model.DimValueResultWithSub;
import kd.hr.hbp.common.model.DimValueSubInfo;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRJSONUtils;

/*
 * 该类主要是对：组织权限、岗位、职位、岗位职务、职位职级 的获取和过滤
 * */

public class DataFilterService {

    private DataFilterService() {
    }

    private static class DataFilterServiceInstance {
        private static DataFilterService INSTANCE = new DataFilterService();
    }

    public static DataFilterService getInstance() {
        return DataFilterServiceInstance.INSTANCE;
    }

    /**
     * 获取当前人员的组织权限
     *
     * @param entityNum：应用对象标识
     * @return 组织权限管控列表
     */
    public DimValueResultDTO getOrgDesignPerm(String entityNum) {
        DimValueResultDTO dimValueResultDto = new DimValueResultDTO();

        // The user id comes from the request context and the app id from the form number on every
        // call, so the result follows whichever user and form the call is made for.
        DimValueResultWithSub dimValueResultWithSub = (DimValueResultWithSub) HRMServiceHelper.invokeBizService("hrmp", "hrcs", "IHRCSBizDataPermissionService", "getEntityDimValueWithSub",
                new Object[]{
                        RequestContext.getOrCreate().getCurrUserId(),
                        BizAppServiceHelp.getAppIdByFormNum(entityNum),
                        entityNum,
                        "47150e89000000ac",
                        "orgdesign"});

        // When the reply is "all", this list stays empty, so callers must check isAll before
        // reading orgIds.
        List<Long> orgIds = new ArrayList<>(dimValueResultWithSub.getDimValues().size());
        if (!dimValueResultWithSub.isAll()) {
            // 有包含下级的管控组织，需要先转成列表内的管控组织
            List<Long> includeSubIds = new ArrayList<>(dimValueResultWithSub.getDimValues().size());
            for (DimValueSubInfo dimValue : dimValueResultWithSub.getDimValues()) {
                Long orgId = HRJSONUtils.getLongValOfCustomParam(dimValue.getValue());
                // Values marked to contain subordinates are expanded, and the rest are used as is.
                // E.g. values A (with subordinates) and B (without) give orgIds = [B, then every
                // org returned for A]. Nothing is deduplicated here.
                if (dimValue.isContainSub()) {
                    includeSubIds.add(orgId);
                } else {
                    orgIds.add(orgId);
                }
            }
            if (!HRCollUtil.isEmpty(includeSubIds)) {
                List<Long> allSubordinateOrgs = OrgUnitServiceHelper.getAllSubordinateOrgs("25", includeSubIds, true, true);
                orgIds.addAll(allSubordinateOrgs);
            }
        }
        dimValueResultDto.setAll(dimValueResultWithSub.isAll());
        dimValueResultDto.setOrgIds(orgIds);

        return dimValueResultDto;
    }

    public DimValueResultDTO getOrgTeamPerm(String entityNum, String propKey) {
        DimValueResultDTO dimValueResultDto = new DimValueResultDTO();
        AuthorizedOrgTeamResult authorizedOrgTeamResult = (AuthorizedOrgTeamResult) HRMServiceHelper.invokeBizService("hrmp", "hrcs", "IHRCSBizDataPermissionService",
                "getAuthorizedOrgTeamsF7",
                new Object[]{
                        RequestContext.getOrCreate().getCurrUserId(),
                        BizAppServiceHelp.getAppIdByFormNum(entityNum),
                        entityNum,
                        "47150e89000000ac",
                        propKey});

        dimValueResultDto.setAll(authorizedOrgTeamResult.isHasAllOrgPerm());
        List<Long> orgIdList = new ArrayList<>();
        // Team types are ignored: org lists from every type are merged into one list, duplicates
        // included.
        authorizedOrgTeamResult.getHasPermOrgTeamMap().forEach((teamType, orgList) -> {
            if (!CollectionUtils.isEmpty(orgList)) {
                orgIdList.addAll(orgList);
            }
        });

        // The org ids are converted to admin org boIds only for a limited, non-empty scope.
        // Otherwise setOrgIds is never called on the DTO.
        if (!dimValueResultDto.isAll() && orgIdList.size() > 0) {
            List<Long> adminorgBoids = BizMserviceInvokeService.getInstance().queryAdminBoIdByIds(orgIdList);
            dimValueResultDto.setOrgIds(adminorgBoids);
        }

        return dimValueResultDto;

    }

    /**
     * 获取根据组织查询岗位职务scm的过滤条件
     *
     * @param useorgIdList 业务使用组织id列表
     * @return 岗位职务scm查询条件
     */
    public QFilter getJobGradeScmQFilterWithUseorgIdList(List<Long> useorgIdList) {
        // 获取有效范围的岗位职务序列
        List<Long> gradeScmIdList = BizMserviceInvokeService.getInstance().getJobGradeScmIdsByUseorgIdList(useorgIdList);
        // An empty or null sequence list returns null rather than a filter with an empty "in"
        // list, so a null result means the orgs have no job grade sequence.
        if (!CollectionUtils.isEmpty(gradeScmIdList)) {
            return new QFilter("jobgradescm", "in", gradeScmIdList);
        }
        return null;
    }

    /**
     * 获取根据组织查询职级序列scm的过滤条件
     *
     * @param useorgIdList 业务使用组织id列表
     * @return 职级序列scm查询条件
     */
    public QFilter getJobLevelScmQFilterWithUseorgIdList(List<Long> useorgIdList) {
        // 获取有效范围内的职级序列
        List<Long> levelScmIdList = BizMserviceInvokeService.getInstance().getJobLevelScmIdsByUseorgIdList(useorgIdList);
        // Same null-on-empty rule as the job grade filter above.
        if (!CollectionUtils.isEmpty(levelScmIdList)) {
            return new QFilter("joblevelscm", "in", levelScmIdList);
        }
        return null;
    }

    /**
     * 获取某个职位对应的职级范围
     *
     * @param jobId 职位主键
     * @return 职位范围的数据(职级、岗位职务)
     */
    private Tuple<List<DynamicObject>, List<DynamicObject>> getLevelGradeRangesByJobId(Long jobId) {

        // jobId must be non-null, because the comparison unboxes it. An id of 0 skips the remote
        // call and yields two empty lists.
        Map<String, Object> jobInfoMap = new HashMap<>();
        if (jobId != 0) {
            Map<Long, Map<String, Object>> resultMap = BizMserviceInvokeService.getInstance().getJobLevelGradeRangeInfoByJobIds(ImmutableList.of(jobId));
            jobInfoMap = resultMap.get(jobId);
        }

        List<DynamicObject> jobGrades = new ArrayList();
        List<DynamicObject> jobleves = new ArrayList();
        if (jobInfoMap != null && !jobInfoMap.isEmpty()) {
            jobGrades = (List<DynamicObject>) jobInfoMap.get("jobgradeRanges");
            jobleves = (List<DynamicObject>) jobInfoMap.get("joblevelRanges");
        }
        // The tuple holds the level ranges first and the grade ranges second, the reverse of the
        // order the local lists are declared in.
        return Tuple.create(jobleves, jobGrades);
    }

    /**
     * null maps to 0, a Long is returned as is, and a DynamicObject yields its "id" field.
     * Anything else is parsed from its text, which throws NumberFormatException when the text is
     * not numeric.
     */
    private static long getLongValOfCustomParam(Object object) {
        if (object == null) {
            return 0L;
        } else if (object instanceof Long) {
            return (Long) object;
        } else {
            return object instanceof DynamicObject ? ((DynamicObject) object).getLong("id") : Long.parseLong(object.toString());
        }
    }

    /**
     * Returns the stored "joblevel" list when the map and the value are both non-empty, otherwise
     * a new empty list. The cast is unchecked.
     */
    private List<DynamicObject> getJobLevel(Map<String, Object> levelGradeMap) {
        return !ObjectUtils.isEmpty(levelGradeMap) && !ObjectUtils.isEmpty(levelGradeMap.get("joblevel")) ? (List) levelGradeMap.get("joblevel") : new ArrayList();
    }

    private List<DynamicObject> getJobGrade(Map<String, Object> levelGradeMap) {
        return !ObjectUtils.isEmpty(levelGradeMap) && !ObjectUtils.isEmpty(levelGradeMap.get("jobgrade")) ? (List) levelGradeMap.get("jobgrade") : new ArrayList();
    }
}
