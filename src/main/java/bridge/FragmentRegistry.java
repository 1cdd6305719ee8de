package bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment tags mapped to the fragment classes that BaseActivity.showFragment creates for them.
 * OLBY.ComponentRegistry.registerFragments fills the map at application start.
 */
public interface FragmentRegistry {
    /**
     * Tag -> fragment class. Each class needs a static newInstance() or newInstance(Bundle).
     */
    Map<String, Class<?>> fragmentClasses = new HashMap<>();
}
