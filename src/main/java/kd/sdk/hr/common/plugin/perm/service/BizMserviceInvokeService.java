/*
 * Wraps remote calls to the hbjm, haos and hbpm HR services behind one lazily created instance,
 * casting their untyped replies to id lists and id-keyed maps. The date-keyed history queries
 * split their input map with MapBatcherUtil, call the matching service helper once per batch, and
 * merge every batch's reply into one result map. The job level and grade range query instead
 * splits ids with Lists.partition, skips batches whose code is not "200", and rebuilds each usable
 * row as a new map of job fields and range lists. Nothing is kept between calls, so the methods
 * can be called in any order.
 */
package kd.sdk.hr.common.plugin.perm.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.common.util.MapBatcherUtil;
import kd.sdk.hr.haos.business.helper.HAOSServiceHelper;
import kd.sdk.hr.hbjm.business.helper.HBJMServiceHelper;
import kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper;

public class BizMserviceInvokeService {

    private static final Log LOG = LogFactory.getLog(BizMserviceInvokeService.class);

    private static final String DATA = "data";

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private BizMserviceInvokeService() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, only on the
     * first getInstance call, and class initialization runs once, so exactly one instance exists.
     */
    private static class BizMserviceInvokeServiceInstance
    {
        private static BizMserviceInvokeService INSTANCE = new BizMserviceInvokeService();
    }

    public static BizMserviceInvokeService getInstance() {
        return BizMserviceInvokeServiceInstance.INSTANCE;
    }



