/*
 * Receives broadcasts carrying a user's feedback on an entity value and forwards them to a weakly
 * held callback, or unregisters itself on a close action. For the send-message action the extras
 * are read into a session id, an original and a corrected string and an option number, which go to
 * IYoYoCallback.receiveYoYoMessage if the callback still exists. The close action removes this
 * receiver's registration through the delivering context.
 */
package com.hihonor.magictext;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.hihonor.magictext.yoyowrap.IYoYoCallback;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 魔法文本YOYO系统发送消息接收器
 *
 */
public class YoYoMessageReceiver extends BroadcastReceiver {


    /**
     * YOYO系统发送反馈结果的接收器action
     */
    public static final String ACTION_SEND_MESSAGE = "com.hihonor.magictext.action.YOYO_SEND_MESSAGE";

    /**
     * 通知关闭接收器action，用以注销接收器
     */
    public static final String ACTION_YOYO_CLOSE_RECEIVER = "com.hihonor.magictext.action.YOYO_CLOSE_MESSAGE";

    /**
     * 发送yoyo 结果广播需要的权限
     */
    public static final String SEND_MESSAGE_PERMISSION = "com.hihonor.lens.permission.SEND_FEEDBACK_MESSAGE";


    /**
     * yoyo 发送的原始字符串标签
     */
    private static final String BUNDLE_KEY_ORIGIN_ENTITY_VALUE = "originEntityValue";

    /**
     *yoyo 发送的修改过的字符串的标签
     */
    private static final String BUNDLE_KEY_CORRECTED_ENTITY_VALUE = "correctedEntityValue";

    /**
     *yoyo 发送的bundle参数:使用的哪个选项方案
     */
    private static final String BUNDLE_KEY_USER_OPTION = "userOption";

    /**
     * 回调的弱引用
     */
    private WeakReference<IYoYoCallback> yoyocbWeakReference;

    /**
     * tag
     */
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "YoYoMessageReceiver");
    /**
     * Default for userOption when the extra is absent, so the callback receives -1 instead of
     * getInt's usual 0.
     */
    private static final int USER_OPTION_INVALID_VALUE = -1;

    /**
     * Only a weak reference is kept, so the receiver does not keep the callback alive; once it has
     * been collected, incoming messages are dropped.
     */
    public YoYoMessageReceiver(IYoYoCallback iDragAreaViewModelCallback) {
        yoyocbWeakReference = new WeakReference(iDragAreaViewModelCallback);
    }

    /**
     * unRegisterYoYoMessageReceiver
     */
    private void unRegisterYoYoMessageReceiver(@NonNull Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged as a warning instead of escaping onReceive.
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (IllegalArgumentException allArgEx) {
            Logger2.warn(TAG, "Receiver not registered");
        }

    }

    /**
     *接收广播有两种情况：1.用户发送消息，2.关闭接收器
     *
     * @param context 上下文
     * @param intent  携带消息内容广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info(TAG, String.format(Locale.ROOT, "action:%s", intent.getAction()));
        if (ACTION_SEND_MESSAGE.equals(intent.getAction())) {
            /*
            * Java：
            * 非空判定。在试图访问或操作“对象”（数组、map等）之前，需要检查是否为空。访问空对象的成员属性或方法会触发空指针异常。
            */
            BaseBundle bundle = intent.getExtras();
            // Without extras there is nothing to forward, so the broadcast is logged and ignored.
            if (bundle == null) {
                Logger2.error(TAG, "bundle is null");
                return;
            }

            // Missing string extras come back as null and reach the callback unchanged.
            String sessionId = bundle.getString("sessionId");
            String originEntityValue = bundle.getString(BUNDLE_KEY_ORIGIN_ENTITY_VALUE);
            String correctedEntityValue = bundle.getString(BUNDLE_KEY_CORRECTED_ENTITY_VALUE);
            int userOption = bundle.getInt(BUNDLE_KEY_USER_OPTION, USER_OPTION_INVALID_VALUE);
            // The referent is read once into a local so it cannot be cleared between the null
            // check and the call.
            IYoYoCallback yoyoCallback = yoyocbWeakReference.get();
            if (yoyoCallback != null) {
                yoyoCallback.receiveYoYoMessage(sessionId,
                        originEntityValue, correctedEntityValue, userOption);
            }
        } else if (ACTION_YOYO_CLOSE_RECEIVER.equals(intent.getAction())) {
            // Any action other than these two is only logged.
            unRegisterYoYoMessageReceiver(context);
        }
    }
}
