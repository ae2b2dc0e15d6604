/*
 * Runs certificate images through a remote recognition service in parallel and turns the results
 * into tips and field values on an onboarding form. Callers hand over image URLs, flex-field
 * attachment lists or attachment-field rows. Each source is turned into a list of string maps, and
 * agentUrl sends every map to the pool, waits for all of them and appends each result, sorted by
 * index, to one JSON list in the view's page cache under CACHEMAP_KEY. handleAiCertTipsInfo then
 * re-reads that list, matches recognized fields to the hom_collect_aifieldmap rows, renders the
 * HTML tips panel and fills form fields once for each new upload. The remove methods edit the same
 * cached list and can delete matching hom_collect_aicertlog rows, so every method here shares that
 * one page-cache entry.
 */
package kd.sdk.hr.hom.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.property.IBasedataField;
import kd.bos.fileservice.extension.FileServiceExt;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Html;
import kd.bos.form.control.Label;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.bos.url.UrlService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hcf.constants.HcfConstants;
import kd.sdk.hr.hom.business.internal.collect.HomCommonRepository;
import kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService;
import kd.sdk.hr.hpfs.business.utils.AppParamUtil;

/**
 * Description: 证件智能识别工具类
 */
@SdkInternal
public class CertAgentRecognitionUtils {

    private static final Log LOG = LogFactory.getLog(CertAgentRecognitionUtils.class);
    /**
     * 证件类型
     */
    public static final String ID_CARD_PORTRAIT = "idCardPortrait";
    public static final String ID_CARD_EMBLEM = "idCardEmblem";
    public static final String SEPARATION_CERTIFICATE = "separationCertificate";
    public static final String BANK_CARD = "bankCard";
    public static final String DIPLOMA = "diploma";
    public static final String DEGREE_CERTIFICATE = "degreeCertificate";
    /**
     * Custom form parameter that holds the onboarding bill id; it is read as a Long both for the
     * org lookup and for the entry-date check.
     */
    public static final String ONBRD_ID = "onbrdid";
    /**
     *ocr是否开启
     */
    public static String HOM_AI_COLLECT = "homaicollect";
    /**
     *ai智能审核是否开启
     */
    public static String HOM_AI_AUDIT = "homaiaudit";
    /**
     * ai识别提示信息面板
     */
    public static final String AI_TIPS_CONTROL= "aitips";
    /**
     *  ai识别提示数量控件
     */
    public static final String AI_TIPS_COUNT = "tipscount";
    /**
     * Onboarding bill fields used by the ID-card emblem check: the effective date is preferred,
     * and the entry date is used when it is null.
     */
    public static final String B_EFFECTIVEDATE = "b_effectivedate";
    public static final String BA_E_ENTRYDATE = "ba_e_entrydate";
    public static final String TYPE_FORMPLUGIN = "hr-hom-formplugin";
    /**
     * ai识别结果缓存到pagecache的key
     */
    public static final String CACHEMAP_KEY = "airesult_cachekey";
    /**
     * One static pool shared by every caller in the process, so at most 30 recognition calls run
     * at once across all forms.
     */
    private static final ThreadPool threadPool = ThreadPools.newFixedThreadPool(
            "CertAgentRecognitionUtils", 30);

    /**
     * Blocks until every submitted call has finished, so the page cache holds all results before
     * the caller renders tips. A map whose submit or get fails leaves no cache entry at all, so
     * nothing about it is shown to the user.
     */
    public static void agentUrl(List<Map<String, String>> urlMapList, IFormView view) {
        List<Future<Map<String, Object>>> futures = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        for (Map<String, String> map: urlMapList) {
            try {
                // The current RequestContext is passed with the task so the worker thread carries
                // the caller's context into the service dispatch.
                Future<Map<String, Object>> future = threadPool.submit(() -> {
                    return invokeAiMService(map);
                }, RequestContext.get());
                futures.add(future);
            } catch (Exception exception) {
                LOG.error("invokeAiMService error:{}", exception.getMessage());
            }
        }
        // The elapsed time covers only submission, not the recognition calls, which finish during
        // the get loop below.
        long endTime = System.currentTimeMillis();
        LOG.info("invokeAiMService threadPool submit size:{}, cost:{}", urlMapList.size(),
                (endTime - startTime));

        List<Map<String, Object>> resultList = new ArrayList<>();
        for (Future<Map<String, Object>> future : futures) {
            try {
                // Futures are drained in submission order; each get waits for its own call, so the
                // total wait is about that of the slowest call.
                resultList.add(future.get());
            } catch (InterruptedException | ExecutionException e) {
                LOG.error("invokeAiMService future.get error:{}", e.getMessage());
            }
        }

        //记录按index升序
        resultList.sort((a, b) -> {
            // A missing index sorts as 0, so image uploads without an index land before attachment
            // rows indexed from 1. For example, indexes "2", null and "1" come out as null, "1",
            // "2".
            String indexA = a.get("index") == null ? null : a.get("index").toString();
            String indexB = b.get("index") == null ? null : b.get("index").toString();
            int ia = indexA == null ? 0 : Integer.parseInt(indexA);
            int ib = indexB == null ? 0 : Integer.parseInt(indexB);
            return Integer.compare(ia, ib);
        });

        // Cache writes happen here on the calling thread, one after another, so the pool threads
        // never read or write the page cache.
        for (Map<String, Object> resultMap : resultList) {
            putCacheMapToPageCache(resultMap, view);
        }
    }

