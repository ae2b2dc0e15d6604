/*
 * Checks each HR business record against the current user's org-design data permission and against
 * the job-level and job-grade data tied to positions and jobs, and returns a message naming every
 * field that fails. The constructor gathers the distinct ids found across the whole batch and
 * fetches, once, the permission results from DataFilterService and the lookups from
 * BizMserviceInvokeService into instance caches. validate is then called once per record. It first
 * loads that record's ids into the value map of the shared FieldNameInfo and then runs eight
 * checks that read those values and the caches. Construct with the full batch before calling
 * validate; a null or empty batch skips all prefetching.
 */
package kd.sdk.hr.common.plugin.perm;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.util.concurrent.NullableConcurrentHashMap;
import kd.sdk.hr.common.plugin.perm.service.BizMserviceInvokeService;
import kd.sdk.hr.common.plugin.perm.service.DataFilterService;
import kd.sdk.hr.common.plugin.perm.service.DimValueResultDTO;
import kd.sdk.hr.common.plugin.perm.service.FieldConfigMap;
import kd.sdk.hr.common.plugin.perm.service.FieldNameInfo;
import kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper;

/**
 * 公共权限校验服务
 *
 */
public class CommonPermissionValidateService {

	/**
	 * Logs batch start and end, the empty-batch case, each record's loaded field values and each
	 * validate result.
	 */
	private static final Log LOG = LogFactory.getLog(CommonPermissionValidateService.class);

	/**
	 * 实体标识
	 */
	private String entityId;

	/**
	 * 缓存-当前列表的所有字段
	 */
	private FieldNameInfo fieldNameInfo;

	/**
	 * 缓存-组织权限
	 */
	private DimValueResultDTO orgdesignPermResult;

	/**
	 * 缓存-团队组织权限
	 */
	private DimValueResultDTO orgteamPermResult;

	/**
	 * 缓存-职位-所属组织
	 */
	private Map<Long, Long> positionAdminorgMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职位-所属职等体系
	 */
	private Map<Long, Long> positionJobLevelScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职位-所属职级体系
	 */
	private Map<Long, Long> positionJobGradeScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职位-所属职等
	 */
	private Map<Long, List<Long>> positionJobLevelMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职位-所属职级
	 */
	private Map<Long, List<Long>> positionJobGradeMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职务-所属职等体系
	 */
	private Map<Long, Long> jobJobLevelScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职务-所属职级体系
	 */
	private Map<Long, Long> jobJobGradeScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职务-所属职等
	 */
	private Map<Long, List<Long>> jobJobLevelMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职务-所属职级
	 */
	private Map<Long, List<Long>> jobJobGradeMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职务-返回管理维度属于行政组织
	 */
	private List<Long> jobList = new ArrayList<>();

	/**
	 * 缓存-标准职位-返回管理维度属于行政组织
	 */
	private List<Long> stdPosList = new ArrayList<>();

	/**
	 * 缓存-职等-返回管理维度属于行政组织
	 */
	private List<Long> jobLevelScmList = new ArrayList<>();

	/**
	 * 缓存-职级-返回管理维度属于行政组织
	 */
	private List<Long> jobGradeScmList = new ArrayList<>();

	/**
	 * 缓存-职等-所属职等体系
	 */
	private Map<Long, Long> jobLevelJobLevelScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-职级-所属职级体系
	 */
	private Map<Long, Long> jobGradeJobGradeScmMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-字段显示名称
	 */
	private Map<String, String> fieldDisplayNameMap = new NullableConcurrentHashMap<>(16, true);

	/**
	 * 缓存-本次业务数据-职位
	 */
	private Set<Long> positionIdList = ConcurrentHashMap.newKeySet();

	/**
	 * 缓存-本次业务数据-职务
	 */
	private Set<Long> jobIdList = ConcurrentHashMap.newKeySet();

	/**
	 * 缓存-本次业务数据-职等体系
	 */
	private Set<Long> jobLevelScmIdList = ConcurrentHashMap.newKeySet();

	/**
	 * 缓存-本次业务数据-职级体系
	 */
	private Set<Long> jobGradeScmIdList = ConcurrentHashMap.newKeySet();

	/**
	 * 缓存-本次业务数据-职等
	 */
	private Set<Long> jobLevelIdList = ConcurrentHashMap.newKeySet();

	/**
	 * 缓存-本次业务数据-职级
	 */
	private Set<Long> jobGradeIdList = ConcurrentHashMap.newKeySet();

