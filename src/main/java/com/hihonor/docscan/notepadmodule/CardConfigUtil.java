/*
 * Maps integer card-type codes to per-type CardConfig objects, which are created on first use and
 * cached, and turns their sizes and ratios into layout geometry. That geometry covers the
 * rectangles where one or two card images sit on a 3120×3960 display canvas or a 6300×8910 print
 * canvas, corner radii and strokes, blank output bitmaps, and preview view sizes. The side
 * argument selects between TYPE_DISPLAY and TYPE_PRINT values throughout. Many methods ask the
 * config via isNeedOptimizeRatio whether a detected width/height ratio needs adjusting, and if so
 * replace the card width with height × getOptimizedRatio(). Screen-dependent sizes all pass
 * through getHolderScale, which scales a 312×441 dp composition page.
 */
package com.hihonor.docscan.notepadmodule;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.cardconfig.AcademicCertificateConfig;
import com.hihonor.docscan.cardconfig.BankCardConfig;
import com.hihonor.docscan.cardconfig.BusinessLicenseConfig;
import com.hihonor.docscan.cardconfig.CardConfig;
import com.hihonor.docscan.cardconfig.DriverLicenseConfig;
import com.hihonor.docscan.cardconfig.DrivingLicenseConfig;
import com.hihonor.docscan.cardconfig.GraduateCertificateConfig;
import com.hihonor.docscan.cardconfig.HongKongPassConfig;
import com.hihonor.docscan.cardconfig.HouseholdBookConfig;
import com.hihonor.docscan.cardconfig.IdCardConfig;
import com.hihonor.docscan.cardconfig.MarriageCertificateConfig;
import com.hihonor.docscan.cardconfig.MedicalCardConfig;
import com.hihonor.docscan.cardconfig.PassportConfig;
import com.hihonor.docscan.cardconfig.RealEstateConfig;
import com.hihonor.docscan.cardconfig.ResidencePermitConfig;
import com.hihonor.docscan.cardconfig.SocialSecurityConfig;
import com.hihonor.docscan.cardconfig.StudentIdConfig;
import com.hihonor.docscan.cardconfig.TaiwanPassConfig;
import com.hihonor.lens.comp.adapter.CardScanSwitchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CardConfigUtil {
    /**
     * Canvas sizes per side: getImageWidth/getImageHeight return these, and the print canvas has a
     * height/width ratio of 8910/6300 ≈ 1.414.
     */
    private static final float DISPLAY_HEIGHT = 3960.0f;
    private static final float DISPLAY_WIDTH = 3120.0f;
    private static final float HALF = 0.5f;
    private static final float INSIDE_RADIUS_PROPORTIONALLY = 0.015238095f;
    private static final float INSIDE_RADIUS_PROPORTIONALLY_DISPLAY = 120.0f;
    private static final float OUTSIDE_STROKE_PROPORTIONALLY = 0.007142857f;
    private static final float OUTSIDE_STROKE_PROPORTIONALLY_DISPLAY = 100.0f;
    private static final float PRINT_HEIGHT = 8910.0f;
    private static final float PRINT_WIDTH = 6300.0f;
    /**
     * Card type codes used as keys into configHashMap; newCardConfig maps each one to its config
     * class, and any other value gets a base CardConfig.
     */
    public static final int TYPE_CARD_ACADEMIC_CERTIFICATE = 17;
    public static final int TYPE_CARD_BANK = 2;
    public static final int TYPE_CARD_BUSINESS_LICENSE = 7;
    public static final int TYPE_CARD_DRIVER_LICENSE = 4;
    public static final int TYPE_CARD_DRIVING_LICENSE = 5;
    public static final int TYPE_CARD_GRADUATE_CERTIFICATE = 15;
    public static final int TYPE_CARD_HONG_KONG_PASS = 13;
    public static final int TYPE_CARD_HOUSEHOLD_BOOK = 3;
    public static final int TYPE_CARD_ID = 1;
    public static final int TYPE_CARD_MARRIAGE_CERTIFICATE = 9;
    public static final int TYPE_CARD_MEDICAL_CARD = 12;
    public static final int TYPE_CARD_PASSPORT = 6;
    public static final int TYPE_CARD_REAL_ESTATE = 8;
    public static final int TYPE_CARD_RESIDENCE_PERMIT = 10;
    public static final int TYPE_CARD_SOCIAL_SECURITY = 11;
    public static final int TYPE_CARD_STUDENT_ID = 16;
    public static final int TYPE_CARD_TAIWAN_PASS = 14;
    /**
     * Values of the side argument; they pick the canvas size and the side-specific values read
     * from CardConfig.
     */
    public static final int TYPE_DISPLAY = 1;
    public static final int TYPE_PRINT = 2;
    /**
     * Cache filled by getCardConfig, one entry per requested type, including unknown types.
     */
    private Map<Integer, CardConfig> configHashMap = new HashMap();

    public static final int CARD_ROUND_THREE = 3;

    /**
     * Composition page size in dp; getHolderScale scales it to give the border size in pixels.
     */
    private static final int COMPOSITION_PAGE_WIDTH = 312;

    private static final int COMPOSITION_PAGE_HEIGHT = 441;

    /**
     * Builds one switcher entry from the card's name resource and icon; either may come back as an
     * empty string or null when the config has no resource.
     */
    private CardScanSwitchItem createSwitchItem(Context context, int cardType) {
        String name = getCardName(context, cardType);
        Drawable iconDrawable = getIconDrawable(context, cardType);
        return new CardScanSwitchItem(cardType, name, iconDrawable);
    }

    /**
     * Returns the image's width/height ratio as seen after rotation, so 90 or 270 swaps the two;
     * for example 4000×3000 rotated 90 gives 0.75. Returns -1 for null options or non-positive
     * sizes, and callers only optimize when the ratio is above 0.
     */
    private float getBitmapRatio(BitmapFactory.Options options, int rotation) {
        if (options != null) {
            int outWidth = options.outWidth;
            if (outWidth > 0) {
                int outHeight = options.outHeight;
                if (outHeight > 0) {
                    return (rotation == 90 || rotation == 270) ? ((float) outHeight) / ((float) outWidth) : ((float) outWidth) / ((float) outHeight);
                }
            }
        }
        return -1.0f;
    }

    /**
     * Creates the config the first time a type is asked for, then returns the same instance on
     * later calls.
     */
    private CardConfig getCardConfig(int type) {
        CardConfig cardConfig = this.configHashMap.get(Integer.valueOf(type));
        if (cardConfig != null) {
            return cardConfig;
        }
        CardConfig newConfig = newCardConfig(type);
        this.configHashMap.put(Integer.valueOf(type), newConfig);
        return newConfig;
    }

    /**
     * Tablets get a fixed 1.2 and non-phone devices 1.0. A landscape phone divides the available
     * screen height minus 178 dp by the 441 dp page height. A portrait phone subtracts two theme
     * dimensions from the screen width and scales down only when the remainder is narrower than
     * 312 dp, so a remainder of 288 dp gives 288/312 ≈ 0.923.
     */
    private float getHolderScale(Context context) {
        if (DeviceUtil2.isTablet()) {
            return 1.2f;
        }
        if (!DeviceUtil2.isPhoneMode()) {
            return 1.0f;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ((((float) ScreenUtil.getAvailableScreenHeight(context)) - ScreenUtil.dpToPixel(178.0f)) * 1.0f) / ScreenUtil.dpToPixel(COMPOSITION_PAGE_HEIGHT);
        }
        float availableWidth = (((float) ScreenUtil.getScreenWidth(context)) - ((float) DeviceUtil2.getThemeDimensionPixelSize(context, 33620168))) - ((float) DeviceUtil2.getThemeDimensionPixelSize(context, 33620170));
        return availableWidth < ScreenUtil.dpToPixel(COMPOSITION_PAGE_WIDTH) ? (availableWidth * 1.0f) / ScreenUtil.dpToPixel(COMPOSITION_PAGE_WIDTH) : 1.0f;
    }

    /**
     * Each known type code returns its own config class; unmatched codes fall through to the base
     * CardConfig.
     */
    private CardConfig newCardConfig(int type) {
        switch (type) {
            case TYPE_CARD_ID:
                return new IdCardConfig();
            case TYPE_CARD_BANK:
                return new BankCardConfig();
            case TYPE_CARD_HOUSEHOLD_BOOK:
                return new HouseholdBookConfig();
            case TYPE_CARD_DRIVER_LICENSE:
                return new DriverLicenseConfig();
            case TYPE_CARD_DRIVING_LICENSE:
                return new DrivingLicenseConfig();
            case TYPE_CARD_PASSPORT:
                return new PassportConfig();
            case TYPE_CARD_BUSINESS_LICENSE:
                return new BusinessLicenseConfig();
            case TYPE_CARD_REAL_ESTATE:
                return new RealEstateConfig();
            case TYPE_CARD_MARRIAGE_CERTIFICATE:
                return new MarriageCertificateConfig();
            case TYPE_CARD_RESIDENCE_PERMIT:
                return new ResidencePermitConfig();
            case TYPE_CARD_SOCIAL_SECURITY:
                return new SocialSecurityConfig();
            case TYPE_CARD_MEDICAL_CARD:
                return new MedicalCardConfig();
            case TYPE_CARD_HONG_KONG_PASS:
                return new HongKongPassConfig();
            case TYPE_CARD_TAIWAN_PASS:
                return new TaiwanPassConfig();
            case TYPE_CARD_GRADUATE_CERTIFICATE:
                return new GraduateCertificateConfig();
            case TYPE_CARD_STUDENT_ID:
                return new StudentIdConfig();
            case TYPE_CARD_ACADEMIC_CERTIFICATE:
                return new AcademicCertificateConfig();
            default:
                return new CardConfig();
        }
    }

    /**
     * Allocates an empty ARGB_8888 bitmap sized to the card's print width. The height is width /
     * aspect ratio, for example 5000 / 1.6 = 3125; when the detected ratio needs optimizing, the
     * width becomes the truncated int of optimizedRatio × height, so a ratio of 1.5 gives 4687.
     */
    public Bitmap createNormalRatioBitmap(int type, float detectWidth, float detectHeight) {
        CardConfig cardConfig = getCardConfig(type);
        float width = cardConfig.getWidth(TYPE_PRINT);
        float height = width / cardConfig.getAspectRatio();
        float optimizedWidth = cardConfig.isNeedOptimizeRatio(detectWidth / detectHeight) ? ((float) ((int) (cardConfig.getOptimizedRatio() * height))) : width;
        return Bitmap.createBitmap((int) optimizedWidth, (int) height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Offers seven card types, and the list order sets the order in the switcher, with passport
     * placed before the two license types rather than in numeric order.
     */
    public List<CardScanSwitchItem> createSwitchItems(Context context) {
        List<CardScanSwitchItem> itemList = new ArrayList<>();
        itemList.add(createSwitchItem(context, TYPE_CARD_ID));
        itemList.add(createSwitchItem(context, TYPE_CARD_BANK));
        itemList.add(createSwitchItem(context, TYPE_CARD_HOUSEHOLD_BOOK));
        itemList.add(createSwitchItem(context, TYPE_CARD_PASSPORT));
        itemList.add(createSwitchItem(context, TYPE_CARD_DRIVER_LICENSE));
        itemList.add(createSwitchItem(context, TYPE_CARD_DRIVING_LICENSE));
        itemList.add(createSwitchItem(context, TYPE_CARD_BUSINESS_LICENSE));
        return itemList;
    }

    /**
     * Returns an empty string when the config has no accessibility resource for this side.
     * Otherwise, when the config asks for formatting, the number is inserted with Locale.ROOT so
     * that digits do not depend on the device locale.
     */
    public String getAccessibilityContent(Context context, int cardType, int side, int number) {
        CardConfig cardConfig = getCardConfig(cardType);
        int contentResId = cardConfig.getPreviewAccessibilityId(side);
        if (contentResId == 0) {
            return "";
        }
        String prefix = context.getString(contentResId);
        if (cardConfig.isFormatAccessibility()) {
            return String.format(Locale.ROOT, prefix, Integer.valueOf(number));
        }
        return prefix;
    }

    /**
     * Both border sizes scale the 312×441 dp page by the same holder scale, so the border keeps
     * the page's proportions.
     */
    public int getBorderHeight(Context context) {
        return ScreenUtil.dpToPixel(getHolderScale(context) * COMPOSITION_PAGE_HEIGHT);
    }

    public int getBorderWidth(Context context) {
        return ScreenUtil.dpToPixel(getHolderScale(context) * COMPOSITION_PAGE_WIDTH);
    }

    /**
     * Places the second of two stacked cards. With H = card height and free = imageHeight − 2H,
     * top = sideRatio·free + middleRatio·free + H. On the display canvas with H 1000, sideRatio
     * 0.3 and middleRatio 0.4, that gives 588 + 784 + 1000 = 2372, which leaves a gap of
     * middleRatio·free below the first card, whose box from getTopSideRect spans 588 to 1588.
     */
    public RectF getBottomSideRect(int type, int side, float detectWidth, float detectHeight) {
        float imageWidth = getImageWidth(type, side);
        float imageHeight = getImageHeight(type, side);
        CardConfig cardConfig = getCardConfig(type);
        float width = cardConfig.getWidth(side);
        float height = width / cardConfig.getAspectRatio();
        // This branch stacks the cards vertically and centers them horizontally; the other branch
        // covers only a print side whose print layout is vertical and whose display layout is not.
        if (side != TYPE_PRINT || isDisplayVertical(type) || !isPrintVertical(type)) {
            float optimizedWidth = cardConfig.isNeedOptimizeRatio(detectWidth / detectHeight) ? height * cardConfig.getOptimizedRatio() : width;
            float centerX = imageWidth * HALF;
            float halfWidth = optimizedWidth * HALF;
            float left = centerX - halfWidth;
            float right = centerX + halfWidth;
            float freeHeight = imageHeight - height / HALF;
            float top = cardConfig.getSideRatio(side) * freeHeight + freeHeight * cardConfig.getMiddleRatio(side) + height;
            return new RectF(left, top, right, height + top);
        }
        // The layout is turned here, so the ratio test uses height/width, the card height becomes
        // the horizontal extent, and the possibly optimized width becomes the vertical extent
        // centered on the canvas.
        float optimizedWidth = cardConfig.isNeedOptimizeRatio(detectHeight / detectWidth) ? height * cardConfig.getOptimizedRatio() : width;
        float left = (imageWidth - height / HALF) * cardConfig.getSideRatio(side);
        float centerY = imageHeight * HALF;
        float halfHeight = optimizedWidth * HALF;
        return new RectF(left, centerY - halfHeight, height + left, centerY + halfHeight);
    }

    public String getCardName(Context context, int type) {
        int nameId = getCardConfig(type).getNameResId();
        if (nameId != 0) {
            return context.getString(nameId);
        }
        return "";
    }

    /**
     * Centers a single card on the canvas. The optimize test uses the same turned height/width
     * ratio as the side-rect methods when a print side is printed vertically but displayed
     * horizontally.
     */
    public RectF getCenterRect(int type, int side, float detectWidth, float detectHeight) {
        float imageWidth = getImageWidth(type, side);
        float imageHeight = getImageHeight(type, side);
        CardConfig cardConfig = getCardConfig(type);
        float width = cardConfig.getWidth(side);
        float height = width / cardConfig.getAspectRatio();
        if (cardConfig.isNeedOptimizeRatio((side == TYPE_PRINT && !isDisplayVertical(type) && isPrintVertical(type)) ? detectHeight / detectWidth : detectWidth / detectHeight)) {
            width = height * cardConfig.getOptimizedRatio();
        }
        boolean isDisplayVertical = isDisplayVertical(type) && side == TYPE_DISPLAY;
        boolean isPrintVertical = isPrintVertical(type) && side == TYPE_PRINT;
        // vertical layouts use the card height horizontally, others the card width
        float sizeX = height;
        float sizeY = width;
        if (!isDisplayVertical && !isPrintVertical) {
            sizeX = width;
            sizeY = height;
        }
        float centerX = imageWidth * 0.5f;
        float halfSizeX = sizeX * 0.5f;
        float centerY = imageHeight * 0.5f;
        float halfSizeY = sizeY * 0.5f;
        return new RectF(centerX - halfSizeX, centerY - halfSizeY, centerX + halfSizeX, centerY + halfSizeY);
    }

    /**
     * Returns 0 unless the config has two formats. Display-vertical with print-horizontal gives 90
     * when rotation < detectWidth and 0 otherwise; display-horizontal with print-vertical gives
     * the reverse. When both layouts match, the result is always 0.
     */
    public int getDisplayRotation(int type, int rotation, int detectWidth) {
        if (!getCardConfig(type).isTwoFormat()) {
            return 0;
        }
        boolean isDisplayVertical = isDisplayVertical(type);
        boolean isPrintVertical = isPrintVertical(type);
        return (!isDisplayVertical || isPrintVertical) ? (isDisplayVertical || !isPrintVertical || rotation < detectWidth) ? 0 : 90 : rotation < detectWidth ? 90 : 0;
    }

    /**
     * Print sides always use 45; display sides use 100, or 33.333332 for configs with smaller
     * round corners.
     */
    public float getHalfStroke(int type, int side) {
        if (side == TYPE_PRINT) {
            return 45.0f;
        }
        return isSmallerRoundCorner(type) ? 33.333332f : 100.0f;
    }

    @Nullable
    public Drawable getIconDrawable(Context context, int type) {
        int iconId = getCardConfig(type).getIconResId();
        if (iconId != 0) {
            return context.getDrawable(iconId);
        }
        return null;
    }

    /**
     * The type argument does not affect either canvas size; only side does.
     */
    public float getImageHeight(int type, int side) {
        if (side == TYPE_PRINT) {
            return PRINT_HEIGHT;
        }
        return DISPLAY_HEIGHT;
    }

    public float getImageWidth(int type, int side) {
        if (side == TYPE_PRINT) {
            return PRINT_WIDTH;
        }
        return DISPLAY_WIDTH;
    }

    /**
     * Inner corner radius on the canvas: 96 for print, 120 for display, or 40 when the config asks
     * for smaller corners.
     */
    public float getInRadius(int type, int side) {
        if (side == TYPE_PRINT) {
            return 96.0f;
        }
        return isSmallerRoundCorner(type) ? 40.0f : 120.0f;
    }

    public String getIndicateDescContent(Context context, int type, int side) {
        int indicateId = getCardConfig(type).getIndicateDescriptionId(side);
        if (indicateId != 0) {
            return context.getString(indicateId);
        }
        return "";
    }

    /**
     * Both indicator sizes apply the config's scale factor; the width divides the indicator height
     * by the aspect ratio.
     */
    public float getIndicateHeight(int type) {
        CardConfig cardConfig = getCardConfig(type);
        return cardConfig.getIndicateHeight() * cardConfig.getScaleFactor();
    }

    public int getIndicateResId(int type, int side) {
        return getCardConfig(type).getIndicateResId(side);
    }

    public float getIndicateWidth(int type) {
        CardConfig cardConfig = getCardConfig(type);
        return (cardConfig.getIndicateHeight() / cardConfig.getAspectRatio()) * cardConfig.getScaleFactor();
    }

    public int getMaxCount(int type) {
        return getCardConfig(type).getMaxCount();
    }

    /**
     * Same width optimization as createNormalRatioBitmap but starting from a caller-supplied
     * width; the result is truncated to int, and width is returned unchanged when no optimization
     * applies.
     */
    public int getOptimizedWidth(int type, int width, float cameraWidth, float cameraHeight) {
        CardConfig cardConfig = getCardConfig(type);
        float height = ((float) width) / cardConfig.getAspectRatio();
        if (cardConfig.isNeedOptimizeRatio(cameraWidth / cameraHeight)) {
            return (int) (height * cardConfig.getOptimizedRatio());
        }
        return width;
    }

    /**
     * Converts the print-canvas corner, inner radius plus half stroke (96 + 45 = 141), into a
     * fraction of the print width and scales it to the on-screen border; a 900 px border gives 141
     * / 6300 × 900 ≈ 20.1 px.
     */
    public float getPreviewRadius(Context context, int type) {
        return ((getInRadius(type, TYPE_PRINT) + getHalfStroke(type, TYPE_PRINT)) / PRINT_WIDTH) * ((float) getBorderWidth(context));
    }

    /**
     * Places the first of two stacked cards: top = (imageHeight − 2·height) · sideRatio, so the
     * same sideRatio passed to getBottomSideRect keeps the two cards in one layout.
     */
    public RectF getTopSideRect(int type, int side, float detectWidth, float detectHeight) {
        float imageWidth = getImageWidth(type, side);
        float imageHeight = getImageHeight(type, side);
        CardConfig cardConfig = getCardConfig(type);
        float width = cardConfig.getWidth(side);
        float height = width / cardConfig.getAspectRatio();
        if (side != TYPE_PRINT || isDisplayVertical(type) || !isPrintVertical(type)) {
            float optimizedWidth = cardConfig.isNeedOptimizeRatio(detectWidth / detectHeight) ? height * cardConfig.getOptimizedRatio() : width;
            float centerX = imageWidth * HALF;
            float halfWidth = optimizedWidth * HALF;
            float left = centerX - halfWidth;
            float right = centerX + halfWidth;
            float top = (imageHeight - height / HALF) * cardConfig.getSideRatio(side);
            return new RectF(left, top, right, height + top);
        }
        // Turned print layout: the card height is the horizontal extent, and left follows the
        // bottom-card formula along the x axis, so this card sits to the right of the one
        // getBottomSideRect places.
        float optimizedWidth = cardConfig.isNeedOptimizeRatio(detectHeight / detectWidth) ? height * cardConfig.getOptimizedRatio() : width;
        float freeWidth = imageWidth - height / HALF;
        float left = cardConfig.getSideRatio(side) * freeWidth + freeWidth * cardConfig.getMiddleRatio(side) + height;
        float centerY = imageHeight * HALF;
        float halfHeight = optimizedWidth * HALF;
        return new RectF(left, centerY - halfHeight, height + left, centerY + halfHeight);
    }

    public boolean isChangeDisplay(int type) {
        return getCardConfig(type).isChangeDisplay();
    }

    public boolean isDisplayVertical(int type) {
        return getCardConfig(type).isVertical(TYPE_DISPLAY);
    }

    public boolean isDoubleCompose(int type) {
        return getCardConfig(type).isDoubleCompose();
    }

    public boolean isPrintVertical(int type) {
        return getCardConfig(type).isVertical(TYPE_PRINT);
    }

    public boolean isSmallerRoundCorner(int type) {
        return getCardConfig(type).isSmallerRoundCorner();
    }

    /**
     * Sizes an A4-style preview by changing the view's existing layout params in place, so the
     * view must already have them. Vertical layouts scale the border height by printWidth/8910 and
     * take width = height / aspect.
     */
    public void setA4PreviewSize(ImageView targetView, int type, BitmapFactory.Options options, int orientation) {
        CardConfig cardConfig = getCardConfig(type);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        int maxWidth = getBorderWidth(targetView.getContext());
        int maxHeight = getBorderHeight(targetView.getContext());
        if (isDisplayVertical(type)) {
            params.height = (int) (maxHeight * (cardConfig.getWidth(TYPE_PRINT) / PRINT_HEIGHT));
            params.width = (int) (params.height / cardConfig.getAspectRatio());
        } else if (isPrintVertical(type)) {
            params.height = (int) (maxHeight * (cardConfig.getWidth(TYPE_PRINT) / PRINT_HEIGHT));
            params.width = (int) (params.height / cardConfig.getAspectRatio());
            float ratio = getBitmapRatio(options, orientation);
            if (ratio > 0.0f && cardConfig.isNeedOptimizeRatio(ratio)) {
                params.height = (int) (params.width * cardConfig.getOptimizedRatio());
            }
        } else {
            params.width = (int) (maxWidth * (cardConfig.getWidth(TYPE_PRINT) / PRINT_WIDTH));
            params.height = (int) (params.width / cardConfig.getAspectRatio());
            float ratio = getBitmapRatio(options, orientation);
            if (ratio > 0.0f && cardConfig.isNeedOptimizeRatio(ratio)) {
                params.width = (int) (params.height * cardConfig.getOptimizedRatio());
            }
        }
        targetView.setLayoutParams(params);
    }

    /**
     * The preview width starts at the full border width. Vertical or change-display types take
     * height = width × aspect, while the others take width / aspect and may narrow the width to
     * height × optimizedRatio.
     */
    public void setCardPreviewSize(ImageView targetView, int type, BitmapFactory.Options options, int orientation) {
        CardConfig config = getCardConfig(type);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        int maxWidth = getBorderWidth(targetView.getContext());
        params.width = maxWidth;
        if (isDisplayVertical(type) || isChangeDisplay(type)) {
            params.height = (int) (params.width * config.getAspectRatio());
        } else {
            params.height = (int) (params.width / config.getAspectRatio());
            float ratio = getBitmapRatio(options, orientation);
            if (ratio > 0.0f && config.isNeedOptimizeRatio(ratio)) {
                params.width = (int) (params.height * config.getOptimizedRatio());
            }
        }
        targetView.setLayoutParams(params);
    }
}
