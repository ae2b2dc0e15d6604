/*
 * Runs an HR bill edit form that hosts several embedded sub-form panels, each described by an
 * EmbedPanelConfig with a container key, an embed control key, an optional parameter field and a
 * switch field. The panel list is built once from getBasePanelConfigs plus an optional JSON array
 * read from hpfs_devconfig, then indexed by switch field and by embed key. beforeShowEmbedForm
 * stores each embed key's real sub-form id in the page cache, and permission checks, data
 * filtering and the map handed to operations all read that mapping, so a panel never shown is
 * passed over by them. afterCreateNewData seeds parameter and switch fields, afterBindData and
 * propertyChanged drive visibility and lazy loading, and beforeDoOperation checks panel
 * permissions before modify and before the operations named by getEmbedOperateKeys. Instance
 * fields cache configs, the skip list and permission results for the life of one plugin instance.
 */
package kd.sdk.hr.common.plugin.embed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.plugin.Plugin;
import kd.bos.form.FormConfig;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.embedform.BeforeShowEmbedFormEvent;
import kd.bos.form.control.embedform.EmbedForm;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.AbstractHREmbedFormEditPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.common.bean.EmbedPanelConfig;

/**
 * 单据 × 子单混合单据模板
 *
 * <p>功能：</p>
 * <ul>
 *   <li>内嵌页按权限加载，内嵌页可见性跟随开关</li>
 *   <li>保存/提交/修改时按面板权限校验</li>
 *   <li>参数按 orgId 联动开关与面板可见</li>
 *   <li>保存子单附件信息</li>
 * </ul>
 *
 * <p>扩展：</p>
 * <ul>
 *   <li>getBasePanelConfigs()：开发者自定义基础面板列表</li>
 *   <li>getExtPanelConfigKey()：开发者覆盖 Key，从 hpfs_devconfig 追加面板配置</li>
 *   <li>hpfs_devconfig 读取失败时静默降级</li>
 * </ul>
 *
 * <p><strong>线程安全：</strong> 非线程安全。</p>
 */
@SdkPublic
public abstract class AbstractEmbedPanelBillTplEdit extends AbstractHREmbedFormEditPlugin {

    /**
     * Shared logger; most decisions below log their inputs and outcome at info level so a hidden
     * panel or a cancelled save can be traced.
     */
    private static final Log LOG = LogFactory.getLog(AbstractEmbedPanelBillTplEdit.class);

    /**
     * Used both as the page cache key for the embedKey to formId JSON map and as the OperateOption
     * variable name that carries the same JSON to server-side operation code.
     */
    private static final String CACHE_KEY_PANEL_FORM_MAP = "embed_panel_form_map";

    /**
     * 工作流审批页面的实体标识片段。
     * 父页面 entityId 含 PAGE_WF_PREFIX 时，作为"followParentPermScene"的判定依据。
     */
    private static final String PAGE_WF_PREFIX = "wf_approval";

    /**
     * 运维面板业务配置实体，存放 businesskey + businessvalue
     */
    private static final String DEVCONFIG_ENTITY_ID = "hpfs_devconfig";
    /**
     * One static helper shared by every instance; loadExtPanelConfigs uses it only to read the
     * businessvalue column for a matching businesskey.
     */
    private static final HRBaseServiceHelper DEVCONFIG_HELPER = new HRBaseServiceHelper(DEVCONFIG_ENTITY_ID);

    // ======================== 默认常量 ========================

    protected static final String DEFAULT_PANEL_CONTRACT = "fs_contractinfo";
    /**
     * The four contract constants are passed, in this order, as panel key, embed key, parameter
     * field and switch field of the first default config.
     */
    protected static final String DEFAULT_EMBED_CONTRACT = "embed_contractinfo";
    protected static final String DEFAULT_PARAM_CONTRACT = "ishandlecontract";
    protected static final String DEFAULT_SWITCH_CONTRACT = "isshowcontract";

    /**
     * Salary panel keys; DEFAULT_PANEL_SALARY is also matched by getPanelPermItemId and
     * loadSubPageIfAbsent to give this panel its own permission handling.
     */
    protected static final String DEFAULT_PANEL_SALARY = "fs_salaryinfo";
    protected static final String DEFAULT_EMBED_SALARY = "embed_salaryinfo";
    protected static final String DEFAULT_PARAM_SALARY = "ishandlesalary";
    protected static final String DEFAULT_SWITCH_SALARY = "isshowsalary";

    /**
     * Lazily built index from switch field key to config, used by propertyChanged to tell whether
     * a changed field is a panel switch.
     */
    private Map<String, EmbedPanelConfig> switchFieldMap;
    /**
     * Lazily built index from embed key to config; beforeShowEmbedForm ignores any EmbedForm whose
     * key is absent here.
     */
    private Map<String, EmbedPanelConfig> embedKeyMap;
    /**
     * Null until the first getPanelConfigs call, then an unmodifiable list that is never rebuilt
     * for this instance.
     */
    private List<EmbedPanelConfig> panelConfigs;
    /**
     * Mutable list of embed keys not to load at start; stays null until getSkipEmbedFormKeys runs,
     * and onSwitchChanged and loadSubPageIfAbsent only edit it once it exists.
     */
    private List<String> skipEmbedFormKeys;

    /**
     * fs_salaryinfo 面板的业务对象权限项
     */
    protected static final String PERM_ITEM_SALARY = "5UVD14/T1MBB";

    /**
     * 权限项校验结果缓存，避免每次判断重复查询
     *
     * <p>key: 权限项 ID；value: 是否有权限</p>
     */
    private Map<String, Boolean> permItemResultCache;

    // ======================== 接口方法 ========================

