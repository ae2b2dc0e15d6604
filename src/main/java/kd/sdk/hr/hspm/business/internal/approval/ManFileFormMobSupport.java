/*
 * Builds custom CSS badges for field labels on the mobile and PC personnel-file forms, reads the
 * nested sub-view configuration, and opens floating mobile bill pages from embedded sub-views.
 * Each style method produces CSS with a localized label placed by String.format, wraps it in JSON
 * {"type":"0","content":css}, Base64-encodes it and writes it to the control under "cstyles". The
 * configuration is a map whose "groups" list holds group maps, and each group's "fields" list
 * holds field maps read by "number", "isaudit", "isedit", "isrequired" and "embednumber";
 * getGroups and getFields are the shared entry points for every query over it. Tab-visibility
 * methods walk the home view's first Tab, match its embedded forms to configuration or view
 * permission, and cache entity-to-tab maps in the home page cache. Every method is static; any
 * state passed between calls lives in page caches and show-parameter custom params.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.base.MobileBaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.property.BooleanProp;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.container.FormRoot;
import kd.bos.form.container.Tab;
import kd.bos.form.container.TabPage;
import kd.bos.form.control.Control;
import kd.bos.form.control.embedform.EmbedForm;
import kd.bos.form.field.FieldEdit;
import kd.bos.list.MobileListShowParameter;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.AttachmentPanelAp;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.common.constants.history.HisPageEnum;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.utils.ApprovalEntityUtils;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * 档案移动端表单工具类：字段标签样式、子页面配置与页面打开
 */
@SdkInternal
public class ManFileFormMobSupport {

    /**
     * @Description 设置审按钮标签
     * @Param [view, key, isPic] 视图，标签控件，是否为图片字段
     * @return void
     */
    public static void setCustomStyle(IFormView view, String key, boolean isPic) {
        // The home page's own form id picks the layout: "hspm_myermanfilereform" gets the PC
        // variant (taller badge, wide left margin), and any other value, including null, gets the
        // mobile variant because equals is called on the literal.
        HashMap<String, Object> fieldMap = new HashMap<>();
        String customStyle;
        String parentFormId = PageCacheUtils.getHomePage(view).getFormShowParameter().getFormId();
        if ("hspm_myermanfilereform".equals(parentFormId)) {
            customStyle = getCustomStylePC(isPic, view.getControl(key));
        } else {
            customStyle = getCustomStyle(isPic, view.getControl(key));
        }
        // The whole Base64 payload replaces the control's "cstyles" metadata, so it must carry
        // over any earlier CSS that should survive; getCustomeStylesWithControl handles that
        // carry-over for the audit and reject variants.
        fieldMap.put("cstyles", customStyle);
        view.updateControlMetadata(key, fieldMap);
    }

    /**
     * 设置必填前缀图标
     * 
     * @param view
     *            视图
     * @param key
     *            标签控件
     */
    public static void setCustomStyleMustInput(IFormView view, String key) {
        HashMap<String, Object> fieldMap = new HashMap<>();
        // The required-asterisk style does not read the control, so any existing custom CSS on the
        // control is not merged into the new value.
        String customStyle = getCustomStyleMustInput();
        fieldMap.put("cstyles", customStyle);
        view.updateControlMetadata(key, fieldMap);
    }

    /**
     * 审计字段且必填的情况，同时显示必填前缀和审后缀
     * 
     * @param view
     *            视图
     * @param key
     *            标签控件
     */
    public static void setCustomStyleMustInputAndAudit(IFormView view, String key) {
        HashMap<String, Object> fieldMap = new HashMap<>();
        // Used for a field that is both required and audited: the asterisk goes in a :before rule
        // and the audit label in an :after rule on the same first-child div.
        String customStyle = getCustomStyleMustInputAndAudit();
        fieldMap.put("cstyles", customStyle);
        view.updateControlMetadata(key, fieldMap);
    }


    /**
     * @Description 设置驳按钮标签
     * @Param [view, key, isPic] 视图，标签控件，是否为图片字段
     * @return void
     */
    public static void setCustomStyleReject(IFormView view, String key, boolean isPic) {
        HashMap<String, Object> fieldMap = new HashMap<>();
        String customStyle;
        // The home page's own form id picks between the PC and mobile reject styles.
        String parentFormId = PageCacheUtils.getHomePage(view).getFormShowParameter().getFormId();
        if ("hspm_myermanfilereform".equals(parentFormId)) {
            customStyle = getCustomStylePCReject(isPic, view.getControl(key));
        } else {
            customStyle = getCustomStyleReject(isPic, view.getControl(key));
        }
        fieldMap.put("cstyles", customStyle);
        view.updateControlMetadata(key, fieldMap);
    }

