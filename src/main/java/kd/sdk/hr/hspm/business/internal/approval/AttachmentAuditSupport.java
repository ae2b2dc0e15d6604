/*
 * Keeps the attachment panels of a personnel file form in line with a pending approval record by
 * staging file changes in the page cache instead of writing them to the bill. dealTempAttachment
 * loads the files held by the approval record, removes other panel files on the client and stages
 * record files the panel lacks. remove cancels platform deletions and records the removed uids and
 * change flags. dealAttachmentBeforeDoOp backs up the staged cache and merges panel, staged and
 * removed files into a new temp attachment set. It sorts keys into changed and unchanged and
 * passes the result through the operation's option variables, and dealAttachmentAfterDoOp later
 * uses the backup to restore file names. All shared state lives in the view's page cache, so these
 * calls must run on the same page in that order.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.MainEntityType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.AttachmentMarkEvent;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.HRBaseConstants;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.utils.BusinessUtils;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * 流程附件支持
 */
@SdkInternal
public class AttachmentAuditSupport implements HRBaseConstants
{
    private static final Log LOG = LogFactory.getLog(AttachmentAuditSupport.class);
    /**
     * 流程附件id
     */
    private static final String ATTACHMENT_ID = "temp_attachment_id";
    /**
     * 附件是否变更
     */
    private static final String IS_ATTACHEMNT_CHANGED = "is_attachemnt_changed";
    /**
     * 按附件key记录的附件变更标记
     */
    private static final String IS_ATTACHEMNT_CHANGED_KEY = "attachemnt_changed_key";
    /**
     * 删除的附件uid
     */
    private static final String REMOVE_ATTACHMENT_UID_LIST = "remove_attachment_uid_list";
    /**
     * 按附件key记录的删除附件uid
     */
    private static final String REMOVE_ATTACHMENT_KET = "remove_attachment_key";
    /**
     * 前端删除的附件uid
     */
    private static final String REMOVE_FONT_UID = "remove_attachment_uid_font";
    /**
     * 附件uid
     */
    private static final String UID = "uid";
    /**
     * 附件暂存
     */
    private static final String TAMP_ATT_CACHE = "TampAttCache";
    /**
     * 原附件
     */
    private static final String OLD_ATTACHMENT = "old_attachment";
    /**
     * 提交时备份的附件暂存
     */
    private static final String TAMP_ATT_CACHE_FILE = "TampAttCacheFileAudit";
    
    
    
    private static final HRBaseServiceHelper INFOAPPROVAL_HELPER = new HRBaseServiceHelper("hspm_infoapproval");
    
    /**
     * The form whose page cache holds every flag, removal list and staged map this class shares
     * between calls; all cache keys are read and written through it.
     */
    private final IFormView view;
    
    /**
     * Set only by the three-argument constructor; dealAttachmentBeforeDoOp reads its source to
     * reach the FormOperate option, and while it is null no option variable is written.
     */
    private BeforeDoOperationEventArgs beforeOpArgs;
    private AfterDoOperationEventArgs afterOpArgs;
    /**
     * 员工id
     */
    private long employeeId;
    
    /**
     * Leaves the operation arguments null, so dealAttachmentBeforeDoOp on such an instance writes
     * no option variables; cacheOldAttachment builds its helper instance this way.
     */
    public AttachmentAuditSupport(IFormView view)
    {
        this.view = view;
        
    }
    
    public AttachmentAuditSupport(IFormView view, BeforeDoOperationEventArgs beforeOpArgs,
        AfterDoOperationEventArgs afterOpArgs)
    {
        this.view = view;
        this.beforeOpArgs = beforeOpArgs;
        this.afterOpArgs = afterOpArgs;
        
    }
    
