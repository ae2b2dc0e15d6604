/*
 * Fills a form's anchor control with one anchor per qualifying panel after data binding. It first
 * adds fifty blank placeholder anchors. It then reads the form's runtime metadata and follows the
 * subclass-supplied key path down to a container, turning that container's visible child panels
 * into target/caption anchor entries. Two keys get special handling: one group is anchored only
 * when it has a visible child, and the other contributes its children instead of itself. The
 * computed list is serialized into the page cache and reused on later binds until
 * clearAnchorCacheItems removes it.
 */
package kd.sdk.hr.common.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Set;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AnchorItems;
import kd.bos.ext.form.control.AnchorControl;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 锚点绑定插件
 * 绑定页面中 key 包含 {@code anchorTargetPrefix} 的面板
 */
public abstract class BaseAnchorItemBindPlugin extends AbstractBillPlugIn{

    /**
     * Key of the anchor control on the form; when the view has no control with this key, both
     * placeholder setup and binding return without doing anything.
     */
    private static final String ANCHOR_CONTROL_KEY = "anchorcontrolap";

    /**
     * 锚点面板的 key 需包含的关键字
     */
    private String anchorTargetPrefix = "fs_";

    /**
     * Top-level key of the extension-info group that is anchored as a whole, but only when at
     * least one of its children is visible.
     */
    private static final String KEY_EXTINFO_FIELDS = "n_extinfo_fields";
    /**
     * Top-level key of the extension-info container whose qualifying children become anchors,
     * while the container itself never does.
     */
    private static final String KEY_EXTINFO = "n_extinfo";
    // 初始化时的锚点占位数量
    private static final int ANCHOR_PLACEHOLDER_COUNT = 50;
    /**
     * Page cache key for the JSON list of computed anchors; it is written with putBigObject, read
     * back with get and removed with removeBigObject.
     */
    private static final String CACHE_ANCHOR_ITEMS = "anchor_items";

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // The placeholder step runs first on every bind, so the control always receives the fifty
        // blank entries before the real anchors are added.
        this.initAnchor();
        this.bindAnchorItems();
    }

    /**
     * 初始化占位
     */
    private void initAnchor(){
        AnchorControl anchorControl = (AnchorControl) this.getView().getControl(ANCHOR_CONTROL_KEY);
        if (anchorControl == null) {
            return;
        }
        List<AnchorItems> items = new ArrayList<>(ANCHOR_PLACEHOLDER_COUNT);
        for (int i = 0; i < ANCHOR_PLACEHOLDER_COUNT; i++) {
            AnchorItems anchorItems = new AnchorItems();
            anchorItems.setTarget("");
            anchorItems.setCaption("");
            items.add(anchorItems);
        }
        // Each placeholder has an empty target and caption; placeholders go only to the control
        // and are never written to the cache.
        anchorControl.addItems(items);
    }

    /**
     * 为页面绑定锚点
     */
    protected void bindAnchorItems(){
        AnchorControl anchorControl = (AnchorControl) this.getView().getControl(ANCHOR_CONTROL_KEY);
        if (anchorControl == null) {
            return;
        }

        // A non-blank cached list skips the metadata walk, so the anchors keep reflecting the
        // metadata read at the first bind until the cache is cleared.
        String cachedJson = getPageCache().get(CACHE_ANCHOR_ITEMS);
        if (HRStringUtils.isNotBlank(cachedJson)) {
            List<AnchorItems> cachedItems = SerializationUtils.fromJsonStringToList(cachedJson, AnchorItems.class);
            anchorControl.addItems(cachedItems);
            return;
        }

        // The form id shown in the view is resolved to a metadata id, and the runtime layout
        // metadata is inspected rather than the live controls.
        String formId = this.getView().getFormShowParameter().getFormId();
        String id = MetadataDao.getIdByNumber(formId, MetaCategory.Form);
        FormMetadata formMetadata = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
        // getFlexPatch gives the key path from the top-level items down to the panel container;
        // for {"a","b"} item a is found at the top level, then b among a's children, and any miss
        // yields null.
        ControlAp<?> leftPanel = this.findChildByKeyPath(formMetadata.getItems(), this.getFlexPatch());
        // A null lookup also fails this check, so nothing is cached in that case and the next bind
        // repeats the lookup.
        if (!(leftPanel instanceof ContainerAp)) {
            return;
        }

        List<AnchorItems> anchorItemsList = new ArrayList<>(10);
        final String anchorPrefix = this.getAnchorTargetPrefix();
        final Set<String> invisibleAnchorKeys = this.getInvisibleAnchorKeys();

        for(ControlAp<?> controlAp: ((ContainerAp)leftPanel).getItems()) {
            String key = controlAp.getKey();
            // 校验锚点是否可见
            if (key == null || !this.isControlVisible(controlAp) || invisibleAnchorKeys.contains(key)) {
                continue;
            }

            // 1. 扩展信息分组（n_extinfo_fields）：有可见子控件时才将自身加为锚点
            if (KEY_EXTINFO_FIELDS.equals(key)) {
                if (this.hasVisibleChild(controlAp)) {
                    this.addAnchorItem(anchorItemsList, controlAp);
                }
                continue;
            }

            // 2. 扩展信息（n_extinfo）：只把子面板加进锚点，不把自身作为锚点
            if (KEY_EXTINFO.equals(key)) {
                this.collectChildAnchors(anchorItemsList, controlAp, invisibleAnchorKeys);
                continue;
            }

            // 3. 普通面板：key 含约定前缀 或 在 getExtraAnchorKeys() 中 的加入锚点
            if (key.contains(anchorPrefix) || this.getExtraAnchorKeys().contains(key)) {
                this.addAnchorItem(anchorItemsList, controlAp);
            }
        }

        // Caching happens only after the full walk, and the anchor order follows the child order
        // of the container.
        getPageCache().putBigObject(CACHE_ANCHOR_ITEMS, SerializationUtils.toJsonString(anchorItemsList));
        anchorControl.addItems(anchorItemsList);
    }

    private void addAnchorItem(List<AnchorItems> list, ControlAp<?> controlAp) {
        // Panels without a localized name are skipped silently, so a panel can pass every
        // visibility check and still get no anchor.
        if (controlAp.getName() == null || controlAp.getName().getLocaleValue() == null) {
            return;
        }
        AnchorItems anchorItems = new AnchorItems();
        anchorItems.setTarget(controlAp.getKey());
        anchorItems.setCaption(controlAp.getName().getLocaleValue());
        list.add(anchorItems);
    }

    /** 将 extinfo 下可见、且不在 invisibleAnchorKeys 中的子面板加入锚点（子面板自身作为锚点） */
    private void collectChildAnchors(List<AnchorItems> list, ControlAp<?> container, Set<String> invisibleAnchorKeys) {
        if (!(container instanceof ContainerAp)) {
            return;
        }
        for (ControlAp<?> child : ((ContainerAp) container).getItems()) {
            // Children with a null key are not excluded here; only the visibility check and the
            // exclusion set apply.
            if (!isControlVisible(child) || (child.getKey() != null && invisibleAnchorKeys.contains(child.getKey()))) {
                continue;
            }
            addAnchorItem(list, child);
        }
    }

    private boolean isControlVisible(ControlAp<?> controlAp) {
        // A control counts as visible only when neither its invisible nor its hidden flag is set
        // and its visible setting is non-blank; a blank visible setting therefore keeps it out of
        // the anchors.
        return !controlAp.isInvisible() && !controlAp.isHidden() && HRStringUtils.isNotBlank(controlAp.getVisible());
    }

    private boolean hasVisibleChild(ControlAp<?> container) {
        if (!(container instanceof ContainerAp)) {
            return false;
        }
        // Returns true on the first visible child, so a container with no children, or only
        // invisible ones, yields false.
        for (ControlAp<?> child : ((ContainerAp) container).getItems()) {
            if (isControlVisible(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置锚点面板的父布局
     * @return 父布局集合
     */
    public abstract String[] getFlexPatch();

    /**
     * 默认不添加额外锚点
     * @return 集合
     */
    protected Set<String> getExtraAnchorKeys() {
       // With this empty default, only the prefix rule selects the normal panels.
       return Collections.emptySet();
    }

    /**
     * 默认不排除锚点
     * @return 集合
     */
    protected Set<String> getInvisibleAnchorKeys() {
        // Exclusions apply at the top level and among the children of the extension container, but
        // not inside the visible-child check for the extension group.
        return Collections.emptySet();
    }

    protected String getAnchorTargetPrefix() {
        return anchorTargetPrefix;
    }

    protected void setAnchorTargetPrefix(String anchorTargetPrefix) {
        // Changing the prefix after anchors have been cached has no effect until the cache is
        // cleared.
        this.anchorTargetPrefix = anchorTargetPrefix;
    }

    /**
     * 清除 pageCache 中的锚点数据
     * 在执行刷新插件等情况下需要手动清除缓存数据
     *
     */
    protected void clearAnchorCacheItems() {
        // Only the cache entry is removed; anchors already on the control stay until the next bind
        // rebuilds them.
        getPageCache().removeBigObject(CACHE_ANCHOR_ITEMS);
    }

    /**
     * Walks one key per level: each key is searched among the current level's items, and every
     * match except the last must be a container whose items become the next level. Returns the
     * last match, or null on any miss or non-container; an empty key array returns null.
     */
    private ControlAp<?> findChildByKeyPath(List<? extends ControlAp<?>> items, String... keys) {
        List<? extends ControlAp<?>> currentItems = items;
        ControlAp<?> found = null;

        for(int i = 0; i < keys.length; ++i) {
            // Reset per level so a miss at this level is not masked by the previous level's match.
            found = null;

            for (ControlAp<?> item : currentItems) {
                if (keys[i].equals(item.getKey())) {
                    found = item;
                    break;
                }
            }

            if (found == null) {
                return null;
            }

            if (i < keys.length - 1) {
                if (!(found instanceof ContainerAp)) {
                    return null;
                }

                currentItems = ((ContainerAp)found).getItems();
            }
        }

        return found;
    }
}
