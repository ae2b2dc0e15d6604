/*
 * Works out which personnel-file view configuration applies to an employee and reshapes that
 * configuration for form code. An employee is found from the login user, then the primary
 * assignment, then a configuration id. That id comes from a remote lookup, or else from a query on
 * the configuration template by position type and labour-relation dimensions. Every configuration
 * read goes through invokeGetFileViewById, whose reply is a map with "success" and a "data" map.
 * "data" nests "mainentry" entries, each holding "groups", each holding "fields". The other
 * methods turn that tree into lookups keyed by field number, comma-joined field lists for
 * operation variables, and caption, colour or attachment-limit updates on form controls. All
 * members are static, and the only shared state is the set of constant query helpers.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.data.BusinessDataReader;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.form.IFormView;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.lang.Lang;
import kd.bos.list.ListCardView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.DateRangeField;
import kd.bos.mvc.bill.BillView;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.model.history.param.HisModelOPParam;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeServiceHelper;
import kd.sdk.hr.hrpi.business.internal.spi.EmployeeApplicationSpiService;
import kd.sdk.hr.hrpi.common.enums.AssignmentStatusEnum;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PermUtil;

/**
 * 信息组工具类
 */
@SdkInternal
public class FileViewSupport {

	private static final Log LOG = LogFactory.getLog(FileViewSupport.class);

	/**
	 * Query helper for the assignment entity, used only by getPrimaryAssignment.
	 */
	private static final HRBaseServiceHelper ASSIGNMENT_HELPER = new HRBaseServiceHelper("hrpi_assignment");

	/**
	 * Helpers for the employee relation entities; the fallback configuration lookup reads labour
	 * status and type from the first and position type from the second.
	 */
	private static final HRBaseServiceHelper EMPENTREL_HELPER = new HRBaseServiceHelper("hrpi_empentrel");
	private static final HRBaseServiceHelper EMPPOSORGREL_HELPER = new HRBaseServiceHelper("hrpi_empposorgrel");

	/**
	 * Helper for the configuration template entity, used both for the existence check and for the
	 * fallback template query.
	 */
	private static final HRBaseServiceHelper FILE_VIEW_HELPER = new HRBaseServiceHelper("hspm_fileviewconfigtpl");

	/**
	 * 根据当前用户获取其对应的任职字段
	 *
	 * @return
	 */
	public static DynamicObject getLoginUserAssignment() {
		// The employee service takes a list of user ids, so the single current user is wrapped in
		// a one-element list.
		long currUserId = RequestContext.get().getCurrUserId();
		List<Long> userIds = new ArrayList<>(1);
		userIds.add(currUserId);
		// The reply is a map whose "data" entry is itself a map carrying the employee id under
		// "employee"; the third argument is passed through unchanged.
		Map<String, Object> resultPerson = HRPIEmployeeServiceHelper.queryEmployeeByUserIds(userIds, null, "1");

		LOG.info("getPersonModelIdResp{}", resultPerson);

		// An empty or missing reply means the user has no linked employee, and the caller gets
		// null rather than an exception.
		if (resultPerson == null || resultPerson.size() == 0) {
			LOG.warn("getPersonModelId is null");
			return null;
		} else {
			Map<String, Object> idData = (Map<String, Object>) resultPerson.get("data");
			LOG.info("idData{}", idData);
			// An employee id of zero is treated the same as no data, so null is returned instead
			// of querying assignments for id 0.
			if (idData == null || idData.size() == 0 || (Long) idData.get("employee") == 0L) {
				LOG.warn("idData is null :{}", idData);
				return null;
			}
			long employeeId = (Long) idData.get("employee");
			return getPrimaryAssignment(employeeId);
		}
	}

	/**
	 * 查询员工主任职，没有则第一条任职
	 *
	 * @param employeeId
	 * @return
	 */
	public static DynamicObject getPrimaryAssignment(long employeeId) {
		QFilter employeeQFilter = new QFilter("employee", "=", employeeId);
		QFilter isDeletedQFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
		// Only non-deleted assignments of this employee are read, with just the three fields that
		// the selection below needs.
		DynamicObject[] assignmentDys =
		    ASSIGNMENT_HELPER.query("isprimary,employee,assignmentstatus", new QFilter[] {employeeQFilter, isDeletedQFilter});
		if (HRArrayUtils.isEmpty(assignmentDys)) {
			LOG.warn("ASSIGNMENT_HELPER.query is null,employeeId:{}", employeeId);
			return null;
		}
		// A single assignment is returned as is, even when it is not marked primary or its status
		// is invalid.
		if (assignmentDys.length == 1) {
			return assignmentDys[0];
		}
		// 一个人可能有多个主任职,取主任职且是非失效数据  如果没有非失效数据，则取第一条
		List<DynamicObject> assignmentList =
		    Arrays.stream(assignmentDys).filter(dynamicObject -> dynamicObject.getBoolean("isprimary")).collect(Collectors.toList());
		// The stream filter keeps only rows flagged isprimary, in query order; exactly one such
		// row is returned directly.
		if (assignmentList.size() == 1) {
			return assignmentList.get(0);
		}
		// With several primaries, the first one whose status is not INVALID wins. For example,
		// primaries [invalid, active A, active B] return active A.
		if (assignmentList.size() > 1) {
			List<DynamicObject> assignmentStatusList =
			    assignmentList.stream().filter(dy -> !HRStringUtils.equals(dy.getString("assignmentstatus"), AssignmentStatusEnum.INVALID.getValue()))
			        .collect(Collectors.toList());
			if (assignmentStatusList.size() >= 1) {
				return assignmentStatusList.get(0);
			}
		}
		// Reached when no row is primary or every primary is invalid. For example, two non-primary
		// rows return the first one as the query produced it.
		return assignmentDys[0];
	}

