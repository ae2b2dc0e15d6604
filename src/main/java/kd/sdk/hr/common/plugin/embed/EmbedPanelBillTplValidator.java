/*
 * Validates the data of embedded child pages as part of a parent bill's operation. For each parent
 * entity it walks the panel configs and keeps only panels whose parameter field and switch field
 * both read as enabled. For each kept panel it maps the embed key to a child form id through the
 * option's panel-to-form map, then takes that form's JSON from the option's embed data. The JSON
 * is rebuilt into a DynamicObject and put through the child entity's save operation with
 * validation flags set. Any errors or interaction messages from that run are copied onto the
 * parent entity.
 */
package kd.sdk.hr.common.plugin.embed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.form.FormMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.common.bean.EmbedPanelConfig;

/**
 * 内嵌面板通用校验插件
 * <p>
 * 校验流程：
 * 1. 从 OperateOption 中提取所有子页面的 embed_data（formId → dataJson）
 * 2. 从 OperateOption 中提取 panelKey → formId 映射表
 * 3. 遍历面板配置列表，逐个判断是否激活
 * 4. 激活的面板，通过映射表取到对应子页面的 formId，从 embed_data 中取该 formId 的 JSON 数据
 * 5. 调用 OperationServiceHelper 校验子页面数据
 * <p>
 * 面板配置由 {@link #getPanelConfigs()} 提供，子类可覆盖以注册自定义面板。
 * 默认配置包含：签订合同（fs_contractinfo）、薪酬福利（fs_salaryinfo）。
 * <p>
 * formId 映射：本类不假设 formId 的来源，由 OperateOption 变量 {@value EmbedPanelHelper#OPTION_KEY_PANEL_FORM_MAP}
 * 传入 panelKey → formId 的映射。
 * 如需自定义 formId 解析逻辑，可覆盖 {@link #resolveChildFormId}。
 * <p>
 * 使用方式：业务子类继承并注册到对应的表单实体校验插件：
 * <pre>
 *   &lt;validator classname="kd.sdk.hr.common.plugin.embed.EmbedPanelBillTplValidator" /&gt;
 * </pre>
 */
@SdkPublic
public class EmbedPanelBillTplValidator extends HRDataBaseValidator {


    private static final Log LOG = LogFactory.getLog(EmbedPanelBillTplValidator.class);

    /**
     * Option variable key under which the contract context from buildEmbedParentInfo is passed to
     * the child save operation.
     */
    private static final String EMBED_PARENT_INFO = "embed_parent_info";

    @Override
    public void validate() {
        // Parsed once per validate call and shared by all parent entities, so every entity with an
        // active panel is checked against the same child JSON for that form id. An empty map ends
        // validation before the form map is even read.
        Map<String, String> embedDataMap = EmbedPanelHelper.parseEmbedData(getOption());
        if (embedDataMap.isEmpty()) {
            return;
        }

        Map<String, String> panelFormMap = EmbedPanelHelper.parsePanelFormMap(getOption());

        for (ExtendedDataEntity triple : getDataEntities()) {
            DynamicObject dataObject = triple.getDataEntity();

            // getPanelConfigs is called again for each entity. A panel must pass both the
            // parameter check and the switch check; failing either skips it silently.
            for (EmbedPanelConfig config : getPanelConfigs()) {
                if (!EmbedPanelHelper.isParamEnabled(dataObject, config)) {
                    continue;
                }
                if (!EmbedPanelHelper.isSwitchOn(dataObject, config)) {
                    continue;
                }

                // The lookup uses the config's embed key, although the warning below logs the
                // panel key.
                String childFormId = resolveChildFormId(config.getEmbedKey(), panelFormMap);
                if (HRStringUtils.isEmpty(childFormId)) {
                    LOG.warn("validate: 无法解析面板对应的子页面 formId，跳过校验, panelKey={}", config.getPanelKey());
                    continue;
                }

                String childDataJson = embedDataMap.get(childFormId);
                LOG.debug("childFormId validate: childDataJson={},{}", childFormId, childDataJson);
                // An active panel with no submitted child data is skipped rather than reported, so
                // the parent is not blocked by that panel.
                if (HRStringUtils.isEmpty(childDataJson)) {
                    continue;
                }

                validateChildPage(triple, childFormId, childDataJson);
            }
        }
    }

    /**
     * 获取面板配置列表，子类可覆盖以注册自定义面板
     */
    protected List<EmbedPanelConfig> getPanelConfigs() {
        // Returns the shared list built with Arrays.asList, which is fixed-size. An override that
        // needs more panels must return a new list, because adding to this one throws
        // UnsupportedOperationException.
        return EmbedPanelHelper.DEFAULT_PANEL_CONFIGS;
    }

