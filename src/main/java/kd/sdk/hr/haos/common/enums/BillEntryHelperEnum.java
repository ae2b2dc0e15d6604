/*
 * Maps each kind of organization batch-change bill entry (add, parent change, info change,
 * disable, merge, split) to its change type id, operate key prefix, entry name, entity number and
 * a localized tab title. The static lookup methods convert between these keys by scanning the
 * constants in declared order. The per-type field lists give the columns each entry carries, and
 * merge and split have no field list. Titles are built lazily: each constant holds a supplier
 * that, when called, reads the runtime form metadata of homs_orgbatchchgbill and takes the name of
 * the matching tab page. Lookups return an empty string, an empty list or 0L when no key matches.
 */
package kd.sdk.hr.haos.common.enums;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.common.util.concurrent.NullableConcurrentHashSet;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.haos.common.constants.OrgBatchChgBillConstants;

@SdkPublic
public enum BillEntryHelperEnum {
    /**
     * Arguments are change type id, operate key prefix, entry name, title supplier and entity
     * number; the operate key must equal one of the prefix constants below for
     * getEntryListByPrefix to return this type's fields.
     */
    addEntry(OrgBatchChgBillConstants.CHANGE_TYPE_ADD, "add", "entryentity_add", BillEntryHelperEnum::getOrgAddLocaleName ,
            "homs_batchorgentityadd"),
    parentEntry(OrgBatchChgBillConstants.CHANGE_TYPE_PARENT, "parent", "entryentity_parent", BillEntryHelperEnum::getParentChangeLocaleName ,
            "homs_batchorgentityparent"),
    infoEntry(OrgBatchChgBillConstants.CHANGE_TYPE_INFO, "info", "entryentity_info", BillEntryHelperEnum::getInfoChangeLocaleName ,
            "homs_batchorgentityinfo"),
    disableEntry(OrgBatchChgBillConstants.CHANGE_TYPE_DISABLE, "disable", "entryentity_disable",
        BillEntryHelperEnum::getOrgDisableLocaleName , "homs_batchorgentitydisab"),

    /**
     * Merge and split have constants here but no field list, so getEntryListByChangeType and
     * getEntryListByPrefix return an empty list for them.
     */
    mergeEntry(OrgBatchChgBillConstants.CHANGE_TYPE_MERGE, "merge", "entryentity_merge",
            BillEntryHelperEnum::getOrgMergeLocaleName ,
            "homs_batchorgentitymerge"),

    splitEntry(OrgBatchChgBillConstants.CHANGE_TYPE_SPLIT, "split", "entryentity_split",
            BillEntryHelperEnum::getOrgSplitLocaleName,
            "homs_batchorgentitysplit"),
    ;

    // ----------------------------------以下是常量 Constants---------------------------------
    private final static String ADD = "add";
    /**
     * These must stay compile-time constants because getEntryListByPrefix uses them as switch
     * labels; they repeat the operate keys of the first four constants.
     */
    private final static String PARENT = "parent";
    private final static String INFO = "info";
    private final static String DISABLE = "disable";

    // ----------------------------------以上是常量 Constants---------------------------------

    private final Supplier<String> localeNameSupplier;

    /**
     * Mutable through its setter; enum constants are shared singletons, so a change here is seen
     * by every caller and by all the id-based lookups.
     */
    private Long changeTypeId;

    private String operateKey;

    private String entryName;

    private String entityNumber;

    /**
     * The supplier is only stored, not called, so building the constants never reads metadata or
     * touches tabPageApSet, which is initialized after them.
     */
    BillEntryHelperEnum(Long changeTypeId, String operateKey, String entryName,
                        Supplier<String> localeNameSupplier, String entityNumber) {
        this.changeTypeId = changeTypeId;
        this.operateKey = operateKey;
        this.entryName = entryName;
        this.localeNameSupplier = localeNameSupplier;
        this.entityNumber = entityNumber;
    }

    /**
     * Reassigned to a fresh map on each getTableNameMap call rather than cached.
     */
    private static Map<String, LocaleString> tableNameMap;

