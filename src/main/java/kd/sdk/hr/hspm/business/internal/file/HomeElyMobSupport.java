/*
 * Opens the mobile information-group pages of the employee file home view, driven by the
 * configuration JSON held in the page cache under cnfjson. showFilePage finds the main entry whose
 * targetkey matches the page and picks a form id and an opening status from it. It checks
 * permission for pages opened without a target key, then shows the form with the entry as a
 * parameter. The other helpers look up a config entry, narrow a multi-group entry to the group
 * selected on the home model, detect education pages or the old host form, and copy employee file
 * ids into show parameters.
 */
package kd.sdk.hr.hspm.business.internal.file;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRBaseUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.ParamAnalysisUtil;

@SdkInternal
public class HomeElyMobSupport {
    private static final Log LOG = LogFactory.getLog(HomeElyMobSupport.class);

    /**
     * 根据返回的实体key 在配置json中获取对应到数据结构
     */
    public static Map<String, Object> getMultivewConfigInfoGroup(IFormView homeView, String pageKey) {
        // Returns the raw main entry whose targetkey equals pageKey, ignoring case. It returns
        // null when the cache holds no config or nothing matches.
        String cnfStr = homeView.getPageCache().get("cnfjson");
        if (!HRStringUtils.isEmpty(cnfStr)) {
            Map<String, Object> infoGroupConfig = (Map) SerializationUtils.fromJsonString(cnfStr, Map.class);
            List<Map<String, Object>> tabEntryList = (List<Map<String, Object>>) infoGroupConfig.get("mainentry");
            for (Map<String, Object> map : tabEntryList) {
                if (pageKey.equalsIgnoreCase(String.valueOf(map.get("targetkey")))) {
                    return map;
                }
            }
        }
        return null;
    }

    public static void showFilePage(IFormView homeView, String page, ShowType showType, String targetKey) {
        LOG.info(MessageFormat.format("page:{0},showType:{1},targetKey:{2}", page, showType, targetKey));
        MobileFormShowParameter showParameter = new MobileFormShowParameter();
        showParameter.getOpenStyle().setShowType(showType);

        String cnfStr = homeView.getPageCache().get("cnfjson");

        Map<String, Object> infoGroupConfig = (Map) SerializationUtils.fromJsonString(cnfStr, Map.class);
        List<Map<String, Object>> mainentryList = (List) infoGroupConfig.get("mainentry");
        // The first matching entry decides everything below; a null page never matches.
        Optional<Map<String, Object>> configOp = mainentryList.stream().filter((val) -> {
            Object targetKey1 = val.get("targetkey");
            return page != null && page.equalsIgnoreCase((String) targetKey1);
        }).findFirst();
        String formId = null;
        String opStatus = "cus_view";
        if (configOp.isPresent()) {
            Map<String, Object> params = configOp.get();
            boolean isSingleRowTpl = InfoGroupSupport.isSingleRowTpl((String) params.get("mappingFormid"));
            // Without a target key, the page opens for editing a single-row template or for adding
            // to a multi-row one. With a target key, pagenumber opens in the default view status.
            if (HRStringUtils.isEmpty(targetKey)) {
                if (isSingleRowTpl) {
                    formId = (String) params.get("pagenumber");
                    opStatus = "cus_edit";
                } else {
                    List<Map<String, Object>> groups = ParamAnalysisUtil.getGroups(params);
                    // Several groups on a non-education page need the group chosen on the home
                    // model. A missing or unmatched choice gives a null form id and the error
                    // below.
                    if (!CollectionUtils.isEmpty(groups) && groups.size() > 1 && !isEduPage(params)) {
                        formId = handleMultiGroup(homeView, groups);
                    } else {
                        formId = (String) params.get("dialogpagenumber");
                    }
                    opStatus = "cus_addnew";
                }
            }else {
                formId= (String) params.get("pagenumber");
                showParameter.setCustomParam("isfrominitopen","1");
            }

            showParameter.setCustomParam("params", SerializationUtils.toJsonString(params));
        }
        // Also reached when no entry matched, which is why configOp is read further down without a
        // check.
        if (HRStringUtils.isEmpty(formId)) {
            homeView.showErrorNotification(MessageFormat.format("system error! infogroup key:{0}, formId:{1}", page, formId));
            return;
        }

        // Permission is checked only for pages opened without a target key and not from
        // hss_businessoffice. Adding uses one permission item; viewing or editing uses the other.
        if (HRStringUtils.isEmpty(targetKey) && !isOldHss(homeView.getFormShowParameter())) {
            String permItemId;
            if (opStatus == "cus_addnew") {
                permItemId = "47156aff000000ac";
            } else {
                permItemId = "47150e89000000ac";
            }
            if (!CommonUtil.hasPerm(formId, permItemId, "hssc", homeView)) {
                homeView.showErrorNotification(HRBaseUtils.getNoPermMsg());
                return;
            }
        }

        if (showType.equals(ShowType.InContainer)) {
            showParameter.getOpenStyle().setTargetKey(targetKey);
        }

        showParameter.setFormId(formId);
        showParameter.getCustomParams().put("cus_status", opStatus);
        // Any non-empty ispreview cache value is passed on as 1.
        String ispreview = homeView.getPageCache().get("ispreview");
        if (HRStringUtils.isNotEmpty(ispreview)) {
            showParameter.getCustomParams().put("ispreview", "1");
        }

        showParameter.setCaption(configOp.get().get("groupname").toString());
        showParameter.setHasRight(true);
        homeView.showForm(showParameter);
    }

