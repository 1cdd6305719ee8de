package loader;

import SYLELIA.NetworkChecker;
import geometry.BitmapUtils2;
import logging.Logger2;
import util.DeviceIdUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.lens.home.R;
import com.hihonor.lens.shopping.ShoppingEntity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pojo.LensPojo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Loads the shopping search of a picture: the picture goes to the shop's token service (URL setting
 * R.string.shopping_token_url), which answers with the token and device id the shop page is opened
 * with. The result is a {@link ShoppingEntity}: code 0 with the entity as data, -1 without a
 * network, -2 when the service failed or answered no token.
 */
public class DataLoader {
    private static final String TAG = "DataLoader";

    private static final int JPEG_QUALITY = 90;

    private static final long TIMEOUT_SECONDS = 8L;

    private static final String CP_NAME = "t_mall";

    private OkHttpClient client;

    /**
     * Runs the request on the calling (background) thread.
     *
     * @param context context
     * @param bitmap the picture, or the selected part of it
     * @param mode request id of the selection
     * @return the result; empty when the picture is invalid
     */
    public Optional<LensPojo> loadData(Context context, Bitmap bitmap, int mode) {
        if (context == null || BitmapUtils2.isInvalid(bitmap)) {
            return Optional.empty();
        }
        long start = System.currentTimeMillis();
        ShoppingEntity entity = new ShoppingEntity();
        entity.setImgW(bitmap.getWidth());
        entity.setImgH(bitmap.getHeight());
        entity.setImgBase64(toBase64(bitmap));
        entity.setCpName(CP_NAME);
        entity.setData(entity);
        if (!NetworkChecker.isNetworkAvailable(context)) {
            entity.setErrorCode(-1);
        } else {
            entity.setErrorCode(fetchToken(context, entity, mode) ? 0 : -2);
        }
        entity.setCostTime(System.currentTimeMillis() - start);
        Logger2.info(TAG, "shopping load end, code " + entity.getErrorCode());
        return Optional.of(entity);
    }

    private boolean fetchToken(Context context, ShoppingEntity entity, int mode) {
        String url = context.getString(R.string.shopping_token_url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("sceneId", entity.getSceneId());
            body.put("deviceType", entity.getDeviceType());
            body.put("udid", DeviceIdUtils.getUdid());
            body.put("requestId", mode);
            body.put("imgW", entity.getImgW());
            body.put("imgH", entity.getImgH());
            body.put("imgBase64", entity.getImgBase64());
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            body.toString()))
                    .build();
            try (Response response = getClient().newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    Logger2.error(TAG, "token request failed: " + response.code());
                    return false;
                }
                JSONObject answer = new JSONObject(responseBody.string());
                String token = answer.optString("token", "");
                if (TextUtils.isEmpty(token)) {
                    return false;
                }
                entity.setToken(token);
                entity.setDeviceId(answer.optString("deviceId", ""));
                entity.setValidity(answer.optString("validity", ""));
                return true;
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Logger2.error(TAG, "token request failed: " + e.getMessage());
            return false;
        }
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Drops the connections kept for the next request.
     */
    public synchronized void release() {
        if (client != null) {
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();
            client = null;
        }
    }
}
