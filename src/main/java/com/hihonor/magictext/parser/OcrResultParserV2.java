/*
 * Builds a RegularTextInfo from an OCR Text result by walking blocks, paragraphs and lines top
 * down. text2RegularTextInfo resets the shared line counter, then getBlocks calls getParagraphs,
 * which calls getLines; each level skips null, empty or invalid children and drops a parent when
 * none of its children survive. getLines also fills the caller's StringBuilder and flat line list
 * as it goes, so the final value and line list follow document order. Parents are filled from
 * their children through the static update helpers of OcrResultParser.
 */
package com.hihonor.magictext.parser;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magictext.regulardata.BlockInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.ParagraphInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Ocr result parser v2.
 */
public class OcrResultParserV2 extends OcrResultParser {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "OcrResultParserV2");

    /**
     * Static, so one counter is shared by every instance and call; text2RegularTextInfo resets it
     * to 0 and getLines numbers each kept line from there in document order across all blocks.
     */
    private static int lineId = 0;


    private static List<BlockInfo> getBlocks(Text arrayResult, StringBuilder textStr,
                                             List<LineInfo> normalTextBean) {
        //解析blocks
        List<BlockInfo> blocks = new ArrayList<>(arrayResult.getBlocks().size());
        for (TextBlock block : arrayResult.getBlocks()) {
            // Blocks that are null or have no paragraphs are skipped before any work.
            if (block == null || block.getParagraphs() == null || block.getParagraphs().isEmpty()) {
                continue;
            }
            List<ParagraphInfo> paragraphList = getParagraphs(block, textStr, normalTextBean);
            // A block whose paragraphs were all rejected is dropped too, so each returned block
            // has at least one paragraph.
            if (paragraphList.isEmpty()) {
                continue;
            }
            BlockInfo blockInfo = new BlockInfo();
            blockInfo.setBlockId(String.valueOf(block.getBlockId()));
            // The block's box, angle and centre come from merging all lines of its kept
            // paragraphs.
            updateBlockWithParagraphs(blockInfo, paragraphList);
            blocks.add(blockInfo);
        }
        Logger2.debug(TAG, "blocks size = " + blocks.size());
        return blocks;
    }


    private static List<ParagraphInfo> getParagraphs(TextBlock block, StringBuilder textStr,
                                                     List<LineInfo> normalTextBean) {
        //解析ShiftParagraph
        List<ParagraphInfo> paragraphInfos = new ArrayList<>(block.getParagraphs().size());
        for (Paragraph shiftParagraph : block.getParagraphs()) {
            if (shiftParagraph == null || shiftParagraph.getTextLines() == null || shiftParagraph.getTextLines()
                    .isEmpty()) {
                continue;
            }

            List<LineInfo> textBeans = getLines(shiftParagraph, textStr, normalTextBean);
            // A paragraph is skipped when none of its lines survive.
            if (textBeans.isEmpty()) {
                continue;
            }
            ParagraphInfo paragraphInfo = new ParagraphInfo();
            paragraphInfo.setParagraphId(shiftParagraph.getParagraphId());
            updateParagraphWithLines(paragraphInfo, textBeans);
            // Replaces the merged box set by updateParagraphWithLines with the OCR paragraph's own
            // corner points, while the angle and centre computed from the merged box stay as they
            // are.
            paragraphInfo.setPoints(Arrays.asList(shiftParagraph.getCornerPoints()));
            paragraphInfos.add(paragraphInfo);
        }
        return paragraphInfos;
    }

    private static List<LineInfo> getLines(Paragraph shiftParagraph, StringBuilder textStr,
                                           List<LineInfo> normalTextBean) {
        //解析TextLine
        List<LineInfo> lines = new ArrayList<>(shiftParagraph.getTextLines().size());
        for (TextLine line : shiftParagraph.getTextLines()) {
            // Lines that are null, have empty text, have no element list or fail isPointsValid are
            // skipped and get no id.
            if (line == null || TextUtils.isEmpty(line.getValue()) || line.getElements() == null) {
                continue;
            }

            if (!isPointsValid(line.getCornerPoints())) {
                continue;
            }

            // Invalid words are dropped, but the line is kept even if none remain.
            List<WordInfo> wordList = getValidWordInfoList(line.getElements());

            LineInfo lineInfo = createLineInfo(
                    Arrays.asList(line.getCornerPoints()),
                    line, line.getBlockId(), line.getParagraphId(), wordList);
            // Post-increment: the first kept line gets 0, the next 1, and so on.
            lineInfo.setLineId(lineId++);
            lineInfo.setDirection(line.getDirection());
            lines.add(lineInfo);
            // Each kept line also goes to the caller's flat list and its text to textStr with no
            // separator, which is where text2RegularTextInfo gets its value and line list.
            normalTextBean.add(lineInfo);
            textStr.append(lineInfo.getText());
        }
        return lines;
    }

    @Nullable
    @Override
    public RegularTextInfo text2RegularTextInfo(Text text) {
        // Returns null when there is no text, its value is empty, or it has no blocks.
        if (text == null || TextUtils.isEmpty(text.getValue())
                || text.getBlocks() == null || text.getBlocks().isEmpty()) {
            return null;
        }
        Logger2.info(TAG, "text2RegularTextInfo start");
        StringBuilder textStr = new StringBuilder();
        List<LineInfo> normalTextBean = new ArrayList<>(text.getBlocks().size());

        // Reset before getBlocks so ids start at 0 for each result.
        lineId = 0;
        List<BlockInfo> blocks = getBlocks(text, textStr, normalTextBean);
        RegularTextInfo regularInfo = new RegularTextInfo(blocks);
        // The value joins only the kept lines, so it can differ from text.getValue() when lines
        // are filtered out.
        regularInfo.setValue(textStr.toString());
        regularInfo.setLineInfos(normalTextBean);
        return regularInfo;
    }
}
