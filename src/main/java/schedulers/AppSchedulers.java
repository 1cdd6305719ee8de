package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Schedulers the app runs its reactive work on.
 */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    /**
     * Scheduler for disk and database work off the main thread.
     */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
