package detect;

/**
 * Result of one detection: result code (0 success), whether a cloud engine answered (or a
 * message), the payload and the time spent in milliseconds.
 *
 * @param <T> payload type
 */
public class DetectResult2<T> {
    private final int code;

    private final boolean isCloud;

    private final String message;

    private final T data;

    private final long costTime;

    /**
     * Constructor
     *
     * @param code     result code, 0 for success
     * @param isCloud  whether a cloud engine produced the result
     * @param data     payload, may be null
     * @param costTime time spent in ms
     */
    public DetectResult2(int code, boolean isCloud, T data, long costTime) {
        this.code = code;
        this.isCloud = isCloud;
        this.message = "";
        this.data = data;
        this.costTime = costTime;
    }

    /**
     * Constructor
     *
     * @param code     result code, 0 for success
     * @param message  message of the detector
     * @param data     payload, may be null
     * @param costTime time spent in ms
     */
    public DetectResult2(int code, String message, T data, long costTime) {
        this.code = code;
        this.isCloud = false;
        this.message = message;
        this.data = data;
        this.costTime = costTime;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public T getOcrData() {
        return data;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public long getCostTime() {
        return costTime;
    }
}
