package com.hihonor.lens.vision;

import panel.Boundary;

/**
 * Settings of one vision overlay: which detectors run, how results are shown and which panel a
 * page opens with. The touch pages fill the caller-side groups (featureConfig, displayConfig,
 * buttonConfig, panelBoundary, defaultMode); applyCallerSettings turns them into the values the
 * overlay views read (abilities, sceneType).
 */
public class VisionConfig {
    /**
     * Features a caller enables through its intent.
     */
    public final FeatureConfig featureConfig = new FeatureConfig();

    /**
     * Detectors the overlay creates views for.
     */
    public final Abilities abilities = new Abilities();

    public final DisplayConfig displayConfig = new DisplayConfig();

    public final ButtonConfig buttonConfig = new ButtonConfig();

    public final BaseParams baseParams = new BaseParams();

    /**
     * Parameters handed to the multi-object detector.
     */
    public RecognizeParams multiObjParams = new RecognizeParams();

    /**
     * Panel the screen recognition page was asked for; null for none.
     */
    public Boundary panelBoundary;

    /**
     * Panel the vision mode page starts in; null for none.
     */
    public Boundary defaultMode;

    /**
     * Scene the overlay works in (SHOPPING or THING select the whole image when nothing is found).
     */
    public Boundary sceneType;

    public boolean cloudEnabled = true;

    /**
     * Whether the recognized text, objects and codes are highlighted over the image.
     */
    public boolean highlight = true;

    public boolean showMask = true;

    public boolean fullMask;

    public boolean toggleEnabled = true;

    public boolean showEntityMark = true;

    public boolean guideCentered;

    /**
     * Copies the caller-side settings into the fields the overlay views read: the enabled
     * features into abilities, and the requested panel (or else the default mode) into sceneType.
     */
    public void applyCallerSettings() {
        abilities.ocrEnabled = featureConfig.magicTextEnable;
        abilities.multiObjEnabled = featureConfig.multiObjectEnable;
        abilities.privacyEnabled = featureConfig.supportPrivacy;
        sceneType = panelBoundary != null ? panelBoundary : defaultMode;
    }

    /**
     * Features read from the caller's intent.
     */
    public static class FeatureConfig {
        /**
         * On by default so the vision mode page (which sets no features) finds chat screenshots
         * for the privacy mosaic; the screen recognition page sets it from its intent.
         */
        public boolean supportPrivacy = true;
        public boolean magicTextEnable = true;
        public boolean multiObjectEnable = true;
    }

    /**
     * Detectors the overlay runs.
     */
    public static class Abilities {
        public boolean ocrEnabled = true;
        public boolean multiObjEnabled = true;
        public boolean privacyEnabled = true;
    }

    public static class DisplayConfig {
        public boolean fullScreen = true;
    }

    public static class ButtonConfig {
        public boolean showMenu = true;
        public boolean showRecognizeButton = true;
        public boolean showPanelButton = true;
    }

    public static class BaseParams {
        public boolean entityMarkersEnabled = true;
        /**
         * Whether the image reaches under the status bar, so the guide keeps clear of it.
         */
        public boolean statusBarOverlay;
    }

    /**
     * Parameters of one detector call.
     */
    public static class RecognizeParams {
    }
}
