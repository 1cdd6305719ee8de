package util;

/**
 * Whether the cut-out preview shows its hint line ("tap an object to select it"). The hint is
 * part of every cut-out preview.
 */
public final class TipConfig {
    private TipConfig() {
    }

    public static boolean isTipVisible() {
        return true;
    }
}
