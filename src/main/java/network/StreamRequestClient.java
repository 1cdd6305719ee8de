package network;

import logging.Logger2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Sends a request on OkHttp's dispatcher and hands the streamed reply to a listener line by line.
 */
public final class StreamRequestClient {
    private static final String TAG = "StreamRequestClient";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private StreamRequestClient() {
    }

    /**
     * Sends the request asynchronously. Each non-empty reply line goes to
     * {@link StreamResponseListener#onResponse(String)} until the stream ends or the listener asks
     * to stop; a failed call, a non-2xx status or a broken stream ends in
     * {@link StreamResponseListener#onFailure()}.
     *
     * @param request the request to send
     * @param listener receives the lines
     */
    public static void streamRequest(Request request, StreamResponseListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, "stream request failed: " + e.getMessage());
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Logger2.error(TAG, "stream request http code: " + response.code());
                        listener.onFailure();
                        return;
                    }
                    BufferedSource source = body.source();
                    String line;
                    while ((line = source.readUtf8Line()) != null) {
                        if (line.trim().isEmpty()) {
                            continue;
                        }
                        if (listener.onResponse(line)) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    Logger2.error(TAG, "stream read failed: " + e.getMessage());
                    listener.onFailure();
                }
            }
        });
    }
}