    /**
     * Expects auditInfoDy to carry an entryentity of changed fields, and applies only attachment
     * rows whose extrainfo is empty. For each row, the files saved under the row's newvalue id
     * become the visible set. Panel files outside that set are removed on the client, and files in
     * the set that the panel does not hold are staged under the temp cache key for later merging.
     */
    public void dealTempAttachment(DynamicObject auditInfoDy)
    {
        List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(view);
        if (attachmentKeyList.isEmpty())
        {
            return;
        }
        // The file view id comes from the home page's model, not from this view; when there is no
        // fileview, 0 is passed to the audited field lookup.
        DynamicObject fileView = PageCacheUtils.getHomePage(view).getModel()
            .getDataEntity()
            .getDynamicObject("fileview");
        long fileViewId;
        if (fileView != null)
        {
            fileViewId = fileView.getLong("id");
        }
        else
        {
            fileViewId = 0L;
        }
        String formId = view.getEntityId();
        // Returns early when the file view configures no audited attachment fields for this form,
        // leaving the panels untouched.
        Set<String> auditAttachmentList = getAuditAttachmentList(fileViewId, formId);
        
        if (auditAttachmentList.isEmpty())
        {
            return;
        }
        DynamicObjectCollection entity = auditInfoDy.getDynamicObjectCollection("entryentity");
        List<DynamicObject> attachmentBill =
            entity.stream().filter(dy -> FieldTypeEnum.ATTACHMENT.getType().equals(dy.getString("fieldtype"))
                && HRStringUtils.isEmpty(dy.getString("extrainfo"))).collect(Collectors.toList());
        if (attachmentBill.isEmpty())
        {
            return;
        }
        String originName = CommonUtil.getOriginNameByPageName(formId);
        for (DynamicObject entry : attachmentBill)
        {
            String attachmentKey = entry.getString("fieldname");
            // A row whose key has no panel on this view is skipped; rows after it are still
            // processed.
            if (!attachmentKeyList.contains(attachmentKey))
            {
                continue;
            }
            String newValue = entry.getString("newvalue");
            
            AttachmentPanel attachmentControl = view.getControl(attachmentKey);
            
            List<Map<String, Object>> newAttachments = new ArrayList<>();
            // An empty newvalue means the record holds no files for this key. The empty list then
            // makes hideAttachmentData remove every panel file and makes setAttPageCache stage
            // nothing.
            if (!HRStringUtils.isEmpty(newValue))
            {
                long newValueId = Long.parseLong(newValue);
                newAttachments = AttachmentServiceHelper.getAttachments(originName, newValueId, attachmentKey);
            }
            // Hiding runs before staging; setAttPageCache then drops any record file whose uid
            // appears in the panel's attachment data, so only files absent from the panel are
            // staged.
            hideAttachmentData(attachmentControl, newAttachments);
            setAttPageCache(attachmentKey, newAttachments);
        }
        
    }
    
    /**
     * Returns the configured audited field keys for the form and file view; the empty case gives a
     * fresh set.
     */
    private Set<String> getAuditAttachmentList(long fileViewId, String formId)
    {
        Map<String, Map<String, Object>> auditAttachmentFieldMap =
            FileViewSupport.getAuditAttachmentField(formId, fileViewId);
        if (auditAttachmentFieldMap.isEmpty())
        {
            return new HashSet<>();
        }
        return auditAttachmentFieldMap.keySet();
    }
    
    /**
     * Compares by uid string. Entries without a uid are logged and kept. Every other entry whose
     * uid is missing from newAttachmentData is removed on the client and recorded as a front-end
     * removal.
     */
    private void hideAttachmentData(AttachmentPanel attachmentPanel, List<Map<String, Object>> newAttachmentData)
    {
        List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
        if (attachmentData.isEmpty())
        {
            return;
        }
        List<String> newAttList = newAttachmentData.stream()
            .map(map -> (String)map.get(UID))
            .collect(Collectors.toList());
        attachmentData.forEach(map -> {
            Object uid = map.get(UID);
            if (uid == null)
            {
                LOG.warn("hideAttachmentData->uid is null,map:{},attachmentPanel:{}", map, attachmentPanel.getKey());
                return;
            }
            String uidStr = uid.toString();
            if (newAttList.contains(uidStr))
            {
                return;
            }
            removeAttachmentFront(attachmentPanel.getKey(), uidStr);
        });
        
    }
    
    /**
     * Merges into the JSON map stored under TAMP_ATT_CACHE plus page id, keyed by attachment key,
     * replacing any earlier list for this key and keeping other keys. Example: panel uids [a] and
     * record files [a, b] store [b] under the key; if every record file is already shown, nothing
     * is written.
     */
    private void setAttPageCache(String attachmentKey, List<Map<String, Object>> tempAttList)
    {
        if (tempAttList.isEmpty())
        {
            return;
        }
        IPageCache cache = view.getService(IPageCache.class);
        String cacheJsonString = cache.get(TAMP_ATT_CACHE + view.getPageId());
        Map<String, Object> attachmentInfo = new HashMap<>();
        if (!StringUtils.isEmpty(cacheJsonString))
        {
            attachmentInfo = SerializationUtils.fromJsonString(cacheJsonString, Map.class);
        }
        AttachmentPanel control = view.getControl(attachmentKey);
        List<Map<String, Object>> attachmentDataList = control.getAttachmentData();
        if (attachmentDataList != null && !attachmentDataList.isEmpty())
        {
            List<String> attachmentDataUidList = attachmentDataList.stream()
                .map(map -> (String)map.get(UID))
                .collect(Collectors.toList());
            // Mutates the caller's list, removing record files whose uid the panel already holds.
            tempAttList.removeIf(map -> attachmentDataUidList.contains(map.get(UID)));
        }
        if (tempAttList.isEmpty())
        {
            return;
        }
        attachmentInfo.put(attachmentKey, tempAttList);
        cacheJsonString = SerializationUtils.toJsonString(attachmentInfo);
        cache.put(TAMP_ATT_CACHE + view.getPageId(), cacheJsonString);
        
    }
    
    /**
     * Asks the client panel to drop the file through its removeAttachment method with remove=true.
     * It then appends the uid to the front-end removal list, which getAttachmentByNewValue later
     * uses to filter panel data.
     */
    private void removeAttachmentFront(String attachmentKey, String uid)
    {
        IClientViewProxy clientViewProxy = view.getService(IClientViewProxy.class);
        Map<String, Object> removeResult = new HashMap<>();
        removeResult.put("remove", Boolean.TRUE);
        removeResult.put(UID, uid);
        clientViewProxy.invokeControlMethod(attachmentKey, "removeAttachment", new Object[] {removeResult});
        putRemoveUid(REMOVE_FONT_UID, uid);
    }
    
