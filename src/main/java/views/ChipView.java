package views;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.home2.model.bean.ChipBean;

import java.util.List;

/**
 * Chip 视图接口，用于展示 Chip 列表
 */
public interface ChipView extends MvpView {

    /**
     * 展示 Chip 列表
     *
     * @param chips  Chip 数据列表
     * @param bitmap 对应的图片
     */
    void showChips(List<ChipBean> chips, Bitmap bitmap);
}
