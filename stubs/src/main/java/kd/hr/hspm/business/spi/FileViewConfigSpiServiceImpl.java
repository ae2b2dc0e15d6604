// Host stand-in for the hspm app's file-view configuration SPI implementation: forwards to the file-view configuration service.
package kd.hr.hspm.business.spi;

import java.util.Map;

import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.hr.hspm.business.internal.spi.FileViewConfigSpiService;

public class FileViewConfigSpiServiceImpl implements FileViewConfigSpiService {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getFileViewById(Map<String, Object> param) {
        return (Map<String, Object>) HRMServiceHelper.invokeHRService("hspm", "IFileViewConfigService", "getFileViewById",
                new Object[]{param});
    }
}
