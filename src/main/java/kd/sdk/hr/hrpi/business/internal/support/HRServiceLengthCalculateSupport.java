/*
 * Calculates service length for employment-relation objects through a replaceable extension point.
 * calcServiceLengthByEmpentrelId loads current hrpi_empentrel rows by id and passes them to
 * calcServiceLength4EmpentrelDys. That method wraps them in event args and calls the extension
 * through a proxy from getPluginProxy. Each object's servicelength is then read back into an
 * id-keyed map, so the loaded objects themselves carry the results between these steps.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.IHRServiceLengthCalculateExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.ServiceLengthEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.defaultimpl.HRServiceLengthCalculateServiceImpl;

import org.apache.commons.collections.MapUtils;

/**
 * @Description: 司龄计算辅助类
 *
 */
@SdkInternal
public class HRServiceLengthCalculateSupport {
    private static final Log LOGGER = LogFactory.getLog(HRServiceLengthCalculateSupport.class);
    /**
     * Shared helper bound to hrpi_empentrel, created once together with the class.
     */
    private static final HRBaseServiceHelper EMPENTREL_SERVICEHELPER = new HRBaseServiceHelper(
            "hrpi_empentrel");

    public static void calcServiceLength4EmpentrelDys(List<DynamicObject> empentrelDys) {
        // Null or empty input is only logged; the event args are still built and the extension is
        // still called.
        if(null == empentrelDys || empentrelDys.size() == 0){
            LOGGER.info("HRServiceLengthCalculateHelper#calcServiceLength4EmpentrelDys request param is empty");
        }

        ServiceLengthEventArgs serviceLengthEventArgs = new ServiceLengthEventArgs(empentrelDys);
        getPluginProxy().callReplaceIfPresent(
                plugin -> {
                    plugin.beforeCalcServiceLength4EmpentrelDys(serviceLengthEventArgs);
                    return null;
                });
    }

    public static Map<Long, BigDecimal> calcServiceLengthByEmpentrelId(List<Long> empentrelIds) {
        QFilter empIdQFilter = new QFilter("id", QCP.in, empentrelIds);
        QFilter currentDataFilter = new QFilter("iscurrentdata", QCP.equals,
                "1");
        DynamicObject[] empentrelArr = EMPENTREL_SERVICEHELPER.loadDynamicObjectArray(new QFilter[]{empIdQFilter, currentDataFilter});

        if (HRArrayUtils.isEmpty(empentrelArr)) {
            LOGGER.warn("HRServiceLengthCalculateHelper#calcServiceLengthByEmpentrelId load empentrel data is empty");
            // When no current rows match the ids, the shared empty map is returned, and it cannot
            // be modified.
            return MapUtils.EMPTY_MAP;
        }

        // Arrays.asList is backed by empentrelArr, so values the extension sets on the list
        // elements are visible when the array is read below.
        HRServiceLengthCalculateSupport.calcServiceLength4EmpentrelDys(Arrays.asList(empentrelArr));
        return Arrays.stream(empentrelArr).collect(Collectors.toMap(emp -> emp.getLong("id"), emp -> emp.getBigDecimal("servicelength")));
    }

    /**
     * 获取代理对象
     *
     * @return 代理
     */
    public static HRPluginProxy<IHRServiceLengthCalculateExtPlugin> getPluginProxy() {

        /* 调用服务默认实现类 */
        HRServiceLengthCalculateServiceImpl childService = new HRServiceLengthCalculateServiceImpl();

        // A new proxy and a fresh default implementation are made on every call; the extension
        // interface is passed both as a class and by its full name.
        HRPluginProxy<IHRServiceLengthCalculateExtPlugin> hrPluginProxy = new HRPluginProxy<>(childService,
                IHRServiceLengthCalculateExtPlugin.class,"kd.sdk.hr.hrpi.business.extpoint.servicelength."+"IHRServiceLengthCalculateExtPlugin",null);

        return hrPluginProxy;
    }
}
