/*
 * Saves data from embedded child pages alongside the main bill through TCC distributed
 * transactions. Before the operation transaction, it parses the embed_data option once into
 * pendingEmbedData, and only if some data entity passes shouldProcessEmbedData. At transaction
 * end, it runs the process and before-save hooks for each entity, then calls saveEmbedData, which
 * sends enabled, switched-on panels to the contract or salary save. Each panel save takes the
 * child form id from the panel-form map, filters the embedded data to that form, and registers one
 * TCC Try per child form. Subclasses change this behaviour through the protected hooks.
 */
package kd.sdk.hr.common.plugin.embed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormMetadataCache;
import kd.bos.kdtx.common.exception.TCCTryException;
import kd.bos.kdtx.sdk.session.tcc.TCCGlobalSession;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.hr.hbp.common.entity.EmbedPageTCCParam;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRCoreBaseBillOp;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.common.bean.EmbedPanelConfig;

/**
 * 嵌入面板单据操作插件模板
 * <p>
 * 提供嵌入面板数据保存的通用骨架，使用方可继承并覆写 {@link #saveEmbedData} 等钩子方法接入。
 * </p>
 *
 */
@SdkPublic
public class EmbedPanelBillTplOp extends HRCoreBaseBillOp {

    private static final Log LOG = LogFactory.getLog(EmbedPanelBillTplOp.class);

    /**
     * 已解析的 embed_data 参数（key=子页面表单ID, value=表单数据JSON）
     */
    private Map<String, String> pendingEmbedData;

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // The embed-panel validator is added after the base validators, so it runs for every
        // operation this plugin is bound to.
        e.addValidator(new EmbedPanelBillTplValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Every field of the bill entity is loaded, since the helper checks and hooks may read any
        // field and doTccSave reads id and billno.
        e.getFieldKeys().addAll(billEntityType.getAllFields().keySet());
    }

    /**
     * 操作执行中先缓存embed_data参数到成员变量
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();
        if (dataEntities == null || dataEntities.length == 0) {
            return;
        }
        // 解析 embed_data 参数并缓存
        if (pendingEmbedData == null) {
            for (DynamicObject dataEntity : dataEntities) {
                if (shouldProcessEmbedData(dataEntity)) {
                    // The option, not the entity, carries embed_data, so the first qualifying
                    // entity is enough to parse it for all entities.
                    pendingEmbedData = EmbedPanelHelper.parseEmbedData(getOption());
                    if (!pendingEmbedData.isEmpty()) {
                        LOG.info("EmbedPanelBillTplOp: parsed embed_data, formId count={}", pendingEmbedData.size());
                    }
                    LOG.debug("EmbedPanelBillTplOp: parsed embed_data :{}", pendingEmbedData);
                    return;
                }
            }
        }
    }

    /**
     * 在事务结束时保存嵌入面板数据（使用TCC来尽量保证事务一致）
     *
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        // Null or empty parsed data means there is nothing to save, so none of the per-entity
        // hooks are called.
        if (pendingEmbedData == null || pendingEmbedData.isEmpty() ) {
            return;
        }

        DynamicObject[] dataEntities = e.getDataEntities();
        if (dataEntities == null || dataEntities.length == 0) {
            return;
        }

        String operationKey = e.getOperationKey();
        for (DynamicObject dataEntity : dataEntities) {
            // 子类定制：是否处理嵌入数据
            if (!shouldProcessEmbedData(dataEntity)) {
                LOG.info("EmbedPanelBillTplOp: shouldProcessEmbedData returned false, skip, entityId={}", dataEntity.getPkValue());
                continue;
            }
            // 子类定制：保存前回调
            if (!beforeSaveEmbedData(dataEntity, operationKey)) {
                LOG.info("EmbedPanelBillTplOp: beforeSaveEmbedData returned false, skip, entityId={}", dataEntity.getPkValue());
                continue;
            }
            // The same parsed map and option are passed for every entity; the selection of panels
            // per entity happens inside saveEmbedData.
            saveEmbedData(dataEntity, pendingEmbedData, getOption(), operationKey);
        }
    }

    // ==================== 可覆盖的钩子方法 ====================

    /**
     * 返回面板配置列表，默认返回 EmbedPanelHelper 中的默认面板配置。
     * 子类可覆写以自定义面板列表。
     *
     * @return 面板配置列表
     */
    protected List<EmbedPanelConfig> getPanelConfigs() {
        return EmbedPanelHelper.DEFAULT_PANEL_CONFIGS;
    }

    /**
     * 是否处理嵌入式页签数据，默认在任一面板处于启用状态时处理。
     * 子类可覆写以自定义处理条件。
     *
     * @param dataEntity 单据DynamicObject
     * @return true 表示处理嵌入式页签数据
     */
    protected boolean shouldProcessEmbedData(DynamicObject dataEntity) {
        return EmbedPanelHelper.isAnyPanelActive(dataEntity, getPanelConfigs());
    }

