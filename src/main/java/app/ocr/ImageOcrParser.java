/*
 * Turns a recognized-text result into an NluEntityContainer by walking blocks, then paragraphs,
 * then lines, then elements. parseText creates one flat ocrLines list and passes it down through
 * every level to parseLine. Each kept line is added both to its paragraph's list and to that
 * shared list, and its index is the shared list's size at that moment. Lines and elements whose
 * corner points fail arePointsValid, or whose value is empty, are dropped, and a block or
 * paragraph left with nothing is skipped.
 */
package app.ocr;

import views.TextBlock2.NluEntityContainer;

import geometry.GeometryUtils;

import app.text.TextModel.OcrBlock;
import app.text.TextModel.OcrItem;
import app.text.TextModel.OcrLine;
import app.text.TextModel.OcrParagraph;

import android.graphics.Point;
import android.text.TextUtils;

import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextElement;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageOcrParser {
    public static NluEntityContainer parseText(Text text) {
        if (text == null || TextUtils.isEmpty(text.getValue()) || text.getBlocks() == null || text.getBlocks().isEmpty()) {
            return null;
        }
        List<OcrLine> ocrLines = new ArrayList<>();
        // parseBlocks fills ocrLines as a side effect, so ocrLines is only complete after this
        // call returns.
        List<OcrBlock> ocrBlocks = parseBlocks(text, ocrLines);
        if (ocrBlocks == null || ocrBlocks.isEmpty()) {
            return null;
        }
        NluEntityContainer entityInfo = new NluEntityContainer();
        entityInfo.setPageLanguage(text.getPageLanguage());
        entityInfo.setBlocks(ocrBlocks);
        entityInfo.setLines(ocrLines);
        StringBuilder allText = new StringBuilder();
        if (!ocrLines.isEmpty()) {
            // Line texts are joined with nothing between them, so lines "ab" and "cd" give allText
            // "abcd".
            ocrLines.forEach(line -> appendLineText(allText, line));
        }
        entityInfo.setAllText(allText.toString());
        return entityInfo;
    }

    public static void appendLineText(StringBuilder allText, OcrLine line) {
        allText.append(line.getText());
    }

    /**
     * Accepts only arrays of exactly 4 or 18 points, and rejects the whole array if any point sits
     * at (0,0). For example, 4 points with one at the origin return false.
     */
    public static boolean arePointsValid(Point[] lineRect) {
        if (lineRect != null && (lineRect.length == 4 || lineRect.length == 18)) {
            for (Point point : lineRect) {
                if (point.x == 0 && point.y == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static List<OcrBlock> parseBlocks(Text text, List<OcrLine> ocrLines) {
        // Unlike parseText, an empty block list here yields an empty list rather than null.
        if (text == null || TextUtils.isEmpty(text.getValue()) || text.getBlocks() == null) {
            return null;
        }
        List<OcrBlock> ocrBlocks = new ArrayList<>();
        // 遍历预测结果解析成单元
        text.getBlocks().forEach(block -> parseBlock(ocrLines, ocrBlocks, block));
        return ocrBlocks;
    }

    /**
     * A block whose paragraphs produce no lines adds nothing to ocrBlocks, and its numeric id is
     * stored as a string.
     */
    public static void parseBlock(List<OcrLine> ocrLines, List<OcrBlock> ocrBlocks, TextBlock block) {
        if (block == null || block.getParagraphs() == null || block.getParagraphs().isEmpty()) {
            logging.Logger2.warn("ImageOcrParser", "paragraph is null or empty");
            return;
        }
        List<OcrParagraph> ocrParagraphList = parseBlockParagraphs(block, ocrLines);
        if (ocrParagraphList != null && !ocrParagraphList.isEmpty()) {
            OcrBlock ocrBlock = new OcrBlock();
            ocrBlock.setBlockId(String.valueOf(block.getBlockId()));
            ocrBlock.setParagraphs(ocrParagraphList);
            ocrBlocks.add(ocrBlock);
        }
    }

    public static List<OcrParagraph> parseBlockParagraphs(TextBlock block, List<OcrLine> ocrLines) {
        if (block == null || block.getParagraphs() == null || block.getParagraphs().isEmpty()) {
            return null;
        }
        // The block id is read once so that every line records the block it came from.
        int blockId = block.getBlockId();
        // 解析段落
        List<OcrParagraph> ocrParagraphList = new ArrayList<>();
        block.getParagraphs().forEach(paragraph -> parseParagraph(ocrLines, blockId, ocrParagraphList, paragraph));
        return ocrParagraphList;
    }

    public static void parseParagraph(List<OcrLine> ocrLines, int blockId, List<OcrParagraph> ocrParagraphList,
                                      Paragraph paragraph) {
        if (paragraph == null || paragraph.getTextLines() == null || paragraph.getTextLines().isEmpty()) {
            return;
        }
        List<OcrLine> paraLines = parseParagraphLines(paragraph, ocrLines, blockId);
        if (!paraLines.isEmpty()) {
            OcrParagraph ocrParagraph = new OcrParagraph();
            ocrParagraph.setParagraphId(paragraph.getParagraphId());
            ocrParagraph.setLines(paraLines);
            ocrParagraphList.add(ocrParagraph);
        }
    }

    /**
     * Assumes getTextLines is non-null; parseParagraph checks this before calling.
     */
    public static List<OcrLine> parseParagraphLines(Paragraph paragraph, List<OcrLine> ocrLines, int blockId) {
        List<OcrLine> paraLines = new ArrayList<>();
        paragraph.getTextLines().forEach(line -> parseLine(ocrLines, paragraph, blockId, paraLines, line));
        return paraLines;
    }

    public static void parseLine(List<OcrLine> ocrLines, Paragraph paragraph, int blockId, List<OcrLine> paraLines,
                                 TextLine line) {
        // 空值过滤
        if (line == null
                || TextUtils.isEmpty(line.getValue())
                || line.getElements() == null
                || line.getCornerPoints() == null
                || !arePointsValid(line.getCornerPoints())) {
            return;
        }
        // A line is still kept when all its elements are dropped, leaving its items empty.
        List<OcrItem> list = new ArrayList<>();
        // 解析文本行中的元素
        line.getElements().forEach(element -> parseElement(list, ocrLines, element));

        // The elements are parsed before this line is added to ocrLines. That way the
        // ocrLines.size() seen by parseElement equals this line's own index.
        OcrLine ocrLine = new OcrLine();
        ocrLine.setParagraphId(paragraph.getParagraphId());
        // 设置索引
        ocrLine.setIndex(ocrLines.size());
        ocrLine.setBlockId(blockId);
        ocrLine.setText(line.getValue());
        ocrLine.setItems(list);
        ocrLine.setDirection(line.getDirection());
        ocrLine.setLanguageType(line.getLanguageType());
        ocrLine.setCornerPoints(Arrays.asList(line.getCornerPoints()));
        ocrLine.setCentroid(GeometryUtils.centroid(Arrays.asList(line.getCornerPoints())));
        ocrLines.add(ocrLine);
        paraLines.add(ocrLine);
    }

    public static void parseElement(List<OcrItem> list, List<OcrLine> ocrLeanS, TextElement element) {
        Point[] wordRect = element.getCornerPoints();
        if (!arePointsValid(wordRect)) {
            logging.Logger2.debug("ImageOcrParser", "element points invalid");
            return;
        }
        if (TextUtils.isEmpty(element.getValue())) {
            logging.Logger2.debug("ImageOcrParser", "element value empty");
            return;
        }
        OcrItem token = new OcrItem(Arrays.asList(wordRect), element.getValue(), ocrLeanS.size(), list.size());
        list.add(token);
    }
}