    /**
     * Always returns a cache map built by createCacheMap. A service failure sets success false
     * with no errormsg, while an exception also stores a localized errormsg naming the attachment;
     * a success stores the data as a JSON string under responsedata.
     */
    private static Map<String, Object> invokeAiMService(Map<String, String> urlMap) {
        LOG.info("invokeAiMService_start {}", urlMap);
        Map<String, Object> resultMap = createCacheMap(urlMap);
        String url = urlMap.get("url");
        try {
            // The first argument is null and the second is the full image URL; the result is cast
            // without checking, so a different return type ends up in the catch below.
            CustomApiResult<Map<String, Object>> result = (CustomApiResult<Map<String, Object>>) DispatchServiceHelper.invokeBizService("hros", "hraic", "ICertificateRecognitionService", "recognitionCertificate", new Object[]{null, url});
            LOG.info("invokeAiMService_result:{}",result == null ? "null" : result.isStatus() + "&" + result.getData()+ "&" + result.getMessage());
            // A null result and a false status are handled the same way; handleAiCertTipsInfo
            // builds the failure tip itself from attachname and fromdb.
            if(result == null || !result.isStatus()){
                resultMap.put("success", false);
                return resultMap;
            }
            // The data is kept as a JSON string so the whole cache entry stays a flat map;
            // handleAiCertTipsInfo parses it back and expects certificateType and a fields list.
            String responseData = JSONObject.toJSONString(result.getData());
            resultMap.put("responsedata", responseData);
        } catch (Exception e) {
            LOG.error("invokeAiMService_error",e);
            resultMap.put("success", false);
            // attachname comes from the caller's map and may be null, in which case the message
            // shows null inside the brackets.
            String attachName = urlMap.get("attachname");
            String errormsg = MessageFormat.format(ResManager.loadKDString("● 【{0}】，识别服务异常，请稍后重试。", "CertAgentRecognitionUtils_33", "sdk-hr", new Object[0]), attachName);
            resultMap.put("errormsg", errormsg);
            return resultMap;
        }
        return resultMap;
    }

    /**
     * Starts every entry as success with empty responsedata and errormsg and newupload "1"; the
     * caller's url, certtype, attachname, uid, index and rowIndex are then copied on top.
     */
    private static Map<String, Object> createCacheMap(Map<String, String> urlMap) {
        Map<String, Object> cacheMap = new HashMap<>();
        cacheMap.put("success", true);
        cacheMap.put("responsedata", "");
        cacheMap.put("errormsg", "");
        cacheMap.put("newupload", "1");
        // Copying last means a caller key with the same name would overwrite a default; the shown
        // callers use none of the default keys.
        cacheMap.putAll(urlMap);
        return cacheMap;
    }

