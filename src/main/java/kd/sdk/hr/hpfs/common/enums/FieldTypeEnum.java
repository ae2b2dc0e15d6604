/*
 * Maps the fully qualified class names of field property types to localized type labels. A class
 * name string leads either to its label, through the static getName, or to its constant, through
 * getFieldTypeByClassName. Both scan values() in declaration order and compare names exactly.
 */
package kd.sdk.hr.hpfs.common.enums;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.common.constants.MultiLangEnumBridge;

@SdkPublic
public enum FieldTypeEnum {

	MULILANGTEXTPROP("kd.bos.entity.property.MuliLangTextProp", new MultiLangEnumBridge("多语言文本","FieldTypeEnum_0", "sdk-hr")),
	TEXTPROP("kd.bos.entity.property.TextProp",new MultiLangEnumBridge("文本","FieldTypeEnum_1", "sdk-hr")),
	COMBOPROP("kd.bos.entity.property.ComboProp",new MultiLangEnumBridge("下拉列表","FieldTypeEnum_2", "sdk-hr")),
	/**
	 * DATEPROP, CREATEDATEPROP, MODIFYDATEPROP and DATETIMEPROP share the resource key
	 * FieldTypeEnum_3, so all four return the same label and a label cannot be mapped back to one
	 * constant.
	 */
	DATEPROP("kd.bos.entity.property.DateProp", new MultiLangEnumBridge("时间","FieldTypeEnum_3", "sdk-hr")),
	CREATEDATEPROP("kd.bos.entity.property.CreateDateProp", new MultiLangEnumBridge("时间","FieldTypeEnum_3", "sdk-hr")),
	MODIFYDATEPROP("kd.bos.entity.property.ModifyDateProp", new MultiLangEnumBridge("时间","FieldTypeEnum_3", "sdk-hr")),
	DATETIMEPROP("kd.bos.entity.property.DateTimeProp", new MultiLangEnumBridge("时间","FieldTypeEnum_3", "sdk-hr")),
	BOOLEANPROP("kd.bos.entity.property.BooleanProp",new MultiLangEnumBridge("复选框","FieldTypeEnum_4", "sdk-hr")),
	DECIMALPROP("kd.bos.entity.property.DecimalProp",new MultiLangEnumBridge("浮点数","FieldTypeEnum_5", "sdk-hr")),
	/**
	 * BIGINTPROP and LONGPROP likewise share FieldTypeEnum_6.
	 */
	BIGINTPROP("kd.bos.entity.property.BigIntProp",new MultiLangEnumBridge("长整数","FieldTypeEnum_6", "sdk-hr")),
	LONGPROP("kd.bos.entity.property.LongProp",new MultiLangEnumBridge("长整数","FieldTypeEnum_6", "sdk-hr")),
	INTEGERPROP("kd.bos.entity.property.IntegerProp",new MultiLangEnumBridge("整数","FieldTypeEnum_7", "sdk-hr")),
	BASEDATAPROP("kd.bos.entity.property.BasedataProp",new MultiLangEnumBridge("基础资料","FieldTypeEnum_8", "sdk-hr")),
	CREATERPROP("kd.bos.entity.property.CreaterProp",new MultiLangEnumBridge("创建人","FieldTypeEnum_9", "sdk-hr")),
	MODIFIERPROP("kd.bos.entity.property.ModifierProp",new MultiLangEnumBridge("修改人","FieldTypeEnum_10", "sdk-hr")),
	PICTUREPROP("kd.bos.entity.property.PictureProp",new MultiLangEnumBridge("图片","FieldTypeEnum_11", "sdk-hr")),
	BILLSTATUSPROP("kd.bos.entity.property.BillStatusProp",new MultiLangEnumBridge("状态","FieldTypeEnum_12", "sdk-hr")),
	USERPROP("kd.bos.entity.property.UserProp",new MultiLangEnumBridge("用户","FieldTypeEnum_13", "sdk-hr")),
	CITYPROP("kd.bos.entity.property.CityProp",new MultiLangEnumBridge("城市","FieldTypeEnum_14", "sdk-hr")),
	ADMINDIVISIONPROP("kd.bos.entity.property.AdminDivisionProp",new MultiLangEnumBridge("行政区划","FieldTypeEnum_15", "sdk-hr")),
	MAINORGPROP("kd.bos.entity.property.MainOrgProp",new MultiLangEnumBridge("主业务单元","FieldTypeEnum_16", "sdk-hr")),
	ORGPROP("kd.bos.entity.property.OrgProp",new MultiLangEnumBridge("组织","FieldTypeEnum_17", "sdk-hr")),
	TEXTAREAPROP("kd.bos.entity.property.TextAreaProp",new MultiLangEnumBridge("多行文本","FieldTypeEnum_18", "sdk-hr")),
	QUERYPROP("kd.bos.ext.hr.metadata.prop.QueryProp",new MultiLangEnumBridge("人员","FieldTypeEnum_19", "sdk-hr")),
	MULQUERYPROP("kd.bos.ext.hr.metadata.prop.MulQueryProp",new MultiLangEnumBridge("多选人员","FieldTypeEnum_20", "sdk-hr")),
	ATTACHMENTPROP("kd.bos.entity.property.AttachmentProp",new MultiLangEnumBridge("附件字段","FieldTypeEnum_21", "sdk-hr")),
	/**
	 * This entry names a class under kd.bos.form.control rather than kd.bos.entity.property, so
	 * the enum is not limited to property classes.
	 */
	ATTACHMENTPANEL("kd.bos.form.control.AttachmentPanel",new MultiLangEnumBridge("附件面板","FieldTypeEnum_22", "sdk-hr"));



	/**
	 * Compared as a full string, package included.
	 */
	private final String className;
	private final MultiLangEnumBridge multiLangEnumBridge;

	FieldTypeEnum(String className, MultiLangEnumBridge multiLangEnumBridge) {
		this.className = className;
		this.multiLangEnumBridge = multiLangEnumBridge;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Returns null for a null name or for any class not listed; a subclass of a listed property
	 * also gets null, since only exact string equality counts.
	 */
	public static String getName(String className) {
		if (className == null) {
			return null;
		}
		for (FieldTypeEnum se : values()) {
			if (className.equals(se.getClassName())) {
				return se.getName();
			}
		}
		return null;
	}

	/**
	 * Resolves the label through the bridge on each call.
	 */
	public String getName() {
		return multiLangEnumBridge.loadKDString();
	}


	/**
	 * Calls equals on the stored name, so a null argument finds no match and returns null;
	 * "kd.bos.entity.property.LongProp" returns LONGPROP.
	 */
	public static FieldTypeEnum getFieldTypeByClassName(String className) {
		for (FieldTypeEnum value : values()) {
			if (value.className.equals(className)) {
				return value;
			}
		}
		return null;
	}

    public MultiLangEnumBridge getMultiLangEnumBridge() {
        return multiLangEnumBridge;
    }
}
