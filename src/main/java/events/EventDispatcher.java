package events;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus between the scan pages: an event is handed, on the main thread, to every
 * registered object with an {@link EventSubscribe} method for its type. An event that no
 * registered object takes waits until one registers (a page started just before the post gets it
 * once it is created).
 */
public final class EventDispatcher {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "EventDispatcher");

    private static final int MAX_PENDING = 16;

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    private final List<Object> pendingEvents = new ArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    /**
     * Registers an object and hands it the waiting events it takes.
     *
     * @param subscriber object with EventSubscribe methods
     */
    public void register(Object subscriber) {
        if (subscriber == null || subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        mainHandler.post(this::deliverPending);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Posts an event from any thread.
     *
     * @param event event
     */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        mainHandler.post(() -> {
            if (!dispatch(event)) {
                synchronized (pendingEvents) {
                    if (pendingEvents.size() >= MAX_PENDING) {
                        pendingEvents.remove(0);
                    }
                    pendingEvents.add(event);
                }
            }
        });
    }

    private void deliverPending() {
        List<Object> events;
        synchronized (pendingEvents) {
            events = new ArrayList<>(pendingEvents);
        }
        for (Object event : events) {
            if (dispatch(event)) {
                synchronized (pendingEvents) {
                    pendingEvents.remove(event);
                }
            }
        }
    }

    private boolean dispatch(Object event) {
        boolean isDelivered = false;
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventSubscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    isDelivered = true;
                    invoke(subscriber, method, event);
                }
            }
        }
        return isDelivered;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "subscriber not reachable: " + method.getName());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
