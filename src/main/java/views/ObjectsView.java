package views;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.overlaynew.entity.VisionObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象检测视图接口
 */
public interface ObjectsView extends MvpView {

    /**
     * 展示识别到的物体列表
     *
     * @param visionObjects 所有识别物体
     * @param searchTags    搜索标签
     */
    void showObjects(ArrayList<VisionObj> visionObjects, ArrayList<VisionObj> searchTags);

    /**
     * 展示过滤后的物体列表
     *
     * @param filteredObjects 过滤物体列表
     * @param searchTags      搜索标签
     */
    void showFilteredObjects(ArrayList<VisionObj> filteredObjects, ArrayList<VisionObj> searchTags);

    /**
     * 展示实体对应的 Chip 列表
     *
     * @param entity    实体
     * @param chipBeans Chip 列表
     */
    void showChipGroup(TextBlock2.NluEntityContainer entity, List<ChipBean> chipBeans);

    /**
     * 显示提示消息
     *
     * @param message 提示内容
     */
    void showMessage(String message);
}