    /**
     * Runs before the operation executes. It reads the flags and lists written by remove,
     * dealTempAttachment and cacheOldAttachment. It hands its result to the operation through the
     * option variables attachment_unchange, attachment_change, attachment_change_id and
     * attachment_content_unchange.
     */
    public void dealAttachmentBeforeDoOp(long fileViewId, String formId, long employeeId)
    {
        this.employeeId = employeeId;
        OperateOption option = null;
        if (beforeOpArgs != null && beforeOpArgs.getSource() instanceof FormOperate)
        {
            FormOperate beforeSave = (FormOperate)beforeOpArgs.getSource();
            option = beforeSave.getOption();
        }
        if (option != null)
        {
            // Preset to 1 so the option reports unchanged content even when the method returns
            // early below.
            option.setVariableValue("attachment_content_unchange", "1");
        }
        Set<String> auditAttachmentList = getAuditAttachmentList(fileViewId, formId);
        
        if (auditAttachmentList.isEmpty())
        {
            
            return;
        }
        
        // The origin name is needed next to drop keys that are fields of the origin entity's main
        // type; only the remaining keys are handled as panel attachments.
        String originName = CommonUtil.getOriginNameByPageName(view.getEntityId());
        
        // 如果附件key是主表字段，需要删除
        removeAttachmentField(auditAttachmentList, originName);
        
        if (auditAttachmentList.isEmpty())
        {
            return;
        }
        // 保存流程中变更的附件字段
        List<String> changeAttKeys = new ArrayList<>(auditAttachmentList.size());
        // 保存流程中未变更的附件字段
        List<String> unChangeAttKeys = new ArrayList<>(auditAttachmentList.size());
        // 备份提交前的附件暂存
        IPageCache pageCache = view.getPageCache();
        // The staged cache is copied to the backup key before the loop, because restoreAttachment
        // blanks the original after the loop and rename reads the backup after the operation.
        String tampCache = pageCache.get(TAMP_ATT_CACHE + view.getPageId());
        pageCache.put(TAMP_ATT_CACHE_FILE + view.getPageId(), tampCache);
        String isChangeStr = view.getPageCache().get(IS_ATTACHEMNT_CHANGED);
        // With the global flag absent or 0, no key goes through merging; every key is resolved
        // from the existing approval record in setAttachmentKeyAndId.
        boolean unChangeAtt = isChangeStr == null || "0".equals(isChangeStr);
        Map<String, String> attachmentMap = new HashMap<>(auditAttachmentList.size());
        boolean attachmentMerged = false;
        for (String attachmentKey : auditAttachmentList)
        {
            if (unChangeAtt)
            {
                // 未变更附件不需要下面的处理，直接更新流程记录即可
                setAttachmentKeyAndId(unChangeAttKeys, attachmentKey, changeAttKeys, attachmentMap);
                continue;
            }
            // On the change path, a key without its own change flag is skipped and lands in
            // neither key list nor the id map.
            String currAttachmentKey = view.getPageCache().get(IS_ATTACHEMNT_CHANGED_KEY + attachmentKey);
            if (HRStringUtils.isEmpty(currAttachmentKey))
            {
                continue;
            }
            List<String> tmpAttBillIds = new ArrayList<>(10);
            // 取新增附件缓存
            String newAttachment = getNewAttachment(attachmentKey);
            // Only keys with recorded removals or staged files are merged; a flagged key with
            // neither is also left out of both lists.
            if (!CollectionUtils.isEmpty(getAttachmentRemove(attachmentKey)) || !HRStringUtils.isEmpty(newAttachment))
            {
                saveTempNewAttachment(unChangeAttKeys, originName, tmpAttBillIds, attachmentKey, changeAttKeys);
                // Takes whatever id saveTempNewAttachment left in the cache: the new temp id, the
                // current bill pk when the contents match the database, or the earlier value when
                // it returned early.
                attachmentMap.put(attachmentKey, view.getPageCache().get(ATTACHMENT_ID));
                // Old temp bills gathered by getAttachmentByNewValue are removed after the new set
                // is saved. The staged cache is blanked once after the loop, so every key reads
                // its staged files.
                deleteTempAttInfo(originName, tmpAttBillIds);
                
                attachmentMerged = true;
            }
        }
        if (attachmentMerged)
        {
            // 还原单据附件
            restoreAttachment();
        }
        if (option == null)
        {
            return;
        }
        // Keys are joined with commas, and the id map is serialized as JSON from each key to its
        // attachment owner id as a string.
        option.setVariableValue("attachment_unchange", String.join(",", unChangeAttKeys));
        option.setVariableValue("attachment_change", String.join(",", changeAttKeys));
        option.setVariableValue("attachment_change_id", SerializationUtils.toJsonString(attachmentMap));
        option.setVariableValue("attachment_content_unchange", unChangeAtt ? "1" : "0");
        
    }
    
