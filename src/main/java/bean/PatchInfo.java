/*
 * Holds the byte size of a version's patch download, and clone copies it field by field.
 */
package bean;

/**
 * The differential (patch) download of a new version.
 */
public class PatchInfo implements Cloneable {
    public long patchSize;

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    @Override
    public PatchInfo clone() {
        // Object.clone cannot refuse here because the class implements Cloneable.
        try {
            return (PatchInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
