/*
 * Exposes the archive-view configuration SPI: get() hands back the single implementation cached by
 * SpiSingletonHelper, and getFileViewById answers null for any parameter map unless that
 * implementation overrides it.
 */
package kd.sdk.hr.hspm.business.internal.spi;

import java.util.Map;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkSPI;

/**
 * <p>SPI（服务提供接口），档案视图配置SPI</p>
 *
 */
@SdkInternal
@SdkSPI
public interface FileViewConfigSpiService {

    /**
     * 获得实现SPI服务的实例
     * @return 实例
     */
    static FileViewConfigSpiService get() {
        return SpiSingletonHelper.getSpiSingleton(FileViewConfigSpiService.class);
    }

    /**
     * 根据id获取动态配置
     * @param param 参数
     * @return 配置
     */
    default Map<String, Object> getFileViewById(Map<String, Object> param) {
        return null;
    }

}
