package geometry;

/**
 * The bitmap checks and decoding of BitmapUtils2 under the name its callers use.
 */
public class BitmapUtils extends BitmapUtils2 {
}
