/*
 * Extension point through which a plugin supplies the real URL used to preview or download a
 * contract attachment. Both defaults pass the attachment's stored URL through unchanged as the
 * result.
 */
package kd.sdk.hr.hlcm.business.extpoint;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hlcm.business.args.HLCMAttachmentOnGetRealDownloadUrlEventArgs;
import kd.sdk.hr.hlcm.business.args.HLCMAttachmentOnGetRealPreviewUrlEventArgs;

@SdkPlugin(name = "合同附件扩展接口")
public interface IHLCMAttachmentExtPlugin {
    /**
     * 获取附件的在线预览或下载的真实地址
     */
    default void onGetRealPreviewUrl(HLCMAttachmentOnGetRealPreviewUrlEventArgs eventArgs) {
        eventArgs.setResult(eventArgs.getAttachmentUrl());
    }

    /**
     * Same pass-through default as the preview hook, so an override only needs to set a different
     * result.
     */
    default void onGetRealDownloadUrl(HLCMAttachmentOnGetRealDownloadUrlEventArgs eventArgs) {
        eventArgs.setResult(eventArgs.getAttachmentUrl());
    }

}
