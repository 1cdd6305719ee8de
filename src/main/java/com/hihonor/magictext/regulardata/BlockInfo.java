/*
 * Holds one OCR text block: its outline points, id, type, center, two angles, and the lines and
 * paragraphs inside it. Setters store the given objects and getters return them as they are, so
 * callers share the same lists and points. toString writes each line's ids, center and points for
 * logging. clone builds an independent deep copy by cloning every line, paragraph and point.
 */
package com.hihonor.magictext.regulardata;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * BlockInfo 区域信息（整图OCR区域信息，区域内的word结构信息）
 *
 */
public class BlockInfo {
    private List<LineInfo> mLineList;
    private List<Point> mPoints;
    private String mBlockId;
    private int mBlockType = 0;
    /**
     * Starts at the origin rather than null, so clone can always build a new Point from it.
     */
    private Point mCenterPoint = new Point(0, 0);
    /**
     * Kept apart from mAngle; this class only stores and copies the two angles and never derives
     * one from the other.
     */
    private float mAverageAngle = 0f;
    private float mAngle = 0f;
    private List<ParagraphInfo> mParagraphList;

    /**
     * 获取块的角度
     * @return float
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * getter
     *
     * @return float
     */
    public float getAverageAngle() {
        return mAverageAngle;
    }

    /**
     * getter
     *
     * @return string
     */
    public String getBlockId() {
        return mBlockId;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getBlockType() {
        return mBlockType;
    }

    /**
     * get center piont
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
     * @return List<ParagraphInfo>
     */
    public List<ParagraphInfo> getParagraphList() {
        return mParagraphList;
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
     * @param angle 设置角度
     */
    public void setAngle(float angle) {
        mAngle = angle;
    }

    /**
     * setter
     *
     * @param averageAngle setter
     */
    public void setAverageAngle(float averageAngle) {
        mAverageAngle = averageAngle;
    }

    /**
     * setter
     *
     * @param blockId setter
     */
    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    /**
     * setter
     *
     * @param blockType setter
     */
    public void setBlockType(int blockType) {
        mBlockType = blockType;
    }

    /**
     * setter
     *
     * @param centerPoint setter
     */
    public void setCenterPoint(Point centerPoint) {
        mCenterPoint = centerPoint;
    }

    /**
     * setter
     *
     * @param lineList setter
     */
    public void setLineList(List<LineInfo> lineList) {
        mLineList = lineList;
    }

    /**
     * setter
     *
     * @param paragraphList setter
     */
    public void setParagraphList(List<ParagraphInfo> paragraphList) {
        mParagraphList = paragraphList;
    }

    /**
     * setter
     *
     * @param points setter
     */
    public void setPoints(List<Point> points) {
        mPoints = points;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BlockInfo{");
        sb.append("mPoints=").append(mPoints);
        sb.append(",mBlockId=").append(mBlockId);
        sb.append(",mBlockType=").append(mBlockType);
        sb.append("mCenterPoint=").append(mCenterPoint);
        // A null line list is left out of the output instead of being printed as null.
        if (mLineList != null) {
            for (int i = 0; i < mLineList.size(); i++) {
                mLineList.get(i).getPoints();
                sb.append(",blockId=").append(mLineList.get(i).getBlockId());
                sb.append(",paragraphId=").append(mLineList.get(i).getParagraphId());
                sb.append(",lineCenterPoint=").append(mLineList.get(i).getCenterPoint());
                sb.append(",linepoints=").append(mLineList.get(i).getPoints());
                sb.append(",");
            }
        }
        // Paragraphs are printed through their own toString, which lists each paragraph's lines
        // again.
        if (mParagraphList != null) {
            sb.append("mParagraphList=").append(mParagraphList);
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * clone方法
     *
     * @return BlockInfo
     */
    @Override
    public BlockInfo clone() {
        // The copy shares only the block id string; its lists and points are new objects, so
        // moving the copy's geometry leaves this block unchanged. mLineList, mParagraphList and
        // mPoints must all be set first, because each one is iterated without a null check.
        BlockInfo copy = new BlockInfo();

        copy.mBlockId = this.mBlockId;
        copy.mBlockType = this.mBlockType;

        copy.mAngle = this.mAngle;
        copy.mAverageAngle = this.mAverageAngle;

        List<LineInfo> lineList = new ArrayList<>();
        // Each line goes through LineInfo.clone, so the line's words and points are copied as
        // well.
        for (LineInfo oriLineInfo : this.mLineList) {
            lineList.add(oriLineInfo.clone());
        }
        copy.mLineList = lineList;

        List<ParagraphInfo> paragraphList = new ArrayList<>();
        for (ParagraphInfo oriParaInfo : this.mParagraphList) {
            paragraphList.add(oriParaInfo.clone());
        }
        copy.mParagraphList = paragraphList;

        List<Point> points = new ArrayList<>();
        for (Point p : this.mPoints) {
            points.add(new Point(p));
        }
        copy.mPoints = points;

        // A new Point is made so the copy's center can change without affecting this block.
        copy.mCenterPoint = new Point(this.mCenterPoint);

        return copy;
    }
}