    /**
     * Looks up all fields of the origin entity's main type and removes from the set, in place,
     * every key that names one of them.
     */
    private void removeAttachmentField(Set<String> auditAttachmentList, String originName)
    {
        MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(originName);
        Map<String, IDataEntityProperty> propertyMap = dataEntityType.getAllFields();
        Set<String> mainFields = propertyMap.keySet();
        auditAttachmentList.removeIf(mainFields::contains);
    }
    
    /**
     * Used on the unchanged-content path. A key that has a row in the employee's attachment-only
     * approval record for this bill counts as changed, with that row's newvalue as its id (0 when
     * null). Otherwise the key counts as unchanged, with the current bill pk as its id. Example:
     * row newvalue 123 maps the key to 123; no row and pk 456 maps it to 456.
     */
    private void setAttachmentKeyAndId(List<String> unChangeAttKeys, String attachmentKey, List<String> changeAttKeys,
        Map<String, String> attachmentMap)
    {
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoOnlyAttachment(employeeId,
            (Long)view.getModel().getDataEntity().getPkValue(), view.getEntityId());
        if (auditInfoDy != null)
        {
            DynamicObjectCollection billEntryDys = auditInfoDy.getDynamicObjectCollection("entryentity");
            if (!CollectionUtils.isEmpty(billEntryDys))
            {
                DynamicObject dynamicObject = billEntryDys.stream()
                    .filter(dy -> attachmentKey.equals(dy.getString("fieldname")))
                    .findFirst()
                    .orElse(null);
                if (dynamicObject != null)
                {
                    Object newValueObj = dynamicObject.get("newvalue");
                    long attachmentId = newValueObj == null ? 0L : Long.parseLong(newValueObj.toString());
                    attachmentMap.put(attachmentKey, String.valueOf(attachmentId));
                    changeAttKeys.add(attachmentKey);
                }
                else
                {
                    setAttachmentUnChange(unChangeAttKeys, attachmentKey, attachmentMap);
                }
            }
            else
            {
                setAttachmentUnChange(unChangeAttKeys, attachmentKey, attachmentMap);
            }
        }
        else
        {
            setAttachmentUnChange(unChangeAttKeys, attachmentKey, attachmentMap);
        }
        
    }
    
    /**
     * Records the key as unchanged and maps it to the current bill's pk, cast to Long, so the bill
     * must have a numeric primary key.
     */
    private void setAttachmentUnChange(List<String> unChangeAttKeys, String attachmentKey,
        Map<String, String> attachmentMap)
    {
        unChangeAttKeys.add(attachmentKey);
        long pkValue = (Long)view.getModel().getDataEntity().getPkValue();
        attachmentMap.put(attachmentKey, String.valueOf(pkValue));
    }
    
    /**
     * Removes the attachments bound to each listed temp bill id in the origin entity. It skips
     * blank ids and the current bill's own pk, so the bill's saved files stay. The removals run
     * inside a transaction opened with TX.requiresNew rather than the caller's.
     */
    private void deleteTempAttInfo(String originName, List<String> tmpAttBillIds)
    {
        if (CollectionUtils.isEmpty(tmpAttBillIds))
        {
            return;
        }
        long pkValue = (Long)view.getModel().getDataEntity().getPkValue();
        try (TXHandle txHandle = TX.requiresNew())
        {
            for (String billPkId : tmpAttBillIds)
            {
                if (HRStringUtils.isEmpty(billPkId))
                {
                    continue;
                }
                long tempId = Long.parseLong(billPkId);
                // 当前单据自身的附件不删除
                if (pkValue == tempId)
                {
                    continue;
                }
                LOG.warn("auditBill#removeAttachment#beforeDoOperationRemove->remove attachment id:--->{}", tempId);
                AttachmentServiceHelper.remove(originName, tempId);
            }
        }
    }
    
