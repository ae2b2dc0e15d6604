/*
 * Configures an information-collection form from the "fieldConfig" custom parameter. After data
 * binding it shows the configured fields, sets their must-input flags, tips and captions, and in
 * approval mode reveals "_al" marker icons. Clicking a marker toggles that field's approval key in
 * a comma-joined "approveList" kept in the page cache of the view named by "basepageid", and swaps
 * the icon. Before save it re-applies must-input flags and cancels when a required attachment
 * panel is empty. On save or delete it passes onbrdid, activityid and groupid to the operation.
 * afterBindData must run before click, because click reads the field ids that afterBindData caches
 * under each field key.
 */
package kd.sdk.hr.hom.formplugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.Tips;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.VectorAp;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.common.InfoGroupEntity;
import kd.sdk.hr.hom.common.constants.CollectConfigConstant;

/**
 * 信息采集页面通用插件：处理字段必录校验、字段显示及审批标记
 */
@SdkInternal
public abstract class CollectCommonEdit extends HRDataBaseEdit {
  /**
   * Used only to log the custom parameters in afterBindData.
   */
  private static final Log LOG = LogFactory.getLog(CollectCommonEdit.class);

  /**
   * Maps a credentials type id to the control keys that the configured "faceimage"/"reverseimage"
   * fields become on form hom_cancre_c; the -1 entry is the fallback and keeps both keys
   * unchanged. With id 1020, only "faceimage" is remapped (to "passportfrontimage"), so a
   * "reverseimage" field keeps its own key.
   */
  private static Map<Long, Map<String, String>> CRETYPE_IMAGE_MAP = ImmutableMap.<Long, Map<String, String>>builder()
      .put(1010L, ImmutableMap.<String, String>builder()
          .put("faceimage", "idfrontimage").put("reverseimage", "idbackimage")
          .build())
      .put(1020L, ImmutableMap.<String, String>builder()
          .put("faceimage", "passportfrontimage")
          .build())
      .put(1050L, ImmutableMap.<String, String>builder()
          .put("faceimage", "permanentlivefrontimage").put("reverseimage", "permanentlivebackimage")
          .build())
      .put(1060L, ImmutableMap.<String, String>builder()
          .put("faceimage", "hkandmcpassfrontimage").put("reverseimage", "hkandmcpassimage")
          .build())
      .put(1070L, ImmutableMap.<String, String>builder()
          .put("faceimage", "taiwanpassfrontimage").put("reverseimage", "taiwanpassbackimage")
          .build())
      .put(-1L, ImmutableMap.<String, String>builder()
          .put("faceimage", "faceimage").put("reverseimage", "reverseimage")
          .build())
      .build();

  private static final String ONBRD_ID = "onbrdid";

  private static final String ACTIVITY_ID = "activityid";

  private static final String GROUP_ID = "groupid";

  /**
   * Prefills the candidate as soon as a new record is created; beforeDoOperation repeats this
   * before save.
   */
  @Override
  public void afterCreateNewData(EventObject e) {
    super.afterCreateNewData(e);
    this.initCandidate();
  }

  private void initCandidate() {
    DynamicObject dataEntity = this.getModel().getDataEntity();
    // Runs only when the entity has a "candidate" property and it is still empty, so an existing
    // value is never overwritten.
    if (this.getModel().getDataEntity().containsProperty("candidate") &&
        HRObjectUtils.isEmpty(dataEntity.get("candidate"))) {
      // The custom parameter must hold a Long or be absent; when it is absent the field stays
      // empty.
      Long candidateId = (Long)this.getView().getFormShowParameter().getCustomParam("candidate");
      if (candidateId != null) {
        this.getModel().setValue("candidate", candidateId);
      }
    }
  }

  /**
   * Reads this entity's runtime form metadata so every vector control whose key ends in "_al" gets
   * a click listener, which routes marker clicks to click().
   */
  @Override
  public void registerListener(EventObject evt) {
    super.registerListener(evt);
    MainEntityType entityType = EntityMetadataCache.getDataEntityType(this.getView().getEntityId());
    FormMetadata formMetadata = (FormMetadata)MetadataDao.readRuntimeMeta(
        MetadataDao.getIdByNumber(entityType.getName(), MetaCategory.Form), MetaCategory.Form);

    for (ControlAp control : formMetadata.getItems()) {
      if (control instanceof VectorAp) {
        String controlKey = control.getKey();
        if (controlKey.endsWith("_al")) {
          // A key containing "-" is split, and each part is registered as its own key; a key
          // without "-" yields a one-element array.
          String[] finalControlKey = controlKey.split("-");
          this.addClickListeners(finalControlKey);
        }
      }
    }

  }

