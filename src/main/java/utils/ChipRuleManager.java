/*
 * Works out which action chips to offer for a recognition result and in what order. Scene results
 * or cloud label strings are parsed into LabelEnum values and looked up in chipsByLabel, and each
 * ChipEnum found is built into a ChipBean by createChipBean and collected into a set. A chip list
 * is then trimmed and sorted against one of the fixed order arrays, picked by filterObjectChips or
 * filterChips from their boolean flags. Unknown label strings make LabelEnum.valueOf throw
 * IllegalArgumentException, which the public entry points catch and log, keeping whatever was
 * gathered before the failure.
 */
package utils;

import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_DOCUMENT_SCAN;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_OBJECT_SHOP;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_OBJECT_VQA;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_TEXT_EXTRACT;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_TEXT_SCHEDULE;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_TEXT_SELECTALL;
import static com.hihonor.lens.home2.model.bean.ChipEnum.CHIP_TEXT_TRANSLATE;

import androidx.annotation.NonNull;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.model.bean.ChipEnum;
import com.hihonor.lens.home2.model.bean.LabelEnum;
import com.hihonor.lens.home2.model.dto.ObjectInfo;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger2;

/**
 * Holds only static tables and static methods, so callers never need an instance.
 */
public class ChipRuleManager {

    /**
     * Both text arrays hold the same three chips and differ only in which one comes first.
     */
    public static final ChipEnum[] textChipsTranslateFirst = {
        ChipEnum.CHIP_TEXT_TRANSLATE,
        ChipEnum.CHIP_TEXT_SCHEDULE,
        ChipEnum.CHIP_TEXT_SELECTALL
    };

    public static final ChipEnum[] textChipsScheduleFirst = {
        ChipEnum.CHIP_TEXT_SCHEDULE,
        ChipEnum.CHIP_TEXT_SELECTALL,
        ChipEnum.CHIP_TEXT_TRANSLATE
    };

    /**
     * Order used by filterObjectChips when object rules apply; a chip's position here becomes its
     * sort position, so VQA sorts first and text extraction last.
     */
    public static final ChipEnum[] objectChips = {
        ChipEnum.CHIP_OBJECT_VQA,
        ChipEnum.CHIP_OBJECT_SHOP,
        ChipEnum.CHIP_DOCUMENT_SCAN,
        ChipEnum.CHIP_TEXT_EXTRACT
    };
    /**
     * Without CHIP_OBJECT_SHOP, filtering against this array removes any shopping chip.
     */
    public static final ChipEnum[] documentChips = {
        ChipEnum.CHIP_DOCUMENT_SCAN,
        ChipEnum.CHIP_TEXT_EXTRACT,
        ChipEnum.CHIP_OBJECT_VQA
    };
    /**
     * Shares its six chips with sceneChipsWithShop but puts translate before schedule and
     * select-all; CHIP_TEXT_EXTRACT is absent from all four filterChips orders, so filterChips
     * removes extraction chips.
     */
    public static final ChipEnum[] fullChips = {
        CHIP_OBJECT_VQA,
        CHIP_OBJECT_SHOP,
        CHIP_DOCUMENT_SCAN,
        CHIP_TEXT_TRANSLATE,
        CHIP_TEXT_SCHEDULE,
        CHIP_TEXT_SELECTALL
    };
    public static final ChipEnum[] sceneChipsWithShop = {
        CHIP_OBJECT_VQA,
        CHIP_OBJECT_SHOP,
        CHIP_DOCUMENT_SCAN,
        CHIP_TEXT_SCHEDULE,
        CHIP_TEXT_SELECTALL,
        CHIP_TEXT_TRANSLATE
    };
    /**
     * Neither defaultChips nor cloudChips lists CHIP_OBJECT_SHOP; they differ only in where
     * translate falls among the text chips.
     */
    public static final ChipEnum[] defaultChips = {
        CHIP_DOCUMENT_SCAN,
        CHIP_TEXT_SCHEDULE,
        CHIP_TEXT_SELECTALL,
        CHIP_TEXT_TRANSLATE,
        CHIP_OBJECT_VQA
    };