    /**
     * Produces the mobile audit badge: the control's existing CSS, then an :after rule on the
     * first child div whose content is the localized audit label, in orange at 12px.
     */
    private static String getCustomStyle(boolean isPic, Control control) {
        String review =
            ResManager.loadKDString("【审】", "FieldContainerViewService_0", "sdk-hr", new Object[0]);
        // 【审】
        String pre = getCustomeStylesWithControl(control);
        // The whole string later goes through String.format, so the carried-over CSS must hold no
        // % sign besides the single content placeholder, or formatting fails or misplaces the
        // label.
        pre += "$ >div:first-child:after{\n"
            + "      content: '%s';\n" + "      font-family: PingFangSC-Regular;\n"
            + "      font-size: 12px;\n" + "      color: #FF854D;\n" + "      letter-spacing: 0;\n"
            + "      text-align: center;\n" + "      line-height: 16px;\n"
            + "      font-weight: 400;\n";
        String styleStr;
        // Picture fields get a wider badge; for example isPic=true yields "width: 47px;", a text
        // field yields "width: 30px;".
        if (isPic) {
            styleStr = pre + "      width: 47px;\n";
        } else {
            styleStr = pre + "      width: 30px;\n";
        }
        String end = "      height: 16px;\n" + "      margin-left: 4px;\n"
            + "      padding-top: 0px;\n" + " }";
        // Locale.ROOT keeps the formatted output the same whatever the server's default locale is.
        return getStyleToBase64(String.format(Locale.ROOT, styleStr + end, review));
    }

    /**
     * Returns the CSS already stored on the control so new rules append to it. A null control
     * yields "", so the badge becomes the only rule.
     */
    private static String getCustomeStylesWithControl(Control control) {
        String pre = "";
        if (null == control) {
            return pre;
        }
        // The stored style is expected in the same Base64 JSON shape that getStyleToBase64 writes;
        // only its "content" entry is reused and its "type" is dropped.
        if (!StringUtils.isEmpty(control.getCustomeStyles())) {
            // Base64.getDecoder throws IllegalArgumentException on text that is not valid Base64,
            // so a style written in another shape stops the whole style update.
            JSONObject json = JSONObject.parseObject(
                Base64.getDecoder().decode(control.getCustomeStyles()), JSONObject.class);
            if (json != null && json.containsKey("content")) {
                // The trailing newline keeps the reused CSS from running into the rule appended
                // after it.
                pre = json.get("content").toString() + "\n";
            }
        }
        // 布尔类型字段：内容横向排列
        if (control instanceof FieldEdit
            && ((FieldEdit)control).getProperty() instanceof BooleanProp) {
            // Boolean edit fields get a row layout so the checkbox and the badge sit on one line;
            // the rule is appended after any reused CSS.
            pre += "$ > div {\n" + "   flex-direction: row !important;\n"
                + "   justify-content: flex-start !important;\n" + "}\n";
        }
        return pre;
    }

    /**
     * Builds the required-field style: a forced row layout for the container plus a red :before
     * rule holding the localized asterisk, 40px wide.
     */
    private static String getCustomStyleMustInput() {
        String mustInputMark = "*";// *
        String styleStrMustInput = null;
        String preMustInput =
            "$ > div {\n" + "   flex-direction: row !important;\n" + "   justify-content: flex-start !important;\n" + "}\n"
                + "$ >div:first-child:before{\n" + "      content: '%s';\n"
                + "      font-family: PingFangSC-Regular;\n" + "      font-size: 12px;\n"
                + "      color: #f90d58;\n" + "      letter-spacing: 0;\n"
                + "      text-align: center;\n" + "      line-height: 16px;\n"
                + "      font-weight: 400;\n";
        styleStrMustInput = preMustInput + "      width: 40px;\n";
        String endMustInput = "      height: 16px;\n" + "      margin-left: 4px;\n"
            + "      padding-top: 0px;\n" + " }";
        // Only one %s exists here, so the single asterisk argument fills the :before content.
        return getStyleToBase64(String.format(Locale.ROOT, styleStrMustInput + endMustInput, mustInputMark));
    }

    private static String getCustomStyleMustInputAndAudit() {
        String mustInputMark =
            "*";// *
        String audit = ResManager.loadKDString("【审】", "FieldContainerViewService_0", "sdk-hr",
            new Object[0]);// 【审】
        // Two %s placeholders: the first :before rule takes the asterisk and the second :after
        // rule takes the audit label, in that order, with the audit badge 80px wide.
        String style =
            "$ > div {\n" + "   flex-direction: row !important;\n" + "   justify-content: flex-start !important;\n"
                + "}\n" + "$ >div:first-child:before{\n" + "      content: '%s';\n"
                + "      font-family: PingFangSC-Regular;\n" + "      font-size: 12px;\n"
                + "      color: #f90d58;\n" + "      letter-spacing: 0;\n"
                + "      text-align: center;\n" + "      line-height: 16px;\n"
                + "      font-weight: 400;\n" + "      width: 40px;\n"
                + "      height: 16px;\n" + "      margin-left: 4px;\n"
                + "      padding-top: 0px;\n" + " }"
                + "$ >div:first-child:after{\n" + "      content: '%s';\n"
                + "      font-family: PingFangSC-Regular;\n" + "      font-size: 12px;\n"
                + "      color: #FF854D;\n" + "      letter-spacing: 0;\n"
                + "      text-align: center;\n" + "      line-height: 16px;\n"
                + "      font-weight: 400;\n" + "      width: 80px;\n"
                + "      height: 16px;\n" + "      margin-left: 8;\n"
                + "      padding-top: 0px;\n" + " }";

        // Argument order must match placeholder order; swapping mustInputMark and audit would put the
        // audit label in the red prefix.
        String auditAndMustInput = String.format(Locale.ROOT, style, mustInputMark, audit);
        return getStyleToBase64(auditAndMustInput);
    }