    /**
     * 内嵌页打开前记录 embedKey → formId 映射，并移除 ViewStatusPlugin
     */
    @Override
    public void beforeShowEmbedForm(BeforeShowEmbedFormEvent event) {
        // The event source is cast to EmbedForm, so this handler assumes it only fires for embed
        // controls; the key is then looked up among this plugin's configured panels.
        String embedKey = ((EmbedForm) event.getSource()).getKey();
        if (!getEmbedKeyMap().containsKey(embedKey)) {
            // 非本面板配置的 EmbedForm，不处理，避免影响其他插件
            return;
        }
        // A missing show parameter or empty form id means the embed control has no sub page, so
        // showing is cancelled and no mapping is stored for this key.
        if (event.getShowParameter() == null || HRStringUtils.isEmpty(event.getShowParameter().getFormId())) {
            // 未配置子页，直接取消
            event.setCancel(true);
            LOG.info("beforeShowEmbedForm: no page, skip, embedKey={}", embedKey);
            return;
        }
        // 记录 embedKey → 真实 formId 映射，供后续权限校验使用
        String formId = event.getShowParameter().getFormId();
        // Recording the mapping here is what makes getFormIdByEmbedKey non-null later; until this
        // runs for a panel, shouldSkipPermCheck, checkPanelPerm and checkPanelDataPerm all treat
        // that panel as not opened.
        savePanelFormMapping(embedKey, formId);
        LOG.info("beforeShowEmbedForm: embedKey={}, formId={}", embedKey, formId);
        // 在 super 之前，从 FormConfig 中删除 ViewStatusPlugin
        FormConfig formConfig = event.getShowParameter().getFormConfig();
        if (formConfig != null && formConfig.getPlugins() != null) {
            // An explicit Iterator is used so the matching plugin can be removed while walking the
            // list.
            Iterator<Plugin> iter = formConfig.getPlugins().iterator();
            while (iter.hasNext()) {
                Plugin plugin = iter.next();
                // Matching is by exact class name string; only the first match is removed, then
                // the loop stops.
                if ("kd.bos.form.control.embedform.ViewStatusPlugin".equals(plugin.getClassName())) {
                    iter.remove();
                    break;
                }
            }
        }
        // Super runs after the mapping is saved and the plugin is removed, so the show parameter
        // it receives no longer carries that plugin.
        super.beforeShowEmbedForm(event);
    }

    /**
     * 保存前按开关过滤不需要保存的子单数据
     */
    protected void onBeforeCollectEmbedData(Map<String, List<String>> embedData) {
        // Nothing collected means nothing to filter; the map is keyed by sub-form id, not by embed
        // key.
        if (embedData.isEmpty()) {
            return;
        }
        for (EmbedPanelConfig config : getPanelConfigs()) {
            // 参数或开关关闭时，移除对应子单数据，不保存
            if (!isParamEnabled(config) || !getSwitchValue(config)) {
                // The embed key is translated to the form id recorded at show time; a panel never
                // shown yields null and its data, if any, is left in place. Example: contract
                // switch off and mapping embed_contractinfo to form X, so entry X is removed from
                // embedData.
                String formId = getFormIdByEmbedKey(config.getEmbedKey());
                if (formId != null && embedData.containsKey(formId)) {
                    embedData.remove(formId);
                    LOG.info("onBeforeCollectEmbedData: remove inactive data, panel={}, formId={}",
                        config.getPanelKey(), formId);
                }
            }
        }
    }

    /**
     * 新增时，按参数设参数字段和开关字段
     */
    @Override
    public void afterCreateNewData(EventObject event) {
        // Super runs first so the new data entity exists before its org id is read and fields are
        // set.
        super.afterCreateNewData(event);
        long orgId = getOrgId();
        for (EmbedPanelConfig config : getPanelConfigs()) {
            // The default isParamEnabledFromService returns true, so unless overridden both fields
            // of every panel start as true.
            boolean paramEnabled = isParamEnabledFromService(config, orgId);
            // 参数字段：写入参数值（参数决定能不能处理）
            if (!HRStringUtils.isEmpty(config.getParamFieldKey())) {
                // The parameter field is optional per panel, so it is only written when
                // configured.
                getModel().setValue(config.getParamFieldKey(), paramEnabled);
            }
            // 开关字段：初始值跟参数走
            getModel().setValue(config.getSwitchFieldKey(), paramEnabled);
            LOG.info("afterCreateNewData: panel={}, paramEnabled={}", config.getPanelKey(), paramEnabled);
        }
    }

    /**
     * 绑定数据后刷新所有面板可见性
     */
    @Override
    public void afterBindData(EventObject event) {
        super.afterBindData(event);
        // Runs after super has bound data so the parameter and switch values read from the model
        // are the loaded ones.
        refreshAllPanels();
    }

    /**
     * 开关属性变更处理
     */
    @Override
    public void propertyChanged(PropertyChangedArgs args) {
        // The changed property name is looked up among switch fields; changes to any other field
        // skip both panel steps below.
        String fieldKey = args.getProperty().getName();
        EmbedPanelConfig config = getSwitchFieldMap().get(fieldKey);
        if (config != null) {
            // Only the first change set entry is used; onSwitchChanged updates the skip list and
            // may lazy-load the sub page before super handles the change.
            onSwitchChanged(config, args.getChangeSet()[0].getNewValue());
        }
        super.propertyChanged(args);
        // 开关被赋值后，重新刷新可见性
        if (config != null) {
            // Visibility is recomputed from the model's current switch value, not from the raw new
            // value passed above.
            refreshEmbedVisibility(config, getSwitchValue(config));
        }
    }

