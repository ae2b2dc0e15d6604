/*
 * Holds the curActivity object built for a signing node together with a JSON message, so a handler
 * can inspect either one or replace it through the setters. Both fields hold exactly the
 * references passed to the constructor until a setter runs. Neither the constructor nor the
 * setters check for null.
 */
package kd.sdk.hr.hlcm.business.args;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 签署节点后置构建curActivity
 *
 */
@SdkPublic
public class SignActivityAfterBuildCurActivityEventArgs {
  private DynamicObject curActivity;
  private JSONObject message;

  public SignActivityAfterBuildCurActivityEventArgs(
      DynamicObject curActivity,
      JSONObject message
  ) {
    this.curActivity = curActivity;
    this.message = message;
  }

  public DynamicObject getCurActivity() {
    return curActivity;
  }

  public void setCurActivity(DynamicObject curActivity) {
    this.curActivity = curActivity;
  }

  public JSONObject getMessage() {
    return message;
  }

  public void setMessage(JSONObject message) {
    this.message = message;
  }

}
