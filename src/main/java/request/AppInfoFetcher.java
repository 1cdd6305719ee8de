package request;

import bean.AppInfo;
import bean.AppInfoResponse;

import logging.Logger2;

import SYLELIA.VersionUtils;

import android.content.Context;

import com.dorbebex.updater.upsdk.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import updater.UpdateSdkImpl;

/**
 * Asks the update server (string update_server_url) for newer versions of a package. Runs the
 * request on the calling thread, so call it off the main thread.
 */
public final class AppInfoFetcher {
    private static final String TAG = "AppInfoFetcher";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .build();

    private AppInfoFetcher() {
    }

    /**
     * Posts {"pkgName", "versionCode"} and reads {"responseCode", "message", "data": [app info]}.
     * A failed call gives response code "-1" with the exception as message, an HTTP error the
     * status code.
     */
    public static AppInfoResponse fetchAppInfo(Context context, String packageName) {
        try {
            JSONObject body = new JSONObject();
            body.put("pkgName", packageName);
            body.put("versionCode", VersionUtils.getVersionCode(VersionUtils.getPackageInfo(context, packageName)));
            Request request = new Request.Builder()
                .url(context.getString(R.string.update_server_url))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    return new AppInfoResponse(String.valueOf(response.code()), response.message());
                }
                return parse(responseBody.string());
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "fetch app info failed " + e);
            return new AppInfoResponse("-1", e.toString());
        }
    }

    private static AppInfoResponse parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        AppInfoResponse appInfoResponse = new AppInfoResponse(root.optString("responseCode", "-1"),
            root.optString("message", ""));
        JSONArray data = root.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                AppInfo appInfo = UpdateSdkImpl.parseAppInfo(data.getJSONObject(i).toString());
                appInfo.setFromAppMarket(false);
                appInfoResponse.getData().add(appInfo);
            }
        }
        return appInfoResponse;
    }
}
