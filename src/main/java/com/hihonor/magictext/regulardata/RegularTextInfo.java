/*
 * Holds the text recognised on one page after the detection output is regrouped: the block tree, a
 * separate line list, the full text, entity results, and flags for time content, translation and
 * page language. getLines builds a new flat list from the lines of every block in order. isEmpty
 * uses that list to decide whether any line has enough points and a non-empty word.
 */
package com.hihonor.magictext.regulardata;

import com.hihonor.magictext.entity.EntityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * (根据模型检测结果进行数据重组后的文本)
 *
 */
public class RegularTextInfo implements Serializable {
    /**
     * Filled by setLineInfos, not by the constructor; getLines and isEmpty ignore it and read
     * blockInfos instead.
     */
    private List<LineInfo> lineInfos;
    private String value; // 整段文本
    /**
     * A CopyOnWriteArrayList lets readers iterate while another thread changes it, since each
     * write copies the backing array.
     */
    private CopyOnWriteArrayList<EntityInfo> entityResult;
    /**
     * TD结果里包含的结构树结构
     */
    private List<BlockInfo> blockInfos;
    /**
     * Stays false unless setContainNluTime(true) is called.
     */
    private boolean isContainNluTime;
    // 所有文字块是否已翻译
    private boolean isTranslation = false;
    /**
     * Stays 0 until setPageLanguage is called.
     */
    private int pageLanguage = 0;

    /**
     * 构造方法
     *
     * @param blockInfos blockinfo
     */
    public RegularTextInfo(List<BlockInfo> blockInfos) {
        this.blockInfos = blockInfos;
    }

    /**
     * True for null input, a null block list, no lines at all, or lines that all count as empty
     * under LineInfo.isEmpty. For example, blocks whose only line has 3 points give true. It
     * returns false as soon as one line is non-empty.
     */
    public static boolean isEmpty(RegularTextInfo regularTextInfo) {
        if (regularTextInfo == null || regularTextInfo.getBlockInfos() == null) {
            return true;
        }
        List<LineInfo> lines = regularTextInfo.getLines();
        if (lines == null) {
            return true;
        }
        for (LineInfo line : lines) {
            if (!LineInfo.isEmpty(line)) {
                return false;
            }
        }
        return true;
    }

    /**
     * getter
     *
     * @return List<BlockInfo>
     */
    public List<BlockInfo> getBlockInfos() {
        return blockInfos;
    }

    /**
     * getter
     *
     * @return CopyOnWriteArrayList<EntityInfo>
     */
    public CopyOnWriteArrayList<EntityInfo> getEntityResult() {
        return entityResult;
    }

    /**
     * getter
     *
     * @return List<LineInfo>
     */
    public List<LineInfo> getLineInfos() {
        return lineInfos;
    }

    /**
     * 获取line列表
     *
     * @return List<LineInfo>
     */
    public List<LineInfo> getLines() {
        // Returns a new list on each call, so adding to it changes no block, but the LineInfo
        // entries are the blocks' own objects. Blocks with a null line list are skipped.
        List<LineInfo> lines = new ArrayList<>();
        if (blockInfos == null) {
            return lines;
        }

        for (BlockInfo block : blockInfos) {
            if (block.getLineList() != null) {
                lines.addAll(block.getLineList());
            }
        }
        return lines;
    }

    /**
     * 获取页面语言
     *
     * @return int
     */
    public int getPageLanguage() {
        return pageLanguage;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * 判断是否包含nluTime
     *
     * @return boolean
     */
    public boolean isContainNluTime() {
        return isContainNluTime;
    }

    /**
     * 是否已翻译
     *
     * @return boolean
     */
    public boolean isTranslation() {
        return isTranslation;
    }

    /**
     * setter
     *
     * @param blockInfos setter
     */
    public void setBlockInfos(List<BlockInfo> blockInfos) {
        this.blockInfos = blockInfos;
    }

    /**
     * setter
     * ture:包含nluTime false:不包含nluTime
     *
     * @param containNluTime boolean
     */
    public void setContainNluTime(boolean containNluTime) {
        isContainNluTime = containNluTime;
    }

    /**
     * setter
     *
     * @param entityResult setter
     */
    public void setEntityResult(CopyOnWriteArrayList<EntityInfo> entityResult) {
        this.entityResult = entityResult;
    }

    /**
     * setter
     *
     * @param lineInfos setter
     */
    public void setLineInfos(List<LineInfo> lineInfos) {
        this.lineInfos = lineInfos;
    }

    /**
     * 设置页面语言
     *
     * @param pageLanguage 页面语言
     */
    public void setPageLanguage(int pageLanguage) {
        this.pageLanguage = pageLanguage;
    }

    /**
     * setter
     *
     * @param translation boolean
     */
    public void setTranslation(boolean translation) {
        isTranslation = translation;
    }

    /**
     * setter
     *
     * @param value 设置所有文字值
     */
    public void setValue(String value) {
        this.value = value;
    }
}
