package LensLogger;

/**
 * Builds the log tag of a class: the module prefix (such as "HonorLens_DocScan_") followed by
 * the class name, so every line a module writes can be filtered by its prefix.
 */
public final class LogTagBuilder {
    private LogTagBuilder() {
    }

    public static String build(String prefix, String name) {
        return prefix + name;
    }

    public static String buildTag(String prefix, String name) {
        return build(prefix, name);
    }

    public static String getTag(String prefix, String name) {
        return build(prefix, name);
    }
}