    /**
     * Builds the final file set for one key and saves it as temp attachments under a freshly
     * generated id, storing that id in the ATTACHMENT_ID cache entry. tmpAttIds collects the old
     * temp ids for the caller to delete. The id is generated before any early return, so it may go
     * unused.
     */
    private void saveTempNewAttachment(List<String> unChangeAttKeys, String originName, List<String> tmpAttIds,
        String attachmentKey, List<String> changeAttKeys)
    {
        String newAttachment = getNewAttachment(attachmentKey);
        String formId = view.getEntityId();
        List<String> removeUidList = getAttachmentRemove(attachmentKey);
        long attachmentTempId = ORM.create().genLongId(originName);
        
        Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(view);
        // 异常数据，不做下面的处理
        if (attachmentMap.isEmpty())
        {
            return;
        }
        // The approval record is looked up by the bill pk from the show parameter, or by masterid
        // when that pk is absent.
        long id = getQueryId();
        AttachmentPanel panel = view.getControl(attachmentKey);
        // 异常数据，不做下面的处理
        if (panel == null)
        {
            return;
        }
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoOnlyAttachment(employeeId, id, formId);
        List<Map<String, Object>> attachmentDataList;
        // With an approval record, the base list is the set of files saved under the key's row,
        // and a record lacking that row stops here. Without a record, the panel's current data is
        // the base.
        if (auditInfoDy != null)
        {
            DynamicObjectCollection billEntryDys = auditInfoDy.getDynamicObjectCollection("entryentity");
            // An empty entry collection is only logged; the row search below then finds nothing
            // and the method returns.
            if (billEntryDys.isEmpty())
            {
                LOG.warn("getAuditInfoOnlyAttachment entity is null");
            }
            DynamicObject dynamicObject = billEntryDys.stream()
                .filter(dy -> attachmentKey.equals(dy.getString("fieldname")))
                .findFirst()
                .orElse(null);
            if (dynamicObject == null)
            {
                return;
            }
            // 取之前的附件列表信息
            attachmentDataList =
                getAttachmentByNewValue(originName, tmpAttIds, panel, billEntryDys, dynamicObject);
        }
        else
        {
            attachmentDataList = panel.getAttachmentData();
        }
        // An empty base list returns without touching ATTACHMENT_ID and without saving anything.
        if (attachmentDataList == null || attachmentDataList.isEmpty())
        {
            LOG.info("after_merge_attachment data is null, clear attachment id-->{}", tmpAttIds);
            return;
        }
        
        /**
         * 1.取实际删除附件的uid
         * 2.取最终不变更的附件
         * 3.最新的附件 = 原附件 + 新增附件 - 实际删除附件
         * 4.将最新的附件保存到审批单文件id
         */
        // 合并附件缓存中的
        List<Map<String, Object>> willSaveAttachments =
            mergerCacheAndBillAttachment(newAttachment, originName, removeUidList, attachmentKey, attachmentDataList);
        // Matching uid sets against the files already saved under the current bill mean only
        // descriptions changed, so the current pk is used and no temp copy is saved.
        if (unChangeAttachmentKey(unChangeAttKeys, originName, attachmentKey, willSaveAttachments, changeAttKeys))
        {
            //一样说明只修改了备注，可以默认原单号
            long pkValue = (Long)view.getModel().getDataEntity().getPkValue();
            view.getPageCache().put(ATTACHMENT_ID, String.valueOf(pkValue));
            return;
        }
        // Reached only after unChangeAttachmentKey recorded the key as changed, so an empty merged
        // set leaves the key changed but sets no new id.
        if (CollectionUtils.isEmpty(willSaveAttachments))
        {
            LOG.info("saveTempAttachments_after_merge_attachment is null, clear attachment id-->{}", tmpAttIds);
            return;
        }
        Map<String, Object> map = new HashMap<>(4);
        map.put(attachmentKey, willSaveAttachments);
        // Saves under the generated id with the hrpi app tag; only after that is ATTACHMENT_ID
        // pointed at the new id.
        DynamicObjectCollection res =
            AttachmentServiceHelper.saveTempAttachments(originName, attachmentTempId, "hrpi", map);
        LOG.info("saveTempAttachments_save_result size->:{}", res.size());
        view.getPageCache().put(ATTACHMENT_ID, String.valueOf(attachmentTempId));
        
    }
    
    /**
     * Compares the uids of the current bill's saved files with the merged list by mutual
     * containsAll, so order and duplicates are ignored; for example [a, b] and [b, a, a] match.
     * Adds the key to exactly one of the two lists.
     */
    private boolean unChangeAttachmentKey(List<String> unChangeAttKeys, String originName, String attachmentKey,
        List<Map<String, Object>> willSaveAttachments, List<String> changeAttKeys)
    {
        long pkValue = (Long)view.getModel().getDataEntity().getPkValue();
        List<Map<String, Object>> dbAttachments =
            AttachmentServiceHelper.getAttachments(originName, pkValue, attachmentKey);
        List<String> dbUidAttachmentList =
            dbAttachments.stream().map(tmp -> (String)tmp.get(UID)).collect(Collectors.toList());
        List<String> billAttachmentList =
            willSaveAttachments.stream().map(tmp -> (String)tmp.get(UID)).collect(Collectors.toList());
        if (dbUidAttachmentList.containsAll(billAttachmentList) && billAttachmentList.containsAll(dbUidAttachmentList))
        {
            unChangeAttKeys.add(attachmentKey);
            LOG.info("saveTempAttachments_unChange_attachment->:{}", pkValue);
            return true;
        }
        changeAttKeys.add(attachmentKey);
        return false;
    }
    
