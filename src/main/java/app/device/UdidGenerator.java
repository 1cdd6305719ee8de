package app.device;

import java.util.UUID;

/**
 * Makes a new random device id: 32 hex digits.
 */
public final class UdidGenerator {
    private UdidGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
