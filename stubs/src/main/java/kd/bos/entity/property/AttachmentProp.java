// Host stand-in for the platform's attachment field property (several attachment references).
package kd.bos.entity.property;

public class AttachmentProp extends MulBasedataProp {
    private int maxAtmCount;

    public AttachmentProp() {
    }

    public AttachmentProp(String name) {
        super(name, "bd_attachment");
    }

    public int getMaxAtmCount() {
        return maxAtmCount;
    }

    public void setMaxAtmCount(int maxAtmCount) {
        this.maxAtmCount = maxAtmCount;
    }
}
