package views;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;

import params.BaseParams;
import qa.QaInfo;
import ui.ItemType;

import java.util.function.Consumer;

/**
 * 相机交互相关的 View 接口，主要负责：
 * <ul>
 *   <li>错误反馈（showError）</li>
 *   <li>进度条显示/隐藏</li>
 *   <li>捕获和保存图片（captureBitmap/saveBitmap）</li>
 *   <li>参数请求</li>
 *   <li>UI元素更新</li>
 *   <li>相机状态回调</li>
 * </ul>
 *
 * <pre>
 *  | 方法                                                      | 功能概述          |
 *  |----------------------------------------------------------|------------------|
 *  | showError                                                | 错误提示           |
 *  | showProgress/hideProgress                                | 进度条显示          |
 *  | captureBitmap/saveBitmap                                 | 捕获/保存图片        |
 *  | requestParams                                            | 请求参数           |
 *  | updateItem/updateItemText                                | 动态UI元素操作      |
 *  | onCameraReady                                            | 相机准备就绪回调     |
 * </pre>
 */
public interface CameraView2 extends MvpView {

    // 显示错误信息
    default void showError(String message) {
    }

    // 保存Bitmap，返回是否成功
    default boolean saveBitmap(Bitmap bitmap) {
        return false;
    }

    // 捕获当前帧图片
    void captureBitmap(Consumer<Bitmap> consumer);

    // 更新UI组件的文本
    default void updateItemText(ItemType type, String text, boolean isProAnim) {
    }

    // 更新UI组件
    default void updateItem(ItemType type, boolean isProAnim) {
    }

    // 隐藏进度条
    void hideProgress();

    // 预览流准备就绪
    void onCameraReady();

    // 请求参数，结果通过回调返回
    default void requestParams(String className, BaseParams.ResultCallback resultCallback) {
    }

    // 显示进度条
    void showProgress();

    /**
     * Takes a new preview frame for the visual Q&A.
     *
     * @param bitmap the frame
     * @return true when it shows the same scene as the frames before
     */
    boolean onFrameCaptured(Bitmap bitmap);

    /**
     * Sends the current frame to the Q&A service under a new resource id.
     *
     * @param resourceId id of the picture
     */
    void submitQuestion(String resourceId);

    /**
     * Shows the question heard so far; a complete question starts the answer.
     *
     * @param qaInfo the question
     * @param resourceId id of the picture the question is about
     * @param isValidQuery whether the question is complete
     */
    void onQuestionRecognized(QaInfo qaInfo, String resourceId, boolean isValidQuery);

    /**
     * Shows the answer received so far.
     *
     * @param qaInfo the answer
     * @param isDone whether the answer is complete
     */
    void onQaInfoReceived(QaInfo qaInfo, boolean isDone);

    /**
     * Reports a dialogue event: a question about the same picture, or about a new one.
     *
     * @param vqaId id of the picture
     * @param operationType the event
     */
    void onDialogueEvent(String vqaId, BaseParams.OperationType operationType);
}
