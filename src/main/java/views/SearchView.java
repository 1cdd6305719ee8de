package views;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * 搜索视图接口
 */
public interface SearchView extends MvpView {

    /**
     * 设置搜索查询文本
     *
     * @param query   搜索文本
     * @param animate 是否启用动画
     */
    void setSearchQuery(String query, boolean animate);
}
