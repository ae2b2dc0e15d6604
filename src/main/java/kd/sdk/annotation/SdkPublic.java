package kd.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an SDK type (Public).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkPublic {
}
