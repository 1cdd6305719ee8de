package flash;

/**
 * An action view that holds a flash mode (the flash action of the camera home).
 */
public interface FlashTypeProvider {
    FlashType getFlashType();
}
