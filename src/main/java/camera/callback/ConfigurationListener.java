package camera.callback;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * 【配置改变监听接口】
 */
@FunctionalInterface
public interface ConfigurationListener {

    /**
     * 配置改变结果回调
     *
     * @param newConfig 配置
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);
}
