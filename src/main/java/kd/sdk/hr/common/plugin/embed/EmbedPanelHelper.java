/*
 * Static helpers for the embed panel validator: field-based checks that decide whether a panel is
 * active, parsers for the embed data and panel-to-form option variables, a lookup from embed key
 * to child form id, and a builder for the contract context passed to child validation. Both option
 * parsers always return a map and never null, so callers can test for emptiness directly. A panel
 * is active only when its parameter field and its switch field both read true, and the two checks
 * use opposite defaults for blank keys and null values. The class holds only constants and a
 * logger, and cannot be instantiated.
 */
package kd.sdk.hr.common.plugin.embed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.common.bean.EmbedPanelConfig;
import kd.sdk.hr.hlcm.common.enums.BusinessTypeEnum;

/**
 * 内嵌面板校验辅助工具
 * <p>
 * 提供面板激活判断（参数字段 + 功能开关）、embed_data 解析、formId 映射解析等通用能力，
 * 供校验插件 {@link EmbedPanelBillTplValidator} 复用。
 */
@SdkPublic
public final class EmbedPanelHelper {
    private static final Log LOG = LogFactory.getLog(EmbedPanelHelper.class);

    // ==================== Option 变量键 ====================

    /**
     * 子页面数据 JSON 的 option 变量键，值为 {@code Map<childFormId, List<dataJson>>} 的 JSON 字符串
     */
    public static final String OPTION_KEY_EMBED_DATA = "embed_data";

    /**
     * panelKey → formId 映射的 option 变量键，值为 {@code Map<panelKey, formId>} 的 JSON 字符串
     */
    public static final String OPTION_KEY_PANEL_FORM_MAP = "embed_panel_form_map";

    // ==================== 默认面板配置常量 ====================

    /**
     * 签订合同面板默认配置
     */
    public static final String DEFAULT_PANEL_CONTRACT = "fs_contractinfo";
    public static final String DEFAULT_EMBED_CONTRACT = "embed_contractinfo";
    public static final String DEFAULT_PARAM_CONTRACT = "ishandlecontract";
    public static final String DEFAULT_SWITCH_CONTRACT = "isshowcontract";

    /**
     * 薪酬福利面板默认配置
     */
    public static final String DEFAULT_PANEL_SALARY = "fs_salaryinfo";
    public static final String DEFAULT_EMBED_SALARY = "embed_salaryinfo";
    public static final String DEFAULT_PARAM_SALARY = "ishandlesalary";
    public static final String DEFAULT_SWITCH_SALARY = "isshowsalary";

    /**
     * 默认面板配置列表（签订合同 + 薪酬福利）
     */
    public static final List<EmbedPanelConfig> DEFAULT_PANEL_CONFIGS = Arrays.asList(
            new EmbedPanelConfig(DEFAULT_PANEL_CONTRACT, DEFAULT_EMBED_CONTRACT, DEFAULT_PARAM_CONTRACT, DEFAULT_SWITCH_CONTRACT),
            new EmbedPanelConfig(DEFAULT_PANEL_SALARY, DEFAULT_EMBED_SALARY, DEFAULT_PARAM_SALARY, DEFAULT_SWITCH_SALARY)
    );

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private EmbedPanelHelper() {
    }

