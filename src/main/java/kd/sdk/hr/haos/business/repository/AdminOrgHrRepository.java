/*
 * Most methods resolve administrative organization rows in two queries: the first reads a link
 * field (sourcevid or boid) of the matching rows, and the second loads the rows whose id equals
 * those values. All queries go through one shared instance bound to "haos_adminorghrf7", except
 * queryArrayOrderBy, which queries "haos_adminorgdetail" in both steps. On empty input the batch
 * methods differ: getCurVIdByBoIds returns null, while getCurDyByIds and getDynByIds return an
 * empty map.
 */
package kd.sdk.hr.haos.business.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRStringUtils;

public class AdminOrgHrRepository extends HRBaseServiceHelper {
    private static final Log LOG = LogFactory.getLog(AdminOrgHrRepository.class);
    /**
     * Sole instance; the constructor is private, so the REPOSITORY references inside the instance
     * methods always point at this same object.
     */
    private static final AdminOrgHrRepository REPOSITORY = new AdminOrgHrRepository("haos_adminorghrf7");

    private AdminOrgHrRepository(String entityName) {
        super(entityName);
    }

    public static AdminOrgHrRepository getInstance() {
        return REPOSITORY;
    }

    /**
     * 查询生效的行政组织的某几个字段
     */
    public DynamicObject[] queryArrayOrderBy(String selectFiled, QFilter[] dataFilter, String orderBy) {
        // Copies the caller's filters so the fixed filters added below never touch the caller's
        // array; a null dataFilter throws here.
        List<QFilter> list = new ArrayList<>(Arrays.asList(dataFilter));
        // The fixed filters keep only rows with iscurrentversion '1' (compared as a char), enable
        // "1" (a String) and otclassify 1010.
        QFilter currentVersionFilter = new QFilter("iscurrentversion", "=", '1');
        QFilter enableFilter = new QFilter("enable", "=", "1");
        list.add(currentVersionFilter);
        list.add(enableFilter);
        list.add(new QFilter("otclassify", "=", 1010L));
        HRBaseServiceHelper adminOrgServiceHelper = new HRBaseServiceHelper("haos_adminorgdetail");
        DynamicObject[] idDyns = adminOrgServiceHelper.queryOriginalArray("sourcevid", list.toArray(new QFilter[] {}));
        List<Long> ids = Arrays.stream(idDyns).map(dyn -> dyn.getLong("sourcevid")).collect(Collectors.toList());
        // The caller's fields and order apply to the rows whose id is one of the sourcevid values,
        // not to the rows dataFilter matched.
        QFilter idFilter = new QFilter("id", "in", ids);
        return adminOrgServiceHelper.load(selectFiled, new QFilter[] {idFilter}, orderBy);
    }

    /**
     * 根据boid获取组织dy
     * @param selectProperties 需要查询的字段
     */
    public DynamicObject getCurVIdByBoId(long boId, String selectProperties) {
        // A boId of 0 returns null without any query.
        if (boId == 0) {
            return null;
        }
        LOG.debug("boId:{}", boId);
        DynamicObject orgDy = REPOSITORY.loadOne("sourcevid", new QFilter[]{new QFilter("id", "=", boId)});
        if (orgDy == null) {
            return null;
        }
        long sourceId = orgDy.getLong("sourcevid");
        LOG.debug("sourceId:{}", sourceId);
        // A sourcevid of 0 counts as no link and returns null.
        if (sourceId == 0) {
            return null;
        }
        QFilter[] filters = new QFilter[]{new QFilter("id", "=", sourceId)};
        // An empty selectProperties loads the whole object, otherwise only the named fields; e.g.
        // boId 100 whose row has sourcevid 205 returns the row with id 205.
        return HRStringUtils.isEmpty(selectProperties) ? REPOSITORY.loadDynamicObject(filters) : REPOSITORY.loadOne(selectProperties, filters);
    }

    public Map<Long, DynamicObject> getCurVIdByBoIds(Set<Long> boIds, String selectProperties) {
        // Empty input returns null, not an empty map, so callers must check for null.
        if (HRCollUtil.isEmpty(boIds)) {
            return null;
        }
        LOG.debug("boIds:{}", boIds);
        DynamicObject[] orgDys = REPOSITORY.load("sourcevid", new QFilter[]{new QFilter("id", "in", boIds)});
        if (orgDys == null) {
            return null;
        }
        Set<Long> sourceIds = Arrays.stream(orgDys).map(x -> x.getLong("sourcevid")).collect(Collectors.toSet());
        LOG.debug("sourceId:{}", sourceIds);
        if (HRCollUtil.isEmpty(sourceIds)) {
            return null;
        }
        QFilter[] filters = new QFilter[]{new QFilter("id", "in", sourceIds)};
        DynamicObject[] curVidDys = HRStringUtils.isEmpty(selectProperties) ? REPOSITORY.loadDynamicObjectArray(filters) : REPOSITORY.load(selectProperties, filters);
        // Keyed by each loaded row's own boid, not by the input boIds; if two rows share a boid
        // the first is kept.
        return Arrays.stream(curVidDys).collect(Collectors.toMap(dy -> dy.getLong("boid"), dy -> dy, (v1, v2) -> v1));
    }

    public Map<Long, DynamicObject> getCurDyByIds(Set<Long> ids) {
        LOG.debug("ids:{}", ids);
        DynamicObject[] orgDys = REPOSITORY.load("boid", new QFilter[]{new QFilter("id", "in", ids)});
        if (orgDys.length == 0) {
            return Collections.emptyMap();
        }
        // id, boid
        Map<Long, Long> vidMap = Arrays.stream(orgDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy.getLong("boid"), (v1, v2) -> v1));
        LOG.debug("vidMap:{}", vidMap);
        // boid, org
        DynamicObject[] curVersionOrgDys = REPOSITORY.load("boid", new QFilter[]{new QFilter("id", "in", vidMap.values())});
        if (curVersionOrgDys.length == 0) {
            return Collections.emptyMap();
        }
        // Joins each input id to the row whose id equals its boid; e.g. input id 11 with boid 10
        // maps to the row with id 10.
        Map<Long, DynamicObject> boIdMap = Arrays.stream(curVersionOrgDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (v1, v2) -> v1));
        return vidMap.entrySet().stream().filter(entry -> boIdMap.containsKey(entry.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> boIdMap.get(entry.getValue())));
    }

    public Map<Long, DynamicObject> getDynByIds(Set<Long> ids) {
        LOG.debug("ids:{}", ids);
        DynamicObject[] orgDys = REPOSITORY.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in", ids)});
        if (orgDys.length == 0) {
            LOG.debug("getDynByIds orgDys is empty");
            return Collections.emptyMap();
        }
        // Keyed by each loaded row's id, one entry per loaded row.
        Map<Long, DynamicObject> result = Arrays.stream(orgDys).collect(Collectors.toMap(dy -> dy.getLong("id"), Function.identity()));
        LOG.debug("getDynByIds result:{}", result);
        return result;
    }
}
