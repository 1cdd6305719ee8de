package host;

import android.os.Bundle;

import logging.Logger2;

/**
 * What a page fragment asks of the activity that hosts it: show another registered fragment (by
 * its tag in FragmentRegistry) in the activity's container.
 */
public interface FragmentHost {
    /**
     * Shows the fragment registered under this tag.
     *
     * @param tag fragment tag
     * @param arguments fragment arguments
     */
    void showFragment(String tag, Bundle arguments);

    /**
     * A message from a fragment to its activity; hosts that take none only log it.
     *
     * @param message message
     */
    default void callActivity(String message) {
        Logger2.info("FragmentHost", "message from fragment: " + message);
    }
}