    /**
     * 保存/提交/修改时按面板权限校验，防越权
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Super runs first, so this check can still cancel an operation that super let through.
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate) args.getSource();
        String operateKey = operate.getOperateKey();
        // 修改操作：按面板 modify 权限校验
        if ("modify".equals(operateKey)) {
            if (canSkipPanelPermCheck()) {
                // 跟随父页面场景：直接放行
                return;
            }
            // Panels are checked in config order; the first denied panel cancels the operation and
            // shows that panel's message, so later panels are not checked.
            for (EmbedPanelConfig config : getPanelConfigs()) {
                if (shouldSkipPermCheck(config)) {
                    continue;
                }
                if (!hasPanelModifyPerm(config)) {
                    args.setCancel(true);
                    getView().showErrorNotification(getModifyPermDeniedMsg(config));
                    return;
                }
            }
            return;
        }
        // 非目标操作直接返回，不增加额外开销
        if (!getEmbedOperateKeys().contains(operateKey)) {
            return;
        }
        OperateOption option = operate.getOption();
        // 把加载期积累的 panelFormMap 序列化写回 OperateOption，供后端插件使用
        Map<String, String> panelFormMap = getPanelFormMap();
        if (!panelFormMap.isEmpty()) {
            // The JSON written here is the same map held in the page cache, so server-side code
            // can find each panel's sub-form id under this variable name.
            option.setVariableValue(CACHE_KEY_PANEL_FORM_MAP, JSON.toJSONString(panelFormMap));
            LOG.info("beforeDoOperation: wrote panelFormMap to OperateOption, size={}", panelFormMap.size());
        } else {
            LOG.info("beforeDoOperation: panelFormMap is empty, no panel loaded yet, operateKey={}", operateKey);
        }

        // The form's open status decides below whether the new or the modify permission is
        // required.
        OperationStatus status = getView().getFormShowParameter().getStatus();
        // The panel map is written before this check, so it reaches the operation even when
        // permission checks are skipped.
        if (canSkipPanelPermCheck()) {
            // 跟随父页面场景：直接放行
            return;
        }
        // 只校验参数开启、开关打开且已加载子单的面板
        for (EmbedPanelConfig config : getPanelConfigs()) {
            if (shouldSkipPermCheck(config)) {
                continue;
            }
            if (!hasPanelViewPerm(config)) {
                args.setCancel(true);
                getView().showErrorNotification(getViewPermDeniedMsg(config));
                return;
            }
            if (OperationStatus.ADDNEW.equals(status)) {
                if (!hasPanelNewPerm(config)) {
                    args.setCancel(true);
                    getView().showErrorNotification(getNewPermDeniedMsg(config));
                    return;
                }
            } else {
                if (!hasPanelModifyPerm(config)) {
                    args.setCancel(true);
                    getView().showErrorNotification(getModifyPermDeniedMsg(config));
                    return;
                }
            }
            if (!hasPanelDataPerm(config)) {
                args.setCancel(true);
                getView().showErrorNotification(getDataPermDeniedMsg(config));
                return;
            }
        }
    }

    // ======================== 面板配置获取 ========================

    /**
     * 获取所有面板配置（基础 + 可选动态配置）
     *
     * <p>合并规则：</p>
     * <ol>
     *   <li>先取基础配置（getBasePanelConfigs()）</li>
     *   <li>若 getExtPanelConfigKey() 非空，从 hpfs_devconfig 取 businesskey 匹配的 JSON 配置</li>
     *   <li>两者合并后过滤无效配置返回；读取失败时静默降级，仅用基础配置</li>
     * </ol>
     *
     * <p><strong>JSON 格式</strong>（hpfs_devconfig.businessvalue）：</p>
     * <pre>
     * [{"panelKey":"fs_insurance","embedKey":"embed_insurance",
     *   "paramFieldKey":"ishandleinsurance","switchFieldKey":"isshowinsurance",
     *   "saveOperateKey":"save"}]
     * </pre>
     */
    protected final List<EmbedPanelConfig> getPanelConfigs() {
        // Built once per instance, so overrides of getBasePanelConfigs or getExtPanelConfigKey are
        // only read on the first call.
        if (panelConfigs == null) {
            List<EmbedPanelConfig> base = getBasePanelConfigs();
            List<EmbedPanelConfig> ext = loadExtPanelConfigs();
            // The base list is copied because the default comes from Arrays.asList, which cannot
            // grow; extension panels are appended after the base panels.
            List<EmbedPanelConfig> merged = new ArrayList<>(base);
            if (!ext.isEmpty()) {
                merged.addAll(ext);
                LOG.info("getPanelConfigs: appended {} ext panels", ext.size());
            }
            // 过滤无效配置，避免 NPE 和错误注册
            List<EmbedPanelConfig> valid = new ArrayList<>(merged.size());
            for (EmbedPanelConfig c : merged) {
                // Null entries and those failing isValid are dropped with a warning, so a bad
                // extension entry never reaches the key maps or the loops.
                if (c != null && c.isValid()) {
                    valid.add(c);
                } else {
                    LOG.warn("getPanelConfigs: skip invalid config, panelKey={}, embedKey={}, switchFieldKey={}",
                        c == null ? null : c.getPanelKey(),
                        c == null ? null : c.getEmbedKey(),
                        c == null ? null : c.getSwitchFieldKey());
                }
            }
            // Wrapped unmodifiable so callers cannot add or remove panels after the lists and maps
            // derived from it have been built.
            panelConfigs = Collections.unmodifiableList(valid);
        }
        return panelConfigs;
    }

    /**
     * 获取基础面板配置列表
     *
     * <p>默认实现提供 fs_contractinfo（合同）和 fs_salaryinfo（工资）两个面板。</p>
     * <p>子类需追加更多面板时，override 此方法：</p>
     * <pre>
     * protected List&lt;EmbedPanelConfig&gt; getBasePanelConfigs() {
     *     List&lt;EmbedPanelConfig&gt; list = new ArrayList&lt;&gt;(super.getBasePanelConfigs());
     *     list.add(new EmbedPanelConfig("fs_insurance", "embed_insurance", "ishandleinsurance", "isshowinsurance"));
     *     return list;
     * }
     * </pre>
     */
    protected List<EmbedPanelConfig> getBasePanelConfigs() {
        // Returns a fixed-size list; the Javadoc example copies it into an ArrayList before adding
        // panels.
        return Arrays.asList(
            new EmbedPanelConfig(DEFAULT_PANEL_CONTRACT, DEFAULT_EMBED_CONTRACT, DEFAULT_PARAM_CONTRACT, DEFAULT_SWITCH_CONTRACT),
            new EmbedPanelConfig(DEFAULT_PANEL_SALARY, DEFAULT_EMBED_SALARY, DEFAULT_PARAM_SALARY, DEFAULT_SWITCH_SALARY)
        );
    }

    /**
     * hpfs_devconfig 中的 businesskey，返回非空时从该表增量拓展面板配置
     *
     * <p>businessvalue 字段存放 JSON 数组，格式见 {@link #getPanelConfigs()}。</p>
     * <p>返回 null 或空串表示不使用外部配置，仅用基础配置。</p>
     */
    protected String getExtPanelConfigKey() {
        // Returning null or empty makes loadExtPanelConfigs return an empty list without any
        // database query.
        return null;
    }

    /**
     * 获取所有内嵌页 EmbedFormKey 列表
     */
    protected List<String> getEmbedFormKeys() {
        // Keys come out in getPanelConfigs order, base panels first.
        return getPanelConfigs().stream()
            .map(EmbedPanelConfig::getEmbedKey)
            .collect(Collectors.toList());
    }

    /**
     * 获取初始化时需跳过的内嵌页 key 列表
     *
     * <p>首次调用时按 {@link #isLoadPanel(EmbedPanelConfig)} 计算并缓存，
     * 不应加载的面板被跳过，开关打开时再从列表中移除以懒加载。</p>
     *
     * @return 初始化时跳过的内嵌页 key 列表
     */
    protected List<String> getSkipEmbedFormKeys() {
        // Computed once from model and permission state at the moment of the first call; later
        // changes reach it only through onSwitchChanged and loadSubPageIfAbsent.
        if (skipEmbedFormKeys == null) {
            List<String> keys = new ArrayList<>();
            for (EmbedPanelConfig config : getPanelConfigs()) {
                if (!isLoadPanel(config)) {
                    keys.add(config.getEmbedKey());
                }
            }
            this.skipEmbedFormKeys = keys;
            // Logs skipped over total, for example 1/2 when the salary panel is skipped and the
            // contract panel is loaded.
            LOG.info("getSkipEmbedFormKeys: done, skip={}/{}", keys.size(), getPanelConfigs().size());
        }
        return skipEmbedFormKeys;
    }

