/*
 * Carries a contract attachment's stored URL into an extension point and the real download URL
 * back out through result.
 */
package kd.sdk.hr.hlcm.business.args;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class HLCMAttachmentOnGetRealDownloadUrlEventArgs {

  private String attachmentUrl;
  private String result;

  public HLCMAttachmentOnGetRealDownloadUrlEventArgs(String attachmentUrl) {
    this.attachmentUrl = attachmentUrl;
  }

  public String getAttachmentUrl() {
    return attachmentUrl;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
