package com.hihonor.intelligent.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the voice/intelligence cloud kit's okhttp callback adapter: turns an HTTP answer
 * into the kit's listener calls. A JSON body with code "0" becomes onEvent with the parsed result;
 * an HTTP or business error becomes onError(2, ...); no answer becomes onError(1, ...).
 *
 * @param <T> the result type the body is parsed into
 */
public class CallbackAdapter<T extends ExecuteResult> implements Callback {
    private final EventListener<T> listener;

    private final Class<T> resultClass;

    public CallbackAdapter(EventListener<T> listener, Class<T> resultClass) {
        this.listener = listener;
        this.resultClass = resultClass;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(1, String.format(Locale.ROOT, "error code: %s , %s", 1, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            T result = new Gson().fromJson(text, resultClass);
            if (!response.isSuccessful() || result == null || !"0".equals(result.getCode())) {
                String code = result == null ? String.valueOf(response.code()) : result.getCode();
                String message = result == null ? response.message() : result.getMessage();
                listener.onError(2, String.format(Locale.ROOT, "response error %s: %s", code, message));
                return;
            }
            listener.onEvent(result);
        } catch (JsonSyntaxException e) {
            listener.onError(2, "parse json error");
        }
    }
}