    /**
     * 根据组织boId获取岗位职务序列内码
     */
    public List<Long> getJobGradeScmIdsByUseorgIdList(List<Long> useorgIdList) {
        // The cast checks only that the reply is a List; its elements are not checked, so a reply
        // with non-Long elements fails later, where an element is read as a Long.
        return (List<Long>) HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobGradeScmService",
                "getJobGradeScmIdsByUseorgIdList", new Object[]{useorgIdList});
    }

    /**
     * 根据组织boId获取 职级序列内码
     */
    public List<Long> getJobLevelScmIdsByUseorgIdList(List<Long> useorgIdList) {
        return (List<Long>) HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobLevelScmService", "getJobLevelScmIdsByUseorgIdList", new Object[]{useorgIdList});
    }

    /**
     * 根据组织boId获取职位内码
     */
    public List<Long> getJobIdsByUseorgIdList(List<Long> useorgIdList) {
        DynamicObject[] jobs = (DynamicObject[]) HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobService", "getJobInfoByOrgIds", new Object[]{useorgIdList});
        if (jobs.length == 0) {
            return new ArrayList<>();
        }
        // Each job's "id" field becomes one list entry, in the order the service returned the
        // array; repeated ids are kept.
        return Arrays.stream(jobs).map(dyn -> dyn.getLong("id")).collect(Collectors.toList());
    }

    /**
     * 根据组织内码、生效日期获取组织详细信息，按每批1000条分批查询
     *
     * @param orgBoIdDateMap 组织内码与日期
     * @param selectFields   查询的字段
     * @return 组织内码与组织字段信息的映射
     */
    public Map<Long, Map<String, DynamicObject>> queryAdminOrgDetailInfoByBoIdToMap(Map<Long, Set<Date>> orgBoIdDateMap, String selectFields) {
        // A null or empty input returns a new mutable map without making any remote call.
        if (CollectionUtils.isEmpty(orgBoIdDateMap)) {
            return new HashMap<>();
        }
        LOG.info("orgBoIdDateMap:{}",orgBoIdDateMap);
        Map<Long, Map<String, DynamicObject>> adminOrgMap = new HashMap<>(orgBoIdDateMap.size());
        int batchSize = 1000;
        List<Map<Long, Set<Date>>> batches = MapBatcherUtil.batchMap(orgBoIdDateMap, batchSize);
        for (Map<Long, Set<Date>> batch : batches) {
            Map<Long, Map<String, DynamicObject>> orgInfoMap = HAOSServiceHelper.queryAdminOrgDetailInfoByBoidToMap(batch, selectFields);
            // A batch whose helper returns null adds nothing, so the other batches still
            // contribute to the result.
            if (orgInfoMap != null) {
                adminOrgMap.putAll(orgInfoMap);
            }
        }
        return adminOrgMap;
    }

    /**
     * 根据岗位boId、生效日期获取岗位历史信息，按每批1000条分批查询
     *
     * @param positionBoIdDateMap 岗位boId和生效日期
     * @param selectFields    需要获取的岗位字段
     * @return 岗位boId与岗位字段信息的映射
     */
    public Map<Long, Map<String, DynamicObject>> queryPositionHisWithBoIdDateMap(Map<Long, Set<Date>> positionBoIdDateMap, String selectFields) {
        if(CollectionUtils.isEmpty(positionBoIdDateMap)){
            return new HashMap<>();
        }
        LOG.info("positionBoIdDateMap:{}",positionBoIdDateMap);
        Map<Long, Map<String, DynamicObject>> posMap = new HashMap<>(positionBoIdDateMap.size());
        int batchSize = 1000;
        List<Map<Long, Set<Date>>> batches = MapBatcherUtil.batchMap(positionBoIdDateMap, batchSize);
        for (Map<Long, Set<Date>> batch : batches) {
            HrApiResponse<Map<String, Object>> response = HBPMServiceHelper.queryPositionHisByMap(batch, selectFields);
            // A failed response or empty data is skipped without logging, so the boIds of that
            // batch are just absent from the result and the caller cannot tell a failed batch from
            // missing history.
            if (response.isSuccess()) {
                if (!CollectionUtils.isEmpty(response.getData())) {
                    // The hbpm reply nests the history map under the "hisdata" key of its data
                    // map, unlike the job query below, whose data is the map itself.
                    Map<Long, Map<String, DynamicObject>> positionMap = (Map<Long, Map<String, DynamicObject>>) response.getData().get("hisdata");
                    if (positionMap != null) {
                        posMap.putAll(positionMap);
                    }
                }
            }
        }
        return posMap;
    }


    /**
     * 根据职位内码、生效日期获取职位历史信息，按每批1000条分批查询
     *
     * @param jobBoIdDateMap 职位内码与生效日期
     * @param selectFields   需要获取的职位字段
     * @return 职位内码与职位字段信息的映射
     */
    public Map<Long, Map<String, DynamicObject>> queryJobHisInfoByBoidAndDateToMap(Map<Long, Set<Date>> jobBoIdDateMap, String selectFields) {
        if(CollectionUtils.isEmpty(jobBoIdDateMap)){
            return new HashMap<>();
        }
        LOG.info("jobBoIdDateMap.size():{}",jobBoIdDateMap.size());
        Map<Long, Map<String, DynamicObject>> jobMap = new HashMap<>(jobBoIdDateMap.size());
        int batchSize = 1000;
        List<Map<Long, Set<Date>>> batches = MapBatcherUtil.batchMap(jobBoIdDateMap, batchSize);
        for (Map<Long, Set<Date>> batch : batches) {
            // The raw response's data is cast straight to the boId map; only successful responses
            // with non-null data are merged.
            HrApiResponse response = HBJMServiceHelper.queryJobHisInfoByBoidAndDateToMap(batch, selectFields);
            if (response.isSuccess() && response.getData() != null) {
                Map<Long, Map<String, DynamicObject>> hisDataMap = (Map<Long, Map<String, DynamicObject>>) response.getData();
                if(hisDataMap == null){
                    continue;
                }
                jobMap.putAll(hisDataMap);
            }
        }
        return jobMap;
    }

    /**
     * 根据职位boid获取职位信息及职级、岗位职务范围，按每批500条分批查询
     *
     * @param jobBoids 职位boid集合
     * @return 职位id与职位信息的映射，包含 jobNumber、jobName、createOrg、jobscm、jobscms、jobseq、jobfamily、jobclass、
     * joblevelScmid、joblevelRanges、jobgradeScmid、jobgradeRanges
     */
    public Map<Long, Map<String, Object>> getJobLevelGradeRangeInfoByJobIds(List<Long> jobBoids) {
        // A null or empty id list returns a new mutable map without making any remote call.
        if(CollectionUtils.isEmpty(jobBoids)){
            return new HashMap<>();
        }
        LOG.info("jobBoids.size():{}",jobBoids.size());
        Map<Long, Map<String, Object>> resultMap = Maps.newHashMapWithExpectedSize(jobBoids.size());
        int partitionLenght = 500;
        List<List<Long>> jobIdParts = new ArrayList<>(16);
        // Lists of 500 ids or fewer go out in a single call. Longer lists are cut into consecutive
        // sublists, e.g. 1200 ids become calls of 500, 500 and 200.
        if (jobBoids.size() > partitionLenght) {
            jobIdParts = Lists.partition(jobBoids, partitionLenght);
        } else {
            jobIdParts.add(jobBoids);
        }

        for (List<Long> jobIds : jobIdParts) {
            HrApiResponse responseMap = (HrApiResponse) HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobService", "queryJobLevelGradeRangeByIds", new Object[]{jobIds});
            // Any code other than "200" logs the response and skips the batch, so the ids in that
            // batch are left out of the result instead of failing the whole query.
            if (!HRStringUtils.equals("200", responseMap.getCode())) {
                LOG.warn("getJobLevelGradeRangeInfoByJobIds fail! {}", responseMap);
                continue;
            }

            List<Map<String,Object>> dataList = (List<Map<String,Object>>) responseMap.getData();
            if (dataList == null || dataList.size() == 0) {
                LOG.warn("getJobLevelGradeRangeInfoByJobIds data is empty! {}", responseMap);
                continue;
            }

            for (Map<String,Object> data : dataList) {
                // Every row must carry non-null "success" and "exist" values, because toString is
                // called on both. Boolean.parseBoolean is true only for the text "true", ignoring
                // case, so any other value counts as not found.
                if (Boolean.parseBoolean(data.get("success").toString()) && Boolean.parseBoolean(data.get("exist").toString())) {
                    // Sized for twelve entries: the eight copied here plus the four that
                    // putJoblevelgradeRangesAndScmToMap adds.
                    Map<String, Object> jobinfoMap = Maps.newHashMapWithExpectedSize(12);
                    jobinfoMap.put("jobNumber", data.get("jobNumber"));
                    jobinfoMap.put("jobName", data.get("jobName"));
                    jobinfoMap.put("createOrg", data.get("createOrg"));
                    jobinfoMap.put("jobscm", data.get("jobscm"));
                    jobinfoMap.put("jobscms", data.get("jobscms"));

                    jobinfoMap.put("jobseq",data.get("jobseq"));
                    jobinfoMap.put("jobfamily",data.get("jobfamily"));
                    jobinfoMap.put("jobclass",data.get("jobclass"));
                    // The id is parsed from its string form, so a Long, Integer or numeric String
                    // reply all work. A jobId that appears twice keeps the row handled last.
                    long jobId = Long.parseLong(data.get("jobId").toString());
                    putJoblevelgradeRangesAndScmToMap(data, jobinfoMap);
                    resultMap.put(jobId, jobinfoMap);
                } else {
                    LOG.warn("cannot find data: {}", data);
                }
            }
        }
        return resultMap;
    }

    /**
     * Turns the optional sequence references into ids, with 0L when a reference is empty, and
     * collects each low/high bound pair into a list. The bounds pass through a HashSet, so bounds
     * that are equal by DynamicObject.equals appear once. List order follows HashSet iteration
     * rather than low-then-high, so callers cannot tell the lower bound from the upper one by
     * position.
     */
    private void putJoblevelgradeRangesAndScmToMap(Map<String, Object> rpcQueryDataMap, Map<String, Object> jobinfoMap) {

        //职级序列
        DynamicObject joblevelScm = (DynamicObject) rpcQueryDataMap.get("joblevelscm");
        jobinfoMap.put("joblevelScmid", HRObjectUtils.isEmpty(joblevelScm) ? 0L : joblevelScm.getLong("id"));
        //职级范围
        Set<DynamicObject> joblevelRanges = new HashSet<>(16);

        if (!HRObjectUtils.isEmpty(rpcQueryDataMap.get("joblowlevel"))) {
            joblevelRanges.add((DynamicObject) rpcQueryDataMap.get("joblowlevel"));
        }
        if (!HRObjectUtils.isEmpty(rpcQueryDataMap.get("jobhighlevel"))) {
            joblevelRanges.add((DynamicObject) rpcQueryDataMap.get("jobhighlevel"));
        }
        jobinfoMap.put("joblevelRanges", CollectionUtils.isEmpty(joblevelRanges) ? new ArrayList<>() : new ArrayList<>(joblevelRanges));

        //岗位职务序列
        DynamicObject jobgradeScm = (DynamicObject) rpcQueryDataMap.get("jobgradescm");
        jobinfoMap.put("jobgradeScmid", HRObjectUtils.isEmpty(jobgradeScm) ? 0L : jobgradeScm.getLong("id"));

        //岗位职务范围
        Set<DynamicObject> jobgradeRanges = new HashSet<>(16);
        if (!HRObjectUtils.isEmpty(rpcQueryDataMap.get("joblowgrade"))) {
            jobgradeRanges.add((DynamicObject) rpcQueryDataMap.get("joblowgrade"));
        }
        if (!HRObjectUtils.isEmpty(rpcQueryDataMap.get("jobhighgrade"))) {
            jobgradeRanges.add((DynamicObject) rpcQueryDataMap.get("jobhighgrade"));
        }
        jobinfoMap.put("jobgradeRanges", CollectionUtils.isEmpty(jobgradeRanges) ? new ArrayList<>() : new ArrayList<>(jobgradeRanges));
    }

    /**
     * A null response or any code other than "200" yields Collections.emptyMap(), which is
     * immutable. Otherwise the data is cast unchecked to Map<Long, Long> and returned as is.
     */
    public Map<Long, Long> queryJobLevelHisinfo(List<Long> levelIds) {
        HrApiResponse response =(HrApiResponse)HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobLevelService", "queryJobLevelHisinfo", new Object[]{levelIds});
        if(response == null){
            return Collections.emptyMap();
        }
        if(!response.getCode().equals("200")){
            return Collections.emptyMap();
        }
       return (Map<Long, Long>)response.getData();

    }

    /**
     * Same contract as queryJobLevelHisinfo, against the job grade service.
     */
    public Map<Long,Long> queryJobGradeHisinfo(List<Long> gradeIds){
        HrApiResponse response =(HrApiResponse)HRMServiceHelper.invokeHRMPService("hbjm", "IHBJMJobGradeService", "queryJobGradeHisinfo", new Object[]{gradeIds});
        if(response == null){
            return Collections.emptyMap();
        }
        if(!response.getCode().equals("200")){
            return Collections.emptyMap();
        }
        return (Map<Long, Long>)response.getData();
    }

    /**
     * The ids are passed through unchanged, with no null or empty check, so an empty list still
     * makes a remote call.
     */
    public List<Long> queryAdminBoIdByIds(List<Long> ids) {
        return (List<Long>)HRMServiceHelper.invokeHRMPService("haos", "IHAOSBatchAdminOrgInfoQueryService", "queryAdminBoIdByIds", new Object[]{ids});
    }

}
