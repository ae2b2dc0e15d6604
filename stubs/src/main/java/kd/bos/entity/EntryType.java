// Host stand-in for the platform's entry (child rows) entity type.
package kd.bos.entity;

public class EntryType extends EntityType {
    public EntryType() {
    }

    public EntryType(String name) {
        super(name);
    }

    private boolean mustInput;

    /** Marks the entry as needing at least one row. */
    public void setMustIuput(boolean mustInput) {
        this.mustInput = mustInput;
    }

    public boolean isMustInput() {
        return mustInput;
    }
}
