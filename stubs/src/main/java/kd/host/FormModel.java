// Host stand-in: a page's data model over one DynamicObject of the form's entity type; changes fire propertyChanged.
package kd.host;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.mvc.form.FormView;

public class FormModel implements IDataModel {
    private final MainEntityType type;
    private DynamicObject data;
    private final FormView view;
    private final Map<String, Integer> currentRows = new LinkedHashMap<>();
    private int initDepth;
    private boolean dataChanged;
    private final java.util.Set<String> changedFields = new java.util.LinkedHashSet<>();

    public FormModel(MainEntityType type, FormView view) {
        this.type = type;
        this.view = view;
        this.data = new DynamicObject(type);
    }

    /** Shows an object (a copy of a stored one, or a new one). */
    public void setData(DynamicObject data) {
        this.data = data;
    }

    @Override
    public DynamicObject getDataEntity() {
        return data;
    }

    /**
     * The includeEntry argument is ignored in this stub, so the same object comes back either way;
     * the platform's model uses it to decide whether entry rows are part of the returned object.
     */
    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return data;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return type;
    }

    @Override
    public IDataEntityProperty getProperty(String key) {
        return type.findProperty(key);
    }

    /** The entry (by name) holding a field, or null for a header field. */
    private String entryOf(String key) {
        if (type.getProperties().containsKey(key) || key.contains(".")) {
            return null;
        }
        return entryOf(type, key);
    }

    private static String entryOf(DynamicObjectType t, String key) {
        for (IDataEntityProperty p : t.getProperties()) {
            if (p instanceof DynamicCollectionProperty && !(p instanceof kd.bos.entity.property.MulBasedataProp)) {
                DynamicObjectType item = ((DynamicCollectionProperty) p).getItemType();
                if (item.getProperties().containsKey(key)) {
                    return p.getName();
                }
                String deeper = entryOf(item, key);
                if (deeper != null) {
                    return deeper;
                }
            }
        }
        return null;
    }

    /** The parent entry of an entry (null for one on the header). */
    private String parentEntry(String entryKey) {
        if (type.getProperties().containsKey(entryKey)) {
            return null;
        }
        return entryOf(type, entryKey);
    }

    private DynamicObject row(String key, int rowIndex) {
        String entry = entryOf(key);
        if (entry == null) {
            return data;
        }
        DynamicObjectCollection rows = getEntryEntity(entry);
        int i = rowIndex < 0 ? getEntryCurrentRowIndex(entry) : rowIndex;
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }

    @Override
    public Object getValue(String key) {
        return getValue(key, -1);
    }

    @Override
    public Object getValue(String key, int rowIndex) {
        DynamicObject row = row(key, rowIndex);
        return row == null ? null : row.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        setValue(key, value, -1);
    }

    /** Sets a value (header or entry row); outside init, a change fires propertyChanged on the page's plug-ins. */
    @Override
    public void setValue(String key, Object value, int rowIndex) {
        DynamicObject row = row(key, rowIndex);
        if (row == null) {
            return;
        }
        Object old = row.get(key);
        row.set(key, value);
        Object now = row.get(key);
        if (initDepth > 0 || Values.equal(old, now) && (old == null) == (now == null)) {
            return;
        }
        dataChanged = true;
        changedFields.add(key);
        String entry = entryOf(key);
        int index = entry == null ? 0 : (rowIndex < 0 ? getEntryCurrentRowIndex(entry) : rowIndex);
        PropertyChangedArgs args = new PropertyChangedArgs(type.findProperty(key) != null ? type.findProperty(key)
                : row.getDynamicObjectType().getProperty(key), new ChangeData[] {new ChangeData(index, row, old, now)});
        if (view != null) {
            view.fire(p -> p.propertyChanged(args));
        }
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        String parent = parentEntry(entryKey);
        if (parent == null) {
            return data.getDynamicObjectCollection(entryKey);
        }
        DynamicObjectCollection parents = getEntryEntity(parent);
        int i = getEntryCurrentRowIndex(parent);
        return i >= 0 && i < parents.size() ? parents.get(i).getDynamicObjectCollection(entryKey)
                : new DynamicObjectCollection();
    }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        Integer i = currentRows.get(entryKey);
        if (i != null) {
            return i;
        }
        return getEntryEntity(entryKey).isEmpty() ? -1 : 0;
    }

    /** Appends a row and makes it the current row; gives its index. */
    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.addNew();
        dataChanged |= initDepth == 0;
        currentRows.put(entryKey, rows.size() - 1);
        return rows.size() - 1;
    }

    @Override
    public int[] batchCreateNewEntryRow(String entryKey, int rowCount) {
        int[] rows = new int[Math.max(rowCount, 0)];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = createNewEntryRow(entryKey);
        }
        return rows;
    }

    @Override
    public void deleteEntryData(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        if (!rows.isEmpty()) {
            rows.clear();
            dataChanged |= initDepth == 0;
        }
        currentRows.remove(entryKey);
    }

    @Override
    public void beginInit() {
        initDepth++;
    }

    @Override
    public void endInit() {
        initDepth = Math.max(0, initDepth - 1);
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    @Override
    public void setDataChanged(boolean changed) {
        this.dataChanged = changed;
        if (!changed) {
            changedFields.clear();
        }
    }

    @Override
    public String getChangeDesc() {
        return String.join(", ", changedFields);
    }

    /**
     * The body is empty in this stub because the data lives only in this object and there is no
     * page cache to refresh; the platform's model writes its data back to the page cache here.
     */
    @Override
    public void updateCache() {
    }

    /**
     * The body is empty for the same reason: the rows are not copied anywhere, unlike the
     * platform, which refreshes the cached entry rows.
     */
    @Override
    public void updateEntryCache(DynamicObjectCollection rows) {
    }

    /** A new object of the form's type (its id is given when it is saved). */
    @Override
    public Object createNewData() {
        data = new DynamicObject(type);
        currentRows.clear();
        return data;
    }

    @Override
    public Object getPKValue() {
        return data == null ? null : data.getPkValue();
    }
}
