package views;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;

/**
 * 预加载视图接口
 */
public interface PreloadView extends MvpView {

    /**
     * 显示预加载编码结果
     *
     * @param preLoadCodeInfos 编码信息列表
     * @param bitmap          当前帧图片
     * @param rotation        旋转角度
     */
    void showPreloadCodes(ArrayList<PreLoadCodeInfo> preLoadCodeInfos, Bitmap bitmap, int rotation);

    /**
     * 预加载开始
     */
    void onPreloadStart();

    /**
     * 预加载结束
     */
    void onPreloadEnd();
}
