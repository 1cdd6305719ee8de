package contract;

/**
 * Told when the home is ready; it hands the event on to the mode pages (camera.callback.RunCallback).
 */
public interface ReadyListener {
    void notifyReady();
}
