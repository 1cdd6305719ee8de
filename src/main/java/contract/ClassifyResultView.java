package contract;

import app.tellaren.TellaRen;
import panel.Boundary;
import views.TextBlock2;

import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.overlaynew.entity.VisionObj;

import java.util.ArrayList;
import java.util.List;

/**
 * View of the cloud identify/classify pages (identify object, shopping): the lens panel contract
 * plus what {@link com.hihonor.lens.home2.presenter.CloudIdentifyClassifyPresenter} hands back.
 */
public interface ClassifyResultView extends TellaRen {
    /**
     * Gets the result panel style this page shows.
     *
     * @return the panel boundary
     */
    Boundary getBoundaryType();

    @Override
    default Boundary getSelectedBoundary() {
        return getBoundaryType();
    }

    /**
     * Shows the chips built from the text found and the cloud labels.
     *
     * @param nluEntityContainer text and entities found in the picture
     * @param chipBeanList chips to show
     */
    void showChipGroup(TextBlock2.NluEntityContainer nluEntityContainer, List<ChipBean> chipBeanList);

    /**
     * Shows a failed recognition: the service message, "-1" when there is no network.
     *
     * @param message the message
     */
    void showMessage(String message);

    /**
     * Objects found so far; more may follow.
     *
     * @param srcObjs every object found
     * @param result the goods objects among them
     */
    void showObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result);

    /**
     * The final objects of a recognition.
     *
     * @param srcObjs every object found
     * @param result the goods objects among them
     */
    void showFilteredObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result);
}
