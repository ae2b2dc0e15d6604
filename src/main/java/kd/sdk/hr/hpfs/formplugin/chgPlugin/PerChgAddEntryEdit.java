/*
 * Bill form plugin with no behaviour of its own; it only exposes the new-bill template constants
 * to its own code.
 */
package kd.sdk.hr.hpfs.formplugin.chgPlugin;

import kd.bos.bill.AbstractBillPlugIn;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.common.constants.PerChgNewBillTplConstants;

@SdkInternal
public final class PerChgAddEntryEdit extends AbstractBillPlugIn implements PerChgNewBillTplConstants {

}
