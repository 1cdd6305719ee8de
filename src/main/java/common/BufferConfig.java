package common;

/**
 * Process-wide size of the buffers used to move transmitted files.
 */
public class BufferConfig {
    private static volatile int defaultSize = 262144;

    public static void setDefaultSize(int size) {
        if (size > 0) {
            defaultSize = size;
        }
    }

    public static int getDefaultSize() {
        return defaultSize;
    }
}
