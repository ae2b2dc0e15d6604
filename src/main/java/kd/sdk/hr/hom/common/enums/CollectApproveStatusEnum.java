/*
 * Lists the review states of collected onboarding information, each with a status code, the page
 * id used for that state, a board status key and a localized label. valueByStatus turns a stored
 * code back into its constant so its page and label can be read. PASS and REMIT share
 * statusnumber002, so both map to the same board status.
 */
package kd.sdk.hr.hom.common.enums;

import java.util.Arrays;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/***
 * 人力云协同看板-信息采集-信息审核运营状态
 *
 */
@SdkPublic
public enum CollectApproveStatusEnum {


	/**
	 * 待审核
	 */
	APPROVING("10", "hom_collectapproveing", "statusnumber001", new MultiLangEnumBridge("待审核", "CollectApproveStatusEnum_0", "sdk-hr")),

	/**
	 * 驳回待提交
	 */
	REJECT("20", "hom_collectapprovereject", "statusnumber004", new MultiLangEnumBridge("驳回待提交", "CollectApproveStatusEnum_1", "sdk-hr")),


	/**
	 * 审核通过
	 */
	PASS("30", "hom_collectapprovepass", "statusnumber002", new MultiLangEnumBridge("审核通过", "CollectApproveStatusEnum_2", "sdk-hr")),

	/**
	 * 审核不通过
	 */
	FAIL("40", "hom_collectapprovefail", "statusnumber005", new MultiLangEnumBridge("审核不通过", "CollectApproveStatusEnum_3", "sdk-hr")),


	/**
	 * 豁免审核
	 */
	REMIT("50", "hom_collectapproveremit", "statusnumber002", new MultiLangEnumBridge("豁免审核", "CollectApproveStatusEnum_4", "sdk-hr")),
	;

	private final String status;
	private final String pageId;
	private final String statusNumber;
	private MultiLangEnumBridge bridge;

	public String getStatus() {
		return this.status;
	}

	public String getPageId() {
		return this.pageId;
	}

	public String getStatusNumber() {
		return this.statusNumber;
	}

    CollectApproveStatusEnum(String status, String pageId, String statusNumber, MultiLangEnumBridge bridge) {
        this.status = status;
        this.pageId = pageId;
        this.statusNumber = statusNumber;
        this.bridge = bridge;
    }

	/**
	 * 根据状态值，获取枚举
	 * @param status
	 * @return
	 */
	public static CollectApproveStatusEnum valueByStatus(String status) {
		// Calls status.equals, so a null status throws NullPointerException; an unknown code such
		// as "60" returns null.
		return Arrays.stream(CollectApproveStatusEnum.values()).filter((collectApproveStatusEnum) -> {
			return status.equals(collectApproveStatusEnum.getStatus());
		}).findFirst().orElse(null);
	}
	/**
	 * The label is resolved through the bridge on each call.
	 */
	public String getDesc(){
        return bridge.loadKDString();
	}
}
