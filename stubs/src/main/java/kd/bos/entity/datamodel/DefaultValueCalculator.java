// Host stand-in for the default value calculator: a field's default as the form would give it, written nowhere.
package kd.bos.entity.datamodel;

import java.util.Date;
import java.util.Locale;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.FieldDefValue;
import kd.host.Values;

public class DefaultValueCalculator {

    public DefaultValueCalculator(IDataModel model, DynamicObject dataEntity, int rowIndex) {
    }

    /** The plain default, converted to the field's type (a reference stays its id). */
    public Object getValue(IDataEntityProperty prop, Object defValue) {
        if (defValue == null || prop.getPropertyType() == null || prop.getPropertyType() == Object.class
                || DynamicObject.class.isAssignableFrom(prop.getPropertyType())) {
            return defValue;
        }
        return Values.coerce(prop.getPropertyType(), defValue);
    }

    /**
     * The computed default: function "currentuser" gives the current user's id, "currentorg" the current org's
     * id, "today"/"currentdate" today's date; any other function gives its parameter as a value of the field.
     */
    public Object getValue2(IDataModel model, DynamicObject dataEntity, IDataEntityProperty prop,
            FieldDefValue defValue) {
        if (defValue == null || defValue.getFuncId() == null) {
            return null;
        }
        String func = defValue.getFuncId().toLowerCase(Locale.ROOT);
        switch (func) {
            case "currentuser":
                return RequestContext.get().getCurrUserId();
            case "currentorg":
                return RequestContext.get().getOrgId();
            case "today":
            case "currentdate":
                return new Date();
            default:
                return getValue(prop, defValue.getFuncParameter());
        }
    }
}
