/*
 * Resolves which entry of a file-view configuration applies to the current page. getTabList reads
 * the file view chosen on the home page and fetches its configuration through a business service
 * call. It then derives the page's form id from the kind of view and returns the matching
 * mainentry map. At any step where data is missing, it returns an empty map.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.form.IMobileView;
import kd.bos.list.IListView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.MobileListView;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class ApprovalEntityUtils {

    private static final HRBaseServiceHelper HELPER = new HRBaseServiceHelper("hspm_infoapprovalcache");

    private static final Log LOG = LogFactory.getLog(ApprovalEntityUtils.class);

    private static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hspm_infoapproval");

    public static Map<String, Object> getTabList(IFormView view){

        Map<String, Object> hashMap = new HashMap<>();

        // The file view is read from the home page's model rather than from view itself.
        IFormView homePage = PageCacheUtils.getHomePage(view);

        DynamicObject fileview = homePage.getModel().getDataEntity().getDynamicObject("fileview");

        if (fileview == null){
            return new HashMap<>();
        }

        Object pkValue = fileview.getPkValue();

        hashMap.put("configId",pkValue);

        hashMap.put("employeeself","1");

        // The service receives a map holding configId and employeeself "1". Its reply is treated
        // as a map whose "data" entry holds the configuration with a mainentry list.
        Object invokesBizService = HRMServiceHelper.invokeBizService("hr", "hspm", "IFileViewConfigService", "getFileViewById", new Object[]{hashMap});

        HashMap<String, Object> data = (HashMap)((HashMap) invokesBizService).get("data");

        if(data == null || data.size()==0){
            return new HashMap<>();
        }

        List<Map<String, Object>> mainentryList = (List) data.get("mainentry");

        String billFormId = null;

        String conditionField = "pagenumber";
        // The form id source depends on the view: mobile list views give their entity type id,
        // other mobile views their entity id, desktop list views their bill form id, and all other
        // views their entity id. The match key is pagenumber in every case.
        if(view instanceof MobileListView){
            billFormId = ((MobileListView) view).getEntityTypeId();
            conditionField = "pagenumber";
        }
        else if(view instanceof IMobileView){
            billFormId = view.getEntityId();
            conditionField = "pagenumber";
        }
        else {
            billFormId = view.getEntityId();
            if(view instanceof IListView) {
                billFormId = ((IListView) view).getBillFormId();
            }
        }

        String finalBillFormId = billFormId;
        String finalConditionField = conditionField;
        Optional<Map<String, Object>> first = mainentryList.stream().filter(item -> item.get(finalConditionField).equals(finalBillFormId)).findFirst();
        // 资质证书页面按学历经历页面的配置读取
        if (billFormId.equals("hspm_pereduexpcert_pref")){
            // This replaces the earlier match, so the certificate page never uses an entry of its
            // own even if one exists.
            first = mainentryList.stream().filter(item -> item.get(finalConditionField).equals("hspm_pereduexp_pref")).findFirst();
        }
        if (!first.isPresent()){
            return new HashMap<>();
        }

        // Returns the entry map taken from the service reply itself, not a copy.
        return first.get();
    }


}
