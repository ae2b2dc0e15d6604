/*
 * Loads hpfs_filemapmanager records by id, either one at a time or as a map keyed by id, through
 * one shared HRBaseServiceHelper.
 */
package kd.sdk.hr.hpfs.business.internal.Repository;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 文件映射管理
 */
@SdkInternal
public class FileMapManagerRepository {

    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hpfs_filemapmanager");

    public static DynamicObject queryById(Long id) {
        QFilter idFilter = new QFilter("id", "=", id);
        return SERVICE_HELPER.loadDynamicObject(idFilter);
    }

    public static Map<Long, DynamicObject> queryByIds(Collection<Long> ids, String selectProperties) {
        // Empty or null ids return an immutable empty map without querying, and so does a query
        // with no matches.
        if (CollectionUtils.isEmpty(ids)) {
            return Collections.emptyMap();
        }
        QFilter[] filters = {new QFilter("id", "in", ids)};
        // An empty or null property string loads full objects; otherwise only the listed fields
        // are read.
        DynamicObject[] dys = HRStringUtils.isEmpty(selectProperties) ? SERVICE_HELPER.loadDynamicObjectArray(filters)
                : SERVICE_HELPER.load(selectProperties, filters);

        if (dys.length == 0) {
            return Collections.emptyMap();
        }
        // Each record is keyed by its own id. If an id repeats, the merge function keeps the first
        // record.
        return Arrays.stream(dys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (v1, v2) -> v1));
    }

}
