package views;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * 搜索视图接口
 */
public interface SearchView extends MvpView {

    /**
     * Shows the answer text streamed for the picture (the encyclopedia content).
     *
     * @param content   answer text so far
     * @param isSuccess whether the answer is complete
     */
    void onWikiResult(String content, boolean isSuccess);
}
