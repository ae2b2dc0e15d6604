/*
 * Singleton data access for the hbpm_positionhr entity, built on HRBaseServiceHelper loading. The
 * lookups resolve versions in two queries: the first reads a link column (sourcevid or boid) from
 * the given rows, the second loads the rows that link points to, and the results are joined in
 * memory by id. getDynByIds is the single-query exception and returns rows as stored. Methods
 * return either null or an empty map when nothing is found, so callers must handle both.
 */
package kd.sdk.hr.hbpm.business.repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.haos.business.repository.AdminOrgHrRepository;

public class PositionHrRepository extends HRBaseServiceHelper {

    /**
     * Logs under the AdminOrgHrRepository category, so these debug lines appear with that class's
     * logger name.
     */
    private static final Log LOG = LogFactory.getLog(AdminOrgHrRepository.class);

    /**
     * Eagerly created single instance. Every method queries through REPOSITORY rather than this,
     * which is the same object.
     */
    private final static PositionHrRepository REPOSITORY = new PositionHrRepository("hbpm_positionhr");

    private PositionHrRepository(String entityName) {
        super(entityName);
    }

    public static PositionHrRepository getInstance() {
        return REPOSITORY;
    }

    /**
     * Resolves the row that boId's sourcevid points to. Example: boId 100 whose row has sourcevid
     * 205 yields row 205. A boId of 0, a missing row or a sourcevid of 0 each yields null.
     */
    public DynamicObject getCurVIdByBoId(long boId, String selectProperties) {
        if (boId == 0) {
            return null;
        }
        LOG.debug("boId:{}", boId);
        DynamicObject positionDy = REPOSITORY.loadOne("sourcevid",
                new QFilter[]{new QFilter("id", QCP.equals, boId)});
        if (positionDy == null) {
            return null;
        }
        long sourceId = positionDy.getLong("sourcevid");
        LOG.debug("sourceId:{}", sourceId);
        if (sourceId == 0) {
            return null;
        }
        QFilter[] filters = {new QFilter("id", QCP.equals, sourceId)};
        // An empty selectProperties loads the whole object; otherwise only the listed properties
        // are read.
        return HRStringUtils.isEmpty(selectProperties) ? REPOSITORY.loadDynamicObject(filters) :
                REPOSITORY.loadOne(selectProperties, filters);
    }

    /**
     * Batch form of getCurVIdByBoId, keyed by the boid property of each resolved row. It returns
     * null rather than an empty map for empty input or no hits.
     */
    public Map<Long, DynamicObject> getCurVIdByBoIds(Set<Long> boIds, String selectProperties) {
        if (HRCollUtil.isEmpty(boIds)) {
            return null;
        }
        LOG.debug("boIds:{}", boIds);
        DynamicObject[] positionDys = REPOSITORY.load("sourcevid",
                new QFilter[]{new QFilter("id", QCP.in, boIds)});
        if (positionDys == null) {
            return null;
        }
        // The set collapses shared sourcevid values, so two boIds pointing at the same row load it
        // only once.
        Set<Long> sourceIds = Arrays.stream(positionDys).
                map(x -> x.getLong("sourcevid")).collect(Collectors.toSet());
        LOG.debug("sourceId:{}", sourceIds);
        if (HRCollUtil.isEmpty(sourceIds)) {
            return null;
        }
        QFilter[] filters = {new QFilter("id", QCP.in, sourceIds)};
        DynamicObject[] curVidDys = HRStringUtils.isEmpty(selectProperties) ?
                REPOSITORY.loadDynamicObjectArray(filters) :
                REPOSITORY.load(selectProperties, filters);
        // Duplicate boid keys keep the first row met, so building the map never throws on
        // collisions.
        return Arrays.stream(curVidDys)
                .collect(Collectors.toMap(dy -> dy.getLong("boid"),
                        dy -> dy, (v1, v2) -> v1));
    }

    /**
     * Maps each requested id to the row its boid points to. Example: ids {11, 12} that both have
     * boid 10 give vidMap {11=10, 12=10}, one load of row 10, and the result {11=row10, 12=row10}.
     */
    public Map<Long, DynamicObject> getCurDyByIds(Set<Long> ids) {
        // key: 任一版本id；value: 当前版本dy
        LOG.debug("ids:{}", ids);
        //根据id查版本boid
        DynamicObject[] positionDys = REPOSITORY.load("boid",
                new QFilter[]{new QFilter("id", QCP.in, ids)});
        if (positionDys.length == 0) {
            return Collections.emptyMap();
        }
        //存储版本id和BOid的map
        Map<Long, Long> vidMap = Arrays.stream(positionDys)
                .collect(Collectors.toMap(dy -> dy.getLong("id"),
                        dy -> dy.getLong("boid"), (v1, v2) -> v1));
        LOG.debug("vidMap:{}", vidMap);
        //根据BOid查当前版本
        DynamicObject[] curVersionPositionDys = REPOSITORY.load("boid",new QFilter[]{
                new QFilter("id", QCP.in, vidMap.values())});
        if (curVersionPositionDys.length == 0) {
            return Collections.emptyMap();
        }
        //存储BOId和当前版本的map
        Map<Long, DynamicObject> boIdMap = Arrays.stream(curVersionPositionDys)
                .collect(Collectors.toMap(dy -> dy.getLong("id"),
                        dy -> dy, (v1, v2) -> v1));

        //存储版本id和当前有效版本的map
        return vidMap.entrySet().stream().filter(entry -> boIdMap.containsKey(entry.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey,
                entry -> boIdMap.get(entry.getValue())));
    }

    /**
     * Loads full objects for the given ids in one query, keyed by id, with no version resolution.
     */
    public Map<Long, DynamicObject> getDynByIds(Set<Long> ids) {
        LOG.debug("ids:{}", ids);
        DynamicObject[] positionDys = REPOSITORY.loadDynamicObjectArray(
                new QFilter[]{new QFilter("id", QCP.in, ids)});
        // Unlike the getCurVIdByBoId methods, an empty result gives an empty map, not null.
        if (positionDys.length == 0) {
            LOG.debug("getDynByIds positionDys is empty");
            return Collections.emptyMap();
        }
        Map<Long, DynamicObject> result = Arrays.stream(positionDys)
                .collect(Collectors.toMap(dy -> dy.getLong("id"), Function.identity()));
        LOG.debug("getDynByIds result:{}", result);
        return result;
    }
}
