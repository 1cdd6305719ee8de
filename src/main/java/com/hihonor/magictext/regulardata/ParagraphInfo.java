/*
 * Holds one paragraph: its outline points, id, text, tilt angle, center, and the lines it
 * contains. Setters store the given objects and getters return them without copying. toString
 * lists each line's ids, center and points, and clone makes an independent deep copy of the points
 * and lines.
 */
package com.hihonor.magictext.regulardata;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * ParagraphInfo TD算法结果解析为段落结构，段落的矩形信息，段落文本信息，行组成信息
 *
 */
public class ParagraphInfo {
    private List<LineInfo> mLineList;
    private int mParagraphId;
    private String mParagraphText;
    private List<Point> mPoints;
    private float mAngle = 0f;
    /**
     * Starts at the origin so that clone can always build a new Point from it.
     */
    private Point mCenterPoint = new Point(0, 0);

    /**
     * 获取段落倾斜角
     * @return float
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * getter
     *
     * @return Point
     */
    public Point getCenterPoint() {
        return mCenterPoint;
    }

    /**
     * getter
     *
     * @return List<LineInfo>
     */
    public List<LineInfo> getLineList() {
        return mLineList;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getParagraphId() {
        return mParagraphId;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getParagraphText() {
        return mParagraphText;
    }

    /**
     * getter
     *
     * @return List<Point>
     */
    public List<Point> getPoints() {
        return mPoints;
    }

    /**
     * setter
     *
     * @param angle 设置段落倾斜角
     */
    public void setAngle(float angle) {
        mAngle = angle;
    }

    /**
     * setter
     *
     * @param centerPoint center point
     */
    public void setCenterPoint(Point centerPoint) {
        mCenterPoint = centerPoint;
    }

    /**
     * setter
     *
     * @param lineList list line list
     */
    public void setLineList(List<LineInfo> lineList) {
        mLineList = lineList;
    }

    /**
     * setter
     *
     * @param paragraphId setter
     */
    public void setParagraphId(int paragraphId) {
        mParagraphId = paragraphId;
    }

    /**
     * setter
     *
     * @param paragraphText setter
     */
    public void setParagraphText(String paragraphText) {
        mParagraphText = paragraphText;
    }

    /**
     * setter
     *
     * @param points points
     */
    public void setPoints(List<Point> points) {
        mPoints = points;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ParagraphInfo{");
        sb.append("mPoints=").append(mPoints);
        sb.append(",mParagraphId=").append(mParagraphId);
        // With no line list, only the outline and id are printed.
        if (mLineList != null) {
            for (int i = 0; i < mLineList.size(); i++) {
                sb.append(",blockId=").append(mLineList.get(i).getBlockId());
                sb.append(",paragraphId=").append(mLineList.get(i).getParagraphId());
                sb.append(",lineCenterPoint=").append(mLineList.get(i).getCenterPoint());
                sb.append(",linepoints=").append(mLineList.get(i).getPoints());
                sb.append(",");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ParagraphInfo clone() {
        // Only the text string is shared with the copy; its points, center and lines are new
        // objects. mPoints and mLineList must both be set first, because they are iterated without
        // a null check.
        ParagraphInfo copy = new ParagraphInfo();

        copy.mAngle = this.mAngle;
        copy.mParagraphId = this.mParagraphId;
        copy.mParagraphText = this.mParagraphText;
        copy.mCenterPoint = new Point(this.mCenterPoint);

        List<Point> points = new ArrayList<>();
        for (Point p : this.mPoints) {
            points.add(new Point(p));
        }
        copy.mPoints = points;

        List<LineInfo> lineList = new ArrayList<>();
        // Each line is copied with LineInfo.clone, which also copies the line's words and points.
        for (LineInfo oriLineInfo : this.mLineList) {
            lineList.add(oriLineInfo.clone());
        }
        copy.mLineList = lineList;

        return copy;
    }
}
