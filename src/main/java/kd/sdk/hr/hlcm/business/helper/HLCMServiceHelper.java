/*
 * Static entry points that forward labour-contract operations (quit handling, quit revocation,
 * contract generation and keyword filling of contract files) by name to the hlcm application
 * through HRMServiceHelper.invokeHRService. Each one casts the untyped reply to the type it
 * returns. The class also copies a request context under a different user. It also fills a
 * contract bill's template-history references from the versions of its header and entry templates.
 */
package kd.sdk.hr.hlcm.business.helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.annotation.SdkService;

/**
 * HLCM服务Helper
 */
@SdkService(name = "劳动合同服务")
public class HLCMServiceHelper {

	/**
	 * These are the service and method names passed to invokeHRService; each call dispatches to
	 * the named method on the named interface inside hlcm.
	 */
	private static String HLCM_SERVICE = "IHLCMService";
	private static String HLCM_QUIT_REVOKE_SERVICE = "IHLCMQuitRevokeService";
	private static String QUIT_REVOKE = "quitRevoke";
	private static String GENERATE_CONTRACT = "generateContract";
	private static String QUIT_INVALID_CONTRACT = "quitInvalidContract";
	private static String REPLACE_KEYWORD_GEN_FILE = "replaceKeywordGenFile";
	private static String ERROR_MSG = "errorMsg";
	private static String SUCCESS = "success";


	/**
	 * 离职处理
	 *
	 * @param params 参数
	 *
	 * @return 处理结果
	 */
	public static Map<String, Object> handleQuit(Map<String, Object> params){
		// The parameter map goes as the single argument. The reply is cast to Map, so a non-map
		// reply throws ClassCastException here, while its key and value types go unchecked.
		return (Map<String, Object>) HRMServiceHelper.invokeHRService("hlcm",HLCM_SERVICE,
				QUIT_INVALID_CONTRACT,new Object[]{params});
	}


	/**
	 * 员工离职撤回作废合同处理
	 *
	 * @param params 参数
	 *
	 * @return 处理结果
	 */
	public static HRMServiceResult handleRevokeQuit(Map<String, Object> params){
		// This uses a separate revoke service and, unlike handleQuit, returns the service's
		// HRMServiceResult as is.
		return (HRMServiceResult) HRMServiceHelper.invokeHRService("hlcm",HLCM_QUIT_REVOKE_SERVICE,
				QUIT_REVOKE,new Object[]{params});
	}


