package com.hihonor.mcs.intelligence.visionkit.data;

/**
 * Stand-in for the vision kit's result holder (on-device vision engine SDK, not served by any
 * registry): a result code (0 = success) and the result.
 *
 * @param <T> result type
 */
public class VisionResult<T> {
    private int resultCode;

    private T result;

    public VisionResult() {
    }

    public VisionResult(int resultCode, T result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
