/*
 * Declares an extension-point service for employee application lookups whose implementation is
 * found and cached through SpiSingletonHelper. Both default methods return null, so callers get
 * null unless an implementation overrides them.
 */
package kd.sdk.hr.hrpi.business.internal.spi;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkSPI;

/**
 * 员工申请服务 接口
 *
 */
@SdkInternal
@SdkSPI
public interface EmployeeApplicationSpiService {
    /**
     * 获取实例
     * @return 实例
     */
    public static EmployeeApplicationSpiService get() {
        // Repeated calls return the same cached instance.
        return SpiSingletonHelper.getSpiSingleton(EmployeeApplicationSpiService.class);
    }

    /**
     * 根据条件加载信息
     *
     * @param qFilters 查询条件
     * @return DynamicObject[] 加载结果
     */
    default DynamicObject[] loadDynamicObjectArray(QFilter[] qFilters) {
        return null;
    }

    /**
     * 根据员工id集合，查询返回员工入职的结果
     *
     * @param empId 员工id
     * @return Map<Long,Boolean> 员工id获取员工入职的结果
     */
    default Map<Long, Boolean> checkEmployeeIsHired(Set<Long> empId) {
        return null;
    }
}
