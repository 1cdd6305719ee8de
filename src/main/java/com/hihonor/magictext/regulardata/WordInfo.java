/*
 * Holds one recognised word: its text and its outline points. isEmpty counts a word as present
 * only when it has at least four points. clone copies the points into new Point objects, dropping
 * null entries, and shares the text string.
 */
package com.hihonor.magictext.regulardata;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * word内容
 *
 */
public class WordInfo {
    private List<Point> points;
    private String word;

    public WordInfo(List<Point> points, String word) {
        this.points = points;
        this.word = word;
    }

    /**
     * 判空点
     *
     * @param wordInfo wordInfo
     * @return boolean
     */
    public static boolean isEmpty(WordInfo wordInfo) {
        if (wordInfo == null) {
            return true;
        }

        // points must be non-null here; a word with 4 points is non-empty and one with 3 is empty.
        return wordInfo.points.size() < 4 ? true : false;
    }

    /**
     * get points
     *
     * @return List<Point>
     */
    public List<Point> getPoints() {
        return points;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getWord() {
        return word;
    }

    /**
     * setter
     *
     * @param points 设置points
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * setter
     *
     * @param word 设置word
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * clone函数
     *
     * @return WordInfo
     */
    public WordInfo clone() {
        final List<Point> points = new ArrayList<>();
        // this.points must be non-null. Null entries are skipped, so the copy can hold fewer
        // points than the source and may then count as empty.
        for (Point p : this.points) {
            if (p != null) {
                points.add(new Point(p));
            }
        }

        return new WordInfo(points, this.word);
    }
}
