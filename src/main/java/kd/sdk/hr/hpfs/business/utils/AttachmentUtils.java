/*
 * Reads attachment panel keys and titles from form design metadata, optionally memoizing them per
 * form in a thread-local map, and queries or copies bos_attachment records.
 * getAttachmentPanelMapByFormIdWithThreadLocal fills the same thread-local map that
 * setAttachmentPanelMap, getAttachmentPanelMap and clearAttachmentPanelMap expose. That map stays
 * on the thread until clearAttachmentPanelMap removes it. getAttachmentPanelData groups attachment
 * rows by their finterid. copySourceAttachmentToTargetAttachment builds a copy re-pointed at
 * another bill and panel, which this method itself does not persist.
 */
package kd.sdk.hr.hpfs.business.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.dao.MetadataReader;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.AttachmentPanelAp;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.bos.util.ThreadLocals;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;

/**
 * 附件面板工具类
 */
@SdkPublic
public class AttachmentUtils {

    private static final Log LOG = LogFactory.getLog(AttachmentUtils.class);

    /**
     * 附件面板的格式中， key为formId，value为对应的附件面板key和附件面板标题的键值对（map结构）
     * 例 {hspm_dismission: {attachmentpanelap: 测试}}
     */
    private static final ThreadLocal<Map<String, Map<String, String>>> CACHE =
            ThreadLocals.create(() -> new HashMap<>(16));

    /**
     * 设置附件面板的带缓存设值
     *
     * @param attachmentPanelMap 附件面板LocalCacheMap
     */
    public static void setAttachmentPanelMap(Map<String, Map<String, String>> attachmentPanelMap) {
        // Replaces the whole per-thread map; a later cached lookup reads from and adds to this
        // same instance as long as it is non-empty.
        CACHE.set(attachmentPanelMap);
    }

    /**
     * 取得当前线程中存储的附件面板的key名字的Map
     *
     * @return 附件面板的key跟名字的LocalCacheMap
     */
    public static Map<String, Map<String, String>> getAttachmentPanelMap() {
        // Returns the stored map instance itself, so changes made by the caller affect later
        // lookups on this thread.
        return CACHE.get();
    }

    /**
     * 清空当前线程中的缓存（附件面板的key名字的Map）
     */
    public static void clearAttachmentPanelMap() {
        // After removal, the next cached lookup starts from an empty map and rereads the metadata
        // for every form.
        CACHE.remove();
    }

    /**
     * 获取附件面板的Map, 优先从当前线程缓存中获取
     *
     * @param formId SRC单据号
     * @return 附件面板map
     */
    public static Map<String, String> getAttachmentPanelMapByFormIdWithThreadLocal(String formId) {
        MetadataReader metadataReader = new MetadataReader(true);
        Map<String, Map<String, String>> cacheResultMap = CACHE.get();
        // 使用线程变量减少频繁读取元数据
        if (HRMapUtils.isNotEmpty(cacheResultMap)) {
            // A hit returns the cached inner map itself, so callers share that entry. An empty
            // outer map is treated like no cache and is replaced below, which discards any empty
            // instance a caller had set.
            if (cacheResultMap.containsKey(formId)) {
                return cacheResultMap.get(formId);
            }
        } else {
            // 缓存为空时新建缓存Map
            cacheResultMap = new HashMap<>(16);
        }

        // 查询附件面板
        FormMetadata formMetadata = (FormMetadata) metadataReader.readMeta(MetadataDao.getIdByNumber(formId,
                MetaCategory.Form), OrmUtils.getDataEntityType(DesignFormMeta.class), true);

        // 附件面板Map key 附件面板ap标识 value对应的附件面板名称
        Map<String, String> attachmentPanelKeyNameMap = new HashMap<>(16);

        // Matches on the exact class name, so only controls whose runtime class is
        // AttachmentPanelAp are kept; if two controls share a key, the later one's title wins.
        formMetadata.getItems().stream().filter(controlAp ->
                HRStringUtils.equals(controlAp.getClass().getName(), AttachmentPanelAp.class.getName())).forEach(controlAp -> {
            // 放置附件面板的key跟名字
            attachmentPanelKeyNameMap.put(controlAp.getKey(), controlAp.getName().getLocaleValue());
        });

        LOG.debug("attachmentPanelKeyNameMap:{}", attachmentPanelKeyNameMap);

        // The entry is stored even when it is empty, so a form without attachment panels is not
        // read again on this thread.
        cacheResultMap.put(formId, attachmentPanelKeyNameMap);
        // Needed when a new map was created above; when the existing map was reused, this only
        // stores the same instance again.
        CACHE.set(cacheResultMap);

        return attachmentPanelKeyNameMap;
    }

