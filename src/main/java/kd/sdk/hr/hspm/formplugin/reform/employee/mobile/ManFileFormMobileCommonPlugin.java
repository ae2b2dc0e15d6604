/*
 * Drives the mobile card form of one employee info group. It decides what the form shows, saves
 * changes through the approval flow, and refreshes the home page afterwards. beforeBindData reads
 * the employee, assignment and audit trail from the parent or the form's own show parameter. It
 * writes pending approval values into the header and card entries, marks audited and rejected
 * fields, and sets button and field visibility. beforeDoOperation fills operate options from the
 * home page's assignment, checks required attachments and in-process approvals, and turns "change"
 * and "modifyatt" into new floating forms. State is shared through custom params ("params",
 * "pkid", "fileview", "cus_status", "masterid"), the page caches of this, parent and home views,
 * and the tabList field, so beforeBindData must run before afterBindData and clicks.
 */
package kd.sdk.hr.hspm.formplugin.reform.employee.mobile;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.base.MobileBaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.Tips;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IFieldHandle;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IMobileView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.BeforeUploadEvent;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ContextMenuClickEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.form.field.events.AfterF7SelectEvent;
import kd.bos.form.field.events.AfterF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operate.formop.NewEntry;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.cache.util.PermCommonUtil;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HREntityHelper;
import kd.hr.hbp.common.constants.history.HisPageEnum;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.business.internal.utils.ObjectUtils;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.AttachmentAuditSupport;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.business.internal.approval.PictureAuditSupport;
import kd.sdk.hr.hspm.business.internal.file.InfoGroupSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.common.constants.DynConfigConstants;
import kd.sdk.hr.hspm.common.constants.ScheduleDrawConstants;
import kd.sdk.hr.hspm.common.dto.DrawFormFieldDto;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.enums.TerminalTypeEnum;
import kd.sdk.hr.hspm.common.utils.BusinessUtils;
import kd.sdk.hr.hspm.common.utils.ComboItemUtil;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;
import kd.sdk.hr.hspm.common.utils.ParamAnalysisUtil;

/**
 * 人员信息卡片信息组移动端公共插件
 */