    /**
     * Same as the mobile audit badge but with the localized reject label; the non-picture width is
     * 55px instead of 30px to fit the longer text.
     */
    private static String getCustomStyleReject(boolean isPic, Control control) {
        // 【驳回】
        String review =
            ResManager.loadKDString("【驳回】", "FieldContainerViewService_7", "sdk-hr", new Object[0]);
        String pre = getCustomeStylesWithControl(control);
        pre += "$ >div:first-child:after{\n" + "      content: '%s';\n"
            + "      font-family: PingFangSC-Regular;\n" + "      font-size: 12px;\n"
            + "      color: #FF854D;\n" + "      letter-spacing: 0;\n"
            + "      text-align: center;\n" + "      line-height: 16px;\n"
            + "      font-weight: 400;\n";
        String styleStr;
        if (isPic) {
            styleStr = pre + "      width: 47px;\n";
        } else {
            styleStr = pre + "      width: 55px;\n";
        }

        String end = "      height: 16px;\n" + "      margin-left: 4px;\n"
            + "      padding-top: 0px;\n" + " }";
        // Same format-then-encode step as the audit variant; the reused control CSS must hold no
        // stray % sign.
        return getStyleToBase64(String.format(Locale.ROOT, styleStr + end, review));
    }

    /**
     * PC audit badge: same rule as the mobile one, but 20px high with a 500px left margin, which
     * pushes the badge far to the right of the label text.
     */
    private static String getCustomStylePC(boolean isPic, Control control) {
        // 【审】
        String review =
            ResManager.loadKDString("【审】", "FieldContainerViewService_0", "sdk-hr", new Object[0]);
        String pre = getCustomeStylesWithControl(control);
        pre += "$ >div:first-child:after{\n"
            + "      content: '%s';\n" + "      font-family: PingFangSC-Regular;\n"
            + "      font-size: 12px;\n" + "      color: #FF854D;\n" + "      letter-spacing: 0;\n"
            + "      text-align: center;\n" + "      line-height: 16px;\n"
            + "      font-weight: 400;\n";

        String styleStr;
        if (isPic) {
            styleStr = pre + "      width: 47px;\n";
        } else {
            styleStr = pre + "      width: 30px;\n";
        }
        String end = "      height: 20px;\n" + "      margin-left: 500px;\n"
            + "      padding-top: 0px;\n" + " }";
        String styleStrAll = styleStr + end;
        return getStyleToBase64(String.format(Locale.ROOT, styleStrAll, review));
    }

    /**
     * PC reject badge: the width is always 50px, so isPic has no effect on the result.
     */
    private static String getCustomStylePCReject(boolean isPic, Control control) {
        // 【驳回】
        String review =
            ResManager.loadKDString("【驳回】", "FieldContainerViewService_7", "sdk-hr", new Object[0]);
        String pre = getCustomeStylesWithControl(control);
        pre += "$ >div:first-child:after{\n"
            + "      content: '%s';\n" + "      font-family: PingFangSC-Regular;\n"
            + "      font-size: 12px;\n" + "      color: #FF854D;\n" + "      letter-spacing: 0;\n"
            + "      text-align: center;\n" + "      line-height: 16px;\n"
            + "      font-weight: 400;\n";
        String styleStr = pre + "      width: 50px;\n";
        String end = "      height: 20px;\n" + "      margin-left: 2px;\n"
            + "      padding-top: 0px;\n" + " }";
        String styleStrAll = styleStr + end;
        return getStyleToBase64(String.format(Locale.ROOT, styleStrAll, review));
    }

    /**
     * Wraps CSS as {"type":"0","content":css} and Base64-encodes the JSON text;
     * getCustomeStylesWithControl reads the same "content" key back, so the two must stay in step.
     */
    private static String getStyleToBase64(String customCss) {
        JSONObject customStyleMap = new JSONObject();
        customStyleMap.put("type", "0");
        customStyleMap.put("content", customCss);
        return Base64.getEncoder().encodeToString(customStyleMap.toJSONString().getBytes());
    }