    /**
     * 获取附件面板的Map(附件面板跟名字的Map)
     *
     * @param formId SRC单据号
     * @return 附件面板的Map  key：附件面板的唯一标识  value：附件面板标题
     */
    public static Map<String, String> getAttachmentPanelKeyNameMapByFormId(String formId) {
        // Performs the same metadata read and panel filter as the thread-local variant, but always
        // rereads and never reads or writes the cache.
        MetadataReader metadataReader = new MetadataReader(true);
        // 查询附件面板
        FormMetadata formMetadata = (FormMetadata) metadataReader.readMeta(MetadataDao.getIdByNumber(formId,
                MetaCategory.Form), OrmUtils.getDataEntityType(DesignFormMeta.class), true);

        // 附件面板Map key 附件面板ap标识 value对应的附件面板名称
        Map<String, String> attachmentPanelKeyNameMap = new HashMap<>(16);

        formMetadata.getItems().stream().filter(controlAp ->
                HRStringUtils.equals(controlAp.getClass().getName(), AttachmentPanelAp.class.getName())).forEach(controlAp -> {
            // 放置附件面板的key跟名字
            attachmentPanelKeyNameMap.put(controlAp.getKey(), controlAp.getName().getLocaleValue());
        });

        LOG.debug("attachmentPanelKeyNameMap:{}", attachmentPanelKeyNameMap);

        return attachmentPanelKeyNameMap;
    }

    /**
     * 获取附件面板数据
     *
     * @param entityNumber        页面id
     * @param interIds            页面数据单据id集合
     * @param attachmentPanelKeys 附件面板的key集合
     * @return 单据id：[附件面板信息]
     */
    public static Map<String, List<DynamicObject>> getAttachmentPanelData(String entityNumber,
                                                                          Collection<String> interIds, Collection<String> attachmentPanelKeys) {
        // 过滤条件
        QFilter filter = new QFilter("finterid", "in", interIds);
        // The bill type and panel conditions are added only when given; with neither, every
        // attachment of the listed interIds is returned regardless of form or panel.
        if (!HRStringUtils.isEmpty(entityNumber)) {
            filter.and("fbilltype", "=", entityNumber);
        }
        if (CollectionUtils.isNotEmpty(attachmentPanelKeys)) {
            filter.and("fattachmentpanel", "in", attachmentPanelKeys);
        }
        DynamicObject[] attachmentDyArray = RepositoryUtils.queryDynamicObjects("bos_attachment",
                null, filter);
        // Otherwise, rows are grouped by finterid read as a string. For example, rows with ids 10,
        // 10 and 11 give {"10": [two rows], "11": [one row]}. An interId with no rows gets no key,
        // and no rows at all yields an empty map.
        if (attachmentDyArray.length == 0) {
            return Collections.emptyMap();
        }

        // 分组 单据id:[附件面板信息]
        return Arrays.stream(attachmentDyArray).collect(Collectors.groupingBy(attachmentDy -> attachmentDy.getString("finterid")));
    }

    /**
     * 复制源单附件到目标单据的附件面板中
     *
     * @param sourceAttachment         源附件
     * @param targetId                 目标ID
     * @param targetEntityNumber       目标页面ID
     * @param targetAttachmentPanelKey 目标附件面板
     * @return 目标附件
     */
    public static DynamicObject copySourceAttachmentToTargetAttachment(DynamicObject sourceAttachment,
                                                                       String targetId, String targetEntityNumber,
                                                                       String targetAttachmentPanelKey) {
        // The new object takes the bos_attachment type and then all source values through
        // HRDynamicObjectUtils.copy. The set calls below must follow the copy so that they
        // override the source's id, owner, bill type, panel and timestamps.
        DynamicObject targetAttachment = new DynamicObject(MetadataServiceHelper.getDataEntityType("bos_attachment"));
        HRDynamicObjectUtils.copy(sourceAttachment, targetAttachment);
        // A freshly generated id keeps the copy distinct from the source record.
        targetAttachment.set("id", ORM.create().genLongId("bos_attachment"));
        targetAttachment.set("finterid", targetId);
        targetAttachment.set("fbilltype", targetEntityNumber);
        targetAttachment.set("fattachmentpanel", targetAttachmentPanelKey);
        // The two timestamps come from separate new Date() calls, so they can differ slightly.
        targetAttachment.set("fcreatetime", new Date());
        targetAttachment.set("fmodifytime", new Date());
        return targetAttachment;
    }
}
