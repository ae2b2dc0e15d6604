/*
 * Service contract for reading dev parameter configuration by business key or app number, and app
 * parameters by org.
 */
package kd.sdk.hr.hpfs.business.config.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.business.config.service.impl.DevParamConfigServiceImpl;

@SdkPublic
public interface IDevParamConfigService {

    /**
     * Creates a new DevParamConfigServiceImpl on every call rather than keeping one.
     */
    static IDevParamConfigService getInstance() {
        return new DevParamConfigServiceImpl();
    }

    String queryBusinessValueByBusinessKey(String businessKey);

    String queryLargeBusinessValueByBusinessKey(String businessKey);

    DynamicObject[] listDevParamConfigByAppNumber(String selectFields, String appNumber);

    Object getAppParam(String appId, Long orgId, String paramKey);
}
