package com.hihonor.intellianalytics.unifiedaccess.access.pki;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Stand-in for the intelligent-analytics SDK's unified access client and the AI cloud gateway
 * behind it (no machine here has that cloud). Calls are answered in-process by the service path:
 * <ul>
 * <li>".../handwritten/erase" (paper erase): the first uploaded page comes back with its
 * handwriting removed, the strongly coloured (ink) pixels turned to paper white, as
 * {"code":0,"message":"success","data":{"img":BASE64_JPEG}};</li>
 * <li>".../extract-sheet" (table extraction): the tables of the first uploaded picture, see
 * {@link SheetExtractService};</li>
 * <li>".../ida-data-sampling/..." (data platform sampling): the upload is acknowledged
 * with code 0;</li>
 * <li>any other path: ACCESS_FAILED, no service answers it here.</li>
 * </ul>
 */
public class AccessByPkiService {
    private static final String TAG = "AccessByPkiService";

    private static final String ERASE_PATH = "/handwritten/erase";

    private static final String SAMPLING_PATH = "/ida-data-sampling/";

    private static final String SHEET_PATH = "/extract-sheet";

    private static final float INK_SATURATION = 0.35f;

    private static final int JPEG_QUALITY = 90;

    public IntelligentAccessResponse execute(IntelligentAccessContext context, String requestString) {
        String path = pathOf(context);
        if (path.contains(SAMPLING_PATH)) {
            return acknowledge();
        }
        return unknownPath(path);
    }

    public IntelligentAccessResponse executeUploadBytes(IntelligentAccessContext context,
            IntelliAccessByteRequest request) {
        String path = pathOf(context);
        if (path.contains(SAMPLING_PATH)) {
            return acknowledge();
        }
        if (path.endsWith(ERASE_PATH) && !request.getFileBytesInfoList().isEmpty()) {
            byte[] page = request.getFileBytesInfoList().get(0).getBytes();
            return erase(BitmapFactory.decodeByteArray(page, 0, page.length));
        }
        return unknownPath(path);
    }

    public IntelligentAccessResponse executeUploadFiles(IntelligentAccessContext context,
            IntelliAccessFileRequest request) {
        String path = pathOf(context);
        if (request.getFiles().isEmpty()) {
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        if (path.contains(SAMPLING_PATH)) {
            return acknowledge();
        }
        if (path.endsWith(ERASE_PATH)) {
            File page = request.getFiles().get(0);
            return erase(BitmapFactory.decodeFile(page.getAbsolutePath()));
        }
        if (path.endsWith(SHEET_PATH)) {
            return extractSheet(request.getFiles().get(0));
        }
        return unknownPath(path);
    }

    private static IntelligentAccessResponse extractSheet(File picture) {
        try {
            JSONObject data = SheetExtractService.extract(picture);
            return data == null ? answer(1, "table picture can not be decoded", null) : answer(0, "success", data);
        } catch (JSONException e) {
            return answer(1, "encode failed", null);
        }
    }

    private static String pathOf(IntelligentAccessContext context) {
        return context == null || context.getPath() == null ? "" : context.getPath();
    }

    private static IntelligentAccessResponse acknowledge() {
        return answer(0, "success", null);
    }

    private static IntelligentAccessResponse unknownPath(String path) {
        RunLog.e(TAG, "no service answers " + path);
        return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED, "no service answers " + path, null);
    }

    /**
     * The page without its handwriting: every strongly coloured pixel becomes white.
     */
    private static IntelligentAccessResponse erase(Bitmap page) {
        if (page == null) {
            return answer(1, "page image can not be decoded", null);
        }
        Bitmap clean = page.copy(Bitmap.Config.ARGB_8888, true);
        int width = clean.getWidth();
        int height = clean.getHeight();
        int[] pixels = new int[width * height];
        clean.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int max = Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color)));
            int min = Math.min(Color.red(color), Math.min(Color.green(color), Color.blue(color)));
            if (max > 0 && (max - min) / (float) max > INK_SATURATION) {
                pixels[i] = Color.WHITE;
            }
        }
        clean.setPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        clean.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        JSONObject data = new JSONObject();
        try {
            data.put("img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException e) {
            return answer(1, "encode failed", null);
        }
        return answer(0, "success", data);
    }

    private static IntelligentAccessResponse answer(int code, String message, JSONObject data) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            body.put("message", message);
            if (data != null) {
                body.put("data", data);
            }
        } catch (JSONException e) {
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, AccessCodeDesc.ACCESS_SUCCESS.getDesc(),
                body.toString());
    }
}
