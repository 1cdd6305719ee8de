/*
 * Mutable holder that groups a RegularTextInfo with its region boxes and contour paths. Each field
 * stays null until its setter is called.
 */
package app.region;

import com.hihonor.magictext.regulardata.RegularTextInfo;

import java.util.List;

public class RegularTextResult {
    public RegularTextInfo info;
    public List<RegionBox> boxes;
    public List<ContourPath> paths;

    public RegularTextResult() {
    }

    public void setBoxes(List<RegionBox> boxes) {
        this.boxes = boxes;
    }

    public void setPaths(List<ContourPath> paths) {
        this.paths = paths;
    }

    public List<ContourPath> getPaths() {
        return paths;
    }

    public List<RegionBox> getBoxes() {
        return boxes;
    }

    public void setInfo(RegularTextInfo info) {
        this.info = info;
    }

    public RegularTextInfo getInfo() {
        return info;
    }
}
