/*
 * Static helpers that turn a RulerData zoom description into the seek bar's metadata and the
 * quick-choice list. buildSeekMetaData sets the range and default. It then adds segments in two
 * parts. The part below 1.0 comes from buildTickList and addLowRangeSegments. The part above 1.0
 * comes from buildTicks and addSegments. Finally addTicks adds both tick lists as key values.
 * Values below 1.0 can be turned into display values, either by linear interpolation over the
 * model's value mappings or by exact lookup. Segment weights above 1.0 come from the piecewise
 * curve in valueToPosition.
 */
package com.hihonor.lens.home.widget.zoombar;

import app.camera.RulerData;
import app.camera.RulerTickInput;

import SYLELIA.FloatUtils;
import SYLELIA.ListUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ZoomRulerHelper {
    public static final String TAG = LogTagBuilder.build("DemoApp_DocScan_", "ZoomRulerSeekBar");
    /**
     * Acts as the implied last mapping point, 1.0 to 1.0, so the last real mapping interpolates up
     * to 1.0.
     */
    public static final Pair<Float, Float> identityPair = new Pair<>(1.0f, 1.0f);

    /**
     * 构建 Metadata
     *
     * @param model model
     * @return metadata
     */
    @Nullable
    public static ZoomRulerSeekBar.RulerSeekMetaData
    buildSeekMetaData(RulerData model) {
        if (model == null) {
            return null;
        }
        float limit2LinearZoom = model.getLinearLimit();
        float rawLeftValue = model.getMinValue();
        float rawRightValue = model.getMaxValue();
        List<RulerTickInput> paramTicks = model.getKeyValues();

        // The ruler needs a maximum beyond the linear limit and at least one key value; otherwise
        // no metadata is built.
        if (rawRightValue <= limit2LinearZoom || paramTicks == null || paramTicks.isEmpty()) {
            return null;
        }

        float defaultValue = mapToDisplayValue(model.getDefaultValue(), model);
        ZoomRulerSeekBar.RulerSeekMetaData metaData = new ZoomRulerSeekBar.RulerSeekMetaData(
                rawLeftValue, rawRightValue, defaultValue);

        List<RulerTick> normalTicks = buildTickList(model);
        // Low-range segments are added before high ones, so segment metadata runs left to right
        // across the ruler.
        addLowRangeSegments(model.isLowRangeEnabled(), rawLeftValue, normalTicks, metaData);
        List<RulerTick> paramTickList = buildTicks(rawRightValue, paramTicks);
        addSegments(rawRightValue, paramTickList, metaData);
        addTicks(normalTicks, paramTickList, metaData);
        return metaData;
    }

    /**
     * 构建变焦选项卡
     *
     * @param model model
     * @return QuickChoiceMetaData
     */
    @Nullable
    public static QuickChoiceView.QuickChoiceMetaData buildChoiceModel(RulerData model) {
        if (model == null) {
            return null;
        }
        QuickChoiceView.QuickChoiceMetaData meta =
                new QuickChoiceView.QuickChoiceMetaData();
        float defaultValue = model.getDefaultValue();
        float mapDefaultValue = mapToDisplayValue(defaultValue, model);
        meta.setDefaultValue(mapDefaultValue);
        // Choices are enabled if either flag is set, even when the list below turns out to be
        // empty.
        meta.setChoiceEnabled(model.isStarChoice() || model.isStarOnly());
        if (model.getChoices() == null || model.getChoices().isEmpty()) {
            return meta;
        }
        List<RulerTickInput> paramTicks = model.getChoices();
        List<Pair<Float, Float>> mapping = model.getValueMappings();
        // 最多添加5个选项
        int count = 0;
        // Each raw choice is mapped by exact lookup. Duplicate mapped values are skipped. Once
        // five are accepted, later choices are ignored while the loop still runs to the end.
        for (RulerTickInput paramTick : paramTicks) {
            float zoomValue = paramTick.getValue();
            float mapZoomValue = lookupMappedValue(mapping, zoomValue);
            if (!meta.containsChoice(mapZoomValue) && count < 5) {
                count++;
                meta.addChoice(mapZoomValue);
            }
        }
        return meta;
    }

    // 是否需要插值换算
    public static boolean needsInterpolation(float displayValue, RulerData model) {
        float linearLimit = model.getLinearLimit();
        float minValue = model.getMinValue();
        List<Pair<Float, Float>> list = model.getValueMappings();
        // True only for values below 1.0, when the linear limit differs from the minimum and there
        // is at least one mapping.
        return !(displayValue >= 1.0f)
                && !FloatUtils.nearlyEqual(linearLimit, minValue)
                && !list.isEmpty();
    }

    /**
     * 变焦值到显示值
     *
     * @param rawValue   rawValue
     * @param model model
     * @return 显示值
     */
    public static float mapToDisplayValue(float rawValue, RulerData model) {
        if (!needsInterpolation(rawValue, model)) {
            return rawValue;
        }

        List<Pair<Float, Float>> valueMaps = model.getValueMappings();
        int mapSize = valueMaps.size();
        // Intervals are formed between consecutive mappings in list order, and the last one is
        // paired with identityPair. Intervals whose ends nearly match are skipped, so the division
        // never has a zero width. Example: one mapping (0.5, 0.6) and raw 0.75 use the interval
        // 0.5 to 1.0: 0.6 + 0.25 × 0.4 / 0.5 = 0.8, then rounded half-up to two decimals.
        for (int i = 0; i < mapSize; i++) {
            Pair<Float, Float> rawSettings = valueMaps.get(i);
            Pair<Float, Float> nextSettings = (i < mapSize - 1) ? valueMaps.get(i + 1) : identityPair;
            if (!FloatUtils.nearlyEqual(rawSettings.first, nextSettings.first)) {
                if (rawValue >= rawSettings.first && rawValue <= nextSettings.first) {
                    float displayValue = rawSettings.second
                            + (rawValue - rawSettings.first)
                            * (nextSettings.second - rawSettings.second) /
                            (nextSettings.first - rawSettings.first);

                    return FloatUtils.roundFloat(displayValue, 2, RoundingMode.HALF_UP);
                }
            }
        }

        // A value outside every interval, for example below the first mapping's key, is returned
        // unchanged.
        return rawValue;
    }

    // 将实际值对应的显示值查找出来
    public static float lookupMappedValue(List<Pair<Float, Float>> maps, float key) {
        float res = key;
        if (ListUtils.isNullOrEmpty(maps)) {
            return res;
        }
        // The first entry whose key nearly equals the input wins; with no match, or a null or
        // empty list, the input comes back unchanged.
        for (Pair<Float, Float> pair : maps) {
            if (FloatUtils.nearlyEqual(pair.first, key)) {
                return pair.second;
            }
        }

        return res;
    }

    // 构建刻度，处理样式显示
    public static List<RulerTick>
    buildTickList(RulerData model) {
        float limit2LinearZoom = model.getLinearLimit();
        // A linear limit of 1.0 or more leaves no low range, so an empty immutable list is
        // returned.
        if (limit2LinearZoom >= 1.0f) {
            return Collections.emptyList();
        }

        List<RulerTick> ticks = new ArrayList<>();
        List<RulerTickInput> ticklist = model.getKeyValues();
        List<Pair<Float, Float>> mapping = model.getValueMappings();
        int tickSize = ticklist.size();
        for (int i = 0; i < tickSize; i++) {
            RulerTickInput tick = ticklist.get(i);
            float raw = tick.getValue();
            float mapValue = lookupMappedValue(mapping, raw);
            // The first key value: if it lies above the linear limit, the mapped limit is added
            // first as a plain tick and the key value follows as major; otherwise the key value is
            // added alone as a plain tick.
            if (i == 0) {
                if (raw > limit2LinearZoom) {
                    ticks.add(new RulerTick(lookupMappedValue(mapping, limit2LinearZoom)));
                    ticks.add(new RulerTick(mapValue, true));
                } else {
                    ticks.add(new RulerTick(mapValue));
                }
            } else {
                // containsValue is true when any tick is at or above the value, so a later value
                // is kept only if it rises above every tick so far. With ticks 0.5 and 0.8, a 0.7
                // is dropped. Values above 1.0 are dropped too.
                if (mapValue <= 1.0f && !containsValue(ticks, mapValue)) {
                    ticks.add(new RulerTick(mapValue, true));
                } else {
                    Logger2.info(TAG, "other item");
                }
            }
        }

        return ticks;
    }

    /**
     * 显示值到刻度位置
     *
     * @param display display
     * @return 分段情况
     */
    public static float valueToPosition(float display) {
        // Maps a display value to a position along the ruler. Up to 1.0 gives 0. From 1 to 2 the
        // range 0.4 is covered, from 2 to 5 another 0.384, and 5 to 10, 10 to 50 and 50 to 100 add
        // 0.256 each. Example: 3.5 gives 0.4 + 0.384 × 1.5 / 3 = 0.592.
        if (display <= 1.0) {
            return 0.0f;
        }
        if (display <= 2.0f) {
            float leftRange = 0.4f;
            return leftRange * (display - 1.0f) / (2.0f - 1.0f);
        }
        if (display <= 5.0f) {
            float middleRange = 0.384f;
            float leftRange = 0.4f;

            return leftRange + middleRange * (display - 2.0f) / (5.0f - 2.0f);
        }
        if (display <= 10.0f) {
            float rightRange = 0.256f;
            float middleRange = 0.384f;
            float leftRange = 0.4f;

            return rightRange * (display - 5.0f) / (10.0f - 5.0f) + middleRange + leftRange;
        }

        if (display <= 50.0f) {
            float rightRange = 0.256f;
            float middleRange = 0.384f;
            float leftRange = 0.4f;

            return rightRange * (display - 10.0f) / (50.0f - 10.0f)
                    + rightRange + middleRange + leftRange;
        }
        if (display <= 100.0f) {
            float rightRange = 0.256f;
            float rightEndRange = 0.256f;
            float rightRange2 = 0.256f;
            float middleRange = 0.384f;
            float leftRange = 0.4f;

            return rightEndRange * (display - 50.0f) / (100.0f - 50.0f)
                    + rightRange2 + rightRange + middleRange + leftRange;
        }
        // Above 100 the position stays at about the 100 endpoint, 0.4 + 0.384 + 3 × 0.256 = 1.552.
        return 1.5519999f;
    }

    public static void addTicks(List<RulerTick> normalTicks,
                                List<RulerTick> more,
                                ZoomRulerSeekBar.RulerSeekMetaData model) {
        // Every low-range tick becomes a key value, but a high tick only does so while enabled.
        // Disabled ticks still bound segments in addSegments.
        for (RulerTick tick : normalTicks) {
            model.addKeyValue(RulerTick.getValue(tick));
        }

        for (RulerTick moreTick : more) {
            if (!RulerTick.isEnabled(moreTick)) {
                continue;
            }
            model.addKeyValue(RulerTick.getValue(moreTick));
        }
    }

    public static void addLowRangeSegments
            (boolean lowRangeEnabled,
             float left,
             List<RulerTick> normalTicks,
             ZoomRulerSeekBar.RulerSeekMetaData model) {
        // A minimum of 1.0 or more means there is no low range to draw.
        if (left >= 1.0f) {
            return;
        }

        if (!lowRangeEnabled) {
            // With the low range off, a single segment from the minimum to 1.0 is used, with 3
            // steps, weight 0.15 and smoothing off.
            ZoomRulerSeekBar.ItemMetaData itemMetaData = new ZoomRulerSeekBar.ItemMetaData(left, 1.0f, 3)
                    .setWeight(0.15f)
                    .setSupportSmooth(false);
            model.addItemMetaData(itemMetaData);
            return;
        }

        int len = normalTicks.size();
        // One segment per consecutive pair of ticks, so fewer than two ticks add nothing. Pairs
        // whose values nearly match are skipped.
        for (int index = 0; index < len - 1; index++) {
            float start = RulerTick.getValue(normalTicks.get(index));
            float end = RulerTick.getValue(normalTicks.get(index + 1));
            if (FloatUtils.nearlyEqual(start, end)) {
                continue;
            }

            // The values are converted through their decimal strings, so the difference is taken
            // in decimal; the step count is that difference over 0.1, truncated, at weight 0.05
            // per step. Example: 0.6 to 1.0 gives 4 steps and weight about 0.2.
            BigDecimal endDecimal = new BigDecimal(Float.toString(end));
            BigDecimal startDecimal = new BigDecimal(Float.toString(start));
            float step = 0.1f;
            BigDecimal steps = endDecimal.subtract(startDecimal);
            int space = (int) (steps.floatValue() / step);
            float weight = 0.05f * space;
            ZoomRulerSeekBar.ItemMetaData itemMetaData = new ZoomRulerSeekBar.ItemMetaData(start, end, space)
                    .setWeight(weight)
                    .setStarKeyValue(true)
                    .setShowStartValueText(!RulerTick.isMajor(normalTicks.get(index)));
            model.addItemMetaData(itemMetaData);
        }
    }

    public static void addSegments(float max,
                                   List<RulerTick> ticks,
                                   ZoomRulerSeekBar.RulerSeekMetaData metaData) {
        int keyValueSize = 5;
        float limit2max = 3.0f;
        // With a maximum from 2 to 3 the tick list is ignored, and the range is split at the
        // midpoint into two 5-step segments. Example: maximum 3 gives 1 to 2 at weight 0.382 and 2
        // to 3 at weight 0.309.
        if (max >= 2.0f && max <= limit2max) {
            float middle = (max + 1.0f) / 2.0f;
            metaData.addItemMetaData(new ZoomRulerSeekBar.ItemMetaData(1.0f, middle, keyValueSize)
                    .setWeight(0.382f));
            metaData.addItemMetaData(new ZoomRulerSeekBar.ItemMetaData(middle, max, keyValueSize)
                    .setWeight(0.309f)
                    .setShowStartValueText(false));
        } else {
            for (int i = 0; i < ticks.size() - 1; i++) {
                RulerTick left = ticks.get(i);
                RulerTick right = ticks.get(i + 1);
                float start = RulerTick.getValue(left);
                float end = RulerTick.getValue(right);
                // The initial 10 also serves as the upper bound for the 0.5 step size below.
                float space = 10.0f;
                // The first segment steps by 0.1 if it ends at 2 or below, else by 0.25. Later
                // segments step by 0.25 below 6, 0.5 up to 10, 4 up to 50 and 5 beyond.
                if (i == 0) {
                    if (end <= 2.0f) {
                        space = 0.1f;
                    } else {
                        space = 0.25f;
                    }
                } else {
                    if (end < 6.0f) {
                        space = 0.25f;
                    } else if (end <= space) {
                        space = 0.5f;
                    } else if (end <= 50.0f) {
                        space = 4.0f;
                    } else {
                        space = 5.0f;
                    }
                }
                // The step count is truncated, and the weight is the distance between the two
                // positions on the valueToPosition curve. Example: 2 to 5 in a later segment gives
                // 3 / 0.25 = 12 steps and weight 0.784 − 0.4 = 0.384.
                Float divisions = (end - start) / space;
                int steps = divisions.intValue();
                float startPosition = valueToPosition(start);
                float endPosition = valueToPosition(end);
                float weight = endPosition - startPosition;
                metaData.addItemMetaData(new ZoomRulerSeekBar.ItemMetaData(start, end, steps)
                        .setWeight(weight)
                        .setShowStartValueText(!RulerTick.isMajor(left))
                        .setStarKeyValue(RulerTick.isEnabled(left)));
            }
        }
    }

    public static List<RulerTick> buildTicks(float rawRightValue, List<RulerTickInput> paramTicks) {
        List<RulerTick> currentTicks = new ArrayList<>();
        int rowTickSize = paramTicks.size();
        // Holds the last index whose raw value is exactly 1.0, or -1 while none has been seen.
        int foundIndex = -1;
        for (int i = 0; i < rowTickSize; i++) {
            RulerTickInput current = paramTicks.get(i);
            float curValue = current.getValue();
            if (curValue == 1.0f) {
                foundIndex = i;
            }
            // After 1.0 has been seen, the first value above 2 inserts a major 2.0 if no tick has
            // reached 2 yet. It is enabled only when the value right after 1.0 is more than 3
            // above 1. That index exists because foundIndex is always below i here.
            if (!containsValue(currentTicks, 2.0f) && curValue > 2.0f && foundIndex >= 0) {
                float next = paramTicks.get(foundIndex + 1).getValue();
                boolean isEnabled = Math.abs(next - 1.0f) > 3.0f;
                currentTicks.add(new RulerTick(2.0f, true).setEnabled(isEnabled));
            }

            // The first value of at least 6, not at index 0 and before any tick has reached 5,
            // inserts a major 5.0. It is enabled only when the gap from the previous value is over
            // 6.
            if (!containsValue(currentTicks, 5.0f) && curValue >= 6.0f && i > 0) {
                float previous = paramTicks.get(i - 1).getValue();
                boolean isEnabled = Math.abs(curValue - previous) > 6.0f;
                currentTicks.add(new RulerTick(5.0f, true).setEnabled(isEnabled));
            }

            // Values below 1.0 are ignored. A value is added, keeping its major flag, only if it
            // is above every tick so far. Example: 1, 3, 10 give 1, 2 disabled, 3, 5 enabled, 10.
            if (curValue >= 1.0f && !containsValue(currentTicks, curValue)) {
                currentTicks.add(new RulerTick(curValue, paramTicks.get(i).isMajor()));
            }

            // After the last key value, if that value falls short of the maximum, the missing 5,
            // 10 and 50 marks below the maximum are filled in. The 5 is enabled only when it
            // bridges a gap of more than 6 up to min(max, 10).
            if (i == rowTickSize - 1 && !FloatUtils.nearlyEqual(curValue, rawRightValue)) {
                if (!containsValue(currentTicks, 5.0f) && rawRightValue > 5.0f) {
                    float next = Math.min(rawRightValue, 10.0f);
                    boolean isEnabled = Math.abs(next - curValue) > 6.0f;
                    currentTicks.add(new RulerTick(5.0f, true).setEnabled(isEnabled));
                }
                if (!containsValue(currentTicks, 10.0f)
                        && rawRightValue > 10.0f && curValue < 10.0f) {
                    currentTicks.add(new RulerTick(10.0f));
                }
                if (!containsValue(currentTicks, 50.0f)
                        && rawRightValue > 50.0f && curValue < 50.0f) {
                    currentTicks.add(new RulerTick(50.0f));
                }
            }
        }

        if (rawRightValue >= 2.0f && rawRightValue <= 3.0f) {
            RulerTick tick = new RulerTick(((rawRightValue + 1.0f) / 2.0f), true);
            // RulerTick equality compares only the value, so the midpoint is skipped when a tick
            // with that exact value exists.
            if (!currentTicks.contains(tick)) {
                currentTicks.add(tick);
            }
        }


        // Makes the maximum the closing tick unless some tick already reaches it.
        if (!containsValue(currentTicks, rawRightValue)) {
            currentTicks.add(new RulerTick(rawRightValue));
        }

        return currentTicks;
    }

    /**
     * Despite the name, true when any tick is at or above the value, not only equal to it; null or
     * empty lists give false.
     */
    public static boolean containsValue(List<RulerTick> ticks, float value) {
        if (ticks == null || ticks.isEmpty()) {
            return false;
        }
        for (RulerTick currentTick : ticks) {
            if (RulerTick.getValue(currentTick) >= value) {
                return true;
            }
        }
        return false;
    }

    /**
     * One ruler mark. A major mark hides the start label of the segment it begins. Only enabled
     * marks become key values and star their segment.
     */
    public static class RulerTick {
        public float value;
        public boolean major;
        public boolean enabled = true;

        public RulerTick(float value, boolean major) {
            this.value = value;
            this.major = major;
        }

        public RulerTick(float value) {
            this(value, false);
        }

        public static float getValue(RulerTick o) {
            return o.value;
        }

        public static boolean isMajor(RulerTick o) {
            return o.major;
        }

        public static boolean isEnabled(RulerTick o) {
            return o.enabled;
        }

        public RulerTick setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (o instanceof RulerTick) {
                RulerTick tick = (RulerTick) o;
                return Float.compare(tick.value, value) == 0;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(value);
        }
    }
}
