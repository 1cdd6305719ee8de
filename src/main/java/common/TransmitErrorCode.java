package common;

/**
 * Failure results of the transmit binder calls; success is 1.
 */
public enum TransmitErrorCode {
    /** the block could not be written */
    FAIL_REASON_401(401),
    /** the shared memory of the block could not be read */
    FAIL_REASON_402(402),
    /** no hash algorithm on this device */
    FAIL_REASON_403(403),
    /** a hash or path check failed */
    FAIL_REASON_404(404),
    /** empty meta info */
    FAIL_REASON_405(405),
    /** unsupported file type */
    FAIL_REASON_406(406),
    /** the uploaded file is missing */
    FAIL_REASON_407(407),
    /** the database was locked */
    FAIL_REASON_408(408);

    public final int code;

    TransmitErrorCode(int code) {
        this.code = code;
    }
}