    /**
     * Drops every cached result of one certificate type from the page cache only; unlike
     * removeCacheMapByUid, it never touches hom_collect_aicertlog rows.
     */
    public static void removeCacheMapByCertType(IFormView view, String certtype, boolean updateAiTipsView){
        IPageCache pageCache =view.getPageCache();
        String cache = pageCache.get(CACHEMAP_KEY);
        if(HRStringUtils.isNotEmpty(cache)) {
            List<Map<String, Object>> cacheList = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cache, List.class);
            // Entries are compared through certtype.equals, so each cached entry is expected to
            // have a certtype.
            cacheList.removeIf(item -> item.get("certtype").equals(certtype));
            pageCache.put(CACHEMAP_KEY, SerializationUtils.toJsonString(cacheList));
        }
        if(updateAiTipsView){
            handleAiCertTipsInfo(view);
        }
    }

    /**
     * Removes cached entries whose uid is in the list and then deletes the matching log rows, and
     * it does so even when the page cache is empty. An empty or null list returns at once, with no
     * tip refresh and no delete.
     */
    public static void removeCacheMapByUid(IFormView view, List<String> toDelUidList, boolean updateAiTipsView){
        if(CollectionUtils.isEmpty(toDelUidList)){
            return;
        }
        IPageCache pageCache = view.getPageCache();
        String cache = pageCache.get(CACHEMAP_KEY);
        if (HRStringUtils.isNotEmpty(cache)) {
            List<Map<String, Object>> cacheList = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cache, List.class);
            // Entries without a uid, such as single-image uploads, are kept, because a null uid is
            // not in the list.
            cacheList.removeIf(item -> toDelUidList.contains((String)item.get("uid")));
            pageCache.put(CACHEMAP_KEY, SerializationUtils.toJsonString(cacheList));
        }
        if(updateAiTipsView){
            handleAiCertTipsInfo(view);
        }
        // The delete runs after the view refresh, so the tips panel already reflects the removal
        // by the time the database changes.
        deleteAiCertLogByUids(toDelUidList);
    }

    /**
     * The inverse of removeCacheMapByUid: it keeps only entries whose uid is in toSaveUid and
     * removes all others. For example, with cached uids a, b and c and toSaveUid [a], entries b
     * and c are dropped and, when delDB is true, their log rows are deleted.
     */
    public static void removeCacheMapByNewUid(IFormView view, List<String> toSaveUid, boolean updateAiTipsView, boolean delDB){
        IPageCache pageCache = view.getPageCache();
        String cache = pageCache.get(CACHEMAP_KEY);
        List<String> toDelUidList = new ArrayList<>();
        if (HRStringUtils.isNotEmpty(cache)) {
            List<Map<String, Object>> cacheList = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cache, List.class);
            for (Map<String, Object> item : cacheList) {
                // An entry with no uid adds null to the delete list unless toSaveUid itself
                // contains null, so uid-less image entries are removed here too.
                if(!toSaveUid.contains((String)item.get("uid"))){
                    toDelUidList.add((String)item.get("uid"));
                }
            }
            // The delete list is filled in a first pass and applied in this second pass, so the
            // list is never modified while it is being iterated.
            cacheList.removeIf(item -> toDelUidList.contains((String)item.get("uid")));
            pageCache.put(CACHEMAP_KEY, SerializationUtils.toJsonString(cacheList));
        }
        if(updateAiTipsView){
            handleAiCertTipsInfo(view);
        }
        // When the cache is empty the delete list stays empty and the delete is still issued with
        // that empty list.
        if(delDB){
            deleteAiCertLogByUids(toDelUidList);
        }
    }

    /**
     * Deletes hom_collect_aicertlog rows whose uid is in the list, in a single filtered delete.
     */
    private static void deleteAiCertLogByUids(List<String> uidList) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hom_collect_aicertlog");
        QFilter qFilter = new QFilter("uid", "in", uidList);
        hrBaseServiceHelper.deleteByFilter(new QFilter[]{qFilter});
    }

    /**
     * Read-modify-write of the whole JSON list: the list is parsed, one entry is appended and
     * everything is written back, so each call costs a full re-serialisation of the cache.
     */
    private static void putCacheMapToPageCache(Map<String, Object> cacheMap, IFormView view) {
        IPageCache pageCache = view.getPageCache();
        String cache = pageCache.get(CACHEMAP_KEY);
        List<Map<String, Object>> cacheList;
        if (HRStringUtils.isNotEmpty(cache)) {
            cacheList = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cache, List.class);
            cacheList.add(cacheMap);
        } else {
            cacheList = new ArrayList<>();
            cacheList.add(cacheMap);
        }
        pageCache.put(CACHEMAP_KEY, SerializationUtils.toJsonString(cacheList));
    }

    /**
     * 处理新上传或修改的图片
     *
     * @param imageUrl 上传图片url
     * @param view 操作页面
     * @param certtype 证件类型
     */
    public static void dealAIDetectInfoByImage(String imageUrl, IFormView view, String certtype) {
        // The stored image value is turned into an absolute URL before anything else, because the
        // recognition service receives only this URL.
        String imageFullUrl = getRealImageUrl(imageUrl);
        // Only the two ID-card sides replace their earlier result, so each side keeps one cached
        // entry. The tips refresh is skipped here because dealAIDetectInfoByUrl refreshes
        // afterwards.
        if(ID_CARD_PORTRAIT.equals(certtype)|| ID_CARD_EMBLEM.equals(certtype)){
            removeCacheMapByCertType(view,certtype,false);
        }
        List<Map<String, String>> urlMapList = new ArrayList<>();
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put("url", imageFullUrl);
        urlMap.put("certtype",certtype);
        String attachname;
        if(ID_CARD_PORTRAIT.equals(certtype)){
            attachname = ResManager.loadKDString("人像面", "CertAgentRecognitionUtils_37", "sdk-hr", new Object[0]);
        }else if(ID_CARD_EMBLEM.equals(certtype)){
            attachname = ResManager.loadKDString("国徽面", "CertAgentRecognitionUtils_38", "sdk-hr", new Object[0]);
        }else{
            // Other types use the last path segment of the raw value, not of the full URL, as the
            // display name; for example, a/b/cert.png gives cert.png.
            String[] urlSplit = imageUrl.split("/");
            attachname = urlSplit[urlSplit.length -1];
        }
        urlMap.put("attachname",attachname);
        urlMapList.add(urlMap);
        dealAIDetectInfoByUrl(urlMapList, view);
    }

    /**
     * 处理新上传或修改的证明文件柔性域
     *
     * @param urls 上传图片url数组
     * @param view 操作页面
     * @param certtype 证件类型
     */
    public static void dealAIDetectInfoAttachmentFlex(Object[] urls, IFormView view, String certtype){
        // Each element is cast to LinkedHashMap and must carry url, name and uid; a different
        // element type fails with a ClassCastException before any call is sent.
        List<Map<String, String>> urlList = new ArrayList<>(urls.length);
        int index = 0;
        for (Object url : urls) {
            Map<String, String> map = new HashMap<>();
            String url1 = (String)((LinkedHashMap) url).get("url");
            String name = (String)((LinkedHashMap) url).get("name");
            // Every flex URL is copied through the file service first, so the service receives a
            // full URL rather than a temporary one.
            String fullUrl = getAttachmentFullUrl(url1,name, view.getEntityId());
            map.put("url",fullUrl);
            map.put("attachname",name);
            map.put("certtype", certtype);
            map.put("uid", (String)((LinkedHashMap) url).get("uid"));
            // Indexes start at 0 here, so the sort in agentUrl keeps the order in which the files
            // were listed.
            map.put("index",String.valueOf(index++));
            urlList.add(map);
        }
        dealAIDetectInfoByUrl(urlList, view);
    }

    /**
     * 处理新上传或修改的证明文件附件字段
     *
     * @param mulAttachmentFiled 上传附件dyc
     * @param view 操作页面
     * @param certtype 证件类型
     * @param rowIndex 行号
     */
    public static void dealAIDetectInfoAttachmentField(DynamicObjectCollection mulAttachmentFiled, IFormView view, String certtype, int rowIndex){
        // When the form was opened with the custom parameter not_show_ai_tips set to "1",
        // recognition is skipped entirely, and the cache and panel are left unchanged.
        if(HRStringUtils.equals(view.getFormShowParameter().getCustomParams().getOrDefault("not_show_ai_tips","0").toString(),"1")){
            return;
        }
        List<Map<String, String>> urlMapList = new ArrayList<>();
        int index = 1;
        for(DynamicObject dyn:mulAttachmentFiled){
            DynamicObject attachmentField = dyn.getDynamicObject("fbasedataid");
            Object urlObj = attachmentField.get("url");
            String url = "";
            // The attachment url may be a map holding a url entry or a plain string; any other
            // type leaves the url empty.
            if(urlObj instanceof Map){
                Map<String, Object> urlMap = (Map<String, Object>)urlObj;
                url = (String)urlMap.get("url");
            }else if(urlObj instanceof String){
                url = (String)urlObj;
            }
            String name = attachmentField.getString("name");
            String fullUrl = url;
            // Only temporary download URLs, and every URL on the hom_caneduexp_m entity, are
            // copied through the file service; other URLs are sent as they are stored.
            if(url.contains("tempfile/download.do?configKey") || view.getEntityId().equals("hom_caneduexp_m")){
                fullUrl = getAttachmentFullUrl(url,name, view.getEntityId());
                LOG.info("fullUrl====={}", fullUrl);
            }
            Map<String, String> urlMap = new HashMap<>();
            urlMap.put("uid",attachmentField.getString("uid"));
            urlMap.put("url", fullUrl);
            urlMap.put("certtype",certtype);
            urlMap.put("attachname",name);
            // Indexes start at 1, and rowIndex records the entry row so that handleAiCertTipsInfo
            // can later write certnumber into that row.
            urlMap.put("index",String.valueOf(index++));
            urlMap.put("rowIndex",String.valueOf(rowIndex));
            urlMapList.add(urlMap);
        }
        dealAIDetectInfoByUrl(urlMapList, view);
    }

    /**
     * 处理待识别图片
     *
     * @param urlMapList 待识别图片及类型
     * @param view       操作页面，ai识别结果缓存到pageCache的airesult_cachekey
     */
    private static void dealAIDetectInfoByUrl(List<Map<String, String>> urlMapList, IFormView view){
        // Recognition, tip rendering and the panel toggles all run synchronously on the caller's
        // thread, so the form is updated only after every call has returned.
        agentUrl(urlMapList, view);
        handleAiCertTipsInfo(view);
        // The result panel is opened and the open and close toggles are swapped to match, so the
        // panel shows as expanded.
        view.setVisible(Boolean.TRUE, new String[]{"airesultpanel"});
        view.setVisible(Boolean.TRUE, new String[]{"close"});
        view.setVisible(Boolean.FALSE, new String[]{"open"});
    }


    /**
     * 处理各个证件的识别结果，OCR提示信息，填充
     *
     * @param view
     */
    public static void handleAiCertTipsInfo(IFormView view) {
        // Both tip controls are hidden first, so an empty cache or a run that produces no tips
        // leaves them hidden.
        view.setVisible(Boolean.FALSE, new String[]{AI_TIPS_COUNT,AI_TIPS_CONTROL});
        IPageCache pageCache = view.getPageCache();
        String cache = pageCache.get(CACHEMAP_KEY);
        if (HRStringUtils.isEmpty(cache)) {
            return ;
        }
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hom_collect_aifieldmap");
        // The filter 1 = 1 matches every row, so all mapping rows for all certificate types are
        // loaded on each refresh.
        DynamicObject[] fieldMaps = hrBaseServiceHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("1", "=", 1)});

        Map<String, Map<String,DynamicObject>> fieldMapByCertType = new HashMap<>();
        for (DynamicObject fieldMap : fieldMaps) {
            String certtype = fieldMap.getString("certtype");
            String aiKey = fieldMap.getString("ai_key");
            // Rows are grouped as certtype, then ai_key, then row; a later row with the same pair
            // replaces an earlier one.
            fieldMapByCertType.computeIfAbsent(certtype, k -> new HashMap<>()).put(aiKey, fieldMap);
        }

        List<Map<String, Object>> cacheList = (List<Map<String, Object>>) SerializationUtils.fromJsonString(cache, List.class);
        List<String> aiRuleTipsList = new ArrayList<>();

        for (Map<String, Object> cacheMap : cacheList) {
            // fromdb "1" marks entries loaded from stored logs rather than from a live call; they
            // get a failure text without the retry hint and never trigger the success message or
            // field filling.
            String fromdb = cacheMap.getOrDefault("fromdb","0").toString();
            boolean isFromDB = HRStringUtils.equals(fromdb,"1");
            String attachName = (String)cacheMap.get("attachname");
            // Cast straight to boolean, so every entry must carry success, which createCacheMap
            // always sets.
            boolean success = (boolean)cacheMap.get("success");
            if(!success){
                String msg;
                if(isFromDB){
                    msg =MessageFormat.format(ResManager.loadKDString("● 【{0}】，识别服务异常。", "CertAgentRecognitionUtils_40", "sdk-hr", new Object[0]), attachName);
                }else{
                    msg = MessageFormat.format(ResManager.loadKDString("● 【{0}】，识别服务异常，请稍后重试。", "CertAgentRecognitionUtils_33", "sdk-hr", new Object[0]), attachName);
                }
                aiRuleTipsList.add(msg);
                // An empty string adds a spacer paragraph after the message when the HTML is built
                // below; it is not counted as a tip.
                aiRuleTipsList.add("");
                continue;
            }
            String responsedata = (String) cacheMap.get("responsedata");
            // Successful entries with no response data are skipped without any message.
            if(HRStringUtils.isEmpty(responsedata)){
                continue;
            }
            HashMap hashMap = (HashMap) SerializationUtils.fromJsonString(responsedata, HashMap.class);
            String returnCerttype = (String)hashMap.get("certificateType");
            String certtype = (String) cacheMap.get("certtype");
            // A tip is raised when both types are empty or when they differ. For example, a cached
            // type of bankCard with a returned type of diploma gives the invalid-type message, and
            // the fields are neither checked nor filled.
            if ((HRStringUtils.isEmpty(certtype) && HRStringUtils.isEmpty(returnCerttype))
                    || !HRStringUtils.equals(returnCerttype, certtype)) {
                String msg = MessageFormat.format(ResManager.loadKDString("● 【{0}】不是有效的证件类型。", "CertAgentRecognitionUtils_34", "sdk-hr", new Object[0]), attachName);
                aiRuleTipsList.add(msg);
                continue;
            }

            List<Map<String, Object>> fields = ((List<Map<String, Object>>)hashMap.get("fields"));
            if(fields == null || fields.size() == 0){
                continue;
            }
            // A certificate type with no mapping rows gets an empty map, so every invalid field is
            // dropped and no field-name tip appears for it.
            List<String> aiTipsList = getAiTipsList(fields, fieldMapByCertType.getOrDefault(certtype,new HashMap<>()));
            List<String> ruleTipsList = new ArrayList<>();

            // Field-level problems reported by the service take precedence, and the candidate
            // comparisons are run only when every field is valid.
            if(aiTipsList.size() > 0){
                String separator = MessageFormat.format(ResManager.loadKDString("、", "CertAgentRecognitionUtils_36", "sdk-hr", new Object[0]), attachName);
                String fieldNamesStr = String.join(separator,aiTipsList);
                String title = MessageFormat.format(ResManager.loadKDString("● 【{0}】如下信息：“{1}“缺失或不符合规范。","CertAgentRecognitionUtils_35","sdk-hr", new Object[0]),attachName, fieldNamesStr);
                aiRuleTipsList.add(title);
                aiRuleTipsList.add("");
            }else{
                // Each rule tip gets a bullet prefix so that it renders as a headline and is
                // counted in the tip total.
                ruleTipsList = getRuleTipsList(fields, certtype, attachName, view);
                for (String ruleTips : ruleTipsList) {
                    ruleTips = "● " + ruleTips;
                    aiRuleTipsList.add(ruleTips);
                }
                if(ruleTipsList.size() > 0){
                    aiRuleTipsList.add("");
                }
            }

            //提示内容没有时也提示识别成功
            if(aiTipsList.size() == 0 && ruleTipsList.size() == 0 && !isFromDB){
                // This message has no bullet, so it renders as an indented paragraph and is left
                // out of the tip count.
                String msg = MessageFormat.format(ResManager.loadKDString("【{0}】完成识别，相关信息已自动回填至页面。","CertAgentRecognitionUtils_39","sdk-hr", new Object[0]),attachName);
                aiRuleTipsList.add(msg);
                //新进入的数据才填写字段值
                if("1".equals(cacheMap.get("newupload"))){
                    // Fields are filled only for a fresh, fully valid recognition that raised no
                    // rule tips; entries with problems never change the form.
                    fillField(view, fieldMapByCertType, certtype, fields);
                    if(DIPLOMA.equals(certtype) || DEGREE_CERTIFICATE.equals(certtype)){
                        // rowIndex is present only on entries built from attachment-field rows; a
                        // negative row skips the certnumber write.
                        int rowIndex = cacheMap.get("rowIndex") == null ? -1 : Integer.parseInt(cacheMap.get("rowIndex").toString());
                        if(rowIndex >= 0){
                            String certnumber = "";
                            if(DIPLOMA.equals(certtype)){
                                certnumber = (String) fields.stream().filter(_f->"diplomaId".equals(_f.get("fieldKey"))).findFirst().map(_f->_f.get("value")).orElse("");
                            }else{
                                certnumber = (String) fields.stream().filter(_f->"degreeId".equals(_f.get("fieldKey"))).findFirst().map(_f->_f.get("value")).orElse("");
                            }
                            view.getModel().setValue("certnumber",certnumber, rowIndex);
                        }
                    }
                    // Clearing the flag in the cached map stops later refreshes from refilling
                    // fields the user may have edited; the write-back after the loop is what keeps
                    // it.
                    cacheMap.put("newupload", "0");
                }
            }
        }

        // 写入cache
        pageCache.put(CACHEMAP_KEY, SerializationUtils.toJsonString(cacheList));
        // The cache is written back before rendering even when there are no tips, so the newupload
        // changes above are kept.
        if(aiRuleTipsList.size() > 0){
            StringBuilder aiRuleTipsInfo = new StringBuilder();
            for (String tips : aiRuleTipsList) {
                // Each tip takes one of three paragraph styles: bulleted lines are headlines,
                // empty strings are spacers and any other text is indented.
                if(tips.contains("●")) {
                    aiRuleTipsInfo.append("<p style=\"line-height:20px;margin-bottom:4px\"+>")
                            .append(escapeHtml(tips))
                            .append("</p>");
                }else if(HRStringUtils.isEmpty(tips)){
                    // Spacer paragraphs add only vertical space, and the tip text is escaped
                    // before it goes into the HTML.
                    aiRuleTipsInfo.append("<p style=\"margin-bottom:4px\"+>")
                            .append("</p>");
                }else{
                    aiRuleTipsInfo.append("<p style=\"margin-left:12px;line-height:15px\"+>")
                            .append(escapeHtml(tips))
                            .append("</p>");
                }
            }

            // The panel is shown whenever there is any line, including a success-only message.
            view.setVisible(Boolean.TRUE,new String[]{AI_TIPS_CONTROL});
            // A missing control is skipped quietly, since not every form that calls this has the
            // htmlap control.
            Html label = view.getControl("htmlap");
            if(label != null) {
                label.setConent(aiRuleTipsInfo.toString());
            }

            // Only bulleted lines are counted. For example, two field-name tips plus one success
            // message show "(2)", and a success message alone shows no count.
            List<String> ruleTipsInAiList = aiRuleTipsList.stream().filter(tips -> tips.contains("●")).collect(Collectors.toList());
            int tipsCount = ruleTipsInAiList.size();
            if(tipsCount > 0){
                view.setVisible(Boolean.TRUE,new String[]{AI_TIPS_COUNT});
                Label control = view.getControl("tipscount");
                if(control != null){
                    control.setText("(" + tipsCount +")");
                }
            }
        }
    }

    // 提示文本中含附件名等外部输入，写入html前转义
    private static String escapeHtml(String text) {
        // The ampersand is replaced first so that the entities added afterwards are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Writes recognized values into the form model according to the mapping rows for the
     * certificate type, choosing basedata, date, boolean or plain-text handling from
     * billfieldtype. Fields with no key, no mapping row, no billkey or billfieldtype, or no
     * matching property on the form are skipped.
     */
    private static void fillField(IFormView view, Map<String, Map<String,DynamicObject>> fieldMapByCertType, String certtype, List<Map<String, Object>> fields){
        //回填字段信息
        Map<String, DynamicObject> certFieldNameMap = fieldMapByCertType.get(certtype);
        if(certFieldNameMap == null){
            return;
        }

        for (Map<String, Object> field : fields) {
            String fieldKey = field.get("fieldKey") == null? "" : field.get("fieldKey").toString();
            Object value = field.get("value");
            if(HRStringUtils.isEmpty(fieldKey)){
                continue;
            }
            DynamicObject fieldMap = certFieldNameMap.get(fieldKey);
            if(fieldMap == null){
                continue;
            }
            String billkey = fieldMap.getString("billkey");
            String billfieldtype = fieldMap.getString("billfieldtype");

            if(HRStringUtils.isEmpty(billkey) || HRStringUtils.isEmpty(billfieldtype)){
                continue;
            }

            // 处理嵌套路径，如dyn_filing.filingid -> dyn_filing
            String realBillKey = billkey.contains(".") ? billkey.substring(0, billkey.indexOf(".")) : billkey;
            // Only the part of billkey before the first dot is checked and set, so nested keys are
            // written to their top-level property.
            DynamicObject dataEntity = view.getModel().getDataEntity();
            if(!dataEntity.containsProperty(realBillKey)){
                continue;
            }

            // A null value becomes the empty string, so the emblem rule below treats a missing end
            // date the same as an empty one.
            String strValue = value == null? "" : value.toString();
            // An empty validity end on the emblem side clears the field and sets isnofixedterm
            // true when the form has it; a non-empty end sets isnofixedterm false and then
            // continues to normal filling.
            if(ID_CARD_EMBLEM.equals(certtype) && "validDateEnd".equals(fieldKey)){
                if(HRStringUtils.isEmpty(strValue)){
                    view.getModel().setValue(realBillKey,null);
                    if(dataEntity.containsProperty("isnofixedterm")){
                        view.getModel().setValue("isnofixedterm",true);
                    }
                    continue;
                }else if(dataEntity.containsProperty("isnofixedterm")){
                    view.getModel().setValue("isnofixedterm",false);
                }
            }
            // On the portrait side the loaded suffix is added to the nation unless the value
            // equals the one loaded exception text; for example, 汉 becomes 汉族.
            if(ID_CARD_PORTRAIT.equals(certtype) && "nation".equals(fieldKey)){
                String chuanQing = ResManager.loadKDString("穿青人", "CertAgentRecognitionUtils_41", "sdk-hr", new Object[0]);
                if(!HRStringUtils.equals(strValue, chuanQing)){
                    String zu = ResManager.loadKDString("族", "CertAgentRecognitionUtils_42", "sdk-hr", new Object[0]);
                    strValue += zu;
                }
            }

            // Empty values are never written here, so an empty recognition result never clears an
            // existing form value.
            if(HRStringUtils.isEmpty(strValue)){
                continue;
            }

            // 处理basedata（下拉框/基础资料）字段
            if("basedata".equalsIgnoreCase(billfieldtype)) {
                // Basedata values are looked up by name in the field's own base entity rather than
                // being set as text.
                fillBasedataField(view, realBillKey, strValue, certtype, dataEntity);
                continue;
            }

            // 处理日期类型字段
            if("Date".equalsIgnoreCase(billfieldtype)) {
                try{
                    // A date that cannot be parsed is only logged, and the field keeps its
                    // previous value.
                    Date dateValue = HRDateTimeUtils.parseDate(strValue);
                    view.getModel().setValue(realBillKey,dateValue);
                }catch(Exception e){
                    LOG.error("fillField parseDate error, fieldKey:{}, billkey:{}, value:{}", fieldKey, billkey, strValue, e);
                }
                continue;
            }

            // 处理Boolean类型字段
            if("boolean".equalsIgnoreCase(billfieldtype)){
                // Boolean.parseBoolean gives true only for the text true in any letter case; every
                // other value, such as 1 or yes, sets false.
                boolean boolValue = Boolean.parseBoolean(strValue);
                view.getModel().setValue(realBillKey,boolValue);
                continue;
            }

            // Any other field type receives the text value unchanged.
            view.getModel().setValue(realBillKey,strValue);
        }
    }

    /**
     * 填充基础资料类型字段（下拉框/基础资料）
     *
     * @param view 页面
     * @param billKey 字段key
     * @param value 字段值
     * @param certtype 证件类型
     * @param dataEntity 单据数据实体
     */
    private static void fillBasedataField(IFormView view, String billKey, String value, String certtype, DynamicObject dataEntity){
        // 动态识别基础资料的实体ID
        IDataEntityProperty property = dataEntity.getDataEntityType().getProperties().get(billKey);
        // The target entity comes from the form's property metadata, so the same code serves any
        // basedata field the mapping points at.
        if(!(property instanceof IBasedataField)){
            LOG.warn("fillBasedataField: field {} is not a basedata field", billKey);
            return;
        }
        // A field with no base entity id is logged and left unset.
        String baseEntityId = ((IBasedataField) property).getBaseEntityId();
        if(HRStringUtils.isEmpty(baseEntityId)){
            LOG.warn("fillBasedataField: baseEntityId is empty for field {}", billKey);
            return;
        }

        // 根据识别结果名称，查询对应的枚举项DO
        QFilter nameFilter = new QFilter("name", "=", value);
        // Matching is by exact name, so a recognized name that differs even slightly finds no row.
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(baseEntityId);
        DynamicObject[] basedataList = hrBaseServiceHelper.loadDynamicObjectArray(new QFilter[]{nameFilter});

        if(basedataList != null && basedataList.length > 0){
            // 优先取启用状态的数据
            DynamicObject enabledData = null;
            // The first row that has no enable property, or whose enable is "1", is used; rows
            // that are disabled are passed over.
            for (DynamicObject bd : basedataList) {
                // 如果没有enable属性，直接取当前数据
                if(!bd.getDataEntityType().getProperties().containsKey("enable")){
                    enabledData = bd;
                    break;
                }
                // 有enable属性，判断是否为启用状态
                if("1".equals(bd.getString("enable"))){
                    enabledData = bd;
                    break;
                }
            }
            if(enabledData != null){
                view.getModel().setValue(billKey, enabledData);
            } else {
                LOG.info("fillBasedataField: no enabled basedata found for entity={}, name={}", baseEntityId, value);
            }
        } else {
            // With no row at all, only the school field of a diploma or degree gets a fallback:
            // the raw name is written to schoolrecord when the form has that property.
            LOG.info("fillBasedataField: no basedata found for entity={}, name={}", baseEntityId, value);
            // 毕业院校未匹配到基础资料时，填写到schoolrecord字段
            if((DIPLOMA.equals(certtype) || DEGREE_CERTIFICATE.equals(certtype))
                    && "graduateschool".equals(billKey)){
                if(dataEntity.containsProperty("schoolrecord")){
                    view.getModel().setValue("schoolrecord", value);
                }
            }
        }
    }

    /**
     * Returns the display names of fields the service marked invalid, in the order they were
     * received; invalid fields without a mapping row are left out.
     */
    private static List<String> getAiTipsList(List<Map<String, Object>> fields, Map<String, DynamicObject> certFieldNameMap){
        List<String> invalidFieldNames = new ArrayList<>();
        for (Map<String, Object> field : fields) {
            // The negotiation and full-time fields are never reported as invalid.
            if("isNegotiation".equals(field.get("fieldKey")) || "fullTime".equals(field.get("fieldKey"))){
                //是否协商、全日制字段不做提示
                continue;
            }
            // Only Boolean.TRUE counts as valid, so a missing isValid or a string "true" is
            // treated as invalid.
            boolean isValid = Boolean.TRUE.equals(field.get("isValid"));
            if (!isValid) {
                String fieldKey = field.get("fieldKey") == null? "" : field.get("fieldKey").toString();
                DynamicObject fieldMap = certFieldNameMap.get(fieldKey);
                // The mapping row's ai_name is the text the user sees in the missing-or-invalid
                // tip.
                if(fieldMap != null){
                    String fieldName = fieldMap.getString("ai_name");
                    invalidFieldNames.add(fieldName);
                }
            }
        }
        return invalidFieldNames;
    }

    /**
     * Compares recognized values with the candidate's stored data and returns plain messages,
     * without bullets; handleAiCertTipsInfo adds them. Each check runs only when both sides are
     * non-empty, the recognized field is marked valid and the values differ.
     */
    private static List<String> getRuleTipsList(List<Map<String, Object>> fields, String certtype, String attachName, IFormView view){
        List<String> ruleTipsList = new ArrayList<>();
        // The candidate is read from the form's own data, and without a candidate record no rule
        // is checked at all.
        Long candidateId = view.getModel().getDataEntity().getLong("candidate.id");
        DynamicObject canBaseInfo = HomCommonRepository.queryDynamicObjectByPk("hcf_candidate", "name,birthday", candidateId);
        if(HRObjectUtils.isEmpty(canBaseInfo)){
            return ruleTipsList;
        }
        // The portrait side, diploma and degree share the name and birth-date comparison.
        if(ID_CARD_PORTRAIT.equals(certtype) || DIPLOMA.equals(certtype) || DEGREE_CERTIFICATE.equals(certtype)){
            String percardname = canBaseInfo.getString("name");
            Date birthday = canBaseInfo.getDate("birthday");
            // The birthday is formatted as yyyy-MM-dd, so a recognized birth date must use that
            // exact form. For example, 1990-01-05 matches, while 1990/01/05 raises a mismatch tip.
            String birthdayStr = birthday == null ? "" : HRDateTimeUtils.format(birthday, "yyyy-MM-dd");
            Optional<Map<String, Object>> anyName = fields.stream().filter(_f -> _f.get("fieldKey").equals("name")).findAny();
            if (anyName.isPresent() && HRStringUtils.isNotEmpty(percardname)) {
                String fieldValue = (String) anyName.get().get("value");
                // Plain string equality is used, so a difference in spacing or width also counts
                // as a mismatch.
                if (HRStringUtils.isNotEmpty(fieldValue) && !HRStringUtils.equals(fieldValue, percardname)
                        && Boolean.TRUE.equals(anyName.get().get("isValid"))) {
                    String format = MessageFormat.format(ResManager.loadKDString("证件中的姓名“{0}”与待入职人员基本信息中的姓名“{1}”不一致。", "CertAgentRecognitionUtils_0", "sdk-hr", new Object[0]), fieldValue, percardname);
                    ruleTipsList.add(format);
                }
            }

            Optional<Map<String, Object>> anyBirth = fields.stream().filter(_f -> _f.get("fieldKey").equals("birth")).findAny();
            if (anyBirth.isPresent() && HRStringUtils.isNotEmpty(birthdayStr)) {
                String fieldValue = (String) anyBirth.get().get("value");
                if (HRStringUtils.isNotEmpty(fieldValue) && !HRStringUtils.equals(fieldValue, birthdayStr)
                        && Boolean.TRUE.equals(anyBirth.get().get("isValid"))) {
                    String format = MessageFormat.format(ResManager.loadKDString("证件中的出生日期“{0}”与待入职人员基本信息中的出生日期“{1}”不一致。", "CertAgentRecognitionUtils_1", "sdk-hr", new Object[0]), fieldValue, birthdayStr);
                    ruleTipsList.add(format);
                }
            }
        }else if(ID_CARD_EMBLEM.equals(certtype)){
            // The emblem check needs the onboarding bill id passed to the form; without it no tip
            // is produced.
            Object onboardId = view.getFormShowParameter().getCustomParam(ONBRD_ID);
            if(onboardId == null){
                LOG.info("onboardId is null");
                return ruleTipsList;
            }
            DynamicObject onbrd = IOnbrdBillDomainService.getInstance().
                    findOnbrdBillById("ba_e_entrydate,b_effectivedate", Long.parseLong(onboardId + ""));

            // The effective date falls back to the entry date; when both are null the expiry check
            // is skipped.
            Date effectdate = onbrd.getDate(B_EFFECTIVEDATE);
            Date entrydate = onbrd.getDate(BA_E_ENTRYDATE);
            if(effectdate == null){
                effectdate = entrydate;
            }
            Optional<Map<String, Object>> anyDate = fields.stream().filter(_f -> _f.get("fieldKey").equals("validDateEnd")).findAny();
            if(anyDate.isPresent() && effectdate != null){
                String fieldValue = (String) anyDate.get().get("value");
                if (HRStringUtils.isNotEmpty(fieldValue)
                        && Boolean.TRUE.equals(anyDate.get().get("isValid"))) {
                    try{
                        // A tip is raised when the card expires on a day before the onboarding
                        // date.
                        if(HRDateTimeUtils.dayBefore(HRDateTimeUtils.parseDate(fieldValue), effectdate)){
                            String format = MessageFormat.format(ResManager.loadKDString("证件在入职日期“{0}”前失效，请上传最新有效证件。", "CertAgentRecognitionUtils_2", "sdk-hr", new Object[0]),
                                    HRDateTimeUtils.format(effectdate, "yyyy-MM-dd"));
                            ruleTipsList.add(format);
                        }
                    }catch(Exception e){
                        // A parse failure ends the check and returns the tips gathered so far.
                        LOG.error("idCardEmblem_validDateEnd_dateformat_error");
                        return ruleTipsList;
                    }
                }
            }
        }else if(SEPARATION_CERTIFICATE.equals(certtype)){
            // Separation certificates are checked on the name and on the ID number, and the
            // attachment name is included in each message.
            String percardname = canBaseInfo.getString("name");
            Optional<Map<String, Object>> anyName = fields.stream().filter(_f -> _f.get("fieldKey").equals("name")).findAny();
            if (anyName.isPresent() && HRStringUtils.isNotEmpty(percardname)) {
                String fieldValue = (String) anyName.get().get("value");
                if (HRStringUtils.isNotEmpty(fieldValue) && !HRStringUtils.equals(fieldValue, percardname)
                        && Boolean.TRUE.equals(anyName.get().get("isValid"))) {
                    String format = MessageFormat.format(ResManager.loadKDString("【{0}】中的姓名“{1}”与待入职人员基本信息中的姓名“{2}”不一致。","CertAgentRecognitionUtils_3", "sdk-hr", new Object[0]),attachName, fieldValue, percardname);
                    ruleTipsList.add(format);
                }
            }
            // The ID number is compared only with the candidate's credential whose type is the
            // ID-card type from HcfConstants.
            QFilter typeFilter = new QFilter("credentialstype.id","=", HcfConstants.CREDENTIALSTYPE_ID_IDCARD);
            QFilter idFilter = new QFilter("candidate.id", "=", candidateId);
            DynamicObject dynamicObject = HomCommonRepository.
                    queryDynamicObject("hcf_cancre",
                            "number", idFilter.and(typeFilter));
            // A candidate without such a credential skips the number check but keeps any name tip.
            if(dynamicObject != null){
                String number = dynamicObject.getString("number");
                Optional<Map<String, Object>> anyNumber = fields.stream().filter(_f -> _f.get("fieldKey").equals("idNumber")).findAny();
                if (anyNumber.isPresent() && HRStringUtils.isNotEmpty(number)) {
                    String fieldValue = (String) anyNumber.get().get("value");
                    if (HRStringUtils.isNotEmpty(fieldValue) && !HRStringUtils.equals(fieldValue, number)
                            && Boolean.TRUE.equals(anyNumber.get().get("isValid"))) {
                        String format = MessageFormat.format(ResManager.loadKDString("【{0}】中的身份证号码“{1}”与待入职人员证件信息中的证件号码“{2}”不一致。","CertAgentRecognitionUtils_4", "sdk-hr", new Object[0]),attachName, fieldValue, number);
                        ruleTipsList.add(format);
                    }
                }
            }
        }
        return ruleTipsList;
    }

    /**
     * Decides from the onboarding bill's org whether recognition is enabled; with no onbrdid
     * parameter it returns false without reading any setting.
     */
    public static Boolean enableHomAICollectByOnbrdBill(IFormView view){
        Object onboardId = view.getFormShowParameter().getCustomParam(ONBRD_ID);
        LOG.info("enableHomAICollectByOnbrdBill==onboardId======{}", onboardId);
        if(onboardId == null){
            LOG.info("enableHomAICollectByOnbrdBill==onboardId is null");
            return false;
        }
        DynamicObject onbrd = IOnbrdBillDomainService.getInstance().
                findOnbrdBillById("org", Long.parseLong(onboardId + ""));
        // The org id is read from the bill, so a bill with no org yields 0 for the parameter
        // lookup.
        long org = onbrd.getLong("org.id");
        LOG.info("enableHomAICollect==ORGID======{}",org);
        // The parameter is read for the bill's org and converted through its text, so a null
        // becomes "null" and gives false; only the text true in any case gives true.
        return Boolean.valueOf(AppParamUtil.getAppParam("1XL6VIDTDRXN", org, HOM_AI_COLLECT)+"");
    }

    /**
     * 获取文件的全路径
     * @param url
     * @param name
     * @param entityId
     * @return
     */
    public static String getAttachmentFullUrl(String url, String name, String entityId) {
        // Copies a temporary upload into the file service under a newly generated id for the
        // entity, then returns the absolute URL of the stored copy.
        LOG.info("tempurl===={}",url);
        String attachmentFullUrl =null;
        try {
            // A new id is drawn for each call, so sending the same file twice stores two copies.
            long longId = ORM.create().genLongId(entityId);
            String fileService = AttachmentServiceHelper.saveTempToFileService(url, "hom", entityId,
                    "attachmentpanelap", longId, name, false, false);

            attachmentFullUrl = UrlService.getAttachmentFullUrl(fileService);
            LOG.info("attachmentFullUrl===={}",attachmentFullUrl);
        } catch (Exception exception) {
            LOG.error("getAttachmentFullUrl error",exception);
            // On any failure the original URL is returned, so callers still have something to send
            // to recognition.
            return url;
        }
        return attachmentFullUrl;
    }

    /**
     * 获取图片文件的真实全路径
     * @param newValue
     * @return
     */
    public static String getRealImageUrl(String newValue) {
        // Resolves an image field value in two steps: the image file service maps it to a real
        // path, then UrlService turns that path into an absolute URL.
        FileServiceExt fileServiceExt = FileServiceExtFactory.getImageFileServiceExt();
        LOG.info("imgUrl========{}",newValue);
        String realPath = fileServiceExt.getRealPath(newValue);
        LOG.info("realPath========{}",realPath);
        // No error handling is done here, so a failure in either step reaches the caller.
        String imageFullUrl = UrlService.getAttachmentFullUrl(realPath);
        LOG.info("imageFullUrl========{}",imageFullUrl);
        return imageFullUrl;
    }

    /**
     * 入司资料页面的加载提示语
     * @param enableAI
     * @param enableOCR
     * @return
     */
    public static LocaleString getTips(boolean enableAI, boolean enableOCR){
        // Picks the loading message for the onboarding materials page.
        LOG.info("enableAI==={},enableOCR==={}",enableAI,enableOCR);
        // OCR takes precedence: when both flags are true the OCR text is shown, and when neither
        // is set the generic review text is returned.
        if(enableOCR){
            return ResManager.getLocaleString("OCR文本识别中，请稍候。", "CertAgentRecognitionUtils_32","sdk-hr");
        }else if(enableAI){
            return ResManager.getLocaleString("AI智能识别中，请稍候。", "CertAgentRecognitionUtils_31","sdk-hr");
        }else{
            return ResManager.getLocaleString("智能审核中，请稍候。", "CertAgentRecognitionUtils_31","sdk-hr");
        }
    }



}
