/*
 * Builds an order-by string for each entity from sort parameters that extension plugins supply.
 * treatExtOrderParam first lets plugins fill a shared list. It then merges entries with the same
 * entity name and drops fields the entity's metadata does not define. Finally it joins each
 * entity's fields into text such as "a asc,b desc". The merge must run before the map is built,
 * because Collectors.toMap rejects duplicate keys. All methods are static and keep no state
 * between calls.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.extplugin.PluginProxy;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.extpoint.approval.defaultimpl.DefaultApprovalEntryOrderServiceExtend;

/**
 * 多表体排序 插件支持类
 *
 *
 */
@SdkInternal
public class ApprovalMulLineTableOrderSupport {

    /**
     * logger
     */
    private static final Log LOGGER = LogFactory.getLog(ApprovalMulLineTableOrderSupport.class);

    /**
     * @Description 处理扩展单据排序参数
     */
    public static Map<String, String> treatExtOrderParam() {
        // Never null, because the helper always returns the list it created; it is empty if no
        // plugin added anything.
        List<ApprovalOrderParamEventArgs> extOrderParamList = getExtOrderParamFromImpl();
        if (!CollectionUtils.isEmpty(extOrderParamList)) {
            // Skipped on an empty list, which then yields an empty map; after merging, each entity
            // name appears only once, so the map collector meets no duplicate key.
            extOrderParamList = mergeAndValidateInParam(extOrderParamList);
        }
        // 排序参数按实体名称汇总 组装orderBy
        return extOrderParamList.stream()
            .collect(Collectors.toMap(param -> param.getEntityName(),
                param -> appendOrderConditionStr(param.getFieldAndOrderDTOList())));
    }

    /**
     * @Description 实现接口获取扩展排序参数
     */
    private static List<ApprovalOrderParamEventArgs> getExtOrderParamFromImpl() {
        List<ApprovalOrderParamEventArgs> extOrderParamList = Lists.newArrayListWithExpectedSize(16);
        // The args wrap this same list, so whatever the plugin adds is visible in the list
        // returned below.
        ApprovalEntryOrderEventArgs approvalEntryOrderEventArgs = new ApprovalEntryOrderEventArgs(extOrderParamList);
        // The default implementation adds nothing, so when it is the one invoked the list stays
        // empty.
        PluginProxy<IApprovalEntryOrderExtPlugin> extendPluginProxy = PluginProxy
            .create(new DefaultApprovalEntryOrderServiceExtend(), IApprovalEntryOrderExtPlugin.class,
                IApprovalEntryOrderExtPlugin.APPROVAL_ENTRY_ORDER);
        extendPluginProxy.callReplaceIfPresent(plugin -> {
            LOGGER.info(String.format("proxy plugin: %s", plugin.getClass()));
            plugin.beforeGetOrderParam(approvalEntryOrderEventArgs);
            // The callback's result is not used; the plugin works only by mutating the shared
            // list.
            return null;
        });
        return extOrderParamList;
    }

