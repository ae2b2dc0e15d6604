/*
 * Looks up developer parameter config values by business key. It reads first from the app cache
 * "hpfs:DevelopParamConfig" and falls back to DevParamConfigRepository, whose result is then
 * written to the cache for later calls. Both value queries share one private lookup and differ
 * only in which field they read from the cached or loaded object. It also lists configs by app
 * number and reads application parameters through the system parameter cache.
 */
package kd.sdk.hr.hpfs.business.config.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.param.AppParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.business.config.repository.DevParamConfigRepository;
import kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService;

import org.apache.commons.lang3.StringUtils;

/**
 * 默认实现类, 用来提供 DevParamConfigRepository 的外部调用方法
 *
 * @see DevParamConfigRepository
 */
@SdkPublic
public class DevParamConfigServiceImpl implements IDevParamConfigService {

    @Override
    public String queryBusinessValueByBusinessKey(String businessKey) {
        return getDevParamConfigByBusinessKey(businessKey, "businessvalue");
    }

    @Override
    public String queryLargeBusinessValueByBusinessKey(String businessKey) {
        return getDevParamConfigByBusinessKey(businessKey, "largebusinessvalue_tag");
    }

    /**
     * The cache holds the whole config object as a Base64-serialized string, so one cached entry
     * serves both the "businessvalue" and "largebusinessvalue_tag" reads.
     */
    private String getDevParamConfigByBusinessKey(String businessKey, String queryValue) {
        IHRAppCache ihrAppCache = HRAppCache.get("hpfs:DevelopParamConfig");
        String cache = ihrAppCache.get(businessKey, String.class);
        if (StringUtils.isNotBlank(cache)) {
            DynamicObject cacheObject = (DynamicObject) SerializationUtils.deSerializeFromBase64(cache);
            if (cacheObject != null) {
                // On a cache hit the field is returned exactly as stored, without the empty-string
                // default that is applied after a repository load.
                return cacheObject.getString(queryValue);
            }
        }

        DynamicObject configObject = DevParamConfigRepository.queryConfigByBusinessKey(businessKey);
        ihrAppCache.put(businessKey, SerializationUtils.serializeToBase64(configObject));
        // A missing config row and a null field both yield an empty string here rather than null.
        return configObject == null ? "" : StringUtils.defaultString(configObject.getString(queryValue));
    }

    @Override
    public DynamicObject[] listDevParamConfigByAppNumber(String selectFields, String appNumber) {
        // Filters configs on the number of their linked app, and passes selectFields to the
        // repository unchanged.
        QFilter qFilter = new QFilter("app.number", "=", appNumber);
        return DevParamConfigRepository.listDevParamConfig(selectFields, qFilter);
    }

    @Override
    public Object getAppParam(String appId, Long orgId, String paramKey) {
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        return SystemParamServiceHelper.loadAppParameterFromCache(apm, paramKey);
    }
}