@SdkPublic
public class ManFileFormMobileCommonPlugin extends AbstractMobFormPlugin
		implements AfterF7SelectListener, DynConfigConstants, ScheduleDrawConstants, BeforeAttachmentUploadListener,UploadListener {
	private static final Log LOG = LogFactory.getLog(ManFileFormMobileCommonPlugin.class);
	/**
	 * Form id of the parent list page. When the parent has this id and no "cus_status" was passed,
	 * beforeBindData sets "cus_edit" so the card opens editable.
	 */
	public static final String HSPM_ERMANFILEMOBLIST = "hspm_ermanfilemoblist";
	/**
	 * Parent form id used by the designer preview. beforeBindData, afterBindData and
	 * beforeDoOperation all return at once under it, so no employee, audit or permission lookups
	 * run there.
	 */
	public static final String BOS_MOBILEPREVIEW = "bos_mobilepreview";
	/**
	 * Key of the field container. Clicking it opens the edit page, and showOpenLabel and
	 * showCloseLabel walk its child controls to decide which fields are visible.
	 */
	public static final String CONTAINER = "container";
	/**
	 * Panel shown in place of the container when initNoDataSence finds a no-data marker and no
	 * pending audit rows.
	 */
	public static final String FLEXPANELAP_ADD = "flexpanelapadd";
	/**
	 * Info-group config map. showNoPassInfoConfirm and isSingleTable overwrite it from the
	 * "params" or "expParams" custom param. getTabListForComboItem falls back to it, so it stays
	 * null until one of those has run.
	 */
	protected Map<String, Object> tabList = null;
	/**
	 * Prefix of a home-page cache key built as prefix + entity id + pkid. When that key exists,
	 * afterBindData returns early and keeps the data-changed flag as it is.
	 */
	protected String IS_CHANGE="isChange";
	protected static final String BTN_SAVE = "btn_save";
	protected static final String BTN_EDIT = "btn_edit";
	protected static final String BTN_ABANDON = "btn_abandon";
	protected static final String BTN_CANCEL = "btn_cancel";
	protected static final String BTN_DELETE = "btn_delete";

	protected static final String BTN_SAVEADD = "btn_saveadd";

	protected static final String ATTACHMENT_PROP = "AttachmentProp";

	protected static final String ATTACHMENT_KEY = "AttachmentKey";

	protected static final String PAGE_ID = "pageid";

	/**
	 * Open and close keys come in label, vector and panel pairs. click maps every open key to
	 * showCloseLabel and every close key to showOpenLabel.
	 */
	protected static final String OPENLABEL = "openlabel";
	protected static final String CLOSELABEL = "closelabel";
	protected static final String OPENPANEL = "openpanel";
	protected static final String CLOSEVECTOR = "closevector";
	protected static final String OPENVECTOR = "openvector";
	protected static final String CLOSEPANEL = "closepanel";

	/**
	 * View tip and normal tip are toggled together in showAuditTips, so at most one of them is
	 * visible.
	 */
	protected static final String TIPS_LABEL_AP_VIEW = "tipslabelapview";

	protected static final String TIPS_LABEL_AP = "tipslabelap";

	/**
	 * Holds the key "notpasslabel". setNotPassLabel toggles it, and the parent view hides it after
	 * a successful abandon.
	 */
	protected static final String NOT_PASS_PANEL = "notpasslabel";

	/**
	 * Set to "1" in the parent's page cache only while treatAfterDoOperation runs the parent's
	 * refresh. beforeBindData reads it from its own view's cache, so a view rebuilt by that
	 * refresh clears its cached temporary attachments.
	 */
	private static final String REFRESH_PARENT = "refresh_parent";

	/**
	 * Wires all click sources first, then the attachment panels. Every key from
	 * ManFileFormMobSupport.getAttachmentMap that resolves to a panel gets this plugin as upload
	 * and before-upload listener, so remove and beforeUpload below receive its events. Keys with
	 * no panel control are skipped without error.
	 */
	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners(BTN_EDIT, BTN_DELETE, BTN_SAVEADD, BTN_SAVE, BTN_ABANDON, BTN_CANCEL, "notpassinfo");
		this.addClickListeners(OPENLABEL, CLOSELABEL,OPENVECTOR, CLOSEVECTOR);
		this.addClickListeners(CLOSEPANEL, OPENPANEL);
		this.addClickListeners(CONTAINER);
		Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(getView());
		// Only the attachment wiring depends on this check, so the click listeners above are
		// always registered.
		if (attachmentMap.isEmpty()) {
			return;
		}
		attachmentMap.keySet().forEach(attKey -> {
			AttachmentPanel panel = getView().getControl(attKey);
			if (panel != null) {
				panel.addUploadListener(this);
				panel.addBeforeUploadListener(this);
			}

		});
	}


	/**
	 * The "notpassinfo" context menu item opens the rejection dialog in click mode. In that mode a
	 * "nothing to fix" dialog appears even when no rejection is found.
	 */
	@Override
	public void contextMenuClick(ContextMenuClickEvent evt) {
		super.contextMenuClick(evt);
		if (evt.getItemKey().equalsIgnoreCase("notpassinfo")) {
			this.showNoPassInfoConfirm(true);
		}
	}

	/**
	 * Only the confirmation raised by beforeDeleteConfirmForm (callback id BTN_DELETE), answered
	 * with Yes, invokes the delete operation. Other callbacks reach just the superclass.
	 */
	@Override
	public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
		super.confirmCallBack(messageBoxClosedEvent);
		if (BTN_DELETE.equals(messageBoxClosedEvent.getCallBackId())
				&& MessageBoxResult.Yes.toString().equals(messageBoxClosedEvent.getResultValue())) {
			this.getView().invokeOperation("delete");
		}
	}

	/**
	 * Takes the "pnumber" of the first field in the first group as the current entity, and returns
	 * an empty string when the view has no tab list. Example: a first field with pnumber
	 * "hrpi_pereduexpcert" yields "hrpi_pereduexp", so certificates are checked against the
	 * education entity. A first group without fields makes get(0) throw.
	 */
	protected String getCurEntity() {
		Map<String, Object> tabList = ManFileFormMobSupport.getTabListFromView(this.getView());
		if (!CollectionUtils.isEmpty(tabList)) {
			List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
			ParamAnalysisUtil.getFields(groups.get(0));
			String curEntity = String.valueOf(ParamAnalysisUtil.getFields(groups.get(0)).get(0).get("pnumber"));
			if ("hrpi_pereduexpcert".equals(curEntity)) {
				curEntity = "hrpi_pereduexp";
			}
			return curEntity;
		}
		return "";
	}

	/**
	 * Copies "cnfjson" from the parent's page cache into this page's cache and parses it. It then
	 * picks the first "mainentry" item whose "groupnumber" equals this form id, ignoring case.
	 * That item is written back as the JSON custom param "params" and returned; with no config or
	 * no match, an empty map comes back. click calls this first, so showOpenLabel and
	 * showCloseLabel read fresh "params".
	 */
	protected Map<String, Object> getParams() {
		IFormView curView = getView();
		IFormView parentView = curView.getParentView();
		String cnfStr = parentView.getPageCache().get("cnfjson");
		getView().getPageCache().put("cnfjson", cnfStr);
		if (HRStringUtils.isEmpty(cnfStr)) {
			return Maps.newHashMapWithExpectedSize(16);
		}
		// 取与当前表单匹配的信息组配置
		Map<String, Object> infoGroupConfig = (Map<String, Object>) SerializationUtils.fromJsonString(cnfStr,
				Map.class);
		List<Map<String, Object>> mainEntryList = (List<Map<String, Object>>) infoGroupConfig.get("mainentry");
		// A null form id matches nothing, so the method falls through to the empty map.
		Optional<Map<String, Object>> configOp = mainEntryList.stream()
				.filter(val -> curView.getFormShowParameter().getFormId() != null
						&& curView.getFormShowParameter().getFormId().equalsIgnoreCase((String) val.get("groupnumber")))
				.findFirst();
		if (configOp.isPresent()) {
			Map<String, Object> params = configOp.get();
			curView.getFormShowParameter().setCustomParam("params", SerializationUtils.toJsonString(params));
			return params;
		}
		return Maps.newHashMapWithExpectedSize(16);

	}

	/**
	 * Reads or derives the ids of the card. It applies pending approval data and field styling,
	 * then sets buttons and status. Order matters: updateViewCustomParam must follow dealTempData,
	 * because dealTempData can change the model id that becomes "pkid". initButtonsVisbility must
	 * follow the "cus_status" default.
	 */
	@Override
	public void beforeBindData(EventObject e) {
		super.beforeBindData(e);
		String parentFormId = this.getView().getParentView().getFormShowParameter().getFormId();
		// Preview pages skip everything below, so no audit or permission lookups run against
		// designer data.
		if (BOS_MOBILEPREVIEW.equals(parentFormId)) {
			return;
		}
		FormShowParameter formShowParameter = this.getView().getFormShowParameter();
		OperationStatus operationStatus = formShowParameter.getStatus();
		Object showTypeObj = formShowParameter.getCustomParam("showType");
		// A missing "showType" becomes an empty string, which selects the non-form branch below.
		String showType = showTypeObj == null ? "" : showTypeObj.toString();
		FormShowParameter parentShowForm = this.getView().getParentView().getFormShowParameter();
		FileCommonSupport fileCommonSupport = new FileCommonSupport(this.getView(),
				TerminalTypeEnum.SELF_MOBILE.getCode());
		// 人员信息，非单据场景，员工ID和任职ID从父界面获取，单据场景从单据当前界面获取
		long employeeId;
		long assigmentId;
		String entity;
		// Outside "form" mode, employee, assignment and entity come from the parent's custom
		// params. In "form" mode they come from this form's own show parameter. A missing employee
		// or assignment id becomes 0 in both cases.
		if (!"form".equals(showType)) {
			Long employee = (Long) parentShowForm.getCustomParam("employee");
			Long assigment = (Long) parentShowForm.getCustomParam("assignment");
			employeeId = employee == null ? 0L : employee.longValue();
			assigmentId = assigment == null ? 0L : assigment.longValue();
			entity = (String) parentShowForm.getCustomParam("entity");
		} else {
			//单据场景无论是查看还是编辑，调整标识实体字段是否采集指信组字段的规则控制
			fileCommonSupport.setEntityCollectInfoForMob(false);
			Long employee = (Long) formShowParameter.getCustomParam("employee");
			Long assigment = (Long) formShowParameter.getCustomParam("assignment");
			employeeId = employee == null ? 0L : employee.longValue();
			assigmentId = assigment == null ? 0L : assigment.longValue();
			entity = (String) formShowParameter.getCustomParam("entity");
			//员工信息对单据主实体采集信息场景，需要将父界面单据ID传到子界面用于查询采集信息
			if (parentShowForm instanceof BillShowParameter && formShowParameter instanceof BillShowParameter) {
				Object pkId = ((BillShowParameter) parentShowForm).getPkId();
				((BillShowParameter) parentShowForm).setPkId(pkId);
				formShowParameter.setCustomParam("masterid", pkId);
				this.getView().setStatus(OperationStatus.EDIT);
				// 给Id字段主键字段赋值
				DataEntityPropertyCollection properties = getModel().getDataEntity().getDataEntityType().getProperties();
				List<String> propertyList = properties.stream().map(IMetadata::getName).collect(Collectors.toList());
				if (!propertyList.contains("boid")) {
					this.getView().getModel().setValue("id", pkId);
				} else {
					this.getView().getModel().setValue("boid", pkId);
				}
				// 重置界面数据树改变状态,避免出现关闭界面询问保存弹窗
				this.getView().getModel().setDataChanged(false);
			}
		}
		// 控制界面隐藏员工和任职字段
		List<String> fieldList = FileViewSupport.getAllFieldInEntity(this.getView().getEntityId());
		// 新增或者编辑的场景下，设置隐藏字段员工ID
		if (OperationStatus.ADDNEW.getValue() == operationStatus.getValue()
				|| OperationStatus.EDIT.getValue() == operationStatus.getValue()) {
			DynamicObject dy = this.getModel().getDataEntity();
			if (fieldList.contains("employee")
					&& ObjectUtils.isEmpty(dy.get("employee.id"))) {
				this.getModel().setValue("employee", employeeId);
				this.getModel().setDataChanged(false);
			}
			if (fieldList.contains("assignment")
					&& ObjectUtils.isEmpty(dy.get("assignment.id"))) {
				this.getModel().setValue("assignment", assigmentId);
				this.getModel().setDataChanged(false);
			}
		}
		if(fieldList.contains("employee")){
			this.getView().setVisible(false, "employee");
		}
		if(fieldList.contains("assignment")){
			this.getView().setVisible(false, "assignment");
		}
		// Both ids stay 0 for non-bill show parameters. For bill parameters, getQueryId prefers
		// the primary key and then "masterid". Example: pk null with masterid 123 gives pkId 0 and
		// queryId 123.
		Long queryId = 0L;
		Long pkId = 0L;
		if (formShowParameter instanceof BillShowParameter) {
			Object pkIdObj = ((BillShowParameter) this.getView().getFormShowParameter()).getPkId();
			pkId = pkIdObj == null ? 0L : Long.parseLong(pkIdObj.toString());
			queryId = getQueryId(formShowParameter, pkId);
			LOG.info("getQueryId-> id = {}", queryId);

		}
		// Audit info is looked up by employee, queryId, entity and showType. Existing audit data
		// is merged into the form only when the page is not a new one. With no audit data, the
		// rejection panel is hidden. A new page that does have audit data matches neither branch
		// and keeps its freshly created values.
		DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employeeId, queryId, entity, true, showType);
		if (auditInfoDy != null && OperationStatus.ADDNEW.getValue() != operationStatus.getValue()) {
			this.dealTempData(auditInfoDy, queryId, entity);
			AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView());
			// 处理附件字段
			attachmentAuditSupport.dealTempAttachment(auditInfoDy);
		}else if (auditInfoDy == null){
			// 无审批信息时,隐藏提示标签
			this.getView().setVisible(false, new String[]{"notpasspanel"});
			// 父页面刷新时清除附件字段缓存
			IPageCache pageCache = this.getView().getPageCache();
			String refAtt = pageCache.get(REFRESH_PARENT);
			if (HRStringUtils.isNotEmpty(refAtt) && "1".equals(refAtt)) {
				this.getPageCache()
						.put("TampAttCache" + this.getView().getPageId(), null);
			}
		}
		// These three steps set the view param, write "fileview" and "pkid", then style fields
		// from the tab config. The later reads of "pkid" in showAuditTips and afterBindData rely
		// on this order.
		ManFileFormMobSupport.setMulViewParam(this.getView());
		//设置信息组视图和当前数据主键参数
		updateViewCustomParam();
		//信息组单据主实体字段逻辑微调只读额外处理
		dealFileView(queryId, employeeId, auditInfoDy, showType);
		//控制查看页面按钮的显示隐藏
		String status = (String) formShowParameter.getCustomParam("cus_status");
		//适配员工跳转卡片情况无法采集，设置状态为编辑态
		if (Objects.isNull(status) && HSPM_ERMANFILEMOBLIST.equals(this.getView().getParentView().getFormShowParameter().getFormId())) {
			formShowParameter.setCustomParam("cus_status", "cus_edit");
		}
		initButtonsVisbility();
		// With no primary key, pkIdStr is "0", which is still passed to both approval checks
		// below.
		String pkIdStr = String.valueOf(pkId);
		// Rejected data cannot be saved or deleted until it is abandoned, so both buttons are
		// hidden and a tip tells the user to abandon first.
		if (HRStringUtils.isNotEmpty(pkIdStr) && ApprovalBillSupport.isHideDelBtnForDel(this.getView(), pkIdStr)) {
			this.getView().showTipNotification(ResManager.loadKDString("被驳回的数据如需修改或删除，请先操作【放弃】后，再重试。", "EmployeeAuditValidator_0", "sdk-hr", new Object[0]));
			this.getView().setVisible(Boolean.FALSE, new String[]{BTN_SAVE});
			this.getView().setVisible(Boolean.FALSE, new String[]{BTN_DELETE});
		}
		// The second check hides only delete and shows no tip.
		if (HRStringUtils.isNotEmpty(pkIdStr) && ApprovalBillSupport.isHideDelBtnForAdd(this.getView(), pkIdStr)) {
			this.getView().setVisible(Boolean.FALSE, new String[]{BTN_DELETE});
		}
		//员工信息被驳回的删除数据，界面设置为查看态
		dealDeleteReject(queryId, employeeId, this.getView().getEntityId());
		IFormView homePage = PageCacheUtils.getHomePage(this.getView());
		// When the home page marks this entity as needing collection, abandon is hidden.
		boolean needCollect = fileCommonSupport.signEntityNeedCollect(homePage, this.getView().getEntityId(), true);
		if (needCollect) {
			this.getView().setVisible(false, BTN_ABANDON);
		}
		//图片类型的信息组字段在各个场景下要求显示策略一致
		PictureAuditSupport pictureAuditSupport = new PictureAuditSupport(this.getView(), employeeId, getFileViewId(),
				auditInfoDy);
		pictureAuditSupport.initAuditPictureField();
	}

	/**
	 * Finds main-entity audit rows for this queryId whose fieldname group is empty and whose
	 * "isdel" and "status" both read "true". If any exist, the view is switched to view status. It
	 * then scans the runtime form metadata for the first button whose operation key is "save",
	 * hides that button and stops. The audit lookup here uses the form's entity id, not the entity
	 * passed to beforeBindData.
	 */
	private void dealDeleteReject(long queryId, long employeeId, String formId) {
		DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employeeId, queryId, formId, true);
		if (auditInfoDy == null){
			return;
		}
		DynamicObjectCollection entityCollection = auditInfoDy.getDynamicObjectCollection("entryentity");
		if (entityCollection == null){
			return;
		}
		List<DynamicObject> deleteRejectList = entityCollection.stream()
				.filter(dynamicObject -> "true".equals(dynamicObject.getString("isdel")))
				.filter(dynamicObject -> "true".equals(dynamicObject.getString("status")))
				.filter(dynamicObject -> queryId == dynamicObject.getLong("dataid"))
				.filter(dynamicObject -> HRStringUtils.isEmpty(dynamicObject.getString("secondgroupnum")))
				.collect(Collectors.toList());
		if (!deleteRejectList.isEmpty()){
			this.getView().setStatus(OperationStatus.VIEW);
			String id = MetadataDao.getIdByNumber(formId, MetaCategory.Form);
			FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
			for (ControlAp<?> control : formMeta.getItems()) {
				if (control instanceof ButtonAp){
					ButtonAp button = (ButtonAp) control;
					if ("save".equals(button.getOperationKey())){
						this.getView().setVisible(false,button.getKey());
						return;
					}
				}
			}
		}
	}

	/**
	 * Without tab config, the approval UI is removed completely: abandon, tips and not-pass panels
	 * are hidden, and so are the audit columns in every existing row of every card entry. With
	 * config, the steps run in this order: header field editability, required flags and audit
	 * marks, font colours, visibility, not-pass label, and finally the entry rows, which need the
	 * field map built from the same config.
	 */
	private void dealFileView(long queryId, long employeeId, DynamicObject auditInfoDy, String showType) {
		Map<String, Object> tabMap = ManFileFormMobSupport.getTabListFromView(this.getView());
		if (CollectionUtils.isEmpty(tabMap)) {
			this.getView().setVisible(false,
					new String[] { BTN_ABANDON, TIPS_LABEL_AP_VIEW, "notpasspanel", "notpasslabel" });
			//信息组信息实体隐藏审核字段
			DataEntityPropertyCollection properties = this.getModel().getDataEntityType().getProperties();
			// Only rows already in the model are touched. A card entry control is expected under
			// every entry property name.
			List<IDataEntityProperty> entryPropertyList = properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
			for (IDataEntityProperty entryProperty : entryPropertyList) {
				String entryName = entryProperty.getName();
				CardEntry cardEntry = this.getControl(entryName);
				DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(entryName);
				for (int idx = 0; idx < entryEntity.size(); idx++) {
					cardEntry.setChildVisible(false, idx, new String[]{"entrymodifyexceptional", "rejectreason", "notpasslabel"});
				}
			}
			return;
		}
		// 编辑场景，设置字段只读构建审批字段,标识字段等
		addAuditLabelAndEditAndMustInput4Field(getView(), tabMap, queryId, showType);
		//按单据状态设置字段颜色
		setFieldForeColor(tabMap);
		setFieldVisible(tabMap);
		setNotPassLabel(queryId);
		// 获取的控件为信息组实体字段
		Map<String, Map<String, Object>> fieldMap = this.getFieldMap(tabMap);
		dealFileView4Entry(fieldMap, employeeId, queryId, showType);
	}

	/**
	 * For every entry property, builds a map from each configured entry field to its display name,
	 * then merges and styles that entry's rows in updateEntityData. Example: entry fields a, b, c
	 * with config for a and c gives {a: name of a, c: name of c}, so b ends up hidden.
	 * setAttachmentMaxCount is called for every entry field, receiving null info for unconfigured
	 * ones.
	 */
	private void dealFileView4Entry(Map<String, Map<String, Object>> fieldMap, long employeeId, long queryId,
			String showType) {
		if (HRMapUtils.isEmpty(fieldMap)) {
			return;
		}
		//获取单据视图界面信息组实体数据
		DataEntityPropertyCollection properties = this.getModel().getDataEntityType().getProperties();
		List<IDataEntityProperty> entryPropertyList = properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
		//遍历实体
		for (IDataEntityProperty entryProperty : entryPropertyList) {
			Map<String, String> entryShowFieldMap = new HashMap<>();
			//单据界面实体名称
			String entryName = entryProperty.getName();
			//获取单据实体数据
			DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(entryName);
			//获取实体字段
			DataEntityPropertyCollection entryFieldProperty = entryEntity.getDynamicObjectType().getProperties();
			Map<String, IDataEntityProperty> allEntryFields = entryFieldProperty.stream()
					.collect(Collectors.toMap(IMetadata::getName, entry -> entry));
			for (Map.Entry<String, IDataEntityProperty> entries : allEntryFields.entrySet()) {
				//key为单据数据中的字段名称
				String fieldKey = entries.getKey();
				Map<String, Object> fieldInfoMap = fieldMap.get(fieldKey);
				if (fieldInfoMap != null) {
					entryShowFieldMap.put(fieldKey, (String) fieldInfoMap.get("displayname"));
				}
				FileViewSupport.setAttachmentMaxCount(this.getView(), fieldKey, fieldInfoMap, true);
			}
			this.updateEntityData(employeeId, queryId, entryName, entryShowFieldMap, fieldMap);
		}
	}

	/**
	 * 获取审批留痕数据，与库中分录数据合并后回填到卡片分录，标识【审】字段、驳回字段及驳回原因，
	 * 只显示信息组配置的字段。
	 *
	 * @param entryName
	 * @param entryShowFieldMap
	 * @param employeeId
	 * @param pkId
	 * @param fieldMap
	 */
	private void updateEntityData(long employeeId, long pkId, String entryName, Map<String, String> entryShowFieldMap,
			Map<String, Map<String, Object>> fieldMap) {
		String entityName = this.getView().getEntityId();
		CardEntry cardEntry = this.getControl(entryName);
		// An entry with no configured field is left exactly as loaded, even without an audit
		// lookup.
		if (HRMapUtils.isEmpty(entryShowFieldMap)) {
			return;
		}
		//界面配置字段，即信息组配置的字段
		Set<String> entryShowField = entryShowFieldMap.keySet();
		//获取审批留痕数据
		DynamicObject billDy = ApprovalBillSupport.getAuditInfoByDataId4Entry(employeeId, pkId, entityName, entryName);
		//如果界面实体没有审核单据的实体数据
		if (billDy == null) {
			DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(entryName);
			for (int idx = 0; idx < entryEntity.size(); idx++) {
				//单据页面实体ui设置
				setEntryFieldNameInfo(fieldMap, entryEntity, cardEntry, idx, null, new HashSet<>(), null);
				cardEntry.setChildVisible(false, idx, new String[] { "entrymodifyexceptional", "rejectreason", "notpasslabel" });
			}
			return;
		}
		DynamicObjectCollection billCollection = billDy.getDynamicObjectCollection("entryentity");
		// An audit record with no entry rows leaves the model rows untouched.
		if (billCollection == null || billCollection.isEmpty()) {
			return;
		}
		// The stored record supplies the base rows when pkId exists. Otherwise an empty entry
		// collection is generated, so mergeCollection always has a collection of the right type to
		// merge approval rows into.
		HRBaseServiceHelper serviceHelper =  new HRBaseServiceHelper(entityName);
		boolean exists = serviceHelper.isExists(pkId);
		DynamicObjectCollection dbCollection;
		if (exists){
			DynamicObject dbDy = serviceHelper.loadSingle(pkId);
			dbCollection = dbDy.getDynamicObjectCollection(entryName);
		}else {
			DynamicObject dynamicObject = serviceHelper.generateEmptyDynamicObject();
			dbCollection = serviceHelper.generateEmptyEntryCollection(dynamicObject,entryName);
		}
		DynamicObjectCollection collection = ApprovalBillSupport.mergeCollection(billCollection, dbCollection);
		// All current rows are dropped and recreated, one per merged row. The merged index idx and
		// the new row index indexArr[idx] then refer to the same record.
		this.getModel().deleteEntryData(entryName);
		if (collection.isEmpty()) {
			return;
		}
		int[] indexArr = this.getModel().batchCreateNewEntryRow(entryName, collection.size());
		DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(entryName);
		List<String> entryFieldList = entryEntity.getDynamicObjectType().getProperties().stream()
				.map(IMetadata::getName).collect(Collectors.toList());
		//单据界面实体中未在信息组配置的字段需要隐藏
		Set<String> hiddenFields = entryFieldList.stream().filter(field -> !entryShowField.contains(field)).collect(Collectors.toSet());
		for (int idx = 0; idx < indexArr.length; idx++) {
			DynamicObject entryRowDy = entryEntity.get(idx);
			DynamicObject billRowDy = collection.get(idx);
			// A merged row's id links to approval rows through "secondentryid". Rejected fields
			// are those whose approval row has status "true". Example: entry id 7 with rows (7, x,
			// true) and (7, y, false) gives rejectFields [x].
			long entryId = billRowDy.getLong("id");
			List<DynamicObject> billEntryDyList = billCollection.stream()
					.filter(dy -> entryId == dy.getLong("secondentryid")).collect(Collectors.toList());
			List<String> rejectFields = billEntryDyList.stream()
					.filter(bill -> HRStringUtils.equals(bill.getString("status"), "true"))
					.map(dy -> dy.getString("fieldname")).collect(Collectors.toList());
			if (!CollectionUtils.isEmpty(hiddenFields)) {
				int finalIdx = idx;
				hiddenFields.forEach(field -> cardEntry.setChildVisible(false, finalIdx, field));
			}
			for (String field : entryShowField) {
				// Attachment fields are copied by loading the referenced bd_attachment objects by
				// id and appending them to the row's collection. Every other field goes through
				// setValue on the rebuilt row.
				if (this.getControl(field) instanceof AttachmentEdit) {
					DynamicObjectCollection attachmentCollection = entryRowDy.getDynamicObjectCollection(field);
					Object fieldValue = billRowDy.get(field);
					if (fieldValue != null && !((MulBasedataDynamicObjectCollection) fieldValue).isEmpty()) {
						DynamicObject[] sourceAttachments = BusinessDataServiceHelper.load(
								((MulBasedataDynamicObjectCollection) fieldValue).stream()
										.map(dy -> dy.getDynamicObject("fbasedataid").getLong("id")).toArray(),
								EntityMetadataCache.getDataEntityType("bd_attachment"));
						Arrays.stream(sourceAttachments)
								.forEach(attachObj -> attachmentCollection.addNew().set("fbasedataid", attachObj));

					}
				} else {
					this.getModel().setValue(field, billRowDy.get(field), indexArr[idx]);
				}
				Map<String, Object> filedMap = fieldMap.get(field);
				// entryShowField comes from fieldMap keys, so filedMap is never null here.
				// "isaudit" must hold a boolean, or unboxing throws.
				boolean isAudit = (boolean) filedMap.get("isaudit");
				if (isAudit) {
					String appendName = ResManager.loadKDString("【审】", "ManFileFormMobileCommonPlugin_04", "sdk-hr", new Object[0]);
					FileViewSupport.updateMobEntryFieldName(this.getView(), filedMap, field, appendName);
				}
				if (rejectFields.contains(field)){
					FileViewSupport.setMobEntryProps(null, field, cardEntry, idx, null);
				}
			}
			// Sequence and id are copied from the merged row, so a later save updates the same
			// entry rows instead of creating new ones.
			this.getModel().setValue(entryName + ".seq", billRowDy.get("seq"), indexArr[idx]);
			this.getModel().setValue(entryName + ".id",entryId,indexArr[idx]);
			// Rows with no approval record keep their rejection columns as they were and only log
			// a warning.
			if (CollectionUtils.isEmpty(billEntryDyList)){
				LOG.warn("updateEntityData  billEntryDy is null,entryId:{}",entryId);
			}else {
				//被驳回字段
				if (CollectionUtils.isEmpty(rejectFields)){
					cardEntry.setChildVisible(false, idx, new String[] { "entrymodifyexceptional", "rejectreason", "notpasslabel" });
					this.getModel().setValue("entrymodifyexceptional","0",indexArr[idx]);
					this.getModel().setValue("rejectreason","",indexArr[idx]);
				}else {
					cardEntry.setChildVisible(false, idx, new String[]{"entrymodifyexceptional"});
					cardEntry.setChildVisible(true, idx, new String[]{"notpasslabel"});
					this.getModel().setValue("entrymodifyexceptional","1",indexArr[idx]);
					// Builds one reason per approval row that has a reason, labelled with the
					// configured display name or else the approval row's own "displayname", and
					// joined with the localized separator. Example: fields a ("r1") and b ("r2")
					// give "name of a：r1；name of b：r2" after the localized prefix. An empty result
					// hides the reason column.
					String reason = billEntryDyList.stream().filter(dy -> HRStringUtils.isNotEmpty(dy.getString("reason")))
							.map(dy -> (HRStringUtils.isEmpty(entryShowFieldMap.get(dy.getString("fieldname")))
									? dy.getString("displayname")
									: entryShowFieldMap.get(dy.getString("fieldname"))) + "：" + dy.getString("reason"))
							.collect(Collectors.joining(ResManager.loadKDString("；", "ManFileFormMobileCommonPlugin_08", "sdk-hr", new Object[0])));
					String reasonPre = ResManager.loadKDString("驳回原因：", "ManFileFormMobileCommonPlugin_01", "sdk-hr", new Object[0]);
					if (HRStringUtils.isNotEmpty(reason)) {
						this.getModel().setValue("rejectreason", reasonPre + reason,indexArr[idx]);
						cardEntry.setChildVisible(true, idx, new String[]{"rejectreason"});
					} else {
						cardEntry.setChildVisible(false, idx, new String[]{"rejectreason"});
					}
				}
			}
		}
		// After the loop, the header id is set back to pkId and the entry is redrawn. Each row's
		// state is marked pushChanged and the entry cache updated, and then the changed flag is
		// cleared so the merged data does not count as user edits.
		this.getModel().setValue("id", pkId);
		this.getView().updateView(entryName);
		DynamicObjectCollection entryCollection = (DynamicObjectCollection) this.getModel().getValue(entryName);
		entryCollection.forEach(entry -> entry.getDataEntityState().setPushChanged(true));
		this.getModel().updateEntryCache(entryCollection);
		getModel().setDataChanged(false);
	}

	/**
	 * Walks every property of the entry row type. An unconfigured field shows only when it is
	 * "rejectreason" or "entrymodifyexceptional" and rejectFields is non-empty, which also sets
	 * the flag "1" on the given object; every other unconfigured field is hidden. A configured
	 * field is collected and styled as rejected or audited. Every caller shown passes an empty
	 * reject set and a null object, so all unconfigured columns end up hidden.
	 */
	private List<String> setEntryFieldNameInfo(Map<String, Map<String, Object>> fieldMap,
			DynamicObjectCollection entryEntity, CardEntry cardEntry, int idx, DynamicObject dynamicObject,
			Set<String> rejectFields, String reason) {
		List<String> entryShowField = new ArrayList<>(10);
		DataEntityPropertyCollection entryFieldProperty = entryEntity.getDynamicObjectType().getProperties();
		Map<String, IDataEntityProperty> allEntryFields = entryFieldProperty.stream()
				.collect(Collectors.toMap(IMetadata::getName, entry -> entry));
		for (Map.Entry<String, IDataEntityProperty> entries : allEntryFields.entrySet()) {
			String fieldKey = entries.getKey();
			if (fieldMap.get(fieldKey) == null) {
				List<String> rejectList = Arrays.asList("rejectreason", "entrymodifyexceptional");
				if (rejectList.contains(fieldKey) && !CollectionUtils.isEmpty(rejectFields)) {
					cardEntry.setChildVisible(true, idx, new String[]{fieldKey});
					if (dynamicObject != null) {
						dynamicObject.set("entrymodifyexceptional", "1");
					}
				} else {
					cardEntry.setChildVisible(false, idx, new String[]{fieldKey});
				}
				continue;
			}
			entryShowField.add(fieldKey);
			Map<String, Object> fileViewMap = fieldMap.get(fieldKey);
			if (rejectFields.contains(fieldKey)){
				FileViewSupport.setMobEntryProps(null, fieldKey, cardEntry, idx, null);
				if (HRStringUtils.isNotEmpty(reason) && dynamicObject != null) {
					dynamicObject.set("rejectreason", ResManager.loadKDString("驳回原因：", "ManFileFormMobileCommonPlugin_01", "sdk-hr", new Object[0]) + reason);
				}
			}
			boolean isAudit = (boolean) fileViewMap.get("isaudit");
			if (isAudit) {
				String appendName = ResManager.loadKDString("【审】", "ManFileFormMobileCommonPlugin_04", "sdk-hr", new Object[0]);
				FileViewSupport.updateMobEntryFieldName(this.getView(), fileViewMap, fieldKey, appendName);
			}
		}
		return entryShowField;
	}

	/**
	 * Flattens the fields of every group into one map keyed by "number". A number repeated in a
	 * later group replaces the earlier entry. A number repeated inside one group makes
	 * Collectors.toMap throw IllegalStateException.
	 */
	private Map<String, Map<String, Object>> getFieldMap(Map<String, Object> tabMap) {
		Map<String, Map<String, Object>> fieldMap = new HashMap<>(16);
		List<Map<String, Object>> groups = ManFileFormMobSupport.getGroups(tabMap);
		if (CollectionUtils.isEmpty(groups)) {
			return fieldMap;
		}
		for (Map<String, Object> group : groups) {
			List<Map<String, Object>> fieldList = ManFileFormMobSupport.getFields(group);
			if (CollectionUtils.isEmpty(fieldList)) {
				continue;
			}
			Map<String, Map<String, Object>> tmpMap = fieldList.stream()
					.collect(Collectors.toMap(map -> (String) map.get("number"), map -> map));
			fieldMap.putAll(tmpMap);
		}
		return fieldMap;

	}

	/**
	 * Applies pending approval values for header fields only. Audit rows without a second group
	 * number are keyed by fieldname, keeping the first row on duplicates. If the "id" row is
	 * flagged "isdel", old values are shown, because the pending change is a deletion; otherwise
	 * new values are shown.
	 */
	private void dealTempData(DynamicObject auditInfoDy, long pkId, String entityName) {
		DynamicObjectCollection entity = auditInfoDy.getDynamicObjectCollection("entryentity");
		if (entity == null) {
			return;
		}
		Optional<DynamicObject> hasDel = entity.stream()
				.filter(dy -> "id".equals(dy.getString("fieldname")) && dy.getBoolean("isdel")).findAny();
		boolean isDel = hasDel.isPresent();
		Map<Object, DynamicObject> entityMap = entity.stream().filter(dy -> HRStringUtils.isEmpty(dy.getString("secondgroupnum")))
				.collect(Collectors.toMap(auditEntry -> auditEntry.getString("fieldname"), dy -> dy, (first, second) -> first));
		HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
		// The values are first converted into a scratch object of the entity's type, then copied
		// onto the model's data entity. Handled fields go through IFieldHandle.setFieldValue, so
		// model-aware setters run; other fields use setValueFast.
		DynamicObject dynamicObject = serviceHelper.generateEmptyDynamicObject();
		//单据主字段临时数据转化
		Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(entityName);
		allFields.forEach((key, value) -> {
			// Entry fields are skipped here because updateEntityData rebuilds entry rows
			// separately.
			if (value.getParent() instanceof EntryType){
				return;
			}
			DynamicObject entityValue = entityMap.get(key);
			if (entityValue == null) {
				return;
			}
			if (isDel) {
				ValueConvertSupport.setValueFastFromBillOldVal(dynamicObject, entityValue);
			} else {
				ValueConvertSupport.setValueFastFromBillNewVal(dynamicObject, entityValue);
			}
			if (value instanceof IFieldHandle) {
				((IFieldHandle) value).setFieldValue(this.getModel(), this.getView().getModel().getDataEntity(),
						dynamicObject.get(key));
			} else {
				value.setValueFast(this.getView().getModel().getDataEntity(), dynamicObject.get(key));
			}
		});
		// The model id follows the "dataid" of the "id" audit row, and updateViewCustomParam later
		// publishes it as "pkid".
		if (entityMap.get("id") != null) {
			this.getView().getModel().setValue("id", entityMap.get("id").getLong("dataid"));
		}

	}

	/**
	 * Priority is primary key, then "masterid", then 0. Example: pkId 55 returns 55 even if
	 * masterid is 9; pkId 0 with no masterid returns 0.
	 */
	private Long getQueryId(FormShowParameter formShowParameter, long pkId) {
		Long master = (Long) formShowParameter.getCustomParam("masterid");
		long id = 0L;
		// 如果存在主键则拿主键去校验
		if (pkId != 0) {
			return pkId;
		}
		if (master != null) {
			return master;
		}
		return id;
	}

	/**
	 * The employee comes from the home page's assignment and falls back to 0. A rejection record
	 * for this entity and queryId turns the four controls on together; no record turns them off
	 * together.
	 */
	private void setNotPassLabel(long queryId) {
		DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(this.getView()).getModel()
				.getValue("assignment");
		long employeeId = 0L;
		if (assignment != null) {
			employeeId = assignment.getLong("employee.id");
		}
		DynamicObject dynamicObject = ApprovalBillSupport.checkRejectByEntityName(this.getView().getEntityId(), queryId,
				employeeId);
		this.getView().setVisible(dynamicObject != null,
				new String[] { BTN_ABANDON, TIPS_LABEL_AP_VIEW, NOT_PASS_PANEL, "notpassinfo" });
	}

	/**
	 * Needs the parent's "employee" param and an in-process workflow bill, and otherwise does
	 * nothing. Cached approval rows are read from the home page cache under
	 * "<groupname>-entrycache". Example: groupname "edu" reads "edu-entrycache". Each data
	 * property is matched to the first cached row whose "dataid" is in getDataId and whose
	 * "fieldname" equals the property name.
	 */
	private void setFieldForeColor(Map<String, Object> tabMap) {
		FormShowParameter formShowParameter = getView().getParentView().getFormShowParameter();
		Long employee = (Long) formShowParameter.getCustomParam("employee");
		if (employee == null) {
			LOG.warn("employee is null");
			return;
		}
		DynamicObject dynamicObject = ApprovalBillSupport.getInProcessWorkFlowBillByEmp(employee);
		if (dynamicObject == null) {
			LOG.warn("dynamicObject is null");
			return;
		}
		String billStatus = dynamicObject.getString("billstatus");
		List<HashMap<String, Object>> collection = new ArrayList<>();
		String entrycache = PageCacheUtils.getHomePageCache(getView())
				.get(tabMap.get("groupname") + "-" + "entrycache");
		if (HRStringUtils.isEmpty(entrycache)) {
			return;
		}
		collection = (List<HashMap<String, Object>>) SerializationUtils.fromJsonString(entrycache, List.class);
		// 赋值数据
		DynamicObject dataEntity = this.getModel().getDataEntity();
		// 数据checkout,校验主键是否为一致
		List<Long> boIdList = getDataId(dataEntity);
		DataEntityPropertyCollection properties = dataEntity.getDynamicObjectType().getProperties();
		for (IDataEntityProperty property : properties) {
			String fieldName = property.getName();
			Optional<HashMap<String, Object>> cacheData = collection.stream()
					.filter(field -> boIdList.contains(field.get("dataid"))
							&& field.get("fieldname").equals(fieldName))
					.findFirst();
			if (!cacheData.isPresent()) {
				continue;
			}
			HashMap<String, Object> entry = cacheData.get();
			// Rows without a status are skipped, so only fields with an approval verdict are
			// recoloured.
			Boolean fieldStatus = (Boolean) entry.get("status");
			if (fieldStatus == null) {
				continue;
			}
			Map<String, Object> map = new HashMap<>();
			// Status "G" is the only case that depends on the per-field verdict. "B" and "D" also
			// put "l" = "edit" into the metadata. Any other status sends an empty map.
			switch (billStatus) {
				// 橙色
				case "B":
					map.put("fc", "#FF991C");
					map.put("l", "edit");
					break;
				// 驳回字段红色，其余绿色
				case "G":
					if (fieldStatus) {
						map.put("fc", "#FB2323");
					} else {
						map.put("fc", "#1BA854");
					}
					break;
				// 蓝色
				case "D":
					map.put("fc", "#276FF5");
					map.put("l", "edit");
					break;
				default:
					break;
			}
			getView().updateControlMetadata(fieldName, map);
		}
	}

	/**
	 * 获取用于和缓存数据匹配的BOID
	 *
	 * @param dataEntity
	 * @return
	 */
	protected List<Long> getDataId(DynamicObject dataEntity) {
		// Returns the single "boid" value. Subclasses can override this to match cached rows under
		// more ids.
		long boid = dataEntity.getLong("boid");
		List<Long> boIdList = Lists.newArrayListWithExpectedSize(16);
		boIdList.add(boid);
		return boIdList;
	}

	/**
	 * Publishes the home page's "fileview" param and the current data id (as a string) on this
	 * form. showAuditTips, afterBindData and showNoPassInfoConfirm read "pkid" from here, so this
	 * must run before them.
	 */
	private void updateViewCustomParam() {
		IFormView homePage = PageCacheUtils.getHomePage(getView());
		FormShowParameter formShowParameter = this.getView().getFormShowParameter();
		FormShowParameter homeFormShowParameter = homePage.getFormShowParameter();
		Object fileViewId = homeFormShowParameter.getCustomParam("fileview");
		// 设置主页面的FileView参数和当前数据主键到子页面
		long id = this.getView().getModel().getDataEntity().getLong("id");
		formShowParameter.setCustomParam("fileview", fileViewId);
		formShowParameter.setCustomParam("pkid", String.valueOf(id));
	}

	/**
	 * Runs only when isNeedSubClassControl is false. It caches the configured keys, joined by
	 * commas, under "fieldname"; example: keys a and b give "a,b". Every entity field and
	 * attachment panel outside the config is hidden. Configured ones get their configured names,
	 * and attachments also get their maximum count.
	 */
	private void setFieldVisible(Map<String, Object> tabMap) {
		// -----供子插件分别控制控件----begin
		if (!this.isNeedSubClassControl()) {//如果需要子类控制,设置可见性操作由子类控制
			List<String> numberList = ManFileFormMobSupport.getAllFieldKeyByTabList(tabMap);
			if (numberList.isEmpty()) {
				return;
			}
			//缓存信息组配置的字段名称
			String fieldStr = String.join(",", numberList);
			this.getView().getPageCache().put("fieldname", fieldStr);
			Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(this.getView().getEntityId());
			for (IDataEntityProperty property : allFields.values()) {
				String name = property.getName();
				if (!numberList.contains(name)) {
					this.getView().setVisible(Boolean.FALSE, new String[] { name });
				} else {
					Map<String, Object> map = ManFileFormMobSupport.getFieldFromTabList(tabMap, name);
					FileViewSupport.updateFieldName(this.getView(), map, name);
				}
			}
			List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(this.getView());
			for (String attachmentKey : attachmentKeyList) {
				if (!numberList.contains(attachmentKey)) {
					this.getView().setVisible(Boolean.FALSE, new String[] { attachmentKey });
				} else {
					Map<String, Object> map = ManFileFormMobSupport.getFieldFromTabList(tabMap, attachmentKey);
					FileViewSupport.updateFieldName(this.getView(), map, attachmentKey);
					FileViewSupport.setAttachmentMaxCount(this.getView(), attachmentKey, map, false);
				}
			}
		}
		// -----供子插件分别控制控件----end
	}

	/**
	 * 子类是否需要控制字段控件的可见性
	 *
	 * @return
	 */
	protected boolean isNeedSubClassControl() {
		return false;
	}

	/**
	 * 控制查看页面按钮的显示隐藏
	 */
	private void initButtonsVisbility() {
		IFormView view = this.getView();
		FormShowParameter formShowParameter = view.getFormShowParameter();
		String status = (String) formShowParameter.getCustomParam("cus_status");
		Map<String, Object> tabList = ParamAnalysisUtil.getParams(formShowParameter);
		// Home-page display shows the no-data panel or the first four fields, hides tips, toolbar
		// and not-pass panel, and returns before any permission or status check.
		boolean isHomeShow = ManFileFormMobSupport.isHomeShow(view);
		if (isHomeShow) {
			this.initNoDataSence(view, formShowParameter);
			this.showOpenLabel();
			this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP_VIEW });
			this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP });
			this.getView().setVisible(Boolean.FALSE, new String[] { "mtoolbarap" });
			this.getView().setVisible(Boolean.FALSE, new String[] { "notpasspanel" });
			return;
		}
		// 当前数据已经存在流程中的表单，只能查看
		if (ApprovalBillSupport.existAuditingEntry(this.getView(), true)) {
			LOG.info("existAuditingEntry");
			if (!"cus_view".equals(status)) {
				this.getView().showConfirm(ResManager.loadKDString("已存在流程中的审批单据，不允许修改。", "AbstractMobileFormDrawEdit_1", "sdk-hr", new Object[0]),MessageBoxOptions.None);
			}
			this.getView().getFormShowParameter().setCustomParam("cus_status", "cus_view");
			this.getView().setStatus(OperationStatus.VIEW);
			this.getView().setVisible(Boolean.FALSE,new String[] { BTN_SAVE });
			this.getView().setVisible(Boolean.FALSE,new String[] { CLOSEPANEL });
			this.getView().setVisible(Boolean.FALSE,new String[] { OPENPANEL });
			this.getView().setVisible(Boolean.FALSE,new String[] { "mtoolbarap" });
		}
		// In edit or add status, only the education form keeps the collapsed field view; every
		// other form hides both toggles.
		if (this.getView().getFormShowParameter().getStatus().getValue() == OperationStatus.EDIT.getValue() || this
				.getView().getFormShowParameter().getStatus().getValue() == OperationStatus.ADDNEW.getValue()) {
			//员工信息和0维度实体信息组隐藏开关字段
			String formId = this.getView().getFormShowParameter().getFormId();
			if ("hspm_pereduexp_fmob".equals(formId)) {
				showOpenLabel();
			} else {
				this.getView().setVisible(Boolean.FALSE, new String[] { OPENPANEL });
				this.getView().setVisible(Boolean.FALSE, new String[] { CLOSEPANEL });
			}
		}
		// 控制审核提示标签的展示
		showAuditTips(tabList);
		// 控制保存按钮的展示
		OperationStatus pageStatus = this.getView().getFormShowParameter().getStatus();
		// 无修改权限时设为查看态
		if (OperationStatus.ADDNEW.getValue() != pageStatus.getValue() && !CommonUtil
				.hasPerm(this.getView().getEntityId(), "4715a0df000000ac", "hssc", view)) {
			LOG.info("no modify perm");
			this.getView().setVisible(Boolean.FALSE, new String[] { BTN_SAVE });
			if (this.isSingleTable()) {
				LOG.info("hide toolbar");
				this.getView().setVisible(Boolean.FALSE, new String[] { "mtoolbarap" });
			}
			this.getView().getFormShowParameter().setCustomParam("cus_status", "cus_view");
			this.getView().setStatus(OperationStatus.VIEW);
		}
		String entityId = this.getView().getParentView().getEntityId();
		// 无删除权限时隐藏删除按钮
		if (!CommonUtil.hasPerm(entityId, "4715e1f1000000ac", "hssc", view) && PermCommonUtil.isEnableNoPermBtnHide()) {
			LOG.info("no delete perm");
			this.getView().setVisible(Boolean.FALSE, new String[] { BTN_DELETE });
		}
		// Missing both items removes save and switches to view, and the toolbar is hidden only
		// when no-permission button hiding is enabled.
		if (OperationStatus.ADDNEW.getValue() != pageStatus.getValue() && !CommonUtil
				.hasPerm(this.getView().getEntityId(), "4715a0df000000ac", "hssc", view) && !CommonUtil
				.hasPerm(entityId, "4715e1f1000000ac", "hssc", view)) {
			this.getView().setVisible(Boolean.FALSE, new String[] { BTN_SAVE });
			LOG.info("hide toolbar");
			if (PermCommonUtil.isEnableNoPermBtnHide()) {
				this.getView().setVisible(Boolean.FALSE, new String[] { "mtoolbarap" });
			}
			this.getView().getFormShowParameter().setCustomParam("cus_status", "cus_view");
			this.getView().setStatus(OperationStatus.VIEW);
		}
		// 员工信息单据默认查看态
		if (this.isEmployeeTable()) {
			this.getView().setStatus(OperationStatus.VIEW);
			this.getView().setVisible(Boolean.FALSE, new String[] { "mtoolbarap", "notpasslabel" });
		}
		// 新增直接隐藏删除按钮
		if (OperationStatus.ADDNEW.getValue() == pageStatus.getValue()) {
			this.getView().setVisible(Boolean.FALSE, new String[] { BTN_DELETE });
		}

	}

	/**
	 * Reads "entity" from this form's params, which must be non-null for concat, and the marker
	 * "<entity>nodata". Example: entity "hrpi_x" reads "hrpi_xnodata". Pending audit rows for the
	 * employee (queryId 0, form mode) count as data. Container and add panel are then shown as
	 * exact opposites.
	 */
	private void initNoDataSence(IFormView view, FormShowParameter formShowParameter) {
		String entity = (String) this.getView().getFormShowParameter().getCustomParam("entity");
		Object customParam = formShowParameter.getCustomParam(entity.concat("nodata"));
		boolean isexist = false;
		Long employee = (Long) formShowParameter.getCustomParam("employee");
		//如果员工ID值为空，则赋值为0L
		if (employee == null) {
			employee = 0L;
		}
		DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employee, 0L, entity, true,
				"form");
		if (auditInfoDy != null) {
			DynamicObjectCollection entityCollection = auditInfoDy.getDynamicObjectCollection("entryentity");
			if (entityCollection != null && entityCollection.size() > 0) {
				isexist = true;
				LOG.info("beforeShowEmbedForm-> auditInfoDy{} is exist", entity);
			}
		}
		if (customParam != null && !isexist) {
			view.setVisible(Boolean.FALSE, new String[] { CONTAINER });
			view.setVisible(Boolean.TRUE, new String[] { FLEXPANELAP_ADD });

		} else {
			view.setVisible(Boolean.TRUE, new String[] { CONTAINER });
			view.setVisible(Boolean.FALSE, new String[] { FLEXPANELAP_ADD });
		}
	}

	/**
	 * With no audit field in the tab list, both tips are hidden. Otherwise the view tip replaces
	 * the normal tip when rejected information remains after a delete.
	 */
	private void showAuditTips(Map<String, Object> tabList) {
		String pkId = (String) this.getView().getFormShowParameter().getCustomParam("pkid");
		// 是否需要展示提示信息
		if (ManFileFormMobSupport.existAuditField(tabList)) {
			// 删除后存在不通过信息时展示查看提示
			if (ApprovalBillSupport.isHasNotPassInfoAfterDelete(this.getView(), this.getCurEntity(), pkId)) {
				this.getView().setVisible(Boolean.TRUE, new String[] { TIPS_LABEL_AP_VIEW });
				this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP });
			} else {
				this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP_VIEW });
				this.getView().setVisible(Boolean.TRUE, new String[] { TIPS_LABEL_AP });
			}
		} else {
			this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP_VIEW });
			this.getView().setVisible(Boolean.FALSE, new String[] { TIPS_LABEL_AP });
		}
	}

	/**
	 * 是否为员工信息单据表单
	 *
	 * @return
	 */
	protected boolean isEmployeeTable() {
		return false;
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		String parentFormId = this.getView().getParentView().getFormShowParameter().getFormId();
		if (BOS_MOBILEPREVIEW.equals(parentFormId)) {
			return ;
		}
		// 员工信息和0维度实体信息组隐藏开关字段
		if (!"hspm_ermanfilemob".equals(parentFormId)) {
			this.getView().setVisible(false, new String[] { OPENPANEL, CLOSEPANEL });
		}
		String pkId = (String) this.getView().getFormShowParameter().getCustomParam("pkid");
		// A missing "pkid" becomes an empty string, so the change-flag key and the rejection
		// checks still get a string.
		pkId = HRStringUtils.isEmpty(pkId)?"":pkId;
		//若存在变更标记缓存，直接返回且不重置数据改变状态
		String flag = PageCacheUtils.getHomePageCache(this.getView()).get(IS_CHANGE+this.getView().getEntityId()+pkId);
		if(flag!=null){
			return;
		}
		//员工信息若不是主页面展示，则显示未通过请修改提示
		if (!ManFileFormMobSupport.isHomeShow(this.getView())) {
			ApprovalBillSupport.showNotPassInfoComfirm(this.getView(), BTN_ABANDON, getCurEntity(), pkId);
			// 删除了信息实体,需要隐藏删除按钮，防止误操作
			if (ApprovalBillSupport.isHasNotPassInfoAfterDelete(this.getView(), getCurEntity(), pkId)) {
				this.getView().setVisible(Boolean.FALSE, new String[] { BTN_DELETE });
			}
		}
		this.getModel().setDataChanged(false);

	}

	/**
	 *  显示“未通过请修改”
	 * @param isClick  true:点击弹框； false:打开页面加载弹框
	 * @return 是否展示未通过提示框true：展示提示框；false：不展示
	 */
	private boolean showNoPassInfoConfirm(boolean isClick) {
		// PC端人员卡片只能查看不能更新
		if (BusinessUtils.isPCFilePage(this.getView().getEntityId())) {
			return false;
		}
		// The dialog's Cancel button is relabelled with the localized "close" text.
		HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
		btnNameMaps.put(MessageBoxResult.Cancel.getValue()
				, ResManager.loadKDString("关闭", "AbstractMobileFormDrawEdit_4", "sdk-hr", new Object[0]));
		// Only the first current approval entry is read. With none, a dialog appears only in click
		// mode.
		DynamicObject[] currentEntry = CommonUtil.getCurrentEntry(this.getView());
		if (currentEntry == null || currentEntry.length == 0) {
			if (isClick) {
				String emptyInfo = ResManager.loadKDString("暂无不通过需要修改的信息。", "AbstractMobileFormDrawEdit_7", "sdk-hr", new Object[0]);
				this.getView().showConfirm(ResManager.loadKDString("修改提示", "AbstractMobileFormDrawEdit_6", "sdk-hr", new Object[0]),
						emptyInfo, MessageBoxOptions.OK, ConfirmTypes.Default, null, btnNameMaps);
			}
			return false;
		}
		StringBuilder info = new StringBuilder();
		DynamicObject dynamicObject = currentEntry[0];
		String billStatus = dynamicObject.getString("billstatus");
		//仅在单据状态为G或者点击未通过按钮情况才弹出框
		if ("G".equals(billStatus) || isClick) {
			FormShowParameter formShowParameter = this.getView().getFormShowParameter();
			String tabInfo = (String) formShowParameter.getCustomParam("params");
			// The tabList field is replaced from "params", or from "expParams" for the two
			// education entities. Its "targetkey" selects which approval rows belong to this
			// group.
			tabList = SerializationUtils.fromJsonString(tabInfo, ConcurrentHashMap.class);
			//教育经历界面取expParams参数
			if (this.getView().getEntityId().equals("hspm_pereduexp_mdg") || this.getView().getEntityId().equals("hspm_pereduexp_pdg")){
				this.getModel().getDataEntity();
				String tabInfoNew = (String) this.getView().getFormShowParameter().getCustomParam("expParams");
				tabList = SerializationUtils.fromJsonString(tabInfoNew, ConcurrentHashMap.class);
			}
			DynamicObjectCollection entryentity = dynamicObject.getDynamicObjectCollection("entryentity");
			String customParam = (String) this.getView().getFormShowParameter().getCustomParam("pkid");
			// For saved data, rows are kept when status is true, "firstgroupnum" equals targetkey
			// and "dataid" equals pkid. Attachment fields use the localized attachment label, and
			// a missing reason uses a placeholder. Example: "Degree：wrong year\r\n". Subclasses
			// then append entry-level lines.
			Long pkid = Long.parseLong(customParam == null ? "0" : customParam);
			if (pkid != 0L) {
				//对于编辑、查看等场景，展示当前界面数据的驳回原因
				for (DynamicObject next : entryentity) {
					if (next.getBoolean("status") && next.get("firstgroupnum").equals(tabList.get("targetkey")) && next.get("dataid").equals(pkid)) {
						String displayName = next.getString("displayname");
						if (next.getString("fieldtype").equals(FieldTypeEnum.ATTACHMENT.getType())) {
							displayName = ResManager.loadKDString("附件", "AbstractMobileFormDrawEdit_14", "sdk-hr", new Object[0]);
						}
						info.append(displayName).append("：")
								.append(HRStringUtils.isNotEmpty(next.getString("reason")) ? next.getString("reason") :
										ResManager.loadKDString("未填写不通过理由。", "AbstractMobileFormDrawEdit_3", "sdk-hr", new Object[0])).append("\r\n");
					}
				}
				//拼接实体下字段驳回提示信息
				this.appendEntryNotPassInfo(info, entryentity, tabList, pkid);
			}else {
				// New data on an "_mdg" entity never lists reasons and goes straight to the empty
				// dialog.
				if (this.getView().getEntityId().endsWith("_mdg")){
					this.showEmptyInfo(isClick, btnNameMaps);
					return false;
				}
				//员工信息-新增场景
				for (DynamicObject next : entryentity) {
					if (next.getBoolean("status") && next.get("firstgroupnum").equals(tabList.get("targetkey"))) {
						info.append(next.getString("displayname")).append("：")
								.append(HRStringUtils.isNotEmpty(next.getString("reason")) ? next.getString("reason") :
										ResManager.loadKDString("未填写不通过理由。", "AbstractMobileFormDrawEdit_3", "sdk-hr", new Object[0])).append("\r\n");
					}
				}
			}
		} else {
			return false;
		}
		// 如果都为空则不需要弹窗
		if (HRStringUtils.isNotEmpty(info.toString())) {
			this.getView().showConfirm(ResManager.loadKDString("修改提示", "AbstractMobileFormDrawEdit_6", "sdk-hr", new Object[0]),
					info.toString(), MessageBoxOptions.OK, ConfirmTypes.Default, null, btnNameMaps);
			return true;
		}else {
			this.showEmptyInfo(isClick,btnNameMaps);
		}
		return false;
	}

	/**
	 * 适配单据主实体信息组
	 * 子类重写该方法以实现实体下驳回字段校验
	 * @param info 驳回信息拼接字符串
	 * @param entryentity 实体下数据
	 * @param tabList 驳回字段信息
	 * @param pkid 数据ID
	 */
	protected void appendEntryNotPassInfo(StringBuilder info, DynamicObjectCollection entryentity,  Map<String, Object> tabList, Long pkid) {
	}

	/**
	 * 展示一个弹框，点击按钮后关闭弹框
	 * @param isClick 是否为点击触发
	 * @param btnNameMaps  按钮显示名称和点击操作映射
	 */
	private void showEmptyInfo(boolean isClick,HashMap<Integer,String> btnNameMaps) {
		if (isClick) {
			String emptyInfo = ResManager.loadKDString("暂无不通过需要修改的信息。", "AbstractMobileFormDrawEdit_7", "sdk-hr", new Object[0]);
			this.getView().showConfirm(ResManager.loadKDString("修改提示", "AbstractMobileFormDrawEdit_6", "sdk-hr", new Object[0]),
					emptyInfo, MessageBoxOptions.OK, ConfirmTypes.Default, null, btnNameMaps);
		}
	}

	/**
	 * Collapsed view: walks the container's field controls in order and shows at most the first
	 * four configured ones. Configured keys come from "params", or from all data properties when
	 * "params" is missing. Example: six configured fields show four, and the count of 6 exceeds 4,
	 * so the open toggle appears; with four or fewer it stays hidden.
	 */
	private void showOpenLabel() {

		String tabInfo = (String) this.getView().getFormShowParameter().getCustomParam("params");

		List<Control> containerControlList = ((Container) this.getView().getControl(CONTAINER)).getItems();
		List<String> allFieldKeyList = this.getModel().getDataEntity().getDataEntityType().getProperties().stream()
				.map(IMetadata::getName).collect(Collectors.toList());
		if (HRStringUtils.isNotEmpty(tabInfo)) {
			Map<String, Object> tabMap = (Map<String, Object>) SerializationUtils.fromJsonString(tabInfo, Map.class);
			if (!CollectionUtils.isEmpty(tabMap)) {
				allFieldKeyList = ManFileFormMobSupport.getAllFieldKeyByTabList(tabMap);
			}
		}
		int fieldVisibleIndex = 0;
		for (Control containerControl : containerControlList) {
			String fieldKey = containerControl.getKey();
			boolean isFieldEdit = containerControl instanceof FieldEdit;
			if (!isFieldEdit)
				continue;
			// Non-field controls are skipped and never counted. Unconfigured fields are hidden
			// without raising the count.
			if (fieldVisibleIndex < 4 && allFieldKeyList.contains(fieldKey)) {
				this.getView().setVisible(Boolean.TRUE, new String[] { fieldKey });
			} else {
				this.getView().setVisible(Boolean.FALSE, new String[] { fieldKey });
			}
			if (allFieldKeyList.contains(fieldKey)) {
				fieldVisibleIndex++;
			}
		}

		if (fieldVisibleIndex > 4) {
			this.getView().setVisible(Boolean.TRUE, new String[] { OPENPANEL });
		} else {
			this.getView().setVisible(Boolean.FALSE, new String[] { OPENPANEL });
		}
		this.getView().setVisible(Boolean.FALSE, new String[] { CLOSEPANEL });
	}

	/**
	 * Expanded view: shows every configured field control, or every field control when "params" is
	 * empty. The close toggle appears only when more than four were shown, and the open toggle is
	 * hidden.
	 */
	private void showCloseLabel() {
		String tabInfo = (String) this.getView().getFormShowParameter().getCustomParam("params");
		int fieldVisibleIndex = 0;
		List<Control> containerControlList = ((Container) this.getView().getControl("container")).getItems();
		Map<String, Object> cnfMap = new HashMap<>(16);
		if (HRStringUtils.isNotEmpty(tabInfo)) {
			cnfMap = (Map<String, Object>) SerializationUtils.fromJsonString(tabInfo, Map.class);
		}
		if (HRMapUtils.isNotEmpty(cnfMap)) {
			Map<String, Object> tabMap = (Map<String, Object>) SerializationUtils.fromJsonString(tabInfo, Map.class);
			List<String> allFieldKeyList = ManFileFormMobSupport.getAllFieldKeyByTabList(tabMap);
			for (Control containerControl : containerControlList) {
				String fieldKey = containerControl.getKey();
				boolean isFieldEdit = containerControl instanceof FieldEdit;
				if (isFieldEdit) {
					if (allFieldKeyList.contains(fieldKey)) {
						this.getView().setVisible(Boolean.TRUE, new String[] { fieldKey });
						fieldVisibleIndex++;
					} else {
						this.getView().setVisible(Boolean.FALSE, new String[] { fieldKey });
					}
				}
			}
		} else {
			for (Control containerControl : containerControlList) {
				String fieldKey = containerControl.getKey();
				boolean isFieldEdit = containerControl instanceof FieldEdit;
				if (isFieldEdit) {
					this.getView().setVisible(Boolean.TRUE, new String[] { fieldKey });
					fieldVisibleIndex++;
				}
			}
		}

		if (fieldVisibleIndex > 4) {
			this.getView().setVisible(Boolean.TRUE, new String[] { CLOSEPANEL });
		} else {
			this.getView().setVisible(Boolean.FALSE, new String[] { CLOSEPANEL });
		}
		this.getView().setVisible(Boolean.FALSE, new String[] { OPENPANEL });

	}

	/**
	 * getParams and updateViewCustomParam run before dispatch so every handler reads fresh
	 * "params" and "pkid". Open keys expand through showCloseLabel and close keys collapse through
	 * showOpenLabel. Cancel on a mobile view closes at once when nothing changed, otherwise it
	 * asks first.
	 */
	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control)evt.getSource();
		getParams();
		updateViewCustomParam();
		String key = source.getKey();
		if (key.equals("notpassinfo")) {
			this.showNoPassInfoConfirm(true);
		} else if (!key.equals(OPENLABEL) && !key.equals(OPENVECTOR) && !key.equals(OPENPANEL)) {
			if (!key.equals(CLOSELABEL) && !key.equals(CLOSEVECTOR) && !key.equals(CLOSEPANEL)) {
				if (BTN_CANCEL.equals(key) && this.getView() instanceof IMobileView) {
					if (!getModel().getDataChanged()) {
						getView().close();
						return;
					}
					String tips = ResManager.loadKDString("现在退出，内容将不会保存。", "AbstractMobileFormDrawEdit_11", "sdk-hr", new Object[0]);
					this.getView().showConfirm("", tips, MessageBoxOptions.OKCancel, ConfirmTypes.Default,
							new ConfirmCallBackListener(BTN_CANCEL, this));
				} else if (key.equals(CONTAINER)) {
					// Clicking the container is blocked when the home page's employee has
					// in-process data; otherwise the edit page opens.
					DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel()
							.getValue("assignment");
					long employeeId = 0L;
					if (assignment != null) {
						employeeId = assignment.getLong("employee.id");
					}
					boolean inProcessData = FileViewSupport.dealInProcessData(this.getView(), employeeId);
					if (inProcessData) {
						return;
					}
					ManFileFormMobSupport.showEditPage(this.getView());
				}
			} else {
				this.showOpenLabel();
			}
		} else {
			this.showCloseLabel();
		}
	}

	/**
	 * 编辑场景，基础控件设置标识【审】，只读，非空。根据实际控件类型过滤。信息组配置过滤
	 * 
	 * @param view
	 * @param tabList
	 * @param queryId
	 */
	private void addAuditLabelAndEditAndMustInput4Field(IFormView view, Map<String, Object> tabList, long queryId,
			String showType) {

		// The employee comes from the home page and is 0 without an assignment. It feeds every
		// rejection lookup below.
		long employeeId =getEmployee();

		List<Map<String, Object>> groups = ManFileFormMobSupport.getGroups(tabList);
		if (!CollectionUtils.isEmpty(groups)) {
			for (Map<String, Object> group : groups) {
				List<Map<String, Object>> fieldList = ManFileFormMobSupport.getFields(group);
				// Properties of the group's "pagenumber" entity tell header fields from entry
				// fields. A missing pagenumber gives an empty map, so every field counts as a
				// header field.
				Object pagenumber = group.get("pagenumber");
				Map<String, IDataEntityProperty> groupAllFields = pagenumber == null ? new HashMap<>(0)
						: HREntityHelper.getAllFields(pagenumber.toString());
				if (!CollectionUtils.isEmpty(fieldList)) {
					for (Map<String, Object> field : fieldList) {
						String number = String.valueOf(field.get("number"));
						IDataEntityProperty property = groupAllFields.get(number);
						String fieldType = String.valueOf(field.get("type"));
						// The audit mark is added only to header fields; entry fields get it per
						// row in updateEntityData.
						if (Boolean.TRUE.equals(field.get("isaudit"))) {
							boolean isPic = FieldTypeEnum.PICTURE.getType().equals(fieldType);
							// 不对信息组实体中的字段添加标签【审】
							if (property == null || !(property.getParent() instanceof EntryType)) {
								ManFileFormMobSupport.setCustomStyle(view, number,isPic);
							}

						}
						// "isedit" and "isrequired" must be booleans, or unboxing throws. For
						// entry fields, the enable state is applied with row -1 as well as to the
						// field key.
						boolean isEdit = (boolean) field.get("isedit");
						view.setEnable(Boolean.valueOf(isEdit), number);
						if (property != null && property.getParent() instanceof EntryType){
							view.setEnable(Boolean.valueOf(isEdit), -1, number);
						}
						boolean isRequired = (boolean) field.get("isrequired");
						boolean isAttachmentPanelAp = FieldTypeEnum.ATTACHMENT.getType().equals(fieldType);
						boolean isHeadSculpture = "headsculpture".equals(number);
						Control con = view.getControl(number);
						if (con instanceof FieldEdit) {
							FieldEdit control = (FieldEdit) con;
							// 附件和头像字段不设置必录
							if (!isAttachmentPanelAp && !isHeadSculpture) {
								control.setMustInput(isRequired);
								if (isRequired && property != null && property.getParent() instanceof EntryType){
									((EntryType)property.getParent()).setMustIuput(true);
								}
							}
							// 判断该字段是否被驳回，若被驳回需要标红并添加驳回原因提示
							DynamicObject rejectDy = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), number,queryId, employeeId, showType);
							boolean isReject = rejectDy != null;
							// 不对信息实体字段进行字体标红和添加tip提示
							if (isReject && property != null && !(property.getParent() instanceof EntryType)) {
								ManFileFormMobSupport.setCustomStyleReject(this.getView(), number, false);
								// 添加tips
								Tips tips = new Tips();
								tips.setType("text");
								tips.setTriggerType("hover");
								tips.setTitle(new LocaleString(ResManager.loadKDString("驳回原因", "ManFileFormMobileCommonPlugin_05", "sdk-hr", new Object[0])));
								tips.setContent(new LocaleString(getRejectReason(rejectDy,number)));
								control.addTips(tips);
							}
						}
						// 对被驳回的附件字段字体标红，不处理信息组实体中的字段
						if (isAttachmentPanelAp && (property == null || !(property.getParent() instanceof EntryType))) {
							DynamicObject rejectDy = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), number
									,queryId, employeeId,showType);
							boolean isReject = rejectDy != null;
							if (isReject) {
								ManFileFormMobSupport.setCustomStyleReject(this.getView(), number, false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取字段驳回原因
	 * @param dynamicObject 字段驳回信息
	 * @param fieldName 驳回字段name
	 * @return 驳回字段的驳回原因
	 */
	private String getRejectReason(DynamicObject dynamicObject,String fieldName){
		// Returns the reason of the first row whose fieldname matches, or an empty string when
		// there is none.
		DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("entryentity");
		if (dynamicObjectCollection != null){
			for (DynamicObject dy : dynamicObjectCollection) {
				if (fieldName.equals(dy.getString("fieldname"))){
					return dy.getString("reason");
				}
			}
		}
		return "";
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		String parentFormId = this.getView().getParentView().getFormShowParameter().getFormId();
		if (BOS_MOBILEPREVIEW.equals(parentFormId)) {
			return ;
		}
		FormShowParameter formShow = getView().getFormShowParameter();
		// 获取fileviewid
		long fileViewId = getFileViewId();
		FormOperate source = (FormOperate) args.getSource();
		OperateOption operateOption = source.getOption();
		DynamicObject assignment = PageCacheUtils.getHomePage(getView()).getModel().getDataEntity()
				.getDynamicObject("assignment");
		String employee = assignment == null ? "0" : assignment.getString("employee.id");
		long employeeId = Long.parseLong(employee);
		// The custom param "person" receives the employee id, while the operate variable "person"
		// is set to "0".
		formShow.setCustomParam("person",employeeId);
		operateOption.setVariableValue("person","0");
		operateOption.setVariableValue("employee", employee);
		// 获取主组织操作参数填充
		String org = assignment == null ? "0" : assignment.getString("org.id");
		operateOption.setVariableValue("org", org);
		// 获取管理组织操作参数填充
		String adminOrg = assignment == null ? "0" : assignment.getString("adminorg.id");
		operateOption.setVariableValue("adminorg", adminOrg);
		// 获取人员任职operateOption参数填充
		String assId = assignment == null ? "0" : assignment.getString("id");
		operateOption.setVariableValue("assignment", assId);
		operateOption.setVariableValue("cnfid", String.valueOf(fileViewId));
		operateOption.setVariableValue("embednumber", formShow.getFormId());
		// 设置表单标识参数
		operateOption.setVariableValue("entitynumber", this.getView().getEntityId());
		source.setOption(operateOption);
		String showType = (String) formShow.getCustomParam("showType");
		// 获取操作
		String operateKey = source.getOperateKey();
		// The fileview field config is loaded only for a non-zero fileview id. The empty default
		// lets attachmentValidate pass and leaves the entry helper untouched.
		Map<String, Map<String, Object>> allFieldMap = new HashMap<>(16);
		if (fileViewId != 0) {
			allFieldMap = FileViewSupport.getFileViewField(fileViewId, this.getView().getEntityId(), "1");
		}
		// 保存操作处理附件与图片字段
		if ("save".equals(operateKey) || "saveatt".equals(operateKey)) {
			//员工档案移动端新增单据初始后端未生成新单据号
			String customData = this.getPageCache().get("custom_data_from_db");
			// Only for "hspm_percre_e", and only when the data did not come from the database or
			// the cache flag "custom_data_from_db" is "1", is the bill number on the entity type
			// cleared before saving.
			if ("hspm_percre_e".equals(this.getView().getEntityId()) && (!this.getModel().getDataEntity().getDataEntityState().getFromDatabase() || "1".equals(customData))){
				BillEntityType dataEntityType = (BillEntityType) this.getView().getModel().getDataEntityType();
				dataEntityType.setBillNo(null);
			}
			//信息组单据主实体附件字段空值校验
			if (!attachmentValidate(args, allFieldMap)) {
				return;
			}
			// 处理附件字段的审核数据
			AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView(), args, null);
			attachmentAuditSupport.dealAttachmentBeforeDoOp(fileViewId, this.getView().getEntityId(), employeeId);
			PictureAuditSupport pictureAuditSupport = new PictureAuditSupport(this.getView(), employeeId, fileViewId,
					args);
			// 处理头像图片
			pictureAuditSupport.restorePictureFieldValueBeforeOp();
		}
		// 存在流程中数据时取消操作
		if ("save".equals(operateKey) || "delete".equals(operateKey)) {
			boolean inProcessData = FileViewSupport.dealInProcessData(this.getView(), employeeId);
			args.setCancel(inProcessData);
		}
		// A missing or "form" showType uses the single-form path; every other value uses the
		// multi-form path. The new-entry cleanup runs in both cases.
		if (showType == null || "form".equals(showType)) {
			beforeDoOp4SingleTable(args, formShow, fileViewId, employee);
		} else {
			beforeDoOp4MultiTable(source, fileViewId, operateOption);
		}
		hiddenEntryRejectInfo(args, allFieldMap, fileViewId);
	}

	/**
	 * 隐藏打开新增实体界面时，实体界面下原始被驳回字段提示信息
	 * @param args
	 * @param allFieldMap
	 * @param fileViewId
	 */
	private void hiddenEntryRejectInfo(BeforeDoOperationEventArgs args, Map<String, Map<String, Object>> allFieldMap,
									   long fileViewId) {
		// Only the "newentry" operation on an entry of this model is handled. The parameter
		// "entryId" names the entry, and unknown names return without changes.
		FormOperate source = (FormOperate) args.getSource();
		String op = source.getOperateKey();
		//信息组实体界面数据新增时，隐藏原驳回、不通过提示原因
		if (args.getSource() instanceof NewEntry && "newentry".equals(op)) {
			//实体页面中的信息组实体数据
			DataEntityPropertyCollection properties = this.getModel().getDataEntityType().getProperties();
			List<IDataEntityProperty> entryPropertyList = properties.stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(entryPropertyList)) {
				return;
			}
			NewEntry newEntry = (NewEntry) args.getSource();
			Map<String, Object> parameter = newEntry.getParameter();
			String clickEntryName = (String) parameter.get("entryId");
			Optional<IDataEntityProperty> any = entryPropertyList.stream().filter(pro->clickEntryName.equals(pro.getName())).findAny();
			if (!any.isPresent()) {
				return;
			}
			CardEntry cardEntry = this.getControl(clickEntryName);
			DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(clickEntryName);
			// size, taken before the row is added, is the index of the row about to be created, so
			// its field names and hidden rejection columns are set ahead of time.
			int size = entryEntity.size();
			if (fileViewId != 0) {
				// 单据界面实体中的实体字段ui设置
				setEntryFieldNameInfo(allFieldMap, entryEntity, cardEntry, entryEntity.size(), null, new HashSet<>(),
						null);
			}
			cardEntry.setChildVisible(false, size,
					new String[] { "entrymodifyexceptional", "rejectreason", "notpasslabel" });
		}
	}

	/**
	 * 变动模式下保存参数设置
	 * 
	 * @param source
	 * @param fileViewId
	 * @param operateOption
	 */
	private void beforeDoOp4MultiTable(FormOperate source, long fileViewId, OperateOption operateOption) {
		// The origin entity comes from the parent. Required flags and validation variables are set
		// for every operation. The delete confirmation is added only when the group has an audit
		// field.
		String origin = (String) this.getView().getParentView().getFormShowParameter().getCustomParam("entity");

		// 设置字段必录
		setMustInput(origin, fileViewId);
		// 设置删除需要提示信息
		String auditField = FileViewSupport.getAuditField(origin, fileViewId);
		if (!HRStringUtils.isEmpty(auditField)) {
			if ("delete".equals(source.getOperateKey())) {
				this.beforeDeleteConfirmForm();
			}
		}
		// 设置校验公式参数
		FileViewSupport.setOpVariableValue(this.getView(), operateOption, origin, fileViewId);

	}

	/**
	 * 多表单点删除提示语
	 */
	private void beforeDeleteConfirmForm() {
		// Answering Yes comes back through confirmCallBack, which invokes "delete" again.
		String tips = ResManager.loadKDString("若该信息组存在审核字段，则删除数据需要提交审批，是否继续操作？", "ManFileFormMobileCommonPlugin_02", "sdk-hr", new Object[0]);
		this.getView().showConfirm("", tips, MessageBoxOptions.OKCancel, ConfirmTypes.Default,
				new ConfirmCallBackListener(BTN_DELETE, this));
	}

	/**
	 * 单表单的操作事件事前参数校验
	 *
	 * @param args
	 * @param formShow
	 * @param fileViewId
	 * @param employee
	 */
	private void beforeDoOp4SingleTable(BeforeDoOperationEventArgs args, FormShowParameter formShow, long fileViewId,
			String employee) {
		FormOperate source = (FormOperate) args.getSource();
		OperateOption operateOption = source.getOption();
		// 员工信息类取页面值,其他实体取父页面值
		String origin = (String) formShow.getCustomParam("entity");
		if (origin == null) {
			origin = (String) this.getView().getParentView().getFormShowParameter().getCustomParam("entity");
		}
		// The delete id is the primary key or else "masterid"; this path casts the show parameter
		// to MobileBillShowParameter. When handleTempAuditData reports the delete as handled, the
		// real operation is cancelled, success is shown, the form closes and the parent refreshes.
		if ("delete".equals(source.getOperateKey()) || "deleteatt".equals(source.getOperateKey())) {
			Object pkId = ((MobileBillShowParameter) getView().getFormShowParameter()).getPkId();
			Long id;
			if (pkId != null) {
				id = Long.parseLong(pkId.toString());
			} else {
				id = (Long) getView().getFormShowParameter().getCustomParam("masterid");
			}
			boolean cancel = ApprovalBillSupport.handleTempAuditData(this.getView(), Collections.singletonList(id), origin,
					operateOption);
			if (cancel) {
				args.setCancel(true);
				getView().showSuccessNotification(ResManager.loadKDString("删除成功。", "ManFileFormMobileCommonPlugin_03", "sdk-hr", new Object[0]));
				getView().close();
				getView().getParentView().invokeOperation("refresh");
				getView().sendFormAction(getView().getParentView());
			}
		}
		// 设置字段必录
		setMustInput(origin, fileViewId);
		FileViewSupport.setOpVariableValue(this.getView(), operateOption, origin, fileViewId);

		// Change and attachment edits are refused when in-process data exists, before any new form
		// opens.
		if ("change".equals(source.getOperateKey()) || "modifyatt".equals(source.getOperateKey())) {
			boolean inProcessData = FileViewSupport.dealInProcessData(this.getView(), Long.parseLong(employee));
			if (inProcessData) {
				args.setCancel(true);
				return;
			}
		}
		// 针对员工档案的变动操作
		if ("change".equals(source.getOperateKey())) {
			args.setCancel(true);
			MobileBaseShowParameter changeForm = new MobileBaseShowParameter();
			changeForm.setCustomParams(formShow.getCustomParams());
			changeForm.getOpenStyle().setShowType(ShowType.Floating);
			changeForm.setFormId(formShow.getFormId());
			changeForm.setStatus(OperationStatus.EDIT);
			changeForm.setPkId(((MobileBillShowParameter) getView().getFormShowParameter()).getPkId());
			// 将员工id传给下一界面
			changeForm.setCustomParam("boid", employee);
			// 设定区分变动界面
			changeForm.setCustomParam("hisPage", HisPageEnum.CHANGE_PAGE.getPage());
			getView().showForm(changeForm);
		}
		// 针对附件实体操作
		if ("modifyatt".equals(source.getOperateKey())) {
			args.setCancel(true);
			MobileBaseShowParameter changeForm = new MobileBaseShowParameter();
			changeForm.setPermissionItemId("4715a0df000000ac");
			changeForm.setCustomParams(formShow.getCustomParams());
			changeForm.getOpenStyle().setShowType(ShowType.Floating);
			changeForm.setFormId(formShow.getFormId());
			changeForm.setStatus(OperationStatus.EDIT);
			changeForm.setBillStatus(BillOperationStatus.EDIT);
			if (!(getView().getFormShowParameter() instanceof MobileBaseShowParameter)) {
				changeForm.setPkId(null);
				getView().showForm(changeForm);
				return;
			}
			Object pkId = ((MobileBaseShowParameter) getView().getFormShowParameter()).getPkId();
			if (pkId != null) {
				changeForm.setPkId(pkId);
			}
			getView().showForm(changeForm);
		}
	}

	/**
	 * Returns true when there is no config. Otherwise every configured, required attachment whose
	 * panel has no data is listed by name, joined with the localized separator. Example: required
	 * "ID" and "Photo" both empty gives "ID" + separator + "Photo" inside the localized template,
	 * cancels the operation and returns false.
	 */
	private boolean attachmentValidate(BeforeDoOperationEventArgs args, Map<String, Map<String, Object>> allFieldMap) {
		Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(this.getView());
		if (allFieldMap == null || allFieldMap.size() == 0) {
			return true;
		}
		StringBuilder tips = new StringBuilder();
		for (Map.Entry<String,String> entries : attachmentMap.entrySet()) {
			String attachmentKey = entries.getKey();
			String name = entries.getValue();
			Map<String, Object> fieldMap = allFieldMap.get(attachmentKey);
			if (HRMapUtils.isNotEmpty(fieldMap)){
				if ((boolean)fieldMap.get("isrequired")) {
					AttachmentPanel attachmentPanel = this.getView().getControl(attachmentKey);
					List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
					if ( attachmentData == null ||attachmentData.isEmpty()) {
						if (HRStringUtils.isNotEmpty(tips.toString())){
							tips.append(ResManager.loadKDString("“、”", "ManFileFormMobileCommonPlugin_06", "sdk-hr", new Object[0]));
						}
						tips.append(name);
					}
				}
			}
		}
		if (HRStringUtils.isNotEmpty(tips.toString())){
			args.setCancel(true);
			String tip = String.format(ResManager.loadKDString("请按要求填写“%1$s”。", "ManFileFormMobileCommonPlugin_07", "sdk-hr", new Object[0]), tips);
			this.getView().showTipNotification(tip);
			return false;
		}
		return true;
	}

	/**
	 * Required flags from the config are written onto the property behind each matching field
	 * control, checking BasedataProp, FieldProp and MulBasedataProp in that order. Attachment
	 * panels missing from the config are hidden and marked invisible with visible value 0.
	 */
	private void setMustInput(String formId, long fileViewId) {
		LOG.info("ManFileFormMobileCommonPlugin->dealFileView :{},{} ", formId, fileViewId);
		Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
		LOG.info("ManFileFormMobileCommonPlugin->fieldMap :{} ", fieldMap);
		// 获取全字段
		Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(formId);
		allFields.forEach((key, value) -> {
			if (fieldMap.get(key) != null) {
				FieldEdit control = getControl(key);
				if (control != null) {
					Map<String, Object> map = fieldMap.get(key);
					IDataEntityProperty property = control.getProperty();
					Boolean isMustInput = (Boolean)map.get("isrequired");
					if (property instanceof BasedataProp) {
						((BasedataProp) property).setMustInput(isMustInput);
					} else if (property instanceof FieldProp) {
						((FieldProp) property).setMustInput(isMustInput);
					} else if (property instanceof MulBasedataProp) {
						((MulBasedataProp) property).setMustInput(isMustInput);
					}
				}
			}
		});

		List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(getView());
		attachmentKeyList.forEach(attach -> {
			if (fieldMap.get(attach) == null) {
				this.getView().setVisible(false, attach);
				Control control = this.getView().getControl(attach);
				if (control != null) {
					control.setInvisible(true);
					control.setVisibleIntegerVal(0);
				}
			}
		});

	}

	/**
	 * 操作完成后处理附件审核数据并刷新父界面
	 *
	 * @param afterDoOperationEventArgs
	 */
	@Override
	public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
		super.afterDoOperation(afterDoOperationEventArgs);
		OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
		String operateKey = afterDoOperationEventArgs.getOperateKey();
		// A successful "confirmchange" refreshes the home page and closes this form.
		if ("confirmchange".equals(operateKey)) {
			if (Objects.nonNull(operationResult) && operationResult.isSuccess()) {
				this.treatAfterDoOperation();
			}
		}
		// Attachment audit data is processed after every save, whether it succeeded or not.
		if ("save".equals(operateKey) || "saveatt".equals(operateKey)) {
			// 处理附件字段的审核数据
			AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView(), null,
					afterDoOperationEventArgs);
			long fileViewId = getFileViewId();
			long employeeId = getEmployee();
			attachmentAuditSupport.dealAttachmentAfterDoOp(fileViewId, this.getView().getEntityId(), employeeId);
		}

		// 是否操作成功
		boolean success = Objects.nonNull(operationResult) && operationResult.isSuccess();
		List<String> dealOper = Arrays.asList("save", "abandon", "delete", "saveatt",
				"deleteatt");// 操作成功后需要处理公共处理
		if (success && dealOper.contains(operateKey)) {
			dealFormAfterOperation(operateKey);
			this.treatAfterDoOperation();
			if ("abandon".equals(operateKey)) {
				IFormView parentView = this.getView().getParentView();
				if (parentView != null) {
					parentView.setVisible(false, new String[]{NOT_PASS_PANEL});
					getView().sendFormAction(parentView);
				}
			}
		}
	}

	/**
	 * 如果是弹窗形式打开的单据，删除操作需要特殊处理，需要去掉主键id的值
	 *
	 * @param operateKey
	 */
	private void dealFormAfterOperation(String operateKey) {
		// Acts only when the parent was opened in "form" mode. Delete then clears the parent's
		// show-parameter key and its data primary key.
		Object showTypeObj =  this.getView().getParentView().getFormShowParameter().getCustomParam("showType");
		String showType = showTypeObj == null ? "" : showTypeObj.toString();
		if (!HRStringUtils.equals(showType, "form")) {
			return;
		}
		if ("delete".equals(operateKey) || "deleteatt".equals(operateKey)) {
			IFormView parentView = getView().getParentView();
			FormShowParameter showParameter = parentView.getFormShowParameter();
			ISimpleProperty primaryKey = this.getView().getParentView().getModel().getDataEntityType().getPrimaryKey();
			if (showParameter instanceof BillShowParameter && primaryKey != null) {
				((BillShowParameter) showParameter).setPkId(null);
				this.getView().getParentView().getModel().getDataEntity().set(primaryKey.getName(), null);
			}
		}
	}

	/**
	 * Clears the changed flag first, so closing asks nothing. It then activates this group's tab
	 * on the home page. REFRESH_PARENT is set before the parent refresh and removed right after,
	 * so only that refresh sees it. The form is closed last.
	 */
	private void treatAfterDoOperation() {
		// 重置界面数据树改变状态,避免出现关闭界面询问保存弹窗
		getModel().setDataChanged(false);
		String billFormId = getView().getFormShowParameter().getFormId();
		// 刷新父界面，选中当前信息组并刷新信息组
		IFormView homeView = PageCacheUtils.getHomePage(getView());
		String tabPageKey = ManFileFormMobSupport.getTabPageKeyByBillFormId(homeView, billFormId);
		// 激活当前信息组页签
		activeTabPageByKey(homeView, tabPageKey);
		// 刷新父页面
		IPageCache parentCache = this.getView().getParentView().getPageCache();
		parentCache.put(REFRESH_PARENT, "1");
		this.getView().getParentView().invokeOperation("refresh");
		parentCache.remove(REFRESH_PARENT);
		getView().sendFormAction(getView().getParentView());
		getView().sendFormAction(getView().getParentView());
		// 标记隐藏变更提示
		this.getPageCache().put("hidden_change_tip", "1");
		getView().close();
	}

	/**
	 * 激活信息组选中某一个信息组
	 *
	 * @param homeView
	 * @param tabPageKey
	 */
	private void activeTabPageByKey(IFormView homeView, String tabPageKey) {
		// An empty tab key does nothing. The home page must have a Tab control "tabap".
		if (HRStringUtils.isNotEmpty(tabPageKey)) {
			((Tab) homeView.getControl("tabap")).activeTab(tabPageKey);
		}
	}

	/**
	 * Attachment removals go through the audit support with its second argument set to true.
	 */
	@Override
	public void remove(UploadEvent evt) {
		AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView());
		attachmentAuditSupport.remove(evt, true);
	}

	/**
	 * 是否为单行模板信息组
	 *
	 * @return
	 */
	public boolean isSingleTable() {
		// Parses "params", or a non-empty "expParams" for the education entities, into the tabList
		// field, then asks whether its mapped form is a single-row template. This replaces tabList
		// for later users such as getTabListForComboItem.
		String tabInfo = (String) this.getView().getFormShowParameter().getCustomParam("params");
		tabList = new ConcurrentHashMap<>((Map<String, Object>) SerializationUtils.fromJsonString(tabInfo, Map.class));
		//教育经历界面取expParams参数
		if (this.getView().getEntityId().equals("hspm_pereduexp_mdg") || this.getView().getEntityId().equals("hspm_pereduexp_pdg")){
			String tabInfoNew = (String) this.getView().getFormShowParameter().getCustomParam("expParams");
			if (HRStringUtils.isNotEmpty(tabInfoNew)) {
				tabList = new ConcurrentHashMap<>((Map<String, Object>) SerializationUtils.fromJsonString(tabInfoNew, Map.class));
			}
		}
		String mappingFormId = ParamAnalysisUtil.getMappingFormId(tabList);
		return InfoGroupSupport.isSingleRowTpl(mappingFormId);
	}

	/**
	 * List<Map<String, Object>>转化为List<DrawFormFieldDto>
	 *
	 * @param group
	 * @return
	 */
	public List<DrawFormFieldDto> formatFlexFields(Map<String, Object> group) {
		// With no flex fields every group field is kept; otherwise only fields listed by
		// getFlexFields are kept. Missing "maxcount", "scale" and "precision" become 0. "isedit"
		// and "isrequired" must be booleans.
		List<Map<String, Object>> fields = (List) group.get("fields");
		List<String> allFieldNameList = new ArrayList<>();
		Map<String, List<DrawFormFieldDto>> flexFieldsMap = getFlexFields();
		boolean empty = CollectionUtils.isEmpty(flexFieldsMap);
		if (!empty) {
			flexFieldsMap.forEach((key, flexFieldList) -> flexFieldList.stream().map(DrawFormFieldDto::getField)
					.forEach(allFieldNameList::add));
		}
		return fields.stream().filter(field -> empty ? true : allFieldNameList.contains(field.get("number")))
				.map(field -> {
					Object fieldName = field.get("number");
					String entityName = (String) field.get("pnumber");
					String trueField = String.valueOf(fieldName);
					if(entityName.equals("hrpi_pereduexpcert")){
					}
					DrawFormFieldDto drawFormFieldDto = new DrawFormFieldDto().setField((String) fieldName)
							.setMaxCount(field.get("maxcount") != null ? Integer.parseInt(field.get("maxcount").toString()) : 0).setMaxSize((String) field.get("max")).setMinSize((String) field.get("min"))
							.setScale(field.get("scale") != null ? Integer.parseInt(field.get("scale").toString()) : 0)
							.setPrecision(field.get("precision") != null ? Integer.parseInt(field.get("precision").toString()) : 0).setName((String) field.get("displayname"))
							.setClassSimpleName(FieldTypeEnum.geCodeByFieldType((String) field.get("type")).getCodeSimpleName())
							.setLock((boolean) field.get("isedit")).setMustInput((boolean) field.get("isrequired")).setFireUptEvt(true)
							.setOrigPageId(entityName).setComboItemList(getComboItemMap(getTabListForComboItem()).get(trueField)).setBaseEntityId((String) field.get("refkey"))
							.setTableName((String) field.get("tablename")).setHasEmptyText(true).setIsAudit((Boolean)field.get("isaudit"));
					setFieldFullLine(field, drawFormFieldDto);
					return drawFormFieldDto;
				}).collect(Collectors.toList());
	}
	/**
	 * The education entities parse "params" on every call; other forms reuse the tabList field,
	 * which gives no combo items while it is still null.
	 */
	private Map<String, Object> getTabListForComboItem(){
		if(this.getView().getEntityId().equals("hspm_pereduexp_mdg") || this.getView().getEntityId().equals("hspm_pereduexp_pdg")){
			FormShowParameter formShowParameter = this.getView().getFormShowParameter();
			String tabInfo = (String)formShowParameter.getCustomParam("params");
			return(Map<String, Object>)SerializationUtils.fromJsonString(tabInfo, Map.class);
		}
		return tabList;
	}

	/**
	 * 设置控件行布局属性
	 * @param field 字段
	 * @param drawFormFieldDto 字段dto
	 */
	protected void setFieldFullLine(Map<String, Object> field, DrawFormFieldDto drawFormFieldDto){

	}
	/**
	 * Only combo fields with a non-empty number and pnumber get items. The map key stays the full
	 * number, but the lookup key loses the "-" part. Example: "status-emp" with "across_entity"
	 * set looks up "emp"; without it, "status".
	 */
	protected Map<String, List<ComboItem>> getComboItemMap(Map<String, Object> tabList){
		Map<String, List<ComboItem>> map = new HashMap<>(16);
		if (tabList == null || CollectionUtils.isEmpty((List<? extends Map<String, Object>>) tabList.get("groups")))
			return map;
		List<Map<String, Object>> groups = (List<Map<String, Object>>)tabList.get("groups");
		groups.forEach(group -> {
			List<Map<String, Object>> fields = (List<Map<String, Object>>)group.get("fields");
			if (CollectionUtils.isEmpty(fields))
				return;
			fields.forEach(field -> {
				if (!FieldTypeEnum.COMBO.getType().equals(field.get("type")))
					return;
				String number = (String)field.get("number");
				String pnumber = (String)field.get("pnumber");
				String getNumber = "";
				if(number.contains("businessstatus")){
					getNumber = number.split("-")[0];
				}
				else{
					getNumber = number;
				}
				//是否跨实体标志,若是则取"-"之后的部分
				if(field.get("across_entity")!=null && number.contains("-"))
					getNumber =number.substring(number.indexOf("-")+1);
				else if(number.contains("-"))
					getNumber =number.substring(0,number.indexOf("-"));
				if (HRStringUtils.isNotEmpty(number) && HRStringUtils.isNotEmpty(pnumber))
					map.put(number, ComboItemUtil.getComboItem(pnumber, getNumber));
			});
		});
		return map;
	}


	private void getDataId(Long pkId, List<HashMap<String, Object>> cacheList, List<HashMap<String, Object>> dataList) {
		for (HashMap<String, Object> temp : cacheList) {
			Object dataIdObj = temp.get("status");
			if (!(dataIdObj instanceof Long)) {
				continue;
			}
			Long dataId = (Long) dataIdObj;
			if (dataId.equals(pkId)) {
				dataList.add(temp);
				break;
			}
		}
	}

	/**
	 * 返回的是控件的名称为key，
	 *
	 * 信息组 实体 - 信息组配置实体与信息组字段配置实体
	 *
	 * @return
	 */
	protected Map<String, List<DrawFormFieldDto>> getFlexFields() {
		// An empty map makes formatFlexFields keep every configured field.
		return new HashMap<>(16);
	}

	/**
	 * 特殊实体字段处理
	 *
	 * 信息组 实体 - 信息组配置实体与信息组字段配置实体
	 *
	 */
	protected Map<String, List<DrawFormFieldDto>> getEntityFields() {
		// Empty by default, so getAllFieldList adds nothing from it and afterF7Select skips its
		// special-field branch.
		return new HashMap<>(16);
	}

	/**
	 * 获取所有实体字段
	 *
	 * 信息组 实体 - 信息组配置实体与信息组字段配置实体
	 *
	 */
	public List<DrawFormFieldDto> getAllFieldList(String params) {
		// Special entity fields come first, followed by each group's formatted flex fields.
		// Non-empty params must contain "groups".
		List<DrawFormFieldDto> list = new ArrayList<>();
		if (HRStringUtils.isEmpty(params)) {
			return list;
		}
		getEntityFields().values().forEach(list::addAll);
		Map<String, Object> tabList = SerializationUtils.fromJsonString(params, Map.class);
		List<Map<String, Object>> groups = (List<Map<String, Object>>) tabList.get("groups");
		groups.forEach((group -> {
			list.addAll(formatFlexFields(group));
		}));
		return list;
	}

	/**
	 * F7选值后，需要处理自定义控件（信息组）的选值场景
	 *
	 * @param afterF7SelectEvent
	 */
	@Override
	public void afterF7Select(AfterF7SelectEvent afterF7SelectEvent) {
		// Multi-select basedata fields are left to the framework.
		if (afterF7SelectEvent.getSource() instanceof MulBasedataEdit) {
			return;
		}
		ListSelectedRowCollection listSelectedRowCollection = afterF7SelectEvent.getListSelectedRowCollection();
		Object[] selectedIds = listSelectedRowCollection.getPrimaryKeyValues();
		// Keys come from the selected rows, or from typed input when nothing was selected.
		Object[] primaryKeyValues = selectedIds.length == 0 ? afterF7SelectEvent.getInputValues().toArray()
				: selectedIds;
		Control source = (Control)afterF7SelectEvent.getSource();
		String fieldKey = source.getKey();
		DynamicProperty idProperty = this.getModel().getDataEntityType().getProperty(fieldKey + "_" + "id");
		//处理信息组字段（基础资料类型）选值情况,需要将字段_id赋值，不能取主字段值
		if (getEntityFields().size() > 0) {
			List<String> stringList = new ArrayList<>();
			for (String key : getEntityFields().keySet()) {
				List<DrawFormFieldDto> list = getEntityFields().get(key);
				List<String> collect = list.stream().map(DrawFormFieldDto::getField).collect(Collectors.toList());
				stringList.addAll(collect);
			}
			//选值的控件是否是特殊实体字段
			if (stringList.contains(fieldKey)) {
				DynamicProperty entryIdProperty = ((EntityType) this.getModel().getDataEntityType().getAllEntities().get("entryentity")).getProperty(fieldKey + "_" + "id");
				if (entryIdProperty != null) {
					// 赋id值
					if (primaryKeyValues.length == 0) {
						return;
					}
					entryIdProperty.setValue(this.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity").get(afterF7SelectEvent.getCurrentRowIndex()), primaryKeyValues[0]);
					Object keyValue =  primaryKeyValues[0];
					// 根据 id 加载 DynamicObject
					HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hbss_sex");
					DynamicObject dynamicObject = hrBaseServiceHelper.loadSingle(keyValue);
					this.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity").get(afterF7SelectEvent.getCurrentRowIndex()).set(fieldKey,dynamicObject);
					this.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity").get(afterF7SelectEvent.getCurrentRowIndex()).set(fieldKey+"_"+"id",keyValue);
				}
				return;
			}
		}
		// Other fields get the first key on their "<field>_id" property when it exists, otherwise
		// the whole key array through setValue.
		if (primaryKeyValues.length != 0) {
			setControlData(primaryKeyValues, fieldKey, idProperty);
		}
		//选值清空重置
		List<Object> inputValues = afterF7SelectEvent.getInputValues();
		BasedataEdit control = this.getView().getControl(fieldKey);
		boolean mustInput = ((BasedataProp)control.getProperty()).isMustInput();
		if (!mustInput && selectedIds.length == 0 && inputValues.isEmpty()) {
			this.getModel().setValue(fieldKey, null);
			setControlData(new Object[]{null}, fieldKey, idProperty);
			this.getView().updateView(fieldKey);
		}
	}

	/**
	 * 给控件赋值
	 *
	 * @param primaryKeyValues
	 * @param fieldKey
	 * @param idProperty
	 */
	private void setControlData(Object[] primaryKeyValues, String fieldKey, DynamicProperty idProperty) {
		if (idProperty != null) {
			idProperty.setValueFast(this.getModel().getDataEntity(), primaryKeyValues[0]);
		} else {
			this.getModel().setValue(fieldKey, primaryKeyValues);
		}
	}

	protected boolean isFieldExist(String key) {
		return getModel().getDataEntityType().getAllFields().containsKey(key);
	}
	@Override
	public void getEntityType(GetEntityTypeEventArgs getEntityTypeEventArgs) {
		super.getEntityType(getEntityTypeEventArgs);
		FileCommonSupport fileCommonSupport;
		try {
			// The entity type is cloned through FileCommonSupport with the SELF_MOBILE code and the
			// home page's fileview id. The checked clone exception is rethrown unchecked.
			fileCommonSupport = new FileCommonSupport(this.getView(), TerminalTypeEnum.SELF_MOBILE.getCode(), getFileViewId());
			fileCommonSupport.cloneEntityType(getEntityTypeEventArgs);
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void beforeUpload(BeforeUploadEvent evt) {
		// Both upload events cache the current attachments before the change, so the audit support
		// can compare old and new values after saving.
		AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView());
		// 克隆附件数据到缓存
		attachmentAuditSupport.cacheOldAttachment();
	}
	/**
	 * 附件操作之前，附件控件类型使用，缓存旧值用于校验
	 *
	 * @param beforeAttachmentUploadEvent
	 */
	@Override
	public void beforeAttachmentUpload(BeforeAttachmentUploadEvent beforeAttachmentUploadEvent) {
		AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(this.getView());
		// 克隆附件数据到缓存
		attachmentAuditSupport.cacheOldAttachment();
	}
	@Override
	public void propertyChanged(PropertyChangedArgs changedArgs) {
		// Every property change builds the picture support with the home employee and fileview id.
		// Only picture fields are acted on inside it.
		PictureAuditSupport pictureAuditSupport = new PictureAuditSupport(this.getView(), getEmployee(), getFileViewId(),
				changedArgs);
		// 处理图片属性的值改变
		pictureAuditSupport.pictureFieldPropertyChanged();
	}

	/**
	 * Returns 0 when the home page has no fileview. beforeDoOperation treats 0 as "no field
	 * config".
	 */
	private long getFileViewId() {
		DynamicObject fileView = PageCacheUtils.getHomePage(getView()).getModel().getDataEntity()
				.getDynamicObject("fileview");
		long fileViewId;
		if (fileView != null) {
			fileViewId = fileView.getLong("id");
		} else {
			fileViewId = 0L;
		}
		return fileViewId;
	}
	/**
	 * Returns 0 and logs a warning when the home page has no assignment. An assignment whose
	 * employee id is 0 is also logged.
	 */
	private long getEmployee(){
		DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel()
				.getValue("assignment");
		if (assignment == null){
			LOG.warn("getEmployee:assignment-> 0L");
			return 0L;
		}
		long employeeId = assignment.getLong("employee.id");
		if (employeeId == 0L) {
			LOG.warn("getEmployee:employeeId-> 0L");
		}
		return employeeId;
	}

	private DynamicObject getAssignment(){
		DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel()
				.getValue("assignment");
		if (assignment == null) {
			LOG.warn("getEmployeeId assignment is null");
		}
		return assignment;
	}

}