    /**
     * @param extOrderParamList
     * @Description 1.入参合并，相同entityName 合成一个字段参数集合 2.验证是否存在字段，去除不存在字段
     */
    private static List<ApprovalOrderParamEventArgs> mergeAndValidateInParam(
        List<ApprovalOrderParamEventArgs> extOrderParamList) {
        try {
            // 1.1入参合并
            List<ApprovalOrderParamEventArgs> mergedOrderParamList = mergeOrderParam(extOrderParamList);
            // 1.2验证参数是否存在
            for (ApprovalOrderParamEventArgs approvalOrderParamDTO : mergedOrderParamList) {
                // 实体
                String entityName = approvalOrderParamDTO.getEntityName();
                // 字段
                List<FieldAndOrderEventArgs> fieldAndOrderDTOList = approvalOrderParamDTO.getFieldAndOrderDTOList();
                // 验证当前字段是否在实体中存在，去除不存在字段
                HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
                // Field names are checked against the property names of an empty object of the
                // entity's type, so only fields defined in the entity metadata stay.
                DataEntityPropertyCollection properties =
                    serviceHelper.generateEmptyDynamicObject().getDataEntityType().getProperties();
                List<String> propertyNameList =
                    properties.stream().map(property -> property.getName()).collect(Collectors.toList());
                // Removal goes through the iterator so the loop does not hit
                // ConcurrentModificationException, and it edits the merged copy, not a list the
                // plugin supplied. If every field is removed, the entity still stays and later
                // gets an empty order-by string.
                Iterator<FieldAndOrderEventArgs> iterator = fieldAndOrderDTOList.iterator();
                while (iterator.hasNext()) {
                    FieldAndOrderEventArgs next = iterator.next();
                    if (!propertyNameList.contains(next.getFieldName())) {
                        iterator.remove();
                        LOGGER.info("InfoApprovalPlugin.validateInParam.removeParam:entityName={},property={}",
                            entityName, next.getFieldName());
                    }
                }
            }
            return mergedOrderParamList;
        } catch (Exception e) {
            // The exception is logged and rethrown unchanged, so the caller receives the same
            // failure instead of a partial result.
            LOGGER.error("InfoApprovalPlugin.validateInParam error", e);
            throw e;
        }
    }

    /**
     * @param fieldAndOrderDTOList
     * @Description 追加拼接字段和排序后串 字段1 排序1,字段2 排序2
     */
    private static String appendOrderConditionStr(List<FieldAndOrderEventArgs> fieldAndOrderDTOList) {
        // Example: fields [(a, ASD), (b, DESC)] build "a asc,b desc," and the trailing comma is
        // cut below; field names are appended as given, unquoted.
        StringBuilder sb = new StringBuilder();
        for (FieldAndOrderEventArgs fieldAndOrderDTO : fieldAndOrderDTOList) {
            sb.append(fieldAndOrderDTO.getFieldName()).append(" ").append(fieldAndOrderDTO.getOrder().getName())
                .append(",");
        }
        // 去除最后一个逗号
        if (HRStringUtils.isNotEmpty(sb.toString())) {
            // Reached only when something was appended; an empty field list returns the empty
            // builder text instead.
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }

    /**
     * @Description 合并入参 相同实体元数据名称合并成一个list
     */
    private static List<ApprovalOrderParamEventArgs> mergeOrderParam(
        List<ApprovalOrderParamEventArgs> extOrderParamList) {
        // Keyed by entity name; duplicate field entries under one entity are kept, and the HashMap
        // does not preserve the plugins' entity order.
        Map<String, List<FieldAndOrderEventArgs>> entityNameVsFieldAndOrderDTOMap =
            Maps.newHashMapWithExpectedSize(extOrderParamList.size());
        for (ApprovalOrderParamEventArgs approvalOrderParamDTO : extOrderParamList) {
            String entityName = approvalOrderParamDTO.getEntityName();
            // Each entity gets a new list, so addAll never alters the lists the plugins passed in.
            // Example: (E1,[a]), (E2,[b]), (E1,[c]) merge to E1:[a,c] and E2:[b].
            List<FieldAndOrderEventArgs> dtoList =
                entityNameVsFieldAndOrderDTOMap.getOrDefault(entityName, new ArrayList<>());
            dtoList.addAll(approvalOrderParamDTO.getFieldAndOrderDTOList());
            entityNameVsFieldAndOrderDTOMap.put(entityName, dtoList);
        }
        List<ApprovalOrderParamEventArgs> mergedOrderParamList =
            Lists.newArrayListWithExpectedSize(extOrderParamList.size());
        for (Map.Entry<String, List<FieldAndOrderEventArgs>> entityNameVsListMapEntries : entityNameVsFieldAndOrderDTOMap
            .entrySet()) {
            String entryName = entityNameVsListMapEntries.getKey();
            List<FieldAndOrderEventArgs> value = entityNameVsListMapEntries.getValue();
            mergedOrderParamList.add(new ApprovalOrderParamEventArgs(entryName, value));
        }
        return mergedOrderParamList;
    }
}
