package kd.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an SDK Service and gives its display name.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkService {
    String name() default "";
}
