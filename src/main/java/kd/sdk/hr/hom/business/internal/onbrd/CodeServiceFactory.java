/*
 * Looks up one of two number-checking services by a fixed string key. Both instances are built
 * once when the class loads and are then shared by every caller.
 */
package kd.sdk.hr.hom.business.internal.onbrd;

import com.google.common.collect.ImmutableMap;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.internal.onbrd.impl.CandidateNoCodeServiceImpl;
import kd.sdk.hr.hom.business.internal.onbrd.impl.EmpNoCodeServiceImpl;
import kd.sdk.hr.hom.common.constants.HOMConstants;

/**
 * hom编码业务校验工厂类
 *
 */
@SdkInternal
public class CodeServiceFactory implements HOMConstants {

    /**
     * Guava's ImmutableMap rejects duplicate keys when built and cannot change afterwards, so
     * registering another service means adding a put here.
     */
    private static final ImmutableMap<String, IRuleCodeBusinessCheckService> SERVICE_MAP =
        ImmutableMap.<String, IRuleCodeBusinessCheckService>builder()
            .put("hom_candidatenumber", new CandidateNoCodeServiceImpl())
            .put("hom_employeeno", new EmpNoCodeServiceImpl())
            .build();

    public static IRuleCodeBusinessCheckService getService(String serviceName) {
        // Returns null for any key not put above, so callers must check the result before use.
        return SERVICE_MAP.get(serviceName);
    }

}