	/**
	 * 合同生成
	 *
	 * @param dynamicObjects 参数
	 *
	 * @return 处理结果
	 */
	public static Map<String, Object> generateContract(List<DynamicObject> dynamicObjects){
		// A null or empty list returns a map with success set to false and an errorMsg, and the
		// service is never called.
		if(CollectionUtils.isEmpty(dynamicObjects)){
			Map<String, Object> resultMap = new HashMap<>(2);
			resultMap.put(ERROR_MSG,"the param is empty");
			resultMap.put(SUCCESS,Boolean.FALSE);
			return resultMap;
		}
        // The whole list is wrapped as one argument, so the service receives the list itself
        // rather than its elements spread out.
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hlcm",HLCM_SERVICE,
                GENERATE_CONTRACT,new Object[]{dynamicObjects});
	}


	/**
	 * 文件关键字填充与生成
	 *
	 * @param signBillId 合同id
	 * @param index 合同文档序号id
	 * @param isAlterFileName 是否修改文件名
	 * @param isToPdf 是否转换为pdf
	 *
	 * @return 合同生成结果
	 */
	public static Map<String, String> replaceKeywordGenFile(Long signBillId,int index,boolean isAlterFileName,
														   boolean isToPdf){
		// Arguments are passed positionally in this order, with index and the flags boxed, so the
		// order must stay aligned with the service method's parameters.
		return (Map<String, String>) HRMServiceHelper.invokeHRService("hlcm",HLCM_SERVICE,
                REPLACE_KEYWORD_GEN_FILE,new Object[]{signBillId,index,isAlterFileName,isToPdf});
	};

	public static RequestContext copyRequestContext(RequestContext rc, String userId, String userName) {
		// The copy starts from a freshly created context and takes tenant, session, tracing,
		// client and transaction fields one by one; any field not listed here keeps its default in
		// the copy.
		RequestContext copy = RequestContext.create(false);
		// With a null source, only the user fields below are set.
		if (rc != null) {
			copy.setRequestId(rc.getRequestId());
			copy.setTraceId(rc.getTraceId());
			copy.setClient(rc.getClient());
			copy.setUserAgent(rc.getUserAgent());
			copy.setGlobalSessionId(rc.getGlobalSessionId());
			copy.setLocalSessionId(rc.getLocalSessionId());
			copy.setTenantId(rc.getTenantId());
			copy.setTenantCode(rc.getTenantCode());
			copy.setOrgId(rc.getOrgId());
			copy.setUserOpenId(rc.getUserOpenId());
			copy.setUserType(rc.getUserType());

			copy.setClientFullContextPath(rc.getClientFullContextPath());
			copy.setClientUrl(rc.getClientUrl());
			copy.setQueryString(rc.getQueryString());
			copy.setLang(rc.getLang());
			copy.setTenantInfo(rc.getTenantInfo());
			copy.setLoginIP(rc.getLoginIP());
			copy.setLoginTime(rc.getLoginTime());
			copy.setDebugInfo(rc.getDebugInfo());
			copy.setYzjAppId(rc.getYzjAppId());
			copy.setYzjAppTicket(rc.getYzjAppTicket());
			copy.setAccountId(rc.getAccountId());
			copy.setUid(rc.getUid());
			copy.setTccTransactionId(rc.getTccTransactionId());
			copy.setTccBranchId(rc.getTccBranchId());
			copy.setAccCompanyId(rc.getAccCompanyId());
			copy.setApi3rdAppId(rc.getApi3rdAppId());
			copy.setBizPartnerId(rc.getBizPartnerId());
		}

		// replace copied values with new values
		copy.setUserId(userId);
		copy.setUserName(userName);

		return copy;
	}

	// 合同模板版本冗余设置
	public static void setSignTemplateHis(DynamicObject bill) {
		// A null bill is ignored.
		if (Objects.isNull(bill)) {
			return;
		}
		final DataEntityPropertyCollection propertys = bill.getDataEntityType().getProperties();
		// Header history is set only when the bill's type has both fields; bills without them skip
		// this step but still process their entries.
		if (propertys.containsKey("contractemplate") && propertys.containsKey("contractemplatehis")) {
			final DynamicObject curSignTemplate = bill.getDynamicObject("contractemplate");
			if (!HRObjectUtils.isEmpty(curSignTemplate)) {
				// The template's vid serves as the history record id; for example, a template with
				// vid 1001 loads the hlcm_contracttemplatehis row whose id is 1001.
				final long curSignTemplateVid = bill.getLong("contractemplate.vid");
				final HRBaseServiceHelper templateHisHelper = new HRBaseServiceHelper("hlcm_contracttemplatehis");
				final DynamicObject templateHisDy = templateHisHelper.loadDynamicObject(
						new QFilter[]{new QFilter("id", "=", curSignTemplateVid)});
				// This replaces whatever history reference the bill held before with the one just
				// loaded.
				bill.set("contractemplatehis", templateHisDy);
			}
		}

		// This runs whether or not the header step applied, and a null entry collection ends the
		// method here.
		final DynamicObjectCollection signTemplates = bill.getDynamicObjectCollection("entryentity");
		if (Objects.isNull(signTemplates)) {
			return;
		}
		for (DynamicObject signTemplate : signTemplates) {
			final DynamicObject curSignTemplate = signTemplate.getDynamicObject("contracttemplate");
			// Entries without a template are skipped and keep their current texthis.
			if (HRObjectUtils.isEmpty(curSignTemplate)) {
				continue;
			}
			// Entry rows read contracttemplate, not the header's contractemplate spelling, and
			// store their history into texthis, with one history load per entry.
			final long entryCurSignTemplateVid = signTemplate.getLong("contracttemplate.vid");
			final HRBaseServiceHelper templateHisHelper = new HRBaseServiceHelper("hlcm_contracttemplatehis");
			final DynamicObject entryTemplateHisDy = templateHisHelper.loadDynamicObject(
					new QFilter[]{new QFilter("id", "=", entryCurSignTemplateVid)});
			signTemplate.set("texthis", entryTemplateHisDy);
		}
	}
}
