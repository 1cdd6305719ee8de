/*
 * Sends a snapshot Bundle to an external save-image service by binding to that service.
 * sendSaveImage filters the request, then binds with a new SaveServiceConnection that holds the
 * context and bundle. Once the service connects, the connection moves to a background thread,
 * passes the bundle to saveImage and unbinds itself. The static set of sent hashes is shared by
 * all callers and threads.
 */
package datacollect;

import LensLogger.LogTagBuilder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.data2cloud.ISaveImageService;

import executor.BackgroundExecutor;
import upload.UploadSwitch;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 直接服务发送数据的工具类
 * sendSaveImage()调用直接调用接口的保存动作
 *
 */
public class SaveImageSender {
    public static final String TAG = LogTagBuilder.build("HonorLens_DataCollect_", "SendSaveImageService");
    /**
     * Hashes already sent in this process. Code locks on the set itself so that the check and the
     * add in sendSaveImage happen as one step.
     */
    public static Set<String> sentBitmapHashes = Collections.synchronizedSet(new HashSet<>());
    public static String getTag() {
        return TAG;
    }

    /**
     * 绑定service进行保存快照
     *
     * @param context 上下文
     * @param bundle 调用侧传过来的传递参数
     */
    public static void sendSaveImage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            logging.Logger2.info(TAG, "context == null or bundle is null");
            return;
        }
        // A strategy of 1 skips both the upload switch and the duplicate check. Any other value,
        // including a missing key read as 0, must pass both.
        int strategy = bundle.getInt("dataUploadStrategy", 0);
        if (strategy != 1) {
            if (!UploadSwitch.isOpen(context)) {
                return;
            }
            String bitmapHash = bundle.getString("bitmapHash", "");
            // 同一张图片只发送一次
            synchronized (sentBitmapHashes) {
                if (sentBitmapHashes.contains(bitmapHash)) {
                    logging.Logger2.debug(TAG, "this bitmap hash has send");
                    return;
                }
                // With 101 hashes stored, the set is emptied before the add, so it never holds
                // more than 101, and hashes dropped this way can be sent again.
                if (sentBitmapHashes.size() > 100) {
                    sentBitmapHashes.clear();
                }
                sentBitmapHashes.add(bitmapHash);
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.lens", "com.hihonor.data2cloud.service.SaveImageService"));
        intent.setPackage(context.getPackageName());
        try {
            // Binding is asynchronous, so the bundle travels inside the connection and is sent
            // only after onServiceConnected fires. If the bind is refused, the failure is logged
            // and nothing is sent.
            context.bindService(intent, new SaveServiceConnection(context, bundle), Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            logging.Logger2.error(TAG, "no permission to bind service");
        }
    }

    public static class SaveServiceConnection implements ServiceConnection {
        public Context context;

        public Bundle saveBundle;

        public SaveServiceConnection(Context context, Bundle bundle) {
            this.context = context;
            saveBundle = bundle;
        }

        /**
         * Delivers the bundle once, then unbinds and clears both fields, so a repeat call returns
         * at the null check. A RemoteException is logged, but the unbind still runs.
         */
        public final void sendToService(ISaveImageService saveService) {
            if (saveService == null || saveBundle == null) {
                logging.Logger2.info(SaveImageSender.getTag(), "saveService == null");
                return;
            }
            try {
                saveService.saveImage(saveBundle);
            } catch (RemoteException e) {
                logging.Logger2.error(SaveImageSender.getTag(), "save inmage RemoteException = " + e.getMessage());
            }
            if (context != null) {
                context.unbindService(this);
                context = null;
            }
            saveBundle = null;
        }

        public final void handleServiceConnected(IBinder service) {
            logging.Logger2.debug(SaveImageSender.getTag(), "save image onServiceConnected");
            sendToService(ISaveImageService.Stub.asInterface(service));
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // Android delivers this callback on the main thread, so the remote saveImage call is
            // moved to the shared background executor.
            BackgroundExecutor.getInstance().execute(() -> handleServiceConnected(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logging.Logger2.debug(SaveImageSender.getTag(), "save image onServiceDisconnected");
        }
    }
}
