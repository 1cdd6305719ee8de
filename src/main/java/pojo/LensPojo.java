package pojo;

import page.ModePageWrapper;

/**
 * A result fetched for a recognition panel: its code (0 success, 1 no data, negative an error),
 * the content provider, how long the fetch took, whether it came from the cache, and the data.
 *
 * @param <T> type of the data
 */
public class LensPojo<T> implements ModePageWrapper {
    private int errorCode;

    private String cpName = "";

    private long costTime;

    private boolean cache;

    private T data;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    @Override
    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    @Override
    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
