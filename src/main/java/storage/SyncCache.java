package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Persistent record of each package's transmit syncs, kept per sync type (0 upload, 2 index
 * refresh): its state and the ids it touches. A refresh records the index ids whose entries the
 * search index must drop; a started transmit records the block keys it expects. The record
 * survives the process, so a sync cut short by a kill is still known on the next start.
 */
public class SyncCache {
    /** a sync of this type is under way */
    public static final int STATE_RUNNING = 1;

    /** the last sync of this type is complete */
    public static final int STATE_FINISHED = 2;

    private static final String PREFS_NAME = "mmsearch_sync_cache";

    private final Context context;

    /**
     * One daemon thread shared by all instances (a binder gets a new instance on every bind).
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SyncCache");
        thread.setDaemon(true);
        return thread;
    });

    public SyncCache(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String stateKey(int type, String pkg) {
        return "state_" + type + "_" + pkg;
    }

    private static String idsKey(int type, String pkg) {
        return "ids_" + type + "_" + pkg;
    }

    private static String timeKey(int type, String pkg) {
        return "time_" + type + "_" + pkg;
    }

    /**
     * Marks a sync of this type as running for the package, now.
     */
    public synchronized void updateStatus(int type, String pkg) {
        prefs().edit().putInt(stateKey(type, pkg), STATE_RUNNING)
                .putLong(timeKey(type, pkg), System.currentTimeMillis()).apply();
    }

    /**
     * Adds ids to the package's record of this sync type.
     */
    public synchronized void updateList(int type, String pkg, List<String> ids) {
        Set<String> all = new HashSet<>(getIds(type, pkg));
        if (ids != null) {
            all.addAll(ids);
        }
        prefs().edit().putStringSet(idsKey(type, pkg), all).apply();
    }

    /**
     * Replaces the package's record of this sync type with the given ids.
     */
    public synchronized void saveSyncIds(int type, String pkg, Collection<String> ids) {
        Set<String> all = ids == null ? new HashSet<>() : new HashSet<>(ids);
        prefs().edit().putStringSet(idsKey(type, pkg), all).apply();
    }

    /**
     * Marks the package's sync of this type as complete; its ids stay for the reader.
     */
    public synchronized void finishSync(int type, String pkg) {
        prefs().edit().putInt(stateKey(type, pkg), STATE_FINISHED)
                .putLong(timeKey(type, pkg), System.currentTimeMillis()).apply();
    }

    /**
     * @return the ids recorded for the package's sync of this type
     */
    public synchronized Set<String> getIds(int type, String pkg) {
        return new HashSet<>(prefs().getStringSet(idsKey(type, pkg), new HashSet<>()));
    }

    /**
     * Loads the record in the background, so the first binder call finds it read. A sync that
     * was still running when the process ended is kept as running: its package repeats it.
     */
    public void startAsync() {
        EXECUTOR.execute(() -> prefs().getAll());
    }
}