    /**
     * 根据表单标识获取子视图配置
     *
     * @param mainEntryList
     *            主子分录信息
     * @param billFormId
     *            表单标识
     * @return 子视图信息
     */
    public static Map<String, Object> getTabListByMainEntryList(List<Map<String, Object>> mainEntryList,
        String billFormId) {
        // Linear scan that returns the first entry whose "groupnumber" equals billFormId. The
        // entry itself is returned, not a copy, so changes to it show up in mainEntryList. A null
        // billFormId throws NullPointerException, and no match yields a new empty map.
        Map<String, Object> tabList;
        for (Map<String, Object> entry : mainEntryList) {
            Object groupNumber = entry.get("groupnumber");
            if (billFormId.equals(groupNumber)) {
                tabList = entry;
                return tabList;
            }
        }
        return Maps.newHashMapWithExpectedSize(0);
    }

    /**
     * 获取当前视图的分录名称
     *
     * @param mainEntryList
     *            分录列表
     * @param billFormId
     *            表单标识
     * @return 分录名称
     */
    public static String getGroupNameByMulView(List<Map<String, Object>> mainEntryList, String billFormId) {
        // When no entry matches, the empty map has no "groupname" and the method returns "".
        Map<String, Object> tabListMap = getTabListByMainEntryList(mainEntryList, billFormId);
        Object groupName = tabListMap.get("groupname");
        if (Objects.nonNull(groupName)) {
            return String.valueOf(groupName);
        }
        return "";
    }

