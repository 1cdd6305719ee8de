/*
 * Per-caller handle that asks the shared VisionManagerPlugin singleton to connect to or disconnect
 * from the service. It records whether its connect request succeeded, so destroy does nothing
 * unless init worked. The plugin reads back the stored callback to report connect and disconnect
 * events to this caller.
 */
package com.hihonor.aipluginengine.vision.internal;

import android.content.Context;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.ConnectionCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

/**
 * 能力接入端，需要接入视觉，必须要在自己的进程创建一个VisionClient对象
 *
 */
public class VisionClient {

    private static final String TAG = "VisionManagerClient";

    /**
     * 判断当前进程是否拉起服务是否成功
     */
    private boolean isInit;

    private ConnectionCallback serviceConnectCallback;


    /**
     * 如果当前进程不使用，调用该方法释放资源
     */
    public void destroy() {
        if (!isInit) {
            RunLog.w(TAG, "vision service is already destroyed.");
            return;
        }
        try {
            VisionManagerPlugin.getInstance().disconnectService(this);
            isInit = false;
        } catch (RejectedExecutionException e) {
            // If the disconnect task cannot be queued, nothing was torn down, so the client stays
            // marked as initialised and destroy can be called again.
            isInit = true;
            RunLog.e(TAG, "thread RejectedExecutionException: " + e.getMessage());
        }
    }


    public ConnectionCallback getServiceConnectCallback() {
        return serviceConnectCallback;
    }

    /**
     * 第一次调用会拉起服务并连接，后续调用只是增加client计数
     *
     * @param context 客户端当前进程context
     * @param serviceConnectCallback 回调函数，连接成功和断开会回调
     * @return boolean 成功返回true，失败返回false
     */
    public boolean init(Context context, ConnectionCallback serviceConnectCallback) {
        if (context == null) {
            RunLog.e(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // Stored before connecting because the plugin reads it through getServiceConnectCallback
        // while handling this request. A null callback is accepted; the plugin then skips
        // notifying this client.
        this.serviceConnectCallback = serviceConnectCallback;
        try {
            isInit = VisionManagerPlugin.getInstance().connectService(context, this);
        } catch (ExecutionException | InterruptedException | RejectedExecutionException e) {
            RunLog.e(TAG, "thread exception: " + e.getMessage());
            isInit = false;
        }
        return isInit;
    }
}