	/**
	 * Loads the field configuration for entityId from FieldConfigMap once and keeps it. Every
	 * check reads both the configured field names and the current record's values through this
	 * single object, so its value map holds per-record state.
	 */
	private FieldNameInfo getFieldInfo() {
		// The first call has to come after init sets entityId, otherwise the lookup would be keyed
		// by null.
		if (null == fieldNameInfo) {
			fieldNameInfo = FieldConfigMap.getFieldName(this.entityId);
		}
		return this.fieldNameInfo;
	}

	/**
	 * 初始化
	 * 
	 * @param list     业务数据
	 * @param entityId 实体标识
	 */
	private void init(List<DynamicObject> list, String entityId) {
		// Entity metadata is loaded here only to resolve the display names of the configured
		// fields below.
		MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(entityId);
		// This must be assigned before the first getFieldInfo call so that the lazy lookup uses
		// this entity.
		this.entityId = entityId;

		// 计算组织权限、团队组织权限
		orgdesignPermResult = DataFilterService.getInstance().getOrgDesignPerm(entityId);
		// Team-org permission is computed against the admin-org field configured for this entity.
		orgteamPermResult = DataFilterService.getInstance().getOrgTeamPerm(entityId, getFieldInfo().getAdminOrgFieldName());

		// 收集字段显示名称
		for (String fieldName : getFieldInfo().getFieldNames()) {
			IDataEntityProperty property = dataEntityType.getAllFields().get(fieldName);
			// A display name is recorded only for configured fields that exist in the entity's
			// metadata.
			if (null != property) {
				// Stores the name in the current locale; validate passes it as the field-name
				// argument of each message.
				fieldDisplayNameMap.put(fieldName, property.getDisplayName().getLocaleValue());
			}
		}

		// 收集本次业务数据-职位、职务、职等体系、职级体系、职等、职级
		for (DynamicObject dyn : list) {
			// Collects distinct ids across the batch so that each later lookup is one batched call
			// rather than one per record. A record lacking the property adds nothing, while a
			// present but empty field adds 0.
			if (dyn.containsProperty(getFieldInfo().getPositionFieldName())) {
				positionIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getPositionFieldName()));
			}
			if (dyn.containsProperty(getFieldInfo().getJobFieldName())) {
				jobIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getJobFieldName()));
			}
			if (dyn.containsProperty(getFieldInfo().getJobLevelScmFieldName())) {
				jobLevelScmIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getJobLevelScmFieldName()));
			}
			if (dyn.containsProperty(getFieldInfo().getJobGradeScmFieldName())) {
				jobGradeScmIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getJobGradeScmFieldName()));
			}
			if (dyn.containsProperty(getFieldInfo().getJobLevelFieldName())) {
				jobLevelIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getJobLevelFieldName()));
			}
			if (dyn.containsProperty(getFieldInfo().getJobGradeFieldName())) {
				jobGradeIdList.add(getDynamicObjectFieldId(dyn, getFieldInfo().getJobGradeFieldName()));
			}
		}
		// Zeros from empty fields are removed so they cause no lookups; for example, position ids
		// {0, 101} become {101}. The level-scheme and grade-scheme sets are not filtered, so they
		// only drive the emptiness tests in their init methods.
		positionIdList.removeIf(id -> id == 0);
		jobIdList.removeIf(id -> id == 0);
		jobLevelIdList.removeIf(id -> id == 0);
		jobGradeIdList.removeIf(id -> id == 0);

		// 缓存-职位-所属行政组织、职等/职级体系、职等/职级范围
		initPositionData();

		// 缓存-职务-所属职等体系
		// 缓存-职务-所属职级体系
		// 缓存-职务-所属职等
		// 缓存-职务-所属职级
		// 缓存-职务-管理维度属于行政组织
		initJobData();

		// 缓存-职等体系-管理维度属于行政组织
		initJobLevelScmData();

		// 缓存-职级体系-管理维度属于行政组织
		initJobGradeScmData();

		// 缓存-职等-管理维度属于行政组织
		initJobLevelData();

		// 缓存-职级-管理维度属于行政组织
		initJobGradeData();
	}

	/**
	 * Builds the job caches. When the user lacks full org-design scope, it collects the jobs
	 * usable by the permitted orgs. For every job in the batch, it stores the level scheme, the
	 * grade scheme, the allowed level ids and the allowed grade ids.
	 */
	private void initJobData() {
		// Skips everything, including the permission lookup, when no record carries a non-empty
		// job.
		if (jobIdList.size() == 0) {
			return;
		}
		// Under full scope jobList stays empty, because validateJobOrg returns true before it
		// reads the list.
		if (!orgdesignPermResult.isAll()) {
			List<Long> jobIdResultList = BizMserviceInvokeService.getInstance().getJobIdsByUseorgIdList(orgdesignPermResult.getOrgIds());
			if (!CollectionUtils.isEmpty(jobIdResultList)) {
				jobList.addAll(jobIdResultList);
			}
		}
		// One service call covers every job in the batch; the set is copied to a list for the
		// call.
		Map<Long, Map<String, Object>> jobResultMap = BizMserviceInvokeService.getInstance().getJobLevelGradeRangeInfoByJobIds(new ArrayList<>(jobIdList));
		if (null != jobResultMap) {
			jobResultMap.forEach((jobId, map) -> {
				// Scheme values may arrive as Long, DynamicObject or another type, and
				// getLongValOfCustomParam turns each into an id. A missing value becomes 0, which
				// the scheme checks read as "job gives no scheme".
				long joblevelscmId = getLongValOfCustomParam(map.get("joblevelScmid"));
				long jobgradescmId = getLongValOfCustomParam(map.get("jobgradeScmid"));
				@SuppressWarnings("unchecked")
				List<DynamicObject> joblevels = (List<DynamicObject>) map.get("joblevelRanges");
				@SuppressWarnings("unchecked")
				List<DynamicObject> jobgrades = (List<DynamicObject>) map.get("jobgradeRanges");

				// The range objects are reduced to their ids so that validateJobLevel and
				// validateJobGrade can use contains.
				List<Long> leveIdList = joblevels.stream().map(dyn -> dyn.getLong("id")).collect(Collectors.toList());
				List<Long> gradeIdList = jobgrades.stream().map(dyn -> dyn.getLong("id")).collect(Collectors.toList());

				// Entries are keyed by job id. A job missing from the service result gets no
				// entry, so getOrDefault later yields 0 and get yields null.
				jobJobLevelScmMap.put(jobId, joblevelscmId);
				jobJobGradeScmMap.put(jobId, jobgradescmId);
				jobJobLevelMap.put(jobId, leveIdList);
				jobJobGradeMap.put(jobId, gradeIdList);
			});
		}
	}

	/**
	 * Fills the position caches from one hbpm position query over every position in the batch: the
	 * position's admin org and its level and grade schemes. The level and grade ranges, every level
	 * and grade from the low bound to the high one, come from the hbpm range query of today's
	 * position versions.
	 */
	private void initPositionData() {
		if (positionIdList.isEmpty()) {
			return;
		}
		List<Long> positionIds = new ArrayList<>(positionIdList);
		HrApiResponse<List<DynamicObject>> response = HBPMServiceHelper.queryPosition(positionIds, "id,adminorg,joblevelscm,jobgradescm");
		if (response == null || !response.isSuccess() || response.getData() == null) {
			return;
		}
		HrApiResponse<Map<String, Object>> rangeResponse = HBPMServiceHelper.queryJobLevelGradeRangeAndScmOfPositionVersion(positionIds, new Date());
		Map<String, Object> rangeMap = rangeResponse == null || !rangeResponse.isSuccess() || rangeResponse.getData() == null
				? Collections.emptyMap() : rangeResponse.getData();
		for (DynamicObject position : response.getData()) {
			long positionId = position.getLong("id");
			positionAdminorgMap.put(positionId, getLongValOfCustomParam(position.get("adminorg")));
			positionJobLevelScmMap.put(positionId, getLongValOfCustomParam(position.get("joblevelscm")));
			positionJobGradeScmMap.put(positionId, getLongValOfCustomParam(position.get("jobgradescm")));
			@SuppressWarnings("unchecked")
			Map<String, Object> levelGradeMap = (Map<String, Object>) rangeMap.get(String.valueOf(positionId));
			positionJobLevelMap.put(positionId, getJobLevel(levelGradeMap).stream().map(dyn -> dyn.getLong("id")).collect(Collectors.toList()));
			positionJobGradeMap.put(positionId, getJobGrade(levelGradeMap).stream().map(dyn -> dyn.getLong("id")).collect(Collectors.toList()));
		}
	}

	/**
	 * Fills jobLevelScmList with the level schemes usable by the permitted orgs. This list is the
	 * fallback scope for validateJobLevelScm and for validateJobLevel.
	 */
	private void initJobLevelScmData() {
		if (jobLevelScmIdList.size() == 0 && jobLevelIdList.size() == 0) {
			return;
		}
		// The list is needed only under partial scope; under full scope the consuming checks
		// return before reading it.
		if (!orgdesignPermResult.isAll()) {
			List<Long> levelScmIdResultList = BizMserviceInvokeService.getInstance().getJobLevelScmIdsByUseorgIdList(orgdesignPermResult.getOrgIds());
			if (!CollectionUtils.isEmpty(levelScmIdResultList)) {
				jobLevelScmList.addAll(levelScmIdResultList);
			}
		}
	}

	/**
	 * Grade-side counterpart of initJobLevelScmData, feeding validateJobGradeScm and
	 * validateJobGrade.
	 */
	private void initJobGradeScmData() {
		if (jobGradeScmIdList.size() == 0 && jobGradeIdList.size() == 0) {
			return;
		}
		if (!orgdesignPermResult.isAll()) {
			List<Long> gradeScmIdResultList = BizMserviceInvokeService.getInstance().getJobGradeScmIdsByUseorgIdList(orgdesignPermResult.getOrgIds());
			if (!CollectionUtils.isEmpty(gradeScmIdResultList)) {
				jobGradeScmList.addAll(gradeScmIdResultList);
			}
		}
	}

	/**
	 * Maps each level id in the batch to its level scheme. The map is read by validateJobLevel's
	 * fallback and by validateJobLevelSuitScm.
	 */
	private void initJobLevelData() {
		if (jobLevelIdList.size() == 0) {
			return;
		}
		// The field is replaced rather than merged, so afterwards it holds exactly the service's
		// result.
		jobLevelJobLevelScmMap = BizMserviceInvokeService.getInstance().queryJobLevelHisinfo(new ArrayList<>(jobLevelIdList));
	}

	/**
	 * Grade-side counterpart of initJobLevelData, feeding validateJobGrade and
	 * validateJobGradeSuitScm.
	 */
	private void initJobGradeData() {
		if (jobGradeIdList.size() == 0) {
			return;
		}
		jobGradeJobGradeScmMap = BizMserviceInvokeService.getInstance().queryJobGradeHisinfo(new ArrayList<>(jobGradeIdList));
	}

	/**
	 * Turns a loosely typed service value into a long id. Null gives 0, a Long is unboxed, a
	 * DynamicObject yields its "id", and anything else is parsed from its string form, so "123"
	 * gives 123 and a non-numeric string throws NumberFormatException.
	 */
	private static long getLongValOfCustomParam(Object object) {
		if (null == object) {
			return 0L;
		}
		if (object instanceof Long) {
			return (Long) object;
		}
		if (object instanceof DynamicObject) {
			return ((DynamicObject) object).getLong("id");
		}
		return Long.parseLong(object.toString());
	}

	/**
	 * 返回职等
	 *
	 * @param levelGradeMap
	 * @return
	 */
	private List<DynamicObject> getJobLevel(Map<String, Object> levelGradeMap) {
		// Returns the "joblevel" entry cast to a list, or a new empty list when the map or the
		// entry is empty, so a caller can iterate without null checks.
		if (!ObjectUtils.isEmpty(levelGradeMap) && !ObjectUtils.isEmpty(levelGradeMap.get("joblevel"))) {
			return (List<DynamicObject>) levelGradeMap.get("joblevel");
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * 返回职级
	 *
	 * @param levelGradeMap
	 * @return
	 */
	private List<DynamicObject> getJobGrade(Map<String, Object> levelGradeMap) {
		// Same contract as getJobLevel, applied to the "jobgrade" entry.
		if (!ObjectUtils.isEmpty(levelGradeMap) && !ObjectUtils.isEmpty(levelGradeMap.get("jobgrade"))) {
			return (List<DynamicObject>) levelGradeMap.get("jobgrade");
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * 
	 * @param list     业务数据
	 * @param entityId 调用单上使用 业务实体类型（列表的业务实体）
	 */
	public CommonPermissionValidateService(List<DynamicObject> list, String entityId) {
		// A null or empty batch returns here without calling init, so none of the caches or
		// permission results are filled.
		if (CollectionUtils.isEmpty(list)) {
			LOG.info("validate_CommonPermissionValidateService_list is empty, entityId : {} ", entityId);
			return;
		}
		LOG.info("validate_CommonPermissionValidateService_start  entityId : {} , list size : {} ", entityId, list.size());
		// All batched lookups happen here, once per instance and before any validate call.
		this.init(list, entityId);
		LOG.info("validate_CommonPermissionValidateService_end entityId : {}", entityId);
	}

	/**
	 * 校验数据权限
	 * 
	 * @param dyn 业务数据
	 * @return 提示信息
	 */
	public String validate(DynamicObject dyn) {
		// Must run first: it writes this record's ids into the shared value map that every check
		// below reads.
		this.initValue(dyn);

		// Failure messages are appended in a fixed order, and an empty string means every check
		// passed.
		StringBuilder stringBuilder = new StringBuilder();
		if (!validatePosition()) {
			// Locale.ROOT keeps the argument formatting locale-neutral; ResManager supplies the
			// pattern text itself already localised.
			String msg = String.format(Locale.ROOT,
					ResManager.loadKDString("'%1$s'所属行政组织与填写的'%2$s'不一致，请检查数据;", "CommonPermissionValidateService_2", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getPositionFieldName()), fieldDisplayNameMap.get(getFieldInfo().getAdminOrgFieldName()));
			stringBuilder.append(msg);
		}
		if (!validateJobOrg()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("'%s'所属的职位体系管理组织不在您的数据权限范围，请检查数据;", "CommonPermissionValidateService_3", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobFieldName()));
			stringBuilder.append(msg);
		}
		// The four scope checks share message key _1 and differ only in the display name of the
		// failing field.
		if (!validateJobLevelScm()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("字段'%s'维护的数据没有引入权限，请检查数据;", "CommonPermissionValidateService_1", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobLevelScmFieldName()));
			stringBuilder.append(msg);
		}
		if (!validateJobGradeScm()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("字段'%s'维护的数据没有引入权限，请检查数据;", "CommonPermissionValidateService_1", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobGradeScmFieldName()));
			stringBuilder.append(msg);
		}
		if (!validateJobLevel()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("字段'%s'维护的数据没有引入权限，请检查数据;", "CommonPermissionValidateService_1", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobLevelFieldName()));
			stringBuilder.append(msg);
		}
		if (!validateJobGrade()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("字段'%s'维护的数据没有引入权限，请检查数据;", "CommonPermissionValidateService_1", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobGradeFieldName()));
			stringBuilder.append(msg);
		}
		// Scheme-consistency checks run after the range checks, so a single wrong level can
		// produce both a range message and a scheme message.
		if (!validateJobLevelSuitScm()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("'%s'所属职级方案与填写的职级方案不一致，请检查数据。", "CommonPermissionValidateService_4", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobLevelFieldName()));
			stringBuilder.append(msg);
		}
		if (!validateJobGradeSuitScm()) {
			String msg = String.format(Locale.ROOT, ResManager.loadKDString("'%s'所属职级方案与填写的职级方案不一致，请检查数据。", "CommonPermissionValidateService_5", "sdk-hr", new Object[0]),
					fieldDisplayNameMap.get(getFieldInfo().getJobGradeFieldName()));
			stringBuilder.append(msg);
		}
		String result = stringBuilder.toString();
		LOG.info("validate_end ,result：{} ", result);
		// A string is returned for every record, and the caller decides what a non-empty result
		// means.
		return result;
	}

	/**
	 * 职位
	 * 
	 * @return true 通过
	 */
	private boolean validatePosition() {
		// 职位所属行政组织需与填写的行政组织一致
		long adminorgId = getFieldInfo().getFieldValue(getFieldInfo().getAdminOrgFieldName());
		// Values come from the map filled by initValue, where 0 stands for an absent or empty
		// field.
		long positionId = getFieldInfo().getFieldValue(getFieldInfo().getPositionFieldName());
		// When either side is empty there is nothing to compare, so the record passes.
		if (positionId == 0 || adminorgId == 0) {
			return true;
		}
		// The position's org is read from positionAdminorgMap, defaulting to 0 when the position
		// has no entry.
		return adminorgId == positionAdminorgMap.getOrDefault(positionId, 0L);
	}

	/**
	 * 职务
	 * 
	 * @return true 通过
	 */
	private boolean validateJobOrg() {
		// 职务字段值为空则不处理该条数据
		long jobId = getFieldInfo().getFieldValue(getFieldInfo().getJobFieldName());
		// A record without a job has nothing to check here.
		if (jobId == 0) {
			return true;
		}
		// 判断是否全部数据权限
		if (orgdesignPermResult.isAll()) {
			return true;
		}
		// Under partial scope, the job must be among those that initJobData fetched for the
		// permitted orgs.
		return jobList.contains(jobId);
	}

	/**
	 * 职等体系
	 * 
	 * @return true 通过
	 */
	private boolean validateJobLevelScm() {
		// 1.存在职位则与职位维护的职等体系比对
		// 2.否则与职务维护的职等体系比对
		// 3.都取不到时按数据权限范围判断录入的职等体系
		long jobLevelScmId = getFieldInfo().getFieldValue(getFieldInfo().getJobLevelScmFieldName());
		// 若职等体系字段为空则不管
		if (jobLevelScmId == 0) {
			// An empty level-scheme field passes without any lookup.
			return true;
		}
		long positionId = getFieldInfo().getFieldValue(getFieldInfo().getPositionFieldName());
		long scmIdFromPos;
		// Precedence is position, then job, then permission scope, and the first source that
		// yields a scheme decides. For example, entered scheme 5 with position scheme 7 returns
		// false even if the job's scheme is 5.
		if (positionId != 0) {
			// 存在职位
			scmIdFromPos = positionJobLevelScmMap.getOrDefault(positionId, 0L);
			if (scmIdFromPos != 0) {
				// 职位中取到了数据
				if (jobLevelScmId != scmIdFromPos) {
					// 录入的数据与职位中取到的不一致
					return false;
				}
				// This is always true after the previous test. Returning here stops the job source
				// from being consulted.
				if (jobLevelScmId == scmIdFromPos) {
					return true;
				}
			}
		}
		// Reached when the record has no position or the position's scheme is unknown (0).
		long jobId = getFieldInfo().getFieldValue(getFieldInfo().getJobFieldName());
		long scmIdFromJob;
		if (jobId != 0) {
			// 存在职务
			scmIdFromJob = jobJobLevelScmMap.getOrDefault(jobId, 0L);
			if (scmIdFromJob != 0) {
				// 职务中取到了数据
				if (jobLevelScmId != scmIdFromJob) {
					// 录入的数据与职务中取到的不一致
					return false;
				}
				if (jobLevelScmId == scmIdFromJob) {
					return true;
				}
			}
		}
		// 职位职务都没取到值, 直接从"职等体系"字段上取
		if (orgdesignPermResult.isAll()) {
			// 全部数据权限
			return true;
		}
		// 非全部数据权限，判断数据权限范围
		return jobLevelScmList.contains(jobLevelScmId);
	}

	/**
	 * 职级体系
	 * 
	 * @return true 通过
	 */
	private boolean validateJobGradeScm() {
		// 1.存在职位则与职位维护的职级体系比对
		// 2.否则与职务维护的职级体系比对
		// 3.都取不到时按数据权限范围判断录入的职级体系
		long jobGradeScmId = getFieldInfo().getFieldValue(getFieldInfo().getJobGradeScmFieldName());
		// 若职级体系字段为空则不管
		if (jobGradeScmId == 0) {
			// An empty grade-scheme field passes. The rest follows validateJobLevelScm's
			// precedence, using the grade-scheme maps and jobGradeScmList.
			return true;
		}
		long positionId = getFieldInfo().getFieldValue(getFieldInfo().getPositionFieldName());
		long scmIdFromPos;
		// When the position has a known grade scheme, that scheme alone decides pass or fail.
		if (positionId != 0) {
			// 存在职位
			scmIdFromPos = positionJobGradeScmMap.getOrDefault(positionId, 0L);
			if (scmIdFromPos != 0) {
				// 职位中取到了数据
				if (jobGradeScmId != scmIdFromPos) {
					// 录入的数据与职位中取到的不一致
					return false;
				}
				if (jobGradeScmId == scmIdFromPos) {
					return true;
				}
			}
		}
		long jobId = getFieldInfo().getFieldValue(getFieldInfo().getJobFieldName());
		long scmIdFromJob;
		// The job's grade scheme decides only when the position gave none.
		if (jobId != 0) {
			// 存在职务
			scmIdFromJob = jobJobGradeScmMap.getOrDefault(jobId, 0L);
			if (scmIdFromJob != 0) {
				// 职务中取到了数据
				if (jobGradeScmId != scmIdFromJob) {
					// 录入的数据与职务中取到的不一致
					return false;
				}
				if (jobGradeScmId == scmIdFromJob) {
					return true;
				}
			}
		}
		// 职位职务都没取到值, 直接从"职级体系"字段上取
		if (orgdesignPermResult.isAll()) {
			// 全部数据权限
			return true;
		}
		// 非全部数据权限
		return jobGradeScmList.contains(jobGradeScmId);
	}

	/**
	 * 职等
	 * 
	 * @return true 通过
	 */
	private boolean validateJobLevel() {
		// 1.存在职位则判断职等是否在职位维护的职等范围内
		// 2.否则判断职等是否在职务维护的职等范围内
		// 3.都取不到时按职等所属职等体系判断数据权限范围
		long jobLevelId = getFieldInfo().getFieldValue(getFieldInfo().getJobLevelFieldName());
		// An empty level field passes without any lookup.
		if (jobLevelId == 0) {
			// 若职等字段为空则不管
			return true;
		}
		long positionId = getFieldInfo().getFieldValue(getFieldInfo().getPositionFieldName());
		List<Long> levelIdFromPos;
		// A non-empty position range decides: a level outside it fails and a level inside it
		// passes. A missing or empty range falls through to the job. For example, range [11, 12]
		// with level 13 returns false.
		if (positionId != 0) {
			// 存在职位
			levelIdFromPos = positionJobLevelMap.get(positionId);
			if (!CollectionUtils.isEmpty(levelIdFromPos) && !levelIdFromPos.contains(jobLevelId)) {
				// 录入的数据与职位中取到的不一致
				return false;
			}
			if (!CollectionUtils.isEmpty(levelIdFromPos) && levelIdFromPos.contains(jobLevelId)) {
				return true;
			}
		}
		long jobId = getFieldInfo().getFieldValue(getFieldInfo().getJobFieldName());
		List<Long> levelIdFromJob;
		// The job's level range is applied the same way, but only when the position's range was
		// missing or empty.
		if (jobId != 0) {
			// 存在职务
			levelIdFromJob = jobJobLevelMap.get(jobId);
			if (!CollectionUtils.isEmpty(levelIdFromJob) && !levelIdFromJob.contains(jobLevelId)) {
				// 录入的数据与职务中取到的不一致
				return false;
			}
			if (!CollectionUtils.isEmpty(levelIdFromJob) && levelIdFromJob.contains(jobLevelId)) {
				return true;
			}
		}
		// 职位职务都未确定结果，按职等所属职等体系判断
		long joblevelScmId = jobLevelJobLevelScmMap.getOrDefault(jobLevelId, 0L);
		// Fallback: unless scope is full, the level's own scheme taken from jobLevelJobLevelScmMap
		// must be in jobLevelScmList.
		if (orgdesignPermResult.isAll()) {
			// 全部数据权限
			return true;
		}
		// 非全部数据权限
		return jobLevelScmList.contains(joblevelScmId);
	}

	/**
	 * 职等方案
	 * 
	 * @return true 通过
	 */
	private boolean validateJobLevelSuitScm() {
		// Checks that the entered level belongs to the entered level scheme.
		long jobLevelId = getFieldInfo().getFieldValue(getFieldInfo().getJobLevelFieldName());
		// 为空不校验
		if (jobLevelId == 0) {
			return true;
		}
		// The level's scheme comes from the batch lookup in initJobLevelData.
		long joblevelScmId = jobLevelJobLevelScmMap.getOrDefault(jobLevelId, 0L);
		long joblevelScmIdFieldValue = getFieldInfo().getFieldValue(getFieldInfo().getJobLevelScmFieldName());
		// Passes when no scheme was entered. For example, level 11 in scheme 7 passes with entered
		// scheme 7 or 0 and fails with 8.
		return joblevelScmIdFieldValue == 0 || joblevelScmIdFieldValue == joblevelScmId;
	}

	/**
	 * 职级方案
	 * 
	 * @return true 通过
	 */
	private boolean validateJobGradeSuitScm() {
		// Grade counterpart of validateJobLevelSuitScm: an entered grade must belong to the
		// entered grade scheme.
		long jobGradeId = getFieldInfo().getFieldValue(getFieldInfo().getJobGradeFieldName());
		// 为空不校验
		if (jobGradeId == 0) {
			return true;
		}
		long jobGradeScmId = jobGradeJobGradeScmMap.getOrDefault(jobGradeId, 0L);
		long jobGradeScmIdFieldValue = getFieldInfo().getFieldValue(getFieldInfo().getJobGradeScmFieldName());
		// An empty grade-scheme field passes; otherwise it must equal the grade's scheme from
		// initJobGradeData.
		return jobGradeScmIdFieldValue == 0 || jobGradeScmIdFieldValue == jobGradeScmId;
	}

	/**
	 * Grade counterpart of validateJobLevel. It checks the position's grade range, then the job's,
	 * then the grade's own scheme against jobGradeScmList.
	 */
	private boolean validateJobGrade() {
		long jobGradeId = getFieldInfo().getFieldValue(getFieldInfo().getJobGradeFieldName());
		if (jobGradeId == 0) {
			// 若职级字段为空则不管
			return true;
		}
		long positionId = getFieldInfo().getFieldValue(getFieldInfo().getPositionFieldName());
		List<Long> gradeIdFromPos;
		// A non-empty position range decides; a missing or empty range falls through to the job.
		if (positionId != 0) {
			// 存在职位
			gradeIdFromPos = positionJobGradeMap.get(positionId);
			if (!CollectionUtils.isEmpty(gradeIdFromPos) && !gradeIdFromPos.contains(jobGradeId)) {
				// 录入的数据与职位中取到的不一致
				return false;
			}
			if (!CollectionUtils.isEmpty(gradeIdFromPos) && gradeIdFromPos.contains(jobGradeId)) {
				return true;
			}
		}
		long jobId = getFieldInfo().getFieldValue(getFieldInfo().getJobFieldName());
		List<Long> gradeIdFromJob;
		// The job's grade range decides only when the position gave no usable range.
		if (jobId != 0) {
			// 存在职务
			gradeIdFromJob = jobJobGradeMap.get(jobId);
			if (!CollectionUtils.isEmpty(gradeIdFromJob) && !gradeIdFromJob.contains(jobGradeId)) {
				// 录入的数据与职务中取到的不一致
				return false;
			}
			if (!CollectionUtils.isEmpty(gradeIdFromJob) && gradeIdFromJob.contains(jobGradeId)) {
				return true;
			}
		}
		// 职位职务都未确定结果，按职级所属职级体系判断
		long jobGradeScmId = jobGradeJobGradeScmMap.getOrDefault(jobGradeId, 0L);
		// Under full scope every grade passes once neither range decided the result.
		if (orgdesignPermResult.isAll()) {
			// 全部数据权限
			return true;
		}
		// 非全部数据权限
		return jobGradeScmList.contains(jobGradeScmId);
	}

	/**
	 * 初始化字段值
	 * 
	 * @param data
	 */
	private void initValue(DynamicObject data) {
		// Every configured field gets a value, 0 when the record lacks the property, so no value
		// from the previous record carries over.
		for (String fieldName : getFieldInfo().getFieldNames()) {
			long value = 0L;
			if (data.containsProperty(fieldName)) {
				value = getDynamicObjectFieldId(data, fieldName);
			}
			// Overwrites the previous record's entry in FieldNameInfo's shared map.
			getFieldInfo().getFieldValueMap().put(fieldName, value);
		}
		// Logs FieldNameInfo's string form, which includes the values just loaded.
		LOG.info("validate_initvalue_data：{}", getFieldInfo().toString());
	}

	/**
	 * Reads an id from a field. A DynamicObject or fastjson JSONObject reference yields its "id",
	 * and a raw Long is returned as is. A null entity, missing property, null value or any other
	 * type gives 0, which every check treats as empty.
	 */
	private long getDynamicObjectFieldId(DynamicObject entity, String fieldName) {
		if (entity == null) {
			return 0;
		}
		if (!entity.containsProperty(fieldName)) {
			return 0;
		}
		Object fieldValue = entity.get(fieldName);
		if (fieldValue == null) {
			return 0;
		}
		if (fieldValue instanceof DynamicObject) {
			return ((DynamicObject) fieldValue).getLong("id");
		}
		// fastjson's getLongValue returns 0 when "id" is absent.
		if (fieldValue instanceof JSONObject) {
			return ((JSONObject) fieldValue).getLongValue("id");
		}
		if (fieldValue instanceof Long) {
			return (Long) fieldValue;
		}
		// Other value types, such as String or Integer, are treated as empty.
		return 0;
	}

	/**
	 * Reads a string property of a child object held in childEntity, whether DynamicObject or
	 * JSONObject. It returns "" when the entity, the property or the child is missing, or when the
	 * child is of another type.
	 */
	@SuppressWarnings("unused")
	private String getDynamicObjectFieldQuotes(DynamicObject entity, String childEntity, String fieldName) {
		if (entity == null) {
			return "";
		}
		if (!entity.containsProperty(childEntity)) {
			return "";
		}
		Object child = entity.get(childEntity);
		if (child == null) {
			return "";
		}
		if (child instanceof DynamicObject) {
			return ((DynamicObject) child).getString(fieldName);
		}
		if (child instanceof JSONObject) {
			return ((JSONObject) child).getString(fieldName);
		}
		return "";
	}

}
