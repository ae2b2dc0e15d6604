/*
 * Builds the parameter for opening a file's detail page from a list, and applies a view template's
 * field settings to an open detail page. Template data always comes from invokeGetFileViewById,
 * which calls HSPMFileServiceHelper.getFileViewById. getInfoGroupConfig unwraps its "data" map,
 * and getMainEntryList takes the "mainentry" list from that. getFileViewField and
 * getEntityByPageNumber then filter that list by page to get the field settings or the page's
 * entity. dealFileView chains these and hides or configures controls on the form. The class holds
 * no state beyond the logger, so every lookup queries the service again.
 */
package kd.sdk.hr.hpfs.business.internal.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HREntityHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.common.enums.FileListAndDetailEnum;
import kd.sdk.hr.hspm.business.helper.file.HSPMFileServiceHelper;

/**档案业务工具类
 *
 */
@SdkInternal
public class FileBusUtils {

    private static final Log LOG = LogFactory.getLog(FileBusUtils.class);
    /**
     *  根据列表构建档案详情页面的打开参数，找不到详情页面时返回 null
     * @param view  列表视图
     * @param formIdByList  详情页面标识，为空时按列表的单据标识查找
     */
    public static FormShowParameter buildFormShowParameter(IFormView view, String formIdByList) {
        // The parameter is created first but only returned once a detail form id has been
        // resolved; otherwise null is returned.
        FormShowParameter showParameter = new FormShowParameter();
        // The view must have been opened with a ListShowParameter, because the cast throws
        // otherwise.
        String billFormId = ((ListShowParameter) view.getFormShowParameter()).getBillFormId();
        if(HRStringUtils.isEmpty(formIdByList)){
            // With no explicit id, the enum's list-to-detail mapping is tried first.
            formIdByList = FileListAndDetailEnum.getFormIdByList(billFormId);
        }
        IListView listView = (IListView) view;
        // A row must be focused and its primary key must be a Long, because the unboxing cast
        // fails otherwise.
        long erFileId = (Long) listView.getFocusRowPkId();
        if(HRStringUtils.isEmpty(formIdByList)) {
            // Last fallback: a form whose number is the bill form id plus "dv", for example "abc"
            // gives "abcdv", used only if metadata for that number exists.
            String formIdByListDv = billFormId + "dv";
            String idByNumber = MetadataDao.getIdByNumber(formIdByListDv,
                    MetaCategory.Form);
            if(!HRStringUtils.isNotEmpty(idByNumber)){
                LOG.warn("find_filelist_detail_error");
                // Callers must handle null, which means no detail form could be resolved.
                return null;
            }
            formIdByList = formIdByListDv;
        }
        showParameter.setFormId(formIdByList);
        // The same id is stored under both key spellings, so code reading either key finds it.
        showParameter.setCustomParam("erfileId", erFileId);
        showParameter.setCustomParam("erfileid", erFileId);
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hspm_ermanfile");
        // The file record is looked up by the focused row's id; when it is not found, the page
        // opens without a caption or employee param.
        DynamicObject erManfile = serviceHelper.loadSingle(erFileId);
        if (erManfile != null) {
            // The caption is the file type name and the person name joined by a hyphen, for
            // example "<type>-<person>".
            String caption = erManfile.getString("filetype.name") + "-" + erManfile.getString("person.name");
            showParameter.setCaption(caption);
            showParameter.setCustomParam("employee", erManfile.getLong("employee.id"));
        }
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        return showParameter;
    }