    public static final ChipEnum[] cloudChips = {
        CHIP_DOCUMENT_SCAN,
        CHIP_TEXT_TRANSLATE,
        CHIP_TEXT_SCHEDULE,
        CHIP_TEXT_SELECTALL,
        CHIP_OBJECT_VQA
    };

    /**
     * Fills an anonymous HashMap subclass in its instance initializer; a label with no entry
     * returns null from get, and the add methods then add nothing for it.
     */
    public static final Map<LabelEnum, ChipEnum[]> chipsByLabel = new HashMap<LabelEnum, ChipEnum[]>() {
        private static final long serialVersionUID = 5002396472110990936L;

        {
            put(LabelEnum.card, new ChipEnum[]{
                ChipEnum.CHIP_TEXT_EXTRACT,
                ChipEnum.CHIP_TEXT_TRANSLATE,
                ChipEnum.CHIP_TEXT_SCHEDULE,
                ChipEnum.CHIP_TEXT_SELECTALL
            });
            put(LabelEnum.document, new ChipEnum[]{CHIP_DOCUMENT_SCAN});
            put(LabelEnum.text, new ChipEnum[]{
                ChipEnum.CHIP_TEXT_EXTRACT,
                ChipEnum.CHIP_TEXT_TRANSLATE,
                ChipEnum.CHIP_TEXT_SCHEDULE,
                ChipEnum.CHIP_TEXT_SELECTALL
            });
            put(LabelEnum.animal, new ChipEnum[]{CHIP_OBJECT_VQA});
            put(LabelEnum.plant, new ChipEnum[]{CHIP_OBJECT_VQA});
            put(LabelEnum.vehicle, new ChipEnum[]{CHIP_OBJECT_VQA});
            put(LabelEnum.architecture, new ChipEnum[]{CHIP_OBJECT_VQA});
            put(LabelEnum.goods, new ChipEnum[]{
                ChipEnum.CHIP_OBJECT_VQA,
                ChipEnum.CHIP_OBJECT_SHOP
            });
            put(LabelEnum.people, new ChipEnum[]{CHIP_OBJECT_VQA});
            put(LabelEnum.food, new ChipEnum[]{CHIP_OBJECT_VQA});
            // Code labels map to CHIP_CODE_SCAN, which createChipBean builds with -1 resource ids,
            // so the filters never remove it.
            put(LabelEnum.qrCode, new ChipEnum[]{ChipEnum.CHIP_CODE_SCAN});
            put(LabelEnum.barCode, new ChipEnum[]{ChipEnum.CHIP_CODE_SCAN});
        }
    };
    /**
     * Lists only object-like labels; card, document, text, qrCode and barCode are left out, so
     * hasRecognizedObject and hasRecognizedScene ignore them.
     */
    public static final LabelEnum[] recognizedLabels = {
        LabelEnum.animal,
        LabelEnum.plant,
        LabelEnum.vehicle,
        LabelEnum.architecture,
        LabelEnum.goods,
        LabelEnum.people,
        LabelEnum.food

    };

    /**
     * The catch sits outside forEach, so the first scene with an unknown type ends the loop: chips
     * from earlier scenes stay, later scenes are skipped. Whether equal chips collapse depends on
     * ChipBean's equals and hashCode.
     */
    public static Set<ChipBean> chipsFromScenes(@NonNull List<SceneInfo> sceneInfos) {
        Set<ChipBean> chipSet = new HashSet<>();
        try {
            sceneInfos.forEach(sceneInfo -> addChipsForScene(chipSet, sceneInfo));
        } catch (IllegalArgumentException e) {
            Logger2.error("HonorLens_ChipRuleManager", "covert exception:" + e.getMessage());
        }
        return chipSet;
    }

