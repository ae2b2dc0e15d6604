/*
 * Static helpers shared by HR person-file form plugins. They read the current, active version of
 * personnel records (service length, education certificates, labour relations, employee) through
 * HRBaseServiceHelper queries filtered on iscurrentversion and datastatus. Changed copies go into
 * caller-owned collections or a saveOrUpdateMap, and nothing is saved here. Attachment helpers
 * copy stored files into the temporary file cache and build the map an attachment panel consumes.
 * Service-length updates combine calcYearsDiff with getFieldScale, and the remaining methods read
 * developer parameters, toggle form fields or edit page caches.
 */
package kd.sdk.hr.hspm.common.utils;

import com.google.common.collect.Lists;
import com.google.common.io.Closeables;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.base.utils.user.UserUtils;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.cache.ehcache.syncstatus.MemoryCacheSyncStatusMange;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.DecimalProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.UrlUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.sec.user.utils.UserOperationUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.util.FileNameUtils;
import kd.bos.util.StringUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.business.config.service.IDevParamConfigService;
import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;

/**
 * Holds only static members, so it is called directly and never instantiated; the static helpers
 * below are created once at class load and shared by every call.
 */
@SdkInternal
public class BusinessUtils {

    private static final Log LOG = LogFactory.getLog(BusinessUtils.class);

    /**
     * Shared helper for the education certificate entity, used by getEduexpByEduCertId and both
     * getEduCertIdByEduId variants.
     */
    private static final HRBaseServiceHelper PEREDUEXPCERT_HELPER = new HRBaseServiceHelper("hrpi_pereduexpcert");

    private static final HRBaseServiceHelper INFOAPPROVAL_HELPER = new HRBaseServiceHelper("hspm_infoapproval");

    private static final OperationServiceImpl OPERATION_SERVICE = new OperationServiceImpl();

    /**
     * Used by createAvatar to build an empty bos_user object that carries just a name and pinyin
     * into avatar generation.
     */
    private static final HRBaseServiceHelper BOS_USER_SERVICEHELPER = new HRBaseServiceHelper("bos_user");

    private static final String CONTENT_TEXT = "contenttext";


    private static final long PROMPT_ID = 1662457857158861824L;

    private static final HRBaseServiceHelper PROMPT_HELPER = new HRBaseServiceHelper("hrcs_prompt");

    private static final long SUPER_PROMPT_ID = 1950948801552358400L;

    /**
     * getAttachUrl treats a URL containing this text as a platform download link; the text after
     * ATTACH_FILE_PATH_REG is taken as the stored file path.
     */
    private static final String ATTACH_FILE_POSITION = "/download.do?path=/";
    private static final String ATTACH_FILE_PATH_REG = "path=/";


    /**
     * Matches a local part that starts with 1 to 500 word characters, then repeated groups of
     * optional dot, underscore, backslash or hyphen separators each followed by a word character,
     * an @, 1 to 63 dot-terminated domain labels and a final label; the bounded counts keep every
     * repetition finite.
     */
    private static final String MAIL_REG = "^\\w{1,500}([\\._\\\\-]{0,500}\\w){0,500}@(\\w+[\\w|\\-]{0,500}\\.){1,63}[\\w|\\-]+$";
    /**
     * Compiled once at class load and reused by every isEmail call.
     */
    private static final Pattern PATTERN = Pattern.compile(MAIL_REG);

    /**
     * 获取附件分录中已存在数据的boId值，并按需为新数据生成id
     *
     * @param attachMap 附件集合
     * @param genPkId   是否生成pkId
     * @return 已存在数据的boId集合
     */
    public static Set<Long> getUpdateBoIdGenPkId(Map<String, DynamicObjectCollection> attachMap, boolean genPkId) {
        // Holds boid values of rows that already exist; null or empty input returns this empty
        // set, never null.
        Set<Long> updateBoIdSet = new HashSet<>(16);
        if (attachMap == null || attachMap.size() == 0) {
            return updateBoIdSet;
        }
        for (Map.Entry<String, DynamicObjectCollection> entry : attachMap.entrySet()) {
            String tempName = entry.getKey();
            // The map key doubles as the entity name handed to id generation for rows of that
            // collection.
            DynamicObjectCollection dynamics = attachMap.get(tempName);
            for (DynamicObject dynamicObject : dynamics) {
                final long boId = dynamicObject.getLong("boid");
                final long pkId = dynamicObject.getLong("id");
                // A non-zero boid marks a persisted row, which is collected and never given a new
                // id. Example: rows (boid 7, id 7) and (boid 0, id 0) with genPkId true return
                // {7}, and the second row receives a generated id; with genPkId false it keeps id
                // 0.
                if (boId != 0L) {
                    updateBoIdSet.add(boId);
                }else if (genPkId && pkId == 0) {
                    // 为新数据生成id
                    dynamicObject.set("id", getGenLongId(tempName));
                }
            }
        }
        return updateBoIdSet;
    }


    /**
     * 生成id
     *
     * @param tempName 实体
     * @return id
     */
    private static long getGenLongId(String tempName) {
        // Asks the ORM for a fresh long primary key for the entity; nothing is written.
        return ORM.create().genLongId(tempName);
    }


