/*
 * Reads the multi-header tab configuration passed to a form and answers questions about it. The
 * configuration is a JSON map with a "groups" list; each group has a "gname" and a "fields" list.
 * Each field map carries keys such as "pnumber" (page entity), "number", "isaudit", "entitynumber"
 * and "dialogpagenumber". getParams turns the custom parameter into that map, and getGroups and
 * getFields step into it, returning null for missing or malformed parts. The other methods build
 * on these to find fields, audit flags, entities and group names.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * >>>>>>>>>>>>动态表单配置解析工具<<<<<<<<<<<<<<<<<<
 * 
 */
@SdkInternal
public class ParamAnalysisUtil {

	/**
	 * >>>>>>>>>>>>>解析多表头参数<<<<<<<<<<<<<<<<
	 */
	public static Map<String, Object> getParams(FormShowParameter formShowParameter) {
		if (formShowParameter != null) {
			// The configuration arrives as a JSON string in the "params" custom parameter; without
			// it null is returned.
			Object tabInfo = formShowParameter.getCustomParam("params");

			if (tabInfo != null) {
				String formId = formShowParameter.getFormId();

				//教育编辑基础信息turn 多表头
				if ("hspm_pereduexp_mdg".equals(formId) || "hspm_pereduexp_pdg".equals(formId)){
					// For the two education forms a non-empty "expParams" takes the place of
					// "params", but "params" must still be present for this branch to be reached.
					String tabInfoNew = (String) formShowParameter.getCustomParam("expParams");
					if (HRStringUtils.isNotEmpty(tabInfoNew)){
						return SerializationUtils.fromJsonString(tabInfoNew, Map.class);
					}
				}

				return SerializationUtils.fromJsonString(tabInfo.toString(), Map.class);
			}
		}
		return null;
	}

	public static List<Map<String, Object>> getGroups(Map<String, Object> tabList) {
		if (CollectionUtils.isEmpty(tabList)) {
			return null;
		}
		// A "groups" value that is not a List is treated as absent, giving null.
		if (tabList.get("groups") instanceof List) {
			return (List<Map<String, Object>>) tabList.get("groups");
		}
		return null;
	}

	public static List<Map<String, Object>> getFields(Map<String, Object> group) {
		if (CollectionUtils.isEmpty(group)) {
			return null;
		}
		// Same rule for "fields": anything other than a List yields null.
		if (group.get("fields") instanceof List) {
			return (List<Map<String, Object>>) group.get("fields");
		}
		return null;
	}

	// 获取主实体标识（一个group中returnview、updteview主实体一致）
	public static String getPageNumber(List<Map<String, Object>> fields) {
		if (CollectionUtils.isEmpty(fields)) {
			return null;
		}

		// A null or empty list gives null; otherwise the first field's value is cast to String.
		return (String) fields.get(0).get("pnumber");
	}

	// 获取弹窗显示主实体标识（一个group中弹窗主实体一致）
	public static String getDialogPageNumber(List<Map<String, Object>> fields){
		if (CollectionUtils.isEmpty(fields)) {
			return null;
		}

		// Same first-field rule, applied to the dialog page entity.
		return (String) fields.get(0).get("dialogpagenumber");
	}

	public static String getMappingFormId(Map<String, Object> tabList) {
		return CollectionUtils.isEmpty(tabList) ? null : (String) tabList.get("mappingFormid");
	}


