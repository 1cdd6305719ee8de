package app.ocr;

import nlu.LensServiceProvider;
import nlu.NluClient;

import SYLELIA.DeviceInfo;
import SYLELIA.JsonSerializer;

import views.TextBlock2.NluEntityContainer;

import app.text.TextModel.OcrItem;
import app.text.TextModel.OcrLine;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.android.tmr.util.TMRManagerProxy;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.lens.textextract.model.entity.InputInfo;
import com.hihonor.lens.textextract.model.entity.NluResponse;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.entity.TimeEntityUtil;
import com.hihonor.magictext.entity.street.CoreLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用大模型提取实体信息
 */
public class NluEntityExtractor {

    private static final String TAG = "NluEntityExtract";

    /**
     * collectEntities drops a "location" entity unless its subtype is one of these two strings.
     */
    public static final List<String> locationTypes = Arrays.asList("streetLikeAddress", "address");
    /**
     * Shared client: init creates and connects it, release and the disconnect listener clear it,
     * and recognize, runNlu and extractTime read it.
     */
    public NluClient nluClient;

    /**
     * Receives the result of the service connection started by init; init ignores the boolean each
     * method returns.
     */
    public interface InitCallback {
        boolean onInitSuccess();

        boolean onInitFail(int code, String msg);
    }

