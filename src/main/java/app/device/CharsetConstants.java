/*
 * Keeps UTF-8 as the one shared charset constant for analytics payload text.
 */
package app.device;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset of analytics payloads.
 */
public final class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
