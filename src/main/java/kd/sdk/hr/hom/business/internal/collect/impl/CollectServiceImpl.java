/*
 * Turns an activity's collect configuration history into plain InfoGroupConfigEntity objects and
 * uses them to build a "completed/total" fill-in progress string on the hom_collect activity.
 * syncSubmitPro finds the activity by onboarding document ID, converts its configuration history
 * with transferDynToEntity, gets the progress from getSubmitPro and saves it on the activity.
 * getSubmitPro gets the completed count from CollectGroupStatusServiceImpl. That class calls
 * transferDynToEntity when it first initialises group statuses, so the two classes call each
 * other.
 */
package kd.sdk.hr.hom.business.internal.collect.impl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.internal.collect.HomCommonRepository;
import kd.sdk.hr.hom.business.internal.collect.ICollectGroupStatusService;
import kd.sdk.hr.hom.business.internal.collect.ICollectService;
import kd.sdk.hr.hom.business.repository.CollectConfigRepository;
import kd.sdk.hr.hom.common.InfoGroupCertEntity;
import kd.sdk.hr.hom.common.InfoGroupConfigEntity;
import kd.sdk.hr.hom.common.InfoGroupEntity;

/**
 * description: 入职信息采集接口实现
 *
 */
@SdkInternal
public class CollectServiceImpl implements ICollectService {

    private static final Log LOG = LogFactory.getLog(CollectServiceImpl.class);

    private static final String INFO_GROUP_ENTITY = "infogroupentity";
    private static final String INFO_FIELD_ENTITY = "infofieldentity";
    private static final String INFO_CERT_ENTITY = "certentity";
    /**
     * The certificate type number below is read from the type's ID field through this path.
     */
    private static final String EDUCERTIFICATE_FIELD_CERTTYPE_ID = "certtype.id";

    /**
     * Turns a missing localized value into an empty string, so the setters and the display-name
     * empty check never receive null.
     */
    private String getLocaleValue(ILocaleString localeString) {
        if (localeString == null) {
            return "";
        }
        return localeString.getLocaleValue();
    }

    /**
     * 在采集活动同步填报进度
     *
     * @param onboardId 入职单ID
     */
    @Override
    public void syncSubmitPro(Long onboardId) {
        DynamicObject activityDynamicObject = HomCommonRepository.queryDynamicObject("hom_collect", "",
                new QFilter("onboard.id", "=", onboardId));
        // Returns without change when no activity matches the onboarding ID or the activity has no
        // configuration history. The stored progress then keeps its previous value.
        if (HRObjectUtils.isEmpty(activityDynamicObject) ||
                HRObjectUtils.isEmpty(activityDynamicObject.get("collectconfighis"))) {
            return;
        }
        long collectConfigHisId = activityDynamicObject.getLong("collectconfighis.id");
        // 获取收集配置模板历史数据
        DynamicObject dataEntity = CollectConfigRepository.queryCollectConfigHisById(collectConfigHisId);
        // A new instance behaves the same as this one, because the class holds only static
        // constants.
        ICollectService collectService = new CollectServiceImpl();
        // 将动态实体对象转换为普通java对象
        InfoGroupConfigEntity infoGroupConfigEntity = collectService.transferDynToEntity(dataEntity);
        // 得到填报进度
        String submitPro = getSubmitPro(infoGroupConfigEntity, onboardId);
        activityDynamicObject.set("submitpro", submitPro);
        // The whole activity object is written back with the new progress string.
        HomCommonRepository.updateDynamicObject("hom_collect", activityDynamicObject);
    }

