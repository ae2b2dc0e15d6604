/*
 * Loads an info-collection config history record by id and prunes, in memory, the text-type field
 * rows whose field no longer exists on the page entity they point at. The public query hands the
 * loaded object to the private filter. The filter walks each group's field entries and checks them
 * against platform entity metadata, caching each page's field map per group. The pruned object is
 * returned as is and nothing is written back.
 */
package kd.sdk.hr.hom.business.repository;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hom.common.enums.InfoGroupFieldTypeEnum;

@SdkPublic
public class CollectConfigRepository {

    private static final Log LOGGER = LogFactory.getLog(CollectConfigRepository.class);

    /**
     * Shared helper bound to the config-history entity; every query in this class goes through it.
     */
    private static final HRBaseServiceHelper COLLECT_CONFIG_HIS_SERVICE_HELPER = new HRBaseServiceHelper("hom_infocollectconfighis");
    /**
     * 根据id查询信息采集配置历史
     */
    public static DynamicObject queryCollectConfigHisById(Long id) {
        // Loads the single record matching the id; when none matches the result is null, which the
        // filter passes over and the caller receives.
        DynamicObject configDy = COLLECT_CONFIG_HIS_SERVICE_HELPER.loadDynamicObject(new QFilter[]{new QFilter("id", "=", id)});
        //过滤一下被删除的字段
        filterDeletedFields(configDy);
        return configDy;
    }

    //过滤被删除的字段
    private static void filterDeletedFields(DynamicObject configDy){
        if(configDy == null){
            return;
        }
        DynamicObjectCollection groups = configDy.getDynamicObjectCollection("infogroupentity");
        if (!CollectionUtils.isEmpty(groups)) {
            for (DynamicObject group : groups) {
                DynamicObjectCollection fieldCollection = group.getDynamicObjectCollection("infofieldentity");
                if(CollectionUtils.isEmpty(fieldCollection)){
                    continue;
                }
                // Maps page key to that page's field map, rebuilt for each group, so a page whose
                // lookup succeeds is fetched at most once per group.
                Map<String, Map<String, IDataEntityProperty>> groupProMap = new HashMap<>(4);
                fieldCollection.removeIf(val -> {
                    // Only text-type rows are checked; a row of any other field type is always
                    // kept.
                    if(val.getInt("field.fieldtype") == Integer.parseInt( InfoGroupFieldTypeEnum.TEXT.getFieldType())){
                        String pageKey = val.getString("field.pageid");
                        Map<String, IDataEntityProperty> allFields = groupProMap.get(pageKey);
                        // Metadata is fetched only on a cache miss with a non-blank page key; a
                        // blank key or an empty entity type leaves allFields null, so the row is
                        // kept.
                        if(allFields == null && !HRStringUtils.isBlank(pageKey)){
                            try {
                                MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(pageKey);
                                if(!HRObjectUtils.isEmpty(dataEntityType)){
                                    allFields = dataEntityType.getAllFields();
                                    groupProMap.put(pageKey, allFields);
                                }
                            }catch (NullPointerException e){
                                LOGGER.error("filter_deletedfield: getDataEntityType error, pageKey:{}", pageKey);
                                throw new KDException(e, new ErrorCode("getDataEntityType",
                                        e.getMessage()));
                            }

                        }
                        String fieldKey = val.getString("field.fieldnumber");
                        // Removal needs a loaded, non-empty field map that lacks the row's field
                        // number: with page fields {name, phone}, a row numbered "email" is
                        // dropped while "phone" is kept.
                        if(!HRMapUtils.isEmpty(allFields) && allFields.get(fieldKey) == null) {
                            LOGGER.info("filter_deletedfield:{}-{}", pageKey, fieldKey);
                            return true;
                        }else {
                            return false;
                        }

                    } else {
                        return false;
                    }
                });
            }
        }
    }
}
