/*
 * Finds the page cache or view of the personnel file home page a form was opened from, and
 * prepares the file configuration cached on a view. The lookup methods climb from a view to its
 * parent by parent page id, recursively, until they reach a view whose entity id is one of their
 * home-page ids. When no parent is found they fall back to the view where the climb stopped.
 * getHomePageCache, getReformHomePageCache and getHomePage each accept a different set of home
 * ids. loadFileViewCache rewrites each configured field's page entity to its source entity before
 * serialising the configuration.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class PageCacheUtils {
    private static final Log LOG = LogFactory.getLog(PageCacheUtils.class);
    private static final String P_NUMBER = "pnumber";

    public static IPageCache getHomePageCache(IFormView formView) {
        // The view itself is a home page of the standard set, so its own cache is used.
        if (formView.getEntityId().equals("hspm_moberhome")
            || formView.getEntityId().equals("hspm_myermanfile")
            || formView.getEntityId().equals("hspm_ermanfilemob")
            || formView.getEntityId().equals("hspm_myermanfilereform")) {
            return formView.getPageCache();
        }
        else {
            LOG.info("currentFormView=====:{}", formView.getEntityId());
            // The parent is fetched with getViewNoPlugin, and a null result ends the climb.
            IFormView parentView = formView.getViewNoPlugin(formView.getFormShowParameter().getParentPageId());
            if (parentView != null) {
                if (parentView.getEntityId().equals("hspm_moberhome")
                    || parentView.getEntityId().equals("hspm_myermanfile")
                    || parentView.getEntityId().equals("hspm_ermanfilemob")
                    || parentView.getEntityId().equals("hspm_myermanfilereform")) {
                    return parentView.getPageCache();
                }
                else {
                    // The parent is not a home page either, so the search continues from it, one
                    // level further up each step.
                    return getHomePageCache(parentView);
                }
            }
            else {
                // With no parent left, the starting view's own cache is returned instead of a home
                // page's.
                return formView.getPageCache();
            }
        }
    }

    public static IPageCache getReformHomePageCache(IFormView formView) {
        // The reform set differs from getHomePageCache: it includes "hspm_ermanfilereform" and
        // leaves out "hspm_moberhome" and "hspm_myermanfile".
        if (formView.getEntityId().equals("hspm_ermanfilemob")
            || formView.getEntityId().equals("hspm_ermanfilereform")
            || formView.getEntityId().equals("hspm_myermanfilereform")) {
            return formView.getPageCache();
        }
        else {
            LOG.info("currentFormView=====:{}", formView.getEntityId());
            IFormView parentView = formView.getViewNoPlugin(formView.getFormShowParameter().getParentPageId());
            if (parentView != null) {
                if (parentView.getEntityId().equals("hspm_ermanfilemob")
                    || parentView.getEntityId().equals("hspm_ermanfilereform")
                    || parentView.getEntityId().equals("hspm_myermanfilereform")) {
                    return parentView.getPageCache();
                }
                else {
                    return getReformHomePageCache(parentView);
                }
            }
            else {
                return formView.getPageCache();
            }
        }
    }

    public static IFormView getHomePage(IFormView formView) {
        // Accepts the union of both sets of home ids and returns the view rather than its cache.
        if (formView.getEntityId().equals("hspm_moberhome") || formView.getEntityId().equals("hspm_myermanfile") ||
            formView.getEntityId().equals("hspm_ermanfilemob") || formView.getEntityId().equals("hspm_ermanfilereform") ||
                formView.getEntityId().equals("hspm_myermanfilereform")) {
            return formView;
        }
        else {
            IFormView parentView = formView.getViewNoPlugin(formView.getFormShowParameter().getParentPageId());
            if (parentView != null) {
                if (parentView.getEntityId().equals("hspm_moberhome") || parentView.getEntityId().equals("hspm_myermanfile") ||
                    parentView.getEntityId().equals("hspm_ermanfilemob") || parentView.getEntityId().equals("hspm_ermanfilereform") ||
                        parentView.getEntityId().equals("hspm_myermanfilereform")) {
                    return parentView;
                }
                else {
                    return getHomePage(parentView);
                }
            }
            else {
                // Without a parent, the view the climb stopped at is returned.
                return formView;
            }
        }
    }

    /**
     * 加载人员档案配置缓存
     * @param data 缓存map
     * @param view 视图
     */
    public static void loadFileViewCache(Map<String, Object> data, IFormView view) {
        // data must hold "mainentry" as a list of maps, each with a "groups" list; the map is
        // changed in place before it is stored.
        List<Map<String, Object>> mainEntry = (List<Map<String, Object>>)data.get("mainentry");

        List<Map<String,Object>> entityList = CommonUtil.listAllConfig();

        // 遍历所有group 取出字段[pnumber] 的标识编码（source侧实体）
        for (Map<String, Object> map : mainEntry) {
            List<Map<String, Object>> groups = (List<Map<String, Object>>)map.get("groups");
            dealPNumber(groups, entityList);
        }
        // The rewritten configuration is stored as JSON under "cnfjson" in the given view's own
        // cache, not in the home page cache.
        view.getPageCache().put("cnfjson", SerializationUtils.toJsonString(data));
    }

    private static void dealPNumber(List<Map<String, Object>> groups, List<Map<String, Object>> entityList) {
        for (Map<String, Object> group : groups) {
            List<Map<String, Object>> fields = (List<Map<String, Object>>)group.get("fields");
            for (Map<String, Object> field : fields) {
                // Every field must carry a "pnumber" value; its page-side entity number is
                // replaced with the source entity number resolved from all configurations.
                String pageNumber = field.get(P_NUMBER).toString();
                String originNameByPageName = CommonUtil.getOriginNumber(pageNumber, entityList);
                field.put(P_NUMBER, originNameByPageName);
            }
        }
    }

    public static void removeDataIfNeedUpdate(List<HashMap<String, Object>> collection, Long boid, String fieldName, String groupNumber) {
        // Removal goes through the iterator so the list can shrink while it is being walked.
        Iterator<HashMap<String, Object>> iterator = collection.iterator();
        while (iterator.hasNext()) {
            HashMap<String, Object> next = iterator.next();
            // boid.equals needs the stored "dataid" to be a Long too; an Integer or String with
            // the same digits does not match. All three keys must match for a row to be removed.
            if (boid.equals(next.get("dataid")) && fieldName.equals(next.get("fieldname")) && groupNumber.equals(next.get("groupnumber"))) {
                iterator.remove();
            }
        }
    }

}
