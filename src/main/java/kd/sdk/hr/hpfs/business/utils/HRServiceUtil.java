/*
 * Maps administrative org ids to HR business units through a remote hrcs strategy service, then
 * optionally loads the matching bos_org records. getHrBu builds on getHrBuByBusinessType and turns
 * its list of adminOrgId/hrBuId pairs into a map from admin org id to the loaded org object. Both
 * methods return empty collections instead of null when there is no input or no answer.
 */
package kd.sdk.hr.hpfs.business.utils;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class HRServiceUtil {
    private static final Log LOG = LogFactory.getLog(HRServiceUtil.class);

    /**
     * 根据业务分组获取人力业务单元映射Map
     *
     * @param adminOrgIds 管理组织ID
     * @return 人力业务单元映射Map [{"adminOrgId":1, "hrBuId":2}]
     */
    public static List<Map<String, Long>> getHrBuByBusinessType(List<Long> adminOrgIds) {
        if (ObjectUtils.isEmpty(adminOrgIds)) {
            return new ArrayList<>();
        }
        // Every org is requested with the same single business-type id; the capacity of 2 is only
        // an initial size, and the map grows as needed.
        Map<Long, Set<Long>> param = new HashMap<>(2);
        for (Long adminOrgId : adminOrgIds) {
            param.put(adminOrgId, Collections.singleton(103010L));
        }

        // The remote result is cast without checking; each entry is expected to hold adminOrgId
        // and hrBuId keys.
        List<Map<String, Long>> result = (List<Map<String, Long>>) HRMServiceHelper.invokeHRMPService("hrcs",
                "IHRCSStrategyService", "getHrBuByBusinessType", new Object[]{param, 1010L});

        LOG.info("getHrBuByBusinessType result :{}", result);

        // 返回结果为空时返回空列表
        if (ObjectUtils.isEmpty(result)) {
            LOG.warn("getHrBuByBusinessType is null, adminorgId:{}", adminOrgIds);
            return new ArrayList<>();
        }

        return result;
    }


    /**
     * 根据业务分组获取人力业务单元Map
     *
     * @param adminOrgIds 管理组织ID
     * @return 管理组织ID:人力业务单元 的Map
     */
    public static Map<Long, DynamicObject> getHrBu(List<Long> adminOrgIds) {
        if (HRCollUtil.isEmpty(adminOrgIds)) {
            return Maps.newHashMap();
        }

        List<Map<String, Long>> result = getHrBuByBusinessType(adminOrgIds);

        if (HRCollUtil.isNotEmpty(result)) {
            // 从bos_org加载人力业务单元
            List<Long> hrBuIds = result.stream().map(map -> map.get("hrBuId")).collect(Collectors.toList());
            HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("bos_org");
            // The org ids are loaded in one batch and indexed by id; the merge function keeps the
            // first object if an id repeats.
            Map<Long, DynamicObject> hrBuMap = Arrays.stream(hrBaseServiceHelper.
                    loadDynamicObjectArray(hrBuIds.toArray())).
                    collect(Collectors.toMap(it -> it.getLong("id"), it -> it,
                            (oldValue, newValue) -> oldValue));

            // 最后返回的Map
            Map<Long, DynamicObject> resultMap = Maps.newHashMapWithExpectedSize(result.size());
            // Entries without hrBuId are skipped. An hrBuId that loaded no org still maps its
            // admin org to null, and a repeated adminOrgId keeps the last entry.
            for (Map<String, Long> map : result) {
                Long adminOrgId = map.get("adminOrgId");
                Long hrBuId = map.get("hrBuId");
                if (!HRObjectUtils.isEmpty(hrBuId)) {
                    resultMap.put(adminOrgId, hrBuMap.get(hrBuId));
                }
            }

            return resultMap;
        }

        return Maps.newHashMap();
    }

}