    /**
     * 将收集配置历史记录转换为普通java对象
     *
     * @param dataEntity 收集配置历史记录
     * @return 信息采集组配置实体
     */
    @Override
    public InfoGroupConfigEntity transferDynToEntity(DynamicObject dataEntity) {
        InfoGroupConfigEntity infoGroupConfigEntity = new InfoGroupConfigEntity();
        infoGroupConfigEntity.setConfigName(getLocaleValue(dataEntity.getLocaleString("name")));
        DynamicObjectCollection dynamicObjectCollection = dataEntity.getDynamicObjectCollection(INFO_GROUP_ENTITY);
        // Each infogroupentity row becomes one InfoGroupEntity, in stored order, together with its
        // nested field rows. The status rows created in CollectGroupStatusServiceImpl follow this
        // same list.
        dynamicObjectCollection.forEach(dynamicObject -> {
            InfoGroupEntity infoGroup = new InfoGroupEntity();
            infoGroup.setInfoGroupId(dynamicObject.getLong("infogroup.id"));
            infoGroup.setInfoGroupName(getLocaleValue(dynamicObject.getLocaleString("infogroupname")));
            infoGroup.setInfoGroupNumber(dynamicObject.getString("infogroup.number"));
            infoGroup.setMultipleEntity(dynamicObject.getBoolean("infogroup.multipleentity"));
            infoGroup.setImgKey(dynamicObject.getString("infogroup.imgkey"));
            infoGroup.setInfoGroupOcr(dynamicObject.getBoolean("infogroup.infogroupocr"));
            infoGroup.setInfoGroupDisplayTips(getLocaleValue(dynamicObject.getLocaleString("infogroup.displaytips")));
            infoGroup.setMustInput(dynamicObject.getBoolean("infogroupmustinput"));
            DynamicObjectCollection fieldCollection = dynamicObject.getDynamicObjectCollection(INFO_FIELD_ENTITY);
            fieldCollection.forEach(dyn -> {
                InfoGroupEntity.InfoGroupField infoGroupField = new InfoGroupEntity.InfoGroupField();
                // Field rows with no linked field are skipped. The return leaves only this lambda
                // iteration, not the method.
                if (HRObjectUtils.isEmpty(dyn.get("field"))) {
                    return;
                }
                infoGroupField.setFieldId(dyn.getLong("field.id"));
                // The display name uses the configured fieldnameshow when it is non-empty, and
                // otherwise the field's own fieldname. Example: an empty fieldnameshow and a
                // fieldname of "Phone" gives "Phone".
                if (HRStringUtils.isEmpty(getLocaleValue(dyn.getLocaleString("fieldnameshow")))) {
                    infoGroupField.setFieldName(getLocaleValue(dyn.getLocaleString("field.fieldname")));
                } else {
                    infoGroupField.setFieldName(getLocaleValue(dyn.getLocaleString("fieldnameshow")));
                }
                infoGroupField.setFieldApprove(dyn.getBoolean("fieldapprove"));
                infoGroupField.setFieldMustInput(dyn.getBoolean("fieldmustinput"));
                infoGroupField.setFieldCount(dyn.getInt("fieldcount"));
                infoGroupField.setFieldType(dyn.getInt("field.fieldtype"));
                infoGroupField.setFieldRecheck(dyn.getBoolean("fieldrecheck"));
                infoGroupField.setFieldKey(dyn.getString("field.fieldnumber"));
                infoGroupField.setPageKey(dyn.getString("field.pageid"));
                infoGroupField.setFieldRemark(getLocaleValue(dyn.getLocaleString("fieldremark")));
                infoGroupField.setFieldRecheckStand(getLocaleValue(dyn.getLocaleString("fieldrecheckstand")));
                infoGroup.getInfoGroupFieldList().add(infoGroupField);
            });
            infoGroupConfigEntity.getInfoGroupEntityList().add(infoGroup);
        });
        DynamicObjectCollection dynamicObjectCertCollection = dataEntity.getDynamicObjectCollection(INFO_CERT_ENTITY);
        // The certificate collection may be empty. Only rows with ischeck set become
        // InfoGroupCertEntity entries, and unchecked types are left out.
        if (!CollectionUtils.isEmpty(dynamicObjectCertCollection)) {
            dynamicObjectCertCollection.forEach(dynamicObject -> {
                if (dynamicObject.getBoolean("ischeck")) {
                    InfoGroupCertEntity infoGroupCertEntity = new InfoGroupCertEntity();
                    infoGroupCertEntity.setCertTypeNumber(dynamicObject.getString(EDUCERTIFICATE_FIELD_CERTTYPE_ID));
                    String certTypeName = getLocaleValue(dynamicObject.getLocaleString("certtype.name"));
                    infoGroupCertEntity.setCertTypeName(certTypeName);
                    infoGroupConfigEntity.getInfoGroupCertEntityList().add(infoGroupCertEntity);
                }
            });
        }
        return infoGroupConfigEntity;
    }

    /**
     * 根据配置计算填报进度
     *
     * @param infoGroupConfigEntity 信息采集组配置实体
     * @param onboardId             入职单ID
     * @return 填报进度
     */
    @Override
    public String getSubmitPro(InfoGroupConfigEntity infoGroupConfigEntity, Long onboardId) {
        try {
            List<InfoGroupEntity> infoGroupEntityList = infoGroupConfigEntity.getInfoGroupEntityList();
            // Defaults to 0, so when no activity is found the result is "0/total" rather than an
            // error.
            Long completeInfoGroup = 0L;
            DynamicObject activityDynamicObject = HomCommonRepository.queryDynamicObject("hom_collect", "",
                    new QFilter("onboard.id", "=", onboardId));
            if (!HRObjectUtils.isEmpty(activityDynamicObject)) {
                ICollectGroupStatusService collectGroupStatusService = new CollectGroupStatusServiceImpl();
                //计算填报完成信息组
                completeInfoGroup = collectGroupStatusService.getCompleteCollectGroup(activityDynamicObject.getLong("id"));
            }
            // Example: a configuration with 5 groups and 2 rows marked complete gives "2/5". The
            // denominator comes from the configuration, the numerator from the status record, and
            // they agree when the record was built from the same configuration history.
            return completeInfoGroup + "/" + infoGroupEntityList.size();
        } catch (Exception e) {
            LOG.error("getSubmitPro fail", e);
            throw new KDException(e, new ErrorCode(this.getClass().getName(), e.getMessage()));
        }
    }

}
