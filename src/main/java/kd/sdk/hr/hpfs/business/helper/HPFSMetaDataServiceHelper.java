/*
 * Answers inheritance questions about form metadata by querying bos_formmeta. It walks the
 * parentid chain upward with one query per level, either collecting entity numbers or stopping
 * once a given parent id is found. It also keeps the topmost forms among the inheritpath matches
 * to load candidate object types, and gathers employee-related form numbers from several
 * inheritpath patterns. Every method queries the database on each call, and nothing is cached.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkService;

@SdkService(name = "元数据服务帮助类")
public class HPFSMetaDataServiceHelper {

    /**
     * Shared query helper over bos_formmeta that every lookup here uses. Because it is public,
     * other classes can query form metadata through it as well.
     */
    public static final HRBaseServiceHelper FORMMETA_SERVICE_HELPER = new HRBaseServiceHelper("bos_formmeta");

    private static final String PARENTID_NUMBER = "parentid.number";
    //工作履历模板
    private static final String HPFS_HRHOMBILLORGTPL = "hpfs_hrhombillorgtpl";
    //工作履历模板的id
    private static final String HPFS_HRHOMBILLORGTPL_ID = "3VJ+MQIXAJL3";
    private static final String INHERITPATH = "inheritpath";

    /**
     * 获得当前实体及其父类的名称
     */
    public static Set<String> getAllParentAndSelfEntityName(String entityNum , String bizAppId){
        Set<String> entityNums = new HashSet<>(16);
        entityNums.add(entityNum);
        // When no bizAppId is given, it is read from the entity's own metadata, so the parent walk
        // stays within that app.
        if(StringUtils.isBlank(bizAppId)){
            DynamicObject dynamicObject = FORMMETA_SERVICE_HELPER.queryOne(PARENTID_NUMBER + ",bizappid", new QFilter[]{new QFilter("number", "=", entityNum)});
            bizAppId = dynamicObject.getString("bizappid");
        }
        String tmpEntityNum = entityNum;
        // Each pass asks for the parent one level up. The loop ends when getParentEntityName
        // returns null: the row is missing, the parent is blank, or the parent is the entity
        // itself.
        do {
            tmpEntityNum = getParentEntityName(tmpEntityNum, bizAppId ,entityNums);
        }while (tmpEntityNum != null);
        return entityNums;
    }

    private static String getParentEntityName(String entityNum ,String bizAppId ,Set<String> entityNums){
        // Both number and bizappid must match, so a parent registered under a different app ends
        // the walk.
        DynamicObject dynamicObject = FORMMETA_SERVICE_HELPER.queryOne(PARENTID_NUMBER + ",bizappid", new QFilter[]{new QFilter("number", "=", entityNum) ,
                new QFilter("bizappid" , "=" , bizAppId)});
        if(Objects.isNull(dynamicObject)){
            return null;
        }
        // 获得父类的名称，并包括当前实体
        entityNums.add(entityNum);
        String parentNum = dynamicObject.getString(PARENTID_NUMBER);
        // A parent that names the entity itself is treated as the top of the chain, which keeps
        // the loop from repeating forever.
        if(StringUtils.isBlank(parentNum) || parentNum.equals(entityNum)){
            return null;
        }

        // The parent is not added here. It is added on the next pass, once its own row is found
        // in the same app.
        return parentNum;
    }


    /**
     * 判断pageParentId是否为当前单据的基类
     * @param parentEntityNum 基类实体标识
     * @param pageParentId 基类id
     * @param entityNum 当前单据标识
     * @return 是否继承自该基类
     */
    public static boolean isInhTpl(String parentEntityNum , String pageParentId , String entityNum){
        // Equal numbers return true without any query. Otherwise the chain is walked up from
        // entityNum, and each level's parent id is compared with pageParentId.
        if(parentEntityNum.equals(entityNum)){
            return true;
        }
        String parentNum = entityNum;
        // The AtomicBoolean serves as a mutable out-flag, so getParentId can report a match and
        // still return the next number to visit.
        AtomicBoolean flag = new AtomicBoolean(false);
        do {
            parentNum = getParentId(pageParentId, parentNum ,flag);
        }while (parentNum != null && !flag.get());
        return flag.get();
    }

    /**
     * 判断是否继承自工作履历模板
     * 使用模板id来判断
     * @return 是否继承自工作履历模板
     */
    public static boolean isHomTpl(String entityNum){
        if(HPFS_HRHOMBILLORGTPL.equals(entityNum)){
            return true;
        }
        String parentNum = entityNum;
        AtomicBoolean flag = new AtomicBoolean(false);
        do {
            // Same walk as isInhTpl, but with the parent id fixed to HPFS_HRHOMBILLORGTPL_ID.
            parentNum = getParentId(HPFS_HRHOMBILLORGTPL_ID, parentNum ,flag);
        }while (parentNum != null && !flag.get());
        return flag.get();
    }


    /**
     * Returns the next parent number to visit, or null to stop. Null with the flag set means the
     * id matched, and null with it unset means the chain ended without a match. For a chain A→B→C
     * with pageParentId equal to C's id, the call on A returns B, and the call on B sets the flag.
     */
    private static String getParentId(String pageParentId ,String entityNum ,AtomicBoolean flag){
        DynamicObject dynamicObject = FORMMETA_SERVICE_HELPER.queryOne(PARENTID_NUMBER, new QFilter[]{new QFilter("number", "=", entityNum)});
        if(Objects.isNull(dynamicObject)){
            return null;
        }
        String parentId = dynamicObject.getString("parentid.id");
        if(pageParentId.equals(parentId)){
            flag.set(true);
            return null;
        }
        String parentNum = dynamicObject.getString(PARENTID_NUMBER);
        if(StringUtils.isBlank(parentNum) || parentNum.equals(entityNum)){
            return null;
        }
        return parentNum;
    }


    /**
     * 获得所有候选的单据类型
     * 这里没有加缓存
     * @return 单据类型
     */
    public static DynamicObject[] getCandidateObjecttype() {
        // Restricts the result to forms whose inheritpath contains this fixed fragment.
        QFilter filter = new QFilter(HPFSMetaDataServiceHelper.INHERITPATH, "like", "%15VVWN7=X+QW%");
        DynamicObject[] formMetaDys = HPFSMetaDataServiceHelper.FORMMETA_SERVICE_HELPER.queryOriginalArray("id,number," + HPFSMetaDataServiceHelper.INHERITPATH, new QFilter[] {filter});
        List<String> allInheritPaths = Arrays.stream(formMetaDys).map(formMeta -> formMeta.getString("inheritpath")).collect(Collectors.toList());
        // 获取所有根元data对象，也就是基类啦
        List<String> numbers = new ArrayList<>();
        // A form is kept only if no other returned inheritpath is a proper substring of its own.
        // For example, with paths "P" and "PQ", only the form with "P" survives as a base.
        for (DynamicObject formMeta : formMetaDys) {
            String currentInheritPath = formMeta.getString("inheritpath");
            boolean isAncestryMeta = true;
            for (String inheritPath : allInheritPaths) {
                if (currentInheritPath.contains(inheritPath)
                        && !HRStringUtils.equals(inheritPath, currentInheritPath)) {
                    isAncestryMeta = false;
                    break;
                }
            }
            if (isAncestryMeta) {
                numbers.add(formMeta.getString("number"));
            }
        }
        // The list is then adjusted by hand: hcf_candidaterelalltpl is removed and hom_checkinfo
        // is added, whatever the query returned.
        numbers.remove("hcf_candidaterelalltpl");
        numbers.add("hom_checkinfo");
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("bos_objecttype");
        // The kept form numbers are passed as the keys for loading bos_objecttype rows.
        return serviceHelper.loadDynamicObjectArray(numbers.toArray(new String[0]));
    }

    /**
     * Returns the numbers of non-template forms whose inheritpath matches any of four fragments.
     * It then always appends hrpi_employee and hrpi_assignment, so the list is never empty.
     */
    public static List<String> getEmployeeObjecttype() {
        QFilter qFilter1 = new QFilter(HPFSMetaDataServiceHelper.INHERITPATH, "like", "%4S1QHXFUTL+B%");
        QFilter qFilter2 = new QFilter(HPFSMetaDataServiceHelper.INHERITPATH, "like", "%4S264WARXWSY%");
        QFilter qFilter3 = new QFilter(HPFSMetaDataServiceHelper.INHERITPATH, "like", "%4S261NBA2/VN%");
        QFilter qFilter4 = new QFilter(HPFSMetaDataServiceHelper.INHERITPATH, "like", "%4S1QMD18NBVI%");
        // The four like filters are OR-ed together. Passing the istemplate filter as a separate
        // array entry ANDs it with that group.
        QFilter qFilter = qFilter1.or(qFilter2).or(qFilter3).or(qFilter4);
        QFilter isTemplateFilter = new QFilter("istemplate", "=", "0");
        DynamicObject[] formmetas = HPFSMetaDataServiceHelper.FORMMETA_SERVICE_HELPER.queryOriginalArray("id,number," + HPFSMetaDataServiceHelper.INHERITPATH, new QFilter[] {qFilter, isTemplateFilter});
        List<String> numbers = new ArrayList<>(formmetas.length);
        for (DynamicObject formmeta : formmetas) {
            numbers.add(formmeta.getString("number"));
        }
        numbers.add("hrpi_employee");
        numbers.add("hrpi_assignment");
        return numbers;
    }
}