    /**
     * 判断是否有任意面板被激活
     * <p>
     * 遍历配置列表，只要有一个面板的参数代办与功能开关同时为 true，即返回 true。
     *
     * @param dataEntity 主数据实体
     * @param configs    面板配置列表
     * @return 是否有面板被激活
     */
    public static boolean isAnyPanelActive(DynamicObject dataEntity, List<EmbedPanelConfig> configs) {
        // Returns at the first panel that passes both checks; an empty list gives false. This is
        // the same rule the validator applies panel by panel.
        for (EmbedPanelConfig config : configs) {
            if (isParamEnabled(dataEntity, config) && isSwitchOn(dataEntity, config)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断参数代办是否开启
     * <p>
     * 未配置参数字段时按开启处理；实体上缺少该字段时按未开启处理；字段值为空时按开启处理。
     *
     * @param dataEntity 主数据实体
     * @param config     面板配置
     * @return 是否开启
     */
    public static boolean isParamEnabled(DynamicObject dataEntity, EmbedPanelConfig config) {
        String paramFieldKey = config.getParamFieldKey();
        // No parameter field configured counts as enabled, so a panel can depend on its switch
        // alone.
        if (HRStringUtils.isEmpty(paramFieldKey)) {
            return true;
        }
        // A configured field that the entity type does not declare counts as disabled, the
        // opposite of the blank-key case above.
        if (!hasField(dataEntity, paramFieldKey)) {
            LOG.info("isParamEnabled: field '{}' not found on entity '{}', treat as disabled",
                    paramFieldKey, dataEntity.getDataEntityType().getName());
            return false;
        }
        // A null value defaults to true here, unlike in isSwitchOn.
        return parseBooleanValue(dataEntity.get(paramFieldKey), true);
    }

    /**
     * 判断功能开关是否开启
     *
     * @param dataEntity 主数据实体
     * @param config     面板配置
     * @return 是否开启
     */
    public static boolean isSwitchOn(DynamicObject dataEntity, EmbedPanelConfig config) {
        String switchFieldKey = config.getSwitchFieldKey();
        if (HRStringUtils.isEmpty(switchFieldKey)) {
            // The switch defaults to off at every level: a blank key, a missing field and a null
            // value all give false. A panel therefore needs a true-like switch value to be active.
            return false;
        }
        if (!hasField(dataEntity, switchFieldKey)) {
            LOG.info("isSwitchOn: field '{}' not found on entity '{}', treat as switch off",
                    switchFieldKey, dataEntity.getDataEntityType().getName());
            return false;
        }
        return parseBooleanValue(dataEntity.get(switchFieldKey), false);
    }

    /**
     * 解析 embed_data 变量，过滤空数据
     * <p>
     * 返回的 key = childFormId（子页面表单标识），value = 子页面数据 JSON；
     * 同一 formId 有多条数据时保留最后一条非空数据。
     *
     * @param option 操作选项
     * @return childFormId→JSON 映射，永不为 null
     */
    public static Map<String, String> parseEmbedData(OperateOption option) {
        Map<String, String> result = new HashMap<>(8);

        // The expected shape is an object mapping form id to a list of JSON strings, for example
        // {"f1":["a","","b"]}.
        String embedDataJson = option.getVariableValue(OPTION_KEY_EMBED_DATA, "");
        if (HRStringUtils.isEmpty(embedDataJson)) {
            return result;
        }

        // A malformed value is not caught here, so the parse exception reaches the caller.
        Map<String, List<String>> embedDataMap = JSON.parseObject(
                embedDataJson,
                new TypeReference<Map<String, List<String>>>() {
                },
                new Feature[0]);
        if (embedDataMap == null) {
            return result;
        }

        for (Map.Entry<String, List<String>> entry : embedDataMap.entrySet()) {
            String formId = entry.getKey();
            List<String> dataList = entry.getValue();
            if (dataList == null) {
                continue;
            }
            // Each non-empty entry overwrites the previous one, so {"f1":["a","","b"]} maps f1 to
            // b. A list holding only empty strings leaves that form id out entirely.
            for (String json : dataList) {
                if (HRStringUtils.isNotEmpty(json)) {
                    result.put(formId, json);
                }
            }
        }

        return result;
    }

    /**
     * 解析面板 key 与子页面 formId 的映射表
     * <p>
     * 映射表通过 option 变量 {@link #OPTION_KEY_PANEL_FORM_MAP} 传入。
     *
     * @param option 操作选项
     * @return panelKey → formId 映射，变量缺失或解析结果为空时返回空 Map
     */
    public static Map<String, String> parsePanelFormMap(OperateOption option) {
        // When the variable is absent, or the JSON parses to null, a new empty map is returned.
        String json = option.getVariableValue(OPTION_KEY_PANEL_FORM_MAP, "");
        if (HRStringUtils.isEmpty(json)) {
            return new HashMap<>(0);
        }
        Map<String, String> map = JSON.parseObject(
                json,
                new TypeReference<Map<String, String>>() {
                },
                new Feature[0]);
        return map != null ? map : new HashMap<>(0);
    }

    /**
     * 根据 embedKey 从映射表中解析子页面 formId
     * <p>
     * 直接以 embedKey 作为 map key 查询。
     *
     * @param embedKey     面板内嵌标识（即配置中的 embedKey）
     * @param panelFormMap panelKey → formId 映射表
     * @return 子页面 formId；映射表为空或未找到返回 {@code null}
     */
    public static String resolveChildFormId(String embedKey, Map<String, String> panelFormMap) {
        if (panelFormMap == null || panelFormMap.isEmpty()) {
            LOG.info("resolveChildFormId: panelFormMap is empty, embedKey={}", embedKey);
            return null;
        }
        // Keys are matched exactly. An empty string value is returned as is, and the validator
        // treats it the same as a missing id.
        String formId = panelFormMap.get(embedKey);
        if (HRStringUtils.isEmpty(formId)) {
            LOG.warn("resolveChildFormId: no formId found for embedKey={}", embedKey);
        } else {
            LOG.info("resolveChildFormId: embedKey={}, formId={}", embedKey, formId);
        }
        return formId;
    }

    // ==================== 私有工具方法 ====================

    /**
     * 判断实体上是否存在指定字段
     *
     * @param dataEntity 数据实体
     * @param fieldKey   字段标识
     * @return 字段是否存在
     */
    private static boolean hasField(DynamicObject dataEntity, String fieldKey) {
        // Checks the entity type's declared properties, so a declared field whose value is null
        // still counts as present.
        return dataEntity.getDataEntityType().getProperties().containsKey(fieldKey);
    }

    /**
     * 宽松解析 Object 值为 boolean
     * <p>
     * 支持 Boolean、String("true"/"1")、null 三种形态，null 返回 defaultValue，其他类型返回 false。
     *
     * @param val          字段原始值
     * @param defaultValue null 时的默认值
     * @return 解析后的布尔值
     */
    public static boolean parseBooleanValue(Object val, boolean defaultValue) {
        if (val == null) {
            return defaultValue;
        }
        if (val instanceof Boolean) {
            return (Boolean) val;
        }
        if (val instanceof String) {
            // The match is case-insensitive for true and exact for 1: "TRUE" and "1" give true,
            // while "yes", " 1" or an Integer 1 give false.
            return "true".equalsIgnoreCase((String) val) || "1".equals(val);
        }
        return false;
    }


    /**
     * 构造校验子页面合同卡片所需的上下文。
     *
     * <p>生成“合同编号 -> 父页面信息”的映射，供子页面合同卡片按自身 {@code contractnumber} 取值；
     * 同时将父页面组织写入子页面数据的 {@code org}。
     *
     * <p>父页面信息中的 {@code entrydate} 以毫秒时间戳传递；若父页面入职日期缺失，则不写入 {@code entrydate}。
     *
     * @param parentData 父页面数据
     * @param childData  子合同页面数据
     * @return embed_parent_info
     */
    public static JSONObject buildEmbedParentInfo(DynamicObject parentData, DynamicObject childData) {
        // 1. 取主表单任职信息，优先取 ba_ 字段，缺失时回退到 bb_ 字段
        long employee = getLongWithFallback(parentData, "ba_em_tid.id", "bb_em_tid.id");
        // Zero marks a missing value: if ba_a_tid.id reads 0, the bb_ field is used, and if both
        // are 0 the result is 0.
        long assignment = getLongWithFallback(parentData, "ba_a_tid.id", "bb_a_tid.id");
        // Read without any fallback, unlike the fields around it.
        long postype = parentData.getLong("ba_po_postype.id");
        // 2. 取主表单组织，优先取 ba_ 字段，缺失时回退到 bb_ 字段
        DynamicObject org = getDynamicObjectWithFallback(parentData, "ba_a_org", "bb_a_org");
        // Mutates the child object passed in, so the org is already set when the validator saves
        // it. If both org fields are null, null is written.
        childData.set("org", org);
        // 3. 取主表单入职日期，优先取 ba_ 字段，缺失时回退到 bb_ 字段
        Date entryDate = getDateWithFallback(parentData, "ba_e_entrydate", "bb_e_entrydate");
        // 4. 组装供子页面校验器直接读取的结构化上下文对象
        JSONObject parentBillInfo = new JSONObject();
        parentBillInfo.put("postype", postype);
        String businessType = childData.getString("businesstype");
        // For a child whose businesstype equals NEW's comb key, employee and assignment are forced
        // to 0 and the name and probation fields are sent instead. A parent with employee 100
        // therefore still yields employee 0.
        if (BusinessTypeEnum.NEW.getCombKey().equals(businessType)) {
            // The localized name is stored as a JSON string inside the object, not as a nested
            // object.
            parentBillInfo.put("empname", JSONObject.toJSONString(parentData.getLocaleString("ba_em_name")));
            parentBillInfo.put("probationtime", parentData.getBigDecimal("probationtime"));
            parentBillInfo.put("perprobationtime", parentData.getString("perprobationtime"));
            parentBillInfo.put("employee", 0L);
            parentBillInfo.put("assignment", 0L);
        } else {
            parentBillInfo.put("employee", employee);
            parentBillInfo.put("assignment", assignment);
        }

        if (Objects.nonNull(entryDate)) {
            // Sent as epoch milliseconds. When both date fields are null the key is omitted rather
            // than set to null.
            parentBillInfo.put("entrydate", entryDate.getTime());
        }
        String contractNumber = childData.getString("contractnumber");
        JSONObject embedParentInfo = new JSONObject();
        // The outer object has a single key, the child's contractnumber, under which a child
        // validator finds its own entry.
        embedParentInfo.put(contractNumber, parentBillInfo);
        return embedParentInfo;
    }

    /**
     * Same pattern as the two helpers below: the ba_ field wins when it holds a value, and the bb_
     * field is read only otherwise.
     */
    private static long getLongWithFallback(DynamicObject data, String primaryField, String fallbackField) {
        long value = data.getLong(primaryField);
        return value != 0L ? value : data.getLong(fallbackField);
    }

    private static DynamicObject getDynamicObjectWithFallback(DynamicObject data, String primaryField, String fallbackField) {
        DynamicObject value = data.getDynamicObject(primaryField);
        return Objects.nonNull(value) ? value : data.getDynamicObject(fallbackField);
    }

    private static java.util.Date getDateWithFallback(DynamicObject data, String primaryField, String fallbackField) {
        java.util.Date value = data.getDate(primaryField);
        return Objects.nonNull(value) ? value : data.getDate(fallbackField);
    }


}
