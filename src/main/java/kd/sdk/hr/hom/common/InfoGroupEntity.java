/*
 * Serializable description of one info group in a collection config, holding the group's identity,
 * display settings and flags together with the list of fields the group shows. Each field is an
 * InfoGroupField that points at a dictionary field by id, field number and page code and carries
 * its own input rules. Accessors only store and return values, with nothing checked or derived.
 * toString renders the group with its field list nested, for logging.
 */
package kd.sdk.hr.hom.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class InfoGroupEntity implements Serializable {

	private static final long serialVersionUID = -1520399103817183104L;
	/**
	 * 信息分组id
	 */
	private Long infoGroupId;
	/**
	 * 信息分组名称
	 */
	private String infoGroupName;
	/**
	 * 信息分组标识
	 */
	private String infoGroupNumber;
	/**
	 * 信息分组提示
	 */
	private String infoGroupDisplayTips;
	/**
	 * 是否多条数据
	 */
	private Boolean multipleEntity=Boolean.FALSE;
	/**
	 * 影像key
	 */
	private String imgKey;
	/**
	 * 是否必填
	 */
	private Boolean mustInput=Boolean.FALSE;
	/**
	 *是否需要ocr
	 */
	private  boolean infoGroupOcr;
	/**
	 * 平台实体唯一标识
	 */
	private String entityNumber;
	
	/**
	 * 获取平台实体唯一标识
	 */
	public String getEntityNumber() {
		return entityNumber;
	}
	
	/**
	 * 设置平台实体唯一标识
	 */
	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}

	/**
	 * 分组下的字段列表
	 */
	private List<InfoGroupField> infoGroupFieldList = new ArrayList<>();


	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getInfoGroupDisplayTips() {
		return infoGroupDisplayTips;
	}

	public void setInfoGroupDisplayTips(String infoGroupDisplayTips) {
		this.infoGroupDisplayTips = infoGroupDisplayTips;
	}

	public List<InfoGroupField> getInfoGroupFieldList() {
		return infoGroupFieldList;
	}

	public void setInfoGroupFieldList(List<InfoGroupField> infoGroupFieldList) {
		this.infoGroupFieldList = infoGroupFieldList;
	}

	/**
	 * Unboxes multipleEntity, which never fails here because the default is FALSE and the setter
	 * takes a primitive, so the value is never null.
	 */
	public boolean isMultipleEntity() {
		return multipleEntity;
	}

	public void setMultipleEntity(boolean multipleEntity) {
		this.multipleEntity = multipleEntity;
	}

	public String getInfoGroupName() {
		return infoGroupName;
	}
	/**
	 * 获取信息分组标识
	 */
	public String getInfoGroupNumber() {
		return infoGroupNumber;
	}

	/**
	 * 设置信息分组标识
	 */
	public void setInfoGroupNumber(String infoGroupNumber) {
		this.infoGroupNumber = infoGroupNumber;
	}

	public void setInfoGroupName(String infoGroupName) {
		this.infoGroupName = infoGroupName;
	}

	public Long getInfoGroupId() {
		return infoGroupId;
	}

	public void setInfoGroupId(Long infoGroupId) {
		this.infoGroupId = infoGroupId;
	}

	/**
	 * Unlike multipleEntity, this returns the Boolean itself, so calling setMustInput(null) makes
	 * this return null even though the default is FALSE.
	 */
	public Boolean getMustInput() {
		return mustInput;
	}

	public void setMustInput(Boolean mustInput) {
		this.mustInput = mustInput;
	}

	/**
	 * Backed by a primitive, so it starts false and can never be null.
	 */
	public boolean getInfoGroupOcr() {
		return infoGroupOcr;
	}

	public void setInfoGroupOcr(boolean infoGroupOcr) {
		this.infoGroupOcr = infoGroupOcr;
	}

	/**
	 * One field of a group, tied to a dictionary field through fieldId, fieldKey and pageKey;
	 * fieldCount and fieldType are plain ints that read 0 until set.
	 */
	public static class InfoGroupField implements Serializable {
		

		private static final long serialVersionUID = -5147897120671781283L;

		/**
		 * 字典id
		 */
		private Long fieldId;

		/**
		 * 字典的fieldNumber
		 */
		private String fieldKey;

		/**
		 * 字典的pageCode
		 */
		private String pageKey;

		/**
		 * 字段名称
		 */
		private String fieldName;
		/**
		 * 是否必填
		 */
		private boolean fieldMustInput;
		/**
		 * 是否审批
		 */
		private boolean fieldApprove;
		/**
		 * 是否复核
		 */
		private boolean fieldRecheck;
		/**
		 * 能否再次填写
		 */
		private int fieldCount;
		/**
		 * 字段类型
		 */
		private int fieldType;
		/**
		 * 复核标准
		 */
		private String fieldRecheckStand;
		
		/**
		 * 字段填写说明信息
		 */
		private String fieldRemark;
		/**
		 * 多条数据分录唯一标识
		 */
		private String entryNumber;
		
		/**
		 * 获取多条数据分录唯一标识
		 */
		public String getEntryNumber() {
			return entryNumber;
		}
		
		/**
		 * 设置多条数据分录唯一标识
		 */
		public void setEntryNumber(String entryNumber) {
			this.entryNumber = entryNumber;
		}
		
	
		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		/**
		 * Raw int type code as stored; no mapping to a type name happens in this class.
		 */
		public int getFieldType() {
			return fieldType;
		}

		
		public String getFieldKey() {
			return fieldKey;
		}

		public void setFieldKey(String fieldKey) {
			this.fieldKey = fieldKey;
		}

		public String getFieldRemark() {
			return fieldRemark;
		}

		public void setFieldRemark(String fieldRemark) {
			this.fieldRemark = fieldRemark;
		}

		public String getPageKey() {
			return pageKey;
		}

		public void setPageKey(String pageKey) {
			this.pageKey = pageKey;
		}

		public void setFieldType(int fieldType) {
			this.fieldType = fieldType;
		}

		public Long getFieldId() {
			return fieldId;
		}

		public void setFieldId(Long fieldId) {
			this.fieldId = fieldId;
		}

		public boolean isFieldMustInput() {
			return fieldMustInput;
		}

		public void setFieldMustInput(boolean fieldMustInput) {
			this.fieldMustInput = fieldMustInput;
		}

		public boolean isFieldApprove() {
			return fieldApprove;
		}

		public void setFieldApprove(boolean fieldApprove) {
			this.fieldApprove = fieldApprove;
		}

		public boolean isFieldRecheck() {
			return fieldRecheck;
		}

		public void setFieldRecheck(boolean fieldRecheck) {
			this.fieldRecheck = fieldRecheck;
		}

		public int getFieldCount() {
			return fieldCount;
		}

		public void setFieldCount(int fieldCount) {
			this.fieldCount = fieldCount;
		}

		
		
		
		public String getFieldRecheckStand() {
			return fieldRecheckStand;
		}

		public void setFieldRecheckStand(String fieldRecheckStand) {
			this.fieldRecheckStand = fieldRecheckStand;
		}

		/**
		 * Builds a single-line text of the field, which the group's toString embeds through its
		 * list.
		 */
		@Override
		public String toString() {
			return "InfoGroupField{" +
					"fieldId=" + fieldId +
					", fieldKey='" + fieldKey + '\'' +
					", pageKey='" + pageKey + '\'' +
					", fieldName='" + fieldName + '\'' +
					", fieldMustInput=" + fieldMustInput +
					", fieldApprove=" + fieldApprove +
					", fieldRecheck=" + fieldRecheck +
					", fieldCount=" + fieldCount +
					", fieldType=" + fieldType +
					", fieldRecheckStand='" + fieldRecheckStand + '\'' +
					", fieldRemark='" + fieldRemark + '\'' +
					'}';
		}
	}

	/**
	 * The field list's part is the list's own string form, so each InfoGroupField appears through
	 * its toString.
	 */
	@Override
	public String toString() {
		return "InfoGroupEntity{" +
				"infoGroupId=" + infoGroupId +
				", infoGroupName='" + infoGroupName + '\'' +
				", infoGroupNumber='" + infoGroupNumber + '\'' +
				", infoGroupDisplayTips='" + infoGroupDisplayTips + '\'' +
				", multipleEntity=" + multipleEntity +
				", imgKey='" + imgKey + '\'' +
				", mustInput=" + mustInput +
				", infoGroupOcr=" + infoGroupOcr +
				", infoGroupFieldList=" + infoGroupFieldList +
				'}';
	}
}
