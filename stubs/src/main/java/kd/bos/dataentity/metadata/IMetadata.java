// Host stand-in for the platform's metadata base interface.
package kd.bos.dataentity.metadata;

public interface IMetadata {
    String getName();
}