  @Override
  public void beforeDoOperation(BeforeDoOperationEventArgs args) {
    super.beforeDoOperation(args);
    FormOperate formOperate = (FormOperate)args.getSource();
    // Only save and delete are handled here; any other operation passes through untouched.
    if ("save".equals(formOperate.getOperateKey())) {
      FormShowParameter formShowParameter = this.getView().getFormShowParameter();
      JSONArray infoGroupFieldList = (JSONArray)formShowParameter.getCustomParam("fieldConfig");
      IPageCache pageCache = this.getPageCache();
      // Fields listed in this JSON set from the page cache are exempt from the must-input checks
      // on save.
      String notVisibleField = pageCache.get("not_validate_must_input");
      Set<String> notVisibleFieldSet = new HashSet<>(16);
      if (HRStringUtils.isNotEmpty(notVisibleField)) {
        notVisibleFieldSet = (Set) SerializationUtils.fromJsonString(notVisibleField, Set.class);
      }

      if (infoGroupFieldList != null) {
        for (Object infoGroupFieldObj : infoGroupFieldList) {
          InfoGroupEntity.InfoGroupField infoGroupField = (InfoGroupEntity.InfoGroupField)TypeUtils.castToJavaBean(infoGroupFieldObj, InfoGroupEntity.InfoGroupField.class);
          // Each required, non-exempt field gets its flag set again and, if it is an attachment
          // panel, is checked for content; several empty panels each raise a notification.
          if (infoGroupField.isFieldMustInput() && !notVisibleFieldSet.contains(infoGroupField.getFieldKey())) {
            this.setFieldMustInputAttr(infoGroupField.getFieldKey());
            this.checkAttachmentMustInput(infoGroupField.getFieldKey(), infoGroupField.getFieldName(), args);
          }
        }
      }


      // The candidate is filled only when no check above cancelled the save.
      if (!args.cancel) {
        this.initCandidate();
      }

      this.setOptionVariableParam(formOperate);
    } else if ("delete".equals(formOperate.getOperateKey())) {
      this.setOptionVariableParam(formOperate);
    }

  }

  /**
   * Copies three custom parameters into operation option variables as strings; a missing parameter
   * becomes "", so the operation always receives all three variables.
   */
  private void setOptionVariableParam(FormOperate formOperate) {
    OperateOption option = formOperate.getOption();
    option.setVariableValue("onbrdid", this.getView().getFormShowParameter().getCustomParam("onbrdid") == null ? "" : this.getView().getFormShowParameter().getCustomParam("onbrdid").toString());
    option.setVariableValue("activityid", this.getView().getFormShowParameter().getCustomParam("activityid") == null ? "" : this.getView().getFormShowParameter().getCustomParam("activityid").toString());
    option.setVariableValue("groupid", this.getView().getFormShowParameter().getCustomParam("groupid") == null ? "" : this.getView().getFormShowParameter().getCustomParam("groupid").toString());
  }

  /**
   * 校验附件是否必录
   *
   * @param fieldKey  控件标识
   * @param fieldName 控件名
   * @param args      事件
   */
  private void checkAttachmentMustInput(String fieldKey, String fieldName, BeforeDoOperationEventArgs args) {
    // Only AttachmentPanel controls are checked here; other controls are left to the must-input
    // flag.
    Control control = this.getControl(fieldKey);
    if (control instanceof AttachmentPanel) {
      AttachmentPanel attachmentPanel = (AttachmentPanel) control;
      List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
      // A null or empty attachment list counts as missing; the message names the field through %s
      // and the operation is cancelled.
      if (attachmentData == null || attachmentData.isEmpty()) {
        this.getView().showErrorNotification(ResManager.loadKDString("请上传“%s”。",
            "CollectCommonEdit_0", "sdk-hr",
            new Object[]{fieldName}));
        args.setCancel(true);
      }
    }
  }

