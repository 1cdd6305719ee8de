package files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * @return the whole file as text; "" when it is missing or cannot be read
     */
    public static String readToString(File file, Charset charset) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), charset);
        } catch (IOException e) {
            return "";
        }
    }
}
