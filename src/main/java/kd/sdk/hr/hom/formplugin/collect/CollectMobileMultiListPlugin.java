/*
 * Makes the "iscanmodify" column of the mobile collection list display false whenever the
 * "viewStatus" custom param equals the VIEW status string.
 */
package kd.sdk.hr.hom.formplugin.collect;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * description: 员工信息采集移动端列表插件，查看状态下可修改列显示为否
 */
@SdkInternal
public final class CollectMobileMultiListPlugin extends AbstractMobListPlugin {

    @Override
    public  void  packageData(PackageDataEvent e)
    {
        super.packageData(e);
        String colKey = e.getColKey();
        if("iscanmodify".equals(colKey)){
            String status = (String)this.getView().getFormShowParameter().getCustomParam("viewStatus");
            // Only the formatted display value changes; the row data is untouched. Any other
            // status leaves the column as packaged.
            if (HRStringUtils.equals(OperationStatus.VIEW.toString(), status)) {
                e.setFormatValue(Boolean.FALSE);
            }

        }
    }
}
