/*
 * Sends the sorted OCR lines to an NLU service and maps the entities it returns back onto lines
 * and words, storing them in the RegularTextInfo's entity list. detectAndSaveEntity reuses a ready
 * client or opens its own connection through connect, which waits up to three seconds off the main
 * thread. buildRequest joins the lines with a separator and records each line's start offset in
 * lineStarts. parseEntities and toEntityInfo turn each returned item into an entity clipped to
 * every line it touches, and toPosition with findWord finds the words and corner points. A
 * connection opened here is released in the finally block; filterEntities separately prunes stored
 * lists.
 */
package com.hihonor.magictext.entity;

import nlu.NluClient;
import nlu.NluInitializer;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magictext.entity.street.CoreLocation;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结构化实体识别：把排序后的 OCR 文本交给 NLU，把返回的实体（电话、邮箱、网址、地址、快递单号……）
 * 映射回行和字的位置，结果写入 RegularTextInfo 的实体列表。
 */
public class NluEntityResult {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "NluEntityResult");

    /**
     * Separator put after every line of the text sent to NLU, so an entity never runs across two
     * lines unnoticed. The offsets NLU returns count it as one character.
     */
    private static final char LINE_SEPARATOR = '\u247E';

    /**
     * Texts longer than this are not sent to NLU.
     */
    private static final int MAX_TEXT_LENGTH = 3000;

    /**
     * Upper bound, in milliseconds, on how long connect blocks its worker thread waiting for the
     * connection callback.
     */
    private static final long CONNECT_TIMEOUT_MS = 3000L;

    private NluEntityResult() {
    }

    /**
     * 识别实体并保存到识别结果中。没有可用的 NLU 服务、文本为空或超长时，实体列表置为空。
     *
     * @param context     上下文
     * @param regularText 排序后的识别结果
     * @param textLength  OCR 原始文本长度
     */
    public static void detectAndSaveEntity(Context context, RegularTextInfo regularText, int textLength) {
        // Returns before the entity list is replaced, so a null input leaves nothing changed.
        if (regularText == null) {
            Logger2.warn(TAG, "regularText is null");
            return;
        }
        // The fresh list is attached before any check, so every later early return leaves an empty
        // entity list rather than an older one.
        CopyOnWriteArrayList<EntityInfo> entities = new CopyOnWriteArrayList<>();
        regularText.setEntityResult(entities);
        List<LineInfo> lines = getLines(regularText);
        String module = SupportEntityType.getInstance().getSupportNluEntities();
        // textLength is the caller's OCR text length, not the joined request text, which is longer
        // by one separator per line.
        if (lines.isEmpty() || TextUtils.isEmpty(module) || textLength > MAX_TEXT_LENGTH) {
            Logger2.info(TAG, "skip nlu, lines:" + lines.size() + " module empty:" + TextUtils.isEmpty(module)
                    + " length:" + textLength);
            return;
        }
        // Non-null only when this call opened the connection itself, so the finally block never
        // releases a shared ready client.
        NluInitializer ownConnection = null;
        NluClient nluClient = NluInitializer.getReadyClient();
        if (nluClient == null) {
            // No run holds a connection (a background detect): open one for this call.
            ownConnection = new NluInitializer();
            nluClient = connect(context, ownConnection);
        }
        try {
            if (nluClient == null) {
                Logger2.warn(TAG, "nlu client not ready");
                return;
            }
            // Filled by buildRequest so that index i holds the offset of line i in the joined
            // text; toEntityInfo relies on this matching lines by index.
            List<Integer> lineStarts = new ArrayList<>();
            try {
                JSONObject request = buildRequest(lines, lineStarts, module);
                String response = nluClient.process(request.toString());
                if (TextUtils.isEmpty(response)) {
                    Logger2.warn(TAG, "nlu result is empty");
                } else {
                    entities.addAll(parseEntities(new JSONObject(response), lines, lineStarts));
                }
            } catch (JSONException e) {
                Logger2.warn(TAG, "nlu result JSONException");
            }
            if (context != null) {
                TimeEntityUtil.detectTimeEntity(context, nluClient, regularText);
            }
            Logger2.info(TAG, "entity size: " + entities.size());
        } finally {
            if (ownConnection != null) {
                ownConnection.release();
            }
        }
    }

    /**
     * Opens an NLU connection and waits for it, off the main thread only (the connection is
     * reported on the main thread).
     */
    private static NluClient connect(Context context, NluInitializer initializer) {
        if (context == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        CountDownLatch connected = new CountDownLatch(1);
        // Any status, success or failure, releases the latch; whether a client is usable is judged
        // afterwards by getReadyClient.
        initializer.preInit(context, (status, msg) -> connected.countDown());
        try {
            if (!connected.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                Logger2.warn(TAG, "nlu connect timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method still goes on to return whatever client is
            // ready, possibly null.
            Thread.currentThread().interrupt();
        }
        return NluInitializer.getReadyClient();
    }

    /**
     * 去掉当前不再支持的实体类型（例如数据库里旧版本保存的实体）。
     *
     * @param entities 实体列表，原地修改
     */
    public static void filterEntities(List<EntityInfo> entities) {
        if (entities == null) {
            return;
        }
        // Unsupported and null entries are gathered first and removed in one removeAll call after
        // the loop.
        Iterator<EntityInfo> iterator = entities.iterator();
        List<EntityInfo> unsupported = new ArrayList<>();
        while (iterator.hasNext()) {
            EntityInfo entityInfo = iterator.next();
            if (entityInfo == null || !SupportEntityType.getInstance().isSupported(entityInfo.getEntityCategory())) {
                unsupported.add(entityInfo);
            }
        }
        entities.removeAll(unsupported);
    }

    /**
     * Prefers getLineInfos and falls back to getLines; never returns null, so callers only need an
     * isEmpty check.
     */
    private static List<LineInfo> getLines(RegularTextInfo regularText) {
        List<LineInfo> lines = regularText.getLineInfos();
        if (lines == null || lines.isEmpty()) {
            lines = regularText.getLines();
        }
        return lines == null ? new ArrayList<>() : lines;
    }

    /**
     * Request as the NLU service reads it: text with a separator after each line, the line
     * ranges [start, end, paragraphId, blockId], and the entity module list.
     */
    private static JSONObject buildRequest(List<LineInfo> lines, List<Integer> lineStarts, String module)
            throws JSONException {
        StringBuilder text = new StringBuilder();
        JSONArray ranges = new JSONArray();
        for (LineInfo line : lines) {
            // A null line or text still gets a start offset, a range and a separator, which keeps
            // the ranges and lineStarts aligned with the lines list. Example: lines "ab" and "cde"
            // give starts 0 and 3 and ranges [0,2] and [3,6].
            String lineText = line == null || line.getText() == null ? "" : line.getText();
            lineStarts.add(text.length());
            JSONArray range = new JSONArray();
            range.put(text.length());
            range.put(text.length() + lineText.length());
            range.put(line == null ? 0 : line.getParagraphId());
            range.put(line == null ? 0 : line.getBlockId());
            ranges.put(range);
            text.append(lineText).append(LINE_SEPARATOR);
        }
        JSONObject request = new JSONObject();
        request.put("text", text.toString());
        request.put("lines", ranges);
        request.put("source", "fromOcr");
        request.put("module", module);
        return request;
    }

    private static List<EntityInfo> parseEntities(JSONObject response, List<LineInfo> lines, List<Integer> lineStarts) {
        List<EntityInfo> result = new ArrayList<>();
        // A missing code reads as -1 and counts as failure, as does any nonzero code.
        if (response.optInt("code", -1) != 0) {
            Logger2.warn(TAG, "nlu response code " + response.optInt("code", -1));
            return result;
        }
        JSONObject body = response.optJSONObject("entity");
        if (body == null) {
            return result;
        }
        Iterator<String> categories = body.keys();
        while (categories.hasNext()) {
            String category = categories.next();
            JSONArray items = body.optJSONArray(category);
            // Only supported categories are turned into entities, the same test filterEntities
            // applies to stored lists.
            if (items == null || !SupportEntityType.getInstance().isSupported(category)) {
                continue;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                EntityInfo entityInfo = item == null ? null : toEntityInfo(category, item, lines, lineStarts);
                if (entityInfo != null) {
                    result.add(entityInfo);
                }
            }
        }
        return result;
    }

    private static EntityInfo toEntityInfo(String category, JSONObject item, List<LineInfo> lines,
            List<Integer> lineStarts) {
        String oriText = item.optString("oriText", "");
        // normalValue falls back to oriText when absent.
        String normalValue = item.optString("normalValue", oriText);
        int offset = item.optInt("charOffset", -1);
        // A missing charOffset reads as -1, so items without an offset or text are dropped.
        if (TextUtils.isEmpty(oriText) || offset < 0) {
            return null;
        }
        String subType = item.optString("type", "");
        // The category is joined to the subtype with an underscore, e.g. category A and type b
        // give A_b; with no type it is the bare category.
        String entityType = TextUtils.isEmpty(subType) ? category : category + "_" + subType;
        EntityInfo entityInfo = new EntityInfo(entityType, category, normalValue,
                oriText.replace(String.valueOf(LINE_SEPARATOR), ""));
        // The capsule (bottom menu) shows the corrected text.
        entityInfo.setCapsuleInfo(normalValue);
        JSONObject coreLocationJson = item.optJSONObject("coreLocation");
        if (coreLocationJson != null) {
            CoreLocation coreLocation = new Gson().fromJson(coreLocationJson.toString(), CoreLocation.class);
            entityInfo.setDistrictInfo(coreLocation.getDistrictInfo());
            entityInfo.setStreetLocationLevel(coreLocation.getStreetLocationLevel());
        }
        // Exclusive end of the entity in the joined text, separators included.
        int entityEnd = offset + oriText.length();
        for (int lineId = 0; lineId < lines.size(); lineId++) {
            LineInfo line = lines.get(lineId);
            if (line == null || TextUtils.isEmpty(line.getText())) {
                continue;
            }
            int lineStart = lineStarts.get(lineId);
            int start = Math.max(offset, lineStart) - lineStart;
            int end = Math.min(entityEnd, lineStart + line.getText().length()) - lineStart - 1;
            if (start > end) {
                continue;
            }
            EntityInfo.Position position = toPosition(line, lineId, start, end);
            if (position != null) {
                entityInfo.addPositionInfo(position);
            }
        }
        // An entity is returned only when getPositionInfos is non-null.
        return entityInfo.getPositionInfos() == null ? null : entityInfo;
    }

    /**
     * Position of the characters [start, end] (both inclusive, indices into the line text): the
     * words that hold them and the four corners around them.
     */
    private static EntityInfo.Position toPosition(LineInfo line, int lineId, int start, int end) {
        List<WordInfo> words = line.getWords();
        if (words == null || words.isEmpty()) {
            return null;
        }
        // Start and end characters are looked up separately, so an entity can span several words
        // of the line.
        int[] startWord = findWord(line.getText(), words, start);
        int[] endWord = findWord(line.getText(), words, end);
        // Both boundary words need at least four points before corner points are computed from
        // them.
        if (startWord == null || endWord == null || words.get(startWord[0]).getPoints() == null
                || words.get(endWord[0]).getPoints() == null || words.get(startWord[0]).getPoints().size() < 4
                || words.get(endWord[0]).getPoints().size() < 4) {
            return null;
        }
        EntityParam param = new EntityParam.Builder()
                .setStartWordIndex(startWord[0])
                .setEndWordIndex(endWord[0])
                .setStartIndexInWord(startWord[1])
                .setEndIndexInWord(endWord[1])
                .setStartIndexInLine(start)
                .setEndIndexInLine(end)
                .setMatchWordLength(endWord[0] - startWord[0] + 1)
                .setFullStartWord(startWord[1] == 0)
                .setFullEndWord(endWord[1] == words.get(endWord[0]).getWord().length() - 1)
                .build();
        List<Point> rect = EntityPointUtil.getFourCornerPoint(line, param, false);
        EntityInfo.Position position = new EntityInfo.Position(lineId, startWord[0], endWord[0], line.getDirection());
        position.setStartIndexInLine(start);
        position.setEndIndexInLine(end);
        // Passes corners 3 and 2 of the computed list together with the whole list.
        position.addPositionPoints(rect.get(3), rect.get(2), rect);
        return position;
    }

    /**
     * Finds the word holding character {@code index} of the line text. Words are searched in
     * order, each after the previous one, so separating spaces between words are skipped. A
     * character between two words belongs to the following word (its index in that word is 0).
     *
     * @return {word index, index of the character in the word}, or null
     */
    private static int[] findWord(String lineText, List<WordInfo> words, int index) {
        // The search cursor moves past each matched word, so a word that repeats in the line maps
        // to its next occurrence, not the first.
        int cursor = 0;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i).getWord();
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int wordStart = lineText.indexOf(word, cursor);
            // When the word text is not found in the line text, it is assumed to start at the
            // cursor.
            if (wordStart < 0) {
                wordStart = cursor;
            }
            int wordEnd = wordStart + word.length() - 1;
            // Example: line "ab cd" with words "ab" and "cd". "ab" covers 0 to 1; for index 2, the
            // space, the cursor moves to 2, "cd" is found at 3 and ends at 4, so the result is {1,
            // max(0, -1)} = {1, 0}.
            if (index <= wordEnd) {
                return new int[] {i, Math.max(0, index - wordStart)};
            }
            cursor = wordEnd + 1;
        }
        // An index past the last word returns null, and toPosition then drops that line's
        // position.
        return null;
    }
}