    /**
     *   处理详情的时候（查看和编辑），显示配置的字段
     * @param view  详情页面视图，其父视图中包含视图模板
     */
    public static void dealFileView(IFormView view) {
       // Requires a parent view whose model has a "fileview" field; with no template selected,
       // nothing is hidden or changed.
       Object fileView = view.getParentView().getModel().getValue("fileview");
       if(fileView==null){
           return;
       }
       String formId = view.getFormShowParameter().getFormId();
       long fileViewId = ((DynamicObject)fileView).getLong("id");
       // "0" is passed as the employeeself flag, so fields are matched by groupnumber equal to
       // this form's id.
       Map<String, Map<String, Object>> fileViewField = getFileViewField(fileViewId, formId,"0"); //获取视图中的字段
       // This is a second service call for the same template; the resulting page number is then
       // used as the entity whose fields are checked.
       String entity = getEntityByPageNumber(fileViewId, formId,"0");//获取分页的主实体
       //隐藏信息项页面上存在但是视图中不存在的字段
       hideFieldNotInFileView(view, entity, fileViewField);
    }

    /**
     * Performs the same lookup as dealFileView but returns the field settings instead of applying
     * them, and returns an empty map when no template is selected.
     */
    public static Map<String, Map<String, Object>> getConfigFields(IFormView view) {
        Object fileView = view.getParentView().getModel().getValue("fileview");
        if(fileView==null){
            return new HashMap<>();
        }
        String formId = view.getFormShowParameter().getFormId();
        long fileViewId = ((DynamicObject)fileView).getLong("id");
        return getFileViewField(fileViewId, formId,"0"); //获取视图中的字段
    }

    /**
     *   隐藏信息项页面上存在但是视图中不存在的字段
     * @param view  信息项详情视图
     * @param formId    当前信息项实体标识
     * @param fieldMap   当前信息项|实体中的字段信息
     */
    private static void hideFieldNotInFileView(IFormView view, String formId,
            Map<String, Map<String, Object>> fieldMap) {
        // Iterates over every field of the entity, so fields that exist on the entity but are
        // absent from the template are hidden.
        Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(formId);
        allFields.forEach((key, value) -> {
            if (fieldMap.get(key) == null) {
                // Hides the field through the view and also marks its control invisible when that
                // control exists.
                view.setVisible(false, new String[] {key});    //不配置的不显示
                Control control = view.getControl(key);
                if (control != null) {
                    control.setInvisible(true);
                }
            }else{
                // The cast requires controls of configured fields to be FieldEdit, and it throws
                // for any other control type.
                FieldEdit control = (FieldEdit)view.getControl(key);
                if (control != null) {
                    Map<String, Object> map =  fieldMap.get(key);
                    // The settings map must hold non-null Boolean values for "isrequired" and
                    // "isedit", because unboxing fails otherwise.
                    control.setMustInput((Boolean) map.get("isrequired"));   //必录
                    view.setEnable((Boolean) map.get("isedit"),new String[]{key});   //可编辑
                }
            }
        });
    }

    /**
     * Returns the pagenumber of the mainentry item whose groupnumber equals formId, or "" when the
     * call fails or no item matches.
     */
    public static String getEntityByPageNumber(long fileViewId, String formId, String self) {
        String entity = "";
        Map<String, Object> result = invokeGetFileViewById(fileViewId,self);
        // The response must carry a non-null Boolean "success", because unboxing fails otherwise.
        if ((Boolean) result.get("success")) {
            Map<String, Object> data = (Map<String, Object>) result.get("data");
            List<LinkedHashMap<String, Object>> mainEntryList =(List<LinkedHashMap<String, Object>>) data.get("mainentry");//视图模板的信息分页和字段信息
            if(mainEntryList != null){
                // 获取分页和实体的映射关系
                Map<String, String> pageAndEntity =  mainEntryList.stream()
                        .filter(map -> map.get("groupnumber").toString().equals(formId))
                        .collect(Collectors.toMap(map -> (String) map.get("groupnumber"),
                                map -> (String) map.get("pagenumber")));
                // Example: the item {groupnumber:"g1", pagenumber:"p1"} with formId "g1" yields
                // "p1". If two items share a groupnumber, Collectors.toMap throws
                // IllegalStateException.
                entity=pageAndEntity.getOrDefault(formId, "");//分页对应的主实体
           }
        }
        return entity;
    }


