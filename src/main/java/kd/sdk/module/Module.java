package kd.sdk.module;

/**
 * Marker of an SDK module class, described by its {@code @SdkModule} annotation.
 */
public interface Module {
}
