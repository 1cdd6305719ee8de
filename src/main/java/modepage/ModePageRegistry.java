package modepage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mode page classes registered per host page type (OLBY.ComponentRegistry.registerModePages).
 * PageListImpl instantiates the classes registered for HomePage when the home loads its modes.
 */
public final class ModePageRegistry {
    private static final Map<Class<?>, List<Class<?>>> PAGES = new HashMap<>();

    private ModePageRegistry() {
    }

    /**
     * Registers a mode page class under a host type. A repeated pair is kept once, in its first
     * place.
     *
     * @param hostClass host page type
     * @param pageClass mode page class; needs a public no-argument constructor
     */
    public static synchronized void register(Class<?> hostClass, Class<?> pageClass) {
        List<Class<?>> pages = PAGES.computeIfAbsent(hostClass, key -> new ArrayList<>());
        if (!pages.contains(pageClass)) {
            pages.add(pageClass);
        }
    }

    /**
     * The page classes registered under the host type, in registration order.
     *
     * @param hostClass host page type
     * @return a copy of the registered classes, empty when none
     */
    public static synchronized List<Class<?>> getPages(Class<?> hostClass) {
        List<Class<?>> pages = PAGES.get(hostClass);
        return pages == null ? new ArrayList<>() : new ArrayList<>(pages);
    }
}