    /**
     * Returns the settings of the fields in the first group of the matching page, keyed by field
     * number; the result is empty when nothing matches.
     */
    public static Map<String, Map<String, Object>> getFileViewField(long fileViewId, String formId,String self) {
        Map<String,Map<String, Object>> fieldMap = new HashMap<>();
        // self is forwarded as the employeeself flag of the service call.
        List<LinkedHashMap<String, Object>> mainEntryList =getMainEntryList(fileViewId,self);
        if(mainEntryList != null){
            List<List<Map<String, Object>>> groups;
           //获取分页对应的字段配置：self为1时按pagenumber取分页，否则按groupnumber取分页
            if("1".equals(self) ){
                //根据分页获取配置的字段信息
                 groups=mainEntryList.stream()
                        .filter(map -> map.get("pagenumber").toString().equals(formId))
                        .map(map -> (List<Map<String, Object>>) map.get("groups"))
                        .collect(Collectors.toList());
            }else {
                //根据分页获取配置的字段信息
                 groups=mainEntryList.stream()
                        .filter(map -> map.get("groupnumber").toString().equals(formId))
                        .map(map -> (List<Map<String, Object>>) map.get("groups"))
                        .collect(Collectors.toList());
            }
            // 获取该分页下的所有字段信息
            List<Map<String, Object>> fieldList = new ArrayList<>();
            // Flattens the groups of all matching pages into one list, in order.
            groups.stream().forEach(fieldList::addAll);
            //取第一个分组的字段集合
            if(!fieldList.isEmpty()){
                // Example: groups with fields [a,b] and [c] give a map keyed a and b only, because
                // only fields.get(0) is used. A duplicate field number makes toMap throw.
                List<ArrayList<Map<String, Object>>> fields = fieldList.stream()
                        .map(map -> (ArrayList<Map<String, Object>>) map.get("fields"))
                        .collect(Collectors.toList());
                // 将字段编码作为 Map 的键，字段信息作为 Map 的值
                fieldMap =fields.get(0).stream()
                        .collect(Collectors.toMap(
                                map -> (String) map.get("number"),  // 字段编码作为键
                                map -> map              // 字段信息作为值
                        ));
            }
        }
        return fieldMap;
    }


    /***
     *  查询视图模板中配置的分页和字段
     * @param fileViewId  视图模板Id
     */
    public static List<LinkedHashMap<String, Object>> getMainEntryList(long fileViewId,String self) {
        // The second argument is passed on as the employeeself flag.
        Map<String, Object> infoGroupConfig = getInfoGroupConfig(fileViewId,self);
        List<LinkedHashMap<String, Object>> mainEntryList = (List<LinkedHashMap<String, Object>>)infoGroupConfig.get("mainentry");
        if (Objects.nonNull(mainEntryList)) {
            return mainEntryList;
        } else {
            // Returns an empty list rather than null when the config has no "mainentry".
            return Lists.newArrayListWithExpectedSize(0);
        }
    }


    /**
     * 获取视图模板的信息分页和字段信息
     * @param fileViewId  视图模板Id
     */
    public static Map<String, Object> getInfoGroupConfig(long fileViewId, String self) {
        Map<String, Object> result = invokeGetFileViewById(fileViewId, self);
        if ((Boolean) result.get("success")) {
            return (Map<String, Object>) result.get("data");
        } else {
            // A failed call yields an empty map, so callers see no pages and no fields.
            return Maps.newHashMapWithExpectedSize(0);
        }
    }

    /**
     * 请求档案模板服务，查询视图模板的信息分页和字段信息
     * @param fileViewId   视图id
     * @param self     作为 employeeself 参数传给档案模板服务
     **/
    public static Map<String, Object> invokeGetFileViewById(long fileViewId, String self) {
        // The service request carries only the employeeself flag and the template id under
        // "configId".
        Map<String, Object> param = new HashMap<>(2);
        param.put("employeeself",self);
        param.put("configId", fileViewId);
         return HSPMFileServiceHelper.getFileViewById(param);
    }



}