    /**
     * 解析面板 embedKey 对应的子页面 formId，子类可覆盖以实现自定义解析逻辑
     *
     * @param embedKey     面板内嵌标识
     * @param panelFormMap panelKey → formId 映射（来自 option 变量 {@value EmbedPanelHelper#OPTION_KEY_PANEL_FORM_MAP}）
     * @return 子页面 formId，或为 null 表示解析失败
     */
    protected String resolveChildFormId(String embedKey, Map<String, String> panelFormMap) {
        return EmbedPanelHelper.resolveChildFormId(embedKey, panelFormMap);
    }

    /**
     * 校验单个子页面数据，失败时将错误信息添加到主数据实体
     *
     * @param parentEntity  主数据实体（错误信息添加到此实体）
     * @param childFormId   子页面表单标识
     * @param childDataJson 子页面数据 JSON（从 embed_data 中按 formId 取得）
     */
    private void validateChildPage(ExtendedDataEntity parentEntity, String childFormId, String childDataJson) {
        // 由 childFormId 获取表单配置中的实体标识
        String entityNumber = FormMetadataCache.getFormConfig(childFormId).getEntityTypeId();

        // 从 JSON 字符串反序列化为 DynamicObject（仅用于校验和添加错误信息）
        DynamicObject childData = CustomDynamicObjectJsonSerializer.parseDynamicObjectJson(childDataJson, entityNumber);

        // A fresh option is used, so none of the parent's variables reach the child save unless
        // they are set here. Both onlyvalidate and ishasright are set to the string true.
        OperateOption option = OperateOption.create();
        option.setVariableValue("onlyvalidate", String.valueOf(true));
        option.setVariableValue("ishasright", String.valueOf(true));

        // 电子合同上下文：校验子页面时需将主表单数据转换为 embed_parent_info 传入子页面校验器
        if ("hlcm_billcontractinfo".equals(childData.getDataEntityType().getName())) {
            // Must run before the save call: besides building the context, it writes the parent's
            // org into childData, so the child validators see that org.
            JSONObject embedParentInfo = EmbedPanelHelper.buildEmbedParentInfo(parentEntity.getDataEntity(), childData);
            option.setVariableValue(EMBED_PARENT_INFO, embedParentInfo.toJSONString());
        }
        // Only the single rebuilt object is passed. The child entity's own validators decide the
        // result.
        OperationResult result = OperationServiceHelper.executeOperate("save", entityNumber,
                new DynamicObject[]{childData}, option);

        if (!result.isSuccess()) {
            // A failed child does not stop the loops; later panels and entities are still checked,
            // and their messages accumulate on the parent.
            addChildErrors(parentEntity, result);

            LOG.warn("子页面校验失败: formId={}", childFormId);
        } else {
            LOG.info("子页面校验通过: formId={}", childFormId);
        }
    }


    /**
     * 将子页面校验错误添加到主数据实体上
     *
     * @param parentEntity 主数据实体
     * @param result       子页面操作结果
     */
    private void addChildErrors(ExtendedDataEntity parentEntity, OperationResult result) {
        // 逐条添加 ValidateResult 中的错误信息
        if (result.getValidateResult() != null) {
            // Each message keeps its original error level when copied; null or empty messages are
            // dropped.
            List<ValidateResult> errors = result.getValidateResult().getValidateErrors();
            if (errors != null) {
                for (ValidateResult validateResult : errors) {
                    List<OperateErrorInfo> errorInfos = validateResult.getAllErrorInfo();
                    if (errorInfos == null) {
                        continue;
                    }
                    for (OperateErrorInfo errorInfo : errorInfos) {
                        String msg = errorInfo.getMessage();
                        if (HRStringUtils.isNotEmpty(msg)) {
                            addMessage(parentEntity, msg, errorInfo.getLevel());
                        }
                    }
                }
            }
        }

        // 另外将 InteractionContext 中的提示作为警告追加：优先取 errorMsg 参数，回退到 simpleMessage
        if (result.getInteractionContext() != null) {
            // Interaction messages are added as warnings whether or not validation errors were
            // found. errorMsg in the custom show parameters wins over the simple message: with
            // errorMsg A and simple message B, only A is added.
            String msg = null;
            Map<String, String> custParams = result.getInteractionContext().getCustShowParameter();
            if (custParams != null) {
                msg = custParams.get("errorMsg");
            }
            if (HRStringUtils.isEmpty(msg)) {
                msg = result.getInteractionContext().getSimpleMessage();
            }
            if (HRStringUtils.isNotEmpty(msg)) {
                addWarningMessage(parentEntity, msg);
            }
        }
    }
}
