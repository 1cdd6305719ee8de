/*
 * Holds an integer rectangle given by left, top, right and bottom, together with a score, an index
 * and an enabled flag that starts false.
 */
package app.region;

public class RegionBox {
    public int left, top, right, bottom;
    public int score;
    public int index;
    public boolean enabled;

    public RegionBox(int left, int top, int right, int bottom,int score,  int index) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.score = score;
        this.index = index;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    /**
     * Switches top between 0 and 1 only. 0 becomes 1 and any other value becomes 0, so a box with
     * top 120 ends up with top 0, not 1.
     */
    public void toggleTop(){
        if(top == 0){
            top = 1;
        }else{
            top = 0;
        }
    }

    public int getIndex() {
        return index;
    }

    public int getBottom() {
        return bottom;
    }

    public int getScore() {
        return score;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLeft() {
        return left;
    }
}