    /**
     * Computes base plus staged minus removed. Example: base uids [a, b], staged [b, c] and
     * removed [a] give [b, c]. Staged entries are appended to attachmentDataList itself. Their
     * uids are checked only against the base, not against staged entries already appended.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> mergerCacheAndBillAttachment(String newAttachment, String originName,
        List<String> removeUidList, String key, List<Map<String, Object>> attachmentDataList)
    {
        Set<String> existUids =
            attachmentDataList.stream().map(tmp -> (String)tmp.get(UID)).collect(Collectors.toSet());
        List<Map<String, Object>> newAddAttachmentList;
        Map<String, List<Map<String, Object>>> newAttInfoList;
        if (!HRStringUtils.isEmpty(newAttachment))
        {
            newAttInfoList = SerializationUtils.fromJsonString(newAttachment, Map.class);
            newAddAttachmentList = newAttInfoList.get(key);
            if (!CollectionUtils.isEmpty(newAddAttachmentList))
            {
                for (Map<String, Object> attDataMap : newAddAttachmentList)
                {
                    if (!existUids.contains((String)attDataMap.get(UID)))
                    {
                        attachmentDataList.add(attDataMap);
                    }
                }
            }
        }
        // Each kept file with an attPkId is swapped for the first map from
        // BusinessUtils.getTempUrl when that call returns one. Removed files are not converted
        // here and are filtered out afterwards by uid.
        List<Map<String, Object>> attMapList = attachmentDataList.stream().map(attachmentDataMap -> {
            
            if (!removeUidList.contains(attachmentDataMap.get(UID)) && attachmentDataMap.get("attPkId") != null)
            {
                List<Map<String, Object>> newUrlList = BusinessUtils.getTempUrl(originName, attachmentDataMap);
                if (!newUrlList.isEmpty())
                {
                    attachmentDataMap = newUrlList.get(0);
                }
            }
            return attachmentDataMap;
        }).collect(Collectors.toList());
        attMapList.removeIf(map -> removeUidList.contains((String)map.get(UID)));
        return attMapList;
    }
    
    /**
     * Loads the files saved under the row's newvalue id and field name; when none exist, it falls
     * back to panel data minus the uids removed on the client. It also appends the newvalue of
     * every row in the record, not only this key's, to tmpAttIds. deleteTempAttInfo later removes
     * attachments for all of those ids except the current bill's.
     */
    private List<Map<String, Object>> getAttachmentByNewValue(String originName, List<String> tmpAttIds,
        AttachmentPanel panel, DynamicObjectCollection billEntryDys, DynamicObject dynamicObject)
    {
        List<Map<String, Object>> attachmentDataList;
        Object newValueObj = dynamicObject.get("newvalue");
        long attachmentID = newValueObj == null ? 0L : Long.parseLong(newValueObj.toString());
        Object fieldNameObj = dynamicObject.get("fieldname");
        String attKey = fieldNameObj == null ? "" : fieldNameObj.toString();
        attachmentDataList = AttachmentServiceHelper.getAttachments(originName, attachmentID, attKey);
        if (CollectionUtils.isEmpty(attachmentDataList))
        {
            attachmentDataList = panel.getAttachmentData();
            if (!CollectionUtils.isEmpty(attachmentDataList))
            {
                // The front-end removal list is read again from the cache for each panel entry.
                attachmentDataList = attachmentDataList.stream()
                    .filter(tmp -> !getAttachmentFontRemove().contains((String)tmp.get(UID)))
                    .collect(Collectors.toList());
            }
        }
        List<String> attIds =
            billEntryDys.stream().map(dy -> dy.getString("newvalue")).collect(Collectors.toList());
        tmpAttIds.addAll(attIds);
        return attachmentDataList;
    }
    
    /**
     * Reads the per-key removal list written by remove; an absent or empty cache value gives a new
     * empty list.
     */
    private List<String> getAttachmentRemove(String attachmentKey)
    {
        String uidListStr = view.getPageCache().get(REMOVE_ATTACHMENT_KET + attachmentKey);
        List<String> uidList = new ArrayList<>();
        if (!HRStringUtils.isEmpty(uidListStr))
        {
            uidList = SerializationUtils.fromJsonString(uidListStr, List.class);
        }
        return uidList;
    }
    
    private List<String> getAttachmentRemove()
    {
        String uidListStr = view.getPageCache().get(REMOVE_ATTACHMENT_UID_LIST);
        List<String> uidList = new ArrayList<>();
        if (!HRStringUtils.isEmpty(uidListStr))
        {
            uidList = SerializationUtils.fromJsonString(uidListStr, List.class);
        }
        return uidList;
    }
    
    /**
     * Reads the uids removed on the client, written by removeAttachmentFront when called from
     * remove or from hideAttachmentData.
     */
    private List<String> getAttachmentFontRemove()
    {
        String uidListStr = view.getPageCache().get(REMOVE_FONT_UID);
        List<String> uidList = new ArrayList<>();
        if (!HRStringUtils.isEmpty(uidListStr))
        {
            uidList = SerializationUtils.fromJsonString(uidListStr, List.class);
        }
        return uidList;
    }
    
    /**
     * 还原附件
     */
    private void restoreAttachment()
    {
        // Blanking the entry instead of deleting it works because every reader treats an empty
        // string as no staged files.
        String tempAttCacheStr = TAMP_ATT_CACHE + view.getPageId();
        view.getPageCache().put(tempAttCacheStr, "");
    }
    
    /**
     * Returns the whole staged map as JSON, with all keys included, when the map has an entry for
     * this key, and null otherwise; callers pick out the key's list themselves.
     */
    private String getNewAttachment(String attachmentKey)
    {
        String cacheJsonString = view.getPageCache().get(TAMP_ATT_CACHE + view.getPageId());
        Map<String, Object> attachmentInfo = new HashMap<>();
        if (!StringUtils.isEmpty(cacheJsonString))
        {
            attachmentInfo = SerializationUtils.fromJsonString(cacheJsonString, Map.class);
        }
        
        if (attachmentInfo.containsKey(attachmentKey))
        {
            return SerializationUtils.toJsonString(attachmentInfo);
        }
        return null;
    }
    
