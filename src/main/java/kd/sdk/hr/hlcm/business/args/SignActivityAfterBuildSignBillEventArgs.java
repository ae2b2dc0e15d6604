/*
 * Holds the signBill object built for a signing node together with a JSON message, so a handler
 * can inspect either one or replace it through the setters. The constructor stores the given
 * references as they are. A null passed in is returned unchanged by the getters.
 */
package kd.sdk.hr.hlcm.business.args;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 签署节点后置构建signBill
 *
 */
@SdkPublic
public class SignActivityAfterBuildSignBillEventArgs {
  private DynamicObject signBill;
  private JSONObject message;

  public SignActivityAfterBuildSignBillEventArgs(
      DynamicObject signBill,
      JSONObject message
  ) {
    this.signBill = signBill;
    this.message = message;
  }

  public DynamicObject getSignBill() {
    return signBill;
  }

  public void setSignBill(DynamicObject signBill) {
    this.signBill = signBill;
  }

  public JSONObject getMessage() {
    return message;
  }

  public void setMessage(JSONObject message) {
    this.message = message;
  }


}
