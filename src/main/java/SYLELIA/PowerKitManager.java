/*
 * A lazily created singleton that asks the PowerKit service to let a package keep using resources.
 * bindAndExempt gets the service handle, registering this manager's ConnectionListener, and
 * submits a request. Until the listener reports a connection, requests wait as PendingTask
 * closures in pendingTasks, and onServiceConnected drains them. Once connected, requests go
 * straight to doResourceUse. A disconnect clears the flag and drops any queued tasks.
 */
package SYLELIA;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.HiHonorPowerKit;
import com.hihonor.android.powerkit.PowerKitConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class PowerKitManager {
    public static final String TAG = LensLogger.LogTagBuilder.build("HonorLens_Common_",
            PowerKitManager.class.getSimpleName());

    /**
     * Double-checked locking: volatile makes other threads see a fully constructed instance.
     */
    public static volatile PowerKitManager instance;
    public volatile HiHonorPowerKit powerKit;
    public final Vector<PendingTask> pendingTasks = new Vector<>(1);
    /**
     * Only ConnectionListener changes this flag. Together with a non-null powerKit, it decides
     * whether a request is queued or sent at once.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);

    public final ConnectionListener connectionListener = new ConnectionListener();

    public static PowerKitManager getInstance() {
        if (instance == null) {
            synchronized (PowerKitManager.class) {
                if (instance == null) {
                    instance = new PowerKitManager();
                }
            }
        }
        return instance;
    }

    /**
     * If getting the handle throws SecurityException, the error is logged and no request is made.
     * Otherwise it asks for an exemption for pkgName lasting timeoutMills.
     */
    public void bindAndExempt(Context context, String pkgName, long timeoutMills, String clientId) {
        logging.Logger2.i(TAG, "releaseAndExemptHibernation");
        try {
            powerKit = HiHonorPowerKit.getInstance(context, connectionListener);
            applyForResourceUse(true, pkgName, timeoutMills, clientId);
        } catch (SecurityException we) {
            logging.Logger2.e(TAG, "bind PowerKit service failed");
        }
    }

    public final void applyForResourceUse(boolean isUseful, String pkgName, long timeoutMills, String clientId) {
        // The closure captures the arguments and re-checks the connection through
        // applyWhenConnected when it finally runs.
        if (!connected.get() || powerKit == null) {
            PendingTask task = () -> applyWhenConnected(isUseful, pkgName, timeoutMills, clientId);
            pendingTasks.add(task);
        } else {
            logging.Logger2.i(TAG, "PowerKit service already connected");
            doResourceUse(isUseful, pkgName, timeoutMills, clientId);
        }
    }

    /**
     * If the handle or flag is still missing when a queued task runs, the request is logged and
     * dropped, not queued again.
     */
    public final void applyWhenConnected(boolean isUseful, String pkgName, long timeoutMills, String clientId) {
        if (connected.get() && powerKit != null) {
            doResourceUse(isUseful, pkgName, timeoutMills, clientId);
        } else {
            logging.Logger2.i(TAG, "addPowerKitCallback mPowerKit is null");
        }
    }

    /**
     * true applies with the timeout and false unapplies; both pass the same type constant. The
     * service's boolean result is only logged, and a RemoteException is logged and swallowed.
     */
    public final void doResourceUse(boolean isUseful, String pkgName, long timeoutMills, String clientId) {
        try {
            if (isUseful) {
                logging.Logger2.i(TAG, String.format(Locale.ENGLISH,
                        "applyForResourceUse for reason [%s], with type [%d], timeout [%d] ms, target package is [%s]",
                        clientId, 65535, timeoutMills, pkgName));
                boolean result = powerKit.applyForResourceUse(pkgName,
                        65535, timeoutMills, clientId);
                logging.Logger2.i(TAG, "applyForResourceUse " + (result ? "success" : "failed"));
            } else {
                logging.Logger2.i(TAG, String.format(Locale.ENGLISH,
                        "unApplyForResourceUse with type[%d], target package is [%s]",
                        65535, pkgName));
                boolean result = powerKit.unapplyForResourceUse(pkgName, 65535);
                logging.Logger2.i(TAG, "unapplyForResourceUse " + (result ? "success" : "failed"));
            }
        } catch (RemoteException e) {
            logging.Logger2.e(TAG, "calling PowerKit api failed");
        }
    }

    public class ConnectionListener implements PowerKitConnection {
        @Override
        public void onServiceConnected() {
            logging.Logger2.i(TAG, "PowerKit service connected");
            // The flag is set before draining, so from here on, new requests can go directly to
            // the service instead of joining the queue.
            connected.set(true);
            ArrayList<PendingTask> snapshot;
            // Copies the queue, removes exactly the copied tasks, runs them, and repeats until a
            // copy is empty. Tasks added while a batch runs are picked up in a later pass instead
            // of being lost.
            while (!(snapshot = new ArrayList<>(pendingTasks)).isEmpty()) {
                pendingTasks.removeAll(snapshot);
                for (PendingTask task : snapshot) {
                    task.run();
                }
            }
        }

        @Override
        public void onServiceDisconnected() {
            logging.Logger2.i(TAG, "PowerKit service disconnected");
            connected.set(false);
            // Queued requests are discarded here and are not replayed on a later reconnect.
            pendingTasks.clear();
        }
    }

    /**
     * A single-method callback holding one deferred resource request.
     */
    public interface PendingTask {
        void run();

    }
}