    /**
     * 将附件转存到临时文件缓存，构建附件数据
     *
     * @param entityNum 实体编码
     * @param attachObj 附件信息
     * @return 附件数据
     */
    public static List<Map<String, Object>> getTempUrl(String entityNum, Map<String, Object> attachObj) {
        // The result is always a one-element list holding the attachment map built below.
        List<Map<String, Object>> attachDataList = new ArrayList<>();
        Map<String, Object> attachMap = new HashMap<>(16);
        attachMap.put("type", attachObj.get("type"));
        attachMap.put("name", attachObj.get("name"));
        attachMap.put("description", attachObj.get("description"));
        String url = (String) attachObj.get("url");
        // Download links carry the stored file path in their path query parameter, which is
        // extracted so the attachment file service can read the file; a download link without that
        // parameter aborts with a business exception.
        if (url.contains("download.do")) {
            url = UrlUtil.getParam(url, "path");
            if (HRStringUtils.isEmpty(url)) {
                throw new KDBizException("url error");
            }
        }
        InputStream inputStream = FileServiceFactory.getAttachmentFileService().getInputStream(url);
        String saveUrl;
        try {
            // Cached under the attachment name with timeout 120 * 60 = 7200; the returned URL
            // replaces the original one in the map.
            saveUrl = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsFullUrl(String.valueOf(attachObj.get("name")), new BufferedInputStream(inputStream), 120 * 60);
        } catch (Exception ex) {
            LOG.error("use saveAsFullUrl Exception", ex);
            //全路径保存失败时，重新读取文件并使用相对路径保存
            Closeables.closeQuietly(inputStream);
            inputStream = FileServiceFactory.getAttachmentFileService().getInputStream(url);
            saveUrl = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(String.valueOf(attachObj.get("name")), new BufferedInputStream(inputStream), 120 * 60);
        } finally {
            Closeables.closeQuietly(inputStream);
        }
        attachMap.put("url", saveUrl);
        String uid = (String) attachObj.get("uid");
        if (HRStringUtils.isEmpty(uid)) {
            // A missing uid is replaced by the cache sync uid rendered as text, so every entry
            // passed on has a uid.
            uid = MemoryCacheSyncStatusMange.getUid() + "";
        }
        attachMap.put("uid", uid);
        attachMap.put("size", attachObj.get("size"));
        // The fixed panel key and success status describe an already uploaded attachment;
        // lastModified is the current time, not the file's time.
        attachMap.put("fattachmentpanel", "attachmentpanelap_std");
        attachMap.put("entityNum", entityNum);
        attachMap.put("lastModified", System.currentTimeMillis());
        attachMap.put("status", "success");
        attachMap.put("client", null);
        attachDataList.add(attachMap);
        return attachDataList;
    }

    /**
     * Field keys on these forms combine entity and field as entity-field, the same form
     * changeBeginServiceDate builds; true means the birthday field is absent.
     */
    private static boolean notExistBirthday(IDataModel model) {
        return !model.getDataEntityType().getAllFields().containsKey("hrpi_pernontsprop-birthday");
    }

    private static void setAge(final IFormView view, final Date birthday) {
        // Returns early when the form has no age field, so setValue is never called with an
        // unknown key.
        if (!view.getModel().getDataEntityType().getAllFields().containsKey("hrpi_pernontsprop-age")) {
            return;
        }

        // Age is the year difference from birthday to now using unit yyyy; a null birthday writes
        // zero instead of clearing the field.
        final BigDecimal age = birthday == null ? BigDecimal.ZERO : BigDecimal.valueOf(HRDateTimeUtils.dateDiff("yyyy", birthday, new Date()));
        if (view.getModel().getDataEntityType().getAllFields().containsKey("hrpi_pernontsprop-age")) {
            view.getModel().setValue("hrpi_pernontsprop-age", age);
        }
    }

    /**
     * 判断页面是否是PC档案弹出框
     *
     * @param pageId
     * @return
     */
    public static boolean isPCFilePage(String pageId) {
        // Decided by suffix only: ids ending in pdv or pdg count as PC file dialogs; a null pageId
        // throws NullPointerException.
        return pageId.endsWith("pdv") || pageId.endsWith("pdg");
    }

    /**
     * 判断字段是否存在
     *
     * @param view
     * @param key
     * @return
     */
    public static boolean isFieldExist(IFormView view, String key) {
        // Looks the key up in getAllFields of the view model's entity type, so entity-prefixed
        // keys such as hrpi_pernontsprop-height are valid.
        return view.getModel().getDataEntityType().getAllFields().containsKey(key);
    }


    /**
     * 获取教育经历对应的证书id
     *
     * @param view 页面
     * @return 证书id
     */
    public static List<Long> getCertIds(IFormView view, Long pkid) {
        List<Long> certIdList = new ArrayList<>();
        // A null view yields an empty list, never null.
        if (view == null) {
            return certIdList;
        }
        // Only the two education-experience form ids trigger a query; any other form returns an
        // empty list even when pkid is set.
        if (view.getEntityId().equals("hspm_pereduexp_mdg") || view.getEntityId().equals("hspm_pereduexp_pdg")) {
            QFilter VersionFilter = new QFilter("iscurrentversion", "=", "1");
            // Keeps certificates of the current version whose datastatus is 1 or -3, linked
            // through pereduexp to pkid.
            QFilter statusFilter = new QFilter("datastatus", "in", new String[]{"1", "-3"});
            HRBaseServiceHelper certHelper = new HRBaseServiceHelper("hrpi_pereduexpcert");
            DynamicObject[] certDys = certHelper.loadDynamicObjectArray("hrpi_pereduexpcert", new QFilter[]{new QFilter("pereduexp", "=", pkid), VersionFilter, statusFilter});
            certIdList = Arrays.stream(certDys).map(certDy -> certDy.getLong("id")).collect(Collectors.toList());
        }
        return certIdList;
    }


    /**
     * 根据人员id获取周年工龄
     *
     * @param personId  人员id
     * @param keyName   字段名称
     * @return
     */
    public static BigDecimal getPerserlenByPersonId(Long personId, String keyName) {
        // A null or zero person id, no matching record, or a null field value all yield zero, so
        // callers never receive null.
        if (personId == null || personId == 0L) {
            return new BigDecimal(0);
        }
        // Only the current version with datastatus 1 counts, and queryOne selects just the
        // requested column.
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1").and(new QFilter("datastatus", "=", "1"));
        QFilter filter = new QFilter("person.id", "=", personId).and(statusQFilter);
        HRBaseServiceHelper perserlenHelper = new HRBaseServiceHelper("hrpi_perserlen");
        DynamicObject perserLen = perserlenHelper.queryOne(keyName, filter);
        if (perserLen == null) {
            return BigDecimal.ZERO;
        }
        return perserLen.getBigDecimal(keyName) == null ? BigDecimal.ZERO : perserLen.getBigDecimal(keyName);
    }

    /**
     * 根据人员id获取工龄信息中的日期字段
     *
     * @param personId  人员id
     * @param keyName   字段名称
     * @return
     */
    public static Date getPerserlenDateByPersonId(Long personId, String keyName) {
        // Unlike the numeric variant, every missing case falls back to the current date instead of
        // null.
        if (personId == null || personId == 0L) {
            return new Date();
        }
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1").and(new QFilter("datastatus", "=", "1"));
        QFilter filter = new QFilter("person.id", "=", personId).and(statusQFilter);
        HRBaseServiceHelper perserlenHelper = new HRBaseServiceHelper("hrpi_perserlen");
        DynamicObject perserLen = perserlenHelper.queryOne(keyName, filter);
        if (perserLen == null) {
            return new Date();
        }
        return perserLen.getDate(keyName) == null ? new Date() : perserLen.getDate(keyName);
    }

