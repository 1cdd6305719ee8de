package format;

/**
 * Image file formats the app writes, with their file name extension.
 */
public enum ImageFormat {
    PNG(".png");

    private final String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }

    /**
     * @return the extension with its dot, such as ".png"
     */
    public String getExtension() {
        return extension;
    }
}