    /**
     * Prefers the BillShowParameter pk, then the masterid custom parameter, and otherwise returns
     * 0. Example: a null pk and masterid 789 give 789. The cast requires the view to have been
     * opened with a BillShowParameter.
     */
    private long getQueryId()
    {
        FormShowParameter formShowParameter = view.getFormShowParameter();
        Object pkIdObj = ((BillShowParameter)view.getFormShowParameter()).getPkId();
        long pkId = pkIdObj == null ? 0L : Long.parseLong(pkIdObj.toString());
        Object master = formShowParameter.getCustomParam("masterid");
        if (pkId != 0L)
        {
            return pkId;
        }
        else if (master != null)
        {
            return Long.parseLong(master.toString());
        }
        LOG.info("getQueryId-> id = 0;");
        return 0L;
    }
    
    /**
     * Runs after the operation. rename is called only when no change flag was set, and it reads
     * the backup made in dealAttachmentBeforeDoOp, so that method must have run on this page
     * first.
     */
    public void dealAttachmentAfterDoOp(long fileViewId, String formId, long employeeId)
    {
        this.employeeId = employeeId;
        Map<String, Map<String, Object>> auditAttachmentMap =
            FileViewSupport.getAuditAttachmentField(formId, fileViewId);
        
        if (auditAttachmentMap.isEmpty())
        {
            return;
        }
        // 重新命名文件名
        LOG.info("dealAttachmentAfterDoOp->auditAttachmentMap :{}", auditAttachmentMap);
        String isChangeStr = view.getPageCache().get(IS_ATTACHEMNT_CHANGED);
        if (isChangeStr == null || "0".equals(isChangeStr))
        {
            rename(employeeId, formId);
            LOG.info("dealAttachmentAfterDoOp->isChangeStr is null");
        }
    }
    
    /**
     * Forwards a description change directly to AttachmentServiceHelper.mark, but only while the
     * page has staged files and the event comes from an attachment panel; otherwise the event is
     * ignored here.
     */
    public void mark(AttachmentMarkEvent evt)
    {
        String attAche = view.getPageCache().get(TAMP_ATT_CACHE + view.getPageId());
        if (HRStringUtils.isEmpty(attAche))
        {
            return;
        }
        Object source = evt.getSource();
        if (!(source instanceof AttachmentPanel))
        {
            return;
        }
        String uid = evt.getUid();
        String description = evt.getDescription();
        AttachmentServiceHelper.mark(uid, description);
    }
    