    public static boolean isEduPage(Map<String, Object> tabList) {
        String mappingFormId = ParamAnalysisUtil.getMappingFormId(tabList);
        return "hrpi_pereduexp".equals(mappingFormId) || "hrpi_pereduexpcert".equals(mappingFormId);
    }


    /**
     * Narrows the given list in place to the group whose gname equals the selected info group's
     * name, ignoring case, and returns that group's dialog page number. It returns null when
     * nothing is selected, the name is empty or no group matches.
     */
    private static String handleMultiGroup(IFormView homeView, List<Map<String, Object>> groups) {
        DynamicObject selGroupDy = homeView.getModel().getDataEntity().getDynamicObject("selectinfogroup");
        if (selGroupDy != null) {
            String groupName = selGroupDy.getString("name");
            if (HRStringUtils.isNotEmpty(groupName)) {
                Optional<Map<String, Object>> opt = groups.stream().filter((group1) -> {
                    Object name = group1.get("gname");
                    return groupName.equalsIgnoreCase((String) name);
                }).findFirst();
                if (opt.isPresent()) {
                    Map<String, Object> group = opt.get();
                    groups.clear();
                    groups.add(group);
                    return ParamAnalysisUtil.getDialogPageNumber(ParamAnalysisUtil.getFields(group));
                }
            }
        }
        return null;
    }

    public static boolean isOldHss(FormShowParameter formShowParameter) {
        return "hss_businessoffice".equals(formShowParameter.getParentFormId());
    }

    /**
     * Copies the person, employee, relation and file ids plus the name of an employee file record
     * into the show parameters, for the opened page to read.
     */
    public static void setCustomParams(FormShowParameter showParameter, DynamicObject erFileDy) {
        showParameter.setCustomParam("person", erFileDy.getLong("person.id"));
        showParameter.setCustomParam("employee", erFileDy.getLong("employee.id"));
        showParameter.setCustomParam("depemp", erFileDy.getLong("depemp.id"));
        showParameter.setCustomParam("cmpemp", erFileDy.getLong("cmpemp.id"));
        showParameter.setCustomParam("empentrel", erFileDy.getLong("empentrel.id"));
        showParameter.setCustomParam("empposrel", erFileDy.getLong("empposrel.id"));
        showParameter.setCustomParam("name", erFileDy.getString("name"));
        showParameter.setCustomParam("erfileid", erFileDy.getLong("id"));
    }

}
