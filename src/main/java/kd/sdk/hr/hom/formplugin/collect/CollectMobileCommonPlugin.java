/*
 * Runs a mobile data-collection form whose visible fields, captions, must-input flags and tips
 * come from a "fieldConfig" JSON array passed in the show parameter. afterBindData applies that
 * config, plus per-field approval remarks taken from an "approveLog" JSON parameter. On save,
 * beforeDoOperation applies the must-input flags again, checks required attachment panels, and
 * passes the onboarding, activity and group ids to the operation as option variables.
 * afterDoOperation then either refreshes the parent and closes, updates an embedded entry view on
 * close, or reopens the form for editing after "modifyatt". Both the bind step and the save check
 * read a set of exempt field keys from the page cache entry "not_validate_must_input".
 */
package kd.sdk.hr.hom.formplugin.collect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Base64;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.Tips;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.common.CollectLogEntity;
import kd.sdk.hr.hom.common.InfoGroupEntity;

/**
 * description: 员工信息采集异动入职公共表单插件
 */
@SdkInternal
public final class CollectMobileCommonPlugin extends AbstractMobFormPlugin {
	private static final Log LOG = LogFactory.getLog(CollectMobileCommonPlugin.class);

	private static final String ONBRD_ID = "onbrdid";
	private static final String ACTIVITY_ID = "activityid";
	private static final String CANDIDATE = "candidate";

	private static final String GROUP_ID = "groupid";

	/**
	 * 证件类型图片字段
	 */
	private final Map<Long, Map<String, String>> CRETYPE_IMAGE_MAP = ImmutableMap.<Long, Map<String, String>>builder()
			.put(1010L, ImmutableMap.<String, String>builder()
					.put("faceimage", "idfrontimage")
					.put("reverseimage", "idbackimage")
					.build())
			.put(1020L, ImmutableMap.<String, String>builder()
					.put("faceimage", "passportfrontimage")
					.build())
			.put(1050L, ImmutableMap.<String, String>builder()
					.put("faceimage", "permanentlivefrontimage")
					.put("reverseimage", "permanentlivebackimage")
					.build())
			.put(1060L, ImmutableMap.<String, String>builder()
					.put("faceimage", "hkandmcpassfrontimage")
					.put("reverseimage", "hkandmcpassimage")
					.build())
			.put(1070L, ImmutableMap.<String, String>builder()
					.put("faceimage", "taiwanpassfrontimage")
					.put("reverseimage", "taiwanpassbackimage")
					.build())
			.put(-1L, ImmutableMap.<String, String>builder()
					.put("faceimage", "faceimage")
					.put("reverseimage", "reverseimage")
					.build())
			.build();

