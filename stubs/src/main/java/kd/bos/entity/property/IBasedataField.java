// Host stand-in for the platform's reference-field interface.
package kd.bos.entity.property;

public interface IBasedataField {
    String getBaseEntityId();
}
