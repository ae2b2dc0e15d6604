package kd.sdk.hr.hpfs.business.internal;

import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkInternal;

/**
 * HR公共QFilter服务
 */
@SdkInternal
public interface IHRCommonFilterService {

    /**
     * 获取历史字段映射
     */
    Map<String, Set<String>> hisFieldsMap();
}