    // ======================== 可覆盖方法 ========================

    /**
     * 触发校验的 operateKey，包含保存和提交两阶段
     */
    protected List<String> getEmbedOperateKeys() {
        // Modify is not in this list because beforeDoOperation handles it in its own branch.
        return Arrays.asList("save", "submit", "submiteffect");
    }

    // ======================== 参数判断 ========================

    /**
     * 判断该面板的参数是否开启（控制"能不能处理"）
     *
     * <ul>
     *   <li>参数字段（如 ishandlecontract）控制该面板能否处理</li>
     *   <li>开关字段（如 isshowcontract）控制当前表单是否展示该面板，必须在参数开启后才生效</li>
     * </ul>
     *
     * <p><strong>默认实现：</strong>从参数字段读取当前模型值，无参数字段或无值时视为开启</p>
     *
     * @param config 面板配置
     * @return 参数是否开启
     */
    protected boolean isParamEnabled(EmbedPanelConfig config) {
        String paramFieldKey = config.getParamFieldKey();
        // A panel with no parameter field is treated as always enabled.
        if (HRStringUtils.isEmpty(paramFieldKey)) {
            // 无参数字段，默认开启
            return true;
        }
        // A null value also counts as enabled, unlike getSwitchValue where null means off.
        Object val = getModel().getValue(paramFieldKey);
        if (val == null) {
            // 参数字段无值时默认开启
            return true;
        }
        if (val instanceof Boolean) {
            return (Boolean) val;
        }
        if (val instanceof String) {
            // Strings count as enabled only for true in any letter case or exactly 1; any other
            // type, such as an Integer 1, gives false.
            return "true".equalsIgnoreCase((String) val) || "1".equals(val);
        }
        return false;
    }

    /**
     * 根据组织查询参数开启状态（新增时调用）
     *
     * <p>子类 override 此方法，按组织查询参数决定是否开启；默认返回 true。</p>
     *
     * @param config 面板配置
     * @param orgId 组织 ID
     * @return 是否开启
     */
    protected boolean isParamEnabledFromService(EmbedPanelConfig config, long orgId) {
        // Receives the org id from getOrgId during afterCreateNewData; the default ignores both
        // arguments.
        return true;
    }

    /**
     * 判断该面板是否应该加载
     *
     * <p>加载决策流程：</p>
     * <ol>
     *   <li>无权限项的权限 → 不加载</li>
     *   <li>跟父页面场景：参数开启、开关打开且有数据权限 → 加载</li>
     *   <li>独立页面场景：参数开启、开关打开且有查询权限和数据权限 → 加载</li>
     * </ol>
     */
    protected boolean isLoadPanel(EmbedPanelConfig config) {
        // 无权限项的权限直接不加载
        if (!hasPanelItemPerm(config)) {
            // A denied permission item means the panel is not loaded whatever its parameter and
            // switch say.
            LOG.info("isLoadPanel: panel={} no permItem, skip", config.getPanelKey());
            return false;
        }
        // 跟父页面场景：不校验查询权限
        if (canSkipPanelPermCheck()) {
            // In the follow-parent scene the view permission is not checked; the chain
            // short-circuits, so the data check runs only when parameter and switch are both on.
            boolean paramEnabled = isParamEnabled(config);
            boolean switchOn = paramEnabled && getSwitchValue(config);
            boolean hasDataPerm = switchOn && hasPanelDataPerm(config);
            LOG.info("isLoadPanel(followParent): panel={}, paramEnabled={}, switchOn={}, dataPerm={}, load={}",
                config.getPanelKey(), paramEnabled, switchOn, hasDataPerm, hasDataPerm);
            return hasDataPerm;
        }
        // 独立页面场景：子权限跟当前页面的权限走
        boolean paramEnabled = isParamEnabled(config);
        // Each step runs only if the one before passed, so permission services are not called for
        // a closed switch. Example: parameter on, switch off, giving false with no permission
        // lookups.
        boolean switchOn = paramEnabled && getSwitchValue(config);
        boolean hasViewPerm = switchOn && hasPanelViewPerm(config);
        boolean hasDataPerm = hasViewPerm && hasPanelDataPerm(config);
        LOG.info("isLoadPanel: panel={}, paramEnabled={}, switchOn={}, viewPerm={}, dataPerm={}, load={}",
            config.getPanelKey(), paramEnabled, switchOn, hasViewPerm, hasDataPerm, hasDataPerm);
        return hasDataPerm;
    }

    // ======================== 内部方法 ========================

    /**
     * 刷新所有面板可见性
     */
    protected void refreshAllPanels() {
        // Refreshes in config order; each panel is handled on its own.
        for (EmbedPanelConfig config : getPanelConfigs()) {
            refreshPanel(config);
        }
    }

    /**
     * 刷新单个面板可见性
     *
     * <p><strong>逻辑流程：</strong></p>
     * <ol>
     *   <li>无权限项的权限 → 隐藏面板和内嵌页</li>
     *   <li>面板容器可见性 = 参数是否开启</li>
     *   <li>参数未开 → 重置开关为 false + 隐藏内嵌页</li>
     *   <li>参数开 → 内嵌页可见性 = 开关是否开</li>
     * </ol>
     */
    protected void refreshPanel(EmbedPanelConfig config) {
        // 无权限项的权限：直接隐藏
        if (!hasPanelItemPerm(config)) {
            // Both the container and the embed control are hidden so neither shows for a user
            // without the item permission.
            getView().setVisible(false, config.getPanelKey());
            getView().setVisible(false, config.getEmbedKey());
            LOG.info("refreshPanel: panel={} no permItem, hide", config.getPanelKey());
            return;
        }
        // 参数决定面板容器是否显示
        boolean paramEnabled = isParamEnabled(config);
        // The container's visibility tracks the parameter alone; the switch then governs only the
        // embed control inside it.
        getView().setVisible(paramEnabled, config.getPanelKey());
        if (!paramEnabled) {
            // 参数未开：重置开关为 false + 隐藏内嵌页
            if (!HRStringUtils.isEmpty(config.getSwitchFieldKey())) {
                // Forcing the switch to false keeps model state consistent with a disabled
                // parameter, so save-time filtering and permission skips see the panel as off.
                getModel().setValue(config.getSwitchFieldKey(), false);
            }
            getView().setVisible(false, config.getEmbedKey());
            LOG.info("refreshPanel: panel={} paramDisabled, reset switch to false", config.getPanelKey());
            return;
        }
        // 内嵌页可见性由开关决定
        refreshEmbedVisibility(config, getSwitchValue(config));
    }