	/**
	 * 当前用户为 -1 时，标记来源为流程
	 */
	@Override
	public void preOpenForm(final PreOpenFormEventArgs e) {
		super.preOpenForm(e);
		long userId = RequestContext.getOrCreate().getCurrUserId();
		LOG.info("CollectMobileCommonPlugin.preOpenForm userId:{}", userId);
		if (userId == -1L) {
			LOG.info("CollectMobileCommonPlugin.preOpenForm setCustomParam userId:{}", userId);
			FormShowParameter formShowParameter = e.getFormShowParameter();
			// The marker is written into the show parameter before the form opens, so later
			// handlers can read it from getFormShowParameter().
			formShowParameter.setCustomParam("SOURCE", "WF");
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		initCandidate();
	}

	/**
	 * 初始化候选人
	 */
	private void initCandidate() {
		DynamicObject dataEntity = this.getModel().getDataEntity();
		// Fills the candidate only when the entity has that property and it is still empty, so a
		// candidate already on the record is never overwritten. If the "candidate" custom param is
		// absent, the field stays empty.
		if (this.getModel().getDataEntity().containsProperty(CANDIDATE)
				&& HRObjectUtils.isEmpty(dataEntity.get(CANDIDATE))) {
			Long candidateId = (Long)this.getView().getFormShowParameter().getCustomParam(CANDIDATE);
			if (candidateId != null) {
				this.getModel().setValue(CANDIDATE, candidateId);
			}
		}
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		FormOperate operate = (FormOperate) args.getSource();
		if ("save".equals(operate.getOperateKey())) {
			FormShowParameter formShowParameter = this.getView().getFormShowParameter();
			JSONArray infoGroupFieldList = (JSONArray) formShowParameter.getCustomParam("fieldConfig");
			IPageCache pageCache = this.getPageCache();
			// Holds a JSON-serialized set of field keys that are exempt from must-input. When the
			// entry is missing or empty, the set stays empty and every must-input field in the
			// config is enforced.
			String notVisibleField = pageCache.get("not_validate_must_input");
			Set<String> notVisibleFieldSet = new HashSet<>(16);
			if (HRStringUtils.isNotEmpty(notVisibleField)) {
				notVisibleFieldSet = SerializationUtils.fromJsonString(notVisibleField, Set.class);
			}
			for (Object infoGroupFieldObj : infoGroupFieldList == null ? new JSONArray() : infoGroupFieldList) {
				InfoGroupEntity.InfoGroupField infoGroupField = TypeUtils.castToJavaBean(infoGroupFieldObj,
						InfoGroupEntity.InfoGroupField.class);
				// The flag is set on the control and its bound property before the attachment
				// check. Each empty required attachment panel shows its own error and cancels the
				// save.
				if (infoGroupField.isFieldMustInput() && !notVisibleFieldSet.contains(infoGroupField.getFieldKey())) {
					setFieldMustInputAttr(infoGroupField.getFieldKey());
					checkAttachmentMustInput(infoGroupField.getFieldKey(),infoGroupField.getFieldName(), args);
				}

			}

			// The candidate is filled only if no attachment check cancelled the save.
			// setOptionVariableParam still runs on a cancelled save.
			if (!args.cancel) {
				initCandidate();
			}
			setOptionVariableParam(operate);
		} else if (HRStringUtils.equals("delete", operate.getOperateKey())) {
			setOptionVariableParam(operate);
		}
	}

	/**
	 * 设置参数
	 * @param formOperate 表单操作
	 */
	private void setOptionVariableParam(FormOperate formOperate) {
		// Each custom param is converted to a string, and a missing param becomes "". For example,
		// a groupid param of 123L is passed as the option variable groupid="123".
		OperateOption option = formOperate.getOption();
		option.setVariableValue(ONBRD_ID, this.getView().getFormShowParameter().getCustomParam(ONBRD_ID) == null ? "" : this.getView().getFormShowParameter().getCustomParam(ONBRD_ID).toString());
		option.setVariableValue(ACTIVITY_ID, this.getView().getFormShowParameter().getCustomParam(ACTIVITY_ID) == null ? "" : this.getView().getFormShowParameter().getCustomParam(ACTIVITY_ID).toString());
		option.setVariableValue(GROUP_ID, this.getView().getFormShowParameter().getCustomParam(GROUP_ID) == null ? "" : this.getView().getFormShowParameter().getCustomParam(GROUP_ID).toString());
	}

	/**
	 * 校验必录的附件控件是否已上传附件
	 * @param fieldKey
	 * @param fieldName
	 * @param args
	 */
	private void checkAttachmentMustInput(String fieldKey,String fieldName, BeforeDoOperationEventArgs args) {
		// Only AttachmentPanel controls are checked. Plain field controls rely on the must-input
		// flag set in setFieldMustInputAttr. A null or empty attachment list cancels the
		// operation.
		Control control = this.getControl(fieldKey);
		if( control instanceof AttachmentPanel){
			AttachmentPanel attachmentPanel = (AttachmentPanel) control;
			List<Map<String, Object>>  attachmentData = attachmentPanel.getAttachmentData();
			if(attachmentData == null || attachmentData.isEmpty()){
				this.getView().showErrorNotification(ResManager.loadKDString("请上传“%s”。","CollectMobileCommonPlugin_0","sdk-hr",fieldName));
				args.setCancel(true);
			}
		}
	}

    /**
     * 克隆原始实体类型作为新的实体类型
     * @param e
     */
    @Override
    public void getEntityType(GetEntityTypeEventArgs e) {
        // The form gets a clone of the original entity type. A CloneNotSupportedException is
        // rethrown unchecked, so the form fails instead of continuing without a new type.
        super.getEntityType(e);
        MainEntityType originalEntityType = e.getOriginalEntityType();
        try {
            e.setNewEntityType((MainEntityType)originalEntityType.clone());
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		FormOperate source = (FormOperate)args.getSource();
		OperationResult operationResult = args.getOperationResult();
		FormShowParameter showParameter = this.getView().getFormShowParameter();
		String operateKey = source.getOperateKey();
		//保存、删除成功后刷新父页面并关闭，关闭时更新父页面分录
		if (operationResult != null && operationResult.isSuccess() && operateKey != null) {
			switch (operateKey) {
				case "save":
					refreshParentView();
					break;
				case "delete":
					refreshParentView();
					break;
				case "close":
					updateBaseEmbed(showParameter);
					break;
				default:
					break;
			}
		}
		// This check does not depend on the operation result. "modifyatt" reopens the same form as
		// a floating editor with the same custom params and primary key. "active" is cleared so
		// the reopened form's afterBindData does not ask the detail parent to activate its tab.
		if ("modifyatt".equals(source.getOperateKey())) {
			MobileBillShowParameter changeForm = new MobileBillShowParameter();
			changeForm.setCustomParams(showParameter.getCustomParams());
			changeForm.getOpenStyle().setShowType(ShowType.Floating);
			changeForm.setFormId(showParameter.getFormId());
			changeForm.setStatus(OperationStatus.EDIT);
			changeForm.setBillStatus(BillOperationStatus.EDIT);
			changeForm.setCustomParam("active", "");
			// 设置单据主键
			Object pkId = ((MobileBillShowParameter)this.getView().getFormShowParameter()).getPkId();
			if(pkId != null){
				changeForm.setPkId(pkId);
			}
			this.getView().showForm(changeForm);
		}
	}

	private void updateBaseEmbed(FormShowParameter formShowParameter) {
		// For a bill parameter the embedded entry is refreshed only on the new-record page, where
		// pkId is null. A non-bill parameter always gets the refresh.
		if (formShowParameter instanceof MobileBillShowParameter) {
			Object pkId = ((MobileBillShowParameter)formShowParameter).getPkId();
			// 无主键（新增界面）时仅刷新父页面分录
			if (pkId == null) {
				updateEmbed(formShowParameter);
			}
		} else {
			updateEmbed(formShowParameter);
		}
	}

	/**
	 * 更新父单据
	 */
	private void refreshParentView() {
		IFormView view = this.getView().getParentView();
		if (view != null) {
			FormShowParameter formShowParameter = view.getFormShowParameter();
			// Clears the parent's "active" param before the refresh, so a rebind there does not
			// see a pending tab-activation request. sendFormAction pushes the refresh to the
			// client. This view closes even when there is no parent.
			formShowParameter.setCustomParam("active", "");
			view.invokeOperation("refresh");
			this.getView().sendFormAction(view);
		}
		this.getView().close();
	}

	/**
	 * 更新父单据分录
	 * @param formShowParameter
	 */
	private void updateEmbed(FormShowParameter formShowParameter) {
		// "basepageid" and "embedkey" must both be passed in by the opener. If the page id does
		// not resolve to a view, nothing is updated.
		String basePageId = (String)formShowParameter.getCustomParam("basepageid");
		String embedKey = (String)formShowParameter.getCustomParam("embedkey");
		IFormView baseView = this.getView().getView(basePageId);
		if (baseView != null) {
			baseView.updateView(embedKey);
			this.getView().sendFormAction(baseView);
		}
	}

	/**
	 * 设置字段提示
	 * @param infoGroupField 信息项表字段
	 */
	private void setFieldTips(InfoGroupEntity.InfoGroupField infoGroupField) {
		// 字段说明提示
		updateFieldTips(infoGroupField.getFieldKey(), infoGroupField.getFieldRemark());
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		FormShowParameter formShowParameter = this.getView().getFormShowParameter();
		Boolean canedit = (Boolean)formShowParameter.getCustomParam("canedit");
		// The toolbar is hidden only when "canedit" is explicitly false. A null value leaves it as
		// laid out.
		if (canedit != null && !canedit) {
			// 不可编辑时隐藏工具栏
			this.getView().setVisible(Boolean.FALSE, "mtoolbarap");
		}
		JSONArray infoGroupFieldList = (JSONArray)formShowParameter.getCustomParam("fieldConfig");
		List<String> showApKeys = new ArrayList<>(16);
		Map<String, String> fieldKeyNameMap = new HashMap<>(16);
		// If "fieldConfig" is missing, no field is made visible or renamed. The later steps for
		// group name, approval tips and tab activation still run.
		if (infoGroupFieldList != null) {
			IPageCache pageCache = this.getPageCache();
			String notVisibleField = pageCache.get("not_validate_must_input");
			Set<String> notVisibleFieldSet = new HashSet<>(16);
			if (HRStringUtils.isNotEmpty(notVisibleField)) {
				notVisibleFieldSet = SerializationUtils.fromJsonString(notVisibleField, Set.class);
			}
			for (Object infoGroupFieldObj : infoGroupFieldList) {
				InfoGroupEntity.InfoGroupField infoGroupField = TypeUtils.castToJavaBean(infoGroupFieldObj,
						InfoGroupEntity.InfoGroupField.class);
				// 显示字段及其容器
				showApKeys.add(infoGroupField.getFieldKey());
				// Each configured field is shown together with its container, which is named with
				// an "ap" suffix. For example, "gender" shows both "gender" and "genderap".
				showApKeys.add(infoGroupField.getFieldKey() + "ap");
				fieldKeyNameMap.put(infoGroupField.getFieldKey(), infoGroupField.getFieldName());
				if(infoGroupField.isFieldMustInput() && !notVisibleFieldSet.contains(infoGroupField.getFieldKey())){
					setFieldMustInputAttr(infoGroupField.getFieldKey());
				}
				// 设置字段属性说明提示
				String fieldRemark = infoGroupField.getFieldRemark();
				if (HRStringUtils.isNotEmpty(fieldRemark)) {
					setFieldTips(infoGroupField);
				}
				// Stores each field key in the page cache with its config field id as a string,
				// for lookups later in this page session.
				getPageCache().put(infoGroupField.getFieldKey(), String.valueOf(infoGroupField.getFieldId()));
			}
		}
		// Visibility is set once for all collected keys, after the loop has finished.
		this.getView().setVisible(Boolean.TRUE, showApKeys.toArray(new String[0]));
		setFieldName(fieldKeyNameMap);
		// 更新分组名称，查看状态下隐藏操作区
		updateSingleDataPage();
		// 显示审批意见提示
		showApproveTips(formShowParameter);
		// 通知采集详情父页面激活页签
		String active = (String) formShowParameter.getCustomParam("active");
		if (HRStringUtils.isNotEmpty(active)) {
			IFormView parentView = this.getView().getParentView();
			// Only the two collect-detail parent forms get the "activetab" client callback. Other
			// parents, or no parent at all, are left alone.
			if (parentView != null && (HRStringUtils.equals(parentView.getFormShowParameter().getFormId(), "hom_collectdetailmob") || HRStringUtils.equals(parentView.getFormShowParameter().getFormId(), "hom_scancollectdetailmob"))) {
				parentView.addClientCallBack("activetab");
				this.getView().sendFormAction(parentView);
			}
		}

	}

	/**
	 * 显示审批意见提示
	 * @param formShowParameter 表单参数
	 */
	private void showApproveTips(FormShowParameter formShowParameter) {
		String approveLog = (String)formShowParameter.getCustomParam("approveLog");
		if (HRStringUtils.isNotEmpty(approveLog)) {
			// Only log entries whose dataId equals the current record's "id" are used. Each field
			// sub-entry's number and remark become one approval tip.
			CollectLogEntity collectLogEntity = SerializationUtils.fromJsonString(approveLog, CollectLogEntity.class);
			List<CollectLogEntity.InfoGroupEntryEntity> infoGroupEntryEntityList = collectLogEntity
					.getInfoGroupEntryEntityList();
			for (CollectLogEntity.InfoGroupEntryEntity entryEntity : infoGroupEntryEntityList) {
				if (entryEntity != null && HRObjectUtils.equals(entryEntity.getDataId(),
						this.getModel().getDataEntity().getLong("id"))) {
					List<CollectLogEntity.InfoGroupFieldSubEntryEntity> infoGroupFieldSubEntryEntityList = entryEntity
							.getInfoGroupFieldSubEntryEntityList();
					for (CollectLogEntity.InfoGroupFieldSubEntryEntity infoGroupFieldSubEntryEntity : infoGroupFieldSubEntryEntityList) {
						String fieldKey = infoGroupFieldSubEntryEntity.getFieldNumber();
						String remark = infoGroupFieldSubEntryEntity.getEntryRemark();
						setApproveFieldTips(fieldKey, remark, formShowParameter);
					}

				}
			}
		}
	}

	/**
	 * 更新分组名称，查看状态下隐藏操作区
	 */
	private void updateSingleDataPage() {
		Label groupName = getControl("groupname");
		if (groupName != null) {
			groupName.setText((String)this.getView().getFormShowParameter().getCustomParam("groupname"));
		}
		String status = (String)this.getView().getFormShowParameter().getCustomParam("viewStatus");
		// The operation area is hidden only when the "viewStatus" custom param equals the VIEW
		// status string. Any other value, or none, keeps it visible.
		if (HRStringUtils.equals(OperationStatus.VIEW.toString(), status)) {
			this.getView().setVisible(Boolean.FALSE, "operationap");
		}
	}

	/**
	 * 设置字段必录属性
	 * @param fieldKey
	 */
	protected void setFieldMustInputAttr(String fieldKey){
		Control control = this.getControl(fieldKey);
		// Controls that are not FieldEdit are ignored here. For attachment panels, the save-time
		// check is the only enforcement.
		if(control instanceof FieldEdit){
			FieldEdit fieldEdit = (FieldEdit) control;
			fieldEdit.setMustInput(true);
			//设置绑定字段必录
			IDataEntityProperty property = fieldEdit.getProperty();
			// The must-input flag is also set on the bound property, so the model-level property
			// carries it, not only the control. Each of the three property kinds is cast
			// separately because each exposes its own setMustInput.
			if(property instanceof FieldProp){
				FieldProp fieldProp = (FieldProp)fieldEdit.getProperty();
				fieldProp.setMustInput(true);
			}else if(property instanceof BasedataProp){
				BasedataProp baseDataProp = (BasedataProp)fieldEdit.getProperty();
				baseDataProp.setMustInput(true);
			}else if(property instanceof MulBasedataProp){
				MulBasedataProp mulBaseDateProp = (MulBasedataProp)fieldEdit.getProperty();
				mulBaseDateProp.setMustInput(true);
			}
		}
	}


	/**
	 * 更新字段名称显示
	 * @param fieldKeyNameMap 字段和字段显示名称关联Map
	 */
	private void setFieldName(Map<String, String> fieldKeyNameMap) {
		// Each entry calls updateFieldName, so keys with no control on the form are skipped.
		fieldKeyNameMap.forEach(this::updateFieldName);
	}

	private void updateFieldName(String key, String name) {
		Control control = getControl(key);
		if (control == null){
			return;
		}
		// 编辑部分更新字段属性
		if (control instanceof FieldEdit) {
			FieldEdit fieldEdit = (FieldEdit)control;
			// setText changes the FieldEdit's label. The caption metadata below is updated for any
			// control type found under the key.
			fieldEdit.setText(name);
		}
		Map<String, Object> props = new HashMap<>(1);
		// 更新控件显示名关联字段名称
		props.put("caption", new LocaleString(name));
		this.getView().updateControlMetadata(key, props);
	}

	/**
	 * 更新字段tips字段信息提示
	 * @param key 字段标识
	 * @param content 提示信息
	 */
	private void updateFieldTips(String key, String content) {
		// Fields without a control are skipped silently. The tip is queued as a "setTips" client
		// action and has no icon, unlike setFieldIcon.
		Control control = getControl(key);
		if (control == null){
			return;
		}
		// 编辑部分更新字段属性
		Tips tipsObj = new Tips();
		tipsObj.setType("text");
		tipsObj.setContent(new LocaleString(content));

		// tips: [{key : { tips : {type:'text', content : {'zh_cn':'我是提示'}}}}]
		List<Object> tips = new ArrayList<>();
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> tipsMap = new HashMap<>();
		tipsMap.put("tips", tipsObj);
		map.put(key, tipsMap);
		tips.add(map);

		// 客户端方法调用
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		clientViewProxy.addAction("setTips", tips);
	}

	/**
	 * 设置审批预填字段提示
	 * @param key 字段key
	 * @param content 字段提示信息内容
	 * @param formShowParameter 表单参数
	 */
	private void setApproveFieldTips(String key, String content, FormShowParameter formShowParameter) {
		Control control = getControl(key);
		if (control == null){
			return;
		}
		// The credential image key swap happens only on "hom_cancre_m" when a credential type is
		// set. For example, with type id 1010 the key "faceimage" becomes "idfrontimage". With an
		// unlisted id such as 9999, the -1 fallback keeps "faceimage" unchanged.
		if(formShowParameter.getFormId().equals("hom_cancre_m")) {
			DynamicObject credentialsType = this.getModel().getDataEntity().getDynamicObject("credentialstype");
			if(!HRObjectUtils.isEmpty(credentialsType)){
				long creTypeNumber = credentialsType.getLong("id");
				Map<String, String> imageMap = CRETYPE_IMAGE_MAP.getOrDefault(creTypeNumber,
						CRETYPE_IMAGE_MAP.get(-1L));
				if (HRStringUtils.equals(key, "faceimage")
						&& imageMap.containsKey("faceimage")) {
					key = imageMap.get("faceimage");
				}
				// This runs after the face-image swap. That is safe because no mapped face-image
				// key equals "reverseimage", so at most one replacement applies.
				if (HRStringUtils.equals(key, "reverseimage")
						&& imageMap.containsKey("reverseimage")) {
					key = imageMap.get("reverseimage");
				}
			}
		}
		//存在对应的lb标签控件时，提示显示在标签上
		Control label = this.getControl(key + "lb");
		// When a Label with the "lb" suffix exists, the tip goes on the label instead of the
		// field. For example, "idfrontimage" becomes "idfrontimagelb".
		if(this.getControl(key+"lb") != null && label instanceof Label){
			key = key+"lb";
		}
		// The red style is applied after every approval tip. Each call writes the same "cstyles"
		// value again.
		setFieldIcon(key,content);
		// 设置 tips 图标颜色为红色
		setTipsIconRed();
	}

	/**
	 * 设置制定字段的ICON
	 * @param key 控件标识
	 * @param content 提示内容
	 */
	private void setFieldIcon(String key,String content){
		// 显示图标
		this.getView().setVisible(Boolean.TRUE, key);
		// 编辑部分更新字段属性
		Tips tipsObj = new Tips();
		tipsObj.setType("text");
		tipsObj.setContent(new LocaleString(content));
		// This icon class is the same selector that setTipsIconRed colours red. The two values
		// must stay in step.
		tipsObj.setIconClassName("kdfont kdfont-zhuangtai_jingshi");// 设置图标

		// tips: [{key : { tips : {type:'text', content : {'zh_cn':'我是提示'}}}}]
		List<Object> tips = new ArrayList<>(1);
		Map<String, Object> map = new HashMap<>(1);
		Map<String, Object> tipsMap = new HashMap<>(1);
		tipsMap.put("tips", tipsObj);
		map.put(key, tipsMap);
		tips.add(map);

		// 客户端方法调用
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		clientViewProxy.addAction("setTips", tips);
	}

	/**
	 * 设置 tips 图标颜色为红色
	 */
	private void setTipsIconRed(){
		// 通过 cstyles 元数据覆盖客户端样式，值为 base64 编码的样式对象
		String customStyle = ".kdfont-zhuangtai_jingshi:before{ color: red !important;}";
		String styleToBase64 = getStyleToBase64(customStyle);
		HashMap<String, Object> fieldMap = new HashMap<>();
		fieldMap.put("cstyles", styleToBase64);
		// The style is attached to the "flexpanelap" container, so it affects tip icons inside
		// that panel.
		this.getView().updateControlMetadata("flexpanelap", fieldMap);
	}

	/**
	 * 字符串转 base64 编码
	 * @param customCss 样式字符串
	 * @return String
	 */
	private String getStyleToBase64(String customCss) {
		JSONObject customStyleMap = new JSONObject();// 开始组装样式对象
		customStyleMap.put("type", "0");// 样式类型
		customStyleMap.put("content", customCss);// 样式内容
		// Builds a JSON object with "type" and "content", then Base64-encodes its text as bytes in
		// the JVM default charset.
		return Base64.getEncoder().encodeToString(customStyleMap.toJSONString().getBytes());
	}
}
