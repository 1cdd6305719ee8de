package feature;

/**
 * Process-wide switches of the media search backend: whether background analysis is running and
 * whether a transmit client is bound. The process may be ended only when both are off.
 */
public class FeatureSwitch {
    private static volatile int state;

    private static volatile int serviceState;

    /**
     * @param value 1 while background analysis runs, 0 when it has stopped
     */
    public static void setState(int value) {
        state = value;
    }

    /**
     * @param value 1 while a transmit client is bound, 0 after it unbinds
     */
    public static void setServiceState(int value) {
        serviceState = value;
    }

    /**
     * @return true when no client is bound and no analysis runs
     */
    public static boolean isServiceIdle() {
        return serviceState == 0 && state == 0;
    }
}