  @Override
  public void afterBindData(EventObject evt) {
    super.afterBindData(evt);
    FormShowParameter formShowParameter = this.getView().getFormShowParameter();
    Object showapprove = this.getView().getFormShowParameter().getCustomParam("showapprove");
    Boolean canedit = (Boolean)formShowParameter.getCustomParam("canedit");
    // Only an explicit false hides the operation and title panels; a missing parameter leaves them
    // as they are.
    if (canedit != null && !canedit) {
      this.getView().setVisible(Boolean.FALSE, new String[]{"operationpanel", "titleapanel"});
    }

    JSONArray infoGroupFieldList = (JSONArray)formShowParameter.getCustomParam("fieldConfig");
    Boolean approve = (Boolean)formShowParameter.getCustomParam("approve");
    // showApKeys holds both the field key and its "ap" container key to make visible;
    // approveApKeys holds the "_al" marker keys.
    List<String> showApKeys = new ArrayList<>(16);
    List<String> approveApKeys = new ArrayList<>(16);
    Map<String, String> fieldKeyNameMap = new HashMap<>(16);
    LOG.info("===============customParams:{} =================", formShowParameter.getCustomParams());
    if (infoGroupFieldList != null) {
      IPageCache pageCache = this.getPageCache();
      // Two separate exemption sets are read: one for must-input marking and one for visibility.
      String notValidateMustInputField = pageCache.get("not_validate_must_input");
      String notVisibleField = pageCache.get("not_visible");
      Set<String> notValidateMustInputSet = new HashSet<>(16);
      if (HRStringUtils.isNotEmpty(notValidateMustInputField)) {
        notValidateMustInputSet = (Set) SerializationUtils.fromJsonString(notValidateMustInputField, Set.class);
      }

      Set<String> notVisibleFieldSet = new HashSet<>(16);
      if (HRStringUtils.isNotEmpty(notVisibleField)) {
        notVisibleFieldSet = (Set) SerializationUtils.fromJsonString(notVisibleField, Set.class);
      }

      for (Object infoGroupFieldObj : infoGroupFieldList) {
        InfoGroupEntity.InfoGroupField infoGroupField = (InfoGroupEntity.InfoGroupField)TypeUtils.castToJavaBean(infoGroupFieldObj, InfoGroupEntity.InfoGroupField.class);
        // A hidden field is left off the show list, but it still gets its caption, must-input
        // flag, tip and approval handling below.
        if (!notVisibleFieldSet.contains(infoGroupField.getFieldKey())) {
          showApKeys.add(infoGroupField.getFieldKey());
          showApKeys.add(infoGroupField.getFieldKey() + "ap");
        }

        fieldKeyNameMap.put(infoGroupField.getFieldKey(), infoGroupField.getFieldName());
        if (infoGroupField.isFieldMustInput() && !notValidateMustInputSet.contains(infoGroupField.getFieldKey())) {
          this.setFieldMustInputAttr(infoGroupField.getFieldKey());
        }

        String fieldRemark = infoGroupField.getFieldRemark();
        if (HRStringUtils.isNotEmpty(fieldRemark)) {
          this.setFieldTips(infoGroupField);
        }

        // In approval mode, every approvable field gets a marker. On hom_cancre_c the image keys
        // are remapped first, so the marker and the cached id use the real control key. With
        // credentials type 1010, "reverseimage" becomes "idbackimage" and the marker becomes
        // "idbackimage_al".
        if (Boolean.TRUE.equals(approve) && infoGroupField.isFieldApprove()) {
          if (formShowParameter.getFormId().equals("hom_cancre_c")) {
            DynamicObject credentialsType = this.getModel().getDataEntity().getDynamicObject("credentialstype");
            if (!HRObjectUtils.isEmpty(credentialsType)) {
              long credentialsTypeId = credentialsType.getLong("id");
              // A type id missing from the map falls back to the -1 entry, which leaves the keys
              // as they are.
              Map<String, String> imageMap = CRETYPE_IMAGE_MAP.getOrDefault(credentialsTypeId, CRETYPE_IMAGE_MAP.get(-1L));
              if (infoGroupField.getFieldKey().equals("faceimage") && imageMap.containsKey("faceimage")) {
                infoGroupField.setFieldKey(imageMap.get("faceimage"));
              }

              if (infoGroupField.getFieldKey().equals("reverseimage") && imageMap.containsKey("reverseimage")) {
                infoGroupField.setFieldKey(imageMap.get("reverseimage"));
              }
            }
          }

          approveApKeys.add(infoGroupField.getFieldKey() + "_al");
        } else if (showapprove != null && (Boolean)showapprove && infoGroupField.getFieldType() != 3) {
          showApKeys.remove(infoGroupField.getFieldKey());
          showApKeys.remove(infoGroupField.getFieldKey() + "ap");
        }

        // Caches the field id under the possibly remapped key; click() reads it back to build the
        // approval key.
        pageCache.put(infoGroupField.getFieldKey(), String.valueOf(infoGroupField.getFieldId()));
      }
    }

    // Visibility is only ever switched on here; fields never added keep the form's default
    // visibility.
    this.getView().setVisible(Boolean.TRUE, showApKeys.toArray(new String[0]));
    this.setShowAiTipsParam(showApKeys);
    // Markers are shown only when the base view is hom_collectapproveing.
    this.judgeShowApprove(formShowParameter, approveApKeys);
    this.setFieldName(fieldKeyNameMap);
  }

