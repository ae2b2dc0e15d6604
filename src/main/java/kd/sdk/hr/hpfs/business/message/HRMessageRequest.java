/*
 * Mutable request for sending an HR message: the receivers, template or rule-engine scene,
 * content, links and extra parameters. It can be filled through setters or through the Builder,
 * which writes straight into one instance. Every field except templateParams starts null, or false
 * for async. templateParams starts as an empty ConcurrentHashMap unless it is replaced.
 */
package kd.sdk.hr.hpfs.business.message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.ILocaleString;
import kd.sdk.annotation.SdkPublic;

/**
 * 消息请求对象（与 {@link IHRMessageService#send(HRMessageRequest)} 配套）。
 * <p>
 * 可通过 {@link #builder()} 链式构建。
 * </p>
 */
@SdkPublic
public class HRMessageRequest {
	
	/** 业务数据 ID（消息关联的业务单据 ID） */
	private Long bizDataId;

	/** 业务应用标识 */
	private String appId;
	
	/** 消息模板编码 */
	private String templateNumber;
	
	/** 规则引擎场景编码 */
	private String ruleEngineSceneNumber;
	
	/** 业务单元编码 */
	private String buNumber;
	
	/** 规则引擎执行上下文 */
	private Map<String, Object> ruleEngineContext;
	
	/** 接收方用户 ID 列表 */
	private List<Long> receiverUserIds;
	
	/** 接收方员工 ID 列表 */
	private List<Long> receiverEmployeeIds;
	
	/** 接收手机号列表 */
	private List<String> receiverPhones;
	
	/** 接收邮箱地址列表 */
	private List<String> receiverEmails;
	
	/** PC 端消息内容链接 */
	private String contentUrl;
	
	/** 移动端消息内容链接 */
	private String mobContentUrl;
	
	/** 消息标签 */
	private ILocaleString messageTag;
	
	/** 消息主题 */
	private String title;
	
	/** 消息内容 */
	private String content;
	
	/** 嵌套实体编码 */
	private String nestEntityNumber;
	
	/** 嵌套单据 ID */
	private Long nestBillId;
	
	/** 嵌套单据编号 */
	private String nestBillNo;
	
	/** 模板变量参数 */
	private Map<String, Object> templateParams = new ConcurrentHashMap<>();
	
	/** 额外扩展参数 */
	private Map<String, Object> extraParams;
	
	/** 是否异步发送 */
	private boolean async;

	/**
	 * 获取请求构建器，用于链式创建 {@link HRMessageRequest} 实例。
	 *
	 * @return Builder 实例
	 */
	public static Builder builder() {
		// Each call returns a new Builder holding a new, empty request.
		return new Builder();
	}

	/**
	 * 消息请求构建器。
	 * 使用建造者模式构建 {@link HRMessageRequest}，方便按需设置字段。
	 */
	public static class Builder {
		/**
		 * The builder owns exactly one request and mutates it in place, so nothing is copied when
		 * build() is called.
		 */
		private final HRMessageRequest request = new HRMessageRequest();

		public Builder bizDataId(Long bizDataId) {
			// Each builder method overwrites the field and returns the same builder, so repeated
			// calls keep only the last value.
			request.bizDataId = bizDataId;
			return this;
		}

		public Builder appId(String appId) {
			request.appId = appId;
			return this;
		}

		public Builder templateNumber(String templateNumber) {
			request.templateNumber = templateNumber;
			return this;
		}

		public Builder ruleEngineSceneNumber(String sceneNumber) {
			request.ruleEngineSceneNumber = sceneNumber;
			return this;
		}

		public Builder buNumber(String buNumber) {
			request.buNumber = buNumber;
			return this;
		}

		public Builder ruleEngineContext(Map<String, Object> context) {
			// The map is stored by reference, so later changes the caller makes to it show up in
			// the request.
			request.ruleEngineContext = context;
			return this;
		}

		public Builder receiverUserIds(List<Long> userIds) {
			// Lists are stored as given, with no copy and no null or duplicate check.
			request.receiverUserIds = userIds;
			return this;
		}

		public Builder receiverEmployeeIds(List<Long> employeeIds) {
			request.receiverEmployeeIds = employeeIds;
			return this;
		}

		public Builder receiverPhones(List<String> phones) {
			request.receiverPhones = phones;
			return this;
		}

		public Builder receiverEmails(List<String> emails) {
			request.receiverEmails = emails;
			return this;
		}

		public Builder contentUrl(String url) {
			request.contentUrl = url;
			return this;
		}

		public Builder mobContentUrl(String url) {
			request.mobContentUrl = url;
			return this;
		}

		public Builder messageTag(ILocaleString tag) {
			// The tag is kept as an ILocaleString, so text for several languages travels with the
			// request.
			request.messageTag = tag;
			return this;
		}

		public Builder title(String title) {
			request.title = title;
			return this;
		}

		public Builder content(String content) {
			request.content = content;
			return this;
		}

		public Builder nestEntityNumber(String entityNumber) {
			request.nestEntityNumber = entityNumber;
			return this;
		}

		public Builder nestBillId(Long billId) {
			request.nestBillId = billId;
			return this;
		}

		public Builder nestBillNo(String billNo) {
			request.nestBillNo = billNo;
			return this;
		}

		public Builder templateParams(Map<String, Object> params) {
			// This replaces the default ConcurrentHashMap entirely; passing null leaves the
			// request with no template parameter map.
			request.templateParams = params;
			return this;
		}

		public Builder extraParams(Map<String, Object> params) {
			request.extraParams = params;
			return this;
		}

		public Builder async(boolean async) {
			// Left unset, async stays false.
			request.async = async;
			return this;
		}