    /**
     * 刷新内嵌页可见性
     *
     * <p>始终由开关控制；开关开 → 显示，并确保子页已加载</p>
     */
    protected void refreshEmbedVisibility(EmbedPanelConfig config, boolean switchOn) {
        // 开关决定显示/隐藏
        getView().setVisible(switchOn, config.getEmbedKey());
        // Showing a panel also makes sure its sub page exists, then asks the view to update that
        // control so the loaded page is rendered.
        if (switchOn) {
            loadSubPageIfAbsent(config);
            getView().updateView(config.getEmbedKey());
        }
        // 开关关闭时只隐藏，不销毁子页实例
        LOG.debug("refreshEmbedVisibility: panel={}, embed={}, switchOn={}",
            config.getPanelKey(), config.getEmbedKey(), switchOn);
    }

    /**
     * 开关变化处理：参数未开时忽略；否则维护跳过列表，开关打开时确保子页已加载
     */
    protected void onSwitchChanged(EmbedPanelConfig config, Object newValue) {
        // 参数未开：忽略
        if (!isParamEnabled(config)) {
            LOG.info("onSwitchChanged: panel={} param disabled, ignore", config.getPanelKey());
            return;
        }
        // 按开关新值更新 skipEmbedFormKeys
        boolean switchOn = Boolean.TRUE.equals(newValue) || "true".equalsIgnoreCase(String.valueOf(newValue));
        String embedKey = config.getEmbedKey();
        // A null list means the skip list has not been built yet; when it is, it reads the switch
        // from the model, so no edit is needed now.
        if (skipEmbedFormKeys != null) {
            if (switchOn) {
                skipEmbedFormKeys.remove(embedKey);
            } else if (!skipEmbedFormKeys.contains(embedKey)) {
                skipEmbedFormKeys.add(embedKey);
            }
        }
        // Turning off only updates the skip list; propertyChanged hides the control afterwards
        // through refreshEmbedVisibility.
        if (!switchOn) {
            // 开关关闭：不销毁子页实例，可见性由 refreshEmbedVisibility 统一处理
            return;
        }
        // 开关打开：确保内嵌页已加载
        loadSubPageIfAbsent(config);
    }

    // ======================== 权限校验 ========================

    /**
     * 校验内嵌页查询权限
     */
    protected boolean hasPanelViewPerm(EmbedPanelConfig config) {
        // Passes its fixed permission item id to checkPanelPerm, which returns true for a panel
        // whose sub page was never shown.
        return checkPanelPerm(config, "47150e89000000ac");
    }

    /**
     * 校验内嵌页新增权限（新增状态保存/提交时）
     */
    protected boolean hasPanelNewPerm(EmbedPanelConfig config) {
        // Used by beforeDoOperation only when the form was opened in ADDNEW status; other statuses
        // use the modify check.
        return checkPanelPerm(config, "47156aff000000ac");
    }

    /**
     * 校验内嵌页修改权限
     */
    protected boolean hasPanelModifyPerm(EmbedPanelConfig config) {
        // Used both for the modify operation and for save or submit outside ADDNEW status.
        return checkPanelPerm(config, "4715a0df000000ac");
    }

    /**
     * 校验内嵌页数据权限
     */
    protected boolean hasPanelDataPerm(EmbedPanelConfig config) {
        // The business field links sub-form rows to this bill; without it there is nothing to
        // filter by, so the check passes.
        String bizFieldName = config.getBizFieldName();
        // 无业务字段名，跳过拦截
        if (HRStringUtils.isEmpty(bizFieldName)) {
            return true;
        }
        return checkPanelDataPerm(config, bizFieldName);
    }

    /**
     * 校验内嵌页数据权限的完整实现
     *
     * <p>判断逻辑：</p>
     * <ol>
     *   <li>未打开过内嵌页，直接放行</li>
     *   <li>查当前用户在子单实体（formId）上的数据规则，<strong>无数据规则直接放行</strong></li>
     *   <li>有数据规则：单据 id 为 0（新建场景）直接放行</li>
     *   <li>单据 id > 0：按数据规则和业务字段查询子单，能查到才通过</li>
     * </ol>
     */
    protected boolean checkPanelDataPerm(EmbedPanelConfig config, String bizFieldName) {
        // No recorded form id means the panel was never shown, so there are no sub-form rows to
        // guard.
        String formId = getFormIdByEmbedKey(config.getEmbedKey());
        if (HRStringUtils.isEmpty(formId)) {
            LOG.info("checkPanelDataPerm: no page, skip, embedKey={}", config.getEmbedKey());
            return true;
        }
        String appId = this.getView().getFormShowParameter().getCheckRightAppId();
        long userId = RequestContext.get().getCurrUserId();
        // 第一步：查当前用户在子单实体上的数据规则，无规则直接放行
        QFilter ruleFilter = (QFilter) HRMServiceHelper.invokeHRMPService(
            "hrcs", "IHRCSDataPermissionService", "getDataRule",
            new Object[]{userId, appId, formId, "47150e89000000ac", new HashMap<>()});
        if (ruleFilter == null) {
            // 该用户在子单无数据权限管控，不做主动拦截
            return true;
        }
        // 第二步：获取当前单据主键
        long bizValue = this.getModel().getDataEntity(true).getLong("id");
        if (bizValue == 0L) {
            // 新建场景：业务数据未落库，无数据可校验
            return true;
        }
        // 第三步：校验数据是否可见
        QFilter bizFilter = new QFilter(bizFieldName, "=", bizValue);
        // Loads only the id of sub-form rows matching both the user's rule and bizField = bill id.
        // Example: bill id 1001 with no matching rows gives false, and beforeDoOperation cancels
        // with the data-permission message.
        DynamicObject[] result = BusinessDataServiceHelper.load(
            formId, "id", new QFilter[]{ruleFilter, bizFilter});
        return result != null && result.length > 0;
    }

    /** 子类可覆盖自定义错误文案 */
    protected String getViewPermDeniedMsg(EmbedPanelConfig config) {
        // The panel key is substituted for %1$s; each message has its own resource key in sdk-hr,
        // suffixes 0 to 3.
        return String.format(ResManager.loadKDString("无面板[%1$s]的\"查询\"权限，请联系管理员。", "AbstractEmbedPanelBillTplEdit_0", "sdk-hr", new Object[0]), config.getPanelKey());
    }