    /**
     * 过滤手机号
     */
    public static List<NluEntityInfo> extractPhoneNumbers(Context context, String text, List<InputInfo> lineInfoList) {
        // The matcher returns an int array: index 0 holds the match count, then each match is a
        // start and end pair, with end exclusive as used by substring; for example [2, 0, 11, 15,
        // 26] yields text[0,11) and text[15,26).
        List<NluEntityInfo> resList = new ArrayList<>();
        String country = DeviceInfo.getCountryCode(context);
        logging.Logger2.info(TAG, "get country is " + country);
        // Phone matching depends on a country code, so with no country, no text or no line offsets
        // nothing is matched and the list is empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(country) || lineInfoList == null || lineInfoList.isEmpty()) {
            logging.Logger2.warn(TAG, "text is null");

            return resList;
        }
        int[] phoneNum = TMRManagerProxy.getMatchedPhoneNumber(text, country);
        if (phoneNum == null || phoneNum.length == 0 || phoneNum[0] == 0) {

            return resList;
        }
        logging.Logger2.info(TAG, " phoneNum count is " + phoneNum[0]);
        // 为去除phoneNum_cnt字段
        for (int index = 1; index < phoneNum.length; index += 2) {
            int lastIndex = index + 1;
            // If the array has an unpaired trailing start, the scan stops there and returns the
            // matches collected so far.
            if (lastIndex >= phoneNum.length) {
                return resList;
            }
            int start = phoneNum[index];
            int end = phoneNum[lastIndex];
            if (start <= end) {
                String value = text.substring(start, end);
                NluEntityInfo entityInfo = new NluEntityInfo();
                entityInfo.setCorrectedText(value);
                entityInfo.setOriginalText(value);
                entityInfo.setNluText(value);
                entityInfo.setType("phoneNum_mobilePhone");
                entityInfo.setCategory("phoneNum");
                OcrItem startWord = findWordAtIndex(lineInfoList, start);
                // The end offset is exclusive, so end - 1 finds the word that holds the last
                // digit; a match whose first or last word cannot be found is dropped.
                OcrItem endWord = findWordAtIndex(lineInfoList, end - 1);
                if (startWord == null || endWord == null) {

                    continue;
                }
                entityInfo.setStartWord(startWord);
                entityInfo.setEndWord(endWord);
                resList.add(entityInfo);
            }
        }
        return resList;
    }

    /**
     * Copies structured street data onto entityInfo only in China regions and only when type is a
     * substring of "location_streetLikeAddress"; collectEntities passes
     * "location_streetLikeAddress" but never "location_address" here.
     */
    public static void fillLocationInfo(NluResponse.BodyElement entity, String type, NluEntityInfo entityInfo) {
        if (entity == null || entityInfo == null || TextUtils.isEmpty(type)) {
            return;
        }

        if (!"location_streetLikeAddress".contains(type) || entity.getCoreLocation() == null
                || DeviceInfo.isNotChinaRegion()) {
            return;
        }
        CoreLocation coreLocation = entity.getCoreLocation();
        entityInfo.setStreetLocationLevel(coreLocation.getStreetLocationLevel());
        String value = entity.getNormalValue();
        // 去除省市信息
        try {
            if (!TextUtils.isEmpty(value)) {
                // Province and city are removed once each, as regex patterns, so a normal value
                // "A省B市C路1号" with province "A省" and city "B市" becomes "C路1号"; a pattern that fails
                // to compile leaves the text set earlier by collectEntities.
                String nluText = value.replaceFirst(coreLocation.getProvince(), "").replaceFirst(coreLocation.getCity(),
                        "");
                entityInfo.setNluText(nluText);
                entityInfo.setCorrectedText(nluText);
                entityInfo.setStreetLocationLevel(coreLocation.getStreetLocationLevel());
            } else {
                // With no normalized value, the text is rebuilt from the district down to the
                // extend field, with province and city left out as above.
                StringBuilder nluText = new StringBuilder();
                nluText.append(coreLocation.getDistrict());
                nluText.append(coreLocation.getTown());
                nluText.append(coreLocation.getVillage());
                nluText.append(coreLocation.getRoad());
                nluText.append(coreLocation.getRoadNo());
                nluText.append(coreLocation.getRegion());
                nluText.append(coreLocation.getExtend());
                entityInfo.setNluText(nluText.toString());
                entityInfo.setCorrectedText(nluText.toString());
            }
        } catch (PatternSyntaxException ex) {
            logging.Logger2.warn(TAG, "entity detect ex: " + ex.getMessage());
        }
    }

    /**
     * Static setter so the anonymous disconnect listener in init can clear the field of its
     * enclosing instance; returns the value it set.
     */
    public static NluClient setNluClient(NluEntityExtractor extractor, NluClient nluClient) {
        extractor.nluClient = nluClient;
        return nluClient;
    }

    public static Map<String, Object> buildOcrTextMap(@NonNull List<OcrLine> lines, List<InputInfo> lineInfos) {
        Map<String, Object> map = new HashMap<>();
        StringBuilder textStringBuilder = new StringBuilder();
        List<Object> linePointList = new ArrayList<>();
        int lastEndIndex = 0;
        for (OcrLine line : lines) {
            if (TextUtils.isEmpty(line.getText())) {
                continue;
            }
            InputInfo info = new InputInfo(lastEndIndex, lastEndIndex + line.getText().length(), line);
            lineInfos.add(info);
            textStringBuilder.append(line.getText());
            textStringBuilder.append("\u247E");
            List<Integer> list = new ArrayList<>();
            list.add(lastEndIndex);
            list.add(lastEndIndex + line.getText().length());
            list.add(line.getParagraphId());
            list.add(line.getBlockId());
            lastEndIndex = lastEndIndex + line.getText().length() + 1;
            linePointList.add(list);
        }
        map.put("text", textStringBuilder.toString());
        map.put("lines", linePointList);
        map.put("source", "fromOcr");
        return map;
    }

    /**
     * Categories are collected in a fixed order; a RuntimeException skips the categories after it
     * but keeps the entities already added.
     */
    public static List<NluEntityInfo> extractEntities(NluResponse response, List<InputInfo> lineInfoList) {
        List<NluEntityInfo> resList = new ArrayList<>();
        if (response == null || lineInfoList == null) {
            logging.Logger2.warn(TAG, "ocrEntityInfo or line info is null");

            return resList;
        }
        try {
            NluResponse.Body body = response.getEntity();
            if (body == null) {
                logging.Logger2.warn(TAG, "body is null");

                return resList;
            }
            if (body.getEmail() != null) {
                resList.addAll(collectEntities(body.getEmail(), lineInfoList, "email"));
            }
            if (body.getExpressNo() != null) {
                resList.addAll(collectEntities(body.getExpressNo(), lineInfoList, "expressNo"));
            }
            if (body.getLocation() != null) {
                resList.addAll(collectEntities(body.getLocation(), lineInfoList, "location"));
            }
            if (body.getFlightNo() != null) {
                resList.addAll(collectEntities(body.getFlightNo(), lineInfoList, "flightNo"));
            }
            if (body.getUrl() != null) {
                resList.addAll(collectEntities(body.getUrl(), lineInfoList, "url"));
            }
            if (body.getPhoneNum() != null) {
                resList.addAll(collectEntities(body.getPhoneNum(), lineInfoList, "phoneNum"));
            }
            if (body.getIdNo() != null) {
                resList.addAll(collectEntities(body.getIdNo(), lineInfoList, "idNo"));
            }
        } catch (RuntimeException ex) {
            logging.Logger2.warn(TAG, "entity detect ex: " + ex.getMessage());
        }
        return resList;
    }

    /**
     * Picks the first line whose end offset is at or past index, then adds up its token texts
     * until their length passes the offset within that line. For a line starting at 3 with tokens
     * "ab" and "cd", index 5 gives offset 2, and "cd" is returned because "abcd" has length 4.
     */
    public static OcrItem findWordAtIndex(List<InputInfo> lineInfoList, int index) {
        StringBuilder currentText;
        for (InputInfo inputInfo : lineInfoList) {
            if (inputInfo == null
                    || inputInfo.getLineInfo() == null
                    || inputInfo.getLineInfo().getText() == null) {
                // One null entry, line or line text makes the whole lookup return null, even for
                // later lines.
                return null;
            }
            currentText = new StringBuilder();
            if (inputInfo.getEndIndex() >= index) {
                currentText.setLength(0);
                int currentIndex = index - inputInfo.getStartIndex();
                OcrLine line = inputInfo.getLineInfo();
                if (line != null && !line.getItems().isEmpty()) {
                    List<OcrItem> tokens = line.getItems();
                    if (tokens == null || tokens.isEmpty()) {
                        return null;
                    }
                    for (OcrItem token : tokens) {
                        currentText.append(token.getText());
                        if (currentText.toString().length() > currentIndex) {
                            return token;
                        }
                    }
                }
                // 仅在第一个覆盖该位置的文本行中查找
                return null;
            }
        }
        return null;
    }

    /**
     * Builds one NluEntityInfo for each element whose original text, normalized value and word
     * span can all be resolved; the category is the passed type and the type adds the subtype,
     * such as "location_address".
     */
    public static List<NluEntityInfo> collectEntities(List<NluResponse.BodyElement> bodyElements,
                                                      List<InputInfo> lineInfoList, String type) {
        List<NluEntityInfo> resList = new ArrayList<>();
        for (NluResponse.BodyElement entity : bodyElements) {
            if (entity == null) {
                continue;
            }
            String subType = entity.getType() == null ? "" : entity.getType();
            String originalText = entity.getOriText() == null ? "" : entity.getOriText();
            String text = entity.getNormalValue() == null ? "" : entity.getNormalValue();
            // A missing offset (-1) is treated as 0, so such an entity is mapped from the start of
            // the text.
            int index = entity.getCharOffset() == -1 ? 0 : entity.getCharOffset();
            // 填入的事type处理
            String finalType = TextUtils.isEmpty(subType) ? type : type + "_" + entity.getType();
            // 判断是否有原始文本和归一化数据
            if (TextUtils.isEmpty(originalText) || TextUtils.isEmpty(text) || index == -1
                    || ("location".equals(type) && !locationTypes.contains(subType))
                    || (TextUtils.equals(subType, "baiduNetDiskUrl") && DeviceInfo.isNotChinaRegion())) {
                continue;
            }
            if (lineInfoList == null || lineInfoList.isEmpty()) {

                continue;
            }
            OcrItem startWord = findWordAtIndex(lineInfoList, index);
            // The end position is the offset plus the original length minus one; offset 3 with
            // original text "cde" ends at 5.
            OcrItem endWord = findWordAtIndex(lineInfoList, index + originalText.length() - 1);
            if (startWord == null || endWord == null) {
                logging.Logger2.warn(TAG, "startWord or endWord is null");
                continue;
            }
            NluEntityInfo entityInfo = new NluEntityInfo();
            entityInfo.setCategory(type);
            entityInfo.setType(finalType);
            entityInfo.setNluText(text);
            entityInfo.setCorrectedText(text);
            // 删除特殊换行符
            entityInfo.setOriginalText(originalText.replace("\u247E", ""));
            entityInfo.setStartWord(startWord);
            entityInfo.setEndWord(endWord);
            // Must run after the text fields are set, because for street addresses it overwrites
            // the NLU and corrected text.
            fillLocationInfo(entity, finalType, entityInfo);
            resList.add(entityInfo);
        }
        return resList;
    }

    /**
     * 释放nluClient资源
     */
    public void release() {
        // Clearing the field makes recognize and extractTime skip the service until init runs
        // again.
        if (nluClient != null) {
            nluClient.release();
            nluClient = null;
        }
    }

    /**
     * 调用大模型提取实体信息
     */
    @WorkerThread
    public List<NluEntityInfo> recognize(Context context, NluEntityContainer ocrEntityInfo) {
        // A HashSet merges entities that compare equal, such as one phone number from both the
        // local matcher and the NLU reply, so the returned list has no set order.
        Set<NluEntityInfo> resSet = new HashSet<>();
        if (context == null || ocrEntityInfo == null) {
            logging.Logger2.warn(TAG, "context or ocrEntityInfo is null");

            return new ArrayList<>(resSet);
        }
        String nluModule = SupportEntityType.getInstance().getSupportNluEntities();
        ArrayList<InputInfo> lineInfoList = new ArrayList<>();
        Map<String, Object> map = buildOcrTextMap(ocrEntityInfo.getLines(), lineInfoList);
        if (map.isEmpty()) {

            return new ArrayList<>();
        }
        logging.Logger2.info(TAG, "nlu module: " + nluModule);
        map.put("module", nluModule);
        // 计算长度是否超限制
        int textLength = ocrEntityInfo.getAllText() == null ? 0 : ocrEntityInfo.getAllText().length();
        // The length limit is checked on getAllText, not on the joined text built above; an empty
        // module list or text over 3000 characters gives an empty result.
        if (TextUtils.isEmpty(nluModule) || ocrEntityInfo.getAllText() == null || textLength > 3000) {
            logging.Logger2.warn(TAG, "module or AllText is null");

            return new ArrayList<>();
        }
        // 对map进行序列化成inputStr
        Optional<String> serialized = JsonSerializer.toJsonOptional(map);
        if (!serialized.isPresent()) {
            logging.Logger2.warn(TAG, "inputStr is null");

            return new ArrayList<>();
        }
        String inputStr = serialized.get();
        // 判断接口是否可用
        NluClient client = nluClient;
        if (client != null && client.isReady()) {
            // The joined text is passed instead of getAllText so that phone offsets use the same
            // coordinates as lineInfoList.
            runNlu(context, resSet, lineInfoList, inputStr, map.get("text"));
        }
        logging.Logger2.info(TAG, "nlu entity infos size: " + resSet.size());
        return new ArrayList<>(resSet);
    }

    public final void runNlu(Context context, Set<NluEntityInfo> resSet, List<InputInfo> lineInfoList,
                             String inputStr, Object text) {
        if (TextUtils.isEmpty(inputStr)) {

            return;
        }
        // Local phone matches are added before the service call, so they are still returned if the
        // NLU call fails or gives a non-zero code.
        List<NluEntityInfo> phoneList = extractPhoneNumbers(context, String.valueOf(text), lineInfoList);
        if (!phoneList.isEmpty()) {
            resSet.addAll(phoneList);
        }
        long startNluTime = System.currentTimeMillis();
        try {
            // This uses the field rather than the local copy checked in recognize.
            String nluResult = nluClient.process(inputStr);
            if (TextUtils.isEmpty(nluResult)) {
                // An empty reply is only logged and still goes to the parser; only a null response
                // or a non-zero code stops before parsing.
                logging.Logger2.warn(TAG, "nlu result is null");
            }
            NluResponse response = JsonSerializer.fromJson(nluResult, NluResponse.class); // 将JSON响应转换为对象
            if (response == null || response.getCode() != 0) {
                logging.Logger2.warn(TAG, "nlu response empty");

                return;
            }
            // 解析结果
            List<NluEntityInfo> entList = extractEntities(response, lineInfoList);
            if (entList != null && !entList.isEmpty()) {
                resSet.addAll(entList);
            }
        } catch (RuntimeException ex) {
            logging.Logger2.warn(TAG, "entity detect ex: " + ex.getMessage());
        } finally {
            // Elapsed time covers the service call and the parsing, and is logged on every path,
            // including exceptions.
            logging.Logger2.info(TAG, "nlu client is done, spend: " + (System.currentTimeMillis() - startNluTime));
        }
    }

    /**
     * 调用大模型从文本中提取日历实体信息
     */
    public boolean extractTime(Context context, NluEntityContainer ocrEntityInfo) {
        if (context == null || ocrEntityInfo == null) {
            logging.Logger2.warn(TAG, "context or ocrEntityInfo is null");

            return false;
        }
        // 判断日历开关的开启状态 0：未开启 1：开启
        if (Settings.System.getInt(context.getContentResolver(), "smartScanEnable", 0) == 0) {
            logging.Logger2.info(TAG, "calendar settings disable");

            return false;
        }
        try {
            // Lines are joined with the same separator as buildOcrTextMap, but empty lines are
            // kept here and only null lines are skipped.
            StringBuilder content = new StringBuilder();
            for (OcrLine ocrLine : ocrEntityInfo.getLines()) {
                if (ocrLine == null) {
                    continue;
                }
                content.append(ocrLine.getText()).append('\u247E');
            }
            JSONObject messageInfo = new JSONObject();
            messageInfo.put("text", content);
            messageInfo.put("dstType", "time");
            // 调用接口并解析结果
            NluClient client = nluClient;
            if (client != null && client.isReady()) {
                String timeInfoResult = client.parseTime(messageInfo.toString());
                if (!TextUtils.isEmpty(timeInfoResult)) {
                    JSONObject timeInfo = new JSONObject(timeInfoResult);
                    // A reply without a "data" object throws JSONException, which is caught below,
                    // so the method returns false.
                    if (timeInfo.getJSONObject("data").has("time")) {
                        return TimeEntityUtil.parseTimeEntity(timeInfo.getJSONObject("data").getJSONArray("time"));
                    }
                }
            }
        } catch (NoSuchMethodError e) {
            logging.Logger2.info(TAG, "nlu sdk no method");
        } catch (JSONException e) {
            logging.Logger2.info(TAG, "extractInformation JSONException ");
        }
        return false;
    }

    /**
     * A null context fails at once with code -1; otherwise an existing client is reused, and a
     * connect result of 0 means success while any other code goes to onInitFail.
     */
    public void init(Context context, InitCallback callback) {
        if (context == null) {
            callback.onInitFail(-1, "context ex");
            return;
        }
        if (nluClient == null) {
            nluClient = new NluClient();
        }
        nluClient.connect(context, new LensServiceProvider() {
            @Override
            public void onServiceConnect(int result, String exception) {
                if (result == 0) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFail(result, exception);
                }
            }

            @Override
            public void onServiceDisconnected() {
                LensServiceProvider.super.onServiceDisconnected();
                // On disconnect the field is set to null, so later calls skip the service until
                // init connects a new client.
                setNluClient(NluEntityExtractor.this, null);
            }
        });
    }
}
