/*
 * Loads rows of an attached entity only after checking that its form metadata holds an employee
 * model configuration control, and rejects other entities through an assertion. Entity numbers
 * that pass are remembered in a per-instance set, so metadata is read once per confirmed entity.
 * Entities that fail are read again on every call.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.hr.employee.control.EmployeeModelConfigAp;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.Assert;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class HRPersonGenericServiceSupport {
    /**
     * Copy-on-write set, suited to many reads and few additions; entries are only ever added,
     * never removed.
     */
    private Set<String> employeeModelEntityNumbers = new CopyOnWriteArraySet<>();

    public static HRPersonGenericServiceSupport getInstance() {
        return (HRPersonGenericServiceSupport) InstanceGenUtil.getSingletonInstance(HRPersonGenericServiceSupport.class);
    }

    /**
     * 查询员工附属信息（嵌入员工模型和组织模型的附属实体数据）
     *
     * @param entityNumber 附属实体编码
     * @param selectFields 查询的字段
     * @param filter       查询的过滤条件
     * @param order        排序字段
     * @return 加载结果
     */
    public DynamicObject[] queryAttachInfo(String entityNumber, String selectFields, QFilter filter, String order) {

        // 缓存中记录已确认为员工模型的实体编码
        boolean isEmployeeModel = employeeModelEntityNumbers.contains(entityNumber);

        if (!isEmployeeModel) {
            //缓存中不存在,则读取表单元数据判断是否包含员工模型配置
            FormMetadata formMetadata = (FormMetadata) MetadataDao.readRuntimeMeta(
                    MetadataDao.getIdByNumber(entityNumber, MetaCategory.Form), MetaCategory.Form);
            List<ControlAp<?>> items = formMetadata.getItems();

            if (items.stream().anyMatch(item -> item instanceof EmployeeModelConfigAp)) {
                employeeModelEntityNumbers.add(entityNumber);
            }
        }

        // Fails when the metadata has no EmployeeModelConfigAp item, whether the entity was just
        // checked or never cached, so the load below is reached only for confirmed entities.
        Assert.isTrue(employeeModelEntityNumbers.contains(entityNumber), ResManager.loadKDString("仅支持员工和组织分配附表查询。",
                "HREmployeeAttachServiceSupport_1", "sdk-hr", new Object[0]));

        return BusinessDataServiceHelper.load(entityNumber, selectFields, filter.toArray(), order);
    }

}
