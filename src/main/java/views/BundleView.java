package views;

import android.os.Bundle;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * Bundle视图接口，用于处理结果
 */
public interface BundleView extends MvpView {

    /**
     * 显示结果
     *
     * @param success 是否成功
     * @param bundle 结果数据
     */
    void showResult(boolean success, Bundle bundle);

    /**
     * 显示Bundle回调结果
     *
     * @param bundleCallback 回调接口
     * @param bundle         结果数据
     */
    void showBundle(BundleCallback bundleCallback, Bundle bundle);

    /**
     * Bundle结果回调接口
     */
    interface BundleCallback {
        /**
         * @param success 是否成功
         */
        void onResult(boolean success);
    }
}