    /**
     * Loads the runtime form metadata for homs_orgbatchchgbill by its number and keeps only the
     * controls whose keys are the six tab pages, mapping control key to the control's localized
     * name.
     */
    private static Map<String, LocaleString> getTableNameMap() {
        FormMetadata entityMetadata = (FormMetadata) MetadataDao.readRuntimeMeta(
                MetadataDao.getIdByNumber("homs_orgbatchchgbill", MetaCategory.Form),
                MetaCategory.Form);
        Map<String, LocaleString> nameMap = Maps.newHashMap();
        for (ControlAp item : entityMetadata.getItems()) {
            // Filtering on tabPageApSet limits the map to the tab pages whose names serve as entry
            // titles.
            if (tabPageApSet.contains(item.getKey())) {
                nameMap.put(item.getKey(), item.getName());
            }
        }
        tableNameMap = nameMap;
        return nameMap;
    }

    /**
     * Yields the add tab's title followed by a "(%s)" placeholder, so a tab titled T becomes
     * "T(%s)" for a caller to fill by formatting; the five methods below follow the same pattern
     * for their tabs.
     */
    private static String getOrgAddLocaleName() {
        return getTabPageApName("tabpageap_add") + "(%s)";
    }

    private static String getParentChangeLocaleName() {
        return getTabPageApName("tabpageap_parent") + "(%s)";
    }

    private static String getInfoChangeLocaleName() {
        return getTabPageApName("tabpageap_info") + "(%s)";
    }

    private static String getOrgDisableLocaleName() {
        return getTabPageApName("tabpageap_disable") + "(%s)";
    }

    private static String getOrgMergeLocaleName() {
        return getTabPageApName("tabpageap_merge") + "(%s)";
    }

    private static String getOrgSplitLocaleName() {
        return getTabPageApName("tabpageap_split") + "(%s)";
    }


    /**
     * Refreshes tableNameMap from metadata and then reads the tab's locale value, so each title
     * lookup costs one metadata read.
     */
    private static String getTabPageApName(String tabPageAp) {
        return getTableNameMap().get(tabPageAp).getLocaleValue();
    }

    // ---------------------------------以下是其它常量----------------------------------

    private static List<String> addEntryFields = Arrays.asList("id", "number", "name", "simplename",
            "adminorgtype", "parentorg", "parentorg_name",
            "establishmentdate", "corporateorg", "changescene", "changereason",
            "changedescription", "adminorglayer", "adminorgfunction",
            "companyarea", "city", "workplace", "org");

    /**
     * These lists come from Arrays.asList: they are shared by all callers and fixed-size, so add
     * or remove throws UnsupportedOperationException and set changes the list for everyone.
     */
    private static List<String> parentEntryFields = Arrays.asList("id", "adminorg", "number", "name",
            "oriparentorg", "oriparentorg_name",
            "parentorg", "parentorg_name",
            "simplename", "adminorgtype", "establishmentdate", "corporateorg",
            "tobedisableflag", "changescene", "changereason",
            "changedescription", "adminorglayer", "adminorgfunction",
            "companyarea", "city", "workplace", "org");

    private static List<String> infoEntryFields = Arrays.asList("id", "adminorg", "number", "name",
            "parentorg", "oriparentorg_name",
            "simplename", "adminorgtype", "establishmentdate", "corporateorg",
            "tobedisableflag", "changescene", "changereason",
            "changedescription", "adminorglayer", "adminorgfunction",
            "companyarea", "city", "workplace", "org");

    /**
     * Disable entries carry no number, name or date columns, only the org references, type, flag
     * and change reason fields.
     */
    private static List<String> disableEntryFields = Arrays.asList("id", "adminorg", "parentorg",
            "oriparentorg_name", "adminorgtype",
            "tobedisableflag", "changescene",
            "changereason", "changedescription", "org");

