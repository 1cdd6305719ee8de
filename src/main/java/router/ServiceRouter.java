package router;

import LensLogger.LogTagBuilder;
import SYLELIA.ActivityStarter;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.vision.detector.ServiceType;

import java.util.Map;

import panel.Boundary;

/**
 * Opens the page of a vision service type for an image another app handed to VisionService. The
 * image goes to the page in the BitmapBinder bundle the pages read, the caller's parameters as
 * string extras. A type no page takes an image for opens its mode by deep link.
 */
public final class ServiceRouter {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "ServiceRouter");

    private ServiceRouter() {
    }

    /**
     * Opens the page that works on the image: the privacy mosaic, the cut-out preview, the photo
     * translation, or the vision page (text only for TEXT, the identify or shopping panel for those
     * types) started as from the vision service.
     *
     * @param context service context
     * @param serviceType requested type
     * @param bitmap image
     * @param params caller parameters
     */
    public static void route(Context context, ServiceType serviceType, Bitmap bitmap, Map<String, String> params) {
        Intent intent = null;
        switch (serviceType) {
            case PRIVACY_CODING:
                intent = CompManager.getFirstComp(IPrivacyDetectComp.class)
                        .map(comp -> comp.getPrivacyRegionActivityIntent(context)).orElse(null);
                break;
            case SEGMENTATION:
                intent = CompManager.getFirstComp(IimageSegmentComp.class)
                        .map(comp -> comp.getImageExtractIntent(context)).orElse(null);
                break;
            case TRANSLATION:
                intent = CompManager.getFirstComp(ItranslateComp.class)
                        .map(comp -> comp.getPreviewTranslateActivityIntent(context)).orElse(null);
                break;
            case TEXT:
            case AUTO:
            case IDENTIFYING_OBJECTS:
            case SHOPPING:
                intent = CompManager.getFirstComp(IHomeComp.class)
                        .map(comp -> comp.getVisionModeActivityIntent(context)).orElse(null);
                if (intent != null) {
                    intent.putExtra("key_call_from_vision_service", true);
                    intent.putExtra("key_detect_text_only", serviceType == ServiceType.TEXT);
                    putPanelStyle(intent, "key_single_panel_style", serviceType);
                }
                break;
            default:
                break;
        }
        if (intent == null) {
            Logger2.info(TAG, "no image page for " + serviceType + ", open its mode");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens" + pathOf(serviceType)));
        }
        start(context, intent, bitmap, params);
    }

    /**
     * Screen recognition of a screenshot: translation opens the touch translation page, text,
     * identify and shopping open the smart touch page over the screenshot (with the identify or
     * shopping panel).
     *
     * @param context service context
     * @param serviceType requested type
     * @param bitmap screenshot
     * @param params caller parameters
     */
    public static void routeRecognition(Context context, ServiceType serviceType, Bitmap bitmap,
            Map<String, String> params) {
        Intent intent;
        if (serviceType == ServiceType.TRANSLATION) {
            intent = CompManager.getFirstComp(ItranslateComp.class)
                    .map(comp -> comp.getHitouchTranslateActivityIntent(context)).orElse(null);
        } else {
            intent = CompManager.getFirstComp(IHomeComp.class)
                    .map(comp -> comp.getLensTouchActivityIntent(context)).orElse(null);
            if (intent != null) {
                putPanelStyle(intent, "PanelStyle", serviceType);
            }
        }
        if (intent == null) {
            Logger2.error(TAG, "no recognition page for " + serviceType);
            return;
        }
        start(context, intent, bitmap, params);
    }

    private static void putPanelStyle(Intent intent, String key, ServiceType serviceType) {
        if (serviceType == ServiceType.IDENTIFYING_OBJECTS) {
            intent.putExtra(key, Boundary.THING.ordinal());
        } else if (serviceType == ServiceType.SHOPPING) {
            intent.putExtra(key, Boundary.SHOPPING.ordinal());
        }
    }

    private static void start(Context context, Intent intent, @Nullable Bitmap bitmap, Map<String, String> params) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(bitmap));
        ActivityStarter.startActivity(context, intent);
    }

    private static String pathOf(ServiceType serviceType) {
        switch (serviceType) {
            case QR_CODE:
                return "/code_scan";
            case CARD_SCAN:
                return "/card_scan";
            case DOCUMENT:
                return "/doc_scan";
            case TEST_PAPER:
                return "/pager_erase";
            case TABLE:
                return "/table_extract";
            default:
                return "/main";
        }
    }
}