  /**
   * 当相关字段未显示时不提供AI提取功能
   *
   * @param showApKeys 字段列表
   */
  private void setShowAiTipsParam(List<String> showApKeys) {
    // A missing groupid defaults to "0", which falls into the default branch and keeps AI tips on.
    String groupId = this.getView().getFormShowParameter().getCustomParams().getOrDefault("groupid", "0").toString();
    boolean showAiTips = true;
    // Each listed group id requires certain controls to be on the show list; if one is missing,
    // the AI tips are switched off.
    switch (groupId) {
      case CollectConfigConstant.GROUP_ID_CANEDUEXP:
        if (!(showApKeys.contains("certtype") && showApKeys.contains("attachmentfield"))) {
          showAiTips = false;
        }
        break;
      case CollectConfigConstant.GROUP_ID_CANPREWORK:
        if (!showApKeys.contains("attachmentpanelapap")) {
          showAiTips = false;
        }
        break;
      case CollectConfigConstant.GROUP_ID_CANBANKCARD:
        if (!showApKeys.contains("attachmentpanelap")) {
          showAiTips = false;
        }
        break;
      default:
    }
    if (!showAiTips) {
      // The flag is written to the show parameter and is never cleared here.
      this.getView().getFormShowParameter().setCustomParam("not_show_ai_tips", "1");
    }
  }

  private void setFieldName(Map<String, String> fieldKeyNameMap) {
    fieldKeyNameMap.forEach(this::updateFieldName);
  }

  /**
   * Skips keys with no control. A FieldEdit also gets its text set, and every found control gets
   * its caption metadata replaced with the configured name.
   */
  private void updateFieldName(String key, String name) {
    Control control = this.getControl(key);
    if (control == null) {
      return;
    }
    if (control instanceof FieldEdit) {
      FieldEdit fieldEdit = (FieldEdit) control;
      fieldEdit.setText(name);
    }
    Map<String, Object> props = new HashMap<>(1);
    props.put("caption", new LocaleString(name));
    this.getView().updateControlMetadata(key, props);
  }

  /**
   * Adds the field remark as a text tip; controls that are not FieldEdit get no tip.
   */
  private void setFieldTips(InfoGroupEntity.InfoGroupField infoGroupField) {
    String fieldKey = infoGroupField.getFieldKey();
    Control control = this.getControl(fieldKey);
    if (control instanceof FieldEdit) {
      FieldEdit fieldEdit = (FieldEdit) control;
      Tips tips = new Tips();
      tips.setType("text");
      tips.setContent(new LocaleString(infoGroupField.getFieldRemark()));
      fieldEdit.addTips(tips);
    }
  }

  /**
   * Sets must-input on the control and also on its underlying FieldProp or BasedataProp, so both
   * places carry the flag; controls that are not FieldEdit are ignored.
   */
  protected void setFieldMustInputAttr(String fieldKey) {
    Control control = this.getControl(fieldKey);
    if (control instanceof FieldEdit) {
      FieldEdit fieldEdit = (FieldEdit) control;
      fieldEdit.setMustInput(true);
      IDataEntityProperty property = fieldEdit.getProperty();
      if (property instanceof FieldProp) {
        FieldProp fieldProp = (FieldProp) fieldEdit.getProperty();
        fieldProp.setMustInput(true);
      }

      if (property instanceof BasedataProp) {
        BasedataProp baseDataProp = (BasedataProp) fieldEdit.getProperty();
        baseDataProp.setMustInput(true);
      }
    }
  }

