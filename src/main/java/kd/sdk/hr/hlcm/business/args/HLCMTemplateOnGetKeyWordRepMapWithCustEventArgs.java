/*
 * Carries a sign bill and a template into an extension point and carries a map of strings back out
 * through result. Handlers can also swap either input through its setter before the caller reads
 * them back.
 */
package kd.sdk.hr.hlcm.business.args;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs {

  private DynamicObject signBill;
  private DynamicObject template;
  private Map<String, String> result;

  /**
   * Only the two inputs are set here, so result stays null until a handler calls setResult. Anyone
   * reading getResult must therefore allow for null.
   */
  public HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs(
      DynamicObject signBill,
      DynamicObject template
  ) {
    this.signBill = signBill;
    this.template = template;
  }

  public DynamicObject getSignBill() {
    return signBill;
  }

  public void setSignBill(DynamicObject signBill) {
    this.signBill = signBill;
  }

  public DynamicObject getTemplate() {
    return template;
  }

  public void setTemplate(DynamicObject template) {
    this.template = template;
  }

  public Map<String, String> getResult() {
    return result;
  }

  public void setResult(Map<String, String> result) {
    this.result = result;
  }
}