    /** 子类可覆盖自定义错误文案 */
    protected String getNewPermDeniedMsg(EmbedPanelConfig config) {
        return String.format(ResManager.loadKDString("无面板[%1$s]的\"新增\"权限，请联系管理员。", "AbstractEmbedPanelBillTplEdit_1", "sdk-hr", new Object[0]), config.getPanelKey());
    }

    /** 子类可覆盖自定义错误文案 */
    protected String getModifyPermDeniedMsg(EmbedPanelConfig config) {
        return String.format(ResManager.loadKDString("无面板[%1$s]的\"修改\"权限，请联系管理员。", "AbstractEmbedPanelBillTplEdit_2", "sdk-hr", new Object[0]), config.getPanelKey());
    }

    /** 子类可覆盖自定义错误文案 */
    protected String getDataPermDeniedMsg(EmbedPanelConfig config) {
        return String.format(ResManager.loadKDString("无面板[%1$s]的数据权限，请联系管理员。", "AbstractEmbedPanelBillTplEdit_3", "sdk-hr", new Object[0]), config.getPanelKey());
    }

    /**
     * 获取当前单据组织 ID
     */
    protected long getOrgId() {
        DynamicObject entity = getModel().getDataEntity(true);
        // Reads the org through the data entity's org reference; afterCreateNewData passes it to
        // isParamEnabledFromService.
        return entity.getLong("org.id");
    }

    /**
     * 获取开关字段当前值
     */
    protected boolean getSwitchValue(EmbedPanelConfig config) {
        String switchFieldKey = config.getSwitchFieldKey();
        // A panel with no switch field is always treated as off, which also makes
        // shouldSkipPermCheck skip it.
        if (HRStringUtils.isEmpty(switchFieldKey)) {
            return false;
        }
        Object val = getModel().getValue(switchFieldKey);
        // Null and non-Boolean, non-String values give false; strings follow the same true or 1
        // rule as isParamEnabled.
        if (val instanceof Boolean) {
            return (Boolean) val;
        }
        if (val instanceof String) {
            return "true".equalsIgnoreCase((String) val) || "1".equals(val);
        }
        return false;
    }

    /**
     * 根据内嵌页 Key 从页面缓存获取对应子单 formId
     *
     * @param embedKey 内嵌页控件 Key
     * @return 子单 formId；内嵌页未打开过则返回 null
     */
    protected String getFormIdByEmbedKey(String embedKey) {
        // Reads and parses the cached JSON on every call, so it always reflects mappings saved by
        // beforeShowEmbedForm so far.
        Map<String, String> map = getPanelFormMap();
        // Cache 已有映射，直接返回
        if (map.containsKey(embedKey)) {
            return map.get(embedKey);
        }
        return null;
    }

    /**
     * 判断当前页面是否跟父页面权限走
     *
     * <p><strong>判定逻辑：</strong></p>
     * <ol>
     *   <li>获取 parentPageId，为空 → 返回 false</li>
     *   <li>获取 parentView，为 null → 返回 false</li>
     *   <li>parentEntityId 非空且包含 {@link #PAGE_WF_PREFIX} → 返回 true，否则 false</li>
     * </ol>
     *
     * @return true 表示当前页面由工作流审批页嵌入，权限由父页面控制
     */
    protected boolean isFollowParentPermScene() {
        // 第一步：获取 parentPageId，确认是否为子页面
        String parentPageId = getView().getFormShowParameter().getParentPageId();
        // A form not opened from another page cannot follow a parent's permission.
        if (HRStringUtils.isEmpty(parentPageId)) {
            LOG.info("isFollowParentPermScene: parentPageId empty, false");
            return false;
        }

        // 第二步：获取 parentView，父页面可能已关闭
        IFormView parentView = getView().getViewNoPlugin(parentPageId);
        // The parent view is fetched without plugins only to read its entity id.
        if (parentView == null) {
            LOG.info("isFollowParentPermScene: parentView null, parentPageId={}, false", parentPageId);
            return false;
        }

        // 第三步：父页面实体含 PAGE_WF_PREFIX 说明是工作流审批页
        String parentEntityId = parentView.getEntityId();
        // The prefix may appear anywhere in the parent entity id, not only at its start.
        boolean isFollow = !HRStringUtils.isEmpty(parentEntityId) && parentEntityId.contains(PAGE_WF_PREFIX);
        LOG.info("isFollowParentPermScene: parentPageId={}, parentEntityId={}, wfPrefix={}, follow={}",
            parentPageId, parentEntityId, PAGE_WF_PREFIX, isFollow);

        return isFollow;
    }

    /**
     * 判断是否可以跳过面板权限校验：跟父页面场景且当前页面 hasRight 为 true
     *
     * @return true 表示可以跳过权限校验，false 表示需要校验权限
     */
    private boolean canSkipPanelPermCheck() {
        // Recomputed and logged on every call; nothing caches this result, and it is called from
        // several checks per request.
        boolean followParent = isFollowParentPermScene();
        boolean hasParentRight = getView().getFormShowParameter().isHasRight();
        // 跟父页面场景且父权限通过，跳过权限校验
        boolean skip = followParent && hasParentRight;
        LOG.info("canSkipPanelPermCheck: followParentPermScene={}, parentHasRight={}, skip={}",
            followParent, hasParentRight, skip);
        return skip;
    }

    /**
     * 获取面板对应的权限项 ID
     *
     * <ul>
     *   <li>fs_salaryinfo → PERM_ITEM_SALARY</li>
     *   <li>其他面板返回 null，需要时 override 此方法</li>
     * </ul>
     *
     * @param config 面板配置
     * @return 权限项 ID，无则返回 null（表示该面板不受权限项控制）
     */
    protected String getPanelPermItemId(EmbedPanelConfig config) {
        // Only the salary panel maps to a permission item by default; every other panel gets null
        // and passes hasPanelItemPerm.
        if (DEFAULT_PANEL_SALARY.equals(config.getPanelKey())) {
            return PERM_ITEM_SALARY;
        }
        return null;
    }

