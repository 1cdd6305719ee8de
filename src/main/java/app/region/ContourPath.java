/*
 * Holds a list of points with a start index and an int flag, plus an android Path that is supplied
 * separately through setPath.
 */
package app.region;

import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

public class ContourPath {
    public int startIndex;
    /**
     * Null until setPath is called; the constructor does not build it from points.
     */
    public Path path;
    public List<Point> points;

    public int  flag;

    public ContourPath(List<Point> points,int startIndex,  int flag) {
        this.points = points;
        this.startIndex = startIndex;
        this.flag = flag;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Any flag other than 0 becomes 0, so a starting value of 2 toggles to 0 and then to 1.
     */
    public void toggleFlag() {
        if(flag == 0){
            flag = 1;
        }else{
            flag = 0;
        }
    }

    public int getFlag() {
        return flag;
    }

    public Path getPath() {
        return path;
    }

    public List<Point> getPoints() {
        return points;
    }
}
