/*
 * Static data access to the hpfs_devconfig entity, all through one shared HRBaseServiceHelper.
 */
package kd.sdk.hr.hpfs.business.config.repository;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class DevParamConfigRepository {

    private static final HRBaseServiceHelper DEV_PARAM_CONFIG = new HRBaseServiceHelper("hpfs_devconfig");

    /**
     * getInstance returns this single instance, although both query methods are static and need no
     * instance.
     */
    private static final DevParamConfigRepository DEV_PARAM_CONFIG_REPOSITORY = new DevParamConfigRepository();

    public static DevParamConfigRepository getInstance() {
        return DEV_PARAM_CONFIG_REPOSITORY;
    }

    /**
     * Loads only businessvalue and largebusinessvalue_tag for the row whose businesskey equals the
     * argument.
     */
    public static DynamicObject queryConfigByBusinessKey(String businessKey) {
        return DEV_PARAM_CONFIG.queryOriginalOne("businessvalue,largebusinessvalue_tag",
                new QFilter[] {new QFilter("businesskey", "=", businessKey)});
    }

    /**
     * The caller chooses the fields; qFilter must not be null because toArray is called on it.
     */
    public static DynamicObject[] listDevParamConfig(String selectFields, QFilter qFilter) {
        return DEV_PARAM_CONFIG.query(selectFields, qFilter.toArray());
    }

}