    /**
     * 判断面板是否配置了业务对象权限项，且用户具备该权限
     *
     * <ul>
     *   <li>无权限项 → true</li>
     *   <li>跟父页面场景（canSkipPanelPermCheck = true）→ true</li>
     *   <li>否则调用 checkParentPermItem 判断（带结果缓存）</li>
     * </ul>
     *
     * @param config 面板配置
     * @return 是否具备面板权限项的权限
     */
    protected boolean hasPanelItemPerm(EmbedPanelConfig config) {
        String permItemId = getPanelPermItemId(config);
        // Null or empty from an override also means no permission item applies.
        if (HRStringUtils.isEmpty(permItemId)) {
            // 无权限项，直接通过
            LOG.debug("hasPanelItemPerm: panel={} no permItem, pass", config.getPanelKey());
            return true;
        }
        // 跟父页面场景直接通过
        if (canSkipPanelPermCheck()) {
            LOG.info("hasPanelItemPerm: panel={} followParent, skip permItem[{}], pass",
                config.getPanelKey(), permItemId);
            return true;
        }
        // The item is checked against this page's entity, not the sub-form, and the answer is
        // cached per item id.
        boolean hasPerm = checkParentPermItem(permItemId);
        LOG.info("hasPanelItemPerm: panel={}, permItemId={}, hasPerm={}",
            config.getPanelKey(), permItemId, hasPerm);
        return hasPerm;
    }

    /**
     * 判断当前用户在当前页面实体上是否具备指定权限项（带缓存）
     *
     * @param permItemId 权限项 ID
     * @return 是否有权限
     */
    private boolean checkParentPermItem(String permItemId) {
        // Cache created on first use and kept for this instance; denials are cached too, so a
        // changed grant is seen only by a new instance.
        if (permItemResultCache == null) {
            permItemResultCache = new HashMap<>(16);
        }
        Boolean cached = permItemResultCache.get(permItemId);
        if (cached != null) {
            LOG.debug("checkParentPermItem: cache hit, permItemId={}, hasPerm={}", permItemId, cached);
            return cached;
        }
        String appId = getView().getFormShowParameter().getCheckRightAppId();
        String entityNum = getView().getEntityId();
        long userId = RequestContext.get().getCurrUserId();
        // Checked for the current user, the form's check-right app and the host entity id.
        boolean hasPerm = PermissionServiceHelper.checkPermission(userId, appId, entityNum, permItemId);
        permItemResultCache.put(permItemId, hasPerm);
        LOG.info("checkParentPermItem: result, userId={}, appId={}, entityNum={}, permItemId={}, hasPerm={}",
            userId, appId, entityNum, permItemId, hasPerm);
        return hasPerm;
    }

    /**
     * 面板参数未开启、开关未打开、无权限项的权限或内嵌页未打开过时，跳过权限校验
     */
    private boolean shouldSkipPermCheck(EmbedPanelConfig config) {
        // Cheaper model reads come first; the permission lookup and the page cache read run only
        // for panels that are enabled and switched on.
        return !isParamEnabled(config) || !getSwitchValue(config) || !hasPanelItemPerm(config)
            || HRStringUtils.isEmpty(getFormIdByEmbedKey(config.getEmbedKey()));
    }

    /**
     * 根据内嵌页 Key 获取对应子单 formId，然后按权限项校验
     */
    private boolean checkPanelPerm(EmbedPanelConfig config, String permItemId) {
        // Unlike checkParentPermItem, this checks against the panel's real sub-form id and caches
        // nothing.
        String formId = getFormIdByEmbedKey(config.getEmbedKey());
        // 内嵌页未打开过，跳过权限校验
        if (HRStringUtils.isEmpty(formId)) {
            LOG.info("checkPanelPerm: no page, skip, embedKey={}, permItemId={}", config.getEmbedKey(), permItemId);
            return true;
        }
        String appId = this.getView().getFormShowParameter().getCheckRightAppId();
        long userId = RequestContext.get().getCurrUserId();
        return PermissionServiceHelper.checkPermission(userId, appId, formId, permItemId);
    }

    // ======================== 子页面真实 formId 解析 ========================

    /**
     * 将"内嵌页Key → 子单真实formId"映射写入页面缓存
     *
     * <p>在 {@link #beforeShowEmbedForm} 回调中调用，供后续回调读取使用。</p>
     *
     * @param embedKey 内嵌页控件 Key
     * @param formId   子单真实 formId
     */
    private void savePanelFormMapping(String embedKey, String formId) {
        // Read-modify-write of the whole map; a repeated embed key replaces its earlier form id.
        Map<String, String> map = getPanelFormMap();
        map.put(embedKey, formId);
        getPageCache().put(CACHE_KEY_PANEL_FORM_MAP, JSON.toJSONString(map));
    }