    /**
     * Like chipsFromScenes, an unknown label stops processing of the remaining labels. Example:
     * labels text and goods with includeSchedule false give extraction, translate, select-all, VQA
     * and shopping chips.
     */
    public static Set<ChipBean> chipsFromCloudLabels(ArrayList<String> labels, boolean includeSchedule) {
        Set<ChipBean> chipSet = new HashSet<>();
        // Computed once over the whole list, before any label is processed, and passed to every
        // addChipsForLabel call.
        boolean shouldAddShop = labels.contains(LabelEnum.goods.name());
        try {
            labels.forEach(label -> addChipsForLabel(includeSchedule, shouldAddShop, chipSet, label));
        } catch (IllegalArgumentException e) {
            Logger2.error("HonorLens_ChipRuleManager", "covert from cloud exception:" + e.getMessage());
        }
        return chipSet;
    }

    public static void filterObjectChips(ArrayList<ChipBean> chips, boolean useObjectRules) {
        ChipEnum[] chipOrder = useObjectRules ? objectChips : documentChips;
        retainAndSortChips(chips, chipOrder);
    }

    /**
     * Picks one of four orders: scene recognition with cloud labels uses fullChips, scene only
     * uses sceneChipsWithShop, cloud only uses cloudChips, neither uses defaultChips.
     */
    public static void filterChips(ArrayList<ChipBean> chips, boolean hasSceneRecognition, boolean hasCloudLabels) {
        if (hasSceneRecognition) {
            if (hasCloudLabels) {
                retainAndSortChips(chips, fullChips);
            } else {
                retainAndSortChips(chips, sceneChipsWithShop);
            }
        } else {
            if (hasCloudLabels) {
                retainAndSortChips(chips, cloudChips);
            } else {
                retainAndSortChips(chips, defaultChips);
            }
        }
    }

    /**
     * Edits the caller's list in place. Removal runs before sorting; a kept chip whose enum is not
     * in the order, such as a code-scan chip, gets index -1 and sorts ahead of every listed chip,
     * and List.sort is stable, so such chips keep their relative order.
     */
    public static void retainAndSortChips(ArrayList<ChipBean> chips, @NonNull ChipEnum[] order) {
        final List<ChipEnum> desiredChipEnums = Arrays.asList(order);
        chips.removeIf(chip -> ChipRuleManager.shouldRemoveChip(desiredChipEnums, chip));
        chips.sort((left, right) -> ChipRuleManager.compareChipOrder(desiredChipEnums, left, right));
    }

    public static int compareChipOrder(List<ChipEnum> desiredOrder, ChipBean left, ChipBean right) {
        // The int indices widen to float without loss for arrays this short. Example with
        // fullChips: translate has index 3 and VQA has index 0, so VQA sorts first.
        return Float.compare(desiredOrder.indexOf(left.getChipEnum()), desiredOrder.indexOf(right.getChipEnum()));
    }

    public static boolean shouldRemoveChip(List<ChipEnum> desiredOrder, ChipBean chip) {
        // A chip whose name resource is -1, as createChipBean makes for code scanning, is always
        // kept whatever the order holds.
        return chip.getNameResId() != -1 && !desiredOrder.contains(chip.getChipEnum());
    }