	/**
	 * 判断字段是否存在 fileds参数格式为：pnumber.number
	 * 
	 * @param tabList 分组
	 * @param fields　字段集合["qqqqqq.qqqqqq1","qqqqqq.qqqqqq2","qqqqqq.qqqqqq3"]
	 */
	public static boolean exist(Map<String, Object> tabList, String... fields) {
		List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		// An empty configuration or an empty name list means nothing exists.
		if (groups == null || groups.size() <= 0) {
			return false;
		}

		if (fields == null || fields.length <= 0) {
			return false;
		}

		for (Map<String, Object> group : groups) {
			List<Map<String, Object>> fieldList = ParamAnalysisUtil.getFields(group);
			if (fieldList == null || fieldList.size() <= 0) {
				continue;
			}

			// The first requested name must have exactly two dot-separated parts; this check runs
			// only once a group with fields is reached, and a bad value throws.
			if (HRStringUtils.isEmpty(fields[0]) || fields[0].split("\\.").length != 2) {
				throw new KDBizException("param is invaild");
			}

			// Only the entity prefix of the first requested name selects the group, matched
			// against the group's first field.
			if (!fields[0].split("\\.")[0].equals(fieldList.get(0).get("pnumber"))) {
				continue;
			}

			// The first matching group decides: true only when all requested names are among its
			// fields. E.g. "a.x","a.y" against fields x, y, z of entity "a" gives true, while
			// "a.w" gives false even if a later group of "a" has w.
			Set<String> set = fieldList.stream().map(val -> ParamAnalysisUtil.getFullFieldName(val))
					.collect(Collectors.toSet());
			for (String field : fields) {
				if (!set.contains(field)) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	public static String getFullFieldName(Map<String, Object> field) {
		return field.get("pnumber") + "." + field.get("number");
	}

	/**
	 * 判断是否存在待审核字段
	 */
	public static boolean existAuditField(Map<String, Object> tabList) {
		List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		if (!CollectionUtils.isEmpty(groups)) {
			for (Map<String, Object> group : groups) {
				List<Map<String, Object>> fieldList = ParamAnalysisUtil.getFields(group);
				if (!CollectionUtils.isEmpty(fieldList)) {
					for (Map<String, Object> field : fieldList) {
						// isaudit must be a Boolean true; the string "true" does not count.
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
	 * 判断当前页面是否存在待审核字段
	 */
	public static boolean existAuditField(Map<String, Object> tabList, String entityName) {
		List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		if (!CollectionUtils.isEmpty(groups)) {
			for (Map<String, Object> group : groups) {
				List<Map<String, Object>> fieldList = ParamAnalysisUtil.getFields(group);
				if (!CollectionUtils.isEmpty(fieldList)) {
					for (Map<String, Object> field : fieldList) {
						// Only fields of the given page entity are considered.
						if (entityName.equals(field.get("pnumber")) && Boolean.TRUE.equals(field.get("isaudit"))) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * 待审核判断辅助方法
	 * 教育经历证书只看实体编码为hspm_pereduexpcert_pref的字段
	 */
	public static boolean existAuditFieldForReform(Map<String, Object> tabList, String entityName){
		List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		if (!CollectionUtils.isEmpty(groups)) {
			for (Map<String, Object> group : groups) {
				List<Map<String, Object>> fieldList = ParamAnalysisUtil.getFields(group);
				// The first group with fields decides the result; later groups are never examined.
				if (fieldList != null && fieldList.size() > 0) {
					// The certificate-only rule applies only when entityName is
					// "hrpi_pereduexpcert"; for any other entity, any audited field counts.
					if (entityName.equals("hrpi_pereduexpcert")){
						return fieldList.stream().anyMatch(field -> (Boolean.TRUE.equals(field.get("isaudit")))
								&& "hspm_pereduexpcert_pref".equals(field.get("entitynumber")));
					}else {
						return fieldList.stream().anyMatch(field -> (Boolean.TRUE.equals(field.get("isaudit"))));
					}
				}
			}
		}
		return false;
	}
	/**
	 * 获取所有页面关联的原实体
	 * 
	 */
	 public static Set<String> getRelateOriginalPage(Map<String, Object> tabList) {
		 // Collects the distinct non-empty page entities of every field across all groups; an
		 // empty set, not null, is returned when there are none.
		 Set<String> pSet = new HashSet<>();
		 
		 List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		 if (groups == null) {
			 return pSet;
		 }
		 for (Map<String, Object> group : groups) {
			 List<Map<String, Object>> fields = ParamAnalysisUtil.getFields(group);
				if (fields == null) {
					continue;
				}
				for (Map<String, Object> field : fields) {
					String pNumer = (String) field.get("pnumber");
					if (HRStringUtils.isNotEmpty(pNumer)) {
						pSet.add(pNumer);
					}
				}
		 }
	        
		 return pSet;
		 
	    }
//      获取分组的名字
	    public static String getGroupName(Map<String, Object> group) {
	    	if (group != null) {
	    		// Returns the "gname" value, which may be null when absent; only a null group
	    		// gives "".
	    		return (String) group.get("gname");
			}
	    	return "";
	    }

	/**
	 * 获取指定页面所在分组的名字
	 */
	public static String getGroupName(Map<String, Object> tabList, String entityName){
		List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(tabList);
		if (groups != null && groups.size() > 0){
			for (Map<String, Object> group : groups) {
				List<Map<String, Object>> fields = ParamAnalysisUtil.getFields(group);
				if (fields != null && fields.size() > 0){
					// Matches a group by its first field's entity; the first match wins, and "" is
					// returned when none matches.
					String pageNumber = getPageNumber(fields);
					if (entityName.equals(pageNumber)){
						return getGroupName(group);
					}
				}
			}
		}
		return "";
	}
}
