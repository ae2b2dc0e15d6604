/*
 * Reads a field's combo options from entity metadata and turns them into ComboItem objects for
 * page configuration. getComboItem does the lookup, changeToComboItem the conversion, and
 * findByVaue searches the result for one value.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class ComboItemUtil {

    /**
     * 获取下拉项的列表
     * @param pageNumber 页面编号
     * @param field 字段
     * @return 下拉项列表，非下拉字段返回null
     */
    public static List<ComboItem> getComboItem(String  pageNumber , String field ){
        if(HRStringUtils.isEmpty(pageNumber) || HRStringUtils.isEmpty(field)){
            return null;
        }
        //获取字段属性
        IDataEntityProperty property = MetadataServiceHelper
                .getDataEntityType(pageNumber).getAllFields().get(field);
        // A field missing from the page's fields yields a null property, which fails this check
        // and so also returns null.
        if(property instanceof  ComboProp){
            ComboProp comboProp = (ComboProp) property;
            List<ValueMapItem> values = comboProp.getComboItems();
            return changeToComboItem(values);
        }

        return null;
    }


    /**
     * 将字段下的ValueMapItem转换为ComboItem
     * @param list 字段的系统配置项目
     * @return 界面配置项目
     */
    public static List<ComboItem> changeToComboItem(List<ValueMapItem> list){
        // Null or empty input gives an empty list, never null; caption, value and image key are
        // copied one to one, in source order.
        List<ComboItem> items = new ArrayList<>();
        if(!CollectionUtils.isEmpty(list)){
            for(ValueMapItem valueMapItem : list){
                ComboItem item = new ComboItem();
                item.setCaption(valueMapItem.getName());
                item.setValue(valueMapItem.getValue());
                item.setImageKey(valueMapItem.getImageKey());
                items.add(item);
            }
        }
        return items;
    }

    /**
     *
     * @param pageNumber 页面标识
     * @param field 字段标识
     * @param value 选项的值
     * @return ComboItem
     */
    public static ComboItem findByVaue(String pageNumber,String field,String value){
        // Returns null when the field is not a combo, has no options, or has no option whose value
        // equals value exactly. value must be non-null whenever options exist.
        List<ComboItem> items = getComboItem(pageNumber,field);
        if(!CollectionUtils.isEmpty(items)){
            for(ComboItem item : items){
                if(value.equals(item.getValue())){
                    return item;
                }
            }
        }
        return null;
    }
}