    /**
     * 读取"内嵌页Key → 子单真实formId"映射
     *
     * @return embedKey → formId 映射，缓存不存在时返回空 Map
     */
    private Map<String, String> getPanelFormMap() {
        // Missing or empty cache yields a fresh empty map, so callers can add to it without a null
        // check.
        String json = getPageCache().get(CACHE_KEY_PANEL_FORM_MAP);
        if (HRStringUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // Parsed through a TypeReference so values come back as String; a JSON null falls back to
        // an empty map.
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
        return map != null ? map : new HashMap<>();
    }

    // ======================== 运维动态扩展面板配置（静默降级） ========================

    /**
     * 从 hpfs_devconfig 加载外部面板配置（增量拼装，静默降级）
     */
    private List<EmbedPanelConfig> loadExtPanelConfigs() {
        // No key means no database read at all.
        String key = getExtPanelConfigKey();
        if (HRStringUtils.isEmpty(key)) {
            return Collections.emptyList();
        }
        try {
            // Fetches a single row's businessvalue where businesskey equals the configured key; no
            // row gives an empty list.
            DynamicObject configEntity = DEVCONFIG_HELPER.queryOriginalOne(
                "businessvalue",
                new QFilter[]{new QFilter("businesskey", "=", key)});
            if (configEntity == null) {
                return Collections.emptyList();
            }
            String json = configEntity.getString("businessvalue");
            if (HRStringUtils.isEmpty(json)) {
                return Collections.emptyList();
            }
            // The value must be a JSON array of objects; an empty array adds no panels.
            JSONArray arr = JSON.parseArray(json);
            if (arr == null || arr.isEmpty()) {
                return Collections.emptyList();
            }
            List<EmbedPanelConfig> result = new ArrayList<>(arr.size());
            for (int i = 0; i < arr.size(); i++) {
                // Missing properties come back null and are kept here; getPanelConfigs drops any
                // config that fails isValid.
                JSONObject obj = arr.getJSONObject(i);
                String panelKey = obj.getString("panelKey");
                String embedKey = obj.getString("embedKey");
                String paramFieldKey = obj.getString("paramFieldKey");
                String switchFieldKey = obj.getString("switchFieldKey");
                String saveOperateKey = obj.getString("saveOperateKey");
                // 五参数构造器：直接传入 saveOperateKey
                result.add(new EmbedPanelConfig(panelKey, embedKey, paramFieldKey, switchFieldKey, saveOperateKey));
            }
            return result;
        } catch (Exception e) {
            LOG.warn("loadExtPanelConfigs[{}]: load failed, use base config", key, e);
            return Collections.emptyList();
        }
    }

    // ======================== Map 缓存 ========================

    private Map<String, EmbedPanelConfig> getSwitchFieldMap() {
        // Built once from the fixed config list; if two configs share a switch key, the later one
        // wins.
        if (switchFieldMap == null) {
            switchFieldMap = new HashMap<>(16);
            for (EmbedPanelConfig config : getPanelConfigs()) {
                switchFieldMap.put(config.getSwitchFieldKey(), config);
            }
        }
        return switchFieldMap;
    }

    private Map<String, EmbedPanelConfig> getEmbedKeyMap() {
        // Built once; if two configs share an embed key, the later one wins.
        if (embedKeyMap == null) {
            embedKeyMap = new HashMap<>(16);
            for (EmbedPanelConfig config : getPanelConfigs()) {
                embedKeyMap.put(config.getEmbedKey(), config);
            }
        }
        return embedKeyMap;
    }

    // ======================== 面板懒加载 ========================

    /**
     * 开关被打开时，确保对应内嵌页已加载：实例已存在则复用，否则在容器中打开子页
     */
    private void loadSubPageIfAbsent(EmbedPanelConfig config) {
        String embedKey = config.getEmbedKey();
        // A missing control means the panel has nowhere to load, so nothing is opened.
        EmbedForm embedForm = (EmbedForm)this.getView().getControl(embedKey);
        if (embedForm == null) {
            LOG.info("loadSubPageIfAbsent: control absent, skip, embedKey={}", embedKey);
            return;
        }
        // Uses the form number set on the control itself, not the page cache mapping.
        String formId = embedForm.getRefFormNumber();
        if (HRStringUtils.isEmpty(formId)) {
            LOG.info("loadSubPageIfAbsent: no page, skip, embedKey={}", embedKey);
            return;
        }
        // 子页实例已存在（开关重开）：直接复用，不再新建
        IFormView childView = this.getEmbedPageView(formId);
        if (childView != null) {
            this.getView().sendFormAction(childView);
            return;
        }
        // Once loaded lazily the panel no longer belongs in the skip list.
        if (skipEmbedFormKeys != null) {
            skipEmbedFormKeys.remove(embedKey);
        }
        LOG.info("loadSubPageIfAbsent: lazy load, embedKey={}, formId={}", embedKey, formId);
        // The child page id joins this page id and the embed key with a dot, for example
        // P1.embed_salaryinfo.
        String subPageId = this.getView().getPageId() + "." + embedKey;
        FormShowParameter showParameter = this.createShowParameterByFormId(formId);
        showParameter.setFormId(formId);
        showParameter.setPageId(subPageId);
        // Status and status value are copied from this form, so the sub page opens in the same
        // add, edit or view mode.
        showParameter.setStatus(this.getView().getFormShowParameter().getStatus());
        showParameter.setStatusValue(this.getView().getFormShowParameter().getStatusValue());
        // Opening in the container targeted at the embed key places the sub page inside that embed
        // control.
        showParameter.getOpenStyle().setShowType(ShowType.InContainer);
        showParameter.getOpenStyle().setTargetKey(embedKey);
        // 跟父页面场景：子页面跟父权限走，不再重复校验
        if (canSkipPanelPermCheck()) {
            // In the follow-parent scene the sub page is marked as already permitted so it does
            // not check rights again.
            showParameter.setHasRight(true);
            LOG.info("loadSubPageIfAbsent: followParent setHasRight(true), embedKey={}, formId={}", embedKey, formId);
        }
        // fs_salaryinfo 面板：自定义参数 skipCheckSalaryInfoPerm 为 true 时跳过权限校验
        if (DEFAULT_PANEL_SALARY.equals(config.getPanelKey())) {
            // Only the exact lowercase string true enables the skip for the salary panel.
            String skipCheckPanelSalaryInfo = this.getView().getFormShowParameter().getCustomParam("skipCheckSalaryInfoPerm");
            if ("true".equals(skipCheckPanelSalaryInfo)) {
                showParameter.setHasRight(true);
                LOG.info("loadSubPageIfAbsent: skipCheckSalaryInfoPerm setHasRight(true), embedKey={}, formId={}", embedKey, formId);
            }
        }

        this.getView().showForm(showParameter);
    }

    /**
     * 通过 formId 创建 FormShowParameter
     */
    private FormShowParameter createShowParameterByFormId(String formId) {
        // Builds a parameter map holding only the form id; the caller then sets the remaining show
        // options.
        Map<String, Object> params = new HashMap<>(2);
        params.put("formId", formId);
        return FormShowParameter.createFormShowParameter(params);
    }

    /**
     * 保存子单页面附件信息
     */
    protected void saveContractAttachment(String formId, String entityId, String controlKey) {
        // No embedded view for this form id means the sub page was never opened, so there are no
        // attachments to save.
        IFormView contractView = getEmbedPageView(formId);
        if (contractView == null) {
            return;
        }

        Object contractPkId = contractView.getModel().getDataEntity().getPkValue();
        // An unsaved sub page has no key, so its saved row is looked up through the bussinessid
        // field pointing at this bill.
        if (contractPkId == null || Long.valueOf(0L).equals(contractPkId)) {
            long parentBillId = this.getModel().getDataEntity(true).getLong("id");
            // An unsaved parent bill cannot have a linked row, so nothing is saved.
            if (parentBillId == 0L) {
                return;
            }
            HRBaseServiceHelper helper = new HRBaseServiceHelper(entityId);
            DynamicObject contractObj = helper.loadOne("id", new QFilter[]{new QFilter("bussinessid", "=", parentBillId)});
            if (contractObj == null) {
                return;
            }
            contractPkId = contractObj.getLong("id");
            if (Long.valueOf(0L).equals(contractPkId)) {
                return;
            }
        }

        // The attachment panel is read from the sub page's view, not from this form.
        AttachmentPanel attachPanel = contractView.getControl(controlKey);
        if (attachPanel == null) {
            return;
        }

        List<Map<String, Object>> attachmentData = attachPanel.getAttachmentData();
        // An empty attachment list means there is nothing to persist.
        if (attachmentData == null || attachmentData.size() == 0) {
            return;
        }

        Map<String, Object> attachmentMap = new HashMap<>(1);
        attachmentMap.put(controlKey, attachmentData);
        // Saves the temporary attachments under entityId and the resolved key, passing the fixed
        // string hlcm and a map keyed by the control key.
        AttachmentServiceHelper.saveTempAttachments(entityId, contractPkId, "hlcm", attachmentMap);
    }
}