    /**
     * 构建各面板的明细数据并保存，子类可覆写。
     *
     * @param dataEntity 主表数据
     * @param embedData  嵌入面板数据
     * @param option     操作选项
     * @param operationKey 操作标识
     */
    protected void saveEmbedData(DynamicObject dataEntity, Map<String, String> embedData, OperateOption option, String operationKey) {
        // The panel-form map is read from the option and used by the panel saves to look up child
        // form ids by embed key.
        Map<String, String> panelFormMap = EmbedPanelHelper.parsePanelFormMap(option);
        for (EmbedPanelConfig config : getPanelConfigs()) {
            // A panel is saved only when its parameter is enabled and its switch is on for this
            // entity.
            if (!EmbedPanelHelper.isParamEnabled(dataEntity, config)) {
                continue;
            }
            if (!EmbedPanelHelper.isSwitchOn(dataEntity, config)) {
                continue;
            }
            String panelKey = config.getPanelKey();
            // Only these two panel keys have a save path; any other configured panel is ignored
            // here unless this method is overridden.
            if ("fs_contractinfo".equals(panelKey)) {
                saveContractTcc(dataEntity, embedData, panelFormMap, operationKey);
            } else if ("fs_salaryinfo".equals(panelKey)) {
                saveSalaryTcc(dataEntity, embedData, panelFormMap, operationKey);
            }
        }
    }

    /**
     * 保存合同信息嵌入面板
     *
     * @param dataEntity 主表数据行
     * @param embedData  嵌入式页签表单数据
     * @param panelFormMap 面板表单映射map
     * @param operationKey 操作标识
     */
    protected void saveContractTcc(DynamicObject dataEntity, Map<String, String> embedData, Map<String, String> panelFormMap, String operationKey) {
        // 合同的embedKey
        String embedKey = "embed_contractinfo";
        // 从面板表单映射中读取子页面表单ID
        String childFormId = resolveChildFormId(embedKey, panelFormMap);
        // A missing child form id logs a warning and skips only this panel, so the other panel can
        // still save.
        if (HRStringUtils.isEmpty(childFormId)) {
            LOG.warn("saveContractTcc: 无法从元数据读取合同信息嵌入面板 page 配置，跳过保存, embedKey={}", embedKey);
            return;
        }
        // 过滤出合同子页面表单数据
        Map<String, String> contractInfoData = filterEmbedDataByFormId(embedData, childFormId);
        LOG.debug("saveContractTcc: contractInfoData={}", contractInfoData);
        // 走合同TCC保存
        doTccSave(dataEntity, contractInfoData, operationKey, getTccTxCode(), "hr", "hlcm","IHLCMBillContractInfoService");
        LOG.info("saveContractTcc,parentId={}", dataEntity.getPkValue());
    }

    /**
     * 保存定调薪嵌入面板
     *
     * @param dataEntity 主表数据行
     * @param embedData  嵌入式页签表单数据
     * @param panelFormMap 面板表单映射map
     * @param operationKey 操作标识
     */
    protected void saveSalaryTcc(DynamicObject dataEntity, Map<String, String> embedData, Map<String, String> panelFormMap, String operationKey) {
        // 定调薪的embedKey
        String embedKey = "embed_salaryinfo";
        // 从面板表单映射中读取子页面表单ID
        String childFormId = resolveChildFormId(embedKey, panelFormMap);
        if (HRStringUtils.isEmpty(childFormId)) {
            LOG.warn("saveSalaryTcc: 无法从元数据读取定调薪嵌入面板 page 配置，跳过保存, embedKey={}", embedKey);
            return;
        }
        // 获取定调薪表单下的数据
        Map<String, String> salaryData = filterEmbedDataByFormId(embedData, childFormId);
        // TCC保存
        doTccSave(dataEntity, salaryData, operationKey, getTccTxCode(), "swc", "hcdm","DecAdjTempTCCService");
    }

    /**
     * 获取 TCC 事务代码。
     * 默认返回 null。
     * 子类可覆写以提供事务代码。
     *
     * @return TCC 事务代码
     */
    protected String getTccTxCode() {
        // Whatever this returns is passed unchanged to TCCGlobalSession.begin as the transaction
        // code.
        return null;
    }