  /**
   * Gives this form's model a clone of the original entity type rather than the original, and
   * wraps the checked CloneNotSupportedException in a RuntimeException.
   */
  @Override
  public void getEntityType(GetEntityTypeEventArgs e) {
    super.getEntityType(e);
    MainEntityType originalEntityType = e.getOriginalEntityType();

    try {
      e.setNewEntityType((MainEntityType) originalEntityType.clone());
    } catch (CloneNotSupportedException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * When "basepageid" names no open view, nothing is shown.
   */
  private void judgeShowApprove(FormShowParameter formShowParameter, List<String> approveApKeys) {
    String basePageId = (String) formShowParameter.getCustomParam("basepageid");
    IFormView view = this.getView().getView(basePageId);
    if (view != null) {
      String pageId = view.getEntityId();
      if ("hom_collectapproveing".equals(pageId)) {
        this.getView().setVisible(Boolean.TRUE, approveApKeys.toArray(new String[0]));
      }
    }

  }

  @Override
  public void click(EventObject evt) {
    super.click(evt);
    Object source = evt.getSource();
    FormShowParameter formShowParameter = this.getView().getFormShowParameter();
    // seq is appended to the approval key, so the same field id gives distinct keys for different
    // seq values.
    String seq = (String) formShowParameter.getCustomParam("seq");
    if (source instanceof Button) {
      Button button = (Button) source;
      String key = button.getKey();
      if (key.endsWith("_al")) {
        // Removes "_al" to get the field key, then looks up the id that afterBindData cached.
        // Field id 123 with seq "2" gives "field1232".
        String fieldKey = button.getKey().replace("_al", "");
        String fieldId = this.getPageCache().get(fieldKey);
        String approveKey = "field" + fieldId + (HRStringUtils.isEmpty(seq) ? "" : seq);
        List<String> approveFieldList = this.getApproveFieldList();
        // Toggles the key: if present, it is removed and the marker is redrawn grey with
        // "kdfont-biaoji"; if absent, it is added and the marker is redrawn orange with
        // "kdfont-yibiaoji".
        if (approveFieldList.contains(approveKey)) {
          approveFieldList.remove(approveKey);
          // Rebuilds the marker with the same key and id under "fieldboard" and pushes it to the
          // client, replacing the existing icon.
          VectorAp approveOffAp = new VectorAp();
          approveOffAp.setKey(key);
          approveOffAp.setId(key);
          approveOffAp.setfontClass("kdfont kdfont-biaoji");
          approveOffAp.setParentId("fieldboard");
          approveOffAp.setFontSize(16);
          approveOffAp.setClickable(true);
          approveOffAp.setForeColor("#666");
          this.getView().updateControlMetadata(key, approveOffAp.createControl());
        } else {
          approveFieldList.add(approveKey);
          VectorAp approveOnAp = new VectorAp();
          approveOnAp.setKey(key);
          approveOnAp.setId(key);
          approveOnAp.setfontClass("kdfont kdfont-yibiaoji");
          approveOnAp.setParentId("fieldboard");
          approveOnAp.setFontSize(16);
          approveOnAp.setClickable(true);
          approveOnAp.setForeColor("#ff991c");
          this.getView().updateControlMetadata(key, approveOnAp.createControl());
        }

        // Writes the whole updated list back, so the base view's cache always holds the complete
        // set.
        this.putApproveFieldList(approveFieldList);
      }
    }

  }

  /**
   * Stores the list comma-joined in the base view's page cache; an empty list stores "", which
   * getApproveFieldList reads back as an empty list. With no base view, nothing is stored.
   */
  private void putApproveFieldList(List<String> approveList) {
    String basePageId = (String) this.getView().getFormShowParameter().getCustomParam("basepageid");
    IFormView view = this.getView().getView(basePageId);
    if (view != null) {
      view.getPageCache().put("approveList", String.join(",", approveList));
    }

  }

  /**
   * Always returns a new mutable list, which is empty when there is no base view or no cached
   * entry, so callers can add and remove freely.
   */
  private List<String> getApproveFieldList() {
    List<String> approveList = new ArrayList<>();
    String basePageId = (String) this.getView().getFormShowParameter().getCustomParam("basepageid");
    IFormView view = this.getView().getView(basePageId);
    if (view != null) {
      String approveStr = view.getPageCache().get("approveList");
      if (HRStringUtils.isNotEmpty(approveStr)) {
        String[] split = approveStr.split(",");
        approveList.addAll(Arrays.asList(split));
      }
    }

    return approveList;
  }
}