    /**
     * Returns true unless the person's current employment relation has a labour relation status
     * whose labrelstatusprd id is set and differs from 1020; a missing person, relation or status
     * also returns true.
     */
    public static boolean checkPersonLabrelstatus(Long personId) {
        if (personId == null || personId == 0L) {
            return true;
        }
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1").and(new QFilter("datastatus", "=", "1"));
        HRBaseServiceHelper empentrelHepler = new HRBaseServiceHelper("hrpi_empentrel");
        QFilter filter = new QFilter("person.id", "=", personId).and(statusQFilter);
        DynamicObject empDy = empentrelHepler.queryOne("laborrelstatus", filter);
        if (empDy == null) {
            return true;
        }
        // laborrelstatus is read as a base-data object, so its labrelstatusprd reference is
        // reachable without another query.
        DynamicObject laborrelstatusDy = empDy.getDynamicObject("laborrelstatus");
        if (laborrelstatusDy == null) {
            return true;
        }
        long statusId = 0L;
        // statusId stays 0 when labrelstatusprd is empty, and 0 is treated the same as 1020 below.
        if (laborrelstatusDy.getDynamicObject("labrelstatusprd") !=null){
            statusId = laborrelstatusDy.getLong("labrelstatusprd.id");
        }
        if (statusId == 1020L || statusId == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads only adjustworkage of the current, active service-length record; null comes back both
     * for a null or zero id and when nothing matches.
     */
    public static DynamicObject getPerserlen(Long personId) {
        if (personId == null || personId == 0L) {
            LOG.warn("==personId is 0L==");
            return null;
        }
        HRBaseServiceHelper perserlenHelper = new HRBaseServiceHelper("hrpi_perserlen");
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1").and(new QFilter("datastatus", "=", "1"));
        QFilter personIdsQFilter = new QFilter("person.id", "=", personId);
        return perserlenHelper.queryOne("adjustworkage", new QFilter[]{statusQFilter, personIdsQFilter});
    }


    /**
     * 校验社会工龄是否为负数，为负数时提示错误并返回true
     *
     * @return
     */
    public static boolean checkWorkage(String startDateField, IFormView view) {
        // The check passes when the form lacks the start-date field or when no person id was
        // passed in the custom parameters.
        boolean startFieldExist = isFieldExist(view, startDateField);
        if (!startFieldExist) {
            return false;
        }
        Long person = HRJSONUtils.getLongValOfCustomParam(view.getFormShowParameter().getCustomParam("person"));
        if (person == null || person == 0L) {
            return false;
        }
        // Without a service-length record there is no adjustment to add, so the check passes.
        DynamicObject erserlenDy = getPerserlen(person);
        if (erserlenDy == null){
            return false;
        }
        BigDecimal adjustworkage = erserlenDy.getBigDecimal("adjustworkage");
        Date startDate = ((Date)view.getModel().getValue(startDateField));
        // calcYearsDiff gives zero for a null or future start date. Example: if the difference
        // comes back as 2.5 and adjustworkage is -3, the sum is -0.5, the error is shown and true
        // is returned.
        BigDecimal diff = calcYearsDiff(new Date(), startDate);
        BigDecimal socialworkage = diff.add(adjustworkage);
        if (socialworkage.compareTo(BigDecimal.ZERO) < 0) {
            view.showErrorNotification(ResManager.loadKDString("社会工龄不能为负数", "PerserlenDrawPlugin_12", "hr-hspm-formplugin", new Object[0]));
            return true;
        }
        return false;
    }

    /**
     * 校验身高是否超出范围[0,300]，超出时提示错误并返回true
     *
     * @return
     */
    public static boolean checkHeight(IFormView view) {
        boolean fieldExist = isFieldExist(view, "hrpi_pernontsprop-height");
        if (!fieldExist) {
            return false;
        }
        Integer height = (Integer) view.getModel().getDataEntity().getInt("hrpi_pernontsprop-height");
        // Values above 300 or below 0 are rejected while both bounds are allowed. Example: 301
        // shows the error and returns true; 300 and 0 return false.
        if (Objects.nonNull(height) && (height > 300 || height < 0)) {
            String errMsg = String.format(ResManager
                    .loadKDString("身高字段值超出数值范围[0,300]", "PerserlenDrawPlugin_13", "hr-hspm-formplugin",
                            new Object[0]));
            view.showErrorNotification(errMsg);
            return true;
        }
        return false;
    }

    /**
     * 同步开始服务日期字段到工龄信息和履历信息
     */
    public static void changeBeginServiceDate(DynamicObject dbDy, String entityName, Map<String, DynamicObjectCollection> saveOrUpdateMap,IFormView view,boolean audit) {
        // The edited value is read from the form's combined entity, where the field is keyed as
        // entityName-beginservicedate.
        DynamicObject dataEntity = view.getModel().getDataEntity();
        DataEntityPropertyCollection properties = dataEntity.getDataEntityType().getProperties();
        String propertyName = entityName + "-" + "beginservicedate";
        if (properties.containsKey(propertyName)) {
            Date joinDate = dataEntity.getDate(propertyName);
            Date dbJoinDate = dbDy.getDate("beginservicedate");
            // An unchanged date stages nothing, and while approval is pending the service record
            // is left alone as well.
            if (HRObjectUtils.equals(joinDate, dbJoinDate)) {
                return;
            }
            // 审批中不影响履历信息
            if (audit){
                return;
            }
            HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_perserlen");
            // The service-length record is found through the employee id from the form's custom
            // parameters, not the person id.
            Long employee = HRJSONUtils.getLongValOfCustomParam(view.getFormShowParameter().getCustomParam("employee"));
            QFilter qFilter = new QFilter("iscurrentversion", "=", "1")
                    .and(new QFilter("datastatus", "=", "1"))
                    .and(new QFilter("employee.id", "=", employee));
            DynamicObject sourceDy = helper.loadDynamicObject(qFilter);
            if (sourceDy == null) {
                return;
            }
            // The loaded record is copied into a fresh empty object and only the copy is changed,
            // so the loaded record itself stays untouched.
            DynamicObject destDy = helper.generateEmptyDynamicObject();
            HRDynamicObjectUtils.copy(sourceDy, destDy);
            destDy.set("joinworktime", joinDate);
            //计算工龄
            BigDecimal adjustTime = sourceDy.getBigDecimal("adjustworktime");
            // workyear is adjustworktime plus the years since the join date at the scale of
            // hrpi_perserlen.workyear; socialworkage adds adjustworkage at its own scale. A null
            // or future join date makes the year part zero, leaving only the adjustment.
            BigDecimal serviceLen = adjustTime.add(calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_perserlen","workyear")));
            BigDecimal adjustworkage = sourceDy.getBigDecimal("adjustworkage");
            BigDecimal socialworkage = calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_perserlen","socialworkage"));
            socialworkage = socialworkage.add(adjustworkage);
            destDy.set("workyear", serviceLen);
            destDy.set("socialworkage", socialworkage);
            //初始化数据
            destDy.set("initstatus", "2");
            DynamicObjectCollection collection = new DynamicObjectCollection();
            collection.add(destDy);
            // Replaces any hrpi_perserlen collection the caller had already placed in the map.
            saveOrUpdateMap.put("hrpi_perserlen", collection);
            // 同步修改人员信息中的服务年限
            for (DynamicObject nonTsProp : saveOrUpdateMap.get("hrpi_pernontsprop")) {
                // servicelen receives the bare year difference with no adjustment added, at the
                // scale of hrpi_pernontsprop.servicelen.
                BigDecimal curServiceLen = calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_pernontsprop","servicelen"));
                nonTsProp.set("servicelen",curServiceLen);
            }

        }

    }

    /**
     * 同步开始服务日期字段到工龄信息和履历信息
     * @param dbDy
     * @param newDy
     * @param saveOrUpdateMap
     * @param field
     */
    public static void changeBeginServiceDateAfterAudit(DynamicObject dbDy, DynamicObject newDy, Map<String, DynamicObjectCollection> saveOrUpdateMap,DynamicObject field) {
        // The approved value is stored as epoch milliseconds in text, and an empty value means the
        // date was cleared and becomes null. Example: "86400000" becomes one day after the epoch.
        String joinDateStr = field.getString("newvalue");
        Date joinDate = HRStringUtils.isEmpty(joinDateStr) ? null : new Date(Long.parseLong(joinDateStr));
        Date dbJoinDate = dbDy.getDate("beginservicedate");
        // 是否做过更改
        if (!HRObjectUtils.equals(joinDate, dbJoinDate)) {
            HRBaseServiceHelper helper = new HRBaseServiceHelper("hrpi_perserlen");
            HRBaseServiceHelper emphelper = new HRBaseServiceHelper("hrpi_employee");
            // 拿到当前人员任职信息
            DynamicObject employee = emphelper.queryOne("id",new QFilter[]{new QFilter("person.id","=",dbDy.getLong("person.id")),new QFilter("iscurrentversion","=","1"),new QFilter("datastatus","=","1")});
            if (employee ==null){
                return;
            }
            QFilter qFilter = new QFilter("iscurrentversion","=","1")
                    .and(new QFilter("datastatus", "=", "1"))
                    .and(new QFilter("employee.id", "=", employee.getLong("id")));
            // Looks up the service-length record through the employee id found above, again
            // limited to the current, active version.
            DynamicObject sourceDy = helper.loadDynamicObject(qFilter);
            if (sourceDy == null) {
                return;
            }
            DynamicObject destDy = helper.generateEmptyDynamicObject();
            HRDynamicObjectUtils.copy(sourceDy, destDy);
            // 修改新增履历数据开始服务时间
            destDy.set("joinworktime", joinDate);
            //计算工龄
            BigDecimal adjustTime = sourceDy.getBigDecimal("adjustworktime");
            // workyear adds adjustworktime and socialworkage adds adjustworkage to a year difference
            // at their own field scale, and newDy.servicelen below follows the workyear formula at
            // the servicelen scale.
            destDy.set("workyear", adjustTime.add(calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_perserlen","workyear"))));
            destDy.set("socialworkage", sourceDy.getBigDecimal("adjustworkage").add(calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_perserlen","socialworkage"))));
            //初始化数据
            destDy.set("initstatus", "2");
            DynamicObjectCollection collection = new DynamicObjectCollection();
            collection.add(destDy);
            saveOrUpdateMap.put("hrpi_perserlen", collection);
            // 同步修改人员信息中的服务年限
            newDy.set("servicelen", adjustTime.add(calcYearsDiff(new Date(), joinDate,getFieldScale("hrpi_pernontsprop","servicelen"))));
        }
    }


    /**
     * True only when the form has entityName-changeField and its text is non-empty and differs
     * from the stored text; clearing a field therefore never counts as a change.
     */
    private static boolean fieldIsChange(DynamicObject dbDy, String entityName, DynamicObject dataEntity, String changeField) {
        boolean change = false;
        DataEntityPropertyCollection properties = dataEntity.getDataEntityType().getProperties();
        String propertyName = entityName + "-" + changeField;
        if (properties.containsKey(propertyName)) {
            String picField = dataEntity.getString(propertyName);
            String picDbField = dbDy.getString(changeField);
            if (HRStringUtils.isNotEmpty(picField) && !picField.equals(picDbField)) {
                change = true;
            }
        }
        return change;
    }

    /**
     * Returns the education experience id linked to a certificate, or 0 for a null id or an
     * unknown certificate; here queryOne takes the certificate primary key directly.
     */
    public static Long getEduexpByEduCertId(Long eduCertId) {
        if (eduCertId != null) {
            DynamicObject dynamicObject = PEREDUEXPCERT_HELPER.queryOne("pereduexp.id", eduCertId);
            if (dynamicObject != null) {
                return dynamicObject.getLong("pereduexp.id");
            }
        }
        return 0L;
    }

    /**
     * Returns ids of current certificates with initstatus 2 under one education experience; null,
     * zero or no match returns null rather than an empty list, so callers must check for null.
     */
    public static List<Long> getEduCertIdByEduId(Long eduId) {
        if (eduId == null || eduId == 0L) {
            return null;
        }
        QFilter qFilter = new QFilter("pereduexp", "=", eduId);
        qFilter.and("iscurrentversion", "=", Boolean.TRUE);
        qFilter.and("initstatus", "=", "2");
        DynamicObject[] dynamicObjects = PEREDUEXPCERT_HELPER.query("id", new QFilter[]{qFilter});
        if (dynamicObjects != null && dynamicObjects.length > 0) {
            return Stream.of(dynamicObjects).map(val -> val.getLong("id")).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * List variant of the same query using an in filter; a null or empty list or no match also
     * returns null.
     */
    public static List<Long> getEduCertIdByEduId(List<Long> eduIdList) {
        if (eduIdList == null || eduIdList.size() <= 0) {
            return null;
        }
        QFilter qFilter = new QFilter("pereduexp", "in", eduIdList);
        qFilter.and("iscurrentversion", "=", Boolean.TRUE);
        qFilter.and("initstatus", "=", "2");
        DynamicObject[] dynamicObjects = PEREDUEXPCERT_HELPER.query("id", new QFilter[]{qFilter});
        if (dynamicObjects != null && dynamicObjects.length > 0) {
            return Stream.of(dynamicObjects).map(val -> val.getLong("id")).collect(Collectors.toList());
        }
        return null;
    }


    /**
     * 将最新的非最高学历设为最高学历，没有时将当前数据设为最高学历
     *
     * @param helper 教育经历助手
     * @param personId     人员信息
     */
    public static void closeHighestDegree(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection, DynamicObject old) {
        // Searches the person's current, active education records with initstatus 2 that are not
        // marked highest degree.
        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ishighestdegree", "=", "0"))
                .and(new QFilter("initstatus", "=", "2"));
        // Ordering by createtime descending with a limit of 1 returns at most the most recently
        // created candidate.
        DynamicObject[] edus = helper.query("id", new QFilter[]{qFilter}, "createtime desc", 1);
        if (edus.length > 0) {
            // The candidate is loaded in full and copied through getNewDynamicObject, so the
            // staged row carries every field with only the flag changed.
            DynamicObject newDy = getNewDynamicObject(helper, helper.loadSingle(edus[0].getLong("id")));
            newDy.set("ishighestdegree", "1");
            updateCollection.add(newDy);
        }else {
            // Without a candidate, the flag goes back on whichever staged row shares old's boid,
            // so the person keeps a highest degree.
            for (DynamicObject dynamicObject : updateCollection) {
                if (dynamicObject.getLong("boid") == old.getLong("boid")){
                    dynamicObject.set("ishighestdegree", "1");
                }
            }

        }

    }

    /**
     * 没有最高学历时，将当前数据设为最高学历
     *
     * @param helper 教育经历助手
     * @param personId     人员信息
     */
    public static void addHighestDegree(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection, DynamicObject old) {
        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ishighestdegree", "=", "1"))
                .and(new QFilter("initstatus", "=", "2"));
        // Counts current records already flagged highest; only when there are none is old's
        // record, loaded by its boid, copied, flagged and staged.
        long count = helper.count(helper.getEntityName(), new QFilter[]{qFilter});
        if (count ==0 ){
            DynamicObject newDy = getNewDynamicObject(helper, helper.loadSingle(old.getLong("boid")));
            newDy.set("ishighestdegree", "1");
            updateCollection.add(newDy);
        }
    }


    /**
     * 没有第一学历时，将当前数据设为第一学历
     *
     * @param helper 教育经历助手
     * @param personId     人员信息
     */
    public static void addMajorDegree(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection, DynamicObject old) {
        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ismajor", "=", true))
                .and(new QFilter("initstatus", "=", "2"));
        // Same pattern for the ismajor flag, filtered on boolean true instead of the text 1.
        long count = helper.count(helper.getEntityName(), new QFilter[]{qFilter});
        if (count ==0 ){
            DynamicObject newDy = getNewDynamicObject(helper, helper.loadSingle(old.getLong("boid")));
            newDy.set("ismajor", true);
            updateCollection.add(newDy);
        }
    }

    /**
     * Copies oldDy into a fresh empty object of the helper's entity; initstatus is forced to 2
     * only when the entity defines that property.
     */
    public static DynamicObject getNewDynamicObject(HRBaseServiceHelper helper, DynamicObject oldDy) {
        DynamicObject newDy = helper.generateEmptyDynamicObject();
        HRDynamicObjectUtils.copy(oldDy, newDy);
        if (newDy.getDataEntityType().getProperties().containsKey("initstatus")) {
            newDy.set("initstatus", "2");
        }
        return newDy;
    }


    /**
     * 取消现有的最高学历标识
     *
     * @param helper       教育经历助手
     * @param personId     人员信息
     * @param updateCollection 集合
     */
    public static void openHighestDegree(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection) {

        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ishighestdegree", "=", "1"))
                .and(new QFilter("initstatus", "=", "2"));

        // Every matching record gets its own staged copy with the flag cleared. Example: a person
        // with two highest-degree records produces two entries.
        DynamicObject[] edus = helper.loadDynamicObjectArray(new QFilter[]{qFilter});
        for (DynamicObject edu : edus) {
            DynamicObject newDy =getNewDynamicObject(helper, edu);
            newDy.set("ishighestdegree", "0");
            updateCollection.add(newDy);
        }
    }

    /**
     * 取消现有的第一学历标识
     *
     * @param helper       教育经历助手
     * @param personId     人员信息
     * @param updateCollection 集合
     */
    public static void openMajor(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection) {
        // Unlike the highest-degree filters, this one has no initstatus condition.
        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ismajor", "=", true));
        DynamicObject[] mainPercres = helper.loadDynamicObjectArray(new QFilter[]{qFilter});
        for (DynamicObject mainPercre : mainPercres) {
            // Records whose id already appears as the boid of a staged row are skipped, so a
            // record the caller already staged is not added a second time.
            boolean match = updateCollection.stream().anyMatch(dynamicObject -> dynamicObject.get("boid").equals( mainPercre.getLong("id") ) );
            if (!match){
                DynamicObject newDy =getNewDynamicObject(helper,mainPercre);
                newDy.set("ismajor", false);
                updateCollection.add(newDy);
            }

        }
    }

    /**
     * 恢复第一学历
     *
     * @param helper
     * @param personId
     * @param updateCollection
     */
    public static void closeMajor(HRBaseServiceHelper helper, Long personId, DynamicObjectCollection updateCollection) {
        QFilter qFilter = new QFilter("person", "=", personId)
                .and(new QFilter("iscurrentversion", "=", "1"))
                .and(new QFilter("datastatus", "=", "1"))
                .and(new QFilter("ismajor", "=", false));
        // Picks the most recently created current record not marked major. If it is already
        // staged, that row is flagged in place and the method returns; otherwise a full copy is
        // loaded, flagged and appended.
        DynamicObject[] percres = helper.query("id", new QFilter[]{qFilter}, "createtime desc", 1);
        if (percres.length > 0) {
            for (DynamicObject dynamicObject : updateCollection) {
                if (dynamicObject.get("boid").equals(percres[0].getLong("id"))) {
                    dynamicObject.set("ismajor", true);
                    return;
                }
            }
            DynamicObject newDy = getNewDynamicObject(helper, helper.loadSingle(percres[0].getLong("id")));
            newDy.set("ismajor",true);
            updateCollection.add(newDy);
        }
    }

    /**
     * 构建附件数据
     *
     * @param entityNum
     * @param attachObj
     * @return
     */
    public static List<Map<String, Object>> buildAttachmentDataFromEdit(String entityNum, DynamicObject attachObj) {
        List<Map<String, Object>> attachDataList = new ArrayList<>();
        Map<String, Object> attachMap = new HashMap<>();
        attachMap.put("description", attachObj.getString("description"));
        attachMap.put("type", attachObj.getString("type"));
        // Reads the stored file by its url and caches a copy under the attachment name with
        // timeout 7200; there is no download-link parsing or fallback save, so a failed save
        // throws to the caller.
        InputStream inputStream = FileServiceFactory.getAttachmentFileService().getInputStream(attachObj.getString("url"));
        String saveUrl;
        try {
            saveUrl = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsFullUrl(attachObj.getString("name"), new BufferedInputStream(inputStream), 120 * 60);
        } finally {
            Closeables.closeQuietly(inputStream);
        }
        attachMap.put("url", saveUrl);
        // uid is passed through as stored, even when empty.
        attachMap.put("uid", attachObj.getString("uid"));
        attachMap.put("name", attachObj.getString("name"));
        attachMap.put("size", attachObj.get("size"));
        attachMap.put("fattachmentpanel", "attachmentpanel");
        attachMap.put("entityNum", entityNum);
        attachMap.put("lastModified", new Date().getTime());
        attachMap.put("status", "success");
        attachMap.put("client", null);
        attachDataList.add(attachMap);
        return attachDataList;
    }

    /**
     * 获取表的属性
     *
     * @param originName
     * @return
     */
    public static Map<String, IDataEntityProperty> getEntityProp(String originName) {
        // An empty entity number and any failure during the metadata lookup both produce an empty
        // map; the failure is logged.
        try {
            if (HRStringUtils.isEmpty(originName)) {
                return new HashMap<>();
            }
            MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(originName);
            return dataEntityType.getAllFields();
        } catch (Exception ex) {
            LOG.error("getProp_error", ex);
            return new HashMap<>();
        }
    }

    public static List<Map<String, Object>> buildAttachmentDataFromEdit(String entityNum, Map<String, Object> attachObj) {
        List<Map<String, Object>> attachDataList = new ArrayList<>();
        Map<String, Object> attachMap = new HashMap<>(16);
        attachMap.put("type", attachObj.get("type"));
        // description and name arrive as multilingual maps, and LocaleString.fromMap picks the
        // current-locale value; the cast requires a LinkedHashMap, and any other map type throws
        // ClassCastException.
        attachMap.put("description", LocaleString.fromMap((LinkedHashMap) attachObj.get("description")).getLocaleValue());
        String name = LocaleString.fromMap((LinkedHashMap) attachObj.get("name")).getLocaleValue();
        attachMap.put("name", name);
        String url = (String) attachObj.get("url");
        // Download links are copied into the temporary cache through getAttachUrl, and any other
        // url is kept unchanged.
        String saveUrl = getAttachUrl(url,name);
        attachMap.put("url", saveUrl);
        String uid = (String) attachObj.get("uid");
        //没有uid时生成一个
        if (HRStringUtils.isEmpty(uid)) {
            uid = MemoryCacheSyncStatusMange.getUid() + "";
        }
        attachMap.put("uid", uid);
        attachMap.put("size", attachObj.get("size"));
        // The panel key here is attachmentpanel, whereas getTempUrl uses attachmentpanelap_std.
        attachMap.put("fattachmentpanel", "attachmentpanel");
        attachMap.put("entityNum", entityNum);
        attachMap.put("lastModified", System.currentTimeMillis());
        attachMap.put("status", "success");
        attachMap.put("client", null);
        attachDataList.add(attachMap);
        return attachDataList;
    }

    /**
     * 若附件URL为 download.do 下载地址，则解析出真实路径并转存到临时文件缓存，否则原样返回
     * @param url
     * @param name
     * @return
     */
    private static String getAttachUrl(String url, String name) {

        LOG.info("PereduexpinfoEditPlugin#getAttachUrl url: {}", url);

        // Only URLs containing the download marker are resolved; any other URL is returned
        // unchanged.
        if (url.contains(ATTACH_FILE_POSITION)){
            try {
                // Percent-escapes are decoded before splitting, and the text after the first
                // path=/ becomes the path. Example: .../download.do?path=/a/b.pdf gives a/b.pdf.
                url = URLDecoder.decode(url, "utf-8");
                String path = url.split(ATTACH_FILE_PATH_REG)[1];
                LOG.info("PereduexpinfoEditPlugin#getAttachUrl path: {}", path);

                // The path taken from the link is mapped to the real storage path before the file
                // is opened.
                String attach = FileServiceExtFactory.getAttachFileServiceExt().getRealPath(path);
                LOG.info("PereduexpinfoEditPlugin#getAttachUrl attach: {}", attach);

                InputStream inputStream = FileServiceFactory.getAttachmentFileService().getInputStream(attach);
                String saveUrl;
                try {
                    saveUrl = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsFullUrl(name, new BufferedInputStream(inputStream), 120 * 60);
                } finally {
                    Closeables.closeQuietly(inputStream);
                }

                LOG.info("PereduexpinfoEditPlugin#saveUrl saveUrl: {}", saveUrl);
                return saveUrl;
            } catch (Exception exp) {
                // Every failure, including a URL with nothing after path=/, is rethrown as
                // KDException carrying this class name as the code and the original message.
                throw new KDException(exp, new ErrorCode(BusinessUtils.class.getSimpleName(), exp.getMessage()));
            }
        }
        return url;
    }


    /**
     * 删除人事审批缓存
     *
     * @param entityName
     * @param id
     * @param view
     */
    public static void deleteApprovalCache(String entityName, Long id, IFormView view) {
        // The cache lives on the grandparent view's page cache, so a view with no parent returns
        // at once.
        if (view.getParentView() == null) {
            LOG.warn("parentView is null");
            return;
        }
        // The group name comes from the newParams JSON in this view's own page cache; without it
        // nothing is removed.
        Map<String, Object> tabList = (Map<String, Object>) SerializationUtils.fromJsonString(view.getPageCache().get("newParams"), Map.class);
        if (tabList == null || tabList.get("groupname") == null) {
            LOG.warn("tabList or groupName is null");
            return;
        }
        String groupName = (String) tabList.get("groupname");
        Map<String, String> allCache = view.getParentView().getParentView().getPageCache().getAll();
        if (CollectionUtils.isEmpty(allCache)) {
            LOG.warn("allCache is empty");
            return;
        }
        // All entries of a group are kept as one JSON list under groupName-entrycache.
        String cacheKey = groupName + "-entrycache";
        String cacheValue = allCache.get(cacheKey);
        if (HRStringUtils.isEmpty(cacheValue)) {
            LOG.warn("dataCache is null");
            return;
        }
        List<Map<String, Object>> groupFields = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cacheValue, List.class);
        if (!CollectionUtils.isEmpty(groupFields)) {
            Iterator<Map<String, Object>> it = groupFields.iterator();
            while (it.hasNext()) {
                Map<String, Object> map = it.next();
                // Removes every entry whose dataid equals id and whose entityName matches, so
                // duplicates of the same record all go.
                if (id.equals(map.get("dataid")) && entityName.equals(map.get("entityName"))) {
                    it.remove();
                }
            }
        }
        // An emptied list removes the key entirely; otherwise the filtered list is written back as
        // JSON.
        if (CollectionUtils.isEmpty(groupFields)) {
            view.getParentView().getParentView().getPageCache().batchRemove(Collections.singletonList(cacheKey));
        } else {
            view.getParentView().getParentView().getPageCache().put(cacheKey, SerializationUtils.toJsonString(groupFields));
        }
    }

    /**
     * 获取下载链接
     *
     * @param attachObj
     * @return
     */
    public static String getDownUrl(DynamicObject attachObj) {
        // Reads the file from the temporary cache and uploads it to the attachment file service;
        // the URL the service returns is the result.
        TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
        InputStream inputStream = cache.getInputStream(attachObj.getString("url"));
        FileService service = FileServiceFactory.getAttachmentFileService();
        RequestContext requestContext = RequestContext.get();
        // A random UUID without hyphens goes into the tenant- and account-scoped file name, so
        // repeated uploads of the same name get distinct paths.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String pathParam = FileNameUtils.getAttachmentFileName(requestContext.getTenantId(), requestContext.getAccountId(), uuid, attachObj.getString("name"));
        FileItem fileItem = new FileItem(attachObj.getString("name"), pathParam, inputStream);
        try {
            return service.upload(fileItem);
        } finally {
            Closeables.closeQuietly(inputStream);
        }
    }

    /**
     * 默认生成头像
     *
     * @param name
     */
    public static String createAvatar(String name) {
        // The bos_user object carries only name and full pinyin; UserUtils.createAvatar fills its
        // picturefield, which is returned.
        DynamicObject bosUserDy = BOS_USER_SERVICEHELPER.generateEmptyDynamicObject();
        bosUserDy.set("name", name);
        String fullPinyin = UserOperationUtils.getFullSpellByName(name);
        bosUserDy.set("fullpinyin", fullPinyin);
        UserUtils.createAvatar(new DynamicObject[]{bosUserDy});
        return bosUserDy.getString("picturefield");
    }


    /**
     * Couples a checkbox with a date field: checked sets the system maximum date and hides the
     * field with its containerflex_1 wrapper; unchecked shows them and clears the date unless
     * isEditView is true.
     */
    public static void dateChangedAfterSelected(IFormView view, String selectedField, String dateField, boolean isEditView) {
        // Both keys must be properties of the form's entity; otherwise nothing happens.
        if (!view.getModel().getDataEntityType().getProperties().containsKey(selectedField)) {
            return;
        }
        if (!view.getModel().getDataEntityType().getProperties().containsKey(dateField)) {
            return;
        }

        boolean isnofixedterm = view.getModel().getDataEntity().getBoolean(selectedField);
        if (isnofixedterm) {
            view.getModel().setValue(dateField, HRDateTimeUtils.getSysMaxDate());
        } else {
            if (!isEditView) view.getModel().setValue(dateField, null);
        }
        // On percre forms, visibility changes only when the page's showlist JSON set has an entry
        // containing dateField; the value update above has already happened either way.
        if (view.getEntityId().startsWith("hspm_percre") || "hrpi_percre".equals(view.getEntityId())) {
            String showlist = view.getPageCache().get("showlist");
            Set<String> strings = new HashSet<>();
            if (!StringUtils.isEmpty(showlist)) {
                strings = (Set<String>) SerializationUtils.fromJsonString(showlist, Set.class);
            }

            if (strings.stream().noneMatch(str -> str.contains(dateField))) {
                return;
            }

        }

        Control dateControl = view.getControl(dateField);
        // A control that is invisible with visible value 0 stays hidden, so the checkbox never
        // reveals it.
        if (dateControl != null && dateControl.isInvisible()) {
            if (dateControl.getVisibleIntegerVal().intValue() == 0) {
                return;
            }
        }
        if (isnofixedterm) {
            view.setVisible(false, new String[]{dateField});
            // containerflex_1 followed by the field key names the wrapper container, which is
            // toggled together with the field.
            view.setVisible(false, new String[]{"containerflex_1" + dateField});
        } else {
            view.setVisible(true, new String[]{dateField});
            view.setVisible(true, new String[]{"containerflex_1" + dateField});
        }
    }

    /**
     * 判断忽略字段
     */
    public static Set<String> getIgnoreField() {
        // 忽略的字段
        List<String> list = Arrays.asList("multilanguagetext", "creator", "createtime", "modifier", "modifytime", "modifiertime", "initstatus", "datastatus", "sourcevid", "iscurrentversion","ismodify","firstbsed","changebsed","brfd","id", "boid","person","person_id");
        // Lists system, audit and versioning fields plus ids and person links; a new set is built
        // on every call.
        return list.stream().collect(Collectors.toSet());
    }

    public static boolean isEmail(String email) {
        // Whole-string match against PATTERN; a null email throws NullPointerException.
        Matcher m = PATTERN.matcher(email);

        return m.matches();
    }


    /**
     * 计算2个时间相差的年数，精确到小数点后一位
     *
     * @param dateO 日期对象
     * @param dateT 日期对象
     * @return
     */
    public static BigDecimal calcYearsDiff(Date dateO, Date dateT) {
        // Defaults to one decimal place.
        return calcYearsDiff(dateO, dateT, 1);
    }

    /**
     * 计算2个时间相差的年数，精确到小数点后scale位
     *
     * @param dateO 第一日期对象
     * @param dateT 第二日期对象
     * @param scale 精度
     * @return
     */
    public static BigDecimal calcYearsDiff(Date dateO, Date dateT, Integer scale) {
        // dateO must be the later date: a null argument or dateO before dateT returns zero with a
        // warning instead of a negative value. Example: (now, a date last year) goes to
        // HRPerSerLenSupport, while (a date last year, now) returns 0.
        if (null == dateO || null == dateT || dateO.before(dateT)) {
            LOG.warn("date calculate failed , we will return zero");
            return BigDecimal.ZERO;
        }
        return HRPerSerLenSupport.calcYearsDiffNew(dateO, dateT, scale);
    }

    /**
     * 根据配置获取对应的舍入模式
     *
     * @return 舍入模式
     */
    public static RoundingMode getBusiYearRoundingMode() {
        // The configured text must be an exact RoundingMode constant name such as HALF_UP or DOWN;
        // any other name falls back to HALF_UP.
        String roundingModeStr = IDevParamConfigService.getInstance()
                .queryBusinessValueByBusinessKey("hspm_business_year_rounding_mode");
        try {
            return RoundingMode.valueOf(roundingModeStr);
        } catch (IllegalArgumentException | NullPointerException e) {
            LOG.error("getBusiYearRoundingMode", e);
            return RoundingMode.HALF_UP;
        }
    }

    public static Boolean getUpdateButtonVisibleForErmanFile() {
        String updateButtonShow =
                IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("hspm_ermanfile_updatebutton_show");
        // Only the exact lowercase text true enables the button; any other value gives FALSE, and
        // the other switches below follow the same rule.
        return "true".equals(updateButtonShow) ? Boolean.TRUE : Boolean.FALSE;
    }

    public static Boolean getReviseButtonVisibleForErmanFile() {
        String reviseButtonShow =
                IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("hspm_ermanfile_revisebutton_show");
        return "true".equals(reviseButtonShow) ? Boolean.TRUE : Boolean.FALSE;
    }

    public static Boolean getReviseButtonVisibleInOtherAppId() {
        String reviseButtonShow =
                IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("revisebutton_inotherappid_show");
        return "true".equals(reviseButtonShow) ? Boolean.TRUE : Boolean.FALSE;
    }

    public static String getHpfsMenuConfig(){
        return IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("hpfs_switch_menu_config");
    }

    public static Boolean getReviseButtonVisible(IFormView view) {
        Boolean reviseButtonVisibleForErmanFileFlag = getReviseButtonVisibleForErmanFile();
        String curAppId = view.getFormShowParameter().getAppId();

        // The erman-file switch decides, except for the htm, hdm and ham apps when it is on, where
        // the separate other-app switch decides. Example: switch true with appId hdm returns the
        // other-app value; switch false returns false for every app.
        if (reviseButtonVisibleForErmanFileFlag) {
            List<String> controlAppIdList = Arrays.asList("htm", "hdm", "ham");
            if (controlAppIdList.contains(curAppId)) {
                return getReviseButtonVisibleInOtherAppId();
            }
        }
        return reviseButtonVisibleForErmanFileFlag;
    }

    public static List<String> getReviseSupportEntityNumberList() {
        String configValue =
                IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("hspm_support_revise_entitynumber");

        // Parts are kept as written, without trimming spaces or dropping empty parts. Example:
        // "a,b" gives [a, b], and "a, b" gives [a, " b"].
        String[] splitResultArr = configValue.split(",");

        List<String> supportEntityNumberList = Lists.newArrayListWithExpectedSize(splitResultArr.length);
        for (String splitResult : splitResultArr) {
            supportEntityNumberList.add(splitResult);
        }

        return supportEntityNumberList;
    }

    public static Boolean isAllowInfoClassifyEdit() {
        String isAllowInfoclassEditStr =
                IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("hspm_business_is_allow_infoclass_edit");
        return "true".equals(isAllowInfoclassEditStr) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * A single base-data object becomes its id, multilingual text the current-locale value, and
     * multi-base-data its fbasedataid_id values joined by semicolons; anything else is returned
     * unchanged. Example: selections with ids 3 and 5 give "3;5".
     */
    public static Object typeChange(Object obj) {
        if (obj instanceof DynamicObject) {
            return ((DynamicObject) obj).getLong("id");
        }
        if (obj instanceof OrmLocaleValue) {
            return ((OrmLocaleValue) obj).getLocaleValue();
        }
        if (obj instanceof MulBasedataDynamicObjectCollection) {
            List<String> collect = ((MulBasedataDynamicObjectCollection) obj).stream().
                    map(dy -> dy.get("fbasedataid_id").toString()).collect(Collectors.toList());
            return String.join(";", collect);
        }

        return obj;
    }

    /**
     * 查询配置的任职关系行为id，未配置时返回默认值
     *
     * @return
     */
    public static Long queryEmpJobRelActionId() {
        // An empty configuration falls back to HspmCommonConstants.JOB_ACTION_ID; a non-numeric
        // value throws NumberFormatException.
        String actionId = IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey("empjobrel_action_id");
        if (HRStringUtils.isEmpty(actionId)) {
            return HspmCommonConstants.JOB_ACTION_ID;
        }
        return Long.parseLong(actionId);
    }

    /**
     * 查询业务参数
     */
    public static String getBusinessValueByKey(String key) {
        // Logs the key with its value at info level and returns the value unchanged, null
        // included.
        String value = IDevParamConfigService.getInstance().queryBusinessValueByBusinessKey(key);
        LOG.info(key+"-------:"+value);
        return value;
    }

    /**
     * Returns the declared scale of a top-level decimal property, or 0 when the property is
     * missing or not decimal; the service-length methods use it so computed years match each
     * field's precision. Example: a workyear field with scale 2 returns 2.
     */
    public static Integer getFieldScale(String entityNumber,String fieldStr){
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entityNumber);
        DataEntityPropertyCollection properties = mainEntityType.getProperties();
        if (properties.containsKey(fieldStr)) {
            IDataEntityProperty property = properties.get(fieldStr);
            // 判断属性的类型
            if ( property instanceof DecimalProp) {
                // 获取属性的精度
                return ((DecimalProp) property).getScale();
            }
        }
        return 0;
    }

}