    /**
     * Collected into a NullableConcurrentHashSet and then wrapped as unmodifiable, so the tab keys
     * cannot be altered after class initialization.
     */
    private static Set<String> tabPageApSet = Stream.of("tabpageap_add", "tabpageap_parent", "tabpageap_info",
            "tabpageap_disable", "tabpageap_merge", "tabpageap_split").collect(
            Collectors.collectingAndThen(Collectors.toCollection(NullableConcurrentHashSet::new),
                    Collections::unmodifiableSet));

    /**
     * changeTypeId must be non-null because equals is called on it; the four known ids get a
     * shared list, and any other id, including merge and split, gets a new empty list.
     */
    public static List<String> getEntryListByChangeType(Long changeTypeId) {
        if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_ADD)) {
            return addEntryFields;
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_PARENT)) {
            return parentEntryFields;
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_INFO)) {
            return infoEntryFields;
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_DISABLE)) {
            return disableEntryFields;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the same lists as getEntryListByChangeType; when that list is empty the result is
     * again a new empty ArrayList.
     */
    public static List<String> getEntryListByChangeTypeWithExt(Long changeTypeId) {
        List<String> entryFields = getEntryListByChangeType(changeTypeId);
        if (!CollectionUtils.isEmpty(entryFields)) {
            return entryFields;
        }
        AtomicReference<List<String>> entryField = new AtomicReference<>(new ArrayList<>());
        return entryField.get();
    }

    /**
     * Returns a localized description loaded from the odc-homs-business resource by keys
     * BillEntryHelperEnum_4 to _7, _10 and _11, with the given text as default; unknown ids give
     * an empty string.
     */
    public static String getEntryDescriptionByChangeType(Long changeTypeId) {
        if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_ADD)) {
            return ResManager.loadKDString("新增组织", "BillEntryHelperEnum_4", "odc-homs-business", new Object[0]);
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_PARENT)) {
            return ResManager.loadKDString("调整上级", "BillEntryHelperEnum_5", "odc-homs-business", new Object[0]);
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_INFO)) {
            return ResManager.loadKDString("变更信息","BillEntryHelperEnum_6", "odc-homs-business", new Object[0]);
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_DISABLE)) {
            return ResManager.loadKDString("停用组织","BillEntryHelperEnum_7", "odc-homs-business", new Object[0]);
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_MERGE)) {
            return ResManager.loadKDString("合并组织","BillEntryHelperEnum_10", "odc-homs-business", new Object[0]);
        } else if (changeTypeId.equals(OrgBatchChgBillConstants.CHANGE_TYPE_SPLIT)) {
            return ResManager.loadKDString("拆分组织", "BillEntryHelperEnum_11", "odc-homs-business", new Object[0]);
        }
        return "";
    }

    /**
     * prefix must not be null, since a switch on a null String throws NullPointerException; for a
     * known id, getEntryListByPrefix(getPrefixByChangeTypeId(id)) gives the same list as
     * getEntryListByChangeType(id).
     */
    public static List<String> getEntryListByPrefix(String prefix) {
        switch (prefix) {
            case ADD:
                return addEntryFields;
            case PARENT:
                return parentEntryFields;
            case INFO:
                return infoEntryFields;
            case DISABLE:
                return disableEntryFields;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Returns the operate key of the first constant whose change type id matches, e.g. the split
     * id gives "split"; no match gives "".
     */
    public static String getPrefixByChangeTypeId(Long changeTypeId) {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        for (BillEntryHelperEnum entryEnum : entryEnums) {
            if (entryEnum.getChangeTypeId().equals(changeTypeId)) {
                return entryEnum.getOperateKey();
            }
        }
        return "";
    }

    /**
     * Same result as getPrefixByChangeTypeId, with "" on no match either way.
     */
    public static String getPrefixByChangeTypeIdWithExt(Long changeTypeId) {
        String prefix = getPrefixByChangeTypeId(changeTypeId);
        if (!HRStringUtils.isEmpty(prefix)) {
            return prefix;
        }
        AtomicReference<String> entryField = new AtomicReference<>("");
        return entryField.get();
    }

    /**
     * Entry names come in declared order: add, parent, info, disable, merge, split.
     */
    public static List<String> getAllEntryName() {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        return Arrays.stream(entryEnums)
                .map(BillEntryHelperEnum::getEntryName)
                .collect(Collectors.toList());
    }

    /**
     * Drops merge and split by entry name, leaving the four entry names of the types that have
     * field lists.
     */
    public static List<String> getEntryNameExcludeMergeAndSplit() {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        return Arrays.stream(entryEnums)
                .filter(entryEnum-> !"entryentity_merge".equals(entryEnum.getEntryName()))
                .filter(entryEnum-> !"entryentity_split".equals(entryEnum.getEntryName()))
                .map(BillEntryHelperEnum::getEntryName)
                .collect(Collectors.toList());
    }

    /**
     * Also drops the add entry, leaving entryentity_parent, entryentity_info and
     * entryentity_disable.
     */
    public static List<String> getEntryNameExcludeAdd() {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        return Arrays.stream(entryEnums)
                .filter(entryEnum-> !"entryentity_add".equals(entryEnum.getEntryName()))
                .filter(entryEnum-> !"entryentity_merge".equals(entryEnum.getEntryName()))
                .filter(entryEnum-> !"entryentity_split".equals(entryEnum.getEntryName()))
                .map(BillEntryHelperEnum::getEntryName)
                .collect(Collectors.toList());
    }

    /**
     * Compares with HRStringUtils.equals and returns the first match, e.g. "merge" gives
     * "entryentity_merge"; unknown prefixes give "".
     */
    public static String getEntryNameByPrefix(String prefix) {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        for (BillEntryHelperEnum entryEnum : entryEnums) {
            if (HRStringUtils.equals(entryEnum.getOperateKey(), prefix)) {
                return entryEnum.getEntryName();
            }
        }
        return "";
    }

    /**
     * Same filter as getEntryNameExcludeMergeAndSplit but returns the constants themselves, so
     * callers can also read ids, keys and titles.
     */
    public static List<BillEntryHelperEnum> getEnumExcludeMergeAndSplit() {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        return Arrays.stream(entryEnums)
                .filter(entryEnum-> !"entryentity_merge".equals(entryEnum.getEntryName()))
                .filter(entryEnum-> !"entryentity_split".equals(entryEnum.getEntryName()))
                .collect(Collectors.toList());
    }

    /**
     * Calls the matching constant's supplier, so each call reads metadata; the result still holds
     * the "(%s)" placeholder.
     */
    public static String getOperateLocaleNameByPrefix(String prefix) {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        for (BillEntryHelperEnum entryEnum : entryEnums) {
            if (HRStringUtils.equals(entryEnum.getOperateKey(), prefix)) {
                return entryEnum.getLocaleName();
            }
        }
        return "";
    }

    /**
     * Uses operateKey.equals and scans in declared order; 0L marks an unknown prefix.
     */
    public static Long getChangeTypeIdByPrefix(String prefix) {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        for (BillEntryHelperEnum entryEnum : entryEnums) {
            if (entryEnum.getOperateKey().equals(prefix)) {
                return entryEnum.getChangeTypeId();
            }
        }
        return 0L;
    }

    /**
     * Returns the entity number of the first constant with this change type id, e.g. the add id
     * gives homs_batchorgentityadd, or "" if none.
     */
    public static String getEntityNumberByChangeTypeId(Long changeTypeId) {
        BillEntryHelperEnum[] entryEnums = BillEntryHelperEnum.values();
        for (BillEntryHelperEnum entryEnum : entryEnums) {
            if (entryEnum.getChangeTypeId().equals(changeTypeId)) {
                return entryEnum.getEntityNumber();
            }
        }
        return "";
    }

    /**
     * Evaluated on every call, not cached, so the title is rebuilt from metadata each time.
     */
    public String getLocaleName() {
        return localeNameSupplier.get();
    }

    public Long getChangeTypeId() {
        return changeTypeId;
    }

    /**
     * Replacing the id changes which constant the id-based scans find, but not
     * getEntryListByChangeType or getEntryDescriptionByChangeType, which compare against the
     * constants class directly.
     */
    public void setChangeTypeId(Long changeTypeId) {
        this.changeTypeId = changeTypeId;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

}