    /**
     * Stops at the first field whose "isaudit" is Boolean.TRUE; a String "true" or any other
     * non-Boolean value does not count.
     */
    public static boolean existAuditField(Map<String, Object> tabList) {
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                if (!CollectionUtils.isEmpty(fieldList)) {
                    for (Map<String, Object> field : fieldList) {
                        if (Boolean.TRUE.equals(field.get("isaudit"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取全部审标签
     * 
     * @param tabList
     * @return
     */
    public static List<String> getAllAuditFieldKeyList(Map<String, Object> tabList) {
        // Collects keys in group order, then field order, and keeps duplicates; String.valueOf
        // turns a field with no "number" into the text "null".
        List<String> auditFieldKeyList = Lists.newArrayListWithExpectedSize(16);
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                if (!CollectionUtils.isEmpty(fieldList)) {
                    for (Map<String, Object> field : fieldList) {
                        if (Boolean.TRUE.equals(field.get("isaudit"))) {
                            auditFieldKeyList.add(String.valueOf(field.get("number")));
                        }
                    }
                }
            }
        }
        return auditFieldKeyList;
    }


    /**
     * 根据配置设置照片与证件扫描件的可编辑、必填标签和审标签
     * 
     * @param view
     *            当前视图对象
     * @param tabList
     *            子视图配置信息
     */
    public static void addAuditLabelAndEditAndMustInputForPercre(IFormView view, Map<String, Object> tabList) {
        // Runs the image checks once per group, so a later group overrides what an earlier one
        // set. For example, if group A lists "faceimage" and group B does not, B's pass hides the
        // face-image labels that A showed.
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                // Groups with no field list are skipped, so they leave every image control as it
                // was.
                if (fieldList == null || fieldList.isEmpty()) {
                    continue;
                }
                // Collectors.toMap throws IllegalStateException when two fields in one group share
                // a "number", so field numbers must be unique per group.
                Map<String, Map<String, Object>> fieldNumberVsValueMap =
                    fieldList.stream().collect(Collectors.toMap(field -> String.valueOf(field.get("number")), field -> field));
                // 照片
                if (fieldNumberVsValueMap.containsKey("faceimage")) {
                    Map<String, Object> faceImageField = fieldNumberVsValueMap.get("faceimage");
                    // 可编辑
                    boolean isEdit = (Boolean)faceImageField.get("isedit");
                    view.setEnable(isEdit, "faceimage");
                    // 必填标签
                    boolean isRequired = (Boolean)faceImageField.get("isrequired");
                    view.setVisible(isRequired, "faceimagerequiredlabel");
                    // 审标签
                    boolean isAudit = (Boolean)faceImageField.get("isaudit");
                    view.setVisible(isAudit, "faceimagechecklabel");
                } else {
                    // Only the two labels are hidden here; the enable state of "faceimage" is left
                    // untouched.
                    view.setVisible(false, "faceimagechecklabel", "faceimagerequiredlabel");
                }

                // 证件扫描件
                if (fieldNumberVsValueMap.containsKey("reverseimage")) {
                    Map<String, Object> reverseImageField = fieldNumberVsValueMap.get("reverseimage");
                    // 可编辑
                    boolean isEdit = (Boolean)reverseImageField.get("isedit");
                    view.setEnable(isEdit, "reverseimage");
                    // 必填标签
                    boolean isRequired = (Boolean)reverseImageField.get("isrequired");
                    // The required label here is "reverseimagerequirelabel", spelled differently
                    // from "faceimagerequiredlabel" above; each key must match its control on the
                    // form.
                    view.setVisible(isRequired, "reverseimagerequirelabel");
                    // 审标签
                    boolean isAudit = (Boolean)reverseImageField.get("isaudit");
                    view.setVisible(isAudit, "reverseimagechecklabel");
                } else {
                    view.setVisible(false, "reverseimagechecklabel", "reverseimagerequirelabel");
                }
                // The shared image container is hidden only when this group lists neither image
                // field.
                if (!fieldNumberVsValueMap.containsKey("reverseimage")
                    && !fieldNumberVsValueMap.containsKey("faceimage")) {
                    view.setVisible(false, "containerflex_image");
                }

            }
        }
    }

    /**
     * 获取当前视图的附件面板key与名称
     * 
     * @param view
     * @return
     */
    public static Map<String, String> getAttachmentMap(IFormView view) {
        // Resolves the view's form number to its metadata id, loads the runtime form metadata, and
        // maps each attachment panel's key to its name in the current language. Metadata that is
        // not FormMetadata yields an empty map, and a repeated key keeps the last name.
        Map<String, String> attachmentMap = Maps.newHashMapWithExpectedSize(16);
        String entityKeyId = MetadataDao.getIdByNumber(view.getFormShowParameter().getFormId(), MetaCategory.Form);
        AbstractMetadata entityData = MetadataDao.readRuntimeMeta(entityKeyId, MetaCategory.Form);
        if (entityData instanceof FormMetadata) {
            List<ControlAp<?>> apList = ((FormMetadata)entityData).getItems();
            if (!CollectionUtils.isEmpty(apList)) {
                for (ControlAp ap : apList) {
                    String key = ap.getKey();
                    if (ap instanceof AttachmentPanelAp) {
                        String name = ap.getName().getLocaleValue();
                        attachmentMap.put(key, name);
                    }
                }
            }
        }
        return attachmentMap;
    }

    /**
     * 获取当前视图的上传组件key集合
     */
    public static List<String> getAttachmentKeyList(IFormView view) {
        // Same lookup as getAttachmentKeyByFormId, keyed by the form id of the current view's show
        // parameter.
        return getAttachmentKeyByFormId(view.getFormShowParameter().getFormId());
    }

    /**
     * 根据表单标识获取上传控件key集合
     * 
     * @param formId
     * @return list
     */
    public static List<String> getAttachmentKeyByFormId(String formId) {
        // Same metadata walk as getAttachmentMap, keeping only attachment panel keys in item
        // order.
        List<String> attachmentKeyList = Lists.newArrayListWithExpectedSize(16);
        String entityKeyId = MetadataDao.getIdByNumber(formId, MetaCategory.Form);
        AbstractMetadata entityData = MetadataDao.readRuntimeMeta(entityKeyId, MetaCategory.Form);
        if (entityData instanceof FormMetadata) {
            List<ControlAp<?>> apList = ((FormMetadata)entityData).getItems();
            if (!CollectionUtils.isEmpty(apList)) {
                for (ControlAp ap : apList) {
                    String key = ap.getKey();
                    if (ap instanceof AttachmentPanelAp) {
                        attachmentKeyList.add(key);
                    }
                }
            }
        }
        return attachmentKeyList;

    }

    /**
     * 获取页面全部字段
     * 
     * @param tabList
     * @return
     */
    public static List<String> getAllFieldKeyByTabList(Map<String, Object> tabList) {
        // 获取全部字段并转换成集合形式
        List<String> visibleFieldNumList = Lists.newArrayListWithExpectedSize(16);
        // Every field's "number" is added without filtering, so a missing number adds null, and a
        // non-String value throws ClassCastException at the cast.
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                if (!CollectionUtils.isEmpty(fieldList)) {
                    for (Map<String, Object> field : fieldList) {
                        String number = (String)field.get("number");
                        visibleFieldNumList.add(number);
                    }
                }
            }
        }
        return visibleFieldNumList;
    }