		public HRMessageRequest build() {
			// No validation is done, and every call returns the same instance. Building twice, or
			// changing the builder after build(), alters requests that were already returned.
			return request;
		}
	}

	/** 业务数据 ID（获取消息关联的业务单据 ID） */
	public Long getBizDataId() {
		return bizDataId;
	}

	/** 设置业务数据 ID */
	public void setBizDataId(Long bizDataId) {
		this.bizDataId = bizDataId;
	}

	/** 业务应用标识 */
	public String getAppId() {
		return appId;
	}

	/** 设置业务应用标识 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/** 消息模板编码 */
	public String getTemplateNumber() {
		return templateNumber;
	}

	/** 设置消息模板编码 */
	public void setTemplateNumber(String templateNumber) {
		this.templateNumber = templateNumber;
	}

	/** 规则引擎场景编码 */
	public String getRuleEngineSceneNumber() {
		return ruleEngineSceneNumber;
	}

	/** 设置规则引擎场景编码 */
	public void setRuleEngineSceneNumber(String ruleEngineSceneNumber) {
		this.ruleEngineSceneNumber = ruleEngineSceneNumber;
	}

	/** 业务单元编码 */
	public String getBuNumber() {
		return buNumber;
	}

	/** 设置业务单元编码 */
	public void setBuNumber(String buNumber) {
		this.buNumber = buNumber;
	}

	/** 规则引擎执行上下文 */
	public Map<String, Object> getRuleEngineContext() {
		return ruleEngineContext;
	}

	/** 设置规则引擎执行上下文 */
	public void setRuleEngineContext(Map<String, Object> ruleEngineContext) {
		this.ruleEngineContext = ruleEngineContext;
	}

	/** 接收方用户 ID 列表 */
	public List<Long> getReceiverUserIds() {
		// Returns the stored list itself, so changes to it change the request.
		return receiverUserIds;
	}

	/** 设置接收方用户 ID 列表 */
	public void setReceiverUserIds(List<Long> receiverUserIds) {
		this.receiverUserIds = receiverUserIds;
	}

	/** 接收方员工 ID 列表 */
	public List<Long> getReceiverEmployeeIds() {
		return receiverEmployeeIds;
	}

	/** 设置接收方员工 ID 列表 */
	public void setReceiverEmployeeIds(List<Long> receiverEmployeeIds) {
		this.receiverEmployeeIds = receiverEmployeeIds;
	}

	/** 接收方手机号列表 */
	public List<String> getReceiverPhones() {
		return receiverPhones;
	}

	/** 设置接收方手机号列表 */
	public void setReceiverPhones(List<String> receiverPhones) {
		this.receiverPhones = receiverPhones;
	}

	/** 接收方邮箱列表 */
	public List<String> getReceiverEmails() {
		return receiverEmails;
	}

	/** 设置接收方邮箱列表 */
	public void setReceiverEmails(List<String> receiverEmails) {
		this.receiverEmails = receiverEmails;
	}

	/** PC 端消息内容链接 */
	public String getContentUrl() {
		return contentUrl;
	}

	/** 设置 PC 端消息内容链接 */
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/** 移动端消息内容链接 */
	public String getMobContentUrl() {
		return mobContentUrl;
	}

	/** 设置移动端消息内容链接 */
	public void setMobContentUrl(String mobContentUrl) {
		this.mobContentUrl = mobContentUrl;
	}

	/** 消息标签 */
	public ILocaleString getMessageTag() {
		return messageTag;
	}

	/** 设置消息标签 */
	public void setMessageTag(ILocaleString messageTag) {
		this.messageTag = messageTag;
	}

	/** 消息主题 */
	public String getTitle() {
		return title;
	}

	/** 设置消息主题 */
	public void setTitle(String title) {
		this.title = title;
	}

	/** 消息内容 */
	public String getContent() {
		return content;
	}

	/** 设置消息内容 */
	public void setContent(String content) {
		this.content = content;
	}

	/** 嵌套实体编码 */
	public String getNestEntityNumber() {
		return nestEntityNumber;
	}

	/** 设置嵌套实体编码 */
	public void setNestEntityNumber(String nestEntityNumber) {
		this.nestEntityNumber = nestEntityNumber;
	}

	/** 嵌套单据 ID */
	public Long getNestBillId() {
		return nestBillId;
	}

	/** 设置嵌套单据 ID */
	public void setNestBillId(Long nestBillId) {
		this.nestBillId = nestBillId;
	}

	/** 嵌套单据编号 */
	public String getNestBillNo() {
		return nestBillNo;
	}

	/** 设置嵌套单据编号 */
	public void setNestBillNo(String nestBillNo) {
		this.nestBillNo = nestBillNo;
	}

	/** 模板变量参数 */
	public Map<String, Object> getTemplateParams() {
		// Returns the live map, so callers can add template variables directly unless it was
		// replaced with null.
		return templateParams;
	}

	/** 设置模板变量参数 */
	public void setTemplateParams(Map<String, Object> templateParams) {
		// Like the builder method, this replaces the map rather than merging into it.
		this.templateParams = templateParams;
	}

	/** 额外扩展参数 */
	public Map<String, Object> getExtraParams() {
		return extraParams;
	}

	/** 设置额外扩展参数 */
	public void setExtraParams(Map<String, Object> extraParams) {
		this.extraParams = extraParams;
	}

	/** 是否异步发送 */
	public boolean isAsync() {
		// Defaults to false when neither setter nor builder set it.
		return async;
	}

	/** 设置是否异步发送 */
	public void setAsync(boolean async) {
		this.async = async;
	}
}
