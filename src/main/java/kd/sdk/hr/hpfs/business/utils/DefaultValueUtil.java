/*
 * Computes the default value that a field of the model's main entity would receive, without
 * writing it anywhere. Both public methods delegate to one private routine. That routine resolves
 * the property from the cached entity metadata and asks a DefaultValueCalculator for either the
 * plain default or the FieldDefValue-based one.
 */
package kd.sdk.hr.hpfs.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DefaultValueCalculator;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.FieldDefValue;
import kd.bos.entity.property.IFieldHandle;
import kd.sdk.annotation.SdkPublic;

/**
 * 获取默认值计算工具类 默认值不入库
 */
@SdkPublic
public class DefaultValueUtil {

    /**
     * 获取默认值
     * @param model 模型
     * @param property 字段key
     * @return 默认值
     */
    public static Object getDefaultValue(IDataModel model, String property){
        return getDefaultValue(model, property,false);
    }


    /**
     * The property argument must name a field present on the cached entity type whose property
     * implements IFieldHandle; otherwise the cast or the call below throws.
     */
    private static Object getDefaultValue(IDataModel model, String property, boolean isDy) {
        DynamicObject dy = model.getDataEntity();
        MainEntityType type = EntityMetadataCache.getDataEntityType(dy.getDataEntityType().getName());
        IDataEntityProperty prop = type.getProperties().get(property);

        // 创建属性计算传参
        DefaultValueCalculator calculator = new DefaultValueCalculator(model, dy, 0);
        Object value;
        // A true isDy, used by getDyDefaultValue, pairs getDefValue2 with getValue2; false, used
        // by getDefaultValue, pairs getDefValue with getValue.
        if(isDy){
            FieldDefValue defValue2 = ((IFieldHandle) prop).getDefValue2();
            value =  calculator.getValue2(model, dy, prop, defValue2);
        }else {
            Object defValue = ((IFieldHandle) prop).getDefValue();
            value = calculator.getValue(prop, defValue);
        }
        return value;
    }


    /**
     * 获取动态对象的默认值
     *
     * 字段必须在模型的数据实体上实际存在
     * @param model 模型
     * @param property 字段key
     * @return 默认值
     */
    public static Object getDyDefaultValue(IDataModel model, String property){
        return getDefaultValue(model, property,true);
    }

}
