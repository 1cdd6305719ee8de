package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeResults;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the vision kit's code detector (on-device vision engine, not served by any
 * registry). It decodes QR codes and barcodes from the image's pixels with ZXing and reports each
 * code's corners, type and text.
 */
public class PreloadCodeDetector extends VisionBinderClient {
    private static final int CODE_TYPE_QR = 0;

    private static final int CODE_TYPE_OTHER = 5;

    private PreloadCodeDetector(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static PreloadCodeDetector getClient(Context context, int keepAliveTime, String callerKey,
            Map<?, ?> options) {
        return new PreloadCodeDetector(context, keepAliveTime, callerKey, options);
    }

    /**
     * Finds and decodes every code in the image.
     *
     * @param image image
     * @return code 0 with the codes found (possibly none); 101 when the engine can't be opened or
     *     without pixels
     */
    public VisionResult<PreLoadCodeResults> preloadDecode(VisionImage image) {
        PreLoadCodeResults results = new PreLoadCodeResults();
        Bitmap bitmap = image == null ? null : image.getBitmap();
        // a closed client connects again on its next call, as the engine's keep-alive client does
        if ((!isOpened() && open() != 0) || bitmap == null) {
            return new VisionResult<>(101, results);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] found = decodeAll(new BinaryBitmap(new HybridBinarizer(source)), hints);
        if (found.length == 0) {
            found = decodeAll(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        }
        ArrayList<PreLoadCodeInfo> infos = new ArrayList<>();
        for (Result result : found) {
            infos.add(toInfo(result));
        }
        results.setPreloadCodeInfoArrayList(infos);
        return new VisionResult<>(0, results);
    }

    private static Result[] decodeAll(BinaryBitmap binaryBitmap, Map<DecodeHintType, Object> hints) {
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap, hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    /**
     * ZXing gives three finder patterns for a QR code (bottom-left, top-left, top-right) and two
     * end points for a 1D barcode; the corners are the box around them.
     */
    private static PreLoadCodeInfo toInfo(Result result) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        ResultPoint[] points = result.getResultPoints();
        if (points != null) {
            for (ResultPoint point : points) {
                if (point == null) {
                    continue;
                }
                left = Math.min(left, point.getX());
                top = Math.min(top, point.getY());
                right = Math.max(right, point.getX());
                bottom = Math.max(bottom, point.getY());
            }
        }
        if (left > right) {
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
        }
        int codeType = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? CODE_TYPE_QR : CODE_TYPE_OTHER;
        return new PreLoadCodeInfo(new Point(Math.round(left), Math.round(top)),
                new Point(Math.round(right), Math.round(top)), new Point(Math.round(right), Math.round(bottom)),
                new Point(Math.round(left), Math.round(bottom)), codeType, result.getText());
    }
}