    /**
     * 执行 TCC 保存逻辑，将嵌入式页签数据写入子页面对应的实体。
     * <p>流程：</p>
     * <ol>
     *   <li>从 TCCGlobalSession 开启分布式事务</li>
     *   <li>遍历 embedData，对每个 childFormId 通过 {@link CustomDynamicObjectJsonSerializer#parseDynamicObjectJson} 将 JSON 字符串解析为子实体 DynamicObject</li>
     *   <li>设置子实体关联上级单据的字段（上级单据标识、id、单据编号）</li>
     *   <li>构造 {@link EmbedPageTCCParam} 并通过 TCCGlobalSession.Try 注册 Try 阶段</li>
     * </ol>
     *
     * @param dataEntity  上级单据 DynamicObject
     * @param embedData   过滤后的嵌入式页签数据（key=formId, value=JSON字符串）
     * @param operationKey 操作标识
     * @param tccTxCode   TCC 事务代码
     * @param cloudId     云标识
     * @param appId       应用标识
     * @param tccServiceId TCC 服务标识
     */
    protected void doTccSave(DynamicObject dataEntity, Map<String, String> embedData,
                             String operationKey, String tccTxCode, String cloudId, String appId, String tccServiceId) {
        // Returning here skips starting a TCC session entirely.
        if (embedData == null || embedData.isEmpty()) {
            return;
        }
        long dataEntityId = dataEntity.getLong("id");
        String dataEntityType = dataEntity.getDataEntityType().getName();
        // The session uses the DB route of the parent entity type, tying it to the main bill's
        // database.
        String dbRouteKey = ORM.create().getDataEntityType(dataEntityType).getDBRouteKey();
        DBRoute dbRoute = new DBRoute(dbRouteKey);
        // 开启TCC事务
        TCCGlobalSession.begin(tccTxCode, dbRoute, true);
        LOG.info("TCC session started: txCode={}, parentPkId={}", tccTxCode, dataEntityId);
        for (Map.Entry<String, String> entry : embedData.entrySet()) {
            String childFormId = entry.getKey();
            String childDataJson = entry.getValue();
            // 获取子页面的实体
            String entityNumber = FormMetadataCache.getFormConfig(childFormId).getEntityTypeId();
            // 将JSON转为子页面DynamicObject
            DynamicObject childObj = CustomDynamicObjectJsonSerializer.parseDynamicObjectJson(childDataJson, entityNumber);
            // 设置父子单据关联字段
            childObj.set("bizentity", dataEntityType);
            childObj.set("bussinessid", dataEntityId);
            childObj.set("biznumber", dataEntity.getString("billno"));
            // 构建TCC参数
            EmbedPageTCCParam param = new EmbedPageTCCParam();
            param.setFormId(entityNumber);
            param.setParentFormId(dataEntityType);
            param.setParentDynamicObject(dataEntity);
            param.setOperationKey(operationKey);
            // 为每条子数据生成独立事务ID
            param.setTransactionId(ORM.create().genLongId(entityNumber));
            param.setDynamicObject(childObj);
            try {
                // A Try failure is logged and rethrown as KDBizException, which ends the loop, so
                // any remaining child forms get no Try.
                TCCGlobalSession.Try(cloudId, appId, tccServiceId, param, null);
                LOG.info("TCC Try registered: childFormId={}", childFormId);
            } catch (TCCTryException ex) {
                LOG.error("TCC Try failed for childFormId={}, msg={}", childFormId, ex.getMessage(), ex);
                throw new KDBizException(new ErrorCode("EmbedPanelBillTplOp_tcc_save_failed",
                        String.format("嵌入面板子页面TCC保存失败: %s", ex.getMessage())));
            }
        }
    }

    /**
     * 从 embedData 中过滤出指定 formId 的数据。
     * 适用于一个嵌入式页签数据中有多个子页面数据但只处理其中一部分的场景。
     *
     * @param embedData 完整的嵌入式页签数据（key=formId, value=表单数据JSON）
     * @param childFormId 要过滤的子页面表单ID
     * @return 过滤后的Map（仅包含 key=childFormId 的数据）
     */
    protected Map<String, String> filterEmbedDataByFormId(Map<String, String> embedData, String childFormId) {
        // Returns a new map with at most one entry and never null. For {"a":"x","b":"y"} and
        // childFormId "b" the result is {"b":"y"}; a null map, a null id or an absent key gives an
        // empty map.
        Map<String, String> result = new HashMap<>(2);
        if (embedData == null || childFormId == null) {
            return result;
        }
        String data = embedData.get(childFormId);
        if (data != null) {
            result.put(childFormId, data);
        }
        return result;
    }

    /**
     * 根据 embedKey 从 panelFormMap 中读取子页面 formId。
     */
    protected String resolveChildFormId(String embedKey, Map<String, String> panelFormMap) {
        // Delegates to the helper; overriding this changes how embed keys map to form ids for both
        // panel saves.
        return EmbedPanelHelper.resolveChildFormId(embedKey, panelFormMap);
    }

    /**
     * 保存前回调，默认返回 true（允许保存）。
     *
     * @param dataEntity 单据DynamicObject
     * @param operationKey 操作标识
     * @return false 表示跳过本次保存
     */
    protected boolean beforeSaveEmbedData(DynamicObject dataEntity, String operationKey) {
        // Returning false skips saveEmbedData for that entity only; the other entities are still
        // processed.
        return true;
    }

    /**
     * 解析 embed_data 参数，供子类调用。
     *
     * @param option 操作选项
     * @return 嵌入面板数据
     */
    protected Map<String, String> parseEmbedData(OperateOption option) {
        // Parses afresh from the given option; it neither reads nor updates pendingEmbedData.
        return EmbedPanelHelper.parseEmbedData(option);
    }

    /**
     * 获取当前操作的 embed_data 参数（可供子类在 saveEmbedData 中使用）。
     *
     * @return 已解析的 embed_data，未初始化时为 null
     */
    protected Map<String, String> getPendingEmbedData() {
        // The result is null until beforeExecuteOperationTransaction has parsed the data, and
        // stays null when no entity qualified.
        return pendingEmbedData;
    }
}
