/*
 * Queries employee data. queryEmployeeInfo loads current, undeleted hrpi_employee versions with a
 * caller filter, and queryEmpEntRelByEmpNumbers looks up employment relations in hrpi_empentrel by
 * employee number. The latter builds its filter and field list through two private helpers and
 * runs the query through CommonQuerySupport. It turns empty input or a null result into an empty
 * array, so its callers never get null. The field-name and yes-value constants are shared by those
 * helpers.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.internal.CommonQuerySupport;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 雇员服务支持类
 *
 */
@SdkInternal
public class HREmployeeServiceSupport {

    private static final Log LOG = LogFactory.getLog(HREmployeeServiceSupport.class);

    /**
     * 雇佣关系 实体编码
     */
    private  static final String ENTITY_HRPI_EMPENTREL = "hrpi_empentrel";

    /**
     * 员工字段
     */
    private static final String FIELD_EMPLOYEE = "employee";

    /**
     * 员工编号字段
     */
    private static final String FIELD_EMP_NUMBER = FIELD_EMPLOYEE + ".empnumber";

    /**
     * 任职状态字段
     */
    private static final String FIELD_IS_HIRED = "ishired";

    /**
     * 是否是当前记录字段
     */
    private static final String FIELD_IS_CURRENT_DATA = "iscurrentdata";

    /**
     * 字段为是值
     */
    private static final String VALUE_YES = "1";

    public static HREmployeeServiceSupport getInstance() {
        return (HREmployeeServiceSupport) InstanceGenUtil.getSingletonInstance(HREmployeeServiceSupport.class);
    }

    public DynamicObject[] queryEmployeeInfo(String selectFields, QFilter filter, String order) {
        List<QFilter> filters = new ArrayList<>();
        // Only the current version, rows whose datastatus is "1" or "0", and undeleted rows are
        // kept before the caller's filter is added.
        filters.add(new QFilter("iscurrentversion", QCP.equals, true));
        filters.add(new QFilter("datastatus", QCP.in, new String[] {"1", "0"}));
        filters.add(new QFilter("isdeleted", QCP.equals, false));

        Optional.ofNullable(filter).ifPresent(filters::add);

        return BusinessDataServiceHelper.load("hrpi_employee", selectFields, filters.toArray(new QFilter[0]), order);
    }

    /**
     * 根据员工编号查询人员雇佣信息
     *
     * @param empNumbers 员工编号
     * @param selectFields 查询的字段
     * @param qfilter 查询过滤条件
     * @return DynamicObject 员工雇佣信息
     */
    public DynamicObject[] queryEmpEntRelByEmpNumbers(Set<String> empNumbers, String selectFields, QFilter qfilter) {
        LOG.info("queryEmpEntRelByEmpNumbersParam:{}, selectFields:{}", empNumbers, selectFields);
        // Null or empty numbers return an empty array without any query.
        if (CollectionUtils.isEmpty(empNumbers)) {
            LOG.warn("queryEmpEntRelByEmpNumbers: empNumbers is empty");
            return new DynamicObject[0];
        }
        // 构建入参的过滤条件
        QFilter filter = buildEmpEntRelFilter(empNumbers, qfilter);

        // 解析是否传入查询的字段, 如果不传入查询字段, 则默认传入员工字段
        String fields = resolveEmpEntRelSelectFields(selectFields);

        // 执行查询操作
        DynamicObject[] results = CommonQuerySupport.getInstance().queryColsInfoByFilter(ENTITY_HRPI_EMPENTREL, fields, filter);
        // Example: numbers {"E001","E002"} with blank fields and no filter query field employee
        // where id != null and employee.empnumber in (E001, E002) and ishired = "1" and
        // iscurrentdata = "1".
        if (results == null) {
            LOG.warn("queryEmpEntRelByEmpNumbers: query result is null");
            return new DynamicObject[0];
        }
        LOG.info("queryEmpEntRelByEmpNumbersReturn: count={}", results.length);
        return results;
    }

    /**
     * 构建入参过滤条件, 主要是构建员工编号集合的过滤条件、在职数据的过滤条件、最新数据的过滤条件
     *
     * @param empNumbers 入参员工编号集合
     * @param externalFilter 外部传入的查询过滤条件
     *
     * @return 构建完成的过滤条件
     */
    private QFilter buildEmpEntRelFilter(final Set<String> empNumbers, final QFilter externalFilter) {
        // 外部传入过滤条件, 如果外部过滤条件不存入, 则生成任意的过滤条件, 避免过滤条件为空
        QFilter filter = externalFilter != null ? externalFilter : new QFilter("id", QCP.not_equals, null);

        // 构建查询的过滤条件
        filter.and(new QFilter(FIELD_EMP_NUMBER, QCP.in, empNumbers));
        // 任职的数据
        filter.and(new QFilter(FIELD_IS_HIRED, QCP.equals, VALUE_YES));
        // 当前记录版本数据
        filter.and(new QFilter(FIELD_IS_CURRENT_DATA, QCP.equals, VALUE_YES));

        // The results of and() are not used, so the code relies on and() attaching each condition
        // to filter itself. When the caller passes a filter, that same object is returned with the
        // added conditions, and the caller's reference sees them too.
        return filter;
    }

    /**
     * 解析查询的字段集合, 如果查询是空, 则默认使用员工字段
     *
     * @param selectFields 外部传入查询是空
     *
     * @return 构建好的查询的字段集合
     */
    private String resolveEmpEntRelSelectFields(final String selectFields) {
        // Blank covers null, empty and whitespace-only strings, so "  " also falls back to the
        // single field employee.
        return StringUtils.isNotBlank(selectFields) ? selectFields : FIELD_EMPLOYEE;
    }
}