    /**
     * Returns on the first object type found in recognizedLabels; an unknown type string throws,
     * is caught, and yields false even if a later object would have matched.
     */
    public static boolean hasRecognizedObject(@NonNull ArrayList<ObjectInfo> objectInfos) {
        List<LabelEnum> recognizedLabelList = Arrays.asList(recognizedLabels);
        try {
            for (ObjectInfo objectInfo : objectInfos) {
                for (String type : objectInfo.getTypes()) {
                    LabelEnum labelType = LabelEnum.valueOf(type);
                    if (recognizedLabelList.contains(labelType)) {
                        return true;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("HonorLens_ChipRuleManager", "covert exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * Same early return and same false result on an unparseable scene type as hasRecognizedObject.
     */
    public static boolean hasRecognizedScene(@NonNull List<SceneInfo> sceneInfos) {
        List<LabelEnum> recognizedLabelList = Arrays.asList(recognizedLabels);
        try {
            for (SceneInfo sceneInfo : sceneInfos) {
                LabelEnum type = LabelEnum.valueOf(sceneInfo.getType());
                if (recognizedLabelList.contains(type)) {
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("HonorLens_ChipRuleManager", "covert exception:" + e.getMessage());
        }
        return false;
    }

    public static void addChipsForScene(Set<ChipBean> selectedChips, SceneInfo sceneInfo) {
        // valueOf throws IllegalArgumentException for an unknown type and NullPointerException for
        // a null one; neither is caught here, so both reach the caller.
        LabelEnum label = LabelEnum.valueOf(sceneInfo.getType());
        ChipEnum[] chips = chipsByLabel.get(label);
        if (chips != null) {
            for (ChipEnum chipEnum : chips) {
                ChipBean chipBean = createChipBean(chipEnum);
                if (chipBean != null) {
                    selectedChips.add(chipBean);
                }
            }
        }
    }

    public static void addChipsForLabel(boolean includeSchedule, boolean shouldAddShop, Set<ChipBean> selectedChips, String labelStr) {
        LabelEnum label = LabelEnum.valueOf(labelStr);
        ChipEnum[] chips = chipsByLabel.get(label);
        if (chips != null) {
            for (ChipEnum chipEnum : chips) {
                // Schedule chips are skipped unless the caller asked for them, and shopping chips
                // are skipped unless goods appeared anywhere in the label list.
                if (CHIP_TEXT_SCHEDULE.equals(chipEnum) && !includeSchedule) {
                    continue;
                }
                if (CHIP_OBJECT_SHOP.equals(chipEnum) && !shouldAddShop) {
                    continue;
                }
                ChipBean chipBean = createChipBean(chipEnum);
                if (chipBean != null) {
                    selectedChips.add(chipBean);
                }
            }
        }
    }

    /**
     * Returns null for any ChipEnum without a case below, and both add methods skip null.
     */
    public static ChipBean createChipBean(ChipEnum chipEnum) {
        ChipBean chipBean = null;
        switch (chipEnum) {
            case CHIP_CODE_SCAN:
                // The -1 ids mark a chip without a label or icon; shouldRemoveChip relies on the
                // -1 name id to keep it.
                chipBean = new ChipBean(-1, -1, chipEnum);
                break;
            case CHIP_OBJECT_VQA: {
                chipBean = new ChipBean(R.string.recognize_things, R.drawable.chip_vqa, CHIP_OBJECT_VQA);
                break;
            }
            case CHIP_TEXT_EXTRACT:
                chipBean = new ChipBean(R.string.text_extraction, R.drawable.chip_text_extra, CHIP_TEXT_EXTRACT);
                break;
            case CHIP_DOCUMENT_SCAN:
                chipBean = new ChipBean(R.string.docscan, R.drawable.chip_docscan, CHIP_DOCUMENT_SCAN);
                // Only the document-scan chip turns on the arrow.
                chipBean.setDisplayArrow(true);
                break;
            case CHIP_OBJECT_SHOP:
                chipBean = new ChipBean(R.string.recognize_shopping, R.drawable.chip_shopping, CHIP_OBJECT_SHOP);
                break;
            case CHIP_TEXT_SCHEDULE:
                chipBean = new ChipBean(R.string.hitouch_calendar, R.drawable.chip_calendar_bold, CHIP_TEXT_SCHEDULE);
                break;
            case CHIP_TEXT_TRANSLATE:
                chipBean = new ChipBean(R.string.text_id_translate, R.drawable.chip_translate, CHIP_TEXT_TRANSLATE);
                break;
            case CHIP_TEXT_SELECTALL:
                chipBean = new ChipBean(R.string.text_select_all, R.drawable.chip_select_all, CHIP_TEXT_SELECTALL);
                break;
            default:
                break;
        }
        return chipBean;
    }

    /**
     * Whether a cloud object carries a recognized (vehicle) label: hasRecognizedObject.
     */
    public static boolean hasVehicle(@NonNull ArrayList<ObjectInfo> objectInfos) {
        // True for any of the seven labels in recognizedLabels, not for vehicle alone; an object
        // typed food alone also gives true.
        return hasRecognizedObject(objectInfos);
    }
}
