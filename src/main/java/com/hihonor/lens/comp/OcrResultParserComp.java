/*
 * Converts raw OCR output into structured line data and then into one plain string, and builds the
 * JSON request that describes an OCR result. text2RegularTextInfo picks a parser by OCR version,
 * copies the page language onto the parsed result and returns an empty Optional when input is null
 * or parsing fails. getRegularTextString(RegularTextInfo) walks the lines in order, inserting a
 * line separator wherever the block or paragraph id changes. The OcrData overload chains both
 * steps and yields "" when nothing was parsed. getMagicTextDesc stands alone and shares no state
 * with the others.
 */
package com.hihonor.lens.comp;

import SYLELIA.CjkTextUtil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.parser.OcrResultParser;
import com.hihonor.magictext.parser.OcrResultParserV1;
import com.hihonor.magictext.parser.OcrResultParserV2;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;

import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IocrResultParser的实现类
 */
public class OcrResultParserComp
    implements IocrResultParser<MagicTextData.OcrData, Optional<RegularTextInfo>> {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "OcrResultParserComp");

    /**
     * Appended after a line whose last non-empty word passes CjkTextUtil.isLineBreakable, and
     * never after the final line.
     */
    private static final String DEFAULT_EMPTY_SELECT_TEXT = " ";

    /**
     * On Android this is "\n", so blocks and paragraphs come out as newline-separated text.
     */
    private static final String LINE_TEXT_SPLIT = System.lineSeparator();

    /**
     * 构建查询任务的参数
     *
     * @param imageId 图片id
     * @param type OCR触发类型
     * @param ocrResult OCR结果
     * @param version ocr版本
     * @return requestParams
     */
    @Override
    public JSONObject getMagicTextDesc(String imageId, int type, @NonNull String ocrResult, int version) {
        // A JSONException is only logged, so callers always get an object back, though it may hold
        // fewer keys.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("ocr_version", version);
            requestParams.put("image_id", imageId);
            requestParams.put("ocr_trigger_mode", type);
            requestParams.put("ocr_value", ocrResult);
            // Fixed at 1 whatever the input.
            requestParams.put("ocr_prob", 1);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
        }
        return requestParams;
    }

    /**
     *  将结构化数据转换成文本数据
     *
     * @param regularTextInfo 结构化数据
     * @return 解析后的完整字符串
     */
    @Override
    public String getRegularTextString(RegularTextInfo regularTextInfo) {
        StringBuilder finalTextBuilder = new StringBuilder();
        // A null info, a null line list or an empty list leaves the builder untouched, so the
        // method returns "".
        Optional.ofNullable(regularTextInfo)
            .map(RegularTextInfo::getLines)
            .filter(lines -> !lines.isEmpty())
            .ifPresent(lines -> {
                // Seeding from the first line means the first iteration matches neither change
                // branch, so no separator is written before the text.
                int preBlockId = lines.get(0).getBlockId();
                int preParagraphId = lines.get(0).getParagraphId();

                for (int i = 0; i < lines.size(); i++) {
                    LineInfo lineInfo = lines.get(i);
                    // A block change wins and also resets the paragraph tracker, so paragraph ids
                    // are compared only within one block. Example: lines with (block, paragraph)
                    // (0,0), (0,1), (1,1) and texts A, B, C give "A\nB\nC": B through the
                    // paragraph branch, C through the block branch.
                    if (preBlockId != lineInfo.getBlockId()) {
                        // 新块，换行
                        preBlockId = lineInfo.getBlockId();
                        preParagraphId = lineInfo.getParagraphId();
                        finalTextBuilder.append(LINE_TEXT_SPLIT);
                    } else if (preParagraphId != lineInfo.getParagraphId()) {
                        // 新段，换行
                        preParagraphId = lineInfo.getParagraphId();
                        finalTextBuilder.append(LINE_TEXT_SPLIT);
                    } else {
                        // Lines sharing both ids with the previous line are joined with no
                        // separator; this branch only logs.
                        Logger2.error(TAG, "getRegularTextString: error blockId and paragraphId");
                    }
                    finalTextBuilder.append(lineInfo.getText());
                    // 非最后一行且行末单词满足条件时，拼接一个空格
                    List<WordInfo> words = lineInfo.getNonemptyWords();
                    // A line with no non-empty words never gets the trailing space, even when it
                    // is not the last line.
                    if (words == null || words.size() == 0) {
                        continue;
                    }
                    if (i != lines.size() - 1 && (
                        words.get(words.size() - 1) != null
                        && CjkTextUtil.isLineBreakable(words.get(words.size() - 1)
                        .getWord())
                    )) {
                        finalTextBuilder.append(DEFAULT_EMPTY_SELECT_TEXT);
                    }
                }
            });

        return finalTextBuilder.toString();
    }

    /**
     * 将ocr原数据转换成RegularTextInfo结构化数据
     *
     * @param ocrResult 原数据
     * @param version ocr版本
     * @return 结构化数据
     */
    @Override
    public Optional<RegularTextInfo> text2RegularTextInfo(MagicTextData.OcrData ocrResult, int version) {
        // Stays null if the parser throws, which turns into an empty Optional below.
        RegularTextInfo regularTextInfo = null;
        if (ocrResult == null) {
            return Optional.empty();
        }
        OcrResultParser parser;
        // Any version other than the default one uses the V2 parser.
        if (version != OcrClientDetectorComp.OCR_VERSION_DEFAULT) {
            parser = new OcrResultParserV2();
        } else {
            parser = new OcrResultParserV1();
        }
        try {
            // Only IllegalArgumentException is caught here; other exceptions reach the caller.
            regularTextInfo = parser.text2RegularTextInfo(ocrResult.getText());
        } catch (IllegalArgumentException e) {
            // 当前的分组排序算法，不符合严格弱序
            Logger2.error(TAG, "groupSort:Comparison method violates its general contract!");
        }
        // 添加语言信息
        Optional.ofNullable(regularTextInfo)
            .ifPresent(info -> {
                // The language is copied only when both the parsed info and the raw text are
                // non-null.
                Optional.ofNullable(ocrResult.getText())
                    .ifPresent(text -> info.setPageLanguage(text.getPageLanguage()));
            });
        return Optional.ofNullable(regularTextInfo);
    }

    @Override
    public String getRegularTextString(MagicTextData.OcrData ocrResult, int version) {
        // Returns "" both for null input and for a failed parse.
        return text2RegularTextInfo(ocrResult, version)
            .map(this::getRegularTextString)
            .orElse("");
    }

}
