package commonutil;

/**
 * Display rules of the entity capsules (the bottom menu of the magic-text preview page).
 */
public final class CapsuleConfig {
    private CapsuleConfig() {
    }

    /**
     * Whether a location capsule is titled with the recognized address text; otherwise its
     * capsule info is used. The recognized text is what the map search receives, so the title
     * shows the same.
     *
     * @return true
     */
    public static boolean useTextInfoForLocation() {
        return true;
    }
}