    /**
     * Finds the employee's approval bill in one of the listed statuses. For each attachment row
     * with a newvalue, it compares the files saved under that id with the backed-up staged files
     * by uid. A file whose attPkId matches but whose name differs is renamed back to the backed-up
     * name.
     */
    @SuppressWarnings("unchecked")
    private void rename(long employeeId, String formId)
    {
        String attAche = view.getPageCache().get(TAMP_ATT_CACHE_FILE + view.getPageId());
        if (HRStringUtils.isEmpty(attAche))
        {
            return;
        }
        Map<String, List<Map<String, Object>>> attAcheMap = SerializationUtils.fromJsonString(attAche, Map.class);
        List<String> statusList = Arrays.asList("A", "D", "B", "G");
        DynamicObject bill = ApprovalBillSupport.getBillByEmpAndStatus(employeeId, formId, statusList);
        if (bill == null)
        {
            return;
        }
        DynamicObjectCollection entryDys = bill.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(entryDys))
        {
            return;
        }
        String originName = CommonUtil.getOriginNameByPageName(formId);
        List<DynamicObject> entryAttachments = entryDys.stream()
            .filter(dy -> FieldTypeEnum.ATTACHMENT.getType().equals(dy.getString("fieldtype")))
            .collect(Collectors.toList());
        for (DynamicObject entryDy : entryAttachments)
        {
            String newValue = entryDy.getString("newvalue");
            if (HRStringUtils.isEmpty(newValue))
            {
                continue;
            }
            long newValueId = Long.parseLong(newValue);
            
            String attachmentKey = entryDy.getString("fieldname");
            if (HRStringUtils.isEmpty(newValue))
            {
                continue;
            }
            List<Map<String, Object>> attTmpDataList = attAcheMap.get(attachmentKey);
            Map<String, Map<String, Object>> attTmpUidMap = new HashMap<>(16);
            Set<String> attTmpUids = new HashSet<>(16);
            if (!CollectionUtils.isEmpty(attTmpDataList))
            {
                // When the backup holds duplicate uids, the first entry is kept.
                attTmpUidMap = attTmpDataList.stream()
                    .collect(Collectors.toMap(tmp -> (String)tmp.get(UID), tmp -> tmp, (k1, k2) -> k1));
                attTmpUids = attTmpDataList.stream().map(tmp -> (String)tmp.get(UID)).collect(Collectors.toSet());
            }
            List<Map<String, Object>> newAttachments =
                AttachmentServiceHelper.getAttachments(originName, newValueId, attachmentKey);
            Set<String> finalAttTmpUids = attTmpUids;
            List<Map<String, Object>> tmpAttachments = newAttachments.stream()
                .filter(att -> finalAttTmpUids.contains((String)att.get(UID)))
                .collect(Collectors.toList());
            for (Map<String, Object> attDataMap : tmpAttachments)
            {
                String uid = (String)attDataMap.get(UID);
                // attPkId is cast to Long on both sides, so both maps must hold it as a Long.
                long attPkId = (Long)attDataMap.get("attPkId");
                String name = (String)attDataMap.get("name");
                Map<String, Object> attTmpMap = attTmpUidMap.get(uid);
                if (HRMapUtils.isEmpty(attTmpMap))
                {
                    continue;
                }
                String relName = (String)attTmpMap.get("name");
                long attTmpPkId = (Long)attTmpMap.get("attPkId");
                if (attPkId == attTmpPkId && !HRStringUtils.equals(relName, name))
                {
                    AttachmentServiceHelper.rename(uid, relName, String.valueOf(attPkId));
                }
            }
        }
    }
    
    /**
     * For each attachment key, writes the page's staged cache string under that key's
     * old-attachment entry and raises both the per-key and the global change flags. This sends
     * dealAttachmentBeforeDoOp down the merge path for every key. Nothing is written when the view
     * has no attachment keys.
     */
    public void cacheOldAttachment()
    {
        String cacheJsonString = view.getPageCache().get(TAMP_ATT_CACHE + view.getPageId());
        List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(view);
        if (attachmentKeyList.isEmpty())
        {
            return;
        }
        // The helper instance shares this view and therefore writes to the same page cache, so its
        // flags are seen by this instance.
        AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(view);
        attachmentKeyList.forEach(attachmentKey -> {
            AttachmentPanel control = view.getControl(attachmentKey);
            List<Map<String, Object>> attachmentData = control.getAttachmentData();
            SerializationUtils.toJsonString(attachmentData);
            view.getPageCache().put(OLD_ATTACHMENT + attachmentKey, cacheJsonString);
            attachmentAuditSupport.setAttachmentChangeFlag(attachmentKey);
        });
        
    }
    
    /**
     * Sets both the per-key flag and the global flag to 1; dealAttachmentBeforeDoOp needs both
     * before a key is merged.
     */
    private void setAttachmentChangeFlag(String attachmentKey)
    {
        // 标记附件已变更
        view.getPageCache().put(IS_ATTACHEMNT_CHANGED_KEY + attachmentKey, "1");
        view.getPageCache().put(IS_ATTACHEMNT_CHANGED, "1");
        
    }
    
    /**
     * Handles a deletion on a panel. When the form has audited attachment fields, the platform
     * deletion is cancelled and the file is removed only on the client. Its uid is then recorded
     * in the front-end, global and per-key removal lists, and the change flags are set. Without
     * audited fields, the event passes through untouched.
     */
    public void remove(UploadEvent evt, boolean mobile)
    {
        DynamicObject fileView = PageCacheUtils.getHomePage(view).getModel()
            .getDataEntity()
            .getDynamicObject("fileview");
        long fileViewId;
        if (fileView != null)
        {
            fileViewId = fileView.getLong("id");
        }
        else
        {
            fileViewId = 0L;
        }
        // Takes the uid from the first entry of the event's urls.
        String uid = (String)((LinkedHashMap)evt.getUrls()[0]).get(UID);
        String formId;
        // Mobile pages use the view's entity id and other pages use the show parameter's form id
        // for the audited field lookup.
        if (mobile)
        {
            formId = view.getEntityId();
        }
        else
        {
            formId = view.getFormShowParameter().getFormId();
        }
        Set<String> auditAttachmentList = getAuditAttachmentList(fileViewId, formId);
        if (auditAttachmentList.isEmpty())
        {
            return;
        }
        evt.setCancel(true);
        String attachmentKey = evt.getCallbackKey();
        removeAttachmentFront(attachmentKey, uid);
        putRemoveUid(REMOVE_ATTACHMENT_UID_LIST, uid);
        putRemoveUid(REMOVE_ATTACHMENT_KET + attachmentKey, uid);
        setAttachmentChangeFlag(attachmentKey);
        
    }
    
    /**
     * Read-modify-write of a JSON list in the page cache; an absent entry starts a new list, and a
     * repeated uid is appended again.
     */
    @SuppressWarnings("unchecked")
    private void putRemoveUid(String cacheKey, String uid)
    {
        String uidListStr = view.getPageCache().get(cacheKey);
        List<String> uidList = new ArrayList<>();
        if (!HRStringUtils.isEmpty(uidListStr))
        {
            uidList = SerializationUtils.fromJsonString(uidListStr, List.class);
        }
        uidList.add(uid);
        uidListStr = SerializationUtils.toJsonString(uidList);
        view.getPageCache().put(cacheKey, uidListStr);
        
    }
    
}
