package nlu.sdk;

/**
 * 连接结果的回调，用于获取连接成功或失败的回调
 *
 */
public interface ServiceConnectCallback {

    /**
     * 连接状态回调方法
     */
    void onServiceConnect(int status, String msg);

    /**
     * 客户端与服务端断开连接回调方法
     */
    default void onServiceDisconnected() {}
}
