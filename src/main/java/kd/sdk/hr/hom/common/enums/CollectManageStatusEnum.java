/*
 * Lists the collection states of onboarding information, each with a status code, page id, board
 * status key and localized label; valueByStatus resolves a stored code to its constant. Both
 * constants carry statusnumber001.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/***
 * 人力云协同看板-信息采集-信息采集运营状态
 *
 */
@SdkPublic
public enum CollectManageStatusEnum {


	/**
	 * 待提交
	 */
	SUBMIT("10", "hom_collectmanagesub", "statusnumber001", new MultiLangEnumBridge("待提交", "CollectManageStatusEnum_0", "sdk-hr")),

	/**
	 * 已完成
	 */
	FINISH("20", "hom_collectmanagefin", "statusnumber001", new MultiLangEnumBridge("已完成", "CollectManageStatusEnum_1", "sdk-hr")),


	;

	private final String status;
	private final String pageId;
	private final String statusNumber;
	private final MultiLangEnumBridge multiLangEnumBridge;

	public String getStatus() {
		return this.status;
	}

	public String getPageId() {
		return this.pageId;
	}

	public String getStatusNumber() {
		return this.statusNumber;
	}

    CollectManageStatusEnum(String status, String pageId, String statusNumber, MultiLangEnumBridge multiLangEnumBridge) {
        this.status = status;
        this.pageId = pageId;
        this.statusNumber = statusNumber;
        this.multiLangEnumBridge = multiLangEnumBridge;
    }

	/**
	 * 根据状态值，获取枚举
	 * @param status
	 * @return
	 */
	public static CollectManageStatusEnum valueByStatus(String status) {
		// Unlike CollectApproveStatusEnum.valueByStatus, an unmatched code reaches Optional.get
		// and throws NoSuchElementException instead of returning null. A null status throws
		// NullPointerException from status.equals.
		return Arrays.stream(CollectManageStatusEnum.values()).filter((collectManageStatusEnum) -> {
			return status.equals(collectManageStatusEnum.getStatus());
		}).findFirst().get();
	}
	public String getDesc(){
        return this.multiLangEnumBridge.loadKDString();
	}
}