    /**
     * 根据子页面标识获取此页面字段
     * 
     * @param tabList
     * @param subPage
     * @return
     */
    public static List<String> getSubPageFieldKeyByTabList(Map<String, Object> tabList, String subPage) {
        // subPage.equals is called first, so a null subPage throws NullPointerException, and
        // fields without "embednumber" never match.
        List<String> visibleFieldNumList = Lists.newArrayListWithExpectedSize(16);
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                if (!CollectionUtils.isEmpty(fieldList)) {
                    for (Map<String, Object> field : fieldList) {
                        String embedNumber = (String)field.get("embednumber");
                        if (subPage.equals(embedNumber)) {
                            String number = (String)field.get("number");
                            visibleFieldNumList.add(number);
                        }
                    }
                }
            }
        }
        return visibleFieldNumList;
    }

    /**
     * 根据字段标识从tablist中获取字段map
     */
    public static Map<String, Object> getFieldFromTabList(Map<String, Object> tabList, String fieldKey) {
        // Returns the live field map of the first field whose "number" equals fieldKey. No match
        // returns an empty map rather than null, so callers can call get on the result without a
        // null check.
        List<Map<String, Object>> groups = getGroups(tabList);
        if (!CollectionUtils.isEmpty(groups)) {
            for (Map<String, Object> group : groups) {
                List<Map<String, Object>> fieldList = getFields(group);
                if (!CollectionUtils.isEmpty(fieldList)) {
                    for (Map<String, Object> field : fieldList) {
                        String number = (String)field.get("number");
                        if (fieldKey.equals(number)) {
                            return field;
                        }
                    }
                }
            }
        }
        return Maps.newLinkedHashMapWithExpectedSize(0);
    }

    /**
     * 获取分组列表
     */
    public static List<Map<String, Object>> getGroups(Map<String, Object> tabList) {
        // Returns the stored list itself through an unchecked cast, without checking that its
        // elements are maps, and returns null rather than an empty list when "groups" is missing
        // or not a List.
        if (!CollectionUtils.isEmpty(tabList) && (tabList.get("groups") instanceof List)) {
            return (List<Map<String, Object>>)tabList.get("groups");
        }
        return null;
    }

    /**
     * 获取字段列表
     */
    public static List<Map<String, Object>> getFields(Map<String, Object> group) {
        // Same contract as getGroups for a group's "fields" entry: the live list, or null when it
        // is absent or not a List.
        if (!CollectionUtils.isEmpty(group) && (group.get("fields") instanceof List)) {
            return (List<Map<String, Object>>)group.get("fields");
        }
        return null;
    }

    /**
     * 将配置信息缓存到多子视图中
     *
     * @param view
     *            当前视图对象
     */
    public static void setMulViewParam(IFormView view) {
        // Copies the home page's "cnfjson" into this view's own page cache, then stores the tab
        // list as JSON in custom param "params", which getTabListFromView parses back later.
        IPageCache homePageCache = PageCacheUtils.getHomePageCache(view);
        String cnfStr = homePageCache.get("cnfjson");
        view.getPageCache().put("cnfjson", cnfStr);
        Map<String, Object> tabList = ApprovalEntityUtils.getTabList(view);
        view.getFormShowParameter().setCustomParam("params", SerializationUtils.toJsonString(tabList));
    }

    /**
     * 多子视图中打开对应的单据页面
     *
     * @param view
     *            当前视图对象
     */
    public static void showEditPage(IFormView view) {
        // Does nothing unless the parent view is "hspm_ermanfilemob"; the parent view is read
        // without a null check.
        IFormView parentView = view.getParentView();
        // 仅在档案移动端首页中打开
        String formId = parentView.getFormShowParameter().getFormId();
        if (!"hspm_ermanfilemob".equals(formId)) {
            return;
        }
        // 判断页面是否已存在数据，存在为编辑页面，不存在为新建页面
        DataEntityPropertyCollection properties = view.getModel().getDataEntityType().getProperties();
        List<String> fieldList = properties.stream().map(IMetadata::getName).collect(Collectors.toList());
        // Prepared before the branch but only used by the non-change path; the custom params are
        // shared with the new page, not rebuilt.
        MobileBillShowParameter billShowParameter = new MobileBillShowParameter();
        billShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        billShowParameter.setCustomParams(view.getFormShowParameter().getCustomParams());
        billShowParameter.setFormId(view.getFormShowParameter().getFormId());
        // A saved record has a non-zero id; 0 is the marker for "no data yet" used below.
        long pkId = view.getModel().getDataEntity().getLong("id");
        // 如果是变动，打开对应单据
        if (fieldList.contains("boid")) {
            // Change path: opens the same form in EDIT status with the current primary key, the
            // record's "boid" and the change-page hisPage marker. The cast requires the current
            // show parameter to be a MobileBillShowParameter, or it throws ClassCastException.
            MobileBaseShowParameter changeForm = new MobileBaseShowParameter();
            changeForm.setCustomParams(view.getFormShowParameter().getCustomParams());
            changeForm.getOpenStyle().setShowType(ShowType.Floating);
            changeForm.setFormId(view.getFormShowParameter().getFormId());
            changeForm.setStatus(OperationStatus.EDIT);
            changeForm.setPkId(((MobileBillShowParameter)view.getFormShowParameter()).getPkId());
            changeForm.setCustomParam("boid", view.getModel().getDataEntity().getLong("boid"));
            changeForm.setCustomParam("hisPage", HisPageEnum.CHANGE_PAGE.getPage());
            view.showForm(changeForm);
        } else {
            // 已有数据则打开编辑页面，否则打开新建页面
            billShowParameter.setPkId(pkId);
            // With id 0 the page opens as a new bill: the primary key is cleared and both bill and
            // form status are set to ADDNEW.
            if (pkId == 0) {
                billShowParameter.setPkId(null);
                billShowParameter.setCustomParam("cus_status", "cus_addnew");
                billShowParameter.setBillStatus(BillOperationStatus.ADDNEW);
                billShowParameter.setStatus(OperationStatus.ADDNEW);
            } else {
                // The custom param "entity" names a flag key: for an entity value "abc" the flag
                // is "abcnodata". When that flag is set the primary key is cleared but the status
                // stays EDIT. A missing "entity" param throws NullPointerException at concat.
                String entity = (String)view.getFormShowParameter().getCustomParam("entity");
                Object customParam = view.getFormShowParameter().getCustomParam(entity.concat("nodata"));
                if (customParam != null) {
                    billShowParameter.setPkId(null);
                }
                billShowParameter.setCustomParam("cus_status", "cus_edit");
                billShowParameter.setStatus(OperationStatus.EDIT);
            }
            view.showForm(billShowParameter);
        }
    }

    /**
     * 打开对应子视图的新建页面
     *
     * @param view
     *            当前视图对象
     */
    public static void showAddNewPage(IFormView view) {
        // The cast requires the current view to be opened from a MobileListShowParameter; its bill
        // form id becomes the new page's form, opened floating in ADDNEW with the right flag set
        // and the list's custom params copied.
        MobileBillShowParameter billShowParameter = new MobileBillShowParameter();
        billShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        billShowParameter.setCustomParams(view.getFormShowParameter().getCustomParams());
        String billFormId = ((MobileListShowParameter)view.getFormShowParameter()).getBillFormId();
        billShowParameter.setFormId(billFormId);
        billShowParameter.setHasRight(true);
        billShowParameter.setCustomParam("cus_status", "cus_addnew");
        billShowParameter.setStatus(OperationStatus.ADDNEW);
        view.showForm(billShowParameter);
    }

    /**
     * 打开学历证书的新建页面
     *
     * @param view
     *            当前视图对象
     */
    public static void showAddNewPageForEdu(IFormView view) {
        // Same new-page setup as showAddNewPage, but the target form id is fixed instead of read
        // from a list parameter.
        MobileBillShowParameter billShowParameter = new MobileBillShowParameter();
        billShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        billShowParameter.setCustomParams(view.getFormShowParameter().getCustomParams());
        billShowParameter.setFormId("hspm_pereduexpcert_fmob");
        billShowParameter.setHasRight(true);
        billShowParameter.setCustomParam("cus_status", "cus_addnew");
        billShowParameter.setStatus(OperationStatus.ADDNEW);
        view.showForm(billShowParameter);
    }

    /**
     * 判断当前视图是否在档案移动端首页中打开
     *
     * @param view
     *            当前视图对象
     * @return
     */
    public static boolean isHomeShow(IFormView view) {
        // Null-safe at each step: a null view, a missing parent or any other parent form id all
        // give false.
        if (Objects.nonNull(view)) {
            IFormView parentView = view.getParentView();
            if (Objects.nonNull(parentView)) {
                String formId = parentView.getFormShowParameter().getFormId();
                if ("hspm_ermanfilemob".equals(formId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取页面标签信息
     *
     * @param view
     *            当前视图对象
     */
    public static Map<String, Object> getTabListFromView(IFormView view) {
        // Reads back the JSON that setMulViewParam stored under "params" and deserializes it into
        // a ConcurrentHashMap; a missing or empty param gives a new empty HashMap.
        String tabInfo = (String)view.getFormShowParameter().getCustomParam("params");
        if (HRStringUtils.isNotEmpty(tabInfo)) {
            return SerializationUtils.fromJsonString(tabInfo, ConcurrentHashMap.class);
        }
        return Maps.newHashMapWithExpectedSize(0);
    }

    /**
     * 根据配置信息设置页面显示
     *
     * @param homeView
     *            首页视图
     * @param mainEntryList
     *            分录字段值集合
     */
    public static void setTabPageVisibleByMulView(IFormView homeView, List<Map<String, Object>> mainEntryList) {
        // Hides each tab page holding an embedded form whose ref form number is not a configured
        // "groupnumber", and maps the ref entity number to the tab key for each configured one.
        // Tabs are never made visible here. A tab holding one configured and one unconfigured
        // embed is both hidden and mapped.
        Map<String, String> embedEntityAndTabMap = new HashMap<>(48);
        // Keeps the raw Object values, so the check for the String form number only matches
        // entries whose "groupnumber" is an equal String.
        List<Object> groupNumberList =
            mainEntryList.stream().map(entry -> entry.get("groupnumber")).collect(Collectors.toList());
        List<Control> tabPageItemList = getTabPageItemList(homeView);
        for (Control tabPageControl : tabPageItemList) {
            // Every item under the Tab is cast to TabPage, so any other control type there throws
            // ClassCastException.
            TabPage tabPage = (TabPage)tabPageControl;
            String tabPageKey = tabPage.getKey();
            List<Control> embedFromItemList = tabPage.getItems();
            for (Control embedFormItem : embedFromItemList) {
                if (embedFormItem instanceof EmbedForm) {
                    String refFormNumber = ((EmbedForm)embedFormItem).getRefFormNumber();
                    String refEntityNumber = ((EmbedForm)embedFormItem).getRefEntityNumber();
                    if (!groupNumberList.contains(refFormNumber)) {
                        // 隐藏当前页面
                        homeView.setVisible(Boolean.FALSE, tabPageKey);
                    } else {
                        embedEntityAndTabMap.put(refEntityNumber, tabPageKey);
                    }
                }
            }
        }
        // Stored as a big object under "tab_embed_entity_config", apart from the
        // "tab_embed_entity" map that setTabPageVisibleByPermission writes, so the two methods do
        // not overwrite each other.
        homeView.getPageCache().putBigObject("tab_embed_entity_config",
            SerializationUtils.toJsonString(embedEntityAndTabMap));
    }

    /**
     * Looks only at the root's direct children and takes the first Tab; a form without one yields
     * an empty list, so the callers do nothing.
     */
    private static List<Control> getTabPageItemList(IFormView homeView) {
        // 获取tabpage
        List<Control> subControlList = ((FormRoot)homeView.getRootControl()).getItems();
        Tab tab = (Tab)subControlList.stream().filter(control -> control instanceof Tab).findFirst().orElse(null);
        if (Objects.isNull(tab)) {
            return new ArrayList<>();
        }
        return tab.getItems();
    }

    /**
     * 根据查看权限设置可见或隐藏tabPage
     *
     * @param homeView
     *            首页视图
     */
    public static void setTabPageVisibleByPermission(IFormView homeView) {
        // For each embedded form, checks the current user's view permission on its ref entity
        // within the home form's app and shows or hides the tab to match. When a tab holds several
        // embeds, the last check decides its visibility.
        Map<String, String> embedEntityAndTabMap = new HashMap<>(48);
        // 实体标识与嵌入表单key对照
        Map<String, String> entityAndEmbedMap = new HashMap<>(48);
        List<Control> tabPageItemList = getTabPageItemList(homeView);
        for (Control tabPageControl : tabPageItemList) {
            TabPage tabPage = (TabPage)tabPageControl;
            String tabPageKey = tabPage.getKey();
            List<Control> embedFromItemList = tabPage.getItems();
            for (Control embedFormItem : embedFromItemList) {
                if (embedFormItem instanceof EmbedForm) {
                    String embedKey = embedFormItem.getKey();
                    String refEntityNumber = ((EmbedForm)embedFormItem).getRefEntityNumber();
                    // 实体标识与标签页key对照
                    embedEntityAndTabMap.put(refEntityNumber, tabPageKey);
                    entityAndEmbedMap.put(refEntityNumber, embedKey);
                    boolean hasViewPermission = PermissionServiceHelper.hasViewPermission(
                        RequestContext.get().getCurrUserId(), homeView.getFormShowParameter().getAppId(),
                        refEntityNumber);
                    // 设置可见或隐藏
                    homeView.setVisible(hasViewPermission, tabPageKey);
                }
            }
        }
        // Both maps are cached as big objects under "tab_embed_entity" and "embed_and_entity" for
        // later lookups from the home page cache.
        homeView.getPageCache().putBigObject("tab_embed_entity",
            SerializationUtils.toJsonString(embedEntityAndTabMap));
        homeView.getPageCache().putBigObject("embed_and_entity",
            SerializationUtils.toJsonString(entityAndEmbedMap));
    }

    /**
     * 根据表单标识获取对应页面key
     *
     * @param homeView
     *            首页视图
     * @param billFormId
     *            表单标识
     */
    public static String getTabPageKeyByBillFormId(IFormView homeView, final String billFormId) {
        // 获取tabpage
        List<Control> subControlList = ((FormRoot)homeView.getRootControl()).getItems();
        // Same first-Tab lookup as getTabPageItemList, but it returns "" when the root has no Tab.
        Optional<Control> tabOptional = subControlList.stream().filter(control -> control instanceof Tab).findFirst();
        if (!tabOptional.isPresent()) {
            return "";
        }
        Tab tab = (Tab)tabOptional.get();
        List<Control> tabPageItemList = tab.getItems();
        for (Control tabPageControl : tabPageItemList) {
            TabPage tabPage = (TabPage)tabPageControl;
            String tabPageKey = tabPage.getKey();
            List<Control> embedFromItemList = tabPage.getItems();
            for (Control embedFormItem : embedFromItemList) {
                if (embedFormItem instanceof EmbedForm) {
                    String refFormNumber = ((EmbedForm)embedFormItem).getRefFormNumber();
                    // Matches by substring, not equality: a billFormId "abc_mob" matches a ref
                    // form number "abc". The first tab in order wins, and a null ref form number
                    // throws NullPointerException.
                    if (billFormId.contains(refFormNumber)) {
                        return tabPageKey;
                    }
                }
            }
        }
        // No embedded form matched, so the caller gets "" rather than null.
        return "";

    }

}
