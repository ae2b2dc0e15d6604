package kd.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an SDK type (SPI).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkSPI {
}