	/**
	 * 获取 业务模型审核信息
	 *
	 * @param fileViewId
	 * @param employeeSelf
	 * @return
	 */
	public static Map<String, Boolean> getEntityFieldAuditInfo(long fileViewId, String employeeSelf) {
		// Keys are each main entry's pagenumber; the value is true when that entry's first group
		// has at least one field with isaudit true.
		Map<String, Boolean> entityMap = new HashMap<>(16);
		Map<String, Object> result = FileViewSupport.invokeGetFileViewById(fileViewId, "1");
		// A failed or empty service reply yields an empty map, so callers see no entity as
		// audited.
		if (HRMapUtils.isEmpty(result) || !(Boolean) result.get("success")) {
			LOG.warn("auditBill#updateCollectStatus_error");
			return entityMap;
		}
		Map<String, Object> data = (Map<String, Object>) result.get("data");
		List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) data.get("mainentry");
		if (!CollectionUtils.isEmpty(mainEntryList)) {
			for (Map<String, Object> entityInfoMap : mainEntryList) {
				// String.valueOf turns a missing pagenumber into the key "null" rather than
				// throwing.
				String entityName = String.valueOf(entityInfoMap.get("pagenumber"));
				List<Map<String, Object>> groupList = (List<Map<String, Object>>) entityInfoMap.get("groups");
				if (CollectionUtils.isEmpty(groupList)) {
					entityMap.put(entityName, false);
					continue;
				}
				// Only the first group is inspected, so audited fields in later groups do not set
				// the flag.
				Map<String, Object> groupMap = groupList.get(0);
				if (HRMapUtils.isEmpty(groupMap)) {
					entityMap.put(entityName, false);
					continue;
				}
				List<Map<String, Object>> fieldList = (List<Map<String, Object>>) groupMap.get("fields");
				if (CollectionUtils.isEmpty(fieldList)) {
					entityMap.put(entityName, false);
					continue;
				}
				// Any one audited field is enough. For example, fields [a: isaudit false, b:
				// isaudit true] put true for the entity.
				Map<String, Object> auditMap = fieldList.stream().filter(item -> (Boolean) item.get("isaudit")).findAny().orElse(null);
				if (HRMapUtils.isEmpty(auditMap)) {
					entityMap.put(entityName, false);
					continue;
				}
				entityMap.put(entityName, true);
			}
		}
		return entityMap;
	}

	/**
	 * Builds a map from field number to its configuration map for one form. Mobile calls ("1")
	 * match formId against pagenumber, and others match it against groupnumber. The groups of all
	 * matching entries are concatenated, but only the first group's "fields" list is turned into
	 * the map. An unknown formId, or an empty main entry list, returns an empty map. Duplicate
	 * numbers in that first group make Collectors.toMap throw IllegalStateException.
	 */
	public static Map<String, Map<String, Object>> getFileViewField(long fileViewId, String formId, String isMobile) {
		Map<String, Map<String, Object>> fieldMap = new HashMap<>();
		List<HashMap<String, Object>> mainEntryList = getMainEntryList(fileViewId, isMobile);
		if (mainEntryList != null) {
			List<List<Map<String, Object>>> groups;
			// For example, with isMobile "1" and formId "p1", only entries whose pagenumber is
			// "p1" contribute their groups.
			groups = ("1".equals(isMobile)) ? mainEntryList.stream().filter(map -> map.get("pagenumber").toString().equals(formId))
			    .map(map -> (List<Map<String, Object>>) map.get("groups")).collect(Collectors.toList())
			    : mainEntryList.stream().filter(map -> map.get("groupnumber").toString().equals(formId))
			        .map(map -> (List<Map<String, Object>>) map.get("groups")).collect(Collectors.toList());
			List<Map<String, Object>> fieldList = new ArrayList<>();
			// Group lists from several matching entries are flattened in entry order, so the first
			// matching entry's first group supplies the fields.
			groups.stream().forEach(fieldList::addAll);
			if (!fieldList.isEmpty()) {
				List<ArrayList<Map<String, Object>>> fields =
				    fieldList.stream().map(map -> (ArrayList<Map<String, Object>>) map.get("fields")).collect(Collectors.toList());
				// fields.get(0) is the "fields" list of the first group overall; other groups are
				// ignored here.
				fieldMap = fields.get(0).stream().collect(Collectors.toMap(map -> (String) map.get("number"), map -> map));
			}
		}
		return fieldMap;
	}

	/**
	 * Same lookup as the overload above, but the configuration is fetched with isPreview sent as
	 * queryAllStatus.
	 */
	public static Map<String, Map<String, Object>> getFileViewField(long fileViewId, String formId, String isMobile, Boolean isPreview) {
		Map<String, Map<String, Object>> fieldMap = new HashMap<>();
		List<HashMap<String, Object>> mainEntryList = getMainEntryList(fileViewId, isMobile, isPreview);
		if (mainEntryList != null) {
			List<List<Map<String, Object>>> groups;
			groups = ("1".equals(isMobile)) ? mainEntryList.stream().filter(map -> map.get("pagenumber").toString().equals(formId))
			    .map(map -> (List<Map<String, Object>>) map.get("groups")).collect(Collectors.toList())
			    : mainEntryList.stream().filter(map -> map.get("groupnumber").toString().equals(formId))
			        .map(map -> (List<Map<String, Object>>) map.get("groups")).collect(Collectors.toList());
			List<Map<String, Object>> fieldList = new ArrayList<>();
			groups.stream().forEach(fieldList::addAll);
			if (!fieldList.isEmpty()) {
				List<ArrayList<Map<String, Object>>> fields =
				    fieldList.stream().map(map -> (ArrayList<Map<String, Object>>) map.get("fields")).collect(Collectors.toList());
				fieldMap = fields.get(0).stream().collect(Collectors.toMap(map -> (String) map.get("number"), map -> map));
			}
		}
		return fieldMap;
	}

	/**
	 * Never returns null: a failed call gives an empty data map, so "mainentry" is absent and an
	 * empty list comes back.
	 */
	public static List<HashMap<String, Object>> getMainEntryList(long fileViewId, String isMobile) {
		Map<String, Object> infoGroupConfig = getInfoGroupConfig(fileViewId, isMobile);
		List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) infoGroupConfig.get("mainentry");
		if (Objects.nonNull(mainEntryList)) {
			return mainEntryList;
		}
		return Lists.newArrayListWithExpectedSize(0);
	}

	/**
	 * Same as the overload above, with isPreview passed on to the service call.
	 */
	public static List<HashMap<String, Object>> getMainEntryList(long fileViewId, String isMobile, Boolean isPreview) {
		Map<String, Object> infoGroupConfig = getInfoGroupConfig(fileViewId, isMobile, isPreview);
		List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) infoGroupConfig.get("mainentry");
		if (Objects.nonNull(mainEntryList)) {
			return mainEntryList;
		}
		return Lists.newArrayListWithExpectedSize(0);
	}

	/**
	 * Returns the reply's "data" map when "success" is true, otherwise an empty map. The reply
	 * must carry a "success" Boolean, since it is unboxed directly.
	 */
	public static Map<String, Object> getInfoGroupConfig(long fileViewId, String isMobile) {
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile);
		if ((Boolean) result.get("success")) {
			return (Map<String, Object>) result.get("data");
		}
		return Maps.newHashMapWithExpectedSize(0);
	}

	/**
	 * Preview variant of getInfoGroupConfig; isPreview is sent to the service as queryAllStatus.
	 */
	public static Map<String, Object> getInfoGroupConfig(long fileViewId, String isMobile, Boolean isPreview) {
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile, isPreview);
		if ((Boolean) result.get("success")) {
			return (Map<String, Object>) result.get("data");
		}
		return Maps.newHashMapWithExpectedSize(0);
	}

	/**
	 * Maps each head-entity field number to its configuration. When numbers repeat, the merge
	 * function keeps the first occurrence. An empty map is returned on failure or when
	 * "headentity" is absent.
	 */
	public static Map<String, LinkedHashMap<String, Object>> getFileViewHeadField(long fileViewId, String isMobile) {
		Map<String, LinkedHashMap<String, Object>> fieldMap = new HashMap<>(16);
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile);
		if ((Boolean) result.get("success")) {
			Map<String, Object> data = (Map<String, Object>) result.get("data");
			List<LinkedHashMap<String, Object>> headEntryList = (List<LinkedHashMap<String, Object>>) data.get("headentity");
			if (headEntryList != null) {
				// The LinkedHashMap values are taken as they come from the reply; only the outer
				// map is built here.
				return headEntryList.stream().collect(Collectors.toMap(map -> (String) map.get("number"), map -> map, (map1, map2) -> map1));
			}
		}
		return fieldMap;
	}

	/**
	 * Preview variant of getFileViewHeadField, forwarding isPreview as queryAllStatus.
	 */
	public static Map<String, LinkedHashMap<String, Object>> getFileViewHeadField(long fileViewId, String isMobile, Boolean isPreview) {
		Map<String, LinkedHashMap<String, Object>> fieldMap = new HashMap<>(16);
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile, isPreview);
		if ((Boolean) result.get("success")) {
			Map<String, Object> data = (Map<String, Object>) result.get("data");
			List<LinkedHashMap<String, Object>> headEntryList = (List<LinkedHashMap<String, Object>>) data.get("headentity");
			if (headEntryList != null) {
				return headEntryList.stream().collect(Collectors.toMap(map -> (String) map.get("number"), map -> map, (map1, map2) -> map1));
			}
		}
		return fieldMap;
	}

	/**
	 * Translates a group number (formId) into its page number. For example, an entry {groupnumber
	 * "g1", pagenumber "p1"} with formId "g1" gives "p1". It returns "" when the call fails and
	 * null when no entry matches, because Map.get finds no key.
	 */
	public static String getEntityByPageNumber(long fileViewId, String formId, String isMobile) {
		String entity = "";
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile);
		if ((Boolean) result.get("success")) {
			Map<String, Object> data = (Map<String, Object>) result.get("data");
			List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) data.get("mainentry");
			if (mainEntryList != null) {
				Map<String, String> pageAndEntity = mainEntryList.stream().filter(map -> map.get("groupnumber").toString().equals(formId))
				    .collect(Collectors.toMap(map -> (String) map.get("groupnumber"), map -> (String) map.get("pagenumber"), (o1, o2) -> o1));
				entity = pageAndEntity.get(formId);
			}
		}
		return entity;
	}

	/**
	 * Preview variant of getEntityByPageNumber with the same empty-string and null outcomes.
	 */
	public static String getEntityByPageNumber(long fileViewId, String formId, String isMobile, Boolean isPreview) {
		String entity = "";
		Map<String, Object> result = invokeGetFileViewById(fileViewId, isMobile, isPreview);
		if ((Boolean) result.get("success")) {
			Map<String, Object> data = (Map<String, Object>) result.get("data");
			List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) data.get("mainentry");
			if (mainEntryList != null) {
				Map<String, String> pageAndEntity = mainEntryList.stream().filter(map -> map.get("groupnumber").toString().equals(formId))
				    .collect(Collectors.toMap(map -> (String) map.get("groupnumber"), map -> (String) map.get("pagenumber"), (o1, o2) -> o1));
				entity = pageAndEntity.get(formId);
			}
		}
		return entity;
	}

	/**
	 * 通过实体名称(pagenumber)查找对应的分页组编码(groupnumber)
	 *
	 * @param fileViewId
	 * @param formId
	 * @return 实体对应的分页组编码
	 */
	public static String getEmbedNumberByFormId(long fileViewId, String formId) {
		// Works in the reverse direction from getEntityByPageNumber and always reads the mobile
		// ("1") configuration.
		if (HRStringUtils.isEmpty(formId)) {
			return null;
		}
		List<HashMap<String, Object>> mainEntryList = FileViewSupport.getMainEntryList(fileViewId, "1");
		if (CollectionUtils.isEmpty(mainEntryList)) {
			return null;
		}
		List<HashMap<String, Object>> pageInfoList =
		    mainEntryList.stream().filter(tmp -> formId.equals(tmp.get("pagenumber"))).collect(Collectors.toList());
		if (CollectionUtils.isEmpty(pageInfoList)) {
			return null;
		}
		HashMap<String, Object> pageInfoMap = pageInfoList.get(0);
		return (String)pageInfoMap.get("groupnumber");
	}

	/**
	 * The single remote entry point for reading a configuration. It sends the mobile flag under
	 * "employeeself" and the id under "configId", and the result is cast to a map with no null
	 * check.
	 */
	public static Map<String, Object> invokeGetFileViewById(long fileViewId, String isMobile) {
		Map<String, Object> param = new HashMap<>(2);
		param.put("employeeself", isMobile);
		param.put("configId", fileViewId);
		return (Map<String, Object>) HRMServiceHelper.invokeBizService("hr", "hspm", "IFileViewConfigService",
		    "getFileViewById", new Object[] {param});
	}

	public static Map<String, Object> invokeGetFileViewById(long fileViewId, String isMobile, Boolean isPreview) {
		Map<String, Object> param = new HashMap<>(2);
		param.put("employeeself", isMobile);
		param.put("configId", fileViewId);
		// Only this overload adds queryAllStatus; the two-argument version leaves it out of the
		// parameters entirely.
		param.put("queryAllStatus", isPreview);
		return (Map<String, Object>) HRMServiceHelper.invokeBizService("hr", "hspm", "IFileViewConfigService",
		    "getFileViewById", new Object[] {param});
	}

	/**
	 * 将字段的页面实体名(pnumber)替换为原始实体名
	 *
	 * @param data
	 * @return
	 */
	public static Map<String, Object> updateFileViewPNumber(Map<String, Object> data) {
		// Rewrites each field's "pnumber" in place and returns the same map instance that was
		// passed in.
		List<Map<String, Object>> mainEntry = (List<Map<String, Object>>) data.get("mainentry");
		if (CollectionUtils.isEmpty(mainEntry)) {
			return data;
		}
		// The configuration list is loaded once and shared across all main entries instead of
		// being loaded per field.
		List<Map<String, Object>> entityList = CommonUtil.listAllConfig();
		for (Map<String, Object> map : mainEntry) {
			FileViewSupport.updateFileViewPNumberGroup(map, entityList);
		}
		return data;

	}

	/**
	 * Changes every field of every group in the entry. It expects "groups", "fields" and each
	 * field's "pnumber" to be present, since they are iterated or converted with toString without
	 * null checks.
	 */
	public static void updateFileViewPNumberGroup(Map<String, Object> map, List<Map<String, Object>> entityList) {
		List<Map<String, Object>> groups = (List<Map<String, Object>>) map.get("groups");
		for (Map<String, Object> group : groups) {
			List<Map<String, Object>> fields = (List<Map<String, Object>>) group.get("fields");
			for (Map<String, Object> field : fields) {
				String pageNumber = field.get("pnumber").toString();
				// The general mapping is computed for every field and is used whenever the special
				// cases below do not apply.
				String originNameByPageName = CommonUtil.getOriginNumber(pageNumber, entityList);
				// 该分组中有(hrpi_pertsprop)和(hrpi_perregion)两张表的字段，按字段所属表分别映射
				if (pageNumber.equals("hspm_pernontsprop_pref")) {
					// The field number is checked against the first entity before the second, so a
					// number defined in both maps to hrpi_pertsprop.
					DataEntityPropertyCollection pertspropProperties =
					    MetadataServiceHelper.getDataEntityType("hrpi_pertsprop").getProperties();
					DataEntityPropertyCollection perregionProperties =
					    MetadataServiceHelper.getDataEntityType("hrpi_perregion").getProperties();
					if (pertspropProperties.containsKey((String) field.get("number"))) {
						field.put("pnumber", "hrpi_pertsprop");
					} else if (perregionProperties.containsKey((String) field.get("number"))) {
						field.put("pnumber", "hrpi_perregion");
					} else {
						field.put("pnumber", originNameByPageName);
					}
				} else if (pageNumber.equals("hspm_pereduexp_pref") && "hspm_pereduexpcert_pref".equals(field.get("entitynumber"))) {
					// 学历经历中的证书分组字段映射到 hrpi_pereduexpcert
					field.put("pnumber", "hrpi_pereduexpcert");
				} else {
					field.put("pnumber", originNameByPageName);
				}
			}
		}
	}

	/**
	 * 通过员工任职id，获取信息组配置单据Id
	 *
	 * @param assignmentId 员工任职ID
	 * @param employeeId 员工ID
	 * @return
	 */
	public static long getFileViewIdByAssignmentId(long assignmentId, long employeeId, String employeeSelf) {
		// 查询是否有对应数据
		QFilter enableFilter = new QFilter("enable", "=", "1");
		QFilter employeeSelfFilter = new QFilter("employeeself", "=", employeeSelf);
		// A -1 return means no enabled template exists for this employeeself value at all. This is
		// distinct from 0, which the fallback returns when templates exist but none match.
		boolean exists = FILE_VIEW_HELPER.isExists(enableFilter.and(employeeSelfFilter));

		if (!exists) {
			return -1L;
		}

		// 查询信息组配置单据记录如果不存在，则通过LaborRelStatus、PositionCategory两个维度查询一条分类分配数据返回
		Map<String, Object> map = new HashMap<>();
		// The service parameter key "fileId" carries the assignment id.
		map.put("fileId", assignmentId);
		map.put("employeeself", employeeSelf);
		Map<String, Object> result = (Map<String, Object>) HRMServiceHelper.invokeBizService("hr", "hspm", "IFileViewConfigService",
		    "getFileViewByAssignmentId", new Object[] {map});

		LOG.info("getFileViewIdByAssignmentId->result:{}", result);

		// A successful reply with non-empty data must hold the id under "configId" as a Long.
		if ((Boolean) result.get("success")) {
			Map<String, Object> data = (Map<String, Object>) result.get("data");
			if (data == null || data.size() == 0) {
				// Empty data and a failed call both end in the same template-based fallback.
				return getFileViewIdFromConfigTpl(assignmentId, employeeId, employeeSelf);
			}
			return (Long) data.get("configId");
		} else {
			LOG.warn("getFileViewIdByAssignmentId error, assignmentId={}, employeeId={}", assignmentId, employeeId);
			return getFileViewIdFromConfigTpl(assignmentId, employeeId, employeeSelf);
		}
	}

	/**
	 * 从信息组分类分配根据LaborRelStatus,PositionCategory获取配置id
	 *
	 * @param assignmentId
	 * @param employeeId
	 * @return
	 */
	private static Long getFileViewIdFromConfigTpl(long assignmentId, long employeeId, String employeeSelf) {
		// 查询任职的岗位类型及员工的劳动关系
		DynamicObject empposorgrel = getEmpposorgrelByAssignmentId(assignmentId);
		// Both the position relation and the labour relation are needed; if either is missing, 0
		// is returned.
		DynamicObject empntrel = getEmpntrelByEmployeeId(employeeId);
		if (empposorgrel == null || empntrel == null) {
			return 0L;
		}
		// Each template dimension is a multi-value field, so a template matches when its set
		// contains the employee's single value.
		QFilter posTypeFilter = new QFilter("postype.fbasedataid", "in", empposorgrel.getLong("postype.id"));
		long laborrelStatusId = 0;
		long laborrelTypeId = 0;
		if (!HRObjectUtils.isEmpty(empntrel)) {
			laborrelStatusId = empntrel.getLong("laborrelstatus.id");
			laborrelTypeId = empntrel.getLong("laborreltype.id");
		}
		// If a labour status or type is unset, its id reads as 0, and the filter then looks for
		// templates containing id 0.
		QFilter laborrelStatusFilter = new QFilter("laborrelstatus.fbasedataid", "in", laborrelStatusId);
		QFilter laborreltypeFilter = new QFilter("laborreltype.fbasedataid", "in", laborrelTypeId);
		QFilter enable = new QFilter("enable", "=", "1");
		QFilter employeeSelfFilter = new QFilter("employeeself", "=", employeeSelf);
		// The newest template wins when several match. For example, templates modified at times t1
		// < t2 both matching return the one at t2.
		DynamicObject[] fileViewDys =
		    FILE_VIEW_HELPER.load("id", new QFilter[] {posTypeFilter, laborrelStatusFilter, laborreltypeFilter, enable, employeeSelfFilter},
		        "modifytime desc");
		if (HRArrayUtils.isNotEmpty(fileViewDys)) {
			LOG.info("fileViewId:{}", fileViewDys[0].getLong("id"));
			return fileViewDys[0].getLong("id");
		}
		return 0L;
	}

	/**
	 * 获取员工任职任职类型
	 *
	 * @param assignmentId
	 * @return empposorgrel
	 */
	private static DynamicObject getEmpposorgrelByAssignmentId(long assignmentId) {
		// Only the primary, latest-in-sequence, non-deleted relation row is used, and only its
		// postype is loaded.
		QFilter assignmentFilter = new QFilter("assignment.id", "=", assignmentId);
		QFilter isPrimaryFilter = new QFilter("isprimary", "=", "1");
		QFilter isseqlatestrecordFilter = new QFilter("isseqlatestrecord", "=", "1");
		QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
		return EMPPOSORGREL_HELPER.loadOne("postype", assignmentFilter.and(isPrimaryFilter).and(isseqlatestrecordFilter).and(isDeletedFilter));
	}

	/**
	 * 获取 劳动关系状态、劳动关系类型
	 *
	 * @param employeeId
	 * @return
	 */
	private static DynamicObject getEmpntrelByEmployeeId(long employeeId) {
		// Only the current labour relation row is read, loading status and type.
		QFilter employeeFilter = new QFilter("employee.id", "=", employeeId);
		QFilter currentFilter = new QFilter("iscurrentdata", "=", "1");
		return EMPENTREL_HELPER.loadOne("laborrelstatus,laborreltype", employeeFilter.and(currentFilter));
	}

	/**
	 * 获取容器中的所有字段
	 * 
	 * @param container
	 * @return
	 */
	public static List<Control> getAllFieldInContainer(Container container) {
		// Collects FieldEdit controls depth-first in item order through findFieldInContainer,
		// which appends to this list.
		List<Control> list = new ArrayList<>(8);
		findFieldInContainer(container, list);
		return list;
	}

	/**
	 * 获取 entity 中的所有字段
	 *
	 * @param entity
	 * @return
	 */
	public static List<String> getAllFieldInEntity(String entity) {
		List<String> list = new ArrayList<>(8);
		// The id is resolved under the Entity category, unlike getEntityMetadata, which resolves
		// under Form. An unknown number yields the empty list.
		String id = MetadataDao.getIdByNumber(entity, MetaCategory.Entity);
		EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Entity);
		if (entityMetadata != null) {
			return entityMetadata.getItems().stream().map(EntityItem::getKey).collect(Collectors.toList());
		}
		return list;
	}

	/**
	 * 找出容器下面的所有字段
	 * 
	 * @param container
	 * @param list
	 */
	public static void findFieldInContainer(Container container, List<Control> list) {
		// Nested containers are searched recursively, and controls that are neither fields nor
		// containers are skipped.
		for (Control ctrl : container.getItems()) {
			if (ctrl instanceof FieldEdit) {
				list.add(ctrl);
			} else if (ctrl instanceof Container) {
				findFieldInContainer((Container) ctrl, list);
			}
		}
	}

	public static boolean getPersonQuit(IFormView view) {
		// A view with no parent always gives false; the check reads the parent form's model, not
		// this view's.
		if (view != null && view.getParentView() != null) {
			String formId = null;
			if (view instanceof ListView) {
				formId = ((ListView) view).getBillFormId();
			} else {
				formId = view.getEntityId();
			}
			IFormView parentView = view.getParentView();
			IDataModel parentModel = parentView.getModel();
			DataEntityPropertyCollection properties = parentModel.getDataEntityType().getProperties();
			// Both properties must exist on the parent entity, so parent forms without them never
			// report a quit.
			if (properties.containsKey("quit") && properties.containsKey("ermanfile")) {
				Boolean quit = (Boolean) parentModel.getValue("quit");
				DynamicObject fileDy = (DynamicObject) parentModel.getValue("ermanfile");
				Boolean loseEffect = false;
				if (fileDy != null) {
					// A linked file whose businessstatus is "-1" counts the same as the quit flag
					// being set.
					loseEffect = "-1".equals(fileDy.getString("businessstatus"));
				}
				return quit || loseEffect;
			}
		}
		return false;
	}

	/**
	 * 更新对应字段名称和显示的字段名称一致
	 * 
	 * @param view
	 * @param map
	 * @param field
	 */
	public static void updateFieldName(IFormView view, Map<String, Object> map, String field) {
		// Sets the control's "caption" to the configured display name, with no suffix.
		updateFieldProperty(view, map, field, "caption", null);
	}

	/**
	 * 更新字段的指定属性
	 * 
	 * @param view
	 * @param map
	 * @param field
	 * @param caption
	 */
	private static void updateFieldProperty(IFormView view, Map<String, Object> map, String field, String caption, String appendName) {
		// Nothing changes when the config map is empty or has no displayname.
		if (HRMapUtils.isEmpty(map)) {
			return;
		}
		String displayName = (String) map.get("displayname");
		if (HRStringUtils.isNotEmpty(displayName)) {
			Map<String, Object> title = new HashMap<>(2);
			// Only the current request locale gets the name. For example, a locale of en_US with
			// displayname "Name" and appendName "*" sends {property: {"en_US": "Name*"}}.
			Lang lang = RequestContext.get().getLang();
			Locale locale = lang.getLocale();
			if (HRStringUtils.isNotEmpty(appendName)) {
				title.put(locale.toString(), displayName + appendName);
			} else {
				title.put(locale.toString(), displayName);
			}
			Map<String, Object> fieldMap = new HashMap<>(2);
			fieldMap.put(caption, title);
			view.updateControlMetadata(field, fieldMap);
		}
	}

	public static void updateMobEntryFieldName(IFormView view, Map<String, Object> map, String field, String appendName) {
		// Mobile entry columns take their label from "header" rather than "caption"; appendName,
		// if non-empty, is added after the display name.
		updateFieldProperty(view, map, field, "header", appendName);
	}

	/**
	 * 更新自定义属性 不带冒号
	 * 
	 * @param cardView
	 * @param replaceKey
	 * @param map
	 */
	public static void updateCardFieldName(ListCardView cardView, String replaceKey, Map<String, Object> map) {
		// Passes no suffix, so the header is exactly the configured display name.
		updateCardField(cardView, replaceKey, map, null);

	}

	/**
	 * 更新自定义属性 带冒号
	 * 
	 * @param cardView
	 * @param replaceKey
	 * @param map
	 */
	public static void updateCardFieldNameColon(ListCardView cardView, String replaceKey, Map<String, Object> map) {
		// The suffix is a full-width colon, so "Name" becomes "Name：".
		updateCardField(cardView, replaceKey, map, "：");
	}

	/**
	 * 更新列表卡片
	 * 
	 * @param cardView
	 * @param replaceKey
	 * @param map
	 * @param colon
	 */
	private static void updateCardField(ListCardView cardView, String replaceKey, Map<String, Object> map, String colon) {
		// Sets the card column's "header" keyed by current locale; an empty map or an empty
		// displayname leaves the column unchanged.
		if (HRMapUtils.isEmpty(map)) {
			return;
		}
		String displayName = (String) map.get("displayname");
		if (HRStringUtils.isNotEmpty(displayName)) {
			if (HRStringUtils.isNotEmpty(colon)) {
				displayName = displayName + colon;
			}
			Map<String, Object> title = new HashMap<>(2);
			Lang lang = RequestContext.get().getLang();
			Locale locale = lang.getLocale();
			title.put(locale.toString(), displayName);
			cardView.setColumnProperty(replaceKey, "header", title);
		}
	}

	/**
	 * 设置卡片分录中字段的自定义属性，默认设置字段颜色
	 * 
	 * @param prop
	 * @param fieldKey
	 * @param cardEntry
	 * @param idx
	 * @param color
	 */
	public static void setMobEntryProps(String prop, String fieldKey, CardEntry cardEntry, int idx, String color){
		// Builds {fieldKey: {prop: color}} and applies it to row idx of this card entry. For
		// example, fieldKey "a", idx 2 with prop and color empty gives {"a": {"fc": "#FF854D"}} on
		// row 2.
		Map<String, Object> map = new HashMap<>();
		// 未传入时使用默认颜色和默认属性
		if (HRStringUtils.isEmpty(color)) {
			color = "#FF854D";
		}
		if (HRStringUtils.isEmpty(prop)) {
			prop = "fc";
		}
		map.put(prop, color);
		Map<String, Object> mapNew = new HashMap<>();
		mapNew.put(fieldKey, map);
		cardEntry.setCustomProperties(cardEntry.getKey(), idx, mapNew);
	}

	/**
	 * 配置单据变量值设置
	 * 
	 * @param view
	 * @param option
	 * @param formId
	 * @param fileViewId
	 */
	public static void setOpVariableValue(IFormView view, OperateOption option, String formId, long fileViewId) {
		// 是否审核
		option.setVariableValue("audit_field", getAuditField(formId, fileViewId));
		// 配置项
		option.setVariableValue("config_field", getConfigField(formId, fileViewId));
		// 关键信息
		option.setVariableValue("title_field", getBoolField(formId, fileViewId, "istitle"));
		// 汇总信息
		option.setVariableValue("summary_field", getBoolField(formId, fileViewId, "issummary"));
		// 固定展示
		option.setVariableValue("fixed_field", getBoolField(formId, fileViewId, "isfixedshow"));
		// 是否变更
		String datachange = "1";
		// Non-bill views always report "1"; bill views report whether their model has unsaved
		// changes.
		if (view instanceof BillView) {
			datachange = view.getModel().getDataChanged() ? "1" : "0";
		}

		option.setVariableValue("datachange", datachange);
	}

	/**
	 * Returns the comma-joined numbers of fields whose given flag is true, or "" for config id 0.
	 * For example, flag "istitle" with fields a (true) and b (false) returns "a". The order
	 * follows HashMap iteration, not the configured order.
	 */
	private static String getBoolField(String formId, long fileViewId, String field) {
		LOG.info("getAuditField_{} :{},{} ", field, formId, fileViewId);
		if (fileViewId == 0) {
			return "";
		}
		// 获取字段信息
		Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
		if (fieldMap == null) {
			return "";
		}
		List<String> auditFieldList =
		    fieldMap.values().stream().filter(value -> (Boolean) value.get(field)).map(value -> (String) value.get("number"))
		        .collect(Collectors.toList());
		return String.join(",", auditFieldList);
	}

	/**
	 * 获取需要审核的字段，时间范围字段会带上其开始、结束子字段
	 *
	 * @param formId
	 * @return
	 */
	public static String getAuditField(String formId, long fileViewId) {
		// Returns the audited field numbers of the form, comma-joined, or "" for config id 0.
		LOG.info("getAuditField :{},{} ", formId, fileViewId);
		if (fileViewId == 0) {
			return "";
		}
		// 获取字段信息
		Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
		if (fieldMap == null) {
			return "";
		}
		List<String> auditFieldList =
		    fieldMap.values().stream().filter(value -> (Boolean) value.get("isaudit")).map(value -> (String) value.get("number"))
		        .collect(Collectors.toList());
		// 处理时间范围
		Map<String, Set<String>> dateRangeFieldSubFieldMap = getDateRangeFieldSubFieldMap(formId);
		if (dateRangeFieldSubFieldMap != null && !dateRangeFieldSubFieldMap.isEmpty()) {
			for (Map.Entry<String, Set<String>> entry : dateRangeFieldSubFieldMap.entrySet()) {
				String dataRangeField = entry.getKey();
				Set<String> childSet = entry.getValue();
				// An audited date range field also audits its start and end parts. For example,
				// audited "period" with parts "startdate" and "enddate" gives
				// "period,startdate,enddate", with the two parts in HashSet order.
				if (auditFieldList.contains(dataRangeField)) {
					auditFieldList.addAll(childSet);
				}
			}
		}
		return String.join(",", auditFieldList);
	}

	/**
	 * 获取时间范围字段
	 * 
	 * @param entity
	 * @return
	 */
	public static Set<DateRangeField> getDateRangeField(String entity) {
		// Returns every DateRangeField item of the entity, or an empty set when no metadata
		// resolves.
		EntityMetadata entityMetadata = FileViewSupport.getEntityMetadata(entity);
		if (entityMetadata == null) {
			return Collections.emptySet();
		}
		List<EntityItem<?>> items = entityMetadata.getItems();
		return items.stream().filter(item -> item instanceof DateRangeField).map(item -> (DateRangeField)item).collect(Collectors.toSet());
	}

	/**
	 * 获得时间范围字段的子字段映射，key是开始/结束子字段，value是所属的时间范围字段
	 * 
	 * @param entity
	 * @return
	 */
	public static Map<String,String> getDateRangeFieldMap(String entity){
		// Maps each start and end key to its range field. For example, range "period" with parts
		// "sd" and "ed" gives {"sd": "period", "ed": "period"}.
		EntityMetadata entityMetadata = FileViewSupport.getEntityMetadata(entity);
		if (entityMetadata == null) {
			return Collections.emptyMap();
		}
		List<EntityItem<?>> items = entityMetadata.getItems();
		Map<String,String> dateRangeMap = new HashMap<>(16);
		for (EntityItem<?> item: items) {
			if (item instanceof DateRangeField) {
				DateRangeField dateRangeField = (DateRangeField)item;
				dateRangeMap.put(dateRangeField.getStartDateFieldKey(), dateRangeField.getKey());
				dateRangeMap.put(dateRangeField.getEndDateFieldKey(), dateRangeField.getKey());
			}
		}
		return dateRangeMap;
	}

	/**
	 * 和getDateRangeField结合
	 * 此方法是获得时间范围字段的所有子字段，key是时间范围字段，value是其开始、结束子字段
	 * @param entity
	 * @return
	 */
	public static Map<String, Set<String>> getDateRangeFieldSubFieldMap(String entity) {
		// For the same example, this returns {"period": {"sd", "ed"}}; getAuditField uses it to
		// expand audited ranges.
		EntityMetadata entityMetadata = FileViewSupport.getEntityMetadata(entity);
		if (entityMetadata == null) {
			return Collections.emptyMap();
		}
		List<EntityItem<?>> items = entityMetadata.getItems();
		Map<String,Set<String>> dateRangeFieldSubFieldMap = new HashMap<>(16);
		for (EntityItem<?> item: items) {
			if (item instanceof DateRangeField) {
				DateRangeField dateRangeField = (DateRangeField)item;
				Set<String> subFieldSet = new HashSet<>(2);
				subFieldSet.add(dateRangeField.getStartDateFieldKey());
				subFieldSet.add(dateRangeField.getEndDateFieldKey());
				dateRangeFieldSubFieldMap.put(dateRangeField.getKey(), subFieldSet);
			}
		}
		return dateRangeFieldSubFieldMap;
	}

	public static EntityMetadata getEntityMetadata(String entity) {
		// The id is looked up as a Form number, then read as entity metadata. That succeeds when
		// the form has its own entity.
		final String keyId = MetadataDao.getIdByNumber(entity, MetaCategory.Form);
		EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(keyId, MetaCategory.Entity);
		if (entityMetadata == null) {
			// 取表单父级的实体元数据
			AbstractMetadata abstractMetadata = MetadataDao.readRuntimeMeta(keyId, MetaCategory.Form);
			String parentId = abstractMetadata.getParentId();
			entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(parentId, MetaCategory.Entity);
		}
		return entityMetadata;
	}
	/**
	 * 配置项
	 * 
	 * @param formId
	 * @return
	 */
	public static String getConfigField(String formId, long fileViewId) {
		// Returns every configured field number of the form, comma-joined, regardless of any flag;
		// returns "" for config id 0.
		if (fileViewId == 0) {
			return "";
		}
		// 获取字段信息
		Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
		if (fieldMap == null) {
			return "";
		}
		List<String> auditFieldList = fieldMap.values().stream().map(value -> (String) value.get("number")).collect(Collectors.toList());
		return String.join(",", auditFieldList);
	}

	/**
	 * Checks permission on the entity chosen by isEmployee first. A denial returns a failed result
	 * with a localized message and leaves data unchanged. Otherwise it loads the employee, sets
	 * "headsculpture", and runs the "confirmchange" operation locally.
	 */
	public static OperationResult updateHeadPic(Object newValue, long employeeId, boolean isEmployee) {
		String entityName;
		if (isEmployee) {
			entityName = "hspm_employee_e";
		} else {
			entityName = "hrpi_employee";
		}
		boolean hasPermission = PermUtil.hasPerm(entityName, "4715a0df000000ac");
		if (!hasPermission) {
			OperationResult operationResult = new OperationResult();
			operationResult.setSuccess(false);
			String errorMessage =
			    ResManager.loadKDString("没有员工的修改权限。", "FileViewUtil_0", "hr-hspm-business", new Object[0]);
			operationResult.setMessage(errorMessage);
			return operationResult;
		}
		QFilter qFilter = new QFilter("id", "=", employeeId);
		DynamicObject[] dynamicObjectArray =
		    EmployeeApplicationSpiService.get().loadDynamicObjectArray(new QFilter[] {qFilter});

		// Expects the load by id to return the employee at index 0.
		DynamicObject dynamicObject = dynamicObjectArray[0];
		dynamicObject.set("headsculpture", newValue);
		OperationServiceImpl operationService = new OperationServiceImpl();
		OperateOption option = OperateOption.create();
		option.setVariableValue("ishasright", "true");// 是否校验过人员操作范围
		// These variables ask the operation to skip data-permission checks, because the permission
		// check was already made above.
		option.setVariableValue("skipCheckDataPermission", "true");
		option.setVariableValue("skipCheckSpecialDataPermission", "true");
		HisModelOPParam hisModelOPParam = new HisModelOPParam();
		hisModelOPParam.setBoChange(true);
		// The history parameter is passed as a JSON string and marks the save as a business-object
		// change.
		option.setVariableValue("hisOpParam", SerializationUtils.toJsonString(hisModelOPParam));
		try {
			return operationService.localInvokeOperation("confirmchange", dynamicObjectArray, option);
		} catch (Exception e) {
			// Any exception from the operation is logged and turned into a failed OperationResult
			// instead of being thrown to the caller.
			LOG.error("updateHeadPic by confirmchange error:", e);
			OperationResult operationResult = new OperationResult();
			operationResult.setSuccess(false);
			String errorMessage =
			    ResManager.loadKDString("确认变更失败，请联系管理员处理。", "FileViewUtil_1", "hr-hspm-business", new Object[0]);
			operationResult.setMessage(errorMessage);
			return operationResult;
		}
	}

	public static void loadDynReferenceProp(DynamicObject dynamicObject, DynamicObjectType dynamicObjectType) {
		// loadRefence takes an array, so the single object is wrapped; reference properties are
		// filled according to the given type.
		Object[] dataEntity = {dynamicObject};
		BusinessDataReader.loadRefence(dataEntity, dynamicObjectType);
	}


	/**
	 * 设置新的值，如果有二级组，暂时不处理
	 *
	 * @param dynamicObject
	 * @param property
	 * @param entityDy
	 */
	public static void setNewColumnValue(DynamicObject dynamicObject, IDataEntityProperty property, DynamicObject entityDy) {
		// Acts only when the row's fieldname matches this property. It skips null values and rows
		// with a secondgroup, then converts the value by property kind before setting it.
		if (property.getName().equals(entityDy.getString("fieldname"))) {
			try {
				Object newvalue = entityDy.get("newvalue");
				if (newvalue == null) {
					return;
				}
				if (!HRStringUtils.isEmpty(entityDy.getString("secondgroup"))) {
					return;
				}
				// Date values arrive as a string of milliseconds, so "1000" becomes new
				// Date(1000). Non-string or empty values leave the field unchanged.
				if (Date.class.isAssignableFrom(property.getPropertyType()) || FieldTypeEnum.isDate(FieldTypeEnum.geCodeByFieldType(entityDy.getString("fieldtype")))) {
					if (newvalue instanceof String) {
						if (HRStringUtils.isNotEmpty(String.valueOf(newvalue))) {
							dynamicObject.set(property.getName(), new Date(Long.parseLong(String.valueOf(newvalue))));
						}
					}
					return;
				}
				if (property instanceof BasedataProp) {
					String baseEntityId = ((BasedataProp) property).getComplexType().getName();
					HRBaseServiceHelper helper = new HRBaseServiceHelper(baseEntityId);
					// An empty string clears the base-data reference. Otherwise the value is
					// parsed as an id and the record is loaded from the property's base entity.
					if ("".equals(newvalue.toString())) {
						LOG.info("FileViewUtil#setNewColumnValue BasedataProp set null property is {}", property.getName());
						dynamicObject.set(property.getName(), null);
					} else {
						LOG.info("FileViewUtil#setNewColumnValue BasedataProp query data property is {}", property.getName());
						DynamicObject loadSingle = helper.loadSingle(Long.parseLong(newvalue.toString()));
						dynamicObject.set(property.getName(), loadSingle);
					}
					return;
				}
				// 多选值以分号分隔，转换为id数组
				if (property instanceof DynamicCollectionProperty){
					if (HRStringUtils.isNotEmpty(String.valueOf(newvalue))) {
						// For example, "1;2;3" becomes Object[]{1L, 2L, 3L}. An empty value falls
						// through to the plain set below.
						String[] split = newvalue.toString().split(";");
						Object[] objects = Arrays.stream(split).map(Long::parseLong).toArray();
						LOG.info("FileViewUtil#setNewColumnValue DynamicCollectionProperty property is {}", property.getName());
						dynamicObject.set(property.getName(), objects);
						return;
					}
				}
				dynamicObject.set(property.getName(), newvalue);
			} catch (Exception ex) {
				// Parse or load failures are logged and swallowed, so the object keeps whatever
				// value it had before.
				LOG.error("FileViewUtil#setNewColumnValue error, the exception is", ex);
				LOG.error("FileViewUtil#setNewColumnValue error, the property is {}, the property class is {}", property, property.getClass().toString());
			}
		}
	}

	public static boolean dealInProcessData(IFormView view, long employeeId) {
		// Returns true and shows an error only when the employee's in-process bill has status "B"
		// or "D"; no bill, or any other status, returns false.
		DynamicObject bill = ApprovalBillSupport.getInProcessWorkFlowBillByEmp(view, employeeId);
		if (bill == null) return false;
		if ("B".equals(bill.getString("billstatus")) || "D".equals(bill.getString("billstatus"))) {
			String tips = ResManager.loadKDString("操作失败，该信息组已存在流程中的审批单据。", "ApprovalHelper_5", "sdk-hr", new Object[0]);
			view.showErrorNotification(tips);
			return true;
		}
		return false;
	}

	/**
	 * 需要审核的附件类型字段
	 * @param formId
	 * @param fileViewId
	 * @return
	 */
	public static Map<String, Map<String, Object>> getAuditAttachmentField(String formId, long fileViewId) {
		// Returns a number-to-config map of audited fields whose type is the attachment type.
		return getNeedAuditField(formId, fileViewId, FieldTypeEnum.ATTACHMENT.getType());
	}

	/**
	 * 需要审核的图片类型字段
	 * @param formId
	 * @param fileViewId
	 * @return
	 */
	public static Map<String, Map<String, Object>> getAuditPictureField(String formId, long fileViewId) {
		// Returns a number-to-config map of audited fields whose type is the picture type.
		return getNeedAuditField(formId, fileViewId, FieldTypeEnum.PICTURE.getType());
	}

	/**
	 * 获取需要校验的字段
	 * @param formId
	 * @param fileViewId
	 * @param type
	 * @return
	 */
	private static Map<String, Map<String, Object>> getNeedAuditField(String formId, long fileViewId,String type){
		// Filters the mobile configuration of the form to fields that are audited and whose "type"
		// equals the given type; config id 0 gives an empty map.
		LOG.info("getAuditField---> :{},{},type-->{} ", formId, fileViewId,type);
		if (fileViewId == 0) {
			return new HashMap<>();
		}
		// 获取字段信息
		Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
		if (fieldMap == null) {
			return new HashMap<>();
		}
		return fieldMap.values().stream()
				.filter(value -> (Boolean) value.get("isaudit"))
				.filter(value -> type.equals(value.get("type")))
				.collect(Collectors.toMap(map -> (String) map.get("number"), map -> map));
	}


	/**
	 * Applies only to attachment-type configs that carry both "type" and "maxcount"; any other
	 * config leaves the control untouched.
	 */
	public static void setAttachmentMaxCount(IFormView view ,String fieldKey, Map<String,Object> map,boolean isEntry){
		if (HRMapUtils.isEmpty(map)) {
			return;
		}
		if (!map.containsKey("type") || !map.containsKey("maxcount")){
			return;
		}
		String type = (String)map.get("type");
		if (!FieldTypeEnum.ATTACHMENT.getType().equals(type)){
			return;
		}
		String maxCount = (String)map.get("maxcount");
		// An empty maxcount becomes 0, and non-numeric text throws NumberFormatException.
		int maxCountInt = HRStringUtils.isEmpty(maxCount)?0:Integer.parseInt(maxCount);
		Map<String,Object> totalMap = new HashMap<>(4);
		// Entry fields nest the limit under "item". For example, maxcount "5" gives {"item":
		// {"maxatmcount": 5}}, or {"maxatmcount": 5} when it is not an entry field.
		if (isEntry){
			Map<String,Object> propMap = new HashMap<>(4);
			propMap.put("maxatmcount",maxCountInt);
			totalMap.put("item",propMap);
		} else {
			totalMap.put("maxatmcount",maxCountInt);
		}
		view.updateControlMetadata(fieldKey, totalMap);
	}
}
